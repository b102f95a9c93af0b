/*
 * Client side of a Binder call that fetches a device id string. asInterface returns the local
 * object when the Binder lives in this process and implements the interface; otherwise it wraps
 * the Binder in Proxy, whose getDeviceId sends transaction code 1 and reads a string from the
 * reply.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface
{
    public String getDeviceId() throws RemoteException;

	public static abstract class Stub extends Binder implements DeviceIdInterface 
	{
		public static class Proxy implements DeviceIdInterface 
		{
			public IBinder remote;
			
			public Proxy(IBinder iBinder)
			{
				this.remote = iBinder;
			}
			
			@Override
			public IBinder asBinder()
			{
				return this.remote;
			}
			
			@Override
			public String getDeviceId() throws RemoteException
			{
				String res;
				
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try 
				{
					// Written first so the receiving side can check the interface descriptor.
					data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
					this.remote.transact(1, data, reply, 0);
					// Rethrows an exception recorded in the reply before the string is read.
					reply.readException();
					res = reply.readString();
				}
				finally 
				{
					// Placed in finally so both pooled parcels are returned even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}

				return res;
			}
		}
		
		public static DeviceIdInterface asInterface(IBinder b)
		{
			if (b == null) return null;

            IInterface i = b.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");

            if (i != null && (i instanceof DeviceIdInterface))
                return (DeviceIdInterface)i;
			
            return new Proxy(b);
		}
	}
}
