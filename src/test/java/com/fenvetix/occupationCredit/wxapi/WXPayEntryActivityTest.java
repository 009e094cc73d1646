package com.fenvetix.occupationCredit.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.fenvetix.occupationCredit.activity.common.wxpay.WxPayHelper;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultFromWeChatGoesToThePayCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Object> answers = new ArrayList<Object>();
        WxPayHelper.getInstance().pay(app, new JSONObject().put("prepayId", "wx201").put("package", "Sign=WXPay"),
                new JSCallback() {
                    @Override
                    public void invoke(Object data) {
                        answers.add(data);
                    }
                });

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "wx201";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).create().get();
        assertTrue(entry.isFinishing());
        assertEquals(1, answers.size());
        Map<?, ?> result = (Map<?, ?>) answers.get(0);
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, result.get("retCode"));
        assertEquals("用户点击取消并返回", result.get("retMessage"));
    }
}
