/*
 * Connects Weex scripts to the user session. getSession copies six fields from the application
 * component into a map for the callback; a failure is only logged, with no callback. setSession
 * and updateSession run the same steps: they overwrite the access token, phone number and user
 * flag from a script map, then save the session and mark it active.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.session.UserSession;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话相关模块 <br>
 * 方法: {@link #getSession(JSCallback)},{@link #setSession(Map)} <br>
 */
public class SessionModule extends WXModule {

	@JSMethod
	public void getSession(JSCallback callback) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("vtsn", ApplicationEx.getInstance().getComponent().getTerminalId());
			map.put("mobile", ApplicationEx.getInstance().getComponent().getPhoneNumber());
			map.put("userName", ApplicationEx.getInstance().getComponent().getCustomerName());
			map.put("userId", ApplicationEx.getInstance().getComponent().getUserId());
			map.put("userFlag", ApplicationEx.getInstance().getComponent().getUserFlag());
			map.put("accessToken", ApplicationEx.getInstance().getComponent().getAccessToken());
			callback.invoke(map);
		} catch (Exception e) {
			Logger2.log(e.getMessage());
		}
	}

	@SuppressWarnings({ "rawtypes" })
	@JSMethod
	public void setSession(Map param) {
		if (param != null) {
			String accessToken = (String) param.get("accessToken");
			String mobile = (String) param.get("mobile");
			String userFlag = (String) param.get("userFlag");
			SessionHolder holder = ApplicationEx.getInstance().getComponentManager();
			UserSession session = holder.getSession();
			// An absent or null key keeps the stored value. A non-String value throws
			// ClassCastException out of the method.
			if (accessToken != null) {
				session.setAccessToken(accessToken);
			}
			if (mobile != null) {
				session.setPhoneNumber(mobile);
			}
			if (userFlag != null) {
				session.setUserFlag(userFlag);
			}
			
			// The session is saved and set active even when the map has none of the three keys.
			session.save();
			holder.setSession(session);
			
			holder.setActive(true);
		}
	}

	@SuppressWarnings({ "rawtypes" })
	@JSMethod
	public void updateSession(Map param) {
		if (param != null) {
			String accessToken = (String) param.get("accessToken");
			String mobile = (String) param.get("mobile");
			String userFlag = (String) param.get("userFlag");
			SessionHolder holder = ApplicationEx.getInstance().getComponentManager();
			UserSession session = holder.getSession();
			if (accessToken != null) {
				session.setAccessToken(accessToken);
			}
			if (mobile != null) {
				session.setPhoneNumber(mobile);
			}
			if (userFlag != null) {
				session.setUserFlag(userFlag);
			}
			
			session.save();
			holder.setSession(session);
			
			holder.setActive(true);
		}
	}

}
