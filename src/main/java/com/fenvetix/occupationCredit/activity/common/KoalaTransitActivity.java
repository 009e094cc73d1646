/*
 * Handles deep links that use the kaolazhengxin scheme and the com.fenvetix.app host, and
 * exchanges their query for a login session. Each incoming URI is first stored on the application
 * as pending. A URI with another scheme or host finishes the activity at once. When key, data and
 * accessChannel are all present, a third-party login request runs. On success the returned session
 * is stored, after a logout first when a different phone number is already signed in. Every path
 * that does not finish directly ends in SplashActivity.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.occupationCredit.activity.SplashActivity;
import com.fenvetix.platform.session.UserSession;
import com.fenvetix.platform.session.SessionHolder;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PreferenceHelper;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.request.UserRequests;

import org.json.JSONObject;

/**
 * Koala scheme与登录入口
 */
public class KoalaTransitActivity extends BaseActivity {
    // 考拉协议
    public static final String KOALA_SCHEME = "kaolazhengxin";
    // 考拉HOST
    public static final String KOALA_HOST = "com.fenvetix.app";
    private Handler handler = new Handler();

    @Override
    protected boolean isRequired2Login() {
        return false;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_koala_transit);
        navigationBar.setBackVisibility(View.GONE);
        navigationBar.setTitle("身份验证");

        Uri uri = getIntent().getData();
        if (uri != null) {
            /* 预处理KoalaURI */
            ApplicationEx.getInstance().setPendingUri(uri);

            String scheme   = uri.getScheme();
            String host     = uri.getHost();
            String query    = uri.getEncodedQuery();
            if (KOALA_SCHEME.equals(scheme) && KOALA_HOST.equals(host)) {
                if (StringUtils.isNotEmpty(query)) {
                    handleQuery(query);
                } else {
                    goToSplash();
                }
            } else {
                finish();
            }
        }
    }

    private void goToSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        // SINGLE_TOP reuses a SplashActivity already at the top of the stack, and finish keeps
        // this transit screen out of the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 解析query参数并请求免登
     */
    private void handleQuery(String query) {
        String key = "", data = "", accessChannel = "";
        // The query is split on & before decoding, so an encoded %26 inside a value survives. A
        // later duplicate key overwrites an earlier one. For example,
        // "key=a%20b&data=x&accessChannel=c" gives key "a b", data "x" and accessChannel "c".
        String[] keyValuePairs = query.split("&");
        for (int i = 0; i < keyValuePairs.length; i++) {
            String keyValuePair = keyValuePairs[i];
            if (keyValuePair.startsWith("key=")) {
                // The substring offsets 4, 5 and 14 are the lengths of the prefixes "key=",
                // "data=" and "accessChannel=".
                key = Uri.decode(keyValuePair.substring(4, keyValuePair.length()));
            }
            if (keyValuePair.startsWith("data=")) {
                data = Uri.decode(keyValuePair.substring(5, keyValuePair.length()));
            }
            if (keyValuePair.startsWith("accessChannel=")) {
                accessChannel = Uri.decode(keyValuePair.substring(14, keyValuePair.length()));
            }
        }

        // All three values must be non-empty; otherwise no request is made and the user goes
        // straight to the splash screen.
        if (!StringUtils.isEmpty(data) && !StringUtils.isEmpty(key) && !StringUtils.isEmpty(accessChannel)) {
            UserRequests.thirdPartyFreeLogin(this, new DefaultCallback() {
                @Override
                public void onSuccessResponse(Request request) {
                    super.onSuccessResponse(request);
                    JSONObject transitData = ((ResponseData) request).data;
                    handleTransitData(transitData);
                }

                @Override
                public void onFailureResponse(Request request, Throwable error) {
                    super.onFailureResponse(request, error);
                    goToSplash();
                }
            }, data, key, accessChannel).execute();
        } else {
            goToSplash();
        }
    }

    private void handleTransitData(JSONObject transitData) {
        SessionHolder appSession = ApplicationEx.getInstance().getComponentManager();
        if (appSession.isActive()) {
            String mobilePhone = transitData.optString("mobilePhone");
            // The same phone number keeps the active account and just refreshes its session; a
            // different one is logged out first.
            if (mobilePhone.equals(ApplicationEx.getInstance().getComponent().getPhoneNumber())) {
                saveLoginSession(transitData);
                goToSplash();
            } else {
                UserRequests.logout(this, new DefaultCallback() {
                    @Override
                    public void onSuccessResponse(Request request) {
                        super.onSuccessResponse(request);
                        // The new session is saved whether or not the logout succeeds.
                        saveLoginSession(transitData);
                        goToSplash();
                    }

                    @Override
                    public void onFailureResponse(Request request, Throwable error) {
                        super.onFailureResponse(request, error);
                        saveLoginSession(transitData);
                        goToSplash();
                    }
                }).execute();
            }
        } else {
            saveLoginSession(transitData);
            goToSplash();
        }
    }

    private void saveLoginSession(JSONObject json) {
        // The session is persisted, then installed on the holder and marked active, and any
        // "login_out" flag is cleared.
        UserSession userSession = new UserSession(json);
        userSession.save();
        SessionHolder appSession = ApplicationEx.getInstance().getComponentManager();
        appSession.setSession(userSession);
        appSession.setActive(true);

        PreferenceHelper helper = PreferenceHelper.getInstance();
        if (helper.getBooleanOrDefault("login_out", false)) {
            helper.remove("login_out");
        }
    }
}
