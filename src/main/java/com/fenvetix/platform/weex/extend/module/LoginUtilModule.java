/*
 * Lets a Weex script log the user out by passing its context to LoginHelper.logout.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.platform.common.LoginHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class LoginUtilModule extends WXModule {

	@JSMethod
	public void loginOut() {
		LoginHelper.logout(mWXSDKInstance.getContext());
		
	}

	
}
