/*
 * Forwards this launch to the welcome screen in package com.garbetia, rewriting the "className"
 * extra from its com.mv or com.tv name to the matching com.smart.comprehensive activity and adding
 * "isExport" so the target can tell the launch came from here.
 */
package com.mv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WelcomeActivity  extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// Reuses the incoming intent with its extras, only retargeting it to the activity in
		// package com.garbetia.
		intent.setClassName("com.garbetia", "com.smart.comprehensive.activity.WelcomeActivity");
		// A className that matches none of the six names, including null, is put back unchanged.
		String className = intent.getStringExtra("className");
		if ("com.mv.activity.MovieActivity".equals(className)) {
			className = "com.smart.comprehensive.activity.MovieActivity";
		} else if ("com.mv.activity.NewMainActivity".equals(className)) {
			className = "com.smart.comprehensive.activity.NewMainActivity";
		} else if ("com.tv.widget.player.VideoPlayer".equals(className)) {
			className = "com.smart.comprehensive.activity.TVPlayVideoActivity";
		} else if ("com.tv.widget.huifang.HuifangActivity".equals(className)) {
			className = "com.smart.comprehensive.activity.HuifangActivity";
		} else if ("com.mv.activity.RecordActivity".equals(className)) {
			className = "com.smart.comprehensive.activity.RecordActivity";
		} else if ("com.mv.activity.SearchFilmActivity".equals(className)) {
			className = "com.smart.comprehensive.activity.SearchFilmActivity";
		}
		intent.putExtra("className", className);
		intent.putExtra("isExport", true);
		startActivity(intent);
		// Finishing right after the launch means nothing of this activity stays behind; it sets no
		// layout of its own.
		finish();
	}
}
