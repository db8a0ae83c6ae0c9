package com.mivilin.util;

import android.content.pm.PackageManager;

import com.mivilin.permission.PermissionGate;

public final class PermissionChecker {
	/**
	 * Granted if either the current IPC caller or this app holds it.
	 */
	public static final boolean hasPermission( String permission ) {
		return (PermissionGate.appContext.checkCallingOrSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED );
	}
}
