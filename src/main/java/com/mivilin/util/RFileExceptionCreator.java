package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reader for RFileException; newArray returns an RFileException[] of that size.
 */
final class RFileExceptionCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel in ) {
		return new RFileException( in );
	}

	@Override
	public final Object[] newArray( int size ) {
		return new RFileException[size];
	}
	
}
