/*
 * Defines a Binder contract for a remote service that looks up and updates APN records, reports
 * status flags, takes settings, returns raw bytes and PValues arrays, registers a callback and
 * hands out a file descriptor, plus a Stub that turns incoming transactions into calls on a
 * concrete subclass. For each numbered code, onTransact checks the interface token, reads
 * arguments from the data parcel in a fixed order, calls the matching abstract method, then writes
 * a no-exception header followed by the result. Booleans travel as ints 1 or 0, and nullable
 * parcelables are preceded by a 1/0 presence flag. A caller must write arguments with the same
 * types and order the matching case reads them, or later reads pick up the wrong values. Codes the
 * switch does not list go to Binder's default handling.
 */
package com.norrilin.rescuesecurity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.PValues;

import java.util.List;

/**
 * Binder interface whose methods are reached by the transaction codes fixed in
 * ISecurity_V3.Stub.onTransact. Reordering the methods here leaves the wire protocol unchanged;
 * renumbering a code there does not.
 */
public interface ISecurity_V3 extends IInterface {
    /**
     * Reached through code 7; either argument may arrive as null because each has its own presence
     * flag, and a null result is sent as a lone 0.
     */
    APN updateApn(APN apn, APNUpdate apnUpdate) throws RemoteException;

    /**
     * Reached through code 6, which reads the name first and then the optional update.
     */
    APN findApn(String name, APNUpdate apnUpdate) throws RemoteException;

    boolean hasPermission(int uid) throws RemoteException;

    /**
     * Case 4 writes the result with writeTypedList, so its elements need to be Parcelable; a null
     * list goes out as a length of -1.
     */
    List queryPairs(String uri, String column) throws RemoteException;

    void setSetting(int key, int value) throws RemoteException;

    boolean startService() throws RemoteException;

    boolean setEnabled(boolean enabled) throws RemoteException;

    boolean setVerbose(boolean verbose) throws RemoteException;

    /**
     * Case 20 reads these as two longs followed by three ints, in declaration order.
     */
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
     * Declared without RemoteException, so an implementation cannot throw that checked exception;
     * case 40 writes the int directly into the reply.
     */
    int getStatus();

    int getLevel();

    void shutdown();

    PValues[] getHistory() throws RemoteException;

    boolean checkPackage(String packageName) throws RemoteException;

    boolean removePackage(String packageName) throws RemoteException;

    /**
     * Case 21 reads offset then length and writes the result with writeByteArray, where a null
     * array becomes a length of -1.
     */
    byte[] readData(int offset, int length) throws RemoteException;

    /**
     * Case 22 treats any nonzero third int as true for fresh.
     */
    byte[] readBlock(int index, int length, boolean fresh) throws RemoteException;

    boolean registerCallback(ISecurity_Callback callback) throws RemoteException;

    /**
     * Case 38 writes the descriptor with PARCELABLE_WRITE_RETURN_VALUE, which makes
     * ParcelFileDescriptor close its local copy once it has been written.
     */
    ParcelFileDescriptor openStream(int width, int height) throws RemoteException;

    int getVersion();

    public static abstract class Stub extends Binder implements ISecurity_V3 {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering under this exact descriptor lets in-process callers get this object back
            // from queryLocalInterface without parceling; the same string must match the token
            // checked by enforceInterface and the one returned for INTERFACE_TRANSACTION.
            attachInterface(this, "com.norrilin.rescuesecurity.ISecurity_V3");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            APN result;
            boolean result2;
            PValues[] values;
            List pairs;
            byte[] bytes;
            ParcelFileDescriptor stream;
            // The codes do not follow the declaration order of the methods, so the mapping here is
            // the only source of truth for which number calls which method.
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the parcel does not begin
                    // with this descriptor's token, so the method is never reached for a
                    // mismatched interface.
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = registerCallback(ISecurity_Callback.Stub.asInterface(data.readStrongBinder()));
                    // The proxy reads the exception header before the result, so writeNoException
                    // has to come first in every reply.
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isActive();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isConnected();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // The first string is passed as uri and the second as column, so a caller must
                    // write them in that order.
                    pairs = queryPairs(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(pairs);
                    return true;
                case 5:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = hasFeature(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 6:
                    APNUpdate update;
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    String name = data.readString();
                    // A nonzero flag means an APNUpdate body follows; with 0 nothing more is read
                    // and findApn receives null.
                    if (data.readInt() != 0) {
                        update = APNUpdate.CREATOR.createFromParcel(data);
                    } else {
                        update = null;
                    }
                    result = findApn(name, update);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The leading 1 tells the proxy a non-null object follows, and 0 means null.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 7:
                    APN apn;
                    APNUpdate apnUpdate;
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // Each object has its own flag: a caller sending a null APN with a non-null
                    // update writes 0, then 1, then the update's fields.
                    if (data.readInt() != 0) {
                        apn = APN.CREATOR.createFromParcel(data);
                    } else {
                        apn = null;
                    }
                    if (data.readInt() != 0) {
                        apnUpdate = APNUpdate.CREATOR.createFromParcel(data);
                    } else {
                        apnUpdate = null;
                    }
                    result = updateApn(apn, apnUpdate);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 8:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = hasPermission(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 9:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = startService();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 10:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // Any nonzero int counts as true, so 2 or -1 enable just as 1 does.
                    result2 = setEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 11:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isSecure();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = setVerbose(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 13:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isInstalled();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 14:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isProtected();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 15:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = checkPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 16:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isScanning();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 17:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = removePackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 18:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isUpdating();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 19:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // The first int becomes key and the second value; nothing is written after the
                    // no-exception header.
                    setSetting(data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    setTimeWindow(data.readLong(), data.readLong(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    bytes = readData(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    return true;
                case 22:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    bytes = readBlock(data.readInt(), data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    return true;
                case 23:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    result2 = isLocked();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 24:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // the string argument is read but not passed on
                    data.readString();
                    result2 = isDebugging();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 25:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    reset();
                    reply.writeNoException();
                    return true;
                case 26:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // Whatever refresh returns, the reply carries a fixed 0.
                    refresh();
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 27:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    values = getValues();
                    reply.writeNoException();
                    // writeTypedArray writes -1 for a null array, otherwise the length and then
                    // each element behind its own presence flag.
                    reply.writeTypedArray(values, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 28:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // the PValues argument is read but not passed on
                    if (data.readInt() != 0) {
                        PValues.CREATOR.createFromParcel(data);
                    }
                    result2 = isReady();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 29:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    if (data.readInt() != 0) {
                        // The PValues body is parsed only to consume it; isEncrypted takes no
                        // argument.
                        PValues.CREATOR.createFromParcel(data);
                    }
                    result2 = isEncrypted();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 30:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // The incoming int is consumed and dropped; isAllowed takes no argument.
                    data.readInt();
                    result2 = isAllowed();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 31:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    data.readInt();
                    boolean isBlocked = isBlocked();
                    reply.writeNoException();
                    reply.writeInt(isBlocked ? 1 : 0);
                    return true;
                case 32:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // As with refresh, the boolean from flush is discarded and 0 is written.
                    flush();
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 33:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    values = getHistory();
                    reply.writeNoException();
                    reply.writeTypedArray(values, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 34:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    if (data.readInt() != 0) {
                        PValues.CREATOR.createFromParcel(data);
                    }
                    result2 = isSynced();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 35:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    if (data.readInt() != 0) {
                        PValues.CREATOR.createFromParcel(data);
                    }
                    result2 = isMonitoring();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 36:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    data.readInt();
                    result2 = isIdle();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 37:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    data.readInt();
                    result2 = isOnline();
                    reply.writeNoException();
                    reply.writeInt(result2 ? 1 : 0);
                    return true;
                case 38:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    stream = openStream(data.readInt(), data.readInt());
                    reply.writeNoException();
                    // A null descriptor is sent as just 0, which the proxy reads as no stream.
                    if (stream != null) {
                        reply.writeInt(1);
                        stream.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                    }
                    reply.writeInt(0);
                    return true;
                case 39:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    shutdown();
                    reply.writeNoException();
                    return true;
                case 40:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    // value is declared here and reused in cases 41 and 42, because all cases share one
                    // switch scope.
                    int value = getStatus();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                case 41:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    value = getLevel();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                case 42:
                    data.enforceInterface("com.norrilin.rescuesecurity.ISecurity_V3");
                    value = getVersion();
                    reply.writeNoException();
                    reply.writeInt(value);
                    return true;
                // Answers with the descriptor and, unlike the other cases, enforces nothing.
                case INTERFACE_TRANSACTION:
                    // The caller's getInterfaceDescriptor request receives this string.
                    reply.writeString("com.norrilin.rescuesecurity.ISecurity_V3");
                    return true;
                default:
                    // Binder's own handler covers the framework codes it knows and returns false
                    // for the rest, which the caller sees as an unknown transaction.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
