/*
 * Listens to dialog buttons, records a caller-chosen device state and closes the activity. The
 * positive button stores one value and the negative button another, each through
 * MVDeviceConfig.setDeviceState, and both then finish the activity that was passed in.
 */
package com.smart.comprehensive.interfaces;

import android.app.Activity;
import android.content.DialogInterface;

import com.smart.comprehensive.utils.MVDeviceConfig;

/**
 * 进入壳子的主页面之后的对话框监听
 */
public class VoiceDialogListen implements DialogInterface.OnClickListener {
	private int _positive;
	private int _negative;
	private Activity _instace;
		
	public VoiceDialogListen(Activity activity,int positive,int negative) {
		_positive = positive;
		_negative = negative;
		_instace = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other button, such as neutral, falls through with no state change and no finish.
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			MVDeviceConfig.setDeviceState(_positive);
			_instace.finish();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			MVDeviceConfig.setDeviceState(_negative);
			_instace.finish();
			break;
		}
	}

}
