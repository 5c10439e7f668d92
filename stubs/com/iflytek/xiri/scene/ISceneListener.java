package com.iflytek.xiri.scene;

import android.content.Intent;

/**
 * Stand-in for the voice-assistant SDK's scene listener (com.iflytek.xiri.scene.ISceneListener): the
 * voice app asks the screen for its commands (onQuery) and hands it the one the user spoke (onExecute).
 */
public interface ISceneListener {
	public String onQuery();

	public void onExecute(Intent intent);
}
