/*
 * Runs a remote-control and voice feedback screen where the user picks one of six problem tiles
 * and can then start a background log capture for that choice. When a tile gains focus,
 * flyWhiteBorder moves a shared highlight frame onto it while showOnFocusAnimation enlarges it and
 * swaps its background; showLooseFocusAinimation undoes this when focus leaves. Clicks go through
 * onClick, which toggles tick marks with setSelectedIcon, shows or hides the record button with
 * setVisiabilityOnRecord, and sets logName. Voice commands arrive in onExecute and are replayed as
 * focus plus click on the same views through clickSomeOne, so both inputs share one path. The view
 * arrays share one slot order (0 to 5), and setBitmap must run before initView because initView
 * paints every tile from bitmaps[0].
 */
package com.smart.comprehensive.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.xiri.Feedback;
import com.iflytek.xiri.scene.ISceneListener;
import com.iflytek.xiri.scene.ScenePlus;
import com.obnedor.util.JsonUtil;
import com.smart.comprehensive.animation.LanmoAnimatorUpdateListener;
import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.FileUtil;
import com.smart.comprehensive.utils.MVDeviceConfig;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.smart.comprehensive.utils.SharedPreferenceUtil;
import com.smart.comprehensive.utils.WindowUtil;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnKeyListener,
        ISceneListener, View.OnClickListener, View.OnFocusChangeListener {
    /**
     * The voice scene is initialised in onResume and released in onPause, so its registration
     * lasts only while the screen is in the foreground.
     */
    private ScenePlus mScene;
    /**
     * Gives a reply for each handled voice command; onExecute calls begin with the incoming intent
     * before any reply is given.
     */
    private Feedback mFeedback;
    private ImageView startRecordBtn;
    /**
     * fls, backGrounds and posts share one index order, filled in initView from the same six
     * tiles. ivSelecteds has only five slots because tile 5 opens a dialog instead of taking a
     * tick, so every access to it is guarded by index < 5.
     */
    private FrameLayout[] fls = new FrameLayout[6];
    private ImageView[] backGrounds = new ImageView[6];
    private ImageView[] ivSelecteds = new ImageView[5];
    private ImageView[] posts = new ImageView[6];
    private LinearLayout dialogLayout;
    private SharedPreferenceUtil pref = null;
    /**
     * Holds the stored "errorcode" preference and stays null until a non-empty value is found,
     * either at creation or later in setErrorCode.
     */
    private String errorCode = null;
    private TextView tvErrorCode;
    private TextView tvFeedbackCode;
    private TextView tvTip;
    /**
     * The tile last chosen. It is -1 until setListener restores the "errorindex" preference
     * (default 0); 0 to 4 have a tick icon, and 5 is the dialog tile.
     */
    private int currentIndex = -1;
    /**
     * Log code handed to PrintLogThread. onClick sets it per tile, and it falls back to "0001" if
     * empty when recording starts.
     */
    private String logName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsCheckUpgrade(true);
        setShowNetWork(true);
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().replaceNormalActivity(this);
        setContentView(R.layout.activity_feedback);
        // Order matters: initData creates pref before initView reads errorCode and before
        // setListener reads "errorindex", and initView fills the arrays that setListener iterates.
        setBitmap();
        initData();
        initView();
        setListener();

    }

    private void setListener() {
        for (ImageView btn : posts) {
            btn.setOnClickListener(this);
            btn.setOnFocusChangeListener(this);
        }
        startRecordBtn.setOnClickListener(this);

        // Restores the tile saved in onClick when recording started. The tick and record button
        // are shown again only while WindowUtil reports its window shown; onClick opens that
        // window when recording begins.
        currentIndex = pref.getInt("errorindex", 0);
        if (currentIndex >= 0 && currentIndex < 5) {
            if (WindowUtil.isShown()) {
                ivSelecteds[currentIndex].setVisibility(View.VISIBLE);
                startRecordBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initData() {
        mScene = new ScenePlus(this);
        mFeedback = new Feedback(this);
        pref = new SharedPreferenceUtil(this);
        mScaleAnimEffect = new ScaleAnimEffect();
        // Only a non-empty stored code is kept; otherwise errorCode stays null, so setErrorCode
        // tries again on each resume.
        if (!SteelDataType.isEmpty(pref.getString("errorcode"))) {
            errorCode = pref.getString("errorcode");
        }

    }

    @SuppressLint("NewApi")
    private void initView() {
        fls[0] = (FrameLayout) findViewById(R.id.feedback_playnot_layout);
        fls[1] = (FrameLayout) findViewById(R.id.feedback_playstop_layout);
        fls[2] = (FrameLayout) findViewById(R.id.feedback_playless_layout);
        fls[3] = (FrameLayout) findViewById(R.id.feedback_otherexception_layout);
        fls[4] = (FrameLayout) findViewById(R.id.feedback_xiukongexit_layout);
        fls[5] = (FrameLayout) findViewById(R.id.feedback_otherideas_layout);
        backGrounds[0] = (ImageView) findViewById(R.id.feedback_playnot_shadow);
        backGrounds[1] = (ImageView) findViewById(R.id.feedback_playstop_shadow);
        backGrounds[2] = (ImageView) findViewById(R.id.feedback_playless_shadow);
        backGrounds[3] = (ImageView) findViewById(R.id.feedback_otherexception_shadow);
        backGrounds[4] = (ImageView) findViewById(R.id.feedback_xiukongexit_shadow);
        backGrounds[5] = (ImageView) findViewById(R.id.feedback_otherideas_shadow);
        posts[0] = (ImageView) findViewById(R.id.feedback_playnot_poster);
        posts[1] = (ImageView) findViewById(R.id.feedback_playstop_poster);
        posts[2] = (ImageView) findViewById(R.id.feedback_playless_poster);
        posts[3] = (ImageView) findViewById(R.id.feedback_otherexception_poster);
        posts[4] = (ImageView) findViewById(R.id.feedback_xiukongexit_poster);
        posts[5] = (ImageView) findViewById(R.id.feedback_otherideas_poster);

        ivSelecteds[0] = (ImageView) findViewById(R.id.feedback_notplay_selected);
        ivSelecteds[1] = (ImageView) findViewById(R.id.feedback_playstop_selected);
        ivSelecteds[2] = (ImageView) findViewById(R.id.feedback_playless_selected);
        ivSelecteds[3] = (ImageView) findViewById(R.id.feedback_otherexception_selected);
        ivSelecteds[4] = (ImageView) findViewById(R.id.feedback_xiukongexit_selected);
        startRecordBtn = (ImageView) findViewById(R.id.feedback_start_record);
        tvTip = (TextView) findViewById(R.id.feedback_tip);
        tvErrorCode = (TextView) findViewById(R.id.title_tip);
        tvFeedbackCode = (TextView) findViewById(R.id.feedback_errorcode);
        dialogLayout = (LinearLayout) findViewById(R.id.feedback_dialog_root);
        whiteBorder = (ImageView) findViewById(R.id.feedback_white_border);
        tvErrorCode.setVisibility(View.GONE);
        // Only the record button gets its focus listener here; setListener attaches the tiles'
        // focus and click listeners.
        startRecordBtn.setOnFocusChangeListener(this);
        // Every tile starts with the unfocused rounded bitmap. The SDK 16 check uses setBackground
        // where it exists and falls back to setBackgroundDrawable on older versions.
        for (ImageView iv : posts) {
            if (Build.VERSION.SDK_INT >= 16) {
                iv.setBackground(new BitmapDrawable(bitmaps[0]));
            } else {
                iv.setBackgroundDrawable(new BitmapDrawable(bitmaps[0]));
            }
        }

        // Shows the code inside the feedback_tip template if one is known; otherwise the label is
        // blanked.
        if (!SteelDataType.isEmpty(errorCode)) {
            tvFeedbackCode
                    .setText(getString(R.string.feedback_tip, errorCode));
        } else {
            tvFeedbackCode.setText("");
        }
    }

    /**
     * The focus zoom factor, shared by the tile scale animation and the border's target size so
     * the frame matches the enlarged tile.
     */
    private final float scale = 1.08f;
    private ImageView whiteBorder;
    private ScaleAnimEffect mScaleAnimEffect;
    /**
     * Duration in milliseconds for the border flight and the shrink-back; the grow animation uses
     * 200 instead.
     */
    private final int aniDuration = 300;

    @SuppressLint("NewApi")
    private void flyWhiteBorder(final int index) {
        if (whiteBorder != null) {
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) whiteBorder
                    .getLayoutParams();
            int width = mLayoutParams.width;// 想要动画的对象的宽度
            int height = mLayoutParams.height;// 想要动画的对象的高度
            FrameLayout.LayoutParams mToLayoutParam = null;

            // Keeps the frame drawn above its sibling views in the same parent.
            whiteBorder.bringToFront();
            View targetView = posts[index];
            View targetParentView = fls[index];

            float toWidth, toHeight;// 放大后的宽度和高度
            float toX, toY;// 放大后的x轴坐标和y轴坐标
            mToLayoutParam = (FrameLayout.LayoutParams) targetView
                    .getLayoutParams();
            toWidth = mToLayoutParam.width * scale + 3.0f;
            toHeight = mToLayoutParam.height * scale + 3.0f;
            toX = (targetView.getX() + targetParentView.getX() // 目标视图在全局的位置 +
                                                               // 目标的布局文件（融合） 在全局的位置
                                                               // 那么给目标视图本身应该再加上它由于放大产生的平移（放大中心点是中心点）
                    + (mToLayoutParam.width - mToLayoutParam.width * scale) / 2.0f)
                    - 1.0f;// 应该再减去边的1个像素
            toY = (targetView.getY() + targetParentView.getY() // 目标视图在全局的位置 +
                                                               // 目标的布局文件（融合） 在全局的位置
                                                               // 那么给目标视图本身应该再加上它由于放大产生的平移（放大中心点是中心点）
                    + (mToLayoutParam.height - mToLayoutParam.height * scale) / 2.0f)
                    - 1.0f;
            // 目标位置无效时使用固定的位置和大小
            if (toX < 0) {
                toWidth = GetScreenSize.autofitX(222);
                toHeight = GetScreenSize.autofitY(220);
                toX = GetScreenSize.autofitX(67);
                toY = GetScreenSize.autofitY(30);
            }

            float fromXValue = whiteBorder.getX();
            float fromYValue = whiteBorder.getY();
            boolean isnow = false;
            // If the frame is already within 5 px of the target on both axes, the animation starts
            // from the tile's own unscaled size and position, so the frame visibly grows into
            // place instead of not moving.
            if (Math.abs((int) toX - (int) whiteBorder.getX()) <= 5
                    && Math.abs((int) toY - (int) whiteBorder.getY()) <= 5) {
                isnow = true;
            }
            if (isnow) {
                width = mToLayoutParam.width + 1;
                height = mToLayoutParam.height + 1;
                fromXValue = targetView.getX() + targetParentView.getX();
                fromYValue = targetView.getY() + targetParentView.getY();
            }
            // 设置各个变化的值
            PropertyValuesHolder widthPVH = PropertyValuesHolder.ofFloat(
                    "width", width, toWidth);
            PropertyValuesHolder heightValh = PropertyValuesHolder.ofFloat(
                    "height", height, (int) toHeight);
            // x and y map onto View.setX and setY, so the frame moves without a new layout pass.
            PropertyValuesHolder xPVH = PropertyValuesHolder.ofFloat("x",
                    fromXValue, toX);
            PropertyValuesHolder yPVH = PropertyValuesHolder.ofFloat("y",
                    fromYValue, toY);

            // 绑定并且生成动画
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                    whiteBorder, widthPVH, heightValh, xPVH, yPVH)
                    .setDuration(aniDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animator.addUpdateListener(new LanmoAnimatorUpdateListener(
                    whiteBorder));
            animatorSet.play(animator);// 播放动画
            animatorSet.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing while the timer window is shown, so the choice stays fixed during a recording.
     * Otherwise it hides the tick of a different previous tile, stores index, and toggles the new
     * tile's tick, so clicking the same tile twice removes its tick. Index 5 only updates
     * currentIndex.
     */
    private void setSelectedIcon(int index) {
        if (WindowUtil.isShown()) {

        } else {
            if (currentIndex != index) {
                if (currentIndex >= 0 && currentIndex < 5) {
                    ivSelecteds[currentIndex].setVisibility(View.INVISIBLE);
                }
            }

            currentIndex = index;
            if (currentIndex >= 0 && currentIndex < 5) {
                if (ivSelecteds[currentIndex].getVisibility() == View.VISIBLE) {
                    ivSelecteds[currentIndex].setVisibility(View.INVISIBLE);
                } else {
                    ivSelecteds[currentIndex].setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @SuppressLint("NewApi")
    private void showOnFocusAnimation(final int index) {
        /**
         * 显示遮罩 并放大
         */
        if (index < 5) {
            // A visible tick is raised above its siblings so the growing tile does not cover it.
            if (ivSelecteds[index].getVisibility() == View.VISIBLE) {
                ivSelecteds[index].bringToFront();
            }
        }

        mScaleAnimEffect.setAttributs(1.0f, scale, 1.0f, scale, 200);
        Animation anim = mScaleAnimEffect.createAnimation();
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation paramAnimation) {
            }

            @Override
            public void onAnimationRepeat(Animation paramAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation paramAnimation) {
                backGrounds[index].setVisibility(View.VISIBLE);
                if (whiteBorder.getVisibility() != View.VISIBLE) {
                    whiteBorder.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    posts[index]
                            .setBackground(new BitmapDrawable(bitmaps[1]));
                } else {
                    posts[index].setBackgroundDrawable(new BitmapDrawable(
                            bitmaps[1]));
                }
                whiteBorder.bringToFront();
            }
        });
        posts[index].startAnimation(anim);
    }

    @SuppressLint("NewApi")
    private void showLooseFocusAinimation(int index) {
        // 还原
        mScaleAnimEffect.setAttributs(scale, scale / scale, scale, scale
                / scale, aniDuration);
        Animation anim = mScaleAnimEffect.createAnimation();
        posts[index].startAnimation(anim);
        if (Build.VERSION.SDK_INT >= 16) {
            posts[index]
                    .setBackground(new BitmapDrawable(bitmaps[0]));
        } else {
            posts[index]
                    .setBackgroundDrawable(new BitmapDrawable(bitmaps[0]));
        }
        backGrounds[index].setVisibility(View.INVISIBLE);
    }

    private void showDialog() {
        dialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every resume but reads the preference only while no code is known. A code stored
     * after creation therefore appears when the screen resumes, and once set it is not read again.
     */
    private void setErrorCode() {
        if (SteelDataType.isEmpty(errorCode)) {
            errorCode = pref.getString("errorcode");
            if (!SteelDataType.isEmpty(errorCode)) {
                tvFeedbackCode.setText(getString(R.string.feedback_tip,
                        errorCode));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScene.init(this);
        setErrorCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScene.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManager.getScreenManager().removeNormalActivity(this);
        logName = null;
    }

    @Override
    public String onQuery() {
        String sceneId = "com.smart.comprehensive.activity.FeedbackActivity";
        HashMap<String, String[]> commands = new HashMap<String, String[]>();
        String notPlayKey = "" + R.id.feedback_playnot_poster;
        String[] notPlayValue = { "视频无法播放" };
        commands.put(notPlayKey, notPlayValue);

        String playStopKey = "" + R.id.feedback_playstop_poster;
        String[] playStopValue = { "视频播放中断" };
        commands.put(playStopKey, playStopValue);

        String playLessKey = "" + R.id.feedback_playless_poster;
        String[] playLessValue = { "视频播放跳集" };
        commands.put(playLessKey, playLessValue);

        String playOtherKey = "" + R.id.feedback_otherexception_poster;
        String[] playOtherValue = { "其他播放异常" };
        commands.put(playOtherKey, playOtherValue);

        String xiukongExitKey = "" + R.id.feedback_xiukongexit_poster;
        String[] xiukongExitValue = { "秀控闪退" };
        commands.put(xiukongExitKey, xiukongExitValue);

        String ideasKey = "" + R.id.feedback_otherideas_poster;
        String[] ideasValue = { "其他问题和建议" };
        commands.put(ideasKey, ideasValue);

        String startRecordKey = "" + R.id.feedback_start_record;
        String[] startRecordValue = { "开始记录问题" };
        commands.put(startRecordKey, startRecordValue);

        // onExecute matches this key by the same string, so the two must change together.
        String backkey = String.valueOf(117000000);
        String[] backkeyvalue = { "返回", "返回上级界面", "退出" };
        commands.put(backkey, backkeyvalue);
        commands.put("select",
                new String[] { "$P(_SELECT)" });
        JSONObject jsonObject = null;
        try {
            jsonObject = JsonUtil.makeScenceJson(sceneId, commands,
                    null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onExecute(Intent intent) {
        if (intent.hasExtra("_scene")
                && intent.getStringExtra("_scene").equals(
                        "com.smart.comprehensive.activity.FeedbackActivity")) {
            if (intent.hasExtra("_command")) {
                // begin is called with the intent before any reply is given for it.
                mFeedback.begin(intent);
                String command = intent.getStringExtra("_command");
                if (command.equals("117000000")) {
                    if (dialogLayout.getVisibility() == View.VISIBLE) {
                        mFeedback.feedback("返回", 2);
                        dialogLayout.setVisibility(View.GONE);
                    } else {
                        doBack(true);
                    }

                } else if (command.equals("select")) {
                    toXiriSomeOneItem(intent);
                } else {
                    int id = SteelDataType.getInteger(command);
                    clickSomeOne(id);
                }
            }
        }

    }

    /**
     * Gives the option's reply, then focuses and clicks the view. A voice choice thus runs the
     * same onFocusChange animations and onClick logic as remote input. Unknown ids do nothing, and
     * the record command is refused with a reply while the timer window is shown.
     */
    private void clickSomeOne(int id) {
        switch (id) {
        case R.id.feedback_playnot_poster:
            mFeedback.feedback("视频无法播放", 2);
            posts[0].requestFocus();
            posts[0].performClick();
            break;
        case R.id.feedback_playstop_poster:
            mFeedback.feedback("视频播放中断", 2);
            posts[1].requestFocus();
            posts[1].performClick();
            break;
        case R.id.feedback_playless_poster:
            mFeedback.feedback("视频播放跳集", 2);
            posts[2].requestFocus();
            posts[2].performClick();
            break;
        case R.id.feedback_otherexception_poster:
            mFeedback.feedback("其他播放异常", 2);
            posts[3].requestFocus();
            posts[3].performClick();
            break;
        case R.id.feedback_xiukongexit_poster:
            mFeedback.feedback("秀控闪退", 2);
            posts[4].requestFocus();
            posts[4].performClick();
            break;
        case R.id.feedback_otherideas_poster:
            mFeedback.feedback("其他问题和建议", 2);
            posts[5].requestFocus();
            posts[5].performClick();
            break;
        case R.id.feedback_start_record:

            if (WindowUtil.isShown()) {
                mFeedback.feedback("该页面下不支持该功能", 1);
            } else {
                mFeedback.feedback("开始记录问题", 2);
                startRecordBtn.requestFocus();
                startRecordBtn.performClick();
            }
            break;
        default:
            break;
        }

    }

    /**
     * Accepts two forms. With no row, index 1 to 6 picks posts[index − 1]. With row 1 or 2, index
     * 1 to 3 picks from a three-column grid at slot (row − 1) × 3 + index − 1; for example, row 2
     * index 1 gives slot 3 and row 2 index 3 gives slot 5. Any other combination gets a not-found
     * reply.
     */
    private void toXiriSomeOneItem(Intent intent) {
        if (intent.getIntExtra("row", -1) == -1) {
            if (intent.getIntExtra("index", -1) != -1) {
                if (intent.getIntExtra("index", -1) <= 6
                        && intent.getIntExtra("index", -1) >= 1) {
                    int index = intent.getIntExtra("index", -1);
                    clickSomeOne(posts[index - 1].getId());
                } else {
                    mFeedback.feedback("没有找到对应问题选项", 1);
                }
            } else {
                mFeedback.feedback("没有找到对应问题选项", 1);
            }
        } else if (intent.getIntExtra("row", -1) == 1
                || intent.getIntExtra("row", -1) == 2) {
            int row = intent.getIntExtra("row", -1);
            int index = intent.getIntExtra("index", -1);

            if (index >= 1 && index <= 3) {
                int result1 = (row - 1) * 3 + index - 1;
                clickSomeOne(posts[result1].getId());
            } else {
                mFeedback.feedback("没有找到对应问题选项", 1);
            }

        } else {
            mFeedback.feedback("没有找到对应问题选项", 1);
        }

    }

    /**
     * Slot 0 holds the unfocused tile background and slot 1 the focused one, both with corners
     * rounded to MVDeviceConfig.roundCorner. Each tile gets its own BitmapDrawable over the shared
     * Bitmap.
     */
    private Bitmap[] bitmaps = new Bitmap[2];

    private void setBitmap() {
        bitmaps[1] = BitmapUtil.getRoundConrerBitmap(BitmapFactory
                .decodeResource(getResources(),
                        R.drawable.feedback_item_focused),
                MVDeviceConfig.roundCorner);
        bitmaps[0] = BitmapUtil.getRoundConrerBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.feedback_item_normal),
                MVDeviceConfig.roundCorner);
    }

    /**
     * The voice path passes true so a reply is given; the Back key passes false.
     */
    private void doBack(boolean needSpeak) {
        if (needSpeak) {
            mFeedback.feedback("返回", 2);
        }
        onXiriBackPressed();
    }

    /**
     * onClick calls this after setSelectedIcon, so it sees the toggled tick. With true, the record
     * button and the feedback_contact1 tip show only when the current tile (0 to 4) has a visible
     * tick; otherwise the button is hidden and the default tip returns. With false, the button is
     * hidden only while the timer window is not shown.
     */
    public void setVisiabilityOnRecord(boolean isVisiable) {
        if (isVisiable) {
            if (currentIndex >= 0 && currentIndex < 5) {
                if (ivSelecteds[currentIndex].getVisibility() == View.VISIBLE) {
                    startRecordBtn.setVisibility(View.VISIBLE);
                    tvTip.setText(R.string.feedback_contact1);
                } else {
                    startRecordBtn.setVisibility(View.INVISIBLE);
                    tvTip.setText(R.string.feedback_contact);
                    logName = null;
                }
            } else {
                startRecordBtn.setVisibility(View.INVISIBLE);
                tvTip.setText(R.string.feedback_contact);
                logName = null;
            }
        } else {
            if (!isVisiable) {
                if (!WindowUtil.isShown()) {
                    startRecordBtn.setVisibility(View.INVISIBLE);
                    tvTip.setText(R.string.feedback_contact);
                }

            }
        }

    }

    /**
     * When ScreenManager.isExitsApp("feedback") returns true, MainActivity is started with the
     * isXiri extra and a custom transition before this screen finishes. Otherwise the screen just
     * finishes.
     */
    public void onXiriBackPressed() {
        boolean isend = ScreenManager.isExitsApp("feedback");
        if (isend) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isXiri", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_activity_enter,
                    R.anim.anim_activity_out);
        }
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogLayout.getVisibility() == View.VISIBLE) {
                dialogLayout.setVisibility(View.GONE);
            } else {
                doBack(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.feedback_playnot_poster:
            if (hasFocus) {
                flyWhiteBorder(0);
                showOnFocusAnimation(0);
            } else {
                showLooseFocusAinimation(0);
            }
            break;
        case R.id.feedback_playstop_poster:
            if (hasFocus) {
                flyWhiteBorder(1);
                showOnFocusAnimation(1);
            } else {
                showLooseFocusAinimation(1);
            }
            break;
        case R.id.feedback_playless_poster:
            if (hasFocus) {
                flyWhiteBorder(2);
                showOnFocusAnimation(2);
            } else {
                showLooseFocusAinimation(2);
            }
            break;
        case R.id.feedback_otherexception_poster:
            if (hasFocus) {
                flyWhiteBorder(3);
                showOnFocusAnimation(3);
            } else {
                showLooseFocusAinimation(3);
            }
            break;
        case R.id.feedback_xiukongexit_poster:
            if (hasFocus) {
                flyWhiteBorder(4);
                showOnFocusAnimation(4);
            } else {
                showLooseFocusAinimation(4);
            }
            break;
        case R.id.feedback_otherideas_poster:
            if (hasFocus) {
                flyWhiteBorder(5);
                showOnFocusAnimation(5);
            } else {
                showLooseFocusAinimation(5);
            }
            break;
        case R.id.feedback_start_record:
            whiteBorder.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        // Captured lazily on the first focus change and only once, while params[0] is null.
        if (params[0] == null) {
            setLayoutParam();
        }
    }

    private FrameLayout.LayoutParams[] params = new FrameLayout.LayoutParams[5];

    private void setLayoutParam() {
        int i = 0;
        for (ImageView iv : ivSelecteds) {
            params[i] = ((FrameLayout.LayoutParams) iv.getLayoutParams());
            i++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feedback_playnot_poster:
            setSelectedIcon(0);
            setVisiabilityOnRecord(true);
            logName = "0001";
            break;
        case R.id.feedback_playstop_poster:
            setSelectedIcon(1);
            setVisiabilityOnRecord(true);
            logName = "0002";
            break;
        case R.id.feedback_playless_poster:
            setSelectedIcon(2);
            setVisiabilityOnRecord(true);
            logName = "0003";
            break;
        case R.id.feedback_otherexception_poster:
            setSelectedIcon(3);
            setVisiabilityOnRecord(true);
            logName = "0004";
            break;
        case R.id.feedback_xiukongexit_poster:
            setSelectedIcon(4);
            setVisiabilityOnRecord(true);
            logName = "0005";
            break;
        case R.id.feedback_otherideas_poster:
            if (WindowUtil.isShown()) {

            } else {
                setSelectedIcon(5);
                setVisiabilityOnRecord(false);
                logName = null;
                showDialog();
            }

            break;
        case R.id.feedback_start_record:
            // Starting a record opens the timer window and saves the log code and tile index, so
            // setListener can restore the choice on the next creation. It then writes the log on a
            // separate thread, off the UI thread.
            if (!WindowUtil.isShown()) {
                WindowUtil.showTimerWindow(this);
                if (SteelDataType.isEmpty(logName)) {
                    logName = "0001";
                }
                pref.saveString("logname", logName);
                pref.saveInt("errorindex", currentIndex);
                PrintLogThread printThread = new PrintLogThread();
                printThread.start();
            }

            break;
        default:
            break;
        }
        // Any click other than the dialog tile closes an open dialog.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            if (v.getId() != R.id.feedback_otherideas_poster) {
                dialogLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the logName field when run executes, not when the thread is created.
     */
    private class PrintLogThread extends Thread {
        @Override
        public void run() {
            FileUtil.printLog(logName, false);
        }
    }

}
