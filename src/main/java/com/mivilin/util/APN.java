package com.mivilin.util;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the telephony APN table (content://telephony/carriers).
 */
public final class APN implements Parcelable {
	public static final Parcelable.Creator<APN> CREATOR = new Parcelable.Creator<APN>() {
		@Override
		public final APN createFromParcel( Parcel in ) {
			return new APN( in );
		}

		@Override
		public final APN[] newArray( int size ) {
			return new APN[size];
		}
	};

	public long id;
	public String name;
	public String apn;
	public String numeric;
	public String type;

	/**
	 * Reads the current row of a cursor over the carriers table.
	 */
	public APN( Cursor cursor ) {
		id = cursor.getLong( cursor.getColumnIndexOrThrow( "_id" ) );
		name = cursor.getString( cursor.getColumnIndexOrThrow( "name" ) );
		apn = cursor.getString( cursor.getColumnIndexOrThrow( "apn" ) );
		numeric = cursor.getString( cursor.getColumnIndexOrThrow( "numeric" ) );
		type = cursor.getString( cursor.getColumnIndexOrThrow( "type" ) );
	}

	public APN( Parcel in ) {
		id = in.readLong();
		name = in.readString();
		apn = in.readString();
		numeric = in.readString();
		type = in.readString();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel( Parcel out, int flags ) {
		out.writeLong( id );
		out.writeString( name );
		out.writeString( apn );
		out.writeString( numeric );
		out.writeString( type );
	}
}
