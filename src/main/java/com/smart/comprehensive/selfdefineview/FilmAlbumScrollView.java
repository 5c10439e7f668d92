/*
 * Shows a list of MvProgram items as one row (ALBUM_HORIZONTAL_LAYOUT) or one column
 * (ALBUM_VERTICAL_LAYOUT) of overlapping item views placed by margin inside this FrameLayout. It
 * adds only a window of items around the focused one and slides the content with a Scroller.
 * setLayoutType has to be called before setFilmDataList, because with the initial type 0 no items
 * are added. Each focus gain may scroll and runs a scale animation; when the animation ends, a
 * delayed message preloads the next or previous page and lets D-pad moves through again. Every
 * content view carries its list position as an Integer tag, which findViewWithTag uses to find,
 * skip and remove items, and posters load through FinalBitmap after each batch is added.
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.smart.comprehensive.bitmapfun.FinalBitmap;
import com.smart.comprehensive.bitmapfun.callback.BitmapCallBack;
import com.smart.comprehensive.bitmaphelp.BitmapLoadHelp;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.ScaleAnimEffect;
import com.smart.comprehensive.utils.ScreenManager;
import com.torrevio.tools.data.SteelDataType;
import com.garbetia.R;

import java.util.ArrayList;

public class FilmAlbumScrollView extends FrameLayout {
    private Context mContext = null;
    private Scroller mScroller = null;

    public static final int ALBUM_HORIZONTAL_LAYOUT = 1;
    public static final int ALBUM_VERTICAL_LAYOUT = 2;

    /**
     * Stays 0 until setLayoutType is called. With 0, none of the adding, focus-scroll or preload
     * branches runs, and computeScroll treats the layout as vertical.
     */
    private int layoutType = 0;

    /**
     * Scratch references to the most recently added item and its layout params; each add reassigns
     * both.
     */
    private LayoutParams singleParmas = null;
    private View albumItemView = null;

    /**
     * Content view of position 0, which setFilmDataList focuses; null until position 0 has been
     * added.
     */
    private View firstView = null;
    /**
     * Position of the last item whose focus animation finished, recorded by START_PRE_LOAD_VIEW.
     * Starting at -1 makes the first focus on position 0 count as forward.
     */
    private int lastFocusedPos = -1;
    /**
     * True only while addMovieListToContainer runs; preloadLayout adds nothing while it is set.
     */
    private boolean isLoadingLayout = false;
    /**
     * Cleared on each focus gain and set again when the preload message runs, about 350 ms after
     * the grow animation ends. While it is false, the key listener swallows D-pad moves along the
     * layout's axis.
     */
    private boolean isAnimationEnd = false;
    private FinalBitmap xBitmapUtils = null;
    private BitmapCallBack xCallback = null;
    private ImageView currentFocusedImageView;

    /**
     * Batch kinds for addMovieListToContainer. A backward batch treats its end as inclusive and
     * drops items ahead of the ones it adds, a forward batch drops items behind, and the current
     * page drops none.
     */
    public static final int LOAD_CURRENT_PAGE = 0X001;
    public static final int LOAD_FORWARD_PAGE = 0X002;
    public static final int LOAD_BACKWORD_PAGE = 0X003;

    /**
     * Handler message codes: start a focused title's marquee or two-line form, load posters for an
     * index range, and preload after a focus animation.
     */
    private static final int START_TEXTVIEW_MARQUEE = 10001;
    private static final int START_LOAD_IMAGE = 10002;
    private static final int START_PRE_LOAD_VIEW = 10003;

    private LayoutInflater inflater = null;

    private ArrayList<MvProgram> filmDataList = null;
    private ScaleAnimEffect mScaleAnimEffect;

    /**
     * Row items are 244 dp wide but start 226 dp apart, so neighbours overlap by 18 dp; the row
     * scroll distance is derived from horTempWidth.
     */
    private int horTempWidth = 0;
    private int horItemWidth = 0;
    private int horItemHeight = 0;

    /**
     * Column items are 210 dp tall but start 184 dp apart, so neighbours overlap by 26 dp, and
     * each column scroll moves one 184 dp step.
     */
    private int verTempHeight = 0;
    private int verItemWidth = 0;
    private int verItemHeight = 0;

    /**
     * first_margin_top stays 0, so column item i sits at 184 dp * i; first_margin_left shifts
     * every row item 20 dp to the right.
     */
    private int first_margin_top = 0;
    private int first_margin_left = 0;

    public FilmAlbumScrollView(Context context) {
        super(context);
        initData(context);
    }

    public FilmAlbumScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public FilmAlbumScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    /**
     * mContext has to be stored before initWithAndrHeight runs, because that method converts dp
     * through the field.
     */
    private void initData(Context mContext) {
        this.mContext = mContext;
        mScroller = new Scroller(mContext);
        mScaleAnimEffect = new ScaleAnimEffect();
        inflater = LayoutInflater.from(mContext);
        initWithAndrHeight();
        initLoadImageProperties(mContext);
    }

    private void initWithAndrHeight() {
        first_margin_left = ScreenManager.dip2px(mContext, 20);
        horTempWidth = ScreenManager.dip2px(mContext, 226);
        horItemWidth = ScreenManager.dip2px(mContext, 244);
        horItemHeight = ScreenManager.dip2px(mContext, 280);

        verItemWidth = ScreenManager.dip2px(mContext, 235);
        verItemHeight = ScreenManager.dip2px(mContext, 210);

        verTempHeight = ScreenManager.dip2px(mContext, 184);
    }

    /**
     * 初始化加载图片的相关属性
     */
    private void initLoadImageProperties(Context mContext) {
        xBitmapUtils = BitmapLoadHelp.getBitmapUtils(mContext, 4);
        // A loaded poster goes through setContainerBitmap, which also marks the item as loaded. A
        // null bitmap shows the default icon instead, and containers that are not ImageViews are
        // left alone.
        xCallback = new BitmapCallBack() {

            @Override
            public void loadOver(Bitmap bitmap, String url, View container) {
                DebugUtil.i("GGGG", "=====url====" + url + "====bitmap====" + bitmap);
                if (bitmap != null && container != null && container instanceof ImageView) {
                    setContainerBitmap((ImageView) container, bitmap, true);
                } else if (container != null && container instanceof ImageView) {
                    ((ImageView) container).setImageResource(R.drawable.movie_default_icon_comm);
                }
            }
        };
    }

    /**
     * A null list is taken as empty. The first page is min(size, 12) items in a row or min(size,
     * 6) in a column, so a list of 8 adds positions 0 to 7 in a row but only 0 to 5 in a column.
     */
    public void setFilmDataList(ArrayList<MvProgram> list) {
        if (list == null)
            list = new ArrayList<MvProgram>();
        this.filmDataList = list;
        if (!SteelDataType.isEmpty(filmDataList)) {
            if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                addMovieListToContainer(0, list.size() <= 12 ? list.size() : 12, LOAD_CURRENT_PAGE);
            } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
                addMovieListToContainer(0, list.size() > 6 ? 6 : list.size(), LOAD_CURRENT_PAGE);
            }
        }
        if (firstView != null) {
            firstView.requestFocus();
        }
    }

    /**
     * Swaps in a new list without adding or removing any views; later preloads and poster loads
     * read positions from it. A null list is ignored.
     */
    public void updateFileDataList(ArrayList<MvProgram> list) {
        if (list != null)
            this.filmDataList = list;
    }

    public void setLayoutType(int type) {
        this.layoutType = type;
    }

    /**
     * Shared by every item's content view. On focus gain it compares the item's position with
     * lastFocusedPos to get the direction, scrolls when the item leaves the screen that way,
     * starts the title handling and grows the item. On focus loss it stops the title effect and
     * shrinks the item.
     */
    private OnFocusChangeListener itemFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                DebugUtil.i("GGGG", "===onFocusChange===pos=====" + SteelDataType.getInteger(v.getTag()));
                isAnimationEnd = false;
                // 如果超出窗口距离，则滚动滚动条
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                boolean isForwad = false;
                int pos = SteelDataType.getInteger(v.getTag());
                // An equal position counts as backward, so refocusing the last item never scrolls
                // forward.
                if (pos > lastFocusedPos) {
                    isForwad = true;
                }
                // An item crossing the screen's right edge scrolls by one screen width less one
                // step. For example, 1280 - 226dp at density 1 gives 1054px. The screen is taken
                // as 720 pixels high.
                if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    if (isForwad && location[0] + horItemWidth > screenWidth) {
                        handlerOverWindowScroll(screenWidth - horTempWidth, true);
                    } else if (!isForwad && location[0] < 0) {
                        // Going back, the item's left edge has passed 0, so the content moves back
                        // by the same distance a forward scroll uses.
                        handlerOverWindowScroll(horTempWidth - screenWidth, false);
                    }
                } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
                    // Example at density 1: an item whose top is at 600 px gives 600 + 184 = 784 >
                    // 720, so the content scrolls down one 184 px step.
                    if (isForwad && location[1] + verTempHeight > 720) {
                        handlerOverWindowScroll(verTempHeight, true);
                    } else if (!isForwad && location[1] < 0) {
                        handlerOverWindowScroll(-verTempHeight, false);
                    }
                }

                // Column titles expand as soon as focus arrives; row marquees wait for the end of
                // the grow animation in showOnFocusAnimation.
                if (layoutType == ALBUM_VERTICAL_LAYOUT) {
                    mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
                    Message message = Message.obtain();
                    message.what = START_TEXTVIEW_MARQUEE;
                    message.obj = v.findViewById(R.id.movie_title_textview);
                    mHandler.sendMessage(message);
                }
                showOnFocusAnimation(v);
            } else {
                if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                    mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
                    // The row item layout has to use FocusMarqueeText for this title, or this cast
                    // fails.
                    FocusMarqueeText bottomTitleView = (FocusMarqueeText) v.findViewById(R.id.movie_title_textview);
                    // 该方法只对FocusMarqueeText有效
                    bottomTitleView.setFocused(false);
                    bottomTitleView.onWindowFocusChanged(false);
                } else {
                    mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
                    // Returns the column title to one ellipsized line, undoing the two-line form
                    // set by START_TEXTVIEW_MARQUEE.
                    TextView verticalTitleView = (TextView) v.findViewById(R.id.movie_title_textview);
                    verticalTitleView.setMaxLines(1);
                    verticalTitleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                showLooseFocusAinimation(v);
            }
        }
    };

    /**
     * Both directions start the same 500 ms scroll; only the sign of value decides which way the
     * content moves.
     */
    private void handlerOverWindowScroll(int value, boolean isForwad) {
        if (isForwad) {
            doScroll(value, 500);
        } else {
            doScroll(value, 500);
        }
    }

    /**
     * 预加载布局（预加载之前行数的子项）
     * 
     * @param pos
     *            当前获取焦点的view的位置
     * @param isFoward
     *            是否是向前滚动
     */
    private void preloadLayout(int pos, boolean isFoward) {
        DebugUtil.i("GGGG", "=======pos=====" + pos);
        int temp = 0;
        if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
            temp = 6;
        } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
            temp = 3;
        }
        if (isFoward && !isLoadingLayout) {
            int start = 0;
            // Once the list end is reached, clamping start to size makes the tag lookup miss and
            // the batch empty, but a poster-load message is still posted for the empty range.
            if (pos + temp > filmDataList.size()) {
                start = filmDataList.size();
            } else {
                start = pos + temp;
            }
            View tempView = findViewWithTag(start);
            int end = 0;
            if (temp * 2 + pos > filmDataList.size()) {
                end = filmDataList.size();
            } else {
                end = pos + temp * 2;
            }
            if (tempView != null) {
                return;
            } else {
                addMovieListToContainer(start, end, LOAD_FORWARD_PAGE);
            }
        } else if (!isFoward && !isLoadingLayout) {
            int start = 0;
            int end = 0;
            if (pos - temp < 0) {
                start = 0;
            } else {
                start = pos - temp;
            }
            View tempView = findViewWithTag(start);
            if (tempView != null) {
                return;
            } else {
                if (pos - temp * 2 < 0) {
                    end = 0;
                } else {
                    end = pos - temp * 2;
                }
                // Arguments go low then high; the backward type makes addMovieListToContainer
                // include the high end.
                addMovieListToContainer(end, start, LOAD_BACKWORD_PAGE);
            }
        }
    }

    /**
     * Expects the poster to be a direct child of the content view, whose parent is the item root
     * tagged with its MvProgram; that record is marked as having its image loaded. When the poster
     * belongs to the same item as currentFocusedImageView, the bitmap also goes into the item's
     * top image, which is then shown.
     */
    private void setContainerBitmap(ImageView view, Bitmap bitmap, boolean isLoadCompleted) {
        View tempAllView = (View) view.getParent();
        View tempLayoutView = ((View) view.getParent().getParent());
        MvProgram vodDetailInfo = (MvProgram) tempLayoutView.getTag();
        vodDetailInfo.setIsDetailImageLoadCompleted(true);
        if (view != null && currentFocusedImageView != null
                && tempAllView.getTag().equals(((View) currentFocusedImageView.getParent()).getTag())) {
            View currentScrollView = ((View) tempAllView.getParent()).findViewById(R.id.movie_top_imageview);
            if (currentScrollView != null) {
                ((ImageView) currentScrollView).setImageBitmap(bitmap);
                view.setImageBitmap(bitmap);
                currentScrollView.setVisibility(View.VISIBLE);
            } else {
                view.setImageBitmap(bitmap);
            }
        } else {
            view.setImageBitmap(bitmap);
        }
        // A true tag on the title view marks the poster as loaded, so loadImageFromStartAndEnd
        // does not request it again.
        if (isLoadCompleted) {
            tempAllView.findViewById(R.id.movie_title_textview).setTag(true);
        }
    }

    /**
     * end is exclusive, except for backward batches, where it is raised by one. Every index has to
     * lie inside filmDataList, and items whose data is empty are skipped. Posters are requested by
     * a handler message carrying the adjusted range, so they load on a later turn of the message
     * loop, after these views are in place.
     */
    private void addMovieListToContainer(int start, int end, int loadType) {
        // 如果是向前滚动，则删除第三页的
        isLoadingLayout = true;
        DebugUtil.i("GGGG", "====start====" + start + "====end=====" + end);
        if (loadType == LOAD_BACKWORD_PAGE) {
            end = end + 1;
        }
        if (!SteelDataType.isEmpty(filmDataList)) {
            for (int i = start; i < end; i++) {
                MvProgram fileData = filmDataList.get(i);
                if (!SteelDataType.isEmpty(fileData) && layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                    addSingleFileToHorizontalLayout(fileData, i, loadType);
                } else if (!SteelDataType.isEmpty(fileData) && layoutType == ALBUM_VERTICAL_LAYOUT) {
                    addSingleFileToVerticalLayout(fileData, i, loadType);
                }
            }
            int[] range = new int[] { start, end };
            Message message = Message.obtain();
            message.what = START_LOAD_IMAGE;
            message.obj = range;
            mHandler.sendMessage(message);
        }
        isLoadingLayout = false;
    }

    /**
     * 添加单个数据到横向布局
     * 
     * @param filmData
     * @param i
     */
    private void addSingleFileToHorizontalLayout(MvProgram filmData, int i, int loadType) {
        View hasAddView = findViewWithTag(i);
        if (hasAddView != null)
            return;
        singleParmas = new LayoutParams(horItemWidth, horItemHeight);
        singleParmas.leftMargin = first_margin_left + horTempWidth * i;

        albumItemView = inflater.inflate(R.layout.album_horizontal_item_layout, null);

        albumItemView.setTag(filmData);
        View contentView = albumItemView.findViewById(R.id.movie_content_layout);
        contentView.setOnFocusChangeListener(itemFocusChangeListener);
        contentView.setTag(i);

        TextView titleView = (TextView) albumItemView.findViewById(R.id.movie_title_textview);
        titleView.setText(filmData.getMvname());
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        titleView.setMarqueeRepeatLimit(-1);

        this.addView(albumItemView, singleParmas);

        contentView.setOnKeyListener(contentViewOnKeyListener);
        if (i == 0)
            firstView = contentView;
        // Current-page batches keep deletePos at -1, which no item carries, so nothing is removed.
        int deletePos = -1;
        if (loadType == LOAD_BACKWORD_PAGE) {
            deletePos = i + 18;
        } else if (loadType == LOAD_FORWARD_PAGE) {
            deletePos = i - 18;
        }
        DebugUtil.i("GGGG", "=====deletePos====" + deletePos);
        // The tag lookup finds the content view, so its parent, the whole item, is what gets
        // removed.
        View deleteView = findViewWithTag(deletePos);
        if (deleteView != null)
            this.removeView((View) deleteView.getParent());
    }

    /**
     * 添加单个数据到纵向布局中
     * 
     * @param filmData
     * @param i
     * @param loadType
     */
    private void addSingleFileToVerticalLayout(MvProgram filmData, int i, int loadType) {
        View hasAddView = findViewWithTag(i);
        if (hasAddView != null)
            return;
        singleParmas = new LayoutParams(verItemWidth, verItemHeight);
        singleParmas.topMargin = first_margin_top + verTempHeight * i;

        albumItemView = inflater.inflate(R.layout.album_vertial_item_layout, null);

        albumItemView.setTag(filmData);
        View contentView = albumItemView.findViewById(R.id.movie_content_layout);
        contentView.setOnFocusChangeListener(itemFocusChangeListener);
        contentView.setTag(i);

        TextView titleView = (TextView) albumItemView.findViewById(R.id.movie_title_textview);
        titleView.setText(filmData.getAlbumName());
        DebugUtil.i("GGGG", "=====mvname====" + filmData.getAlbumName());

        this.addView(albumItemView, singleParmas);

        contentView.setOnKeyListener(contentViewOnKeyListener);
        if (i == 0)
            firstView = contentView;
        int deletePos = -1;
        if (loadType == LOAD_BACKWORD_PAGE) {
            deletePos = i + 9;
        } else if (loadType == LOAD_FORWARD_PAGE) {
            deletePos = i - 9;
        }
        DebugUtil.i("GGGG", "=====deletePos====" + deletePos);
        View deleteView = findViewWithTag(deletePos);
        if (deleteView != null)
            this.removeView((View) deleteView.getParent());
    }

    /**
     * 加载图片
     * 
     * @param start
     * @param end
     */
    private void loadImageFromStartAndEnd(int start, int end) {
        for (int i = start; i < end; i++) {
            View view = findViewWithTag(i);
            if (view != null && !SteelDataType.getBoolean(view.findViewById(R.id.movie_title_textview).getTag())) {
                xBitmapUtils.display(view.findViewById(R.id.movie_post_imageview), filmDataList.get(i)
                        .getImgurl(), xCallback);
            }
        }
    }

    /**
     * On key down, swallows moves along the layout's axis while the last focus animation has not
     * finished or the neighbouring item has not been added, so focus cannot leave the loaded
     * window. Returning false lets the default focus search move focus.
     */
    private OnKeyListener contentViewOnKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                    int pos = SteelDataType.getInteger(v.getTag());
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (!isAnimationEnd) {
                            return true;
                        } else if (findViewWithTag(pos - 1) == null) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (!isAnimationEnd) {
                            return true;
                        } else if (findViewWithTag(pos + 1) == null) {
                            return true;
                        }
                    }
                } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
                    int pos = SteelDataType.getInteger(v.getTag());
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (!isAnimationEnd) {
                            return true;
                        } else if (findViewWithTag(pos - 1) == null) {
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (!isAnimationEnd) {
                            return true;
                        } else if (findViewWithTag(pos + 1) == null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * Grows the content view to 1.156 times in a row or 1.056 times in a column. mScaleAnimEffect
     * is shared, so its settings are applied right before createAnimation.
     */
    private void showOnFocusAnimation(final View contentView) {
        final View allView = (View) contentView.getParent();

        final TextView bottomTitleView = (TextView) allView.findViewById(R.id.movie_title_textview);

        if (layoutType == ALBUM_HORIZONTAL_LAYOUT)
            mScaleAnimEffect.setAttributs(1.0F, 1.156F, 1f, 1.156F, 100L);
        else if (layoutType == ALBUM_VERTICAL_LAYOUT)
            mScaleAnimEffect.setAttributs(1.0F, 1.056F, 1f, 1.056F, 100L);
        Animation localAnimation = mScaleAnimEffect.createAnimation();
        localAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once grown, the item shows its shadow and border and is brought to the front, so
                // it draws over the neighbours it overlaps. The preload message carries the
                // position and is delayed 350 ms; a row title longer than 8 characters starts its
                // marquee 600 ms later.
                allView.findViewById(R.id.movie_shawdow_imageview).setVisibility(View.VISIBLE);
                allView.findViewById(R.id.movie_white_border).setVisibility(View.VISIBLE);
                allView.bringToFront();
                Message msg = new Message();
                msg.what = START_PRE_LOAD_VIEW;
                msg.arg1 = SteelDataType.getInteger(contentView.getTag());
                mHandler.sendMessageDelayed(msg, 350);
                if (layoutType == ALBUM_HORIZONTAL_LAYOUT
                        && bottomTitleView.getText().toString().length() > 8) {
                    mHandler.removeMessages(START_TEXTVIEW_MARQUEE);
                    Message message = Message.obtain();
                    message.what = START_TEXTVIEW_MARQUEE;
                    message.obj = bottomTitleView;
                    mHandler.sendMessageDelayed(message, 600);
                }
            }
        });
        contentView.startAnimation(localAnimation);
    }

    /**
     * Undoes the focus look at once: hides the top image, shadow and border, shows the poster,
     * then shrinks the item back to 1.0.
     */
    private void showLooseFocusAinimation(View scaleView) {
        View allView = (View) scaleView.getParent();
        if (layoutType == ALBUM_HORIZONTAL_LAYOUT)
            mScaleAnimEffect.setAttributs(1.156F, 1f, 1.156F, 1f, 100L);
        else if (layoutType == ALBUM_VERTICAL_LAYOUT)
            mScaleAnimEffect.setAttributs(1.056F, 1f, 1.056F, 1f, 100L);
        Animation localAnimation = mScaleAnimEffect.createAnimation();
        localAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        View tempView = ((View) scaleView.getParent()).findViewById(R.id.movie_top_imageview);
        if (tempView != null) {
            tempView.setVisibility(View.GONE);
        }
        allView.findViewById(R.id.movie_shawdow_imageview).setVisibility(View.INVISIBLE);
        allView.findViewById(R.id.movie_white_border).setVisibility(View.INVISIBLE);
        scaleView.findViewById(R.id.movie_post_imageview).setVisibility(View.VISIBLE);
        scaleView.startAnimation(localAnimation);
    }

    /**
     * Runs on the looper of the thread that built the view. START_PRE_LOAD_VIEW compares the
     * position with lastFocusedPos before overwriting it, so the preload direction follows the
     * move, and only then sets isAnimationEnd to let keys through.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case START_TEXTVIEW_MARQUEE:
                    if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
                        FocusMarqueeText bottomTitleView = (FocusMarqueeText) msg.obj;
                        bottomTitleView.setFocused(true);
                        bottomTitleView.onWindowFocusChanged(true);
                    } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
                        TextView verticalTitleView = (TextView) msg.obj;
                        verticalTitleView.setMaxLines(2);
                        verticalTitleView.setEllipsize(null);
                    }
                    break;
                case START_LOAD_IMAGE:
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof int[]) {
                        int[] datas = (int[]) obj;
                        loadImageFromStartAndEnd(datas[0], datas[1]);
                    }
                    break;
                case START_PRE_LOAD_VIEW:
                    boolean isForwad = false;
                    preloadLayout(msg.arg1, msg.arg1 > lastFocusedPos ? true : isForwad);
                    lastFocusedPos = msg.arg1;
                    isAnimationEnd = true;
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * Steps the running scroll each frame: a row scrolls on x only and every other type on y, and
     * postInvalidate keeps frames coming until the Scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (layoutType == ALBUM_HORIZONTAL_LAYOUT)
                scrollTo(mScroller.getCurrX(), 0);
            else
                scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    @SuppressLint("NewApi")
    private void doScroll(int newPositon, int duration) {
        if (layoutType == ALBUM_HORIZONTAL_LAYOUT) {
            int curX = mScroller.getFinalX();
            mScroller.startScroll(curX, 0, newPositon, 0, duration);
        } else if (layoutType == ALBUM_VERTICAL_LAYOUT) {
            int curY = mScroller.getFinalY();
            mScroller.startScroll(0, curY, 0, newPositon, duration);
        }
        postInvalidate();
    }
}
