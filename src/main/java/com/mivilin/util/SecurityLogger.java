package com.mivilin.util;

import android.os.RemoteException;

import com.norrilin.rescuesecurity.Security;

public final class SecurityLogger {
	private static int defaultThreshold = 4;
	private int defaultLevel = 0;
	private int threshold = 0;
	private String prefix;
		
	public SecurityLogger( String prefix ) {
		this( prefix, (byte) 0 );
	}
	
	private SecurityLogger( String prefix, byte flags ) {
		this.prefix = prefix;
	}

	/**
	 * A RemoteException is printed and swallowed; callers never see it.
	 */
	public static final void send( int level, String message ) {
		try {			
			Security.callback.log( level, message );
		} catch( RemoteException e ) {
			System.out.println( "security log issue" );
		}
	}
	
	public final void logDefault( String message ) {
		logAtLevel( defaultLevel, message );
	}
	
	public final void logAtLevel( int level, String message ) {
		// With threshold 0, only levels of 0 or below pass.
		if( level <= threshold ) {
			send( level, prefix + message );
		}
	}
}
