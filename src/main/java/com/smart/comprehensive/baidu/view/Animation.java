package com.smart.comprehensive.baidu.view;

import android.view.View;

/**
 * 动画的基类：子类设置 view 并实现 animate()。
 */
public abstract class Animation {

	View view;

	public abstract void animate();
}
