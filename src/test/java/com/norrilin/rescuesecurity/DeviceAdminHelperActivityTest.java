package com.norrilin.rescuesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mivilin.util.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceAdminHelperActivityTest {
    private Activity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAdminHelperActivity.class).putExtra("deviceAdminDescription", "why");
        return Robolectric.buildActivity(DeviceAdminHelperActivity.class, intent).setup().get();
    }

    @Test
    public void asksForAdminAndLogsEachAnswer() {
        List<String> log = Host.captureLog();
        int[] answers = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
        for (int answer : answers) {
            Activity activity = launch();
            ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, asked.intent.getAction());
            assertEquals("why", asked.intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
            assertEquals(new ComponentName(activity, AdminReceiver.class), asked.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

            shadowOf(activity).receiveResult(asked.intent, answer, null);
            assertTrue(activity.isFinishing());
        }
        assertEquals(List.of("Device Admin enabled.", "Device Admin denied."), log);
    }

    @Test
    public void finishesAtOnceWhenAlreadyAdmin() {
        Context app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));

        Activity activity = launch();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
    }
}
