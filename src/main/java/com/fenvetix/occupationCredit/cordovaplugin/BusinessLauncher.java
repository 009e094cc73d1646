/*
 * Exposes native page navigation to Cordova JavaScript through execute, which dispatches on the
 * action name and routes most actions to BusinessRouter. Each call stores the host activity and
 * its callback in fields. startPageForResult also records a request code, so onActivityResult can
 * answer through the stored callback when the launched page returns. An unrecognised action
 * returns false, which Cordova reports to JavaScript as an invalid action.
 */
package com.fenvetix.occupationCredit.cordovaplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.occupationCredit.bll.common.BusinessRouter;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessLauncher extends CordovaPlugin {
    /**
     * Both fields are replaced on every execute call, so a result delivered by onActivityResult
     * goes to whichever callback arrived last.
     */
    private FragmentActivity activity;
    private CallbackContext callback;

    @Override
    public boolean execute(String action,
                           JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        // The cast requires the Cordova host to be a FragmentActivity.
        this.activity = (FragmentActivity) cordova.getActivity();
        this.callback = callbackContext;
        boolean result = false;
        if (action.equals("startPage")) {
            result = startPage(args, callbackContext);
        } else if (action.equals("startPageForResult")) {
            result = startPageForResult(args);
        } else if (action.equals("setResult")) {
            result = setResult2(args);
        }else if (action.equals("returnPage")) {
            result =  returnPage(args);
        }else if (action.equals("openWithNavigation")){
            result = openWithNavigation(args);
        }else if (action.equals("startAd")){
            result = openPageByType(args);
        }
        return result;
    }

    /**
     * args[1] is an object with Type, Para and, for web pages, Title. Type 2 treats Para as a
     * route name for BusinessRouter. Type 3 opens Para as a URL in ThirdPartyWebActivity. Any
     * other Type does nothing, and the method always returns true.
     */
    private boolean openPageByType(JSONArray args){

        String billId = args.isNull(0) ? "" : (args.optString(0) + "-");
        JSONObject arg2 = args.optJSONObject(1);
        int type = arg2.optInt("Type", 0);
        String para = arg2.optString("Para");
        Activity activity1 = cordova.getActivity();
        switch (type) {
            case 2:// app内页面
                BusinessRouter.launch(cordova.getActivity(), para);
                break;
            case 3:// web页面
                String title = arg2.optString("Title");
                Intent intent = new Intent(activity1, ThirdPartyWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", para);
                activity1.startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * args are [businessType, params object, finishCurrent]. For ["Home", {"a":1}, true], the
     * bundle's "data" is "{\"a\":1}", the page is launched and then the calling activity finishes.
     * With no params object, a null bundle is passed. result briefly means "params missing" before
     * it is forced to true.
     */
    private boolean startPage(JSONArray args, CallbackContext callbackContext) {
        boolean result;
        String businessType = args.optString(0);
        JSONObject params = args.optJSONObject(1);
        boolean win = args.optBoolean(2, false);

        result = params == null;

        Bundle desParams = new Bundle();
        if (!result){
            desParams.putString("data",params.toString());
        }

        BusinessRouter.launchWithBundle(cordova.getActivity(), businessType,
                result ? null : desParams);
        if (win) {
            cordova.getActivity().finish();
        }
        result = true;
        return result;
    }

    /**
     * Only the request code of the latest startPageForResult is kept, so onActivityResult forwards
     * results for that request alone.
     */
    private int requestCode = 0;

    /**
     * Same argument handling as startPage, with args[2] as the request code (default 0).
     * launchFromPlugin is given this plugin so the result comes back to onActivityResult.
     */
    private boolean startPageForResult(JSONArray args) {
        boolean result;
        String businessType = args.optString(0);
        JSONObject params = args.optJSONObject(1);
        requestCode = args.optInt(2, 0);

        result = params == null;

        Bundle desParams = new Bundle();
        if (!result){
            desParams.putString("data",params.toString());
        }

        BusinessRouter.launchFromPlugin(this, cordova, businessType,
                result ? null : desParams, requestCode);
        result = true;

        return result;
    }

    /**
     * args[0] is the result code, and args[1] is serialised into "result_bundle", or "{}" when
     * absent. This is the string format onActivityResult parses on the receiving side.
     */
    private boolean setResult2(JSONArray args) {
        int status = args.optInt(0);
        JSONObject params = args.optJSONObject(1);
        cordova.getActivity().setResult(status, new Intent().putExtra("result_bundle", params == null ? "{}" : params.toString()));
        return true;
    }

    /**
     * args[0] becomes the "Index" extra for the "Home" route.
     */
    private boolean returnPage(JSONArray args){
        int index = args.optInt(0);
        ActivityManager am = (ActivityManager)activity.getSystemService(FragmentActivity.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1).get(0);
        String topName = cinfo.topActivity.getClassName();
        Bundle bundle = new Bundle();
        bundle.putInt("Index",index);
        BusinessRouter.launchWithBundle(activity,"Home",bundle);
        return true;
    }
    /**
     * args[0] becomes "Tag" and args[3] becomes "Index" for the "Home" route; args[1] and args[2]
     * are not read.
     */
    private boolean openWithNavigation(JSONArray args){
        String uri = args.optString(0);
        int index = args.optInt(3);
        Bundle bundle = new Bundle();
        bundle.putInt("Index",index);
        bundle.putString("Tag",uri);
        BusinessRouter.launchWithBundle(activity,"Home",bundle);
        return true;
    }

    /**
     * Replies to JavaScript with {"status": resultCode, "data": parsed result_bundle,
     * "requestCode": code}. A null intent is treated as "{}". When parsing throws, the exception
     * is caught and success is never sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.requestCode) {
            JSONObject result = new JSONObject();
            try {
                String resultData = intent == null ? "{}" : intent.getStringExtra("result_bundle");
                JSONObject params = new JSONObject(resultData);

                result.put("status", resultCode);
                result.put("data", params);
                result.put("requestCode", requestCode);
                callback.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called for every request code, matched or not, so the base plugin's handling still runs.
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
