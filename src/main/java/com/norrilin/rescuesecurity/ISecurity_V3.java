package com.norrilin.rescuesecurity;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.PValues;

import java.util.List;

/**
 * Binder interface whose methods are reached by the transaction codes fixed in
 * ISecurity_V3$Stub.onTransact. Reordering the methods here leaves the wire protocol unchanged;
 * renumbering a code there does not.
 */
public interface ISecurity_V3 extends IInterface {
    APN updateApn(APN apn, APNUpdate apnUpdate) throws RemoteException;

    APN findApn(String name, APNUpdate apnUpdate) throws RemoteException;

    boolean hasPermission(int uid) throws RemoteException;

    List queryPairs(String uri, String column) throws RemoteException;

    void setSetting(int key, int value) throws RemoteException;

    boolean startService() throws RemoteException;

    boolean setEnabled(boolean enabled) throws RemoteException;

    boolean setVerbose(boolean verbose) throws RemoteException;

    void setTimeWindow(long start, long end, int i, int i2, int i3) throws RemoteException;

    boolean isActive() throws RemoteException;

    boolean hasFeature(int key) throws RemoteException;

    boolean isSecure() throws RemoteException;

    boolean isInstalled() throws RemoteException;

    boolean isProtected() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isOnline() throws RemoteException;

    boolean isScanning() throws RemoteException;

    boolean isUpdating() throws RemoteException;

    boolean isLocked() throws RemoteException;

    boolean isDebugging() throws RemoteException;

    boolean refresh() throws RemoteException;

    boolean flush() throws RemoteException;

    void reset() throws RemoteException;

    PValues[] getValues() throws RemoteException;

    boolean isSynced() throws RemoteException;

    boolean isIdle() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isEncrypted() throws RemoteException;

    boolean isAllowed() throws RemoteException;

    boolean isBlocked() throws RemoteException;

    boolean isMonitoring() throws RemoteException;

    /**
     * getStatus, getLevel, shutdown and getVersion declare no RemoteException, yet they are still
     * dispatched over Binder (codes 40, 41, 39 and 42).
     */
    int getStatus();

    int getLevel();

    void shutdown();

    PValues[] getHistory() throws RemoteException;

    boolean checkPackage(String packageName) throws RemoteException;

    boolean removePackage(String packageName) throws RemoteException;

    byte[] readData(int offset, int length) throws RemoteException;

    byte[] readBlock(int index, int length, boolean fresh) throws RemoteException;

    boolean registerCallback(ISecurity_Callback callback) throws RemoteException;

    ParcelFileDescriptor openStream(int width, int height) throws RemoteException;

    int getVersion();
}
