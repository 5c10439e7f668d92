/*
 * Keeps process-wide records of the app's screens in static collections: a stack of BaseActivity
 * objects in push order, a map from short keys to live player, dialog and ordinary screens, and a
 * backup map for ordinary screens that were replaced by a newer copy. getScreenManager creates the
 * singleton and all three collections, so the static methods that read the player map expect it to
 * have been called once. The replace methods finish the activity already held under a key and then
 * store the new one. The remove methods unregister a single activity, and the clean methods finish
 * many at once. dip2px and setScreenScale share a cached screen density for pixel conversion.
 */
package com.smart.comprehensive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.smart.comprehensive.activity.BaseActivity;
import com.smart.comprehensive.service.XiriCommandService;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

@SuppressLint("NewApi")
public class ScreenManager
{
	/**Activity管理器*/
	private static ScreenManager instance;
	/**activity顺序列表*/
	private static Stack<BaseActivity> activityStack;
	/**被替换的普通界面的备份*/
	private static HashMap<String, Activity> alreadyStack;
	/**play器等界面的管理*/
	private static HashMap<String, Activity> playerStack;

	/**
	 * Density cached by setScreenScale. It stays 0 until that call, and in that case dip2px falls
	 * back to a scale of 1.
	 */
	private static float screenScale = 0F;

	private ScreenManager()
	{
	}

	

	/**
	 * Looks up a screen by its key in the player map, such as "tv_player", "player", "logdialog"
	 * or a key from getStackName. It returns null when the key is absent or its value was cleared
	 * to null.
	 */
	public static Activity getActivityInstance(String nmae)
	{
		if (playerStack.containsKey(nmae))
		{
			return playerStack.get(nmae);
		} else
		{
			return null;
		}
	}

	// 单例模式
	public static ScreenManager getScreenManager()
	{
		// Each collection is checked on its own, so every call makes sure all three exist before
		// the instance is returned.
		if (instance == null)
		{
			instance = new ScreenManager();
		}

		if (activityStack == null)
		{
			activityStack = new Stack<BaseActivity>();
		}

		if (playerStack == null)
		{
			playerStack = new HashMap<String, Activity>();
		}

		if (alreadyStack == null)
		{
			alreadyStack = new HashMap<String, Activity>();
		}
		return instance;
	}

	// 退出栈顶Activity
	public void popActivity()
	{
		// Finishes the top activity but leaves it on the stack, unlike the overload below, which
		// also removes it.
		BaseActivity activity = currentActivity();
		if (activity != null)
		{
			activity.finish();
		}
	}

	// 结束此activity并将其移出栈
	public void popActivity(BaseActivity activity)
	{
		if (activity != null)
		{
			activity.finish();
			// Stack.remove(Object) drops only the first entry equal to the activity.
			activityStack.remove(activity);
		}
	}

	// 获得当前栈顶Activity
	public BaseActivity currentActivity()
	{
		BaseActivity activity = null;
		try {
			// lastElement throws on an empty stack, and the catch turns that into a null result.
			// The popping loops below use that null as their stop condition.
			activity = activityStack.lastElement();
		} catch (Exception e) {}
		return activity;
	}

	// 将当前Activity推入栈中
	public void pushActivity(BaseActivity activity)
	{
		activityStack.add(activity);
	}

	// 从栈顶开始退出Activity，直到遇到cls类
	public void popAllActivityExceptOne(Class<?> cls)
	{
		// Each pass finishes and removes the top activity until the top's class is exactly cls,
		// since subclasses do not match, or until the stack is empty. Example: with [Main, A, B]
		// and cls set to Main's class, B and then A are finished and [Main] is left; anything
		// below the first cls instance is never touched.
		while (true)
		{
			BaseActivity activity = currentActivity();
			if (activity == null)
			{
				break;
			}
			if (activity.getClass().equals(cls))// 剩了cls, 就结束
			{
				return;
			}
			popActivity(activity);
		}
	}

	// 退出除了addAc之外的所有的Activity，并重新添加addAc
	public void popAllActivityAddMe(BaseActivity addAc)
	{
		// Every entry is finished and removed except addAc, which is only taken off the stack
		// without being finished. When the stack runs empty, addAc is pushed again. Example: [A,
		// addAc, B] finishes B, removes addAc, finishes A, and ends as [addAc].
		while (true)
		{
			BaseActivity activity = currentActivity();
			if (activity == null)
			{
				pushActivity(addAc);
				return;
			}
			if (!addAc.equals(activity))
			{
				popActivity(activity);
			} else
			{
				activityStack.remove(addAc);
			}
		}
	}

	// 清空Activity栈
	public void popAllActivity()
	{
		// Only empties the stack; none of the activities are finished.
		activityStack.removeAllElements();
		activityStack.clear();
	}

	public void replacePlayerActivity(Activity mPlayActivity)
	{
		if (playerStack == null)
		{
			playerStack = new HashMap<String, Activity>();
		}

		if (mPlayActivity != null)
		{
			// The full class name chooses the slot. TVPlayVideoActivity goes under "tv_player" and
			// every other player goes under "player".
			String name = mPlayActivity.getComponentName().getClassName();
			Log.i("suifenglanmo", "===player activity name====" + name);

			if (name.equals("com.smart.comprehensive.activity.TVPlayVideoActivity"))
			{
				// A new TV player finishes both the old TV player and any other player, so it is
				// left alone in both player slots.
				if (playerStack.containsKey("tv_player"))
				{
					Activity activity = playerStack.remove("tv_player");
					// Activity.isDestroyed is an API 17 call covered by the class-level NewApi
					// suppression. An entry whose activity is already destroyed is just dropped.
					if (activity != null && !activity.isDestroyed())
					{
						activity.finish();
					}
				}
			
				if (playerStack.containsKey("player"))
				{
					Activity activity = playerStack.remove("player");
					if (activity != null && !activity.isDestroyed())
					{
						activity.finish();
					}
				}
			
				playerStack.put("tv_player", mPlayActivity);
			} else {
			
				// A non-TV player replaces only the "player" entry and leaves a registered TV
				// player running.
				if (playerStack.containsKey("player"))
				{
					Activity activity = playerStack.remove("player");
					if (activity != null && !activity.isDestroyed())
					{
						activity.finish();
					}
				}
			
				playerStack.put("player", mPlayActivity);
			}
		}

		DebugUtil.i("suifenglanmo", "===replacePlayerActivity==playerStack==" + playerStack);
	}
	
	public static void printStackInfo(String callName)
	{
		String info = callName + "==printStackInfo====" + playerStack;
		DebugUtil.i("suifenglanmo", info);
	}
	
	/**
	 * Finishes and unregisters every entry except the "tv_player" and "Main" keys. The keys are
	 * copied to a list first, because removing from the map while iterating its entrySet would
	 * throw ConcurrentModificationException.
	 */
	public static void finishOtherActivityExceptTvPlayerAndMain()
	{
		List<String> needDestoryList = new ArrayList<String>();
		if (!SteelDataType.isEmpty(playerStack))
		{
			 for (Map.Entry<String, Activity> entry : playerStack.entrySet()) 
			 {
				 if (!"tv_player".equals(entry.getKey()) && !"Main".equals(entry.getKey()))
				 {
					 needDestoryList.add(entry.getKey());
				 }
			 }
		}
		
		if (!SteelDataType.isEmpty(needDestoryList))
		{
			for (String key : needDestoryList)
			{
				DebugUtil.i("lanmoling", "===finishOtherActivityExceptTvPlayerAndMain===" + key);
				
				Activity activity = playerStack.remove(key);
				if (activity != null && !activity.isDestroyed())
				{
					activity.finish();
				}
			}
		}
	}
	
	
	/**
	 * Finishes the registered TV player, if there is one, and drops its key, leaving the other
	 * entries alone.
	 */
	public static void finishTvPlayerInOtherActivity()
	{
		if (!SteelDataType.isEmpty(playerStack) && playerStack.containsKey("tv_player"))
		{
			Activity activity = playerStack.remove("tv_player");
			DebugUtil.i("lanmoling", "===finishTvPlayerInOtherActivity===tv_player====");
			
			if (activity != null && !activity.isDestroyed())
			{
				activity.finish();
			}
		}
	}

	/**
	 * Uses its own "tvplay" key, separate from the "tv_player" slot of replacePlayerActivity. The
	 * previous holder is finished without an isDestroyed check, and mTvActivity is then stored
	 * even when null.
	 */
	public void replaceTvActivity(Activity mTvActivity)
	{

		DebugUtil.i("TAG", "replacePlayTvActivity  =1=");
		if (playerStack != null)
		{
			if (playerStack.get("tvplay") != null)
			{
				DebugUtil.i("TAG", "replacePlayTvActivity  ==");
				playerStack.get("tvplay").finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.put("tvplay", mTvActivity);

	}

	public void removeTvActivity(Activity mTvActivity)
	{
		DebugUtil.i("TAG", "removePlayTvActivity  ==");
		// Clears the "tvplay" slot by storing null, so the key stays in the map. Nothing happens
		// when the slot is already empty or mTvActivity is null.
		if (playerStack != null && playerStack.get("tvplay") != null && mTvActivity != null)
		{
			if (playerStack.get("tvplay").equals(mTvActivity))
			{
				playerStack.put("tvplay", null);
			} else
			{
				playerStack.put("tvplay", null);
			}
		}
	}

	/**
	 * A player is unregistered only while it is still the one held in its slot. Removing an older
	 * player that was already replaced therefore leaves the newer registration in place.
	 */
	public void removePlayerActivity(Activity player)
	{
		if (player == null)
		{
			return;
		}
		if (playerStack != null)
		{
			String name = player.getComponentName().getClassName();
			if (name.equals("com.smart.comprehensive.activity.TVPlayVideoActivity"))
			{
				Activity lastTvPlayActivity = playerStack.get("tv_player");
				Log.i("GGGG", "===remove tv player===" + lastTvPlayActivity);
				if (lastTvPlayActivity != null && lastTvPlayActivity.equals(player))
				{
					playerStack.remove("tv_player");
				}
			} else {
				Activity lastOtherPlayActivity = playerStack.get("player");
				Log.i("GGGG", "===remove other player===" + lastOtherPlayActivity);
				if (lastOtherPlayActivity != null && lastOtherPlayActivity.equals(player))
				{
					playerStack.remove("player");
				}
			}

		}
	}

	/**
	 * Finishes the current "logdialog" holder, if any, and stores the new one in its place.
	 */
	public void replaceLogDialogActivity(Activity logdialog)
	{
		if (playerStack != null)
		{
			if (playerStack.get("logdialog") != null)
			{
				playerStack.get("logdialog").finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.put("logdialog", logdialog);
	}

	/**
	 * Finishes whatever is held under "logdialog" and then stores the given activity under that
	 * key, so the key is not removed.
	 */
	public void removeLogDialogActivity(Activity logUpload)
	{
		if (playerStack != null)
		{
			if (playerStack.get("logdialog") != null)
			{
				playerStack.get("logdialog").finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.put("logdialog", logUpload);
	}

	/**
	 * Same pattern as replaceLogDialogActivity, but for the "logUpload" key.
	 */
	public void replaceLogUploadActivity(Activity logUpload)
	{
		if (playerStack != null)
		{
			if (playerStack.get("logUpload") != null)
			{
				playerStack.get("logUpload").finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.put("logUpload", logUpload);
	}

	/**移除上传日志的activity*/
	public void removeLogUploadActivity(Activity logUpload)
	{
		// The registered activity is finished and its key is dropped, whether or not it matches
		// logUpload.
		if (playerStack != null)
		{
			if (playerStack.get("logUpload") != null)
			{
				playerStack.get("logUpload").finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.remove("logUpload");
	}

	/**
	 * Drops the "Main" entry from both maps without finishing the activity.
	 */
	public void CloseMainActivity()
	{
		if (alreadyStack != null && alreadyStack.containsKey("Main"))
		{
			alreadyStack.remove("Main");
		}
		if (playerStack != null && playerStack.get("Main") != null)
		{
			playerStack.remove("Main");
		}
	}

	/**
	 * Finishes every non-null entry except "Main" and sets its value to null instead of removing
	 * it. The keys stay in the map, and getActivityInstance returns null for them.
	 */
	public void cleanAllActivity()
	{
		DebugUtil.i("TTT", "cleanAllActivity " + playerStack.get("Main"));
		if (playerStack != null)
		{
			ArrayList<String> keyArray = new ArrayList<String>();
			for (String key : playerStack.keySet())
			{
				Activity value = playerStack.get(key);
				if (value != null && !key.equals("Main"))
					keyArray.add(key);
			}

			int size = keyArray.size();
			for (int i = 0; i < size; i++)
			{
				String k = keyArray.get(i);
				Activity value = playerStack.get(k);
				value.finish();
				playerStack.put(k, null);
			}
		}
		DebugUtil.i("TTT", "cleanAllActivity " + playerStack.get("Main"));
	}

	/**
	 * Finishes every registered activity, "Main" included, and nulls each value in place. A
	 * HashMap put on an existing key does not change the map's structure, so the keySet iteration
	 * can go on.
	 */
	public void cleanProcessActitivty()
	{
		Log.i("TTT", "cleanProcessActitivty playerStack ==" + playerStack);
		if (playerStack != null)
		{
			for (String key : playerStack.keySet())
			{
				Activity value = playerStack.get(key);
				if (value != null)
					value.finish();
				playerStack.put(key, null);
			}
		}
		DebugUtil.i("TTT", "cleanProcessActitivty " + playerStack.get("Main"));
	}

	/**
	 * Unlike the two methods above, this finishes and removes every non-null entry, "Main"
	 * included, while keys with null values stay. It then passes false to XiriCommandService's TV
	 * live and TV back status notifications.
	 */
	public void cleanZBAllActivity(Context context)
	{
		DebugUtil.i("TTT", "cleanZBAllActivity " + playerStack.get("Main"));
		if (playerStack != null)
		{
			ArrayList<String> keyArray = new ArrayList<String>();

			for (String key : playerStack.keySet())
			{
				keyArray.add(key);
			}
			int size = keyArray.size();
			for (int i = 0; i < size; i++)
			{
				String k = keyArray.get(i);
				Activity value = playerStack.get(k);
				if (value != null)
				{
					value = playerStack.remove(k);
					if (value != null)
						value.finish();
				}
			}
		}
		XiriCommandService.notifyTVLiveStatus(context, null, false);
		XiriCommandService.notifyTVBackStatus(context, null, false);
		DebugUtil.i("TTT", "cleanZBAllActivity " + playerStack.get("Main"));
	}

	/**
	 * Returns true when no key other than pkey maps to a non-null activity, or when the map is
	 * null. Otherwise it returns false and drops pkey. Example: with {Main: a, player: null} and
	 * pkey "Main", the result is true and the map is unchanged; with {Main: a, player: b}, the
	 * result is false and "Main" is removed.
	 */
	public static boolean isExitsApp(String pkey)
	{
		boolean isRE = true;
		DebugUtil.i("TAG", "isExitsApp pkey ==" + pkey);
		if (playerStack != null)
		{

			DebugUtil.i("TAG", "isExitsApp playerStack ==" + playerStack.size());
			Iterator<String> pkList = playerStack.keySet().iterator();
			String activityNmae;
			while (pkList.hasNext())
			{
				activityNmae = pkList.next();
				DebugUtil.i("lanmo", "==isExitsApp activityNmae ==" + activityNmae);
				if (!activityNmae.equals(pkey))
				{
					DebugUtil.i("lanmo", "isExitsApp playerStack.get(activityNmae) ==" + playerStack.get(activityNmae));
					if (playerStack.get(activityNmae) != null)
					{
						DebugUtil.i("lanmo", "isExitsApp remove ==" + pkey);
						isRE = false;
						break;
					}
				}
			}
		}

		if (!isRE)
		{
			playerStack.remove(pkey);
		}

		return isRE;
	}

	/** dip转pix 安全*/
	public static int dip2px(Context mContext, float dipValue)
	{
		// The context's density is used unless it is below 1. Then the cached screenScale is
		// tried, and finally 1, so the scale is never under 1. Adding 0.5 before the int cast
		// rounds positive results to the nearest integer: 10dp at density 1.5 gives (int) 15.5 =
		// 15, and at 1.33 it gives (int) 13.8 = 13.
		float scale = mContext.getResources().getDisplayMetrics().density;
		if (scale < 1f)
		{
			scale = screenScale;
		}
		if (scale < 1f)
		{
			scale = 1f;
		}
		return (int) (dipValue * scale + 0.5f);
	}

	public static void setScreenScale(Context mContext)
	{
		// Caches the density that dip2px uses when a later context reports a density below 1.
		screenScale = mContext.getResources().getDisplayMetrics().density;
	}

	/** 普通的界面名称*/
	private String getStackName(Activity ac)
	{
		// Turns known activity class names into the short keys used by replaceNormalActivity,
		// removeNormalActivity and isLastNormalActivity. Every other class gets the empty string,
		// so all unlisted screens share one key.
		String activityName = ac.getLocalClassName();
		if (activityName.equals("com.smart.comprehensive.activity.MainActivity"))
		{
			activityName = "Main";
		} else if (activityName.equals("com.smart.comprehensive.activity.PlayTVActivity"))
		{
			activityName = "playtv";
		} else if (activityName.equals("com.smart.comprehensive.activity.MovieActivity"))
		{
			activityName = "movie";
		} else if (activityName.equals("com.smart.comprehensive.activity.OperaListActivity"))
		{
			activityName = "opera";
		} else if (activityName.equals("com.smart.comprehensive.activity.AblumListActivity"))
		{
			activityName = "ablum";
		} else if (activityName.equals("com.smart.comprehensive.ring.RingActivity"))
		{
			activityName = "ring";
		} else if (activityName.equals("com.smart.comprehensive.activity.SearchResultActivity"))
		{
			activityName = "searchresult";
		} else if (activityName.equals("com.smart.comprehensive.activity.CollectionActivity"))
		{
			activityName = "collection";
		} else if (activityName.equals("com.smart.comprehensive.activity.RecordActivity"))
		{
			activityName = "record";
		} else if (activityName.equals("com.smart.comprehensive.activity.SearchFilmActivity"))
		{
			activityName = "serach";
		} else if (activityName.equals("com.smart.comprehensive.activity.SportClassifyActivity"))
		{
			activityName = "sportsclassify";
		} else if (activityName.equals("com.smart.comprehensive.activity.SportsActivity"))
		{
			activityName = "sports";
		} else if (activityName.equals("com.smart.comprehensive.activity.AboutActivity"))
		{
			activityName = "about";
		} else if (activityName.equals("com.smart.comprehensive.activity.DownloadActivity"))
		{
			activityName = "load";
		} else if (activityName.equals("com.smart.comprehensive.activity.FeedbackActivity"))
		{
			activityName = "feedback";
		} else if (activityName.equals("com.smart.comprehensive.activity.NewsPlayAcitivity"))
		{
			activityName = "news";
		} else
		{
			activityName = "";
		}
		return activityName;
	}

	/**将普通的界面保存起来，已有的同名界面备份后结束*/
	public void replaceNormalActivity(Activity ac)
	{
		String acname = getStackName(ac);
		DebugUtil.i("GGGG", "replaceNormalActivity == " + acname);
		// Any older backup for this key is dropped first. A screen already registered under the
		// key then becomes the new backup and is finished, and ac takes the key. Example: opening
		// the movie screen twice backs up and finishes the first copy and registers the second.
		if (alreadyStack.containsKey(acname))
		{
			alreadyStack.remove(acname);
		}
		if (playerStack != null)
		{
			if (playerStack.get(acname) != null)
			{
				alreadyStack.put(acname, playerStack.get(acname));
				playerStack.get(acname).finish();
			}
		} else
		{
			playerStack = new HashMap<String, Activity>();
		}
		playerStack.put(acname, ac);
		DebugUtil.i("GGGG", "replaceNormalActivity end== " + alreadyStack.containsKey(acname));
		DebugUtil.i("lanmo", "===replaceNormalActivity=playerStack==" + playerStack);
	}

	public void removeActivityByName(String name)
	{
		if (playerStack != null)
		{
			if (playerStack.get(name) != null)
			{
				playerStack.get(name).finish();
			}
		}
	}

	/**
	 * @param ac 当界面进行销毁时，有备份则移除备份，否则移除当前界面
	 */
	public void removeNormalActivity(Activity ac)
	{
		// When a backup exists, only the backup entry is dropped and the newer registration is
		// kept, because the screen going away is the replaced copy. Without a backup, ac is
		// removed only if it is the one registered.
		String acname = getStackName(ac);
		if (playerStack != null && playerStack.get(acname) != null)
		{
			if (ac != null)
			{
				if (alreadyStack.containsKey(acname))
				{
					alreadyStack.remove(acname);
				} else
				{
					if (playerStack.get(acname).equals(ac))
					{
						playerStack.remove(acname);
					}
				}
			} else
			{
				if (alreadyStack.containsKey(acname))
				{
					alreadyStack.remove(acname);
				}
			}
		} else
		{
			if (alreadyStack.containsKey(acname))
			{
				alreadyStack.remove(acname);
			}
		}
	}

	/**判断是否不包含备份*/
	public boolean isLastNormalActivity(Activity ac)
	{
		// This is also true for any screen that was never registered.
		String acname = getStackName(ac);
		if (!alreadyStack.containsKey(acname))
		{
			return true;
		}
		return false;
	}
}
