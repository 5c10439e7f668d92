/*
 * Uploads user operation records to the server. Each public method fixes some fields and passes
 * them to uploadAllData, which builds the parameter map on a new thread and posts it. In that map,
 * -1 and "-1" mean the field is left out, and a time field is always added.
 */
package com.smart.comprehensive.operatelog;

import android.content.Context;

import com.smart.base.data.SynchServerTimer;
import com.smart.comprehensive.net.VoiceRequestTools;
import com.torrevio.tools.data.SteelDataType;

import java.util.HashMap;
import java.util.Map;

public class OperateUtil {
	private Context mContext = null;
	
	public OperateUtil(Context context){
		mContext = context.getApplicationContext();
	}
	
	/**.
	 * 上传全局语音搜索数据到服务器
	 */
	public void uploadGlXiriData(final String condition,final int xiriIntent){
		uploadAllData(OperateTypeId.TYPE_GLOABLE_XIRI, condition, xiriIntent, 1, "-1", "-1");
	}
	
	/**.
	 * 上传跳转窗口数据到服务器
	 */
	public void uploadWindowLogData(final String fromWin,final String toWin){
		uploadAllData(OperateTypeId.TYPE_JUMP_WINDOW, null, -1, -1, fromWin, toWin);
	}
	
	/**.
	 * 上传电视频道数据到服务器
	 */
	public void uploadTVChannelData(final String tvid,final String tvname){
		// For example, id "12" and name "News" give the condition "12_News". A null argument
		// becomes the text "null" through concatenation.
		uploadAllData(OperateTypeId.TYPE_TV_CHANNEL, ""+tvid+"_"+tvname, -1 , -1, "-1", "-1");
	}
	
	/**.
	 * 启动应用的时候上传
	 */
	public void uploadOpenActivityData(final String cond){
		// Uses the global voice-search operation type with the application-launch intent.
		uploadAllData(OperateTypeId.TYPE_GLOABLE_XIRI, cond, OperateTypeId.INTENT_APPLICATION, 1, "-1", "-1");
	}
	
	private void uploadAllData(final int operateType ,final String condition,final int xiriIntent,final int commandType,final String fromWin,final String toWin){
		// Each call starts its own thread, so uploads are not ordered and are not awaited.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> para = new HashMap<String, String>();
				if (operateType != -1) {// 语音操作类型
					para.put("optype", ""+operateType);
				}
				// A condition that SteelDataType.isEmpty rejects, such as the null passed for
				// window jumps, is left out.
				if (!SteelDataType.isEmpty(condition)) {// 搜索关键字
					para.put("cond", condition);
				}
				if(xiriIntent != -1){// 语音意图
					para.put("intent", ""+xiriIntent);
				}
				if (commandType != -1) {// 用户操作类型
					para.put("cmtype", ""+commandType);
				}
				// Both null and "-1" count as no window.
				if (fromWin != null && (!"-1".equals(fromWin))) {// 来源窗口
					para.put("fromWin", ""+fromWin);
				}
				if (toWin != null && (!"-1".equals(toWin))) {// 目标窗口
					para.put("toWin", ""+toWin);
				}
				// The getTime() value of SynchServerTimer.getDate() is sent as text on every
				// upload.
				para.put("time", ""+SynchServerTimer.getDate().getTime());// 当前时间
				VoiceRequestTools.getInstance().httpPost(mContext,
						22, para);
			}
		}).start();
	}
	
}
