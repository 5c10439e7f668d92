package com.smart.comprehensive.activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.model.MvVolumelist;
import com.smart.comprehensive.ring.RingActivity;
import com.smart.comprehensive.selfdefineview.DoubanCommentsView;
import com.smart.comprehensive.selfdefineview.DoubanPhotosShowView;
import com.smart.comprehensive.selfdefineview.MvDetailMenu;
import com.smart.comprehensive.selfdefineview.VarietyMenu;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ReflectionImage;
import com.smart.comprehensive.utils.StringUtils;
import com.torrevio.tools.data.SteelDataType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for a single program. Besides keys and menu clicks, it answers voice scene queries
 * (onQuery) and carries out the recognised commands (onExecute) through the Xiri scene interface.
 */
public class PlayTVActivity extends BaseActivity implements ISceneListener,View.OnClickListener,View.OnFocusChangeListener,MvDetailMenu.OnMenuItemSelectedListener,ViewPager.OnPageChangeListener{
	private String groupid;
	private String curIntroduceContent;
	private String initIntroduceContent;
	private ReflectionImage mDeatilImg;
	private Feedback mFeedback;
	private ViewPager mPlayTvView;
	private ImageView mPropagateDeatilImg;
	private MvDetailMenu mvDetailMenu;
	private MvProgram mvProgram;
	private VarietyMenu mvVarietyDetailMenu;
	private String mvname;
	//视频网络不可用的提示
	private View netErrorAlertView;
	private DoubanPhotosShowView photoView;
	private ImageView ringButton;
	private String ring_hot_msg;
	private String ring_msg;
	private RelativeLayout tvBtnPlay;
	private LinkedList<View> viewList;
	private boolean propaganda = false;
	private HashMap<String, ArrayList<MvVolumelist>> selectVolumeListMap = null;
	private ArrayList<String> volumeGroupList = null;
	private boolean isLoadVolumesStart = false;
	private int mCurrentSeletePage;
	private Handler mHandler;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// While the network-error view is showing, every key-up except MENU is consumed here and
		// goes no further, so the pages underneath don't react.
		if(netErrorAlertView!=null&&netErrorAlertView.getVisibility()==View.VISIBLE){//在网络故障，网络不可用的情况下
			if(keyCode==KeyEvent.KEYCODE_MENU){//直接处理菜单事件

			}else{//处理空
				return true;
			}
		}
		switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_MENU:
				if(isDown){

				}else{
					// groupid "2" never gets a menu. "8" and "256" use the variety menu only when
					// the program has an introduction, and every other group falls back to the
					// regular detail menu.
					if(!"2".equals(groupid)){//电影没有菜单
						// mvProgram is dereferenced without a null check, so it must already be
						// set whenever groupid is "8" or "256".
						if(("8".equals(groupid) || "256".equals(groupid)) && mvProgram.isHasIntroduction()){
							if (mvVarietyDetailMenu != null) {
								if (mvVarietyDetailMenu.isShowing()) {
									mvVarietyDetailMenu.dismiss();
								} else {
									mvVarietyDetailMenu.clearAllViews();
									mvVarietyDetailMenu.setMenuBackground();
									// The menu is cleared and refilled before every show, so it
									// always reflects the current data rather than what it held
									// the last time it was opened.
									setMenuData(false);
									mvVarietyDetailMenu.setOutsideTouchable(true);
									mvVarietyDetailMenu.setFocusable(true);
									// In promo mode the detail image isn't the visible anchor, so
									// the menu is anchored to the promo image instead.
									if (!propaganda) {
										mvVarietyDetailMenu.showAtLocation(mDeatilImg,
												Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									} else {
										mvVarietyDetailMenu.showAtLocation(mPropagateDeatilImg,
												Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								}
							}
						}else{
							if (mvDetailMenu != null) {
								if (mvDetailMenu.isShowing()) {
									mvDetailMenu.dismiss();
								} else {
									mvDetailMenu.clearAllViews();
									mvDetailMenu.setMenuBackground();
									setMenuData(false);
									mvDetailMenu.setOutsideTouchable(true);
									mvDetailMenu.setFocusable(true);
									if (!propaganda) {
										mvDetailMenu.showAtLocation(mDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									} else {
										mvDetailMenu.showAtLocation(mPropagateDeatilImg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								}
							}
						}
					}
				}
				break;

			default:
				break;
		}
		return super.onKeyUp(keyCode, event);

	}

	@Override
	public void onMenuItemSelected(View parent, View view, int position,boolean isLoadSource) {
		Log.i("GGGG", "======onMenuItemSelected======");
		String selectVolumeId = null;
		// The tag is an Object[] laid out as [?, position in group, volume id, group key]. Only
		// the read of index 2 is null-guarded, so the reads of indexes 1 and 3 throw when there is
		// no tag.
		Object[] tags =(Object[]) view.getTag();
		if(tags != null){
			selectVolumeId = (String) tags[2];
		}
		int pos = (Integer) tags[1];
		String index = (String)tags[3];
		DebugUtil.i("TAG", "greoup == "+index +" pos =" + pos);
		// Needs a list in selectVolumeListMap under the group key and pos inside its range, or
		// this throws.
		MvVolumelist selectVolume = selectVolumeListMap.get(index).get(pos);
		// If the group key isn't in volumeGroupList, groupIndex stays 0 and preloading acts as if
		// the first group was chosen.
		int groupIndex = 0;
		int size = volumeGroupList.size();
		for(int i = 0 ;i < size ; i++){
			String groupName = volumeGroupList.get(i);
			if(groupName.equals(index)){
				groupIndex = i;
				break;
			}
		}
		if(selectVolume != null){
			if(!isLoadVolumesStart && volumeGroupList.size() > groupIndex -1){
				// Only 100022 and 100023 trigger a preload of neighbouring volume groups, and only
				// when no load is already running.
				if(position == 100022 || position == 100023){
					preLoadVolumeList(position, groupIndex);
				}

			}
			String selectIndex = selectVolume.getVolumeindex();
			// Both menus are kept on the same selected episode index, whichever one fired the
			// event.
			if(mvDetailMenu != null){
				mvDetailMenu.setCurrentIndex(selectIndex);
			}
			if(mvVarietyDetailMenu != null){
				mvVarietyDetailMenu.setCurrentIndex(selectIndex);
			}
			DebugUtil.i("TAG", "selectIndex =="+selectIndex);
			handlerOnMenuItemSelect(isLoadSource, selectVolumeId);
		}
	}

	private DoubanCommentsView commentView ;
	public ImageView mCommentLeftTitleView;

	@Override
	public void onExecute(Intent intent) {
		mFeedback.begin(intent);
		// Intents for other scenes are ignored. The feedback session has already been opened for
		// every intent, including those.
		if (intent.hasExtra("_scene")
				&& intent.getStringExtra("_scene").equals(
				"com.smart.comprehensive.activity.PlayTVActivity")) {
			if (intent.hasExtra("_command")) {
				// 更新语音助手的使用状态
				ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
				String command = intent.getStringExtra("_command");
				if (StringUtils.isNotEmpty(command)) {
					if ("episode".equals(command)) {
						String action = intent.getStringExtra("_action");
						// Movies, variety, documentaries and sports refuse episode selection by
						// number. Only INDEX actions reach xiriEpisodeIndex.
						if ("2".equals(groupid)) {

							mFeedback.feedback("电影不支持选集功能",
									4);
						}else if ("8".equals(groupid)) {
							mFeedback.feedback("综艺不支持选集功能",
									4);
						}else if ("256".equals(groupid)) {
							mFeedback.feedback("纪录片不支持选集功能",
									4);
						}else if ("1024".equals(groupid)) {
							mFeedback.feedback("体育不支持选集功能",
									4);
						} else if ("INDEX".equals(action)) {
							int index = intent.getIntExtra("index", 0);
							xiriEpisodeIndex(""+index);
						}
					} else if ("operate".equals(command)) {
						String values = intent.getStringExtra("operate");
						if ("最后一集".equals(values) || "我想看最后一集".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriEpisodeLastEpisode();
						}else if ("最后一期".equals(values) || "我想看最后一期".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriEpisodeLastEpisode();
						}else if ("最新一期".equals(values) || "我想看最新一期".equals(values)) {
							String showInfo = values;

							mFeedback.feedback(showInfo,
									2);
							xiriLastVariety();
						}else if ("豆瓣评论".equals(values)){
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);
							// Page layout depends on the photo count. With photos the pages are
							// [photos, comments, detail], and without them they are [comments,
							// detail].
							if(viewList.size() > 2){//视频剧照，影评，详情
								mPlayTvView.setCurrentItem(1);
							}else{//影评和详情
								mPlayTvView.setCurrentItem(0);
							}
						}else if("视频剧照".equals(values)){
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);
							mPlayTvView.setCurrentItem(0);
						}
						else if ("返回".equals(values) || "返回上级界面".equals(values) || "退出".equals(values) || "关闭".equals(values)) {
							String showInfo = values;
							mFeedback.feedback(showInfo, 2);

							// "Back" first moves one page toward the last page, the detail page,
							// and leaves the activity only from there.
							if(mCurrentSeletePage != viewList.size() - 1){
								mPlayTvView.setCurrentItem(mCurrentSeletePage + 1);
							}else{
								xiriBack();
							}

						} else if ("打开菜单".equals(values) || "菜单".equals(values) ||
								"集数".equals(values) || "集数列表".equals(values) ||
								"所有集数".equals(values) || "打开选集".equals(values) ||
								"选集".equals(values) || "打开选集列表".equals(values) || "打开集数列表".equals(values)
								) {

							if (groupid != null
									&& "2".equals(groupid)) {

								String showInfo = "电影或者体育节目没有集数菜单";

								mFeedback.feedback(showInfo, 4);
							} else if("1024".equals(groupid)){

								String showInfo = "电影或者体育节目没有集数菜单";

								mFeedback.feedback(showInfo, 4);
							}
							else {
								String showInfo = values;
								xiriShowAnthology(showInfo);
							}

						} else if ("关闭菜单".equals(values) || "关闭选集列表".equals(values) || "关闭选集".equals(values)) {
							xiriCloseAnthology();
						} else if ("播放".equals(values) || "续播".equals(values)) {
							String showInfo = values;

							tvBtnPlay.requestFocus();
							// The focus moves to the play button first, and then message 100007 is
							// posted to mHandler to start playback.
							mHandler.sendEmptyMessage(100007);
							mFeedback.feedback(showInfo, 2);
						} else if ("收藏".equals(values) || "追剧".equals(values)) {
							String showInfo = values;

							xiriAfterPlay();
							mFeedback.feedback(showInfo, 2);
						} else if ("取消收藏".equals(values) || "取消追剧".equals(values) || "取消".equals(values)) {
							String showInfo = values;

							xiriCancelAfterPlay();
							mFeedback.feedback(showInfo, 2);
						} else if ("简介".equals(values) || "剧情简介".equals(values) || "剧情".equals(values)) {
							// When the detail menu is open, the introduction of the currently
							// selected item is spoken. Otherwise the program's initial
							// introduction is used.
							if (mvDetailMenu != null
									&& mvDetailMenu.isShowing()) {
								mFeedback.feedback(curIntroduceContent,
										2);
							} else {
								mFeedback.feedback(initIntroduceContent,
										2);
							}
						} else if ("彩铃".equals(values)) {
							 ringButton.requestFocus();
							 Intent mIntent = new Intent(
							 PlayTVActivity.this,
							 RingActivity.class);
							 mIntent.putExtra("keyword", mvname);
							 if (ring_msg != null
							 && !"".equals(ring_msg)) {
							 // Ring lists are passed only when ring_msg is non-empty, and then the
							 // hot list goes along unchecked.
							 mIntent.putExtra("songlist", ring_msg);
							 mIntent.putExtra("hotlist", ring_hot_msg);
							 }
							 mFeedback.feedback("彩铃", 2);
							 startActivity(mIntent);
						}
					} else if (command.startsWith("source")) {
						// The command looks like "source<id>". The display name is stored as an
						// extra keyed by the whole command string. For example, "source12" gives
						// id "12".
						String name = intent.getStringExtra(command);
						String id = command.substring(6);
						xiriSourceRecord(id);
						mFeedback.feedback("选择源：" + name,
								2);
					} else if ("select".equals(command)) {
						int row = -1;
						if (intent.hasExtra("row")) {
							row = intent.getIntExtra("row", -1);
						}

						int index = intent.getIntExtra("index", -1);
						// Only items 1 to 7 on a single row can be chosen. The 1-based index is
						// mapped onto the 1150000000 id range, so 1 becomes 1150000000 and 7
						// becomes 1150000006.
						if (index >= 1 && index <= 7 && row < 1) {
							mFeedback.feedback("第" + index + "个",
									2);
							index += 1150000000 - 1;
							xiriRecommendBySelected(index + "");
						} else {
							if (row == -1)
								mFeedback.feedback("没有第" + index + "个",
										4);
							else
								mFeedback.feedback("没有第" + row + "行第" + index
										+ "个", 4);
						}
					}else if(command.startsWith("intro")){
						// "intro<n>" and "tintro<n>" both click the nth upper item. For the
						// variety menu the second argument separates them: 1 for intro and 0 for
						// tintro.
						String cmd = command.substring(5);
						int pos = SteelDataType.getInteger(cmd);

						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos,1);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					}else if(command.startsWith("tintro")){
						String cmd = command.substring(6);
						int pos = SteelDataType.getInteger(cmd);
						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyUpItemClick(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyUpItemClick(pos,0);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("没有找到对应的剧集", 4);
							}
						}
					}else if(command.startsWith("down")){
						String cmd = command.substring(4);
						int pos = SteelDataType.getInteger(cmd);

						if(mvDetailMenu != null && mvDetailMenu.isShowing()){
							String intro = mvDetailMenu.varietyDownItemSelect(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
						if(mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()){
							String intro = mvVarietyDetailMenu.varietyDownItemSelect(pos);
							if(StringUtils.isNotEmpty(intro)){
								mFeedback.feedback(intro, 2);
							}else{
								mFeedback.feedback("暂不支持该功能", 4);
							}
						}
					}else if(command.startsWith("recommend")){
						xiriRecommend(command);
					}

				} else {
					mFeedback.feedback("暂不支持此功能", 1);
				}
			}
		}
	}

	@Override
	public String onQuery() {
		String screnceId = "com.smart.comprehensive.activity.PlayTVActivity";
		HashMap<String ,String[]> commands = new HashMap<String, String[]>();
		HashMap<String ,String[]> fuzzayWords = new HashMap<String, String[]>();
		ArrayList<String> oprateList = new ArrayList<String>();

		// The "photos" phrase is offered only while page 1 is showing and photos have been loaded.
		if (photoView != null && photoView.getImageCount() > 0 && mPlayTvView.getCurrentItem()== 1) {


			oprateList.add("视频剧照");

		}

		String operateKey = "operate";
		String[] operateCmdKey = {"$W(operate)"};
		String[] operateFuzzayValue ;

		// The full command set is registered only on page 2. On every other page only the operate
		// phrases gathered so far are registered.
		if(mPlayTvView.getCurrentItem() == 2) {
			String episodeKey = "episode";
			String[] episodeCmdKey = {"$P(_EPISODE)"};

			String selectKey = "select";
			String[] selectCmdKey = {"$P(_SELECT)"};



			oprateList.add("返回");
			oprateList.add("返回上级界面");
			oprateList.add("退出");


			// Movies ("2") and sports ("1024") get no menu or episode phrases. groupid must be
			// non-null here.
			if (!groupid.equals("2") && !groupid.equals("1024")) {//电影没有菜单
				oprateList.add("打开菜单");
				oprateList.add("菜单");
				oprateList.add("集数");
				oprateList.add("集数列表");
				oprateList.add("所有集数");
				oprateList.add("打开选集");
				oprateList.add("打开选集列表");
				oprateList.add("打开集数列表");
				oprateList.add("选集");
				// The "latest/last" phrase depends on the group: "8" gets the latest issue, "256"
				// the last issue, and everything else the last episode.
				if ("8".equals(groupid)) {
					oprateList.add("最新一期");
					oprateList.add("我想看最新一期");
				} else if ("256".equals(groupid)) {
					oprateList.add("最后一期");
					oprateList.add("我想看最后一期");
				} else {
					oprateList.add("最后一集");
					oprateList.add("我想看最后一集");
				}
				if("4".equals(groupid)){
					oprateList.add("简介");
					oprateList.add("剧情简介");
					oprateList.add("剧情");
				}

				oprateList.add("关闭菜单");
				oprateList.add("关闭选集列表");
				oprateList.add("关闭选集");
			}
			oprateList.add("播放");
			oprateList.add("续播");
			// The condition checks getVisibility()== 0, which is View.VISIBLE. The comments phrase
			// is offered only outside promo mode and only when comments exist.
			if (!propaganda && commentView != null && mCommentLeftTitleView.getVisibility()== 0 && commentView.getCommentsCount() > 0 && mPlayTvView.getCurrentItem() == 2) {
				oprateList.add("豆瓣评论");
			}



			if (!propaganda)  {//添加标识判断，如果是宣传片了，那么就不显示此菜单
				if (StringUtils.isNotEmpty(groupid) && groupid.equals("2")) {
					oprateList.add("收藏");
					oprateList.add("取消收藏");

				} else {
					oprateList.add("追剧");
					oprateList.add("取消追剧");

				}
			}
			oprateList.add("取消");

			oprateList.add("彩铃");
			operateFuzzayValue = StringUtils.ListToString(oprateList);

			commands.put(episodeKey, episodeCmdKey);

			commands.put(selectKey, selectCmdKey);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);

			xiriSetRecommendArray(commands, fuzzayWords);
			xiriSetResourceRecord(commands, fuzzayWords);


			//如果综艺菜单显示
			if (mvVarietyDetailMenu != null && mvVarietyDetailMenu.isShowing()) {
				HashMap[] tag = mvVarietyDetailMenu.getVarietyXiriData(commands, fuzzayWords);
				commands = tag[0];
				fuzzayWords = tag[1];

			}

			//如果电影，电视剧，动漫菜单显示
			if (mvDetailMenu != null && mvDetailMenu.isShowing()) {

				HashMap[] tag = mvDetailMenu.getVarietyXiriData(commands, fuzzayWords);
				commands = tag[0];
				fuzzayWords = tag[1];

			}
		}else {


			operateFuzzayValue = StringUtils.ListToString(oprateList);
			commands.put(operateKey, operateCmdKey);
			fuzzayWords.put(operateKey, operateFuzzayValue);
		}

		JSONObject cmdJson = null;
		try {
			cmdJson = JsonUtil.makeScenceJson(screnceId, commands, fuzzayWords, null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// cmdJson is still null if makeScenceJson threw, so toString() would fail here.
		return cmdJson.toString();
	}
}
