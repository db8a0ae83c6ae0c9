package com.mivilin.util;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Column values to write to a row of the telephony APN table.
 */
public final class APNUpdate implements Parcelable {
	public static final Parcelable.Creator<APNUpdate> CREATOR = new Parcelable.Creator<APNUpdate>() {
		@Override
		public final APNUpdate createFromParcel( Parcel in ) {
			return new APNUpdate( in );
		}

		@Override
		public final APNUpdate[] newArray( int size ) {
			return new APNUpdate[size];
		}
	};

	public final ContentValues values;

	public APNUpdate( ContentValues values ) {
		this.values = values;
	}

	public APNUpdate( Parcel in ) {
		values = ContentValues.CREATOR.createFromParcel( in );
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel( Parcel out, int flags ) {
		values.writeToParcel( out, flags );
	}
}
