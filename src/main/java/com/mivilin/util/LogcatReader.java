package com.mivilin.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import android.Manifest;

import com.mivilin.permission.PermissionGate;

/**
 * High-level class for reading logcat output.
 */
public final class LogcatReader {
	/** True once the log access check has run */
	private static boolean initialized = false;
	/** True if logs can be read via android.permission.READ_LOGS */
	private static boolean readable = false;
	/** True if logs can be read through the alternative path */
	private static boolean fallback = false;
	/** True if permission was granted via android.permission.READ_LOGS */
	private static boolean permitted = false;
	
	public static Pattern logcatPattern;
	
	static {
		// Groups: month, day, hour, minute, second, millisecond, level letter, tag, digits before
		// the closing parenthesis, message; fits "-v time" lines.
		logcatPattern = Pattern.compile( "(\\d\\d)-(\\d\\d).(\\d\\d):(\\d\\d):(\\d\\d).(\\d\\d\\d).(.)\\/(.*?)\\(.*?(\\d*?)\\):(.*)" );
	}
		
	/**
	 * The check runs once and is cached; fallback is never set true here, so READ_LOGS alone
	 * decides.
	 */
	public static final boolean canReadLogs() {
		if( initialized ) {
			return (readable || fallback);
		} else {
			readable = false;
			fallback = false;
			initialized = true;

			if( !PermissionChecker.hasPermission( Manifest.permission.READ_LOGS ) ) {
				SecurityLogger.send( 0, "no log read permission" );
				
				PermissionGate.hasAccess();
				readable = false;
				permitted = false;
				PermissionGate.isRestricted();
			} else {
				readable = true;
				permitted = true;
			}

			return (readable || fallback);
		}
	}
	
	/**
	 * Return the current snapshot of logcat.
	 * 
	 * @return The current logcat output lines, or null if logs can't be read or an error occurred.
	 */
	public static final List<String> getLogcat() {
		if( canReadLogs() ) {
			if( fallback ) {
				PermissionGate.isRestricted();
			}

			try {
				ArrayList<String> result = new ArrayList<String>();
				// "-d" dumps the buffer and exits so the read loop ends; "*:d" keeps debug and
				// above for every tag.
				final String[] args = {
						"logcat",
						"-d",
						"-v",
						"time",
						"*:d"
				};
				Process logProc = Runtime.getRuntime().exec( args );
				BufferedReader logStream = new BufferedReader( new InputStreamReader( logProc.getInputStream() ), 30000 );
				String buff;

				try {
					while( (buff = logStream.readLine()) != null )
						result.add( buff );
				} finally {
					logStream.close();
					logProc.destroy();
				}

				return result;
			} catch( Exception e ) {
				// Any failure, including exec, yields null rather than a partial list.
				SecurityLogger.send( 0, "getLogcat: " + e );
			}
		}
		
		return null;
	}
}
