package com.norrilin.rescuesecurity;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface a client registers with ISecurity_V3.registerCallback to receive log lines.
 */
public interface ISecurity_Callback extends IInterface {
    void log(int level, String message) throws RemoteException;
}
