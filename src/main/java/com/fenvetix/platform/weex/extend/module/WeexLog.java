/*
 * Sends a Weex script's tag and text to the devtools LogUtil, at debug level through d and error
 * level through e.
 */
package com.fenvetix.platform.weex.extend.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.devtools.common.LogUtil;

/*
 * Exposes debug and error logging to Weex scripts.
 */
public class WeexLog extends WXModule  {

  @JSMethod
  public void d(String tag, String text) {
    LogUtil.d(tag,text);
  }
    @JSMethod
    public void e(String tag, String text) {
        LogUtil.e(tag,text);
    }


}
