package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reader for RDriveInfo; newArray returns an RDriveInfo[] of that size.
 */
final class RDriveInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel in ) {
		return new RDriveInfo( in );
	}

	@Override
	public final Object[] newArray( int size ) {
		return new RDriveInfo[size];
	}
	
}
