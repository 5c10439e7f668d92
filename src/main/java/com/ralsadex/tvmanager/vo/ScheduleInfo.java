/*
 * Holds one booked TV event (channel, title, start time split into separate fields, duration,
 * repeat and booking mode) so it can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, with each enum written as its ordinal. The private Parcel constructor
 * reads them back in that same order. CREATOR is the entry point Android uses to call that
 * constructor.
 */
package com.ralsadex.tvmanager.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleInfo implements Parcelable {
	public int scheduleId = 0;
	public EnTCLDtvType tunerMode = EnTCLDtvType.EN_TCL_DVBT;
	public int channelNum = 0;
	public EnTCLMemberServiceType serviceType = EnTCLMemberServiceType.EN_TCL_DTV;
	/**
	 * The text fields default to a single space, so a default instance never holds null here.
	 */
	public String channelName = " ";
	public String programTitle = " ";
	public int startTimeYear = 0;
	public int startTimeMonth = 0;
	public int startTimeDay = 0;
	public int startTimeHour = 0;
	public int startTimeMinute = 0;
	public int startTimeSecond = 0;
	public int duration = 0;
	public EnTCLBookingRepeatMode bookingRepeatMode = EnTCLBookingRepeatMode.EN_TCL_REPEAT_MODE_ONCE;
	public EnTCLBookingMode bookingMode = EnTCLBookingMode.EN_TCL_SCHEDULE_MODE_REMINDER;
	public int channelIndex = 0;
	

	

	/**
	 * Android looks up this static field by name to rebuild instances. newArray supplies typed
	 * arrays for parcelled lists.
	 */
	public static final Parcelable.Creator<ScheduleInfo> CREATOR = new Parcelable.Creator<ScheduleInfo>() {

		@Override
		public ScheduleInfo createFromParcel(Parcel source) {
			return new ScheduleInfo(source);
		}

		@Override
		public ScheduleInfo[] newArray(int size) {
			return new ScheduleInfo[size];
		}

	};


	public ScheduleInfo() {
	}
	
	private ScheduleInfo(Parcel in) {
		scheduleId = in.readInt();
		// The ordinal read here indexes values(), so the writer and reader must share the same
		// enum declaration order. An out-of-range number throws ArrayIndexOutOfBoundsException.
		tunerMode = EnTCLDtvType.values()[in.readInt()];
		channelNum = in.readInt();
		serviceType = EnTCLMemberServiceType.values()[in.readInt()];
		channelName = in.readString();
		programTitle = in.readString();
		startTimeYear = in.readInt();
		startTimeMonth = in.readInt();
		startTimeDay = in.readInt();
		startTimeHour = in.readInt();
		startTimeMinute = in.readInt();
		startTimeSecond = in.readInt();
		duration = in.readInt();
		bookingRepeatMode = EnTCLBookingRepeatMode.values()[in.readInt()];
		bookingMode = EnTCLBookingMode.values()[in.readInt()];
		channelIndex = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(scheduleId);
		out.writeInt(tunerMode.ordinal());
		out.writeInt(channelNum);
		out.writeInt(serviceType.ordinal());
		out.writeString(channelName);
		out.writeString(programTitle);
		out.writeInt(startTimeYear);
		out.writeInt(startTimeMonth);
		out.writeInt(startTimeDay);
		out.writeInt(startTimeHour);
		out.writeInt(startTimeMinute);
		out.writeInt(startTimeSecond);
		out.writeInt(duration);
		out.writeInt(bookingRepeatMode.ordinal());
		out.writeInt(bookingMode.ordinal());
		out.writeInt(channelIndex);
	}

}
