package com.norrilin.rescuesecurity;

import android.os.IInterface;
import android.os.RemoteException;

import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.PValues;

import java.util.List;

/**
 * Binder contract served by ISecurity_V1$Stub. Each method declares RemoteException because calls
 * may cross processes. The stub's transaction codes and argument order define the wire format.
 */
public abstract interface ISecurity_V1 extends IInterface {

    public abstract boolean checkFlag(int value)
            throws RemoteException;

    public abstract boolean checkValue(int value)
            throws RemoteException;

    /**
     * The stub discards this result and always replies 0; stopService is handled the same way.
     */
    public abstract boolean clearData()
            throws RemoteException;

    public abstract boolean hasFeature(String featureName)
            throws RemoteException;

    public abstract boolean isActive()
            throws RemoteException;

    public abstract boolean isEnabledState()
            throws RemoteException;

    public abstract boolean isNameAllowed(String name)
            throws RemoteException;

    public abstract boolean isConnected()
            throws RemoteException;

    public abstract boolean isLocked()
            throws RemoteException;

    public abstract boolean isEnrolled()
            throws RemoteException;

    public abstract boolean isReady()
            throws RemoteException;

    public abstract boolean isRunning()
            throws RemoteException;

    public abstract boolean isSupported()
            throws RemoteException;

    public abstract boolean isPending()
            throws RemoteException;

    public abstract boolean isPrepared()
            throws RemoteException;

    /**
     * The stub sends this list with writeStringList, so its elements must be strings.
     */
    public abstract List listItems()
            throws RemoteException;

    /**
     * The stub sends this with writeTypedList, so elements must be Parcelable.
     */
    public abstract List queryList(String query, String projection)
            throws RemoteException;

    public abstract byte[] readBlock(int index,int length, boolean decode)
            throws RemoteException;

    public abstract byte[] readData(int index, int length)
            throws RemoteException;

    public abstract boolean registerCallback(ISecurity_Callback callback)
            throws RemoteException;

    public abstract void recordEvent(long deviceId, long recordId, int eventId, int sub, int msgSize) throws RemoteException;

    public abstract void resetState()
            throws RemoteException;

    public abstract boolean setEnabled(boolean state)
            throws RemoteException;

    public abstract void setRange(int start, int end)
            throws RemoteException;

    public abstract boolean setFlag(boolean check)
            throws RemoteException;

    /**
     * Either argument may arrive as null when the caller's presence flag is 0. A null result is
     * sent back as flag 0.
     */
    public abstract APN updateApn(APN apn, APNUpdate update)
        throws RemoteException;

    public abstract APN updateApnByName(String name, APNUpdate update)
        throws RemoteException;

    /**
     * These take no arguments, though the stub reads and drops an int or a PValues from the caller
     * for each.
     */
    public abstract boolean isMonitored() throws RemoteException;

    public abstract boolean isTrusted() throws RemoteException;

    public abstract boolean isAllowed() throws RemoteException;

    public abstract boolean isCompliant() throws RemoteException;

    public abstract boolean isSecured() throws RemoteException;

    public abstract boolean isVisible() throws RemoteException;

    public abstract boolean isInitialized() throws RemoteException;

    public abstract boolean isStarted() throws RemoteException;

    public abstract PValues[] getValues() throws RemoteException;

    public abstract PValues[] getStoredValues() throws RemoteException;

    public abstract boolean stopService() throws RemoteException;
}
