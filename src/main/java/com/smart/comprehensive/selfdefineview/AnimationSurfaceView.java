/*
 * Spins a bitmap in a square, transparent SurfaceView layered above the window, drawing on worker
 * threads. startAnimation creates a DrawAnimationThread that redraws roughly every 100 ms while
 * its runFlag is set. stopAnimation clears that flag, drops the thread and starts a
 * DrawEmptyThread that wipes the square. surfaceDestroyed joins whichever of these threads are
 * still referenced. The square's side, fixed in initView, is both the size the bitmap is scaled to
 * and the rectangle each lockCanvas covers; both drawing loops lock inside
 * synchronized(surfaceHolder).
 */
package com.smart.comprehensive.selfdefineview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.smart.comprehensive.autofit.GetScreenSize;
import com.smart.comprehensive.utils.DebugUtil;
import com.garbetia.R;

public class AnimationSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	private String nameSpace = "http://schemas.android.com/apk/res/android";
	private float layoutWidth = 0 ;
	private float layoutHeight = 0 ;
	
	private DrawAnimationThread mAnimationThread;
	private Thread mEmptyThread ;
	
	public AnimationSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs);
	}

	public AnimationSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
	}

	public AnimationSurfaceView(Context context) {
		super(context);
		initView(null);
	}

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    	// The left and right padding go through autofitX, and the top and bottom padding through
    	// autofitY.
    	left = GetScreenSize.autofitX(left);
    	bottom = GetScreenSize.autofitY(bottom);
    	right = GetScreenSize.autofitX(right);
    	top = GetScreenSize.autofitY(top);
        super.setPadding(left, top, right, bottom);
    }
    
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        params = GetScreenSize.getAutoFitLayoutParams(params);
        super.setLayoutParams(params);
    }
    
	@SuppressLint("ResourceAsColor")
	private void initView(AttributeSet attrs) {
		// The callback lets surfaceDestroyed end the threads; the on-top z-order and TRANSLUCENT
		// format let the pixels cleared to transparent show what lies beneath.
		getHolder().addCallback(this);
		setZOrderOnTop(true) ;
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		if(attrs != null){
			// E.g. layout_width "110dp" and layout_height "80dp" each go through autofit and then
			// both take the larger result; a value with no unit suffix falls back to 110 before
			// autofit.
			layoutWidth = GetScreenSize.autofitX(parseFloatFromString(attrs.getAttributeValue(nameSpace, "layout_width"), 110));
			layoutHeight = GetScreenSize.autofitY(parseFloatFromString(attrs.getAttributeValue(nameSpace, "layout_height"), 110)) ;
			DebugUtil.i("lanmo", "===layoutWidth===" + layoutWidth + "==layoutHeight==" + layoutHeight);
			// make the drawing area square, using the larger side
			if(layoutHeight > layoutWidth){
				layoutWidth = layoutHeight ;
			}else{
				layoutHeight = layoutWidth;
			}
		} else {
			// created in code: the default size of the layout's, made square in the same way
			layoutWidth = layoutHeight = Math.max(GetScreenSize.autofitX(110f), GetScreenSize.autofitY(110f));
		}
	}

	/**
	 * Only the flag is cleared, so the worker ends after the frame in progress. The
	 * DrawEmptyThread started next wipes the square.
	 */
	public void stopAnimation() {
		if (mAnimationThread != null) {
			mAnimationThread.setRunning(false);
			mAnimationThread = null;
			mEmptyThread = new DrawEmptyThread() ;
			mEmptyThread.start() ;
		}
	}

	public void startAnimation() {
		// A new thread is built only when none is held; otherwise the held thread's flag is set
		// again.
		if (mAnimationThread == null) {
			mAnimationThread = new DrawAnimationThread(getHolder(),
					getResources());
			mAnimationThread.setRunning(true);
			mAnimationThread.start();
		} else {
			mAnimationThread.setRunning(true);
		}
	}
	
	public boolean isAnimationRunning(){
	    if(mAnimationThread == null){
	        return false ;
	    }else{
	        return mAnimationThread.isRunning() ;
	    }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i("lanmo", "===surfaceChanged===");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("lanmo", "===surfaceCreated===");
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("lanmo", "===surfaceDestroyed===") ;
		// Both joins block the calling thread until the referenced workers return, with the
		// animation thread stopped first.
		destoryAnimationThread() ;
		DebugUtil.i("lanmo", "==destoryAnimationThread==");
		destoryEmptyThread() ;
		DebugUtil.i("lanmo", "==destoryEmptyThread==");
	}
	
	private void destoryAnimationThread(){
		if(mAnimationThread != null){
		    mAnimationThread.setRunning(false) ;
			boolean retry = true ;
			// An interrupt does not end the wait; join is retried until the thread has finished.
			while(retry){
				try {
				    mAnimationThread.join() ;
					retry = false ;
				} catch (InterruptedException e) {
				}
			}
			mAnimationThread = null ;
		}
	}
	
	private void destoryEmptyThread(){
		// mEmptyThread is read once into a local because DrawEmptyThread sets it to null from its
		// own thread when it finishes.
		Thread emptyThread = mEmptyThread ;
		if(emptyThread != null){
			boolean retry = true ;
			while(retry){
				try {
					emptyThread.join() ;
					retry = false ;
				} catch (InterruptedException e) {
				}
			}
		}
	}
	
	/**
	 * Works like AlignmentTextView's parser: it returns the number before px, sp, dp or dip, or
	 * defalutValue otherwise.
	 */
	private float parseFloatFromString(String str, float defalutValue) {
		float result = defalutValue;
		String type = getTypeName(str);
		if (type != null) {
			try {
				if (str.endsWith("px") || str.endsWith("sp") || str.endsWith("dp")) {
					result = Float.valueOf(str.substring(0, str.length() - 2));
				} else if (str.endsWith("dip")) {
					result = Float.valueOf(str.substring(0, str.length() - 3));
				}
			} catch (Exception e) {
				Log.i("GGGG", str + "===parseFloatFromString===" + e.getMessage());
				result = defalutValue;
			}
		}
		return result;
	}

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
	
	private class DrawEmptyThread extends Thread{
	    @Override
	    public void run() {
	        drawEmptyView() ;
	        // Clearing the field shows destoryEmptyThread that the wipe is done.
	        mEmptyThread = null ;
	    }
	};
	
	class DrawAnimationThread extends Thread {
		private boolean runFlag = false;
		private SurfaceHolder surfaceHolder;
		private Bitmap rotateImg;
		private Canvas canvas = null;
		private Matrix matrix;
		private Paint painter;
		private int rotate = 0;

		public DrawAnimationThread(SurfaceHolder surfaceHolder, Resources resources) {
			this.surfaceHolder = surfaceHolder;
			matrix = new Matrix();
			// The bitmap is decoded and scaled to the square once, so each frame only rotates it
			// and draws it.
			rotateImg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, R.drawable.loading_anim_1), (int) layoutWidth, (int) layoutHeight, true);
			painter = new Paint();
			painter.setStyle(Paint.Style.FILL);
			painter.setAntiAlias(true);
			painter.setFilterBitmap(true);
		}

		public void setRunning(boolean run) {
			this.runFlag = run;
		}
		
		public boolean isRunning(){
		    return runFlag ;
		}

		private void drawBitmap() {
			try {
				synchronized (surfaceHolder) {
					// Any canvas left over from an earlier frame is released before a new one is
					// locked.
					unlockCanvas(surfaceHolder, canvas);
					canvas = null;
					canvas = surfaceHolder.lockCanvas(new Rect(0, 0, (int)layoutWidth, (int)layoutHeight));
					if (canvas != null) {
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						matrix.reset();
						// rotate grows by 30 each frame and is taken mod 360 around the bitmap's
						// centre, so the angles run 30, 60, ..., 330, 0, and a full turn takes 12
						// frames, at least 1.2 s with the sleep.
						matrix.postRotate((rotate += 30) % 360, rotateImg.getWidth() / 2, rotateImg.getHeight() / 2);
						matrix.postTranslate(0, 0);
						canvas.drawBitmap(rotateImg, matrix, painter);
					}
					// The sleep runs while the canvas is still locked, so the frame is posted in
					// finally, after the pause.
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				unlockCanvas(surfaceHolder, canvas);
				canvas = null ;
			}
		}

		@Override
		public void run() {
		    DebugUtil.i("lanmo", "===startAnimation run==runFlag=" + runFlag);
			// runFlag is checked between frames, so clearing it stops the loop after the frame in
			// progress.
			while (runFlag) {
			    DebugUtil.i("lanmo", "===while run==drawBitmap=");
				drawBitmap();
			}
		}
	}
	
	private void drawEmptyView(){
		SurfaceHolder surfaceHolder = getHolder();
		Canvas canvas = null ;
		// Two passes run 100 ms apart, each clearing the locked square to transparent.
		for (int i = 0; i < 2; i++) {
			try {
				synchronized (surfaceHolder) {
					unlockCanvas(surfaceHolder, canvas);
					canvas = null;
					canvas = surfaceHolder.lockCanvas(new Rect(0, 0, (int)layoutWidth, (int)layoutHeight));
					if (canvas != null) {
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					}
					Thread.sleep(100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				unlockCanvas(surfaceHolder, canvas);
				canvas = null ;
			}
		}
	}
	
	/**
	 * A null canvas means nothing is locked; an exception while posting is swallowed, so the
	 * finally blocks that call this do not throw from it.
	 */
	private void unlockCanvas(SurfaceHolder surfaceHolder, Canvas canvas) {
		if (canvas != null) {
			try {
				surfaceHolder.unlockCanvasAndPost(canvas);
			} catch (Exception e) {
				return;
			}
		}
	}
}
