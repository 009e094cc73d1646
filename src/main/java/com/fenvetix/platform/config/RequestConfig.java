/*
 * Holds everything one request needs: UI flags, params, files, headers, method, timeout, retries,
 * path, response type and base URL. In execute() it lets an AppHost chosen by the path fill these
 * in, then builds and runs an HttpRequest. The host and this config refer to each other: execute
 * sets apiConfig.hostState, the host's onClose installs the response task, and that task reads
 * cacheEnabled, aesKey and cacheFile and writes result and pendingCancel. Params sit in a HashMap,
 * so adding a key twice keeps the last value.
 */
package com.fenvetix.platform.config;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Headers;
import com.fenvetix.foundation.http2.HttpMethod;
import com.fenvetix.foundation.http2.HttpRequest;
import com.fenvetix.foundation.http2.HttpTask;
import com.fenvetix.foundation.http2.HttpTask.ContentType;
import com.fenvetix.foundation.http2.RequestParams2;
import com.fenvetix.foundation.util.FileUtils;
import com.fenvetix.foundation.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestConfig {

	public FragmentActivity activity;
	boolean showLoading;
	String loadingText;
	//是否中断请求
	boolean cancelled;
	/**
	 * Set to true by the response task's notifyFinish; RequestManager checks it before cancelling.
	 */
	boolean pendingCancel;
	boolean cancelable;

	private HttpTask responseHandler;

	/**
	 * This map is passed to the host's onConfigure by reference, so the host can replace its
	 * contents before they are sent.
	 */
	private HashMap<String, String> params = new HashMap<>();
	private HashMap<String, Object> files = new HashMap<>();
	private Headers.HeadersBuilder headers = new Headers.HeadersBuilder();
	private int timeout;
	private int retryCount;
	private HttpMethod method = HttpMethod.POST;

	private HttpRequest request;
	private DefaultCallback listener;

	private String path;
	private boolean cacheEnabled;
	private ContentType responseType;
	private AppHost apiConfig;
	private File cacheFile;
	/**
	 * Stays null after a successful envelope; with caching on, it holds the server or parse error
	 * instead.
	 */
	private FoundationException result;
	private String baseUrl;
	/**
	 * Package-private so that RequestParamsBuilder can store the per-request key and
	 * FenvetixRequestTask can decrypt with it.
	 */
	String aesKey;

	public RequestConfig() {}

	public RequestConfig(FragmentActivity activity, DefaultCallback listener) {
		// The defaults are: loading dialog shown, default text, cancelled true and cancelable
		// true.
		this(activity, true, null, true, true, listener);
	}

	public RequestConfig(FragmentActivity activity, boolean showLoading,
			DefaultCallback listener) {
		this(activity, showLoading, null, true, true, listener);
	}

	public RequestConfig(FragmentActivity activity, boolean showLoading,
			String loadingText, boolean cancelled, boolean cancelable,
			DefaultCallback listener) {
		this.activity = activity;
		this.showLoading = showLoading;
		this.loadingText = loadingText;
		this.cancelled = cancelled;
		this.cancelable = cancelable;
		this.pendingCancel = false;
		this.listener = listener;
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public String getLoadingText() {
		// Both null and "" fall back to the built-in loading text.
		return (loadingText != null && !loadingText.isEmpty()) ? loadingText : "数据加载中";
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isPendingCancel() {
		return pendingCancel;
	}

	public void setPendingCancel(boolean pendingCancel) {
		this.pendingCancel = pendingCancel;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void execute() {
		// AppHost.create chooses the host from the path; when it returns null, nothing is sent and
		// no callback fires.
		apiConfig = AppHost.create(path);
		if (apiConfig != null) {
			RequestParams2 reQuestParams = new RequestParams2();

			apiConfig.hostState = this;
			// Recorded before sending, so RequestManager.cancelCurrent can reach this request.
			RequestManager.currentRequest = this;

			// onClose must run first: it creates hostCallback, which is used on the next line, and
			// sets responseHandler for the request.
			apiConfig.onClose();
			if (responseType != null) {
				apiConfig.hostCallback.setResponseType(responseType);
			}
			apiConfig.onInit();
			apiConfig.onLoad();
			// onConfigure runs before applyParams so that params rewritten by the host are the
			// ones sent.
			apiConfig.onConfigure(params);
			applyParams(reQuestParams);
			applyFiles(reQuestParams);
			// onReady sets baseUrl, and it must run before buildUrl is first called.
			apiConfig.onReady();
			Logger2.log("DEBUG", "request --url-> " + this.buildUrl());
			request = new HttpRequest.Builder()
					.method(method)
					.headers(this.headers.build())
					.timeout(timeout)
					.tag("koala")
					.params(reQuestParams)
					.handler(responseHandler)
					.url(buildUrl())
					.callback(listener)
					.header("Connection", "close")
					.retryCount(retryCount).build();
			request.execute();
		}
	}

	/**
	 * Before execute has built the request this does nothing, and cancelled keeps its earlier
	 * value.
	 */
	public final void cancel() {
		if (this.request != null) {
			this.request.cancel();
			cancelled = true;
		}
	}

	public final void addParam(String key, String value) {
		this.params.put(key, value);
	}

	public final void addFile(String key, Object value) {
		this.files.put(key, value);
	}

	private void applyParams(RequestParams2 reQuestParams) {
		try {
			Set<Map.Entry<String, String>> paramSet = this.params.entrySet();
			for (Map.Entry<String, String> entry : paramSet) {
				// Null values are left out. Any exception stops the copy and is swallowed, so
				// params already copied are still sent.
				if (entry.getValue() == null) {
					continue;
				}
				String key = entry.getKey().toString();
				String value = entry.getValue().toString();
				reQuestParams.put(key, value);
				Logger2.log("DEBUG", "request Parameter-> " + key + "\n");
			}
		} catch (Exception e) {
		}
	}

	private void applyFiles(RequestParams2 reQuestParams) {
		Set<Map.Entry<String, Object>> fileSet = this.files.entrySet();
		for (Map.Entry<String, Object> entry : fileSet) {
			try {
				String key = entry.getKey().toString();
				Object value = entry.getValue();

				// a String value is a file path to read; anything else is sent as a stream
				if (value instanceof String) {
					String filePath = value.toString();
					byte[] bytes = FileUtils.readBytes(new File(filePath));
					// Only the text after the last "/" is used as the part name, so
					// "/sdcard/pics/a.jpg" is sent as "a.jpg".
					reQuestParams.put(key, new ByteArrayInputStream(bytes), filePath.substring(filePath.lastIndexOf("/") + 1));
				} else {
					// Any value that is not a String is cast to InputStream. Other types throw,
					// and the catch logs and skips that file.
					reQuestParams.put(key, (InputStream) value);
				}
			} catch (Exception e) {
				Logger2.log("ERROR", "request File-> " + entry.getKey() + " " + e);
			}
		}
	}

	public final void clearParams() {
		this.params.clear();
	}

	public final void addHeader(String key, String value) {
		this.headers.add(key, value);
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	private String buildUrl() {
		if (path.contains("://")) {
			String[] strings = path.split("://");
			return baseUrl + strings[1];
		} else {
			return baseUrl + path;
		}
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setResponseHandler(HttpTask responseHandler) {
		this.responseHandler = responseHandler;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public boolean isCacheEnabled() {
		return cacheEnabled;
	}

	public void setResponseType(ContentType responseType) {
		this.responseType = responseType;
	}

	public ContentType getResponseType() {
		return this.responseType;
	}

	public String getMessage() {
		// apiConfig is assigned only in execute, so this is meaningful only after execute has run.
		return this.apiConfig.appType;
	}

	public File getCacheFile() {
		return this.cacheFile;
	}

	public void setResult(FoundationException result) {
		this.result = result;
	}

	public FoundationException getResult() {
		return this.result;
	}

}
