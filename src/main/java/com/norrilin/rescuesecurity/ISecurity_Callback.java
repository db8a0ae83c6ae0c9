package com.norrilin.rescuesecurity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface a client registers with ISecurity_V3.registerCallback to receive log lines.
 */
public interface ISecurity_Callback extends IInterface {
    void log(int level, String message) throws RemoteException;

    /**
     * Server side of ISecurity_Callback, and asInterface, which hands the service a callback it can
     * call whether the client lives in this process or another.
     */
    public static abstract class Stub extends Binder implements ISecurity_Callback {
        public Stub() {
            attachInterface(this, "com.norrilin.rescuesecurity.ISecurity_Callback");
        }

        /**
         * A binder of this process comes back as itself; a remote one is wrapped in a proxy that
         * writes the same sequence onTransact reads.
         */
        public static ISecurity_Callback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.norrilin.rescuesecurity.ISecurity_Callback");
            if (local instanceof ISecurity_Callback) {
                return (ISecurity_Callback) local;
            }
            return new ISecurity_Callback() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }

                @Override
                public void log(int level, String message) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.norrilin.rescuesecurity.ISecurity_Callback");
                        data.writeInt(level);
                        data.writeString(message);
                        binder.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_Callback");
                    log(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.norrilin.rescuesecurity.ISecurity_Callback");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
