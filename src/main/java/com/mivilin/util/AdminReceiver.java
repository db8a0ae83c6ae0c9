package com.mivilin.util;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin component that DeviceAdminHelperActivity asks to enable.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
