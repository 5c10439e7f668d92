/*
 * Shows a scrolling list of comments for one title, with a header, a position counter, a loading
 * animation and a no-comment notice. Construction only inflates the outer layout and finds the
 * loading animation. initCommentView must then inflate the stub and bind the list, header and
 * counters before setData, setCommentCount or setMovieCommentName are used; isCommentViewInited
 * reports whether that has happened. Selection and scroll callbacks update the counter and, near
 * the end of a long list, post message 100027 to the injected Handler, guarded by isRequestIng
 * until the caller clears it.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.adapter.DoubanCommentAdapter;
import com.smart.comprehensive.autofit.AutoListView;
import com.smart.comprehensive.douban.bean.DoubanCommentBean;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;

public class DoubanCommentsView extends RelativeLayout implements AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private AutoListView commentList;
	private DoubanCommentAdapter adapter;

	/**
	 * Receives the load-more requests; while it is null, selection and scrolling never ask for
	 * more comments.
	 */
	private Handler mHandler;

	// 详情界面评论
	private View rootCommmentView;
	private TextView movieName;
	private TextView currentCommentPosition;
	private TextView currentCommentCount;
	private String doubanid;
	private int mCurrentIndex;
	private View topView;
	private View noCommentAlertView;
	/**
	 * Starts as an empty list so the selection and scroll handlers can read its size before any
	 * data arrives; setData replaces it with the caller's own list object.
	 */
	private ArrayList<DoubanCommentBean> datas = new ArrayList<DoubanCommentBean>();
	private LayoutInflater inflater;
	private ImageView photoWarningView;
	private String commentName;
	/**
	 * Set to true when a load-more message is posted and cleared only through setRequestIng, so
	 * the caller must reset it after handling a request or no further requests are sent.
	 */
	private boolean isRequestIng = false;
	/**
	 * True only while the last setData call received a non-empty list, which stops
	 * startCommentLoadAnimation from showing the spinner over loaded comments.
	 */
	private boolean hasSetData = false;
	private AnimImageView commentLoadingAnimation = null;

	public DoubanCommentsView(Context context){
		super(context);
		mContext = context;
		initView();
	}

	public DoubanCommentsView(Context context, AttributeSet attrs){
		super(context, attrs);
		mContext = context;
		initView();
	}

	public DoubanCommentsView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public void setHandler(Handler hander){
		this.mHandler = hander;
	}

	public void setData(ArrayList<DoubanCommentBean> data, boolean isreset){
		this.datas = data;
		if(!SteelDataType.isEmpty(data)){
			showCommenTopView();
			hideNoCommentAlert();
		}
		// Creates the adapter on the first call if initCommentView has not done so; otherwise it
		// hands the new list to the existing adapter.
		if(adapter == null && mContext != null){
			adapter = new DoubanCommentAdapter(mContext, datas);
			commentList.setAdapter(adapter);
		}else{
			adapter.setDoubanData(datas);
		}
		// With isreset and a non-empty list, the selection jumps back to the first comment.
		if(isreset && datas != null && datas.size() > 0){
			commentList.setSelection(0);
		}
		if(!SteelDataType.isEmpty(data)){
			hasSetData = true;
			stopCommentLoadAnimation();
		}else{
			hasSetData = false;
		}
	}

	public void initView(){
		inflater = LayoutInflater.from(mContext);
		rootCommmentView = inflater.inflate(R.layout.douban_coment_layout, null);
		this.commentLoadingAnimation = (AnimImageView) rootCommmentView.findViewById(R.id.comment_loading_view);
		this.addView(rootCommmentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
	}

	public void clearInfoView(){
		hideCommentTopView();
		// Passing an empty list with reset also clears hasSetData, so the loading animation can be
		// shown again.
		setData(new ArrayList<DoubanCommentBean>(), true);
	}

	public void showNoCommentAlert(){
		if(noCommentAlertView != null && noCommentAlertView.getVisibility() != View.VISIBLE){
			clearInfoView();
			noCommentAlertView.setVisibility(View.VISIBLE);
			// Focus is requested both in touch mode and normally, so the notice takes focus either
			// way.
			noCommentAlertView.requestFocusFromTouch();
			noCommentAlertView.requestFocus();
		}
	}

	public void hideNoCommentAlert(){
		if(noCommentAlertView != null && noCommentAlertView.getVisibility() == View.VISIBLE){
			noCommentAlertView.setVisibility(View.GONE);
			noCommentAlertView.clearFocus();
		}
	}

	public void hideCommentTopView(){
		if(topView != null && topView.getVisibility() == View.VISIBLE){
			topView.setVisibility(View.GONE);
		}
	}

	public void showCommenTopView(){
		if(topView != null && topView.getVisibility() != View.VISIBLE){
			topView.setVisibility(View.VISIBLE);
		}
	}

	public void initCommentView() {
		ViewStub commentstub = (ViewStub) rootCommmentView.findViewById(R.id.detail_comment_content_viewstub);
		commentstub.inflate();
		topView = rootCommmentView.findViewById(R.id.details_douban_top_view);
		noCommentAlertView = rootCommmentView.findViewById(R.id.no_comment_alert_view);
		movieName = (TextView) rootCommmentView.findViewById(R.id.details_douban_title);
		currentCommentPosition = (TextView) rootCommmentView.findViewById(R.id.details_douban_comments_current);
		currentCommentCount = (TextView) rootCommmentView.findViewById(R.id.details_douban_comments_total);
		commentList = (AutoListView) rootCommmentView.findViewById(R.id.details_douban_comments_lv);
		adapter = new DoubanCommentAdapter(mContext, datas);
		commentList.setAdapter(adapter);
		commentList.setOnItemSelectedListener(this);
		commentList.setOnScrollListener(this);
		photoWarningView = (ImageView) rootCommmentView.findViewById(R.id.playtv_moment_left_photo);
	}

	public void commentViewRequestFocus(){
		if(commentList != null){
			commentList.requestFocusFromTouch();
		}
	}

	public void startCommentLoadAnimation(){
		DebugUtil.i("loadtrace", "===commentLoadingAnimation===" + commentLoadingAnimation + "===hasSetData===" + hasSetData);
		if(commentLoadingAnimation != null)
		{
			// Starts only when no data has been set and the no-comment notice is absent or hidden,
			// so the spinner never covers loaded comments or the empty notice.
			if(!hasSetData && (noCommentAlertView == null || noCommentAlertView.getVisibility() != View.VISIBLE)){
				commentLoadingAnimation.setVisibility(View.VISIBLE);
				commentLoadingAnimation.startAnimation();
			}
		}
	}

	public void stopCommentLoadAnimation(){
		// A spinner that is visible but not running is left visible.
		if(commentLoadingAnimation != null && commentLoadingAnimation.isAnimationRunning()){
			commentLoadingAnimation.stopAnimation();
			commentLoadingAnimation.setVisibility(View.GONE);
		}
	}

	/**
	 *
	 * 方法 : resetCommentView(void)，重置评论
	 * 参数 : void
	 * 返回 : void
	 * 权限 : public
	 */
	public void resetCommentView(){
		if(commentList != null){
			// Empties the adapter and blanks the header and counter, but leaves the datas field
			// holding the previous list.
			if(adapter != null){
				adapter.setDoubanData(new ArrayList<DoubanCommentBean>());
			}
			setMovieCommentName("");
			setCommentCount(0, 0);
		}
	}

	public boolean isCommentViewInited(){
		return (rootCommmentView != null && commentList != null);
	}

	public int getCommentsCount(){
		int number = 0;
		if(adapter != null){
			number = adapter.getCount();
		}

		DebugUtil.i("GGGG", "===getCommnetsAdapterCount===");
		return number;
	}

	public void setMovieCommentName(String name){
		movieName.setText(name);
	}

	public void setCommentCount(int current, int totleCount){
		// Stored so that onScroll can redisplay the same position with the latest total.
		mCurrentIndex = current;
		currentCommentPosition.setText(current + "");
		currentCommentCount.setText(totleCount + "条");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
		int totalNumber = datas.size();
		// Positions are zero-based, so the counter shows position + 1; for example, position 4 of
		// 30 shows 5 and 30条.
		if(position < totalNumber){
			setCommentCount(position + 1, totalNumber);
		}
		// near the end of the list, ask the handler to load more comments
		if(position > totalNumber - 10 && !isRequestIng && totalNumber >= 30){
			// With 30 comments, the request fires for positions 21 to 29, since the position must
			// exceed 30 - 10 = 20; lists under 30 never trigger it. removeMessages drops any
			// request still queued before a new one is sent, carrying the current size in arg1 as
			// the offset.
			if(mHandler != null && !isRequestIng){
				mHandler.removeMessages(100027);
				isRequestIng = true;
				Message mag = new Message();
				mag.what = 100027;
				mag.arg1 = datas.size();
				mHandler.sendMessage(mag);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent){

	}

	public String getCommentName(){
		return commentName;
	}

	public void setCommentName(String commentName){
		this.commentName = commentName;
		this.setMovieCommentName(commentName);
	}

	public boolean isRequestIng(){
		return isRequestIng;
	}

	public void setRequestIng(boolean isRequestIng){
		this.isRequestIng = isRequestIng;
	}

	public String getDoubanid(){
		return doubanid;
	}

	public void setDoubanid(String doubanid){
		this.doubanid = doubanid;
	}

	public void setWarningHide(int isVisibility){
		photoWarningView.setVisibility(isVisibility);
	}

	public void onExit(){
		if(adapter != null){
			adapter.onExit();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
		// movieIndex is the index just past the last visible row.
		int movieIndex = firstVisibleItem + visibleItemCount;
		// Redraws the counter from the stored index, so after resetCommentView sets it to 0 the
		// counter shows 0 against the current total.
		if(datas != null && mCurrentIndex < datas.size()){
			setCommentCount(mCurrentIndex, datas.size());
		}
		if(adapter != null){
			int totalNumber = adapter.getCount();
			// Requests more only when the adapter holds over 30 rows and fewer than 15 remain
			// below the visible ones. For example, with 40 rows, first visible 20 and 6 visible,
			// movieIndex is 26 and 40 - 26 = 14, so a request is sent.
			if(totalNumber > 30 && movieIndex <= totalNumber && totalNumber - movieIndex < 15){
				if(mHandler != null && !isRequestIng){
					isRequestIng = true;
					mHandler.removeMessages(100027);
					Message mag = new Message();
					mag.what = 100027;
					mag.arg1 = datas.size();
					mHandler.sendMessage(mag);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState){

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		int totalNumber = datas.size();
		if(position < totalNumber){
			setCommentCount(position + 1, totalNumber);
		}
	}

}
