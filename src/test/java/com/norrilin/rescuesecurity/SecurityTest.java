package com.norrilin.rescuesecurity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import com.mivilin.util.APN;
import com.mivilin.util.APNUpdate;
import com.mivilin.util.AdminReceiver;
import com.mivilin.util.LogcatReader;
import com.mivilin.util.PValues;
import com.mivilin.util.SecurityLogger;
import com.norrilin.motorola.rescuesecurity.Manifest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ISecurity_V3 as a client uses it: transactions with the interface token, read from the reply. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");

    private Application app;
    private IBinder binder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        binder = Host.bindSecurity();
        Host.forgetPermissionChecks();
    }

    private boolean ask(int code, int... args) throws Exception {
        return Host.call(binder, code, args).readInt() != 0;
    }

    @Test
    public void registeredCallbackReceivesLogLines() throws Exception {
        final List<String> lines = new ArrayList<String>();
        Parcel data = Host.token();
        data.writeStrongBinder(new ISecurity_Callback.Stub() {
            @Override
            public void log(int level, String message) {
                lines.add(level + " " + message);
            }
        });
        assertEquals(1, Host.send(binder, 1, data).readInt());

        SecurityLogger.send(3, "hello");
        assertEquals(Arrays.asList("3 hello"), lines);

        data = Host.token();
        data.writeStrongBinder(null);
        assertEquals(0, Host.send(binder, 1, data).readInt());
    }

    @Test
    public void apnsAreFoundUpdatedAndQueried() throws Exception {
        ContentValues row = new ContentValues();
        row.put("name", "Work");
        row.put("apn", "work.example");
        row.put("numeric", "310260");
        row.put("type", "default");
        app.getContentResolver().insert(CARRIERS, row);
        row.put("name", "Home");
        app.getContentResolver().insert(CARRIERS, row);

        ContentValues change = new ContentValues();
        change.put("apn", "office.example");
        Parcel data = Host.token();
        data.writeString("Work");
        data.writeInt(1);
        new APNUpdate(change).writeToParcel(data, 0);
        Parcel reply = Host.send(binder, 6, data);
        assertEquals(1, reply.readInt());
        APN work = APN.CREATOR.createFromParcel(reply);
        assertEquals("office.example", work.apn);

        data = Host.token();
        data.writeString("Nowhere");
        data.writeInt(0);
        assertEquals(0, Host.send(binder, 6, data).readInt());

        change = new ContentValues();
        change.put("type", "mms");
        data = Host.token();
        data.writeInt(1);
        work.writeToParcel(data, 0);
        data.writeInt(1);
        new APNUpdate(change).writeToParcel(data, 0);
        reply = Host.send(binder, 7, data);
        assertEquals(1, reply.readInt());
        APN updated = APN.CREATOR.createFromParcel(reply);
        assertEquals("Work", updated.name);
        assertEquals("mms", updated.type);

        data = Host.token();
        data.writeString(CARRIERS.toString());
        data.writeString("name");
        List<PValues> names = Host.send(binder, 4, data).createTypedArrayList(PValues.CREATOR);
        assertEquals(2, names.size());
        assertEquals("Work", names.get(0).value);
        assertEquals("Home", names.get(1).value);
    }

    @Test
    public void screenIsCapturedReadAndReleased() throws Exception {
        assertNull(Host.call(binder, 21, 0, 8).createByteArray());
        assertTrue(ask(9));
        assertTrue(ask(38, 4, 2));

        byte[] frame = Host.call(binder, 21, 0, 100).createByteArray();
        assertEquals(4 * 2 * 4, frame.length);
        assertArrayEquals(Arrays.copyOfRange(frame, 8, 16), Host.call(binder, 22, 1, 8, 0).createByteArray());

        Host.call(binder, 32);
        assertNull(Host.call(binder, 21, 0, 8).createByteArray());
        assertEquals(8, Host.call(binder, 22, 3, 8, 1).createByteArray().length);

        Host.call(binder, 39);
        assertTrue(ask(38, 2, 2));
        assertEquals(2 * 2 * 4, Host.call(binder, 21, 0, 100).createByteArray().length);
    }

    @Test
    public void packagesAreCheckedAndRemoved() throws Exception {
        PackageInfo victim = new PackageInfo();
        victim.packageName = "com.example.victim";
        shadowOf(app.getPackageManager()).installPackage(victim);
        shadowOf(app).grantPermissions(android.Manifest.permission.DELETE_PACKAGES, "android.permission.FORCE_STOP_PACKAGES");

        Parcel data = Host.token();
        data.writeString("com.example.victim");
        assertEquals(1, Host.send(binder, 15, data).readInt());
        data = Host.token();
        data.writeString("com.example.none");
        assertEquals(0, Host.send(binder, 15, data).readInt());

        data = Host.token();
        data.writeString("com.example.victim");
        assertEquals(1, Host.send(binder, 17, data).readInt());
        assertTrue(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).isPackageForceStopped("com.example.victim"));
    }

    @Test
    public void wifiIsSwitchedOnAndOff() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        shadowOf(app).grantPermissions("android.permission.UPDATE_DEVICE_STATS", android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE);

        assertTrue(ask(10, 1));
        assertTrue(ask(37, 0));
        assertTrue(ask(10, 0));
        assertFalse(ask(37, 0));
    }

    @Test
    public void batteryValuesComeFromTheBroadcast() throws Exception {
        Host.forgetBattery();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));

        Host.call(binder, 26);
        assertTrue(ask(28, 0));
        PValues[] values = Host.call(binder, 27).createTypedArray(PValues.CREATOR);
        assertEquals("level", values[1].name);
        assertEquals("80", values[1].value);
        assertEquals("status", values[6].name);
        assertEquals("4", values[6].value);
        assertEquals(4, Host.call(binder, 40).readInt());
        assertEquals(80, Host.call(binder, 41).readInt());
    }

    @Test
    public void historyComesFromLogcat() throws Exception {
        Host.writeLog("--------- beginning of main", "12-19 10:00:00.000 V/Noise(  12): hidden", "12-19 10:00:01.000 I/Security(  12): 4: Device Admin enabled.");
        assertNull(Host.call(binder, 33).createTypedArray(PValues.CREATOR));

        Host.setStatic(LogcatReader.class, "initialized", false);
        shadowOf(app).grantPermissions("android.permission.READ_LOGS");
        PValues[] history = Host.call(binder, 33).createTypedArray(PValues.CREATOR);
        assertEquals(1, history.length);
        assertEquals("Security", history[0].name);
        assertEquals(" 4: Device Admin enabled.", history[0].value);
    }

    @Test
    public void settingsAreStoredAndReset() throws Exception {
        Host.call(binder, 19, 7, 1);
        assertTrue(ask(5, 7));
        assertFalse(ask(5, 8));
        assertTrue(ask(12, 1));
        Parcel debugging = Host.token();
        debugging.writeString(null);
        assertEquals(1, Host.send(binder, 24, debugging).readInt());
        Parcel window = Host.token();
        window.writeLong(System.currentTimeMillis() - 1000);
        window.writeLong(System.currentTimeMillis() + 60000);
        window.writeInt(0);
        window.writeInt(0);
        window.writeInt(0);
        Host.send(binder, 20, window);
        assertTrue(ask(35, 0));

        Host.call(binder, 25);
        assertFalse(ask(5, 7));
        debugging = Host.token();
        debugging.writeString(null);
        assertEquals(0, Host.send(binder, 24, debugging).readInt());
        assertFalse(ask(35, 0));
    }

    @Test
    public void deviceStateIsAnsweredFromThePlatform() throws Exception {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        assertFalse(ask(2));
        assertFalse(ask(30, 0));
        assertFalse(ask(8, Process.myUid()));
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        shadowOf(dpm).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsDeviceIdleMode(true);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ContentResolver.setMasterSyncAutomatically(true);
        shadowOf(app).grantPermissions(Manifest.permission.REMOTECONTROL);

        assertTrue(ask(2));
        assertTrue(ask(3));
        assertTrue(ask(29, 0));
        assertTrue(ask(11));
        assertFalse(ask(23));
        assertTrue(ask(36, 0));
        assertTrue(ask(31, 0));
        assertTrue(ask(34, 0));
        assertTrue(ask(30, 0));
        assertTrue(ask(8, Process.myUid()));
        assertFalse(ask(13));
        assertFalse(ask(14));
        assertFalse(ask(16));
        assertFalse(ask(18));
        assertEquals(1, Host.call(binder, 42).readInt());
    }
}
