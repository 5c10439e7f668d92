/*
 * Draws a string as left-aligned rows on its own canvas, breaking a row at each '\n' and wherever
 * the next character would push it past a width taken from layout_width. initData reads width,
 * height, text colour and text size from the raw android attribute strings and builds the one
 * Paint that onDraw uses. setContent stores the text and asks for a redraw. onDraw wraps the text,
 * draws each row and stores the total height in m_iTextHeight. measureHeight returns that value
 * only when the parent gives no size, so measuring sees the height from the last draw, or
 * layout_height before the first one.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.smart.comprehensive.utils.DebugUtil;

import java.util.Vector;

public class AlignmentTextView extends TextView {
    private String nameSpace = "http://schemas.android.com/apk/res/android";
    /**
     * These are fallbacks for initData when an attribute is absent, has no px, sp, dp or dip
     * suffix, or fails to parse; they are used as plain pixel numbers with no density scaling.
     */
    private float defaultWidth = 172;
    private float defaultHeight = 46;
    private float defaulTextSize = 20; // px
    private float defaultTextColor = 0xffffffff;
    private float defaultrowSpace = 4.0F;

    private Paint mPaint = null;
    private String string = "";
    private float LineSpace = 0.0F;

    /**
     * m_iTextWidth is the wrap width that onDraw compares against; m_iTextHeight starts as the
     * layout height and is replaced by the text height on each draw.
     */
    private int m_iTextWidth;
    private int m_iTextHeight;

    public AlignmentTextView(Context context) {
        super(context);
        initData(context, null);
    }

    public AlignmentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public AlignmentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context, attrs);
    }

    /**
     * These fields are read only by initData, which runs from the constructors.
     */
    public void setDefaulValues(float width, float height, float textsize, float textColor, float lineSpace){
        this.defaultWidth = width;
        this.defaultHeight = height;
        this.defaulTextSize = textsize; // px
        this.defaultTextColor = textColor;
        this.defaultrowSpace = lineSpace;
    }
    
    private void initData(Context context, AttributeSet attr) {
        setWillNotDraw(false);

        float width = defaultWidth;
        float height = defaultHeight;
        float textsize = defaulTextSize;
        float linespace = defaultrowSpace;
        float textcolor = defaultTextColor;
        int typeface = 0;
        if (attr != null) {
            // The attribute values are raw strings, so "match_parent", "wrap_content" or a
            // reference have no unit suffix and fall back; e.g. "200dp" gives 200, while
            // "match_parent" gives 172.
            width = parseFloatFromString(attr.getAttributeValue(nameSpace, "layout_width"), defaultWidth);
            height = parseFloatFromString(attr.getAttributeValue(nameSpace, "layout_height"), defaultHeight);
            // A colour like "#ffffffff" has no unit suffix, so it is read with Color.parseColor
            // below; the float round trip can also lose low bits of a 32-bit ARGB value.
            textcolor = parseFloatFromString(attr.getAttributeValue(nameSpace, "textColor"), defaultTextColor);
            String colorValue = attr.getAttributeValue(nameSpace, "textColor");
            if (colorValue != null && colorValue.startsWith("#")) {
                try {
                    textcolor = Color.parseColor(colorValue);
                } catch (IllegalArgumentException e) {
                    textcolor = defaultTextColor;
                }
            }
            textsize = parseFloatFromString(attr.getAttributeValue(nameSpace, "textSize"), defaulTextSize); 
            Log.i("GGGG", "==width===" + width + "===height===" + height + "==textcolor==" + textcolor + "===textsize===" + textsize);
         }
        m_iTextWidth = (int) width;
        m_iTextHeight = (int) height;
        LineSpace = linespace;
        mPaint = new Paint();
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setAntiAlias(true);
        mPaint.setColor((int) textcolor);
        mPaint.setTextSize((float) textsize);
        // typeface is 0 here, so the default typeface is set; values 1 to 3 would map to
        // sans-serif, serif and monospace.
        switch (typeface) {
        case 0:
            mPaint.setTypeface(Typeface.DEFAULT);
            break;
        case 1:
            mPaint.setTypeface(Typeface.SANS_SERIF);
            break;
        case 2:
            mPaint.setTypeface(Typeface.SERIF);
            break;
        case 3:
            mPaint.setTypeface(Typeface.MONOSPACE);
            break;
        default:
            mPaint.setTypeface(Typeface.DEFAULT);
            break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("GGGG", "===AlignmentTextView==onDraw==" + string);
        int w = 0;
        int istart = 0;
        int m_iRealLine = 0;
        Vector<String> m_String = new Vector<String>();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The row pitch is the font's height from top to descent, rounded up, plus LineSpace; e.g.
        // top -19.2 and descent 4.9 give ceil(24.1) = 25, plus 4, which is 29.
        int m_iFontHeight = (int) Math.ceil(fm.descent - fm.top) + (int) LineSpace;

        // Each character's advance is measured on its own and rounded up before being added, so w
        // can exceed what the whole row would measure.
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            float[] widths = new float[1];
            String srt = String.valueOf(ch);
            mPaint.getTextWidths(srt, widths);

            // A newline closes the row without being drawn. When it is the last character no empty
            // row follows, because the last-character check sits after this continue.
            if (ch == '\n') {
                m_iRealLine++;
                m_String.addElement(string.substring(istart, i));
                istart = i + 1;
                w = 0;
                continue;
            }
            w += (int) Math.ceil(widths[0]);
            // When a character overflows, the row ends before it and i-- re-reads that character
            // as the first of the next row; a character wider than m_iTextWidth alone stays on
            // its own row.
            if (w > m_iTextWidth && i > istart) {
                // E.g. with m_iTextWidth 172 and characters 10 wide, the 18th character takes w to
                // 180, so this row keeps 17 characters.
                m_iRealLine++;
                m_String.addElement(string.substring(istart, i));
                istart = i;
                i--;
                w = 0;
            } else {
                // Only the last character closes the final row; an empty string makes no rows.
                if (i == string.length() - 1) {
                    m_iRealLine++;
                    m_String.addElement(string.substring(istart, string.length()));
                }
            }
        }
        // E.g. 3 rows at a pitch of 29 give 89; an empty string gives 2.
        m_iTextHeight = m_iRealLine * m_iFontHeight + 2;

        for (int i = 0, j = 0; i < m_iRealLine; i++, j++) {
            int pos_x = 0 ;
            // Rows are placed from the view's own top-left corner, and y is the text baseline, so
            // the first row is shifted down by its top.
            int pos_y = (int) Math.ceil(-fm.top) + m_iFontHeight * j ;
            DebugUtil.i("GGGG", "==pos_x==" + pos_x + "==pos_y==" + pos_y);
            canvas.drawText(m_String.elementAt(i), pos_x, pos_y, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its measurement is replaced by the size set below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        int measuredWidth = measureWidth(widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Only an UNSPECIFIED spec uses m_iTextHeight; AT_MOST and EXACTLY both take the parent's
        // size unchanged.
        result = m_iTextHeight;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An UNSPECIFIED width gives 500 pixels. onDraw still wraps at m_iTextWidth, whatever
        // width is measured here.
        result = 500;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * text must not be null, because onDraw calls string.length(). Only a redraw is requested;
     * onDraw re-wraps the text and updates m_iTextHeight.
     */
    public void setContent(String text) {
        Log.i("GGGG", "===SetText==" + text);
        string = text;
        invalidate();
    }
    
    /**
     * Returns the number before a px, sp, dp or dip suffix with no unit conversion, e.g. "20sp"
     * gives 20. A null string, one without these suffixes, or one whose prefix is not a float,
     * such as "wrap_px", gives defalutValue.
     */
    private float parseFloatFromString(String str, float defalutValue) {
        float result = defalutValue;
        String type = getTypeName(str);
        if (type != null) {
            try {
                // "dip" must be tested before the shorter suffixes would strip the wrong count.
                if (str.endsWith("px") || str.endsWith("sp") || str.endsWith("dp")) {
                    result = Float.valueOf(str.substring(0, str.length() - 2));
                } else if (str.endsWith("dip")) {
                    result = Float.valueOf(str.substring(0, str.length() - 3));
                }
            } catch (Exception e) {
                Log.i("GGGG", str + "===parseFloatFromString===" +  e.getMessage());
                result = defalutValue;
            }
        }
        return result;
    }

    /**
     * Returns which of the four suffixes str ends with, or null. parseFloatFromString uses this
     * only as a null check and tests the suffix again itself.
     */
    private String getTypeName(String str) {
        String s = null;
        if (str != null) {
            if (str.endsWith("px")) {
                s = "px";
            } else if (str.endsWith("sp")) {
                s = "sp";
            } else if (str.endsWith("dip")) {
                s = "dip";
            } else if (str.endsWith("dp")) {
                s = "dp";
            }
        }
        return s;
    }    
}
