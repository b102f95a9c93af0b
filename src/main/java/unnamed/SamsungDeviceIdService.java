/*
 * Reads a device ID from a vendor system service. The constructor names the service package, and
 * createServiceIntent targets the service class explicitly. The converter turns the bound IBinder
 * into the AIDL interface with Stub.asInterface and then asks it for the ID string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public final class SamsungDeviceIdService extends BaseServiceConnector<IDeviceIdService> {

    public SamsungDeviceIdService() {

        super("com.samsung.android.deviceidservice");
    }

    @Override
    public ServiceBinding.Converter<IDeviceIdService, String> createConnector() {
        return new ServiceBinding.Converter<IDeviceIdService, String>() {
            @Override
            public IDeviceIdService from(IBinder service) {
                return IDeviceIdService.Stub.asInterface(service);
            }

            @Override
            public String to(IDeviceIdService connector) throws RemoteException {
                // getId() is a cross-process call, and a RemoteException from it goes to the
                // caller of to().
                return connector.getId();
            }
        };
    }

    @Override
    public Intent createServiceIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }
}
