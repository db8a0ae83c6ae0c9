package com.norrilin.rescuesecurity;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norrilin.motorola.rescuesecurity.Manifest;

public final class SecurityCheck {
    /**
     * True when the process pid/uid holds REMOTECONTROL.
     */
    public static boolean isTrustedCaller(Context context, int pid, int uid) {
        return context.checkPermission(Manifest.permission.REMOTECONTROL, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }
}
