/*
 * Single-method callback that receives a View in onPreListen.
 */
package com.smart.comprehensive.ring;

import android.view.View;

public interface OnPreListenListener {
    
    public void onPreListen(View v);
}
