package com.mivilin.util;

import java.lang.reflect.Method;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.mivilin.permission.PermissionGate;

public final class PackageUninstaller {
	private static boolean permitted = false;
	private static boolean privileged = false;
	private static boolean initialized = false;

	public static final void uninstallPackage( Context context, String packageName ) {
		if( canUninstall() ) {
			if( privileged ) {
				PermissionGate.isRestricted();
				PermissionGate.reportDenied( "uninstallPackage" );
			} else {
				final PackageManager packageManager = context.getPackageManager();
				final Class<?>[] paramTypes = new Class<?>[3];
				final Object[] params = new Object[3];
			
				try {
					// Order must match deletePackage(String, IPackageDeleteObserver, int); a null
					// observer and 0 flags are passed.
					paramTypes[1] = Class.forName( "android.content.pm.IPackageDeleteObserver" );
					paramTypes[0] = String.class;
					paramTypes[2] = int.class;
					Method m = packageManager.getClass().getMethod( "deletePackage", paramTypes );
					params[0] = packageName;
					params[1] = null;
					params[2] = 0;
					m.invoke( packageManager, params );
				} catch( Exception e ) {
					// Reflection or invocation failures are logged, not thrown.
					SecurityLogger.send( 0, "Uninstallation of package " + packageName + " was not successfull!" );
				}
			}
		}
	}
	
	/**
	 * Evaluated once and cached; privileged is never set true here, so DELETE_PACKAGES alone
	 * decides.
	 */
	public static final boolean canUninstall() {
		if( initialized ) {
			return (permitted | privileged);
		} else {
			permitted = false;
			privileged = false;
			initialized = true;
			
			if( !PermissionChecker.hasPermission( Manifest.permission.DELETE_PACKAGES ) ) {
				PermissionGate.isRestricted();
				PermissionGate.reportDenied( "uninstallPackage" );
			} else {
				permitted = true;
			}
			
			if( !permitted && !privileged ) {
				SecurityLogger.send( 0, "uninstall not available" );
				return false;
			}
			
			return true;
		}
	}
}
