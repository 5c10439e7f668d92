/*
 * Carries six integer attributes of an audio stream through an Android Parcel. writeToParcel and
 * the private Parcel constructor use the same field order, and CREATOR calls that constructor when
 * unmarshalling.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class TCLAudioInfo implements Parcelable{
	/***********************************Fields***********************************/
	/**
	 *current Audio info pid
	 */
	public int audioPid = 0;
	/**
	 *current Audio info Type
	 */
	public int audioType = 0;
	/**
	 *current Broadcast Mix AD enable
	 */
	public int broadcastMixAD = 0;
	/**
	 *AAC type
	 */
	public int aacType = 0;
	/**
	 *Aac Profile And Level
	 */
	public int aacProfileAndLevel = 0;

	public int u8AudType = 0;
	/***********************************Constructor***********************************/
	public TCLAudioInfo(){

	}
	
	/**
	 * Every field is an int, so a read order that differs from writeToParcel raises no error. The
	 * values land silently in the wrong fields, for example aacType receiving broadcastMixAD.
	 */
	private TCLAudioInfo(Parcel in) {
		audioPid = in.readInt();
		audioType = in.readInt();
		broadcastMixAD = in.readInt();
		aacType = in.readInt();
		aacProfileAndLevel = in.readInt();
		u8AudType = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(audioPid);
		out.writeInt(audioType);
		out.writeInt(broadcastMixAD);
		out.writeInt(aacType);
		out.writeInt(aacProfileAndLevel);
		out.writeInt(u8AudType);
	}
	
	/**
	 * Android finds this static field by name when unmarshalling. newArray only allocates the
	 * array, and each slot starts as null.
	 */
	public static final Parcelable.Creator<TCLAudioInfo> CREATOR = new Parcelable.Creator<TCLAudioInfo>() {

		@Override
		public TCLAudioInfo createFromParcel(Parcel in) {
			return new TCLAudioInfo(in);
		}

		@Override
		public TCLAudioInfo[] newArray(int size) {
			return new TCLAudioInfo[size];
		}
	};
}
