/*
 * Feeds search results (MvProgram items) into rows that show a title, a group label and one of
 * three detail sections: sport, music MV, or a general detail whose fields change with the group.
 * The group label comes from a fixed id-to-name map, with a bit test on the group type id
 * splitting one group in two. Posters load through a shared FinalBitmap with one of two lazily
 * built display configs, and a common callback places each bitmap only in a view tagged with an
 * MvProgram. The isReflush flag is set by the constructor and setData and cleared by addData or by
 * getView; it decides when a row's detail section is switched by SetHoldVisible. onExit releases
 * the default bitmaps and the memory cache.
 */
package com.smart.comprehensive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.autofit.AutoImageView;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.bitmap.core.BitmapDisplayConfig;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.selfdefineview.FocusMarqueeText;
import com.smart.comprehensive.utils.DebugUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索获取的数据所用的适配器
 * */
public class SearchResultAdapter extends BaseAdapter {


	private Context mContext;
	private List<MvProgram> dataList;
	private HashMap<String, String> id_nameHashMap;
	private FinalBitmap xBitmapUtils;
	private Bitmap defaultBitmap = null;
	private Bitmap sportDefBitmap = null;
	private BitmapDisplayConfig normalDisplayConfig = null;
	private BitmapDisplayConfig sportDisplayConfig = null;
	/**
	 * True after construction or setData; getView uses it to switch a detail section once and then
	 * clears it, and addData clears it so appended rows trigger no switch.
	 */
	boolean isReflush = false;

	/**
	 * One callback shared by every display call; built in initLoadImageProperties.
	 */
	private BitmapCallBack xCallback;

	/**
	 * 初始化搜索结果适配器
	 * @param context 
	 * @param data 接收的数据
	 * */
	public SearchResultAdapter(Context context, List<MvProgram> data) {
		mContext = context;
		// The incoming list is copied into a new one, so later changes to it do not reach the
		// adapter; a null data argument would make addAll throw.
		dataList = new ArrayList<MvProgram>();
		dataList.addAll(data);
		initGroupHashMap();
		initLoadImageProperties(context);
		isReflush = true;
	}

	public void onExit(){
		// Recycles each default bitmap only if it exists and is not yet recycled, then empties the
		// loader's memory cache.
		if(defaultBitmap != null && !defaultBitmap.isRecycled())
			defaultBitmap.recycle();
		if(sportDefBitmap != null && !sportDefBitmap.isRecycled())
			sportDefBitmap.recycle();

		xBitmapUtils.clearMemoryCache();
	}

	private void initLoadImageProperties(Context mContext){
		// The loader is fetched once, using the application context.
		if(xBitmapUtils == null){
			xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext.getApplicationContext(), 4);
		}

		xCallback = new BitmapCallBack() {

			@Override
			public void loadOver(Bitmap bitmap, String imgUrl, View imgView) {
				// A bitmap is shown only when it is non-null and the target is an ImageView tagged
				// with an MvProgram; that program is then marked as having its detail image
				// loaded.
				if(imgView!= null && imgView instanceof ImageView){
					ImageView container = (ImageView) imgView;
					Object object = container.getTag();
					if(bitmap!= null && object!= null && object instanceof MvProgram){
						((MvProgram)object).setIsDetailImageLoadCompleted(true);
						container.setImageBitmap(bitmap);
					}
				}
			}

		};
	}

	private void initNormalConfig(){
		// Built on first use: the same default icon serves as both loading and failure image, with
		// width 187 and height 267 each scaled through autofitX.
		defaultBitmap =  BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.recommend_movie_default_icon_comm);
		normalDisplayConfig = new BitmapDisplayConfig();
		normalDisplayConfig.setLoadfailBitmap(defaultBitmap);
		normalDisplayConfig.setLoadingBitmap(defaultBitmap);
		normalDisplayConfig.setBitmapWidth(GetScreenSize.autofitX(187));
		normalDisplayConfig.setBitmapHeight(GetScreenSize.autofitX(267));
	}

	private void initSportConfig(){
		// Same pattern for the wide 222 by 152 image, used by both the sport and the music MV
		// rows.
		sportDefBitmap =  BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.sports_item_default);
		sportDisplayConfig = new BitmapDisplayConfig();
		sportDisplayConfig.setLoadfailBitmap(sportDefBitmap);
		sportDisplayConfig.setLoadingBitmap(sportDefBitmap);
		sportDisplayConfig.setBitmapWidth(GetScreenSize.autofitX(222));
		sportDisplayConfig.setBitmapHeight(GetScreenSize.autofitX(152));
	}

	/**
	 *初始化分组ID及名称
	 **/
	public void initGroupHashMap(){
		// Keys are group ids as decimal strings, each a power of two; an id not in the map yields
		// a null name.
		HashMap<String,String> id_name = new HashMap<String, String>();
		id_name.put("2","电影");
		id_name.put("4","电视剧");
		id_name.put("8","综艺");
		id_name.put("16","动漫");
		id_name.put("16384","音乐MV");
		id_name.put("256","纪录片");
		id_name.put("512","广告");	
		id_name.put("1024","体育");
		id_name.put("2048","专辑");
		id_name.put("8192","公开课");	
		id_name.put("4096","曲艺");
		id_nameHashMap = id_name;
	}

	public String getGroupNameById(String groupid){
		// Returns null for unknown ids; getView then falls through to its default layout, because
		// every equals check there is made on a literal.
		String groupName = id_nameHashMap.get(groupid);
		DebugUtil.i("GGGG","=="+"groupid"+"=="+groupid+"=="+"groupName"+"=="+groupName);
		return groupName;
	}
	/**
	 *设置刷新数据
	 *@param newlist
	 **/
	public void setData(List<MvProgram> newlist){
		// Clears and refills the copy, sets isReflush so the next visible row can switch its
		// detail section, and invalidates the data set.
		dataList.clear();
		dataList.addAll(newlist);
		isReflush = true;
		this.notifyDataSetInvalidated();
	}

	/**
	 *添加数据
	 *@param addlist
	 **/
	public void addData(List<MvProgram> addlist){
		// Appends without resetting, and clears isReflush so binding the appended rows does not
		// switch a detail section.
		dataList.addAll(addlist);
		isReflush = false;
		this.notifyDataSetChanged();
	}
	


	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here, and getItemId returns 0 for every row; row data is reached through
		// the MvProgram tags on the image views.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 根据传入组别数加载相应的布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DebugUtil.i("GGGGG","=getView="+"position=="+position);

		Holder holder;

		// New rows inflate the item layout once and cache the views of all three detail sections
		// in a Holder set as the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_item, null);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.search_program_name);
			holder.typeTextView = (TextView) convertView.findViewById(R.id.search_program_type);

			holder.detail_name = (TextView) convertView.findViewById(R.id.search_detail_name);
			holder.detail_director = (TextView) convertView.findViewById(R.id.search_detail_director);
			holder.detail_actor = (FocusMarqueeText) convertView.findViewById(R.id.search_detail_actor);
			holder.detail_country = (TextView) convertView.findViewById(R.id.search_detail_country);
			holder.detail_type = (TextView) convertView.findViewById(R.id.search_detail_type);
			holder.detail_img = (ImageView) convertView.findViewById(R.id.search_detail_img);

			holder.detail_name_sport = (TextView) convertView.findViewById(R.id.search_detail_name_sport);
			holder.detail_img_sport = (ImageView) convertView.findViewById(R.id.search_detail_img_sport);

			holder.detail_actor_view = convertView.findViewById(R.id.search_detail_actor_view);

			holder.detail_music_actor_view = convertView.findViewById(R.id.search_detail_music_actor_view);
			holder.detail_music_actor = (TextView) convertView.findViewById(R.id.search_detail_music_actor);
			holder.detail_img_music = (AutoImageView) convertView.findViewById(R.id.search_detail_img_music);
			holder.detail_name_music = (TextView) convertView.findViewById(R.id.search_detail_music_name);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Log.i("aaa", "DataAdapter---position---"+ position + "");
		MvProgram mvProgram = dataList.get(position);
		String mvName = mvProgram.getMvname();	//名称
		String groupName = getGroupNameById(mvProgram.getGroupid());	//获取分组名称

		String  groupTypeid = mvProgram.getGroupTypeId();

		// The 曲艺 group is split by bits of the group type id's long value: bit 16 makes it 健康生活
		// and is tested before bit 4. So "20" (16 + 4) gives 健康生活, "4" keeps 曲艺, and with neither
		// bit the name is unchanged.
		if ("曲艺".equals(groupName) && !SteelDataType.isEmpty(groupTypeid)){
			if((SteelDataType.getLong(groupTypeid)&16l)==16l){
				groupName = "健康生活";
			}else if((SteelDataType.getLong(groupTypeid)&4l)==4l){
				groupName = "曲艺";
			}
		}

		String type = mvProgram.getType();
		String area = mvProgram.getArea();

		String actor = mvProgram.getActor();
		String director = mvProgram.getDirector();

		holder.nameTextView.setText(mvName);	//标题
		holder.typeTextView.setText(groupName);	//分类

		//获得前一次正在显示的父布局
		if(convertView.findViewById(R.id.search_detail).getVisibility() == View.VISIBLE
				|| convertView.findViewById(R.id.search_detail_sport).getVisibility() == View.VISIBLE
				|| convertView.findViewById(R.id.search_detail_music_mv).getVisibility() == View.VISIBLE){
			// SetHoldVisible runs only if one of the three sections is already visible and
			// isReflush is set; the flag is then cleared, so after a reset only the first such row
			// bound has its section switched by group id.
			if(isReflush){
				SetHoldVisible(convertView,mvProgram.getGroupid());
			}
			isReflush = false;
		}

		//当分组名称是体育时展示体育详情样式
		if ("体育".equals(groupName)){
			// Sport rows fill only the sport section; the image is tagged with the program so that
			// the callback accepts the loaded bitmap.
			holder.detail_name_sport.setText(mvName);	//标题
			holder.detail_img_sport.setTag(mvProgram);			

			String uri = mvProgram.getImgurl();   //图片地址
			if(sportDisplayConfig == null){
				initSportConfig();
			}
			xBitmapUtils.display(holder.detail_img_sport, uri, sportDisplayConfig, xCallback);
		}else if("音乐MV".equals(groupName)){
			holder.detail_name_music.setText(mvName);  //标题
			// This text is replaced just below by the "演唱：" line, which shows 未知 when the actor is
			// null, empty or the string "null".
			holder.detail_music_actor.setText(actor);

			String uri = mvProgram.getImgurl();   //图片地址
			holder.detail_img_music.setTag(mvProgram);
			if(sportDisplayConfig == null){
				initSportConfig();
			}

			if(actor == null || "".equals(actor) || "null".equals(actor)){
				holder.detail_music_actor.setText("演唱：" + "未知");
			} else {
				holder.detail_music_actor.setText("演唱：" + actor);
			}

			xBitmapUtils.display(holder.detail_img_music, uri, sportDisplayConfig, xCallback);
		}else if("综艺".equals(groupName)){
			// Variety rows reuse the director view for the host and the country view for the
			// region, and hide the actor and type lines.
			holder.detail_director.setVisibility(View.VISIBLE); //主持人
			holder.detail_country.setVisibility(View.VISIBLE);
			holder.detail_actor_view.setVisibility(View.GONE);
			holder.detail_type.setVisibility(View.GONE);

			if(area == null || "".equals(area) || "null".equals(area)){
				holder.detail_country.setText("地    区：" + "未知");
			} else {
				holder.detail_country.setText("地    区：" + area);//地区
			}

			if(director == null || "".equals(director) || "null".equals(director)){
				holder.detail_director.setText("主持人：" + "未知");
			} else {
				holder.detail_director.setText("主持人：" + director);
			}
		}else if ("动漫".equals(groupName)){	//当分组名称是动漫时展示样式
			// Anime rows show the actor value as author in the director view.
			holder.detail_director.setVisibility(View.VISIBLE); //作者
			holder.detail_country.setVisibility(View.VISIBLE);
			holder.detail_actor_view.setVisibility(View.GONE);
			holder.detail_type.setVisibility(View.GONE);
			if(area == null || "".equals(area) || "null".equals(area)){
				holder.detail_country.setText("地区：" + "未知");
			} else {
				holder.detail_country.setText("地区：" + area);
			}
			if(actor == null || "".equals(actor) || "null".equals(actor)){
				holder.detail_director.setText("作者：" + "未知");
			} else {
				holder.detail_director.setText("作者：" + actor);
			}
		}else if ("公开课".equals(groupName)){
			// Open-course rows show area as the school and director as the lecturer, and the type
			// falls back to 公开课.
			holder.detail_director.setVisibility(View.VISIBLE); //讲师
			holder.detail_country.setVisibility(View.VISIBLE);
			holder.detail_actor_view.setVisibility(View.GONE);
			holder.detail_type.setVisibility(View.VISIBLE);
			if(area == null || "".equals(area) || "null".equals(area)){
				holder.detail_country.setText("学校：" + "未知");
			} else {
				holder.detail_country.setText("学校：" + area);
			}
			if(director == null || "".equals(director) || "null".equals(director)){
				holder.detail_director.setText("讲师：" + "未知");
			} else {
				holder.detail_director.setText("讲师：" + director);
			}

			if(type == null || "".equals(type) || "null".equals(type)){
				holder.detail_type.setText("类型：" + "公开课");
			} else {
				holder.detail_type.setText("类型：" + type);
			}
		}else if ("曲艺".equals(groupName) || "健康生活".equals(groupName) || "纪录片".equals(groupName)){	//当分组名称是曲艺，健康生活，纪录片时展示样式
			// Only the type line is shown for these three groups, and an empty type shows the
			// group name itself.
			holder.detail_director.setVisibility(View.GONE);
			holder.detail_country.setVisibility(View.GONE);
			holder.detail_actor_view.setVisibility(View.GONE);
			holder.detail_type.setVisibility(View.VISIBLE);

			if(type == null || "".equals(type) || "null".equals(type)){
				if ("曲艺".equals(groupName)) {
					holder.detail_type.setText("类型：" + "曲艺");
				} else if ("健康生活".equals(groupName)) {
					holder.detail_type.setText("类型：" + "健康生活");
				} else if ("纪录片".equals(groupName)) {
					holder.detail_type.setText("类型：" + "纪录片");
				}
			} else {
				holder.detail_type.setText("类型：" + type);
			}
		} else {
			// Default layout, also used for unknown or null group names: all four lines are made
			// visible, and type, country and director fall back to 未知.
			if(type == null || "".equals(type) || "null".equals(type)){
				holder.detail_type.setText("类型：" + "未知");
			} else {
				holder.detail_type.setText("类型：" + type);
			}
			
			if(area == null || "".equals(area) || "null".equals(area)){
				holder.detail_country.setText("国家：" + "未知");
			} else {
				holder.detail_country.setText("国家：" + area);
			}
			
			if(director == null || "".equals(director) || "null".equals(director)){
				holder.detail_director.setText("导演：" + "未知");
			} else {
				holder.detail_director.setText("导演：" + director);
			}
			
			if(actor == null || "".equals(actor) || "null".equals(actor)){
				holder.detail_actor.setText("未知");
			}

			holder.detail_director.setVisibility(View.VISIBLE);
			holder.detail_country.setVisibility(View.VISIBLE);
			holder.detail_actor_view.setVisibility(View.VISIBLE);
			holder.detail_type.setVisibility(View.VISIBLE);
		}
		// The general title is set for every row, whichever section is visible.
		holder.detail_name.setText(mvName);	//标题

		// Every group other than sport and music MV loads its poster into the general image with
		// the poster config, which is built on first use.
		if (!("体育".equals(groupName) || ("音乐MV".equals(groupName))) ) {
			holder.detail_img.setTag(mvProgram);

			String uri = mvProgram.getImgurl();   //图片地址	
			if(normalDisplayConfig == null){
				initNormalConfig();
			}
			xBitmapUtils.display(holder.detail_img, uri, normalDisplayConfig, xCallback);
		}


		// Actor text is set only while the actor row is visible, and the FocusMarqueeText is given
		// both focus and window focus.
		if (holder.detail_actor_view.getVisibility() == View.VISIBLE) {
			holder.detail_actor.setText(actor);
			holder.detail_actor.setFocused(true);
			holder.detail_actor.onWindowFocusChanged(true);
		}

		return convertView;
	}

	/**
	 * Holds the views of one row, looked up once when that row is inflated.
	 */
	public class Holder {
		public TextView nameTextView;
		public TextView typeTextView;
		public TextView detail_name;
		public TextView detail_director;
		public FocusMarqueeText detail_actor;
		public TextView detail_country;
		public ImageView detail_img;
		public TextView detail_name_sport;
		public ImageView detail_img_sport;
		public TextView detail_type;
		public View detail_actor_view;

		public View detail_music_actor_view;
		public TextView detail_music_actor;
		public ImageView detail_img_music;
		public TextView detail_name_music;

	}

	//根据分组ID设置 相应的布局 显示
	public void SetHoldVisible (View v,String groupid){
		// Chooses the section from the raw group id: 1024 shows sport, 16384 shows music MV, and
		// any other id shows the general detail; search_intro is hidden in every case.
		if("1024".equals(groupid)){
			//显示体育
			v.findViewById(R.id.search_intro).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_music_mv).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_sport).setVisibility(View.VISIBLE);
		}else if("16384".equals(groupid)){
			//显示音乐
			v.findViewById(R.id.search_intro).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_sport).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_music_mv).setVisibility(View.VISIBLE);
		}else{
			//显示其他分组的详情
			v.findViewById(R.id.search_intro).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_sport).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail_music_mv).setVisibility(View.GONE);
			v.findViewById(R.id.search_detail).setVisibility(View.VISIBLE);
		}
	}
}
