/*
 * Decides whether a string fits on one line of this text view and sets the horizontal gravity to
 * match. When the view is built from XML, initData reads the raw android layout_width and padding
 * attribute strings, strips a px, sp, dp or dip suffix, scales the numbers through GetScreenSize,
 * and stores the width left for text in avaiableWidth. setLayoutWidth and setDefaultAvaiableWidth
 * can replace that width later. setContent then measures the text with the view's own Paint, picks
 * the gravity, records the outcome in isOverSingleLine and sets the text.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import com.smart.comprehensive.autofit.AutoTextView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.DebugUtil;

public class MeasureTextView extends AutoTextView {
	/**
	 * Namespace for looking up the standard android: attributes by name in the raw AttributeSet.
	 */
	private String nameSpace = "http://schemas.android.com/apk/res/android";
	/**
	 * Pixel width one line of text may take. initData, setLayoutWidth and setDefaultAvaiableWidth
	 * set it, and setContent compares measured text against it.
	 */
	private float avaiableWidth = 0;
	private Paint currentPaint = null;

	/**
	 * Starts true and only changes once setContent runs with a non-null paint.
	 */
	private boolean isOverSingleLine = true;

	protected float paddingLeft = 0;
	protected float paddingRight = 0;
	protected float paddingTop = 0;

	/**
	 * The Recom fields keep the parsed padding numbers without screen scaling, unlike the fields
	 * above.
	 */
	protected float paddingRecomLeft = 0;
	protected float paddingRecomRight = 0;
	protected float paddingRecomTop = 0;
	protected float paddingRecomButton = 0;

	private float layoutWidth = 0;

	public MeasureTextView(Context context) {
		super(context);
		initData(null);
	}

	public MeasureTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(attrs);
	}

	public MeasureTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(attrs);
	}

	/**
	 * Replaces the usable width outright with the scaled value; padding is not subtracted here.
	 */
	public void setDefaultAvaiableWidth(int width) {
		this.avaiableWidth = GetScreenSize.autofitX(width);
	}

	public boolean isOverSingleLine() {
		return isOverSingleLine;
	}

	/**
	 * 从布局属性读取宽度和内边距，计算可用于单行文字的宽度
	 */
	private void initData(AttributeSet attrs) {

		if (attrs != null) {

			// A layout_width with no recognised unit suffix, such as match_parent or wrap_content,
			// falls back to 166 before scaling.
			this.layoutWidth = GetScreenSize.autofitX(parseFloatFromString(attrs.getAttributeValue(nameSpace, "layout_width"), 166.0F));
			this.paddingLeft = GetScreenSize.autofitX(parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingLeft"), 0));
			this.paddingRecomLeft = parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingLeft"), 0);

			this.paddingTop = GetScreenSize.autofitY(parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingTop"), 0));
			this.paddingRecomTop = parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingTop"), 0);

			this.paddingRight = GetScreenSize.autofitX(parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingRight"), 0));
			this.paddingRecomRight = parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingRight"), 0);

			this.paddingRecomButton = parseFloatFromString(attrs.getAttributeValue(nameSpace, "paddingBottom"), 0);

			// Example: with layout_width "300dp" and 10dp padding on each side, this is
			// autofitX(300) - autofitX(10) - autofitX(10).
			this.avaiableWidth = this.layoutWidth - paddingLeft - paddingRight;

			DebugUtil.i("GGGG", "===layoutWidth==" + layoutWidth + ""
					+ "===paddingLeft==" + paddingLeft + ""
					+ "===paddingRight==" + paddingRight + ""
					+ "==layoutWidth==" + layoutWidth);

			DebugUtil.i("GGGG", "==attrs not null===" + this.avaiableWidth);
		} else {
			// Without attributes the paddings stay 0, so the whole scaled default width is usable.
			this.avaiableWidth = GetScreenSize.autofitX(166.0F);
			DebugUtil.i("GGGG", "==attrs null===" + this.avaiableWidth);
		}

		currentPaint = this.getPaint();
	}

	/**
	 * The width is used as given, with no autofitX scaling, while the paddings subtracted below
	 * were already scaled in initData.
	 */
	public void setLayoutWidth(int width) {
		DebugUtil.i("GGGG", "===setLayoutWidth=width==" + width);
		this.layoutWidth = width;
		this.avaiableWidth = this.layoutWidth - paddingLeft - paddingRight;
		DebugUtil.i("GGGG", "===setLayoutWidth=avaiableWidth==" + this.avaiableWidth);
	}

	public void setContent(String msg, boolean isCenter) {

		if (msg == null) {
			msg = "";
		}

		if (currentPaint != null) {

			// measureText returns the pixel width of the whole string drawn on one line. Equality
			// still counts as fitting.
			if (currentPaint.measureText(msg) <= avaiableWidth) {
				// When the text fits and isCenter is false, the gravity is left as it was.
				if (isCenter) {
					this.setGravity(Gravity.CENTER_HORIZONTAL);
				}
				isOverSingleLine = false;
			} else {
				this.setGravity(Gravity.LEFT);
				isOverSingleLine = true;
			}
		}
		DebugUtil.i("GGGG", "==setContent=isOverSingleLine===" + isOverSingleLine);
		super.setText(msg);
	}

	/**
	 * Returns defalutValue for null, for strings without a known unit suffix, and for numbers that
	 * fail to parse. For example, "12.5dp" gives 12.5 and "20dip" gives 20.
	 */
	private float parseFloatFromString(String value, float defalutValue) {
		float result = defalutValue;

		String typeName = getTypeName(value);
		if (typeName != null) {
			try {
				if (value.endsWith("px") || value.endsWith("sp")
						|| value.endsWith("dp")) {
					result = Float.valueOf(value.substring(0, value.length() - 2));
				} else if (value.endsWith("dip")) {
					// A three-character suffix is cut here, because "dip" does not end in "dp" and
					// so misses the branch above.
					result = Float.valueOf(value.substring(0, value.length() - 3));
				}
			} catch (Exception ex) {
				Log.i("GGGG", value + "===parseFloatFromString===" + ex.getMessage());
				result = defalutValue;
			}
		}

		return result;
	}

	/**
	 * Returns the unit suffix, or null when the value is null or ends in none of the four units.
	 * The null result is what tells parseFloatFromString to keep its default.
	 */
	private String getTypeName(String value) {

		String typeName = null;

		if (value != null) {
			if (value.endsWith("px")) {
				typeName = "px";
			} else if (value.endsWith("sp")) {
				typeName = "sp";
			} else if (value.endsWith("dip")) {
				typeName = "dip";
			} else if (value.endsWith("dp")) {
				typeName = "dp";
			}
		}

		return typeName;
	}

}
