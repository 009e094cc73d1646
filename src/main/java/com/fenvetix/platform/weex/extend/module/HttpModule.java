/*
 * Runs HTTP requests for Weex scripts. sendHttpRequest parses the JSON config and data strings,
 * bundles them with three script callbacks in a RequestTask, and executes it through
 * RequestConfig. The task's DefaultCallback turns each response into a map with retCode, retMsg
 * and retData keys for the success or failure callback, and calls the finish callback when the
 * request ends. The hosting activity and the latest task are fields shared by all calls, so
 * cancelHttpRequest can only reach the most recent request.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.exception.MessageException;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.HttpTask.ContentType;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.FaceAuthNavigator;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.config.RequestConfig;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.weex.extend.support.JsonMapper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络访问模块 <br>
 * 方法: {@link #sendHttpRequest(String, String, JSCallback, JSCallback, JSCallback)} <br>
 */
public class HttpModule extends WXModule {
	private static final String URL_TYPE_ABS = "://";
	private static final String TYPE_LOCAL = "LocalFile";
	private static final String TYPE_REMOTE = "RemoteFile";
	private static final String TYPE_JSON = "RemoteJSON";

	private static final String CONFIG_URL = "url";
	private static final String CONFIG_METHOD = "method";
	private static final String CONFIG_DATATYPE = "dataType";
	private static final String CONFIG_TIMEOUT = "timeout";
	private static final String CONFIG_AUTO_TOAST = "autoToast";
	private static final String CONFIG_FILES = "files";

	private static final String METHOD_GET = "GET";
	private static final String METHOD_POST = "POST";
	private static final String METHOD_PUT = "PUT";
	private static final String METHOD_DELETE = "DELETE";

	public static final String CANCEL_REQUEST = "cancel_request";

	/**
	 * Set from the Weex context on every sendHttpRequest call. The task's callbacks use it to read
	 * strings, to post to the UI thread and to launch face authorization.
	 */
	private FragmentActivity activity;
	/**
	 * Each new request replaces this field, so earlier tasks can no longer be cancelled through
	 * this module.
	 */
	private RequestTask currentHttp;

	/**
	 * Holds one request's parsed config, parameters and callbacks. Its RequestConfig is built only
	 * in execute, so getRequest returns null before that.
	 */
	private class RequestTask {
		private JSONObject config;
		private JSONObject data;
		private RequestConfig request;
		private boolean autoToast;
		private JSONObject files;
		private JSCallback successCallback;
		private JSCallback finishCallback;
		private int timeout;
		private JSCallback failedCallback;

		public RequestTask(JSONObject config, JSONObject data,
						   JSCallback successCallback, JSCallback failedCallback, JSCallback finishCallback) {
			init(config, data, successCallback, failedCallback, finishCallback);
		}

		/**
		 * Reads autoToast (default true), files and timeout (default 30) up front. A null config
		 * throws NullPointerException here; sendHttpRequest catches and logs it, and no script
		 * callback runs.
		 */
		private void init(JSONObject config, JSONObject data, JSCallback successCallback, JSCallback failedCallback, JSCallback finishCallback) {
			this.config = config;
			this.data = data;
			this.autoToast = getAutoToastInConfig(config);
			this.files = getFilesInConfig(config);
			this.timeout = getRequestTimeout(config);
			this.successCallback = successCallback;
			this.failedCallback = failedCallback;
			this.finishCallback = finishCallback;
		}

		public RequestConfig getRequest() {
			return request;
		}

		/**
		 * Returns false when there is no exception. For a DetailException, the request's message
		 * tag picks the check: "cts" asks LoginHelper whether the detail is a login-failure code,
		 * and "msvr" whether it is a forced-logout code. When that check is false,
		 * FaceAuthNavigator.selectCardType(detail) decides whether to launch ID authorization with
		 * the error message.
		 */
		private boolean handleResult(FoundationException exception) {
			boolean result = true;
			if (exception == null) {
				result = false;
			} else if (exception instanceof DetailException) {
				DetailException ie = (DetailException) exception;
				String detail = ie.getDetail();
				String message = ie.getErrorMessage();
				boolean needChoice = false;
				if (request.getMessage().equals("cts")) {
					needChoice = LoginHelper.isLoginFailCode(detail);

				} else if (request.getMessage().equals("msvr")) {
					needChoice = LoginHelper.isForceLogoutCode(detail);
				}

				if (needChoice) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 被踢下线，需要重新登录
						}

					});
					result = false;
				} else {
					if (FaceAuthNavigator.selectCardType(detail)) {
						FaceAuthNavigator.launchIdAuthorization(detail, activity, message);
					}
					result = true;
				}
			} else if (exception instanceof MessageException) {
				MessageException ie = (MessageException) exception;
			}
			return result;
		}

		/**
		 * Builds the RequestConfig with a callback adapter, then applies retry count, timeout,
		 * method, parameters, files, path and response type before starting it. It returns true
		 * whenever nothing throws.
		 */
		public boolean execute() {
			String method = getMethodInConfig(config);
			String url = getUrlInConfig(config);
			String dataType = getDataTypeInConfig(config);
			request = new RequestConfig(activity, autoToast,
					new DefaultCallback() {
						@Override
						public void onCancel(HttpRequest httpRequest) {
							super.onCancel(httpRequest);
						}

						@Override
						public void onProgress(HttpRequest httpRequest,
											   int progress, int total) {
							super.onProgress(httpRequest, progress, total);
						}

						@Override
						public void onFinish(HttpRequest httpRequest) {
							super.onFinish(httpRequest);
							// This call sits outside any try block, so every request needs a
							// non-null finish callback.
							finishCallback.invoke(null);
						}

						@Override
						public void onFailureResponse(Request response, Throwable error) {
							super.onFailureResponse(response, error);
							try {
								Map<String, Object> map = new HashMap<String, Object>();

								ResponseData rd = (ResponseData) response;
								// When error is null the script still receives an empty failure
								// map. Otherwise the map holds retCode 1003, the response data
								// converted by JsonMapper (null when there is no response), and a
								// localized error message.
								if (error != null) {
										map.put("retCode", 1003);
										map.put("retData", JsonMapper.toMap(rd == null ? null : rd.data));
										map.put("retMsg",
												activity.getString(R.string.plat_http_error));
								}

								failedCallback.invoke(map);
							} catch (Exception e) {
								Logger2.log(e);
							}

						}

						@Override
						public void onSuccessResponse(Request response) {
							super.onSuccessResponse(response);
							// For JSON or TEXT responses, the data, message2 and code2 fields of
							// ResponseData become retData, retMsg and retCode.
							ContentType contentType = request.getResponseType();
							try {

								if (contentType == ContentType.JSON
										|| contentType == ContentType.TEXT) {
									ResponseData rd = (ResponseData) response;
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("retData", JsonMapper.toMap(rd.data));
									map.put("retMsg", rd.message2);
									map.put("retCode", rd.code2);
									FoundationException exception = request.getResult();
									// handleResult runs before successCallback, so a face-auth
									// screen may already be starting when the script gets the map.
									// An error held in getResult still reaches the script through
									// successCallback.
									handleResult(exception);

									successCallback.invoke(map);

								} else if (contentType == ContentType.DATA) {

								} else if (contentType == ContentType.FILE) {

								} else {
								}
							} catch (Exception e) {
								// A failed cast or conversion is only logged, and the script then
								// gets no success callback.
								Logger2.log(e);
							}

						}

						@Override
						public void onStart(HttpRequest httpRequest) {
							super.onStart(httpRequest);
						}
					});
			// Example: "POST" gives retry count 0, while "GET" or any other value gives 1. The
			// verb is GET only for "GET", so "PUT", "DELETE" or an empty method are sent as POST
			// with one retry.
			int c = 1;
			if (method.equals(METHOD_POST)) {
				c = 0;
			}
			request.setTimeout(timeout);
			request.setRetryCount(c);
			request.setMethod(method.equals(METHOD_GET) ? HttpMethod.GET : HttpMethod.POST);

			// Each data value is sent as its optString form, so numbers and nested objects arrive
			// as text.
			if (data != null) {
				Iterator<String> it = data.keys();
				while (it.hasNext()) {
					String key = it.next();
					String value = data.optString(key);
					request.addParam(key, value);
				}
			}

			if (files != null) {
				handleFileParams(files, request);
			}
			request.setPath(url);
			// A dataType of "RemoteJSON", in any letter case, selects a JSON response. Any other
			// value, including a missing one, is read as TEXT.
			ContentType ct = ContentType.TEXT;
			if (dataType.equalsIgnoreCase(TYPE_JSON)) {
				ct = ContentType.JSON;
			}
			request.setResponseType(ct);
			request.execute();
			return true;
		}
	}

	@JSMethod
	public void sendHttpRequest(String config, String data,
								JSCallback successCallback, JSCallback failedCallback, JSCallback finishCallback) {
		// This cast is outside the try, so a context that is not a FragmentActivity throws to the
		// caller instead of being logged.
		activity = (FragmentActivity) mWXSDKInstance.getContext();
		try {
			JSONObject cfg = !TextUtils.isEmpty(config) ? new JSONObject(config) : null;
			JSONObject params = null;
			// Data is optional; only a non-empty string is logged and parsed.
			if (!TextUtils.isEmpty(data)){
				Logger2.log("Koala ZX WEEX:", data);
				params = new JSONObject(data);
			}
			currentHttp = new RequestTask(cfg, params, successCallback, failedCallback, finishCallback);
			currentHttp.execute();
		} catch (Exception e) {
			Logger2.log(e.getMessage());

		}
	}

	@JSMethod
	public void cancelHttpRequest() {
		// Cancels only the latest task, and only once execute has built its request.
		if (currentHttp != null && currentHttp.getRequest() != null) {
			currentHttp.getRequest().cancel();
		}
	}

	/**
	 * These readers all need a non-null config. Method, url and dataType fall back to an empty
	 * string when absent.
	 */
	private String getMethodInConfig(JSONObject config) {
		return config.optString(CONFIG_METHOD, "");
	}

	private String getUrlInConfig(JSONObject config) {
		return config.optString(CONFIG_URL, "");

	}

	private String getDataTypeInConfig(JSONObject config) {
		return config.optString(CONFIG_DATATYPE, "");
	}

	private boolean getAutoToastInConfig(JSONObject config) {
		return config.optBoolean(CONFIG_AUTO_TOAST, true);
	}

	private JSONObject getFilesInConfig(JSONObject config) {
		return config.optJSONObject(CONFIG_FILES);
	}

	private int getRequestTimeout(JSONObject config) {
		return config.optInt(CONFIG_TIMEOUT, 30);

	}

	/**
	 * Adds each entry with a non-empty string value as a file part under its key. Empty values are
	 * skipped, and any exception is printed rather than rethrown.
	 */
	private void handleFileParams(JSONObject config, RequestConfig request) {
		if (config != null) {
			try {
				Iterator<String> it = config.keys();
				while (it.hasNext()) {
					String key = it.next();
					String value = config.optString(key);
					if (!TextUtils.isEmpty(value)) {
						request.addFile(key, value);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
