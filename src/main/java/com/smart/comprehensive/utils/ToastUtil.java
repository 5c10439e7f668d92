package com.smart.comprehensive.utils;

import android.widget.Toast;

/**
 * Holds only an unused Toast field.
 */
public class ToastUtil
{
	private Toast mToast = null;
}
