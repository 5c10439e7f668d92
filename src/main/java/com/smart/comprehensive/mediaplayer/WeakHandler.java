package com.smart.comprehensive.mediaplayer;

import java.lang.ref.WeakReference;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler that holds its owner weakly, so a pending message does not keep the owner alive.
 */
public class WeakHandler<T> extends Handler {
	private WeakReference<T> mOwner;

	public WeakHandler(T owner, Looper looper) {
		super(looper);
		mOwner = new WeakReference<T>(owner);
	}

	/**
	 * @return the owner, or null once it has been collected
	 */
	public T getOwner() {
		return mOwner.get();
	}
}
