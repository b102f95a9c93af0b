/*
 * Binder client for a service that returns an open id for three string arguments. Stub.asInterface
 * returns the local object when the binder is in the same process and implements IOpenId, and
 * otherwise wraps the binder in a Proxy. The Proxy writes the interface token and the three
 * strings, sends transaction code 1, rethrows any remote exception and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenId extends IInterface {
    String getOpenId(String first, String second, String third) throws RemoteException;

    abstract class Stub extends Binder implements IOpenId {
        public static IOpenId asInterface(IBinder iBinder) {
            // A null binder yields null, not a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IOpenId)) {
                return new Proxy(iBinder);
            }
            return (IOpenId) queryLocalInterface;
        }

        public static class Proxy implements IOpenId {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOpenId(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // Flags 0 make this a blocking two-way call, so the caller waits for the
                    // reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote before the result string is
                    // read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
