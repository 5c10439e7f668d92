/*
 * Shows a list of images one at a time, loading each on a background thread and revealing it with
 * scale animations. A fetch starts when IMAGE_STARTDOWNLOAD reaches the handler. The worker thread
 * decodes the cached file if one exists, or otherwise downloads a thumbnail or the full-size path,
 * and posts the bitmap back to the handler. The handler displays it and caches it when it came
 * from the network. currentPos is the image being fetched or shown and mSelectPos is the one
 * chosen by keys or flings, with playImage copying the selection into currentPos. isDownloading
 * keeps one fetch running at a time and isAnimationEnd holds back a new bitmap until the previous
 * animation finishes, while fileType 2 shows a resized full image in a second view and blocks
 * navigation.
 */
package com.smart.comprehensive.baidu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.baidu.bean.BaiduFileBean;
import com.smart.comprehensive.baidu.biz.BaiduYunBiz;
import com.smart.comprehensive.baidu.parse.BaiduYunParse;
import com.smart.comprehensive.baidu.utils.BaiduConstant;
import com.smart.comprehensive.baidu.utils.BaiduYunDownLoad;
import com.smart.comprehensive.baidu.view.Animation;
import com.smart.comprehensive.baidu.view.AnimationListener;
import com.smart.comprehensive.baidu.view.ScaleInAnimation;
import com.smart.comprehensive.baidu.view.ScaleOutAnimation;
import com.smart.comprehensive.utils.BitmapUtil;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.StringUtils;
import com.garbetia.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class BaiduImageActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mShowImageView;
	private ImageView mShowBigView;
	private TextView mPageShowView;
	private ImageView mLeftView;
	private ImageView mRightView;
	private ImageView mRotateView;
	private ImageView mLoadView;
	private Context mContext;
	private android.view.animation.Animation operatingAnim;
	private BaiduYunDownLoad mBaiduYunDownLoad;
	private BaiduYunBiz mBaiduYunBiz;
	/**
	 * Index in allImageList of the image last requested; stays -1 when the intent path matches no
	 * bean.
	 */
	private int currentPos = -1;
	/** 第一张图片直接放大显示，不做缩小动画 */
	private boolean isFirst = true;
	/**
	 * Set while a fetch runs; a start message that finds it set is reposted after 500 ms, so only
	 * one worker thread fetches at a time.
	 */
	private boolean isDownloading = false;
	/**
	 * False from the moment a bitmap goes to showImage until the final scale-in animation ends;
	 * results arriving meanwhile are reposted.
	 */
	private boolean isAnimationEnd = true;
	/**
	 * Index chosen by navigation, which can run ahead of currentPos until playImage commits it;
	 * the page label and arrow views follow this value.
	 */
	private int mSelectPos = -1;
	private final static int IMAGE_DOWNLOAD_COMPLETE = 10001;
	private final static int IMAGE_STARTDOWNLOAD = 10002;
	private final static int IMAGE_SHOW_LOAD_ANIMA = 10003;
	private final static int IMAGE_STOP_LOAD_ANIMA = 10004;
	private final static int IMAGE_GETCACHE_SUCCESS = 10005;
	private GestureDetector mGestureDetector;
	private ArrayList<BaiduFileBean> allImageList;
	private Bitmap mBitmap;
	/** 缩小动画结束后再回收的旧图 */
	private Bitmap mOldBitmap;
	/**
	 * Bean of the latest network download, which the handler passes to the cache write; it is set
	 * only on the download path, not on a cache hit.
	 */
	private BaiduFileBean mCurDownloadBean;
	/** 1.缩略图显示 2.百度网盘大图显示 */
	private int fileType;
	/**
	 * Bitmap for mShowBigView in fileType 2; it is recycled when replaced and in onDestroy.
	 */
	private Bitmap mBitBitmap;
	/** 百度网盘图片总数 */
	int baiduCount = 0;
	/**
	 * Minimum horizontal travel, in pixels, for a fling to change the image.
	 */
	private final static int FLING_MIN_DISTANCE = 100;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_baiduimage_layout);
		initview(getApplicationContext());
		initData();
		Intent intent = getIntent();
		mBaiduYunBiz = new BaiduYunBiz(myHandler);
		mGestureDetector = new GestureDetector(mContext, myGesListen);
		// Without this extra the list is never parsed and nothing is fetched; the path must equal
		// a bean's service path, otherwise currentPos stays -1.
		if (intent != null && intent.hasExtra("servicepath")) {
			fileType = 1;
			String path = intent.getStringExtra("servicepath");
			getAllImageList();
			currentPos = getPosition(path);
			if (currentPos >= 0) {
				playImage();
			}
		}
	}

	/**
	 * 解析所有的图片类型数据
	 */
	private void getAllImageList() {
		BaiduYunParse parse = new BaiduYunParse();
		allImageList = parse.parseList(BaiduConstant.BAIDU_ALL_LIST_DATA, 3);
		// baiduCount mirrors the list size and is 0 when parsing yields null or nothing, which
		// hides the page label.
		if (allImageList != null && allImageList.size() > 0) {
			baiduCount = allImageList.size();
		} else {
			baiduCount = 0;
		}
	}

	private void playImage() {
		// An existing selection wins and becomes the index to fetch; on the first call the
		// selection is seeded from currentPos, so index 0 of 5 shows "1/5".
		if (mSelectPos >= 0) {
			currentPos = mSelectPos;
		} else {
			mSelectPos = currentPos;
		}
		showImagePage();
		// Removing any pending start first means quick navigation queues at most one start, which
		// fetches whatever currentPos holds when it runs.
		myHandler.removeMessages(IMAGE_STARTDOWNLOAD);
		myHandler.sendEmptyMessage(IMAGE_STARTDOWNLOAD);
	}

	private int getPosition(String path) {
		int posotion = -1;
		if (allImageList != null) {
			int size = allImageList.size();
			for (int i = 0; i < size; ++i) {
				BaiduFileBean bean = allImageList.get(i);
				String beanpath = bean.getBaiduServicePath();
				// The first bean with an equal path wins, so duplicate paths resolve to the lowest
				// index.
				if (path.equals(beanpath)) {
					posotion = i;
					break;
				} else {
					continue;
				}
			}
		}
		return posotion;
	}

	private void initData() {
		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.anim_imageview_load);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		mBaiduYunDownLoad = new BaiduYunDownLoad(myHandler);
	}

	private void initview(Context context) {
		mContext = context;
		mPageShowView = (TextView) findViewById(R.id.baidu_photo_page);
		mShowImageView = (ImageView) findViewById(R.id.baidu_imageview);
		mShowBigView = (ImageView) findViewById(R.id.baidu_big_imageview);
		mLeftView = (ImageView) findViewById(R.id.detail_baidu_photo_left);
		mRightView = (ImageView) findViewById(R.id.detail_baidu_photo_right);
		mLoadView = (ImageView) findViewById(R.id.detail_baidu_photo_load);
		mRotateView = (ImageView) findViewById(R.id.detail_baidu_photo_rotate);
		mRotateView.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Cache hits arrive as IMAGE_GETCACHE_SUCCESS and fall through into the download
			// branch with isSave false, so a bitmap read from the cache is not written back.
			boolean isSave = true;
			switch (msg.what) {
			case IMAGE_GETCACHE_SUCCESS:
				isSave = false;
			case IMAGE_DOWNLOAD_COMPLETE:
				// Full-image mode swaps bitmaps directly with no animation, recycling the previous
				// one.
				if (fileType == 2) {
					mShowImageView.setVisibility(View.GONE);
					if (mBitBitmap != null) {
						mBitBitmap.recycle();
					}
					mBitBitmap = (Bitmap) msg.obj;
					mShowBigView.setImageBitmap(mBitBitmap);
					mShowBigView.setVisibility(View.VISIBLE);
					if (isSave) {
						mBaiduYunDownLoad.cacheBaiduData("/mnt/sdcard/com.garbetia/cache/baidu/", mCurDownloadBean,
								5000001, mBitBitmap, fileType);
					}
				} else {
					mShowBigView.setVisibility(View.GONE);
					if (isAnimationEnd) {
						isAnimationEnd = false;
						// The shown bitmap is kept in mOldBitmap so the scale-out can finish over
						// it; scaleoutAnilisten then shows mBitmap and recycles the old one.
						if (mBitmap != null) {
							mOldBitmap = mBitmap;
						}
						mBitmap = (Bitmap) msg.obj;
						showImage(mBitmap);
						if (isSave) {
							mBaiduYunDownLoad.cacheBaiduData("/mnt/sdcard/com.garbetia/cache/baidu/", mCurDownloadBean,
									5000001, mBitmap, fileType);
						}
					} else {//保证动画播放完毕后才播放第二次
						// A new Message is built because the delivered one is recycled by the
						// Looper after handleMessage returns; it retries every 500 ms until
						// isAnimationEnd turns true.
						Message mm = new Message();
						mm.what = msg.what;
						mm.obj = msg.obj;
						myHandler.sendMessageDelayed(mm, 500);
					}
				}
				// Also runs when the result was deferred, so isDownloading clears and the next
				// fetch can start before the deferred image is shown.
				stopLoadAnima();
				isDownloading = false;
				break;
			case IMAGE_STARTDOWNLOAD:
				if (isDownloading) {
					myHandler.sendEmptyMessageDelayed(IMAGE_STARTDOWNLOAD, 500);
				} else {
					isDownloading = true;
					// currentPos is read when this message runs, not when it was posted.
					startGetImageThread(allImageList.get(currentPos));
				}
				break;
			case IMAGE_SHOW_LOAD_ANIMA:
				showLoadAnima();
				// The flag is cleared when the fetch result is handled, not here.
				break;
			case IMAGE_STOP_LOAD_ANIMA:
				stopLoadAnima();
				isDownloading = false;
				break;
			// Handled like a failed fetch, and additionally drops back to thumbnail mode.
			case 5000002:
				stopLoadAnima();
				isDownloading = false;
				 fileType = 1;
				break;
			default:
				break;
			}
		}
	};

	private void startGetImageThread(final BaiduFileBean bean) {
		new Thread() {
			public void run() {
				isDownloading = true;
				myHandler.sendEmptyMessage(IMAGE_SHOW_LOAD_ANIMA);
				// The cache path comes from the bean and the current fileType; when that file
				// exists it is decoded instead of downloaded.
				String cachePath = mBaiduYunDownLoad.getDownloadPath(bean, fileType);
				File cacheFile = new File(cachePath);
				if (cacheFile.exists()) {
					if (myHandler != null) {
						getDownloadBitmap(cachePath);
					}
				} else {
					String downloadPath = "";
					//如果是大图则直接使用原路径下载
					if (fileType == 1) {
						// Takes the first non-empty thumbnail entry, e.g. {"", "u2", "u3"} gives
						// "u2"; with no usable entry the path ends empty or as the last entry.
						String[] mCurThumb = bean.getThumbList();
						if (mCurThumb != null && mCurThumb.length > 0) {
							for (int i = 0; i < mCurThumb.length; ++i) {
								downloadPath = mCurThumb[i];
								if (StringUtils.isNotEmpty(downloadPath)) break;
							}
						}
					}
					else {
						downloadPath = bean.getDownLoadPath();
					}
					mCurDownloadBean = bean;
					// A null stream ends the fetch through IMAGE_STOP_LOAD_ANIMA, which hides the
					// spinner and clears isDownloading.
					InputStream is = mBaiduYunDownLoad.getDownloadStream(downloadPath);
					if (is != null) {
						getDownloadBitmap(is);
						 DebugUtil.i("MMMM", "time start == 0");
					} else {
						myHandler.sendEmptyMessage(IMAGE_STOP_LOAD_ANIMA);
					}
				}

			};
		}.start();
	}

	private void getDownloadBitmap(InputStream is) {
		Bitmap bp = BitmapFactory.decodeStream(is);
		if (bp != null) {
			if (fileType == 2) {
				// Only full images are resized, with 1280 and 720 passed to zoomImg, before being
				// posted.
				bp = BitmapUtil.zoomImg(bp, 1280, 720);
			}
			myHandler.obtainMessage(IMAGE_DOWNLOAD_COMPLETE, bp)
					.sendToTarget();
		} else {
			myHandler.sendEmptyMessage(IMAGE_STOP_LOAD_ANIMA);
		}
	}

	private void getDownloadBitmap(String filepath) {
		File cacheFile = new File(filepath);
		Bitmap bp = BitmapFactory.decodeFile(filepath);
		if (bp != null) {
			myHandler.obtainMessage(IMAGE_GETCACHE_SUCCESS, bp)
					.sendToTarget();
		} else {
			myHandler.sendEmptyMessage(IMAGE_STOP_LOAD_ANIMA);
		}
	}

	private void showImage(Bitmap bp) {
		// The first image only scales in; later ones scale the current image out, and
		// scaleoutAnilisten then sets the new bitmap and scales it in.
		if (isFirst) {
			mShowImageView.setVisibility(View.INVISIBLE);
			mShowImageView.setImageBitmap(bp);
			ScaleInAnimation ani = new ScaleInAnimation(mShowImageView);
			ani.setListener(myAnilisten);
			ani.animate();
		} else {
			ScaleOutAnimation ani = new ScaleOutAnimation(mShowImageView);
			ani.setListener(scaleoutAnilisten);
			ani.animate();
		}
		isFirst = false;
	}

	private AnimationListener myAnilisten = new AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			// The only place isAnimationEnd becomes true again, which lets reposted results
			// through.
			mShowImageView.setVisibility(View.VISIBLE);
			isAnimationEnd = true;
		}
	};

	private AnimationListener scaleoutAnilisten = new AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			mShowImageView.setImageBitmap(mBitmap);
			// The identity check keeps the bitmap being displayed from being recycled.
			if (mOldBitmap != null && mOldBitmap != mBitmap) {
				mOldBitmap.recycle();
			}
			mOldBitmap = null;
			ScaleInAnimation ani = new ScaleInAnimation(mShowImageView);
			ani.setListener(myAnilisten);
			ani.animate();
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBitBitmap != null && !mBitBitmap.isRecycled()) {
			mBitBitmap.recycle();
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the loading spinner is visible, every key except Back is consumed, so navigation
		// and rotation wait for the fetch.
		if (mLoadView.getVisibility() == View.VISIBLE
				&& event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private boolean isExecute = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Navigation is ignored in full-image mode.
			if (fileType == 2) {
				return true;
			}
			if (mSelectPos == -1) {
				mSelectPos = currentPos;
			}
			// Key down only moves the selection and refreshes label and arrows; the fetch waits
			// for key up, so repeated key downs step the label without loading each image.
			isExecute = canPre();
			showImagePage();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (fileType == 2) {
				return true;
			}
			if (mSelectPos == -1) {
				mSelectPos = currentPos;
			}
			isExecute = canNext();
			showImagePage();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// In full-image mode, Back returns to thumbnail mode instead of reaching the activity.
			if (fileType == 2) {
				fileType = 1;
				mShowBigView.setVisibility(View.GONE);
				mRotateView.setVisibility(View.VISIBLE);
				mShowImageView.setVisibility(View.VISIBLE);
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (fileType == 2) {
				return true;
			}
			showRotateImage();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (fileType == 2) {
				return true;
			}
			showRotateImage();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (fileType == 2) {
				return true;
			}
			// isExecute tells whether the last key down moved the selection away from the shown
			// image; at either end of the list it is false and nothing is fetched.
			if (isExecute) {
				playImage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (fileType == 2) {
				return true;
			}
			if (isExecute) {
				playImage();
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	private boolean canNext() {
		boolean isCanNext = false;
		if (allImageList != null) {
			int size = allImageList.size();
			// Clamps at the last index and reports whether the selection now differs from
			// currentPos; e.g. size 5, mSelectPos 4 and currentPos 4 give false.
			if (mSelectPos < size - 1) {
				++mSelectPos;
			}
			if (mSelectPos != currentPos) {
				isCanNext = true;
			}
		}
		return isCanNext;
	}

	private boolean canPre() {
		boolean isCanPre = false;
		if (allImageList != null) {
			int size = allImageList.size();
			// Mirror of canNext, clamped at index 0.
			if (mSelectPos > 0) {
				--mSelectPos;
			}
			if (mSelectPos != currentPos) {
				isCanPre = true;
			}
		}
		return isCanPre;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	private GestureDetector.OnGestureListener myGesListen = new GestureDetector.OnGestureListener() {
	
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (fileType == 2) {
				return true;
			}
			// A leftward swipe of over 100 px goes to the next image and a rightward one to the
			// previous; unlike keys, a fling moves the selection and fetches at once.
			if ((e1.getX() - e2.getX()) > FLING_MIN_DISTANCE) {
				if (canNext()) {
					playImage();
				}
			} else if ((e2.getX() - e1.getX()) > FLING_MIN_DISTANCE) {
				if (canPre()) {
					playImage();
				}
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	public void showImagePage() {
		if (baiduCount > 0) {
			resetLeftOrRightView();
			mPageShowView.setText(getCurrentPage());
			mPageShowView.setVisibility(View.VISIBLE);
		} else {
			mPageShowView.setVisibility(View.GONE);
		}
	}

	public String getCurrentPage() {
		// Shows the selection 1-based, e.g. index 2 of 7 gives "3/7".
		return mSelectPos + 1 + "/" + baiduCount;
	}

	private void resetLeftOrRightView() {
		// Hides the left arrow at index 0 and the right arrow at the last index; with 3 images at
		// index 1 both are shown.
		if (mSelectPos + 1 >= 1) {
			if (baiduCount > 0) {
				if (mSelectPos == 0) {
					hideLeftOrRightView(0);
				} else if (mSelectPos > 0) {
					showLeftOrRightView(0);
				}
				if (mSelectPos == baiduCount - 1) {
					hideLeftOrRightView(1);
				} else if (mSelectPos < (baiduCount - 1)) {
					showLeftOrRightView(1);
				}
			}
		}
	}

	/**
	 * @param type
	 *            0-左 1-右
	 */
	private void showLeftOrRightView(int type) {
		if (type == 0) {
			mLeftView.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			mRightView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @param type
	 *            0-左 1-右
	 */
	private void hideLeftOrRightView(int type) {
		if (type == 0) {
			mLeftView.setVisibility(View.GONE);
		} else if (type == 1) {
			mRightView.setVisibility(View.GONE);
		}
	}

	private void showLoadAnima() {
		// Skipped when the spinner is already visible, so a second request does not restart its
		// rotation.
		if (operatingAnim != null && mLoadView.getVisibility() != View.VISIBLE) {
			mLoadView.startAnimation(operatingAnim);
			mLoadView.setVisibility(View.VISIBLE);
		}
	}

	private void stopLoadAnima() {
		mLoadView.clearAnimation();
		mLoadView.setVisibility(View.GONE);
	}

	private Bitmap rotateImage(Bitmap bitmapOrg) {
		// 顺时针旋转90度的matrix参数
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		Matrix matrix = new Matrix();
		// Each call turns the image a further 90 degrees clockwise; the last argument to
		// createBitmap enables filtering.
		matrix.postRotate(90);
		Bitmap newbm = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
				matrix, true);
		return newbm;
	}

	private void showRotateImage() {
		// Does nothing until the first image has arrived; the rotated copy is made before the
		// original is recycled, and both the rotate view and the centre and down keys come here.
		if (mBitmap != null) {
			Bitmap rotateBitmap = rotateImage(mBitmap);
			if (mBitmap != null) {
				mBitmap.recycle();
			}
			mBitmap = rotateBitmap;
			mShowImageView.setImageBitmap(mBitmap);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_baidu_photo_rotate:
			showRotateImage();
			break;
		}
	}
}
