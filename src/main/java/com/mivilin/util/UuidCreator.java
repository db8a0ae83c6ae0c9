package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reader for UUID; newArray returns a UUID[] of that size.
 */
final class UuidCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel in ) {
		return new UUID( in );
	}

	@Override
	public final Object[] newArray( int size ) {
		return new UUID[size];
	}
	
}
