package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel reader for StringList; newArray returns a StringList[] of that size.
 */
final class StringListCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel( Parcel in ) {
		return new StringList( in );
	}

	@Override
	public final Object[] newArray( int size ) {
		return new StringList[size];
	}
	
}
