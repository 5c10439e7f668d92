package com.iflytek.xiri.scene;

import android.content.Context;

/**
 * Stand-in for the voice-assistant SDK's scene link (com.iflytek.xiri.scene.ScenePlus). There is no
 * voice app here: it keeps the scene listener of the screen in front, where the voice app's part (a
 * test or a run) reaches it.
 */
public class ScenePlus {
	private static ISceneListener sListener;
	private ISceneListener mListener;

	public ScenePlus(Context context) {
	}

	public void init(ISceneListener listener) {
		mListener = listener;
		sListener = listener;
	}

	public void release() {
		if (sListener == mListener) {
			sListener = null;
		}
		mListener = null;
	}

	/** The scene listener of the screen in front, or null. */
	public static ISceneListener getSceneListener() {
		return sListener;
	}
}
