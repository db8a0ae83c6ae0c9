package com.norrilin.rescuesecurity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;

import com.mivilin.util.DeviceInfo;
import com.mivilin.util.LogcatReader;
import com.mivilin.util.PackageUninstaller;
import com.mivilin.util.ProcessKiller;
import com.mivilin.util.WifiController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.TelephonyProvider;

/**
 * Does the host's part for the start and the tests: the telephony stand-in, binding Security as
 * the system would, the device log buffer and the helpers' cached permission checks.
 */
final class Host {
    static final String DESCRIPTOR = "com.norrilin.rescuesecurity.ISecurity_V3";

    /** Resolves the manifest's action to Security, creates it and returns the binder it serves. */
    static IBinder bindSecurity() {
        Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
        Intent intent = new Intent(DESCRIPTOR).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null || !Security.class.getName().equals(info.serviceInfo.name)) {
            throw new IllegalStateException("no service for " + DESCRIPTOR);
        }
        return Robolectric.buildService(Security.class, intent).create().get().onBind(intent);
    }

    /** Calls code on the binder with the interface token and the given ints; returns the reply after its exception header. */
    static Parcel call(IBinder binder, int code, int... args) throws Exception {
        Parcel data = token();
        for (int arg : args) {
            data.writeInt(arg);
        }
        return send(binder, code, data);
    }

    /** A request that so far holds only the interface token. */
    static Parcel token() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    static Parcel send(IBinder binder, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    /**
     * Waits for the logcat copy threads: Robolectric's pipe is a plain file, so its reader sees
     * only what was written so far and does not wait for the writer.
     */
    static void awaitStreamCopies() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StreamCopyThread) {
                thread.join();
            }
        }
    }

    /** Writes the device log buffer that the logcat stand-in prints. */
    static void writeLog(String... lines) throws Exception {
        Files.write(new File(System.getenv("LOGCAT_BUFFER")).toPath(), Arrays.asList(lines));
    }

    /** Sends what the app logs to the returned list instead of the Android log. */
    static List<String> captureLog() {
        final List<String> lines = new ArrayList<String>();
        Security.callback = new ISecurity_Callback.Stub() {
            @Override
            public void log(int level, String message) {
                lines.add(message);
            }
        };
        return lines;
    }

    /** Sets a static field, such as the once-only permission check that a helper class caches. */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        staticField(type, name).set(null, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        return staticField(type, name).get(null);
    }

    private static Field staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Makes each helper check its permissions again on its next call. */
    static void forgetPermissionChecks() throws Exception {
        for (Class<?> helper : new Class<?>[]{LogcatReader.class, PackageUninstaller.class, ProcessKiller.class, WifiController.class}) {
            setStatic(helper, "initialized", false);
        }
    }

    /** Makes DeviceInfo register BatteryReceiver again and wait for a new broadcast. */
    static void forgetBattery() throws Exception {
        setStatic(DeviceInfo.class, "receiver", null);
        DeviceInfo.ready.close();
    }
}
