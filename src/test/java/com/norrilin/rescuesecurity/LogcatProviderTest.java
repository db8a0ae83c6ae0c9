package com.norrilin.rescuesecurity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.norrilin.motorola.rescuesecurity.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class LogcatProviderTest {
    private static final Uri LOGCAT = Uri.parse("content://com.norrilin.motorola.rescuesecurity.logcat/logcat");

    @Test
    public void trustedCallerReadsTheLogcatDump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.writeLog("12-19 10:00:00.000 V/Noise(  12): hidden", "12-19 10:00:01.000 I/Security(  12): shown");
        shadowOf(app).grantPermissions(Manifest.permission.REMOTECONTROL);

        ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(LOGCAT, "r");
        Host.awaitStreamCopies();
        BufferedReader in = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(file)));
        assertEquals("12-19 10:00:01.000 I/Security(  12): shown", in.readLine());
        assertEquals(null, in.readLine());
        in.close();
    }

    @Test(expected = FileNotFoundException.class)
    public void untrustedCallerIsRefused() throws Exception {
        RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(LOGCAT, "r");
    }
}
