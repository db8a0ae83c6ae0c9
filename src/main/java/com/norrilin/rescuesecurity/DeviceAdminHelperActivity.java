package com.norrilin.rescuesecurity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivilin.util.AdminReceiver;
import com.mivilin.util.SecurityLogger;

/**
 * Asks the user to make AdminReceiver a device administrator, then closes itself whatever the
 * answer.
 */
public class DeviceAdminHelperActivity extends Activity
{
    private static int requestCode = 1;

    private String adminDescription;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the add-admin result is handled here.
        if (DeviceAdminHelperActivity.requestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                SecurityLogger.send(4, "Device Admin enabled.");
            } else {
                SecurityLogger.send(4, "Device Admin denied.");
            }
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        // Explanation text shown on the system add-admin screen.
        adminDescription = getIntent().getExtras().getString("deviceAdminDescription");

        super.onCreate(savedInstanceState);
    }

    protected void onResume()
    {
        super.onResume();
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName deviceAdminComponent = new ComponentName(getApplicationContext(), AdminReceiver.class);
            // Runs on every resume. When the receiver is already active, the activity closes
            // without prompting.
            if (!dpm.isAdminActive(deviceAdminComponent)) {

                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdminComponent);
                intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, adminDescription);
                startActivityForResult(intent, requestCode);
            } else {
                finish();
            }
        } catch (Exception exception) {
            SecurityLogger.send(4, "Device Admin init failed: " + exception);
        }
    }
}
