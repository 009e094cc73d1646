/*
 * Lets a Weex page start sharing: the URL-encoded JSON argument is decoded and parsed, the page's
 * callback is stored in a static field of ShareActivity, and that activity is started with the
 * JSON string as an extra.
 */
package com.fenvetix.platform.weex.extend.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.sns.ShareActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 第三方分享相关模块 <br>
 */
public class SNSModule extends WXModule {

	@JSMethod
	public void share(String param, JSCallback callback) {
		// A null or empty argument does nothing, and the callback is never invoked.
		if(!TextUtils.isEmpty(param)){
			try {
				
				// A decode or parse failure jumps to the catch before the callback is stored or
				// the activity started.
				String decode = URLDecoder.decode(param, "utf-8");
			   JSONObject obj=new JSONObject(decode);   
			   // The field is static, so a later share call replaces this callback.
			   ShareActivity.callBackWeex = callback;
			   Context context = mWXSDKInstance.getContext();
			   context.startActivity(new Intent(context, ShareActivity.class).putExtra(ShareActivity.SNS_PLATFORM, obj.toString()));
			}catch(Exception e){
				Logger2.log(e.getMessage());
			}
		}
		
	}
	
}
