package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import e9.b_2;
import e9.c_2;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle payload) throws RemoteException;

    public abstract class Stub extends b_2 implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface localInterface =
                    binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

            if (localInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) localInterface;
            }

            return new Proxy(binder);
        }

        public static class Proxy extends e9.a_2 implements InstallReferrerService {
            Proxy(IBinder binder) {
                super(binder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle payload) throws RemoteException {
                Parcel request = J0();
                c_2.b(request, payload);
                Parcel reply = u2(request);
                Bundle result = c_2.a(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
