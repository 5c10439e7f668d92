/*
 * A compound LinearLayout that inflates ring_tips_layout into itself and fills its four text rows
 * with HTML-coloured notices. Plain text is wrapped in white font tags and prices or dates in
 * orange, and Html.fromHtml turns the joined markup into styled text. Construction always ends in
 * init, which looks up the rows and shows the VIP set of four tips. Calling setRingTip afterwards
 * replaces rows 1–3 with per-song pricing, a validity date and a service notice, and hides row 4's
 * container.
 */
package com.smart.comprehensive.ring;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbetia.R;

public class RingTipsView extends LinearLayout {

	/**
	 * Every constructor inflates with attachToRoot true before init, because init finds the rows
	 * among this view's own children.
	 */
	public RingTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ring_tips_layout, this, true);
		init();
	}

	public RingTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ring_tips_layout, this, true);
		init();
	}

	public RingTipsView(Context context) {
		super(context);
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.ring_tips_layout, this, true);
		init();
	}
	 /**
	  * Assigned only in init, so they are null until construction finishes.
	  */
	 TextView textView ;
	 TextView textView2 ;
	 TextView textView3 ;
	 TextView textView4 ;
	/**
	 * The lookups must come before setVIPTip, which writes to all four rows.
	 */
	public void init() {
		 textView = (TextView) findViewById(R.id.ring_tips_1);
		 textView2 = (TextView) findViewById(R.id.ring_tips_2);
		 textView3 = (TextView) findViewById(R.id.ring_tips_3);
		 textView4 = (TextView) findViewById(R.id.ring_tips_4);
		setVIPTip();
	}
	/**
	 * The text goes into the markup unescaped, so a '<' or '&' inside it would be read by
	 * Html.fromHtml as markup.
	 */
	public String getWhiteColorString(String string){
		return new StringBuilder().append("<font color=\"#ffffff\">").append(string).append("</font>").toString();
	}
    public String getYellowColorString(String string){
    	return new StringBuilder().append("<font color=\"#ff8b00\">").append(string).append("</font>").toString();
    }
    //铃声tips
    public void setRingTip(){
    	// Both values are fixed literals and come out as orange "3元/首" and "2015-01-31".
    	setMoneyTip("3");
    	setExpiredDate("2015-01-31");
    	setTip3();
    	// Hides the parent of textView4, not just the text, and INVISIBLE keeps its space in the
    	// layout.
    	setTip4InVisible();
    }
    //VIP tips
    public void setVIPTip(){
    	setVIPTip1();
    	setVIPTip2();
    	setVIPTip3();
    	setVIPTip4();
    }
    //tip1 设置资费
    private void setMoneyTip(String operator1,String money1,String operator2,String money2){
    	StringBuilder stringBuilder = new StringBuilder().
    	append(getWhiteColorString("本首铃声单首收费, 资费为：")).
    	append(getOperatorSuportString(operator1,money1)).
    	append(getWhiteColorString("，")).
    	append(getOperatorSuportString(operator2,money2))
    	;
    	textView.setText(Html.fromHtml(stringBuilder.toString()));
    }
    private void setMoneyTip(String operator,String money){
    	StringBuilder stringBuilder = new StringBuilder().
    	append(getWhiteColorString("本首铃声单首收费, 资费为：")).
    	append(getOperatorSuportString(operator,money))
    	;
    	textView.setText(Html.fromHtml(stringBuilder.toString()));
    }
    /**
     * The single-price form has no operator label and ends with a white "；".
     */
    private void setMoneyTip(String money){
    	StringBuilder stringBuilder = new StringBuilder().
    	append(getWhiteColorString("本首铃声单首收费, 资费为：")).
    	append(getYellowColorString(money+"元/首")).
    	append(getWhiteColorString("；"));
    	textView.setText(Html.fromHtml(stringBuilder.toString()));
    }
    /**
     * money is appended as given plus the suffix "元/首", so "3" reads "3元/首".
     */
    private String getOperatorSuportString(String operator,String money){
    	return new StringBuilder().append(getWhiteColorString(operator)).
    	append(getYellowColorString(money+"元/首")).toString();
    }
    private String getOperatorNoSupportString(String operator){
    	return getWhiteColorString(operator + "暂不支持");
    }
    //tip2 设置有效期
    private void setExpiredDate(String date){
    	StringBuilder stringBuilder = new StringBuilder().
    	append(getWhiteColorString("有效期至")).
    	append(getYellowColorString(date)).
    	append(getWhiteColorString("；"));
    	textView2.setText(Html.fromHtml(stringBuilder.toString()));
    }
    //tip3 设置
    private void setTip3(){
    	String string = getWhiteColorString("只有开通彩铃用户才能设置该彩铃,如您尚未开通我们将为您一并开通，"
    			+ "资费由当地运营商收取。");
    	textView3.setText(Html.fromHtml(string));
    }
    //tip4 设置隐藏
    private void setTip4InVisible(){
    	((View) textView4.getParent()).setVisibility(View.INVISIBLE);
    }

    //VIPTip1
    private void setVIPTip1(){
    	String string = getWhiteColorString("设置本首铃声为彩铃需要开通彩铃及个性化彩铃服务。");
    	textView.setText(Html.fromHtml(string));
    }
    //VIPTip2
    private void setVIPTip2(){
    	StringBuilder stringBuilder = new StringBuilder().
    	append(getWhiteColorString("彩铃及个性化彩铃服务的开通均将由运营商收取资费：彩铃服务:")).
    	append(getYellowColorString("3-5元/月")).
    	append(getWhiteColorString("，不同的地区略有差异，个性化彩铃服务")).
    	append(getYellowColorString("5元/月")).
    	append(getWhiteColorString("。"));
    	textView2.setText(Html.fromHtml(stringBuilder.toString()));
    }
    //VIPTip3
    private void setVIPTip3(){
    	StringBuilder stringBuilder = new StringBuilder()
    	.append(getWhiteColorString("开通上述服务后，即可成为")).
    	append(getYellowColorString("酷音VIP用户")).
    	append(getWhiteColorString("，享受免费，不限次数更换所有VIP彩铃的服务。"));
    	textView3.setText(Html.fromHtml(stringBuilder.toString()));
    }
    //VIPTip4
    private void setVIPTip4(){
    	String string = getWhiteColorString("取消上述服务需拨打运营商服务号，当月取消，次月生效；不取消则继续包月使用此服务。");
    	textView4.setText(Html.fromHtml(string));
    	// Only the text view is made visible; a parent hidden by setTip4InVisible keeps its
    	// visibility.
    	textView4.setVisibility(View.VISIBLE);
    }
}
