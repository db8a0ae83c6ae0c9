package com.norrilin.rescuesecurity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.PValues;

import java.util.List;

/**
 * Binder contract served by its Stub. Each method declares RemoteException because calls
 * may cross processes. The stub's transaction codes and argument order define the wire format.
 */
public interface ISecurity_V1 extends IInterface {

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

    /**
     * Server side of ISecurity_V1. It unparcels each numbered transaction, calls the matching abstract
     * method and parcels the reply. Reads for each code must keep the exact order and types the caller
     * writes, or every later value is misread.
     */
    public static abstract class Stub extends Binder
            implements ISecurity_V1
    {
        public Stub()
        {
            // Registers this object under the descriptor, so a caller in the same process gets it back
            // from queryLocalInterface without parceling.
            attachInterface(this, "com.norrilin.rescuesecurity.ISecurity_V1");
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Returns true for every code handled here. Other codes go to Binder.onTransact, which answers
         * the standard system transactions and returns false otherwise.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            boolean handled = true;
            switch (code)
            {
                // Where default sits does not matter; every case label is still matched first.
                default:
                    handled = super.onTransact(code, data, reply, flags);
                    break;
                // Reports the interface descriptor
                case INTERFACE_TRANSACTION:
                    // No exception header: the system reads the bare descriptor string.
                    reply.writeString("com.norrilin.rescuesecurity.ISecurity_V1");
                    break;
                case 1:
                    // Throws SecurityException when the caller's token names another interface, so
                    // nothing is read from a foreign parcel. Every case below begins with this step.
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean registered = registerCallback(ISecurity_Callback.Stub.asInterface(data.readStrongBinder()));
                    // The header must come before the result, because the caller reads the exception
                    // status before any value.
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0; every boolean reply below uses this encoding.
                    int registeredValue = 0;
                    if (registered)
                        registeredValue = 1;
                    reply.writeInt(registeredValue);
                    break;
                case 2:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean active = isActive();
                    reply.writeNoException();
                    int activeValue = 0;
                    if (active)
                        activeValue = 1;
                    reply.writeInt(activeValue);
                    break;
                case 3:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean ready = isReady();
                    reply.writeNoException();
                    int readyValue = 0;
                    if (ready)
                        readyValue = 1;
                    reply.writeInt(readyValue);
                    break;
                case 4:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // Query is read before projection. Java evaluates arguments left to right, so the
                    // parameter order is the wire order.
                    List queryResult = queryList(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(queryResult);
                    break;
                case 5:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean valueChecked = checkValue(data.readInt());
                    reply.writeNoException();
                    int valueCheckedValue = 0;
                    if (valueChecked)
                        valueCheckedValue = 1;
                    reply.writeInt(valueCheckedValue);
                    break;
                case 6:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // An int flag precedes each nullable Parcelable: 0 means null and no body follows.
                    APN apnByName = updateApnByName(data.readString(),
                            data.readInt() != 0 ? APNUpdate.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (apnByName != null) {
                        reply.writeInt(1);
                        apnByName.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case 7:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // Wire order is APN flag, APN body, update flag, update body. Both reads rely on
                    // left-to-right argument evaluation.
                    APN updatedApn = updateApn(
                            data.readInt() != 0 ? APN.CREATOR.createFromParcel(data) : null,
                            data.readInt() != 0 ? APNUpdate.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (updatedApn != null) {
                        reply.writeInt(1);
                        updatedApn.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case 8:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean flagChecked = checkFlag(data.readInt());
                    reply.writeNoException();
                    int flagCheckedValue = 0;
                    if (flagChecked)
                        flagCheckedValue = 1;
                    reply.writeInt(flagCheckedValue);
                    break;
                case 9:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean connected = isConnected();
                    reply.writeNoException();
                    int connectedValue = 0;
                    if (connected)
                        connectedValue = 1;
                    reply.writeInt(connectedValue);
                    break;
                case 10:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // Any nonzero int counts as true, not only 1.
                    boolean enabledSet = setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    int enabledSetValue = 0;
                    if (enabledSet)
                        enabledSetValue = 1;
                    reply.writeInt(enabledSetValue);
                    break;
                case 11:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean locked = isLocked();
                    reply.writeNoException();
                    int lockedValue = 0;
                    if (locked)
                        lockedValue = 1;
                    reply.writeInt(lockedValue);
                    break;
                case 12:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean flagSet = setFlag(data.readInt() != 0);
                    reply.writeNoException();
                    int flagSetValue = 0;
                    if (flagSet)
                        flagSetValue = 1;
                    reply.writeInt(flagSetValue);
                    break;
                case 13:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean enrolled = isEnrolled();
                    reply.writeNoException();
                    int enrolledValue = 0;
                    if (enrolled)
                        enrolledValue = 1;
                    reply.writeInt(enrolledValue);
                    break;
                case 14:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    List items = listItems();
                    reply.writeNoException();
                    // A null list is written as length -1, which the caller reads back as null.
                    reply.writeStringList(items);
                    break;
                case 15:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean running = isRunning();
                    reply.writeNoException();
                    int runningValue = 0;
                    if (running)
                        runningValue = 1;
                    reply.writeInt(runningValue);
                    break;
                case 16:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean featurePresent = hasFeature(data.readString());
                    reply.writeNoException();
                    int featurePresentValue = 0;
                    if (featurePresent)
                        featurePresentValue = 1;
                    reply.writeInt(featurePresentValue);
                    break;
                case 17:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean supported = isSupported();
                    reply.writeNoException();
                    int supportedValue = 0;
                    if (supported)
                        supportedValue = 1;
                    reply.writeInt(supportedValue);
                    break;
                case 18:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean nameAllowed = isNameAllowed(data.readString());
                    reply.writeNoException();
                    int nameAllowedValue = 0;
                    if (nameAllowed)
                        nameAllowedValue = 1;
                    reply.writeInt(nameAllowedValue);
                    break;
                case 19:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean pending = isPending();
                    reply.writeNoException();
                    int pendingValue = 0;
                    if (pending)
                        pendingValue = 1;
                    reply.writeInt(pendingValue);
                    break;
                case 20:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // Void methods reply with only the no-exception header; start is read before end.
                    setRange(data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
                case 21:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // Two longs then three ints, in the order deviceId, recordId, eventId, sub,
                    // msgSize.
                    recordEvent(data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    break;
                case 22:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    byte[] dataBytes = readData(data.readInt(), data.readInt());
                    reply.writeNoException();
                    // A null array is written as length -1, which stays distinct from an empty array.
                    reply.writeByteArray(dataBytes);
                    break;
                case 23:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // The third int is the decode flag; any nonzero value means true.
                    byte[] blockBytes = readBlock(data.readInt(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeByteArray(blockBytes);
                    break;
                case 24:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    boolean enabledState = isEnabledState();
                    reply.writeNoException();
                    int enabledStateValue = 0;
                    if (enabledState)
                        enabledStateValue = 1;
                    reply.writeInt(enabledStateValue);
                    break;
                case 25:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // the argument is read but not used
                    data.readString();
                    boolean prepared = isPrepared();
                    reply.writeNoException();
                    int preparedValue = 0;
                    if (prepared)
                        preparedValue = 1;
                    reply.writeInt(preparedValue);
                    break;
                case 26:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    resetState();
                    reply.writeNoException();
                    break;
                case 27:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // the result is ignored; 0 is always reported
                    clearData();
                    reply.writeNoException();
                    reply.writeInt(0);
                    break;
                case 28:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    PValues[] values = getValues();
                    reply.writeNoException();
                    // Each element gets its own presence flag, so null entries survive. A null array
                    // is sent as length -1.
                    reply.writeTypedArray(values, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                case 29:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // The optional PValues is unparceled and dropped, because isVisible takes no
                    // input. Cases 30, 35 and 36 do the same.
                    if (data.readInt() != 0)
                        PValues.CREATOR.createFromParcel(data);
                    boolean visible = isVisible();
                    reply.writeNoException();
                    int visibleValue = 0;
                    if (visible)
                        visibleValue = 1;
                    reply.writeInt(visibleValue);
                    break;
                case 30:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    if (data.readInt() != 0)
                        PValues.CREATOR.createFromParcel(data);
                    boolean allowed = isAllowed();
                    reply.writeNoException();
                    int allowedValue = 0;
                    if (allowed)
                        allowedValue = 1;
                    reply.writeInt(allowedValue);
                    break;
                case 31:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // An int is read and discarded, because isSecured takes none. Cases 32, 37 and 38
                    // do the same.
                    data.readInt();
                    boolean secured = isSecured();
                    reply.writeNoException();
                    int securedValue = 0;
                    if (secured)
                        securedValue = 1;
                    reply.writeInt(securedValue);
                    break;
                case 32:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    data.readInt();
                    boolean trusted = isTrusted();
                    reply.writeNoException();
                    int trustedValue = 0;
                    if (trusted)
                        trustedValue = 1;
                    reply.writeInt(trustedValue);
                    break;
                case 33:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    // the result is ignored; 0 is always reported
                    stopService();
                    reply.writeNoException();
                    reply.writeInt(0);
                    break;
                case 34:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    PValues[] storedValues = getStoredValues();
                    reply.writeNoException();
                    reply.writeTypedArray(storedValues, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                case 35:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    if (data.readInt() != 0)
                        PValues.CREATOR.createFromParcel(data);
                    boolean started = isStarted();
                    reply.writeNoException();
                    int startedValue = 0;
                    if (started)
                        startedValue = 1;
                    reply.writeInt(startedValue);
                    break;
                case 36:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    if (data.readInt() != 0)
                        PValues.CREATOR.createFromParcel(data);
                    boolean compliant = isCompliant();
                    reply.writeNoException();
                    int compliantValue = 0;
                    if (compliant)
                        compliantValue = 1;
                    reply.writeInt(compliantValue);
                    break;
                case 37:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    data.readInt();
                    boolean monitored = isMonitored();
                    reply.writeNoException();
                    int monitoredValue = 0;
                    if (monitored)
                        monitoredValue = 1;
                    reply.writeInt(monitoredValue);
                    break;
                case 38:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V1");
                    data.readInt();
                    boolean initialized = isInitialized();
                    reply.writeNoException();
                    int initializedValue = 0;
                    if (initialized)
                        initializedValue = 1;
                    reply.writeInt(initializedValue);
                    break;
            }
            return handled;
        }
    }
}
