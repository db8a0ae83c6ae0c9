package com.norrilin.rescuesecurity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import com.norrilin.motorola.rescuesecurity.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Starts the app under Robolectric, which stands in for Android, doing the host's part only:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        IBinder binder = Host.bindSecurity();
        Parcel reply = Parcel.obtain();
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        reply.setDataPosition(0);
        System.out.println("Security serves " + reply.readString());

        Activity activity = Robolectric.buildActivity(DeviceAdminHelperActivity.class,
                new Intent(app, DeviceAdminHelperActivity.class).putExtra("deviceAdminDescription", "Lets remote support lock the device.")).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("DeviceAdminHelperActivity asked for admin rights: " + (asked != null));
        if (asked != null) {
            // the user agrees on the system's screen
            shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        }

        // The device log buffer holds what was logged so far, as logcat -v time shows it
        List<String> log = new ArrayList<String>();
        String now = new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.add(String.format("%s %c/%s(%5d): %s", now, "??VDIWEA".charAt(item.type), item.tag, Process.myPid(), item.msg));
        }
        Host.writeLog(log.toArray(new String[0]));

        shadowOf(app).grantPermissions(Manifest.permission.REMOTECONTROL);
        ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(Uri.parse("content://com.norrilin.motorola.rescuesecurity.logcat/logcat"), "r");
        Host.awaitStreamCopies();
        BufferedReader in = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(file)));
        System.out.println("LogcatProvider, first lines:");
        String line;
        for (int i = 0; i < 10 && (line = in.readLine()) != null; i++) {
            System.out.println("  " + line);
        }
        in.close();
    }
}
