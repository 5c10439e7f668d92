/*
 * Shows a four-tile sports category menu (general sports, football, basketball, tennis) and opens
 * SportsActivity for the chosen tile, either from remote focus and click or from a voice command.
 * Four parallel arrays hold each tile's frame, shadow, content view and white border, all indexed
 * 0 to 3 in the same order as sportTitle. Focus changes scale a tile's content view up or down and
 * toggle its border and shadow. A click or a recognised voice title maps the tile's view id to a
 * menu id string passed to SportsActivity. The voice scene is initialised in onResume and released
 * in onPause, alongside starting and stopping the clock view.
 */
package com.smart.comprehensive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.selfdefineview.TimeAndDateView;
import com.smart.comprehensive.utils.ActivityUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SportClassifyActivity extends BaseActivity implements View.OnClickListener,
        ISceneListener, View.OnFocusChangeListener {
    private Context mContext;
    private ScenePlus mScene ;
    private TimeAndDateView mTimeAndDateView;
    private Feedback mFeedback;
    private ScaleAnimEffect mScaleAnimEffect; //动画特效

    // 四个Framelayout
    private FrameLayout[] fls = new FrameLayout[4];
    // 四个阴影
    private ImageView[] backView = new ImageView[4];
    /** 四个白色边框 */
    private ImageView[] whiteBorderViews = new ImageView[4];

    /** content_layout */
    private View[] contentView = new View[4];

    /**
     * Order must match the tile arrays: index i here names tile i, so getViewIndex and
     * xiriViewExecute can turn a spoken title into a tile index. The same array is offered as the
     * fuzzy word list in onQuery and spoken back as feedback.
     */
    private String[] sportTitle = {"综合体育","足球","篮球","网球"} ;
    @Override
    protected void onCreate(Bundle arg0) {
        setShowNetWork(false);
        super.onCreate(arg0);
        // Registers this screen with the shared ScreenManager; onDestroy removes it again.
        ScreenManager.getScreenManager().replaceNormalActivity(this);
        setContentView(R.layout.activity_sport_classfy_layout);
        initData() ;
        initView();
        // Must run after initView has filled contentView. Focusing tile 0 fires onFocusChange, so
        // the first tile starts enlarged with its border shown.
        firstViewQequestFocus();

    }
    public void initData(){
        // The application context, not the activity, is what ScenePlus and Feedback are built
        // with.
        mContext = getApplicationContext() ;
        mScene = new ScenePlus(mContext);
        mFeedback = new Feedback(mContext);
        mScaleAnimEffect = new ScaleAnimEffect();
    }
    public void initView(){
        mTimeAndDateView = (TimeAndDateView) findViewById(R.id.sport_date_layout);

        fls[0] = (FrameLayout)findViewById(R.id.sportclassfy_sports_layout);
        backView[0] = (ImageView)findViewById(R.id.sports_shawdow_imageview);
        contentView[0] = findViewById(R.id.sports_content_layout);
        whiteBorderViews[0] = (ImageView)findViewById(R.id.sports_white_border);

        fls[1] = (FrameLayout)findViewById(R.id.sportclassfy_football_layout);
        backView[1] = (ImageView)findViewById(R.id.football_shawdow_imageview);
        contentView[1] = findViewById(R.id.football_content_layout);
        whiteBorderViews[1] = (ImageView)findViewById(R.id.football_white_border);

        fls[2] = (FrameLayout)findViewById(R.id.sportclassfy_basketball_layout);
        backView[2] = (ImageView)findViewById(R.id.basketball_shawdow_imageview);
        contentView[2] = findViewById(R.id.basketball_content_layout);
        whiteBorderViews[2] = (ImageView)findViewById(R.id.basketball_white_border);

        fls[3] = (FrameLayout)findViewById(R.id.sportclassfy_tennis_layout);
        backView[3] = (ImageView)findViewById(R.id.tennis_shawdow_imageview);
        contentView[3] = findViewById(R.id.tennis_content_layout);
        whiteBorderViews[3] = (ImageView)findViewById(R.id.tennise_white_border);

        // Only the content views receive click and focus listeners; frames, shadows and borders
        // are changed solely through visibility and z-order.
        for (int i = 0; i < 4; i++) {
            contentView[i].setOnClickListener(this);
            contentView[i].setOnFocusChangeListener(this);
        }
    }
    @Override
    protected void onDestroy() {
        ScreenManager.getScreenManager().removeNormalActivity(this);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // 启动日期服务
        mTimeAndDateView.start();
        DebugUtil.i("TAG", "mScene"+mScene);
        // Passing this as the ISceneListener routes the scene's onQuery and onExecute callbacks to
        // this activity; onPause releases it.
        mScene.init(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //停止时间和日期服务
        mTimeAndDateView.stop();
        mScene.release();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Maps the focused content view's id back to its tile index, using the same ids that
        // initView stored per index.
        switch (v.getId()) {
            case R.id.sports_content_layout:
                if (hasFocus) {
                    showOnFocusAnimation(0);
                    whiteBorderViews[0].setVisibility(View.VISIBLE);
                } else {
                    showLooseFocusAinimation(0);
                }
                break;
            case R.id.football_content_layout:
                if (hasFocus) {
                    showOnFocusAnimation(1);
                    whiteBorderViews[1].setVisibility(View.VISIBLE);
                } else {
                    showLooseFocusAinimation(1);
                }
                break;
            case R.id.basketball_content_layout:
                if (hasFocus) {
                    showOnFocusAnimation(2);
                    whiteBorderViews[2].setVisibility(View.VISIBLE);
                } else {
                    showLooseFocusAinimation(2);
                }
                break;
            case R.id.tennis_content_layout:
                if (hasFocus) {
                    showOnFocusAnimation(3);
                    whiteBorderViews[3].setVisibility(View.VISIBLE);
                } else {
                    showLooseFocusAinimation(3);
                }
                break;
            default:
                break;
        }

    }
    @Override
    public void onClick(View v) {
         viewClick(v.getId());

    }
    /** 有焦点时的动画 */
    private void showOnFocusAnimation(final int position) {
        // The frame is raised first and the border after it, so the enlarged tile draws over its
        // neighbours and the border over the frame.
        fls[position].bringToFront();
        whiteBorderViews[position].bringToFront();
        // The single ScaleAnimEffect is reconfigured on every call, so its attributes must be set
        // right before createAnimation. Here the scale grows from 1.0 to 1.16 on both axes, with
        // 100 passed as the last attribute.
        mScaleAnimEffect.setAttributs(1.0f, 1.16f, 1.0f, 1.16f, 100);
        Animation animation = mScaleAnimEffect.createAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // The shadow appears only once the grow animation has finished.
            public void onAnimationEnd(Animation animation) {
                backView[position].setVisibility(View.VISIBLE);
            }
        });
        contentView[position].startAnimation(animation);
    }

    /** 失去焦点时的动画 */
    private void showLooseFocusAinimation(int position) {
        // On losing focus the border and shadow are hidden at once while the 1.16 to 1.0 shrink
        // plays.
        whiteBorderViews[position].setVisibility(View.INVISIBLE);
        mScaleAnimEffect.setAttributs(1.16f, 1.0f, 1.16f, 1.0f, 100);
        contentView[position].startAnimation(mScaleAnimEffect.createAnimation());
        backView[position].setVisibility(View.GONE);
    }

    public void firstViewQequestFocus(){
        contentView[0].requestFocus();
    }
    @Override
    public void onBackPressed() {
        // When ScreenManager reports this is the exit point for "sportsclassify", MainActivity is
        // started first. In both cases this screen finishes.
        boolean isend = ScreenManager.isExitsApp("sportsclassify");
        if (isend) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.anim_activity_enter,R.anim.anim_activity_out);
        }
        finish();
    }
    @Override
    public void onExecute(Intent intent) {
        // Acts only on intents whose scene id equals the id this class reports in onQuery.
        if (null != intent && intent.hasExtra("_scene")
                && intent.getStringExtra("_scene").equals("com.smart.comprehensive.activity.SportClassifyActivity"))
        {
            if (intent.hasExtra("_command")) {
                // Feedback is begun with the incoming intent before any feedback call for this
                // command.
                mFeedback.begin(intent);
                String command = intent.getStringExtra("_command");
                ActivityUtil.renewUsedXiriState((MvApplication) getApplication());
                DebugUtil.i("TAG", "onexecute command == "+command);
                if (StringUtils.isNotEmpty(command)) {
                    if (command.equals("sporttitle")) {
                        String title = intent.getStringExtra("sporttitle");
                        // getViewIndex returns 0 when the title matches no entry, so an unmatched
                        // title selects the general sports tile.
                        int viewIndex = getViewIndex(title);
                        xiriViewExecute(viewIndex);

                    }else if (command.equals("back")) {
                        // Speaks the feedback before the same path as the back key runs.
                        mFeedback.feedback("返回", 2);
                        onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public String onQuery() {
        JSONObject commandJson = null;
        try {
            // Must stay identical to the scene id checked in onExecute.
            String sceneId ="com.smart.comprehensive.activity.SportClassifyActivity";
            HashMap<String, String [] > commands = new HashMap< String, String[] >();
            // The $W(sporttitle) slot is matched against the word list registered below under the
            // same key. onExecute then reads the recognised word from the intent extra of that
            // name.
            commands.put("sporttitle", new String[]{
                    "$W(sporttitle)"
            });
            commands.put("back", new String[]{"返回", "退出","返回上级界面"});
            HashMap<String, String []> sportTitleFuzzayWords = new HashMap<String, String[]>();
            sportTitleFuzzayWords.put("sporttitle", sportTitle) ;
            commandJson = JsonUtil.makeScenceJson(sceneId, commands, sportTitleFuzzayWords,null) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty string is returned if building the scene JSON threw.
        String retStr = "";
        if(commandJson!=null){
			retStr = commandJson.toString();
		}
        DebugUtil.i("TAG", "command = " + retStr) ;
        return retStr;
    }
    private int getViewIndex(String name){
        int index = 0 ;
        // Linear search with the first match winning: "篮球" matches at i = 2 and returns 2. If
        // nothing matches, the loop ends and 0 is returned.
        for (int i = 0 ; i < sportTitle.length; i++) {
            if (name.equals(sportTitle[i])) {
                index = i ;
                return index ;
            }
        }
        return index;
    }
    /**
     * Indexes outside 0 to 3 fall through the switch and do nothing. Requesting focus before
     * launching makes the voice-chosen tile animate just as a remote selection would.
     */
    public void xiriViewExecute(int index){
        switch (index) {
            case 0:
                mFeedback.feedback(sportTitle[0], 2);
                contentView[0].requestFocus();
                viewXiriClick(contentView[0].getId());
                break;
            case 1:
                mFeedback.feedback(sportTitle[1], 2);
                contentView[1].requestFocus();
                viewXiriClick(contentView[1].getId());
                break;
            case 2:
                mFeedback.feedback(sportTitle[2], 2);
                contentView[2].requestFocus();
                viewXiriClick(contentView[2].getId());
                break;
            case 3:
                mFeedback.feedback(sportTitle[3], 2);
                contentView[3].requestFocus();
                viewXiriClick(contentView[3].getId());
                break;
        }

    }
    /**
     * Uses the same id-to-menu mapping as viewClick, but marks the launch as voice-triggered. Menu
     * ids do not follow tile order: general sports is "04", football "01", basketball "02" and
     * tennis "03". An unknown id leaves str null, and null is passed on.
     */
    public void viewXiriClick(int viewid){
        String str = null ;
        switch (viewid) {
            case R.id.sports_content_layout:
                str = "04" ;
                break;
            case R.id.football_content_layout:
                str = "01" ;
                break;
            case R.id.basketball_content_layout:
                str = "02" ;
                break;
            case R.id.tennis_content_layout:
                str = "03" ;
                break;
        }
        toSportsActivity(str,true);

    }
    /**
     * The click path for remote selection, reached through onClick with the clicked content view's
     * id; it launches with isXiri false.
     */
    public void viewClick(int viewid){
        String str = null ;
        switch (viewid) {
            case R.id.sports_content_layout:
                str = "04" ;
                break;
            case R.id.football_content_layout:
                str = "01" ;
                break;
            case R.id.basketball_content_layout:
                str = "02" ;
                break;
            case R.id.tennis_content_layout:
                str = "03" ;
                break;
        }
        toSportsActivity(str,false);

    }
    /**
     * The menu id always travels as the "menuid" extra. The "isXiri" extra is only added for voice
     * launches, so it is absent rather than false after a normal click.
     */
    private void toSportsActivity(String str,boolean isXiri){
        Intent intent = new Intent(SportClassifyActivity.this,
                SportsActivity.class);
        intent.putExtra("menuid", str);
        if (isXiri) {
            intent.putExtra("isXiri", true);
        }
        startActivity(intent);
        this.overridePendingTransition(R.anim.anim_activity_enter,
                R.anim.anim_activity_out);
    }

}
