/*
 * Offers two one-way transforms to Weex scripts. Each takes a URL-encoded JSON string, decodes it
 * as UTF-8, and reads one field: "param" is MD5-hashed to hex, and "oldPwd" goes through
 * FingerprintEncryptor. The result is passed to the callback. An empty argument or any parse
 * failure skips the callback; failures are logged.
 */
package com.fenvetix.platform.weex.extend.module;

import android.text.TextUtils;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.activity.common.crypto.FingerprintEncryptor;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 加密相关组件 <br>
 * 方法: {@link #md5Encrypt(String, JSCallback)} <br>
 */
public class LKLEncryptModule extends WXModule {

	@JSMethod
	public void md5Encrypt(String param, JSCallback callbackId) {
		if(!TextUtils.isEmpty(param)){
			try {
				
				String decode = URLDecoder.decode(param, "utf-8");
			   JSONObject obj=new JSONObject(decode);   
			   String md5=Md5Util.md5Hex(obj.optString("param"));
			   callbackId.invoke(md5);
			   
			}catch(Exception e){
				Logger2.log(e.getMessage());
			}
		}
		
	}
	
	@JSMethod
	public void loginPasswordEncrypt(String param, JSCallback callbackId) {
		if(!TextUtils.isEmpty(param)){
			try {
				
				String decode = URLDecoder.decode(param, "utf-8");
			   JSONObject obj=new JSONObject(decode);   
			   String encrypt=FingerprintEncryptor.encrypt(obj.optString("oldPwd"));
			   callbackId.invoke(encrypt);
			   
			}catch(Exception e){
				Logger2.log(e.getMessage());
			}
		}
		
	}

}
