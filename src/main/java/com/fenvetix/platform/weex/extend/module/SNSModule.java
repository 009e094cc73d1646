package com.fenvetix.platform.weex.extend.module;

import android.text.TextUtils;

import com.fenvetix.foundation.util.Logger2;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 第三方分享相关模块 <br>
 */
public class SNSModule extends WXModule {

	@JSMethod
	public void share(String param, String callbackId) {
		if(!TextUtils.isEmpty(param)){
			try {
				
				String decode = URLDecoder.decode(param, "utf-8");
			   JSONObject obj=new JSONObject(decode);   
			   
			}catch(Exception e){
				Logger2.log(e.getMessage());
			}
		}
		
	}
	
}
