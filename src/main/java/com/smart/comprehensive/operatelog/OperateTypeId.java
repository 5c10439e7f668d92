package com.smart.comprehensive.operatelog;

/**
 * Integer codes in three groups. The values 1 and 2 recur across groups, so a code's meaning
 * depends on the request field it is put in.
 */
public class OperateTypeId {
	
	//=============OpId==========================	
	// 全局的语音搜索
	public static final int TYPE_GLOABLE_XIRI=1;	
	// 跳窗
	public static final int TYPE_JUMP_WINDOW=2;	
	// 看电视
	public static final int TYPE_TV_CHANNEL=3;	
	
	//============xirusearch================
	public static final int TYPE_XIRI = 1;

	public static final int TYPE_HONGWAI = 2;
	//===============intent===============
	//搜索
	public static final int INTENT_SEARCH = 1;
	//启动应用
	public static final int INTENT_APPLICATION = 2;
	
	
	
}
