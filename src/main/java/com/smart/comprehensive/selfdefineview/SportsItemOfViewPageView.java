/*
 * Lays out sports program tiles on one page of a pager as a grid of five columns, positioned by
 * margins, and handles remote-control focus, scaling effects, poster loading and clicks.
 * Construction reads sizes, quality and source order from the screen helper, the launcher settings
 * and the application, and requires the context to be a SportsActivity, whose handler receives
 * every status message. A click first stores a single-volume MvProgram in
 * GetMvBaseVolume.detailMvProgram and then opens MVPlayVideoActivity. Meanwhile a background
 * thread requests play addresses, builds per-quality URL models into that stored program and
 * broadcasts "bd.get.playurl.success". Poster loading works only after setImageLoadProperty has
 * supplied the loader, config and callback.
 */
package com.smart.comprehensive.selfdefineview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.comprehensive.activity.MVPlayVideoActivity;
import com.smart.comprehensive.activity.SportsActivity;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.autofit.AutoFitItem;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.biz.GetLauncherPropertiesBiz;
import com.smart.comprehensive.biz.GetMvBaseVolume;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.model.QuanlityUrlModel;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.smart.comprehensive.net.VoiceResponse;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.JsonUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SportsItemOfViewPageView extends FrameLayout{
	/**
	 * These dimensions are static, so every instance shares them and each constructor recomputes
	 * them from GetScreenSize; tempWidth and tempHeight are the column and row step, while
	 * itemWidth and itemHeight are the tile size, which is larger than the step (286 against 240
	 * before scaling), so neighbouring tiles overlap.
	 */
	private static int tempWidth;
	private static int tempHeight;
	private static int first_margin_left;
	private static int itemWidth;
	private static int itemHeight;
	private static int indexOfFocused =-1;
	private View currentFocusView;

	private Context mContext;
	/**
	 * Source ids in preference order; each is a bit flag tested against a program's sourcegroup
	 * mask in sortVoiceSource, and the first match becomes the source requested for playback.
	 */
	public long[] serviceSourceSortArrayLongs;
	private Bitmap defaultLoadBitmap;
	private FinalBitmap xBitmapUtils = null;
	private BitmapCallBack xCallback = null;
	private boolean isXiri = false;

	private BitmapDisplayConfig displayConfig = null;
	private MvApplication mvApplication;
	private Handler mHandler = null ;
	/**
	 * Keys are tile titles with punctuation and spaces removed, values are {indexOfPage, pos}; a
	 * second tile whose cleaned title matches an earlier one replaces that entry.
	 */
	private Map<String , int[]> map = new HashMap<String , int[]>();
	private ScaleAnimEffect mScaleAnimEffect;
	private GetLauncherPropertiesBiz mGetLauncherPropertiesBiz = null;
	/**
	 * Quality code sent as "definition" in the play address request, one of 8, 4, 2 or 1 after
	 * transformQuality.
	 */
	private int defaultQuantity =4;
	private HashMap<Integer, String> quantity_id_name_map = null;
	/**
	 * isRight and isLeft are set through setLastPage and setFirstPage and make the key listener
	 * swallow moves past the right or left edge of the whole pager.
	 */
	private boolean isRight = false;
	private boolean isLeft = false;
	/**
	 * Number of tiles added so far; the key listener derives the last position on the page from
	 * it.
	 */
	private int count = 0;
	public SportsItemOfViewPageView(Context context) {
		super(context);
		init(context);
	}

	public SportsItemOfViewPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public SportsItemOfViewPageView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 设置图片载入参数
	 * @param xBitmap
	 * @param config
	 * @param xBack
	 * @param defaultLoadBitmap
	 */
	public void setImageLoadProperty(FinalBitmap xBitmap, BitmapDisplayConfig config , BitmapCallBack xBack , Bitmap defaultLoadBitmap){
		
		this.xBitmapUtils = xBitmap;
		this.displayConfig = config;
		this.xCallback = xBack;
		this.defaultLoadBitmap = defaultLoadBitmap;
	}
	
	
	/**
	 * 添加体育节目项视图
	 * @param pos
	 * @param indexOfPage
	 * @param map
	 */
	public void addSportsItemView(final int pos , final int indexOfPage , Map<String , Object> map ){
		// A null map adds no tile and leaves count unchanged.
		if(map == null){
			return;
		}
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(itemWidth, itemHeight);
		// Positions run row by row in five columns: pos 7 gives k = 2 and m = 1, so the tile sits
		// two column steps right of first_margin_left and one row step down.
		int k = pos % 5;
		int m = pos / 5;
		
		lp.leftMargin = first_margin_left + tempWidth * k ;
		lp.topMargin =  tempHeight * m ;
	
		AutoFitItem view = new AutoFitItem(mContext);
		final RelativeLayout secondLayout = (RelativeLayout) view.findViewById(R.id.auto_content_layout);
		RelativeLayout scaleLayout = (RelativeLayout) view.findViewById(R.id.auto_scale_layout);
		TextView titleText = (TextView) view.findViewById(R.id.auto_outer_title);
		String text = "";
		if(map.containsKey("name")){
			text = (String) map.get("name");
		}
		titleText.setText(text);
		// The cleaned title keeps only what the pattern does not match, so "Team A: Team B"
		// becomes "TeamATeamB"; the listed punctuation in ASCII and full-width forms and plain
		// spaces are removed.
		String temp = text.replaceAll("(\\\uff1a|\\!|\\\uff01|\\\uff0c|\\\u00b7|\\:|\\,|\\(|\\)|\\+|\\.|\\\")|\\ ", "");
		this.map.put(temp, new int[]{indexOfPage,pos});
		// The position tag on the tile root is what findViewWithTag matches in setFocusedView and
		// xiriSomeOneTV, and what the key listener reads back from the content layout's parent.
		view.setTag(pos);
		scaleLayout.setTag(pos);
		// The title view carries the poster path so loadImages can find it later without the data
		// map.
		titleText.setTag(map.get("imgpath"));
		
		// The whole data map rides on the focusable content layout and is read back by the click
		// listener.
		secondLayout.setTag(map);
		secondLayout.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The last position on the page when it holds at most ten tiles: with 7 tiles
				// added, value is 6.
				int value = (getCount()-1)%10 ;
				final int position = SteelDataType.getInteger(((View)((RelativeLayout)v).getParent()).getTag());
				if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_DPAD_UP){//控制向上
					//锁定第一排
					if(position ==0 ||position==1||position==2||position==3||position==4){
						mHandler.sendEmptyMessage(18);
						return true;
					}
				}else if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT){//控制向右

					// Only on the last page, a right key at the final tile or at the end of a row
					// is consumed so focus stays put.
					if(isRight &&(value==position||position == 4||position == 9)){
						return true;
					}
				}else if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode ==KeyEvent.KEYCODE_DPAD_LEFT){//控制向左
					// Only on the first page, a left key at the start of either row is consumed.
					if(isLeft &&(position == 0||position == 5)){
						return true;	
					}
				}
				// Inside a row, left and right move to the neighbour here: the ViewPager would page,
				// as it compares the lefts of the items' layouts, which are the same in every item.
				if(event.getAction()==KeyEvent.ACTION_DOWN && (keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT&&position%5!=4 || keyCode ==KeyEvent.KEYCODE_DPAD_LEFT&&position%5!=0)){
					setFocusedView(keyCode ==KeyEvent.KEYCODE_DPAD_RIGHT ? position+1 : position-1);
					return true;
				}
				// Unconsumed keys, such as down, and right or left at a row end on inner pages, go
				// on to the framework's own focus search.
				return false;
			}
		});
		
		// Focus changes drive the scale, border and shadow effects in handleOnfocusChange.
		secondLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				handleOnfocusChange( v, hasFocus);
			}
		});
		
		secondLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RelativeLayout layout = (RelativeLayout) v ;
				
				Map<String, Object> itemInfo = (Map<String, Object>) layout.getTag();
				if(itemInfo!=null){
					// putDatas must run before startGetPlayUriThread, because the thread reads
					// GetMvBaseVolume.detailMvProgram and its "1-1" volume list; the player
					// activity starts while addresses are still being fetched, and they arrive
					// later by broadcast.
					putDatas(itemInfo);
					startPlayVideo(itemInfo);	
					startGetPlayUriThread(itemInfo);
				}else{
					// Without a data map, message 2 with a "cannot play, try later" text goes to
					// the activity handler and nothing starts.
					mHandler.obtainMessage(2, "视频无法播放，请稍后重试").sendToTarget();
				}
			
			}
		});
		
		secondLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				boolean flag = false;
				// A touch press clicks at once and consumes the event; other touch actions return
				// false and are left to the framework.
				if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
					view.performClick();
					flag = true;
				}
				return flag;
			}
		});
		
		// Counted before addView, so getCount already includes this tile once the method returns.
		count ++;
		addView(view, lp);
	}
	
	public int getCount(){
		
		return count;
	}
	
	/**
	 * Walks every tile and starts a poster load for each whose poster tag does not read as true;
	 * nothing is loaded unless both displayConfig and xCallback were set through
	 * setImageLoadProperty, and an empty image path is skipped.
	 */
	public void loadImages(){
		 for (int i = 0; i < getChildCount(); i++) {
			 View tempView = getChildAt(i);
			 if(tempView ==null){
				 continue;
			 }
			 ImageView imageView = (ImageView) tempView.findViewById(R.id.auto_poster_layout);
			 if(SteelDataType.getBoolean(imageView.getTag())){
				 continue;
			 }
			 String imagePath = SteelDataType.getString(getChildAt(i).findViewById(R.id.auto_outer_title).getTag());
			 if(!SteelDataType.isEmpty(imagePath)){
				 if(displayConfig!=null &&xCallback!=null){
					 xBitmapUtils.display(imageView, imagePath, displayConfig, xCallback );
				 }
			 }
		 }
	}
	
	/**
	 * 释放图片占用内存
	 */
	public void recycleImages(){
		// Only posters that currently hold a drawable are touched: the drawable's callback is
		// detached, the default bitmap shown, and the tag set to false so the next loadImages
		// fetches the poster again.
		DebugUtil.i("lanmo", "===recycleImages===");
		 for (int i = 0; i < getChildCount(); i++) {
			 ImageView imageView = (ImageView) getChildAt(i).findViewById(R.id.auto_poster_layout);
			 Drawable drawable =imageView.getDrawable();
			if(drawable!=null){
				drawable.setCallback(null);
				imageView.setImageBitmap(defaultLoadBitmap);
				imageView.setTag(false);
			}
		 }
	}

	/**
	 * Returns the live name map, so changes made by callers affect this view.
	 */
	public Map<String , int[]> getList(){
		return map;
	}
	
	public String [] getNames(){
		// Names come out in HashMap order, which does not follow tile positions.
		String [] names = map.keySet().toArray(new String[0]);
		return names;
	}
	
	private void initQuantityIdNameMap(){
		quantity_id_name_map = new HashMap<Integer, String>();
		quantity_id_name_map.put(4, "超清");
		quantity_id_name_map.put(1, "标清");
		quantity_id_name_map.put(2, "高清");
		quantity_id_name_map.put(8, "蓝光");
	}
	/**
	 * Builds a program holding one group "1-1" with one volume from the tile data, maps that
	 * volume id to its matching sources, and stores it in the static
	 * GetMvBaseVolume.detailMvProgram, replacing any earlier program; it is marked playable when
	 * at least one source matches.
	 */
	private void putDatas(Map<String, Object> data) {
		MvProgram mProgram = new MvProgram();
		mProgram.setImgurl(SteelDataType.getString(data.get("imgpath")));
		// <卷ID, 该卷源列表>
		LinkedHashMap<String, LinkedList<String>> vo_source_map = new LinkedHashMap<String, LinkedList<String>>();
		// 多卷Map，key：组号 value：分类列表
		HashMap<String, ArrayList<MvVolumelist>> allVolumeListMap = new HashMap<String, ArrayList<MvVolumelist>>();
		ArrayList<String> allGroupList = new ArrayList<String>();

		mProgram.setAllVarietyVolumeListMap(allVolumeListMap);
		mProgram.setAllVolumeGroupList(allGroupList);
		mProgram.setVo_source_map(vo_source_map);

		LinkedList<String> sourceList = sortVoiceSource(SteelDataType.getLong(data.get("sourcegroup")), serviceSourceSortArrayLongs);// 取出当前卷所在组的源列表
		ArrayList<MvVolumelist> voList = new ArrayList<MvVolumelist>();
		MvVolumelist mvVolumelist = new MvVolumelist();

		mProgram.setGroupid("1024");

		mProgram.setMvname((String) data.get("name"));
		mProgram.setMvid((String) data.get("mvid"));

		mvVolumelist.setMvid((String) data.get("mvid"));
		mvVolumelist.setVolumeid((String) data.get("volumeid"));
		mvVolumelist.setVolumeindex((String) data.get("index"));
		mvVolumelist.setSourcegroup((String) data.get("sourcegroup"));
		mvVolumelist.setgroupInfo("1-1");
		voList.add(mvVolumelist);

		allVolumeListMap.put("1-1", voList);
		allGroupList.add("1-1");
		vo_source_map.put((String) data.get("volumeid"), sourceList);

		if (sourceList != null && sourceList.size() > 0 && !mProgram.getMovieCanPlay()) {
			mProgram.setMovieCanPlay(true);
		}
		GetMvBaseVolume.detailMvProgram = mProgram;

	}
	/**
	 * Returns, in the order of source_sort_list, each id whose bits are all contained in the mask:
	 * with list {2, 1, 4} and mask 5 the result is ["1", "4"]; a null list gives an empty result.
	 */
	public LinkedList<String> sortVoiceSource(long sourecList, long[] source_sort_list) {
		LinkedList<String> sort_range_source_list = new LinkedList<String>();
		if (source_sort_list != null) {
			int l = source_sort_list.length;
			for (int i = 0; i < l; i++) {
				if ((source_sort_list[i] & sourecList) == source_sort_list[i]) {
					sort_range_source_list.add(String.valueOf(source_sort_list[i]));
				} else {
					continue;
				}
			}
			return sort_range_source_list;
		} else {
			return sort_range_source_list;
		}
	}
	/**
	 * 让指定位置的影片获得焦点，并延时向Handler发送消息24
	 * @param index
	 * @return 该影片之前是否已有焦点
	 */
	public boolean xiriSomeOneTV(int index){

		// The lookup matches the Integer position tag set in addSportsItemView, so an index with
		// no tile on this page does nothing and returns false.
		FrameLayout rootView = (FrameLayout) this.findViewWithTag(index);
		boolean isFocused = false;
		if(rootView!=null){
			RelativeLayout focusedView = (RelativeLayout) rootView.findViewById(R.id.auto_content_layout);
			// The result reports the focus state before requestFocus, not after.
			if(focusedView.isFocused()){
				isFocused = true;
			}
			focusedView.requestFocus();
			Message message = Message.obtain();
			message.what = 24;
			message.obj = focusedView;
			// Message 24 carries the content layout and is delivered 400 ms after focus is
			// requested.
			mHandler.sendMessageDelayed(message, 400);
		}
		return isFocused;
	}
	
/**
 * Moves focus to the tile at index on this page; an index without a tile is ignored.
 */
public void setFocusedView(int index){
		
		FrameLayout rootView = (FrameLayout) this.findViewWithTag(index);
		if(rootView!=null){
			RelativeLayout focusedView = (RelativeLayout) rootView.findViewById(R.id.auto_content_layout);
			focusedView.requestFocus();
		}
	}
	
	private void init(final Context ctx){
		mContext = ctx;
		initQuantityIdNameMap();
		// The casts require the context to be a SportsActivity whose application is an
		// MvApplication; any other context fails here.
		mHandler = ((SportsActivity) mContext).getHandler();
		mvApplication =(MvApplication)((SportsActivity)ctx).getApplication();
		serviceSourceSortArrayLongs = mvApplication.getSourceSortArrays();
		mGetLauncherPropertiesBiz = new GetLauncherPropertiesBiz(ctx);
		mGetLauncherPropertiesBiz.getLauncherProperties();
		// The launcher setting 0 to 3 is mapped to quality codes 8, 4, 2 and 1; any other setting
		// gives 4.
		defaultQuantity = mGetLauncherPropertiesBiz.getQuality();
		
		defaultQuantity = transformQuality(defaultQuantity);
		if(defaultQuantity == 0){
			defaultQuantity = 4;
		}
		mScaleAnimEffect = new ScaleAnimEffect();
		// A 1920-pixel-wide screen uses a left margin of 8 scaled units, every other width 4.
		if(GetScreenSize.widthPixels ==1920){
			first_margin_left = GetScreenSize.autofitX(8);
		}else{
			first_margin_left = GetScreenSize.autofitX(4);
		}
		tempWidth = GetScreenSize.autofitX(240);
		tempHeight = GetScreenSize.autofitY(215);
		
		itemWidth = GetScreenSize.autofitX(286);
		itemHeight = GetScreenSize.autofitY(244);
		
		// When the application supplies no source order, this built-in order is used for matching
		// and for choosing the first source.
		if (serviceSourceSortArrayLongs==null) {
			serviceSourceSortArrayLongs =new long[] { 0L, 1L, 2L, 4L, 8L, 16L, 32L, 64L, 128L, 256L, 512L, 1024L,
					2048L, 4096L, 16384L, 32768L, 65536L };
		}
		
	}
	
	public int getIndexOfFocusedItem(){
		return indexOfFocused;
	}
	
	/**
	 * Maps the launcher setting to a quality code: 0 gives 8, 1 gives 4, 2 gives 2, 3 gives 1,
	 * anything else 4.
	 */
	private int transformQuality(int definition){
		int quality = 4;
		switch (definition) {
		case 0:
			quality = 8;
			break;
		case 1:
			quality = 4;
			break;
		case 2:
			quality = 2;
			break;
		case 3:
			quality = 1;
			break;
		default:
			break;
		}
		return quality;
	}
	
	public void setLastPage(boolean temp){
		isRight = temp ;
	}
	
	public void setFirstPage(boolean temp){
		isLeft = temp ;
	}
	private void handleOnfocusChange(View view , boolean isR){
		// The focused view is the content layout; its grandparent holds the white border, and the
		// shadow is searched for from one level above that.
		View parentView = (View)view.getParent().getParent();
		final View whiteBorder = parentView.findViewById(R.id.auto_whiteborder);
		View shadowView = (View)parentView.getParent();
		shadowView = shadowView.findViewById(R.id.auto_shawdow);
		Log.i("aaa","onfocus-----"+isR);
		if(isR){
			
			// Remembered for getCurrentFocusView and not cleared when focus leaves.
			currentFocusView = view ;
			showOnFocusAnimation(parentView , shadowView , view  , whiteBorder);
			
		}else{//取消聚焦
			showLooseFocusAinimation(view , shadowView ,whiteBorder);
			
		}
		
	}
	private void showOnFocusAnimation(View allView , final View shawdowView , View scaleView , final View whiteBorder){
		// Bringing the tile to the front lets the enlarged tile draw over its overlapping
		// neighbours.
		allView.bringToFront();
		Log.i("aaa","showOnfocusAnimation");
		// Scales from 1.0 to 1.08 on both axes over 100 ms; the white border appears and is raised
		// only when the animation ends.
		mScaleAnimEffect.setAttributs(1.0f, 1.08f, 1.0f, 1.08f, 100);
		Animation scaleAnim = mScaleAnimEffect.createAnimation();

		scaleAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnimation) {

			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {

			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {
			Log.i("aaa","set end");
				whiteBorder.setVisibility(View.VISIBLE);
				whiteBorder.bringToFront();
			}
		});
		scaleView.startAnimation(scaleAnim);
	}
	
	private void showLooseFocusAinimation(View scaleView , View shawdowView , View whiteBorder){
		// Shrinks from 1.08 back to 1.0 over 100 ms, while the border and shadow are hidden at
		// once rather than at the end of the animation.
		mScaleAnimEffect.setAttributs(1.08f, 1.0f, 1.08f, 1.0f, 100);
		Animation scaleAnim = mScaleAnimEffect.createAnimation();
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation paramAnimation) {

			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {

			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {

			}
		});
		// The poster is made visible again before the shrink starts.
		scaleView.findViewById(R.id.auto_poster_layout).setVisibility(View.VISIBLE);
		scaleView.startAnimation(scaleAnim);
		
		shawdowView.setVisibility(View.INVISIBLE);
		whiteBorder.setVisibility(View.INVISIBLE);
	}

	public void setXiri(boolean isXiri){
		this.isXiri = isXiri;
	}
	
	/**
	 * The loader reference is cleared after closing, so clearMemoryCache and any poster loading
	 * need a new setImageLoadProperty call first.
	 */
	public void imageLoadDestory(){
		xBitmapUtils.closeCache();
		xBitmapUtils.onDestroy();
		xBitmapUtils = null;
	}
	
	public void clearMemoryCache(){
		xBitmapUtils.clearMemoryCache();
	}
	/**
	 * 直接进入播放页面
	 */
	private void startPlayVideo(Map<String , Object> data){
		// Starts playback from time 0 with group "1024", player type 0, an empty volume id, the
		// tile's index (defaulting to "1") and the first matching source.
		Intent intent = new Intent();
		intent.setClass((SportsActivity) mContext, MVPlayVideoActivity.class);
		intent.putExtra("playtime", "0");
		String volumeid = null;
		String mvid = null;
		String mvname = null;
		String index = null;
		if(data.containsKey("volumeid")){
			volumeid = (String) data.get("volumeid");
		}
		
		if(SteelDataType.isEmpty(volumeid)){
		
		}
		if(data.containsKey("mvid")){
			mvid = (String) data.get("mvid");
		}
		
		if(data.containsKey("name")){
			mvname = (String) data.get("name");
			intent.putExtra("mvname", mvname);
		}
		
		if(data.containsKey("index")){
			index = (String) data.get("index");
		}
		if(SteelDataType.isEmpty(index)){
			index = "1";
		}
		intent.putExtra("groupid", "1024");
		intent.putExtra("playerType", 0);	
		intent.putExtra("volumeid","");
		intent.putExtra("volumeindex",index);
		intent.putExtra("mvid",mvid);
		// get(0) needs at least one source matching the tile's sourcegroup; with none it throws
		// IndexOutOfBoundsException before the activity starts.
		intent.putExtra("sourceid",sortVoiceSource(SteelDataType.getLong(data.get("sourcegroup")), serviceSourceSortArrayLongs).get(0));
		intent.putExtra("isXiri", isXiri);
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		mContext.startActivity(intent);
	}
	
	/**
	 * Attaches defUrl to the existing model under definitionModel with the same language and
	 * source, creating its URL list when absent and skipping duplicates; when no list is stored
	 * under the key or no model matches, the URL is not recorded anywhere.
	 */
	private void addUrlToModel(String defUrl , String language , String source , String definitionModel ,LinkedHashMap<String, Object> urlHashMap ){
		
		@SuppressWarnings("unchecked")
		ArrayList<QuanlityUrlModel> quaModels = (ArrayList<QuanlityUrlModel>) urlHashMap.get(definitionModel);
		if(quaModels==null){
			quaModels = new ArrayList<QuanlityUrlModel>();
		}
		for(int i=0;i<quaModels.size();i++){
			//遍历model找到那个和源信息相同的，找到后将url添加到模型中
			QuanlityUrlModel tepModel = quaModels.get(i);
			String defLang = tepModel.getLanguage();
			String defSource = tepModel.getSourceId();
			if(language !=null && language.equals(defLang) && source!=null && source.equals(defSource)){
				ArrayList<String> urlList = tepModel.getUrlList();
				if(urlList == null){
					urlList = new ArrayList<String>();
					urlList.add(defUrl);	
					tepModel.setUrlList(urlList);
				}else if(!urlList.contains(defUrl)){
					urlList.add(defUrl);
				}
				break;
			}
		}
	}
	
	/**
	 * {@link SportsItemOfViewPageView#startPlayVideo(Map)} 提前获取播放数据的方法
	 * @param map
	 */
	@SuppressWarnings("unchecked")
	private void startGetPlayUriThread(final Map<String , Object> map) {
		// Runs on a worker thread, so all status goes back through mHandler, where message 17
		// reports every failure path, and success is announced by broadcast.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				LinkedHashMap<String, Object> resultMap = null;
				String volumeid = (String) map.get("volumeid");
				String index = (String) map.get("index");
				String mvid = (String) map.get("mvid");

				// Computed the same way as in startPlayVideo, so the request asks for the source
				// the player was started with.
				String currentSourceId = sortVoiceSource(
								SteelDataType.getLong(map.get("sourcegroup")),
								serviceSourceSortArrayLongs).get(0);
				Map<String, Map<String, String>> paraMap = null;
				MvVolumelist volumelist = null;
				String groupid ="1024";
				Intent playIntent = new Intent("bd.get.playurl.success");
				String url =  null;
				// Without a stored program resultMap stays null and the thread ends with message
				// 17.
				if(GetMvBaseVolume.detailMvProgram!=null){
					paraMap = getPlayUrlExtrasByVoloumeId(mvid, groupid, volumeid, index, currentSourceId,
							defaultQuantity + "");
					
					if(paraMap==null){
						mHandler.sendEmptyMessage(17);
						return;
					}
					
					GetMvBaseVolume.detailMvProgram.setLanguageMap(volumeid, index, paraMap);
					// The single volume created by putDatas, which receives the URL models.
					volumelist = GetMvBaseVolume.detailMvProgram.getAllVarietyVolumeListMap().get("1-1").get(0); // 封装请求地址的对象
				
					Map<String, String> infos = paraMap.get("infos");
					if(infos==null){
						mHandler.sendEmptyMessage(17);
						return;
					}
					String keyString = infos.get("keyinfo");
					String valueString = infos.get("valueinfo");
					String langString = infos.get("langinfo");
					if (keyString != null && valueString != null && langString != null) {
						LinkedHashMap<String, Object> urlHashMap = new LinkedHashMap<String, Object>();
						String sourceId = infos.get("sourceid");
						String mvIdResponse = infos.get("mvid");
						String responseUrl = infos.get("url");
						// The three strings are parallel colon-joined lists from
						// getPlayUrlExtrasByVoloumeId, such as keys "2:4", values "15:15", langs
						// "a:b"; entry i pairs source, quality mask and language.
						String[] keys = keyString.split(":");
						String[] values = valueString.split(":");
						String[] langs = langString.split(":");
						if ((null!= keys) && (null!= values) && (null!= langs)) {
							if ((keys.length == values.length) && (keys.length == langs.length)) {
								for (int i = 0; i < keys.length; i++) {
								
									// Only entries for the requested source build models; a mask
									// of 15 yields one model in each of the four quality lists for
									// that language.
									if (keys[i].equals(currentSourceId)) { 
										// 当相等时才去显示各个画质
										List<Integer> quaList = getqualityByindex(values[i]);
										for (int j = 0; j < quaList.size(); j++) {
											int qua = quaList.get(j);
											QuanlityUrlModel quaModel = new QuanlityUrlModel();
											quaModel.setSourceId(keys[i]);// 设置源
											quaModel.setUrlList(null);// 设置源下的url
											quaModel.setLanguage(langs[i]);
											quaModel.setQuality(qua);// 设置构建画质
											switch (qua) {
											case 4: // 超清
												insertOrUpdateDataToMap(quaModel, "hd2_url_model", urlHashMap);
												break;
											case 2: // 高清
												insertOrUpdateDataToMap(quaModel, "hd_url_model", urlHashMap);
												break;
											case 1: // 标清
												insertOrUpdateDataToMap(quaModel, "sd_url_model", urlHashMap);
												break;
											case 8: // 蓝光
												insertOrUpdateDataToMap(quaModel, "bd_url_model", urlHashMap);
												break;
											default:
												break;
											}
										}
									}
								}
							}
						}
						// When the response holds no URL, a single empty address is used, which
						// later ends the thread with message 17 before any broadcast.
						String[] urls = JsonUtil.arrayToString(responseUrl);
						if (null == urls || urls.length == 0) {
							urls = new String[1];
							urls[0] = "";
						}
						String definitionReq = infos.get("definition");
						String languageReq = infos.get("languagename");
						// 获取对应的sumdefinition
						String sumDefinition = infos.get("sumDefinition");
						if (paraMap != null ) {
							// Updates sumDefinition for the response's source only inside a
							// language entry that already lists that source.
							Map<String, String> tempMap = paraMap.get(languageReq);
							if (tempMap != null) {
								if (tempMap.containsKey(sourceId)) {
									tempMap.put(sourceId, sumDefinition);
								}
							}

						}
						// 取第一个地址
						url = urls[0];
						playIntent.putExtra("sourceid", sourceId);
						playIntent.putExtra("quastate", definitionReq);
						playIntent.putExtra("lang", languageReq);
						playIntent.putExtra("url", urls[0]);
						Log.i("aaa","sourceid===" +sourceId + "--mvid===" +mvIdResponse + "---url===" +responseUrl + "---quastate===" + definitionReq + "---language===" + languageReq);
						// The response's definition selects which quality list receives the URLs,
						// and each URL is attached only to a model with the response's language
						// and source.
						if ("1".equals(definitionReq)) { // 标清
							for (int i = 0; i < urls.length; i++) {
								addUrlToModel(urls[i], languageReq, sourceId, "sd_url_model", urlHashMap);
							}
						} else if ("2".equals(definitionReq)) { // 高清
							for (int i = 0; i < urls.length; i++) {
								addUrlToModel(urls[i], languageReq, sourceId, "hd_url_model", urlHashMap);
							}

						} else if ("4".equals(definitionReq)) { // 超清
							for (int i = 0; i < urls.length; i++) {
								addUrlToModel(urls[i], languageReq, sourceId, "hd2_url_model", urlHashMap);
							}

						} else if ("8".equals(definitionReq)) {
							for (int i = 0; i < urls.length; i++) {
								addUrlToModel(urls[i], languageReq, sourceId, "bd_url_model", urlHashMap);
							}
						}
						
						volumelist.setSourceidurl_prenextvolume_map(urlHashMap);
						
						// resultMap is the same map as urlHashMap: its quality lists are reordered
						// by source preference, then the string infos are merged in, so it ends up
						// holding both model lists and plain strings.
						resultMap = urlHashMap;
						sortHashMap(resultMap);
						resultMap.putAll(infos);
				
					}
					
				}
				
				if(resultMap!=null && resultMap.size()>0){
					if(volumelist!=null){
						
						// A volume with an empty first URL reports message 17 and sends no
						// broadcast.
						if(url==null||url.equals("")){
							mHandler.sendEmptyMessage(17);
							return;
						}
						volumelist.setSourceidurl_prenextvolume_map(resultMap);
						GetMvBaseVolume.detailMvProgram.getAllVarietyVolumeListMap().get("1-1").set(0, volumelist); 	
						try {
							// The broadcast follows the stored data by about two seconds; an
							// interrupt only prints the trace and the broadcast is still sent.
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mContext.sendBroadcast(playIntent);
					}else{
						mHandler.sendEmptyMessage(17);
					}
				}else{
					mHandler.sendEmptyMessage(17);
				}
			}
		}).start();
	}
	/**
	 * Keeps at most one model per language and source under each quality key: a repeat is ignored,
	 * and a missing key gets a new one-element list.
	 */
	private void insertOrUpdateDataToMap(QuanlityUrlModel quaModel ,String definitionModelKey , LinkedHashMap<String, Object> urlHashMap ){
		
		if (urlHashMap.containsKey(definitionModelKey)) { 
			// 已存在该画质模型
			@SuppressWarnings("unchecked")
			ArrayList<QuanlityUrlModel> list2 = (ArrayList<QuanlityUrlModel>) urlHashMap.get(definitionModelKey);
			boolean isneedadd = true;
			for (int i = 0; i < list2.size(); i++) {
				QuanlityUrlModel urlModel = list2.get(i);
				if (urlModel.getLanguage().equals(quaModel.getLanguage()) && urlModel.getSourceId()
						.equals(quaModel.getSourceId())) {
					Log.i("aaa", "getData=====" + quaModel.getLanguage() + "----"
							+ quaModel.getSourceId());
					
					isneedadd = false;
					break;
				}

			}
			if (isneedadd) {
				
				list2.add(quaModel);
			}

		} else {
			ArrayList<QuanlityUrlModel> itemList = new ArrayList<QuanlityUrlModel>();
			itemList.add(quaModel);
			urlHashMap.put(definitionModelKey, itemList);
		}
	}
	
	/**
	 * Splits the mask greedily into 8, 4, 2 and 1: "11" gives 8, then 3 is below 4, then 2 and 1,
	 * so [8, 2, 1]; "20" leaves 12, 8, 6 and 5 and gives all four; a parse failure leaves -1 and
	 * an empty list.
	 */
	private List<Integer> getqualityByindex(String index) {
		int remain = -1;
		try {
			remain = SteelDataType.getInteger(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<Integer> qualist = new ArrayList<Integer>();
		if (remain - 8 >= 0) {
			qualist.add(8);
			remain = remain - 8;
		}
		if (remain - 4 >= 0) {
			qualist.add(4);
			remain = remain - 4;
		}
		if (remain - 2 >= 0) {
			qualist.add(2);
			remain = remain - 2;
		}
		if (remain - 1 >= 0) {
			qualist.add(1);
			remain = remain - 1;
		}
		return qualist;
	}
	
	/**
	 * 排序 urlmap里面数据
	 *
	 * @param urlHashMap
	 */
	private void sortHashMap(HashMap<String, Object> urlHashMap) {
		sortPlayUrl(urlHashMap, "sd_url_model");
		sortPlayUrl(urlHashMap, "hd_url_model");
		sortPlayUrl(urlHashMap, "hd2_url_model");
		sortPlayUrl(urlHashMap, "bd_url_model");
	}

	/**
	 * 排序播放url
	 *
	 * @param urlHashMap
	 * @param definitionModelKey:模型key
	 */
	@SuppressWarnings("unchecked")
	private void sortPlayUrl(HashMap<String, Object> urlHashMap, String definitionModelKey) {
		// Reorders models by the position of their source id in the application's source order:
		// with order {0, 1, 2, 4} and sources ["4", "1"], the result is ["1", "4"]; lists shorter
		// than two stay as they are.
		ArrayList<QuanlityUrlModel> list = (ArrayList<QuanlityUrlModel>) urlHashMap.get(definitionModelKey);
		if (null != list) {
			if(list.size()<2){
				return ;
			}
			ArrayList<QuanlityUrlModel> result = new ArrayList<QuanlityUrlModel>();

			long[] sort = mvApplication.getSourceSortArrays();
			if (null == sort || sort.length == 0) {
				sort = new long[] { 0L, 1L, 2L, 4L, 8L, 16L, 32L, 64L, 128L, 256L, 512L, 1024L,
						2048L, 4096L, 16384L, 32768L, 65536L };

			}

			ArrayList<Integer> idlist = new ArrayList<Integer>();

			for (int i = 0; i < list.size(); i++) {
				QuanlityUrlModel quanlityUrlModel = list.get(i);
				int sourceId = SteelDataType.getInteger(quanlityUrlModel.getSourceId());
				idlist.add(sourceId);
			}

			for (int i = 0; i < sort.length; i++) {
				for (int j = 0; j < idlist.size(); j++) {
					// The int id is widened to long for comparison, and a model whose source is
					// not in the order is left out of the result.
					if (idlist.get(j) == sort[i]) {
						result.add(list.get(j));
					}
				}
			}
			urlHashMap.put(definitionModelKey, result);

		}
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, String>> getPlayUrlExtrasByVoloumeId(String mvid, String groupid, String volumeid,
			String index, String sourceflag, String qualityId) {
		Map<String, String> volumePara = new HashMap<String, String>();
		
		Map<String, Map<String, String>> AllDatamap = new HashMap<String, Map<String, String>>();
		volumePara.put("mvid", mvid);
		
		if(StringUtils.isNotEmpty(volumeid))
		{
			volumePara.put("volumeid", volumeid);
		}else{
			volumePara.put("volumeid", "");// 当volumeid为空时传空值
		}
		if(StringUtils.isNotEmpty(index))
		{
			volumePara.put("index", index);
		}
		
		volumePara.put("groupid", groupid);
		// The literal text "null" counts as no source and is sent as an empty id.
		if (StringUtils.isNotEmpty(sourceflag) && !sourceflag.equals("null")) {
			volumePara.put("sourceid", sourceflag);
		} else {
			sourceflag = "";
			volumePara.put("sourceid", sourceflag);
		}
		try {
			qualityId = URLDecoder.decode(qualityId, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		volumePara.put("definition", qualityId);
		Log.i("GGGG", mvid+","+volumeid+","+groupid+","+sourceflag+","+qualityId);
		System.currentTimeMillis();
		VoiceResponse volumeResult = VoiceRequestTools.getInstance().httpPost(
				mContext, 23, volumePara);
		System.currentTimeMillis();
		String keyString = "";
		String valueString = "";
		String langString = "";
		if (volumeResult != null) {
			switch (volumeResult.getCode()) {
			case 10240001:
				List<Map<String, Object>> source_url_list = volumeResult.getDatas();

				if (source_url_list != null) {
					try {
						if (source_url_list.size() > 0) {
							for (int i = 0; i < source_url_list.size(); i++) {
								Log.i("aaa", "request==="
										+ String.valueOf(source_url_list.get(i)));
								Set<String> set = source_url_list.get(i).keySet();// 取key，对应sourceid
								Object[] array = set.toArray();
								if (array != null && array.length == 1) {
									String sourceid = (String) array[0];
									String data = (String) source_url_list.get(i).get(sourceid);
									JSONObject jsonObject = new JSONObject(data);

									Iterator<String> itr = jsonObject.keys();
									while (itr.hasNext()) {
										// Every language and source pair is recorded with mask 15,
										// which getqualityByindex splits into all four qualities.
										int id = 15;
										String language = itr.next();
										// The int value is only checked; a non-int value throws,
										// and the catch below ends the parse with whatever was
										// gathered so far.
										jsonObject.getInt(language);
										if (AllDatamap.containsKey(language)) {
											Map<String, String> map2 = AllDatamap.get(language);
											map2.put(sourceid, id + "");
											keyString = keyString + ":" + sourceid;
											valueString = valueString + ":" + id;
											langString = langString + ":" + language;

										} else {
											Map<String, String> map2 = new HashMap<String, String>();
											map2.put(sourceid, id + "");
											AllDatamap.put(language, map2);
											keyString = keyString + ":" + sourceid;
											valueString = valueString + ":" + id;
											langString = langString + ":" + language;
										}

									}

								}

							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}
			
				Map<String, String> infos = volumeResult.getInfos();

				// Each string starts with a leading colon, so a length of at least two means at
				// least one entry; ":2:4" becomes "2:4".
				if (infos != null && keyString != null && keyString.length() >= 2 && valueString != null && valueString.length() >= 2
						&& langString != null && langString.length() >= 2) {
					keyString = keyString.substring(1);
					valueString = valueString.substring(1);
					langString = langString.substring(1);
					infos.put("keyinfo", keyString);
					infos.put("valueinfo", valueString);
					infos.put("langinfo", langString);
				}
				// Infos are added only when non-empty, so callers treat a missing "infos" key as
				// failure.
				if (infos != null && infos.size() > 0) {
					AllDatamap.put("infos", infos);
				}
		
				break;
			case 49120001:// 请求不到播放地址
			case 49120002:
				
				// For codes 49120001 and 49120002, message 2 with a "cannot play, try later" text
				// goes to the activity handler and the returned map stays without "infos".
				mHandler.obtainMessage(2, "视频无法播放，请稍后重试").sendToTarget();
				break;
			default: // 其他情况
				break;
			}
		}
		return AllDatamap;
	}
	/**
	 * Returns the content layout that last gained focus, or null if none has yet.
	 */
	public View getCurrentFocusView(){
		return currentFocusView;
	}
}
