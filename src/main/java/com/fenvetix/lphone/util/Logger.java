/*
 * One shared logger that sends messages to Android's Log.i under the given tag; setMode turns
 * output off or on for every caller.
 */
package com.fenvetix.lphone.util;

import android.util.Log;

/**
 * 单例模式实现Log记录
 */
public class Logger {
	private static Logger log = new Logger();
	private boolean isEnable = true;
	
	//private构造防止实例化
	private Logger(){
	}
	
	public void print(String tag,String msg){
		if(isEnable){
			Log.i(tag, msg);
		}
	}
	
	public void setMode(boolean flag){
		this.isEnable = flag;
	}
	
	public static Logger getInstace(){
		return log;
	}
}
