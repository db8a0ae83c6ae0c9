package com.norrilin.rescuesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.mivilin.permission.PermissionGate;
import com.mivilin.util.BatteryInfo;
import com.mivilin.util.DeviceInfo;
import com.mivilin.util.LogcatReader;
import com.mivilin.util.PackageUninstaller;
import com.mivilin.util.ProcessKiller;
import com.mivilin.util.WifiController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The helpers in com.mivilin.util, each with and without the permission it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Application app;
    private List<String> log;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PermissionGate.appContext = app;
        log = Host.captureLog();
        Host.forgetPermissionChecks();
    }

    @Test
    public void batteryBroadcastIsMappedIntoBatteryInfo() throws Exception {
        Host.forgetBattery();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 375)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));

        BatteryInfo info = DeviceInfo.getBatteryInfo();

        assertTrue(info.plugged);
        assertEquals(42, info.level);
        assertEquals(37, info.temperature);
        assertEquals("Li-ion", info.technology);
        assertEquals(2, info.status);
        assertEquals(2, info.health);
    }

    @Test
    public void logcatIsReadOnlyWithReadLogs() throws Exception {
        Host.writeLog("12-19 10:00:00.000 V/Noise(  12): verbose", "12-19 10:00:01.000 D/Security(  12): kept");
        assertNull(LogcatReader.getLogcat());
        assertTrue(log.contains("no log read permission"));

        Host.setStatic(LogcatReader.class, "initialized", false);
        shadowOf(app).grantPermissions("android.permission.READ_LOGS");
        assertEquals(Arrays.asList("12-19 10:00:01.000 D/Security(  12): kept"), LogcatReader.getLogcat());
    }

    @Test
    public void uninstallNeedsDeletePackages() throws Exception {
        Map<?, ?> pending = (Map<?, ?>) Host.getStatic(Class.forName("org.robolectric.shadows.ShadowPackageManager"), "pendingDeleteCallbacks");
        PackageUninstaller.uninstallPackage(app, "com.example.victim");
        assertFalse(pending.containsKey("com.example.victim"));
        assertTrue(log.contains("uninstallPackage denied"));

        Host.setStatic(PackageUninstaller.class, "initialized", false);
        shadowOf(app).grantPermissions(android.Manifest.permission.DELETE_PACKAGES);
        PackageUninstaller.uninstallPackage(app, "com.example.victim");
        assertTrue(pending.containsKey("com.example.victim"));
    }

    @Test
    public void killNeedsForceStopPackages() throws Exception {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ProcessKiller.killProcess(app, "com.example.victim");
        assertFalse(shadowOf(activityManager).isPackageForceStopped("com.example.victim"));
        assertTrue(log.contains("killProcess not available"));

        Host.setStatic(ProcessKiller.class, "initialized", false);
        shadowOf(app).grantPermissions("android.permission.FORCE_STOP_PACKAGES");
        ProcessKiller.killProcess(app, "com.example.victim");
        assertTrue(shadowOf(activityManager).isPackageForceStopped("com.example.victim"));
    }

    @Test
    public void wifiIsSwitchedOnlyWithItsPermissions() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        wifi.setWifiEnabled(false);
        assertFalse(WifiController.setWifiEnabled(true));
        assertFalse(wifi.isWifiEnabled());

        Host.setStatic(WifiController.class, "initialized", false);
        shadowOf(app).grantPermissions("android.permission.UPDATE_DEVICE_STATS", android.Manifest.permission.ACCESS_WIFI_STATE, android.Manifest.permission.CHANGE_WIFI_STATE);
        assertTrue(WifiController.setWifiEnabled(true));
        assertTrue(wifi.isWifiEnabled());
    }
}
