package com.mivilin.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name/value pair of strings sent over Binder.
 */
public final class PValues implements Parcelable {
	public static final Parcelable.Creator<PValues> CREATOR = new Parcelable.Creator<PValues>() {
		@Override
		public final PValues createFromParcel( Parcel in ) {
			return new PValues( in );
		}

		@Override
		public final PValues[] newArray( int size ) {
			return new PValues[size];
		}
	};

	public String name;
	public String value;

	public PValues( String name, String value ) {
		this.name = name;
		this.value = value;
	}

	public PValues( Parcel in ) {
		name = in.readString();
		value = in.readString();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel( Parcel out, int flags ) {
		out.writeString( name );
		out.writeString( value );
	}
}
