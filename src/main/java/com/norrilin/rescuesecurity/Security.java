package com.norrilin.rescuesecurity;

import android.app.KeyguardManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseIntArray;

import com.mivilin.permission.PermissionGate;
import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.AdminReceiver;
import com.mivilin.util.AshmemScreenCapture;
import com.mivilin.util.BatteryInfo;
import com.mivilin.util.DeviceInfo;
import com.mivilin.util.LogcatReader;
import com.mivilin.util.PValues;
import com.mivilin.util.PackageUninstaller;
import com.mivilin.util.ProcessKiller;
import com.mivilin.util.WifiController;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The service a remote-support client binds to; it serves ISecurity_V3.
 */
public class Security extends Service {
    /**
     * Receives every SecurityLogger line. Until a client registers its own, lines go to the
     * Android log.
     */
    public static ISecurity_Callback callback = new ISecurity_Callback() {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void log(int level, String message) {
            Log.i("Security", level + ": " + message);
        }
    };

    private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");
    private static final String[] APN_COLUMNS = {"_id", "name", "apn", "numeric", "type"};

    static {
        // The native side of AshmemScreenCapture
        System.loadLibrary("screencapture");
    }

    private final SparseIntArray settings = new SparseIntArray();
    private boolean verbose = false;
    private long windowStart = 0;
    private long windowEnd = 0;
    private AshmemScreenCapture capture;
    /**
     * The last screenshot, released by flush or when a new one replaces it; openStream hands out
     * a copy of its descriptor.
     */
    private ParcelFileDescriptor screenshot;

    @Override
    public void onCreate() {
        super.onCreate();
        PermissionGate.appContext = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new SecurityBinder();
    }

    /** Applies apnUpdate, when given, to the selected APN rows, then reads the first back. */
    private APN applyAndReadApn(APNUpdate apnUpdate, String selection, String[] selectionArgs) {
        if (apnUpdate != null) {
            getContentResolver().update(CARRIERS, apnUpdate.values, selection, selectionArgs);
        }
        Cursor cursor = getContentResolver().query(CARRIERS, APN_COLUMNS, selection, selectionArgs, null);
        try {
            return cursor.moveToFirst() ? new APN(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private final class SecurityBinder extends ISecurity_V3.Stub {
        @Override
        public boolean registerCallback(ISecurity_Callback callback) {
            if (callback == null) {
                return false;
            }
            Security.callback = callback;
            return true;
        }

        @Override
        public boolean isActive() {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            return dpm.isAdminActive(new ComponentName(Security.this, AdminReceiver.class));
        }

        @Override
        public boolean isConnected() {
            NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        @Override
        public List queryPairs(String uri, String column) {
            List<PValues> pairs = new ArrayList<PValues>();
            Cursor cursor = getContentResolver().query(Uri.parse(uri), new String[]{column}, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    pairs.add(new PValues(column, cursor.getString(0)));
                }
            } finally {
                cursor.close();
            }
            return pairs;
        }

        @Override
        public boolean hasFeature(int key) {
            return settings.get(key) != 0;
        }

        @Override
        public APN findApn(String name, APNUpdate apnUpdate) {
            return applyAndReadApn(apnUpdate, "name=?", new String[]{name});
        }

        @Override
        public APN updateApn(APN apn, APNUpdate apnUpdate) {
            return applyAndReadApn(apnUpdate, "_id=?", new String[]{Long.toString(apn.id)});
        }

        @Override
        public boolean hasPermission(int uid) {
            // pid -1: the uid alone decides
            return SecurityCheck.isTrustedCaller(Security.this, -1, uid);
        }

        @Override
        public boolean startService() {
            if (capture == null) {
                capture = new AshmemScreenCapture();
            }
            return true;
        }

        @Override
        public boolean setEnabled(boolean enabled) {
            return WifiController.setWifiEnabled(enabled);
        }

        @Override
        public boolean isSecure() {
            return ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure();
        }

        @Override
        public boolean isLocked() {
            return ((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
        }

        @Override
        public boolean setVerbose(boolean on) {
            verbose = on;
            return verbose;
        }

        @Override
        public boolean isDebugging() {
            return verbose;
        }

        @Override
        public boolean isInstalled() {
            return !PermissionGate.isRestricted();
        }

        @Override
        public boolean isProtected() {
            return ProcessKiller.canKill();
        }

        @Override
        public boolean isScanning() {
            return WifiController.checkWifiAccess();
        }

        @Override
        public boolean isUpdating() {
            return PackageUninstaller.canUninstall();
        }

        @Override
        public boolean checkPackage(String packageName) {
            try {
                getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean removePackage(String packageName) {
            ProcessKiller.killProcess(Security.this, packageName);
            PackageUninstaller.uninstallPackage(Security.this, packageName);
            return PackageUninstaller.canUninstall();
        }

        @Override
        public void setSetting(int key, int value) {
            settings.put(key, value);
        }

        @Override
        public void setTimeWindow(long start, long end, int i, int i2, int i3) {
            windowStart = start;
            windowEnd = end;
        }

        @Override
        public boolean isMonitoring() {
            long now = System.currentTimeMillis();
            return windowStart <= now && now <= windowEnd;
        }

        @Override
        public byte[] readData(int offset, int length) throws RemoteException {
            if (screenshot == null) {
                return null;
            }
            ByteBuffer buffer = ByteBuffer.allocate(length);
            try {
                // A positional read leaves the descriptor's offset, shared with the client's copy, alone
                int count = new FileInputStream(screenshot.getFileDescriptor()).getChannel().read(buffer, offset);
                return Arrays.copyOf(buffer.array(), Math.max(count, 0));
            } catch (IOException e) {
                throw new RemoteException("readData: " + e);
            }
        }

        @Override
        public byte[] readBlock(int index, int length, boolean fresh) throws RemoteException {
            if (fresh && capture != null) {
                flush();
                screenshot = capture.createScreenshot(capture.getLastScreenshotWidth(), capture.getLastScreenshotHeight());
            }
            return readData(index * length, length);
        }

        @Override
        public void reset() {
            settings.clear();
            windowStart = 0;
            windowEnd = 0;
            verbose = false;
        }

        @Override
        public boolean refresh() {
            DeviceInfo.getBatteryInfo();
            return isReady();
        }

        @Override
        public boolean isReady() {
            return DeviceInfo.ready.block(1);
        }

        @Override
        public PValues[] getValues() {
            BatteryInfo batteryInfo = DeviceInfo.batteryInfo;
            return new PValues[]{
                    new PValues("plugged", String.valueOf(batteryInfo.plugged)),
                    new PValues("level", String.valueOf(batteryInfo.level)),
                    new PValues("scale", String.valueOf(batteryInfo.scale)),
                    new PValues("voltage", String.valueOf(batteryInfo.voltage)),
                    new PValues("temperature", String.valueOf(batteryInfo.temperature)),
                    new PValues("technology", batteryInfo.technology),
                    new PValues("status", String.valueOf(batteryInfo.status)),
                    new PValues("health", String.valueOf(batteryInfo.health))
            };
        }

        @Override
        public boolean isEncrypted() {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            return dpm.getStorageEncryptionStatus() >= DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE;
        }

        @Override
        public boolean isAllowed() {
            return SecurityCheck.isTrustedCaller(Security.this, Binder.getCallingPid(), Binder.getCallingUid());
        }

        @Override
        public boolean isBlocked() {
            return Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }

        @Override
        public boolean flush() {
            if (capture == null || screenshot == null) {
                return false;
            }
            capture.detachFD(screenshot);
            screenshot = null;
            return true;
        }

        @Override
        public PValues[] getHistory() {
            List<String> lines = LogcatReader.getLogcat();
            if (lines == null) {
                return null;
            }
            List<PValues> history = new ArrayList<PValues>();
            for (String line : lines) {
                Matcher matcher = LogcatReader.logcatPattern.matcher(line);
                if (matcher.matches()) {
                    history.add(new PValues(matcher.group(8), matcher.group(10)));
                }
            }
            return history.toArray(new PValues[0]);
        }

        @Override
        public boolean isSynced() {
            return ContentResolver.getMasterSyncAutomatically();
        }

        @Override
        public boolean isIdle() {
            return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode();
        }

        @Override
        public boolean isOnline() {
            return ((WifiManager) getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        }

        @Override
        public ParcelFileDescriptor openStream(int width, int height) throws RemoteException {
            startService();
            flush();
            screenshot = capture.createScreenshot(width, height);
            try {
                // The reply closes what it sends, so the client gets a copy and this one stays
                return screenshot == null ? null : ParcelFileDescriptor.dup(screenshot.getFileDescriptor());
            } catch (IOException e) {
                throw new RemoteException("openStream: " + e);
            }
        }

        @Override
        public void shutdown() {
            if (capture != null) {
                capture.destroy();
                capture = null;
            }
        }

        @Override
        public int getStatus() {
            return DeviceInfo.getBatteryInfo().status;
        }

        @Override
        public int getLevel() {
            return DeviceInfo.getBatteryInfo().level;
        }

        @Override
        public int getVersion() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
