package com.mivilin.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mivilin.util.SecurityLogger;
import com.norrilin.motorola.rescuesecurity.Manifest;

/**
 * Holds the application context that the helpers ask about permissions through.
 */
public final class PermissionGate {
	/**
	 * Set by Security.onCreate.
	 */
	public static Context appContext;

	/**
	 * True when this app is not installed as a system app.
	 */
	public static final boolean isRestricted() {
		return ( (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) == 0 );
	}

	/**
	 * True when the calling process holds REMOTECONTROL.
	 */
	public static final boolean hasAccess() {
		return ( appContext.checkCallingPermission( Manifest.permission.REMOTECONTROL ) == PackageManager.PERMISSION_GRANTED );
	}

	public static final void reportDenied( String operation ) {
		SecurityLogger.send( 0, operation + " denied" );
	}
}
