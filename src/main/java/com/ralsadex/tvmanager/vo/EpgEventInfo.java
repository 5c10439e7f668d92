/*
 * Carries one EPG event across a Parcel: writeToParcel writes ten fields in fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order. The no-argument
 * constructor gives zeros and empty strings.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class EpgEventInfo implements Parcelable{

	public long startTime;
	public long endTime;
	public long durationTime;
	public String name;
	public int eventId;
	public boolean isScrambled;
	public short parentalRating;
	public String description;
	public int parental_rate ;		//parental rate
	public int genre ;				//genre
	public EpgEventInfo() {
		startTime = 0;
		endTime = 0;
		durationTime = 0;
		name = "";
		eventId = 0;
		isScrambled = false;
		parentalRating = 0;
		description = "";
		parental_rate = 0;
		genre = 0;
	}

	/**
	 * Reads must mirror writeToParcel one for one; moving a read shifts every later field.
	 */
	public EpgEventInfo(Parcel parcel) {
		startTime = parcel.readLong();
		endTime = parcel.readLong();
		durationTime = parcel.readLong();
		name = parcel.readString();
		eventId= parcel.readInt();
		// Any int but 1 reads as false.
		isScrambled = parcel.readInt()==1?true:false;
		// Written as a full int, then narrowed back to short; a value that started as a short
		// comes back unchanged.
		parentalRating = (short)parcel.readInt();
		description = parcel.readString();
		parental_rate= parcel.readInt();
		genre= parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(durationTime);
		dest.writeString(name);
		dest.writeInt(eventId);
		dest.writeInt(isScrambled?1:0);
		dest.writeInt(parentalRating);
		dest.writeString(description);
		dest.writeInt(parental_rate);
		dest.writeInt(genre);
	}

	public static final Parcelable.Creator<EpgEventInfo> CREATOR = new Parcelable.Creator<EpgEventInfo>(){
		@Override
		public EpgEventInfo createFromParcel(Parcel source) {
			return new EpgEventInfo(source);
		}

		@Override
		public EpgEventInfo[] newArray(int size) {
			return new EpgEventInfo[size];
		}
	};
}
