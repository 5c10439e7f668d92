package com.iflytek.xiri;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the voice-assistant SDK's feedback (com.iflytek.xiri.Feedback): the app tells the voice
 * app that a command arrived (begin) and what came of it (feedback). There is no voice app here: the
 * last command and the last feedback are kept where a test or a run reaches them.
 */
public class Feedback {
	private static Intent sLastIntent;
	private static String sLastText;
	private static int sLastType;

	public Feedback(Context context) {
	}

	public void begin(Intent intent) {
		sLastIntent = intent;
	}

	public void feedback(String text, int type) {
		sLastText = text;
		sLastType = type;
	}

	public static Intent getLastIntent() {
		return sLastIntent;
	}

	public static String getLastText() {
		return sLastText;
	}

	public static int getLastType() {
		return sLastType;
	}
}
