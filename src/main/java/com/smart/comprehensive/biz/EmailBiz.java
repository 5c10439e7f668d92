/*
 * Emails an error log in one static call, setting up an EmailSender with server, recipient, sender
 * and credentials; any exception is caught and ignored.
 */
package com.smart.comprehensive.biz;

import com.smart.comprehensive.email.EmailSender;
import com.smart.comprehensive.utils.NetworkUtil;
import com.torrevio.tools.data.SteelDataType;

public class EmailBiz {
	
	public static void sendErrorLogEmail(final String mLogInfo){
		try{
			EmailSender sender = new EmailSender();  
	        //设置服务器地址和端口  
	        sender.setProperties("smtp.exmail.qq.com", "25");
	        //设置收件人  
	        sender.setReceiver(new String[]{"tester@mail.example"});
			String mCheckReason = "注册、升级、登录错误日志";				
			String mIpAddress = NetworkUtil.getLocalIpAddress();
			// The device's local IP is added to the subject in brackets only when it is non-empty.
			if(!SteelDataType.isEmpty(mIpAddress)){
				mCheckReason += "[ "+mIpAddress+" ]";
  	       }
	        //参数含义from, subject, body  
	        sender.setMessage("reporter@mail.example", mCheckReason, mLogInfo);
	        //发送简单邮件
	       
	        sender.sendEmail("smtp.exmail.qq.com", "reporter@mail.example", "YOUR_PASSWORD"); 
		}catch(Exception e){
			
		}
	}
}
