package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reader for RFileInfo; newArray returns an RFileInfo[] of that size.
 */
final class RFileInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel in ) {
		return new RFileInfo( in );
	}

	@Override
	public final Object[] newArray( int size ) {
		return new RFileInfo[size];
	}	
}
