/*
 * Runs the HTTP lifecycle for MTS requests that MtsParamBuilder sets up, with the same dialog
 * handling, caching rules and error routing as FenvetixRequestTask. The envelope differs: the code
 * and message come from _ReturnCode and _ReturnMsg, success is "TS0000", and _ReturnData is used
 * as the data object as it is, with no decryption. Its server-error routing checks force-logout
 * codes and identity-authorization codes, and otherwise shows a toast.
 */
package com.fenvetix.platform.config;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.CodeException;
import com.fenvetix.foundation.exception.DetailException;
import com.fenvetix.foundation.exception.FoundationException;
import com.fenvetix.foundation.exception.InternalException;
import com.fenvetix.foundation.exception.MessageException;
import com.fenvetix.foundation.http2.HttpTask;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.FaceAuthNavigator;
import com.fenvetix.platform.common.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MtsRequestTask extends HttpTask {

	private FragmentActivity activity;
	private boolean cancelable = true;
	private String loadingText;
	private boolean showLoading;
	private boolean dismissOnDone;
	/**
	 * This RequestConfig supplies the cache flag and cacheFile and receives result and
	 * pendingCancel.
	 */
	public RequestConfig config;
	private long startTime = 0;

	public MtsRequestTask(RequestConfig state, FragmentActivity activity,
			boolean showLoading, String loadingText, boolean cancelable,
			boolean dismissOnDone) {
		this.activity = activity;
		this.showLoading = showLoading;
		this.loadingText = loadingText;
		this.cancelable = cancelable;
		this.dismissOnDone = dismissOnDone;
		this.config = state;
	}

	@Override
	protected void notifyStart() {
		startTime = System.currentTimeMillis();
		if (showLoading) {
			DialogManager.getInstance().showProgressDialog(this.activity, loadingText);
			// setCancelable2 must come after showProgressDialog so that it affects the dialog just
			// shown.
			DialogManager.getInstance().setCancelable2(cancelable);
		}
		callListenerStart();
	}

	@Override
	protected void notifyCancel() {
		// The dialog is hidden before the listener is told of the cancel.
		dismissLoading();
		callListenerCancel();
	}

	@Override
	protected void notifyProgress(int bytesWritten, int totalSize) {
		callListenerProgress(bytesWritten, totalSize);
	}

	@Override
	protected void handleResponse(Request response) {
		// With caching on, server and parse errors go to config.setResult and are still delivered
		// through deliverSuccess.
		boolean conversionCache = config.isCacheEnabled();

		ContentType responseType = getResponseType();
		ResponseData responseData = null;
		try {
			if (responseType == ContentType.JSON
					|| responseType == ContentType.TEXT) {
				// A body that is not a byte array throws here and ends in the outer catch as
				// CodeException(-1).
				String bodyText = new String((byte[]) response.getBody(),
						getCharset());
				JSONObject responseDataObject;
				try {
					responseDataObject = new JSONObject(bodyText);
				} catch (JSONException e) {
					// A ResponseData is built even for bad JSON, so that handleParseError can
					// report the raw body.
					responseData = new ResponseData(new Request.Builder(response));
					handleParseError(responseData, conversionCache);
					return;
				}
				Logger2.log("DEBUG", "MTS_response[responseData] ---> "
						+ responseDataObject.toString());
				String code = responseDataObject.optString("_ReturnCode");
				String message = responseDataObject.optString("_ReturnMsg");
				responseData = new ResponseData(new Request.Builder(response));
				responseData.message2 = message;
				responseData.code2 = code;
				// A missing _ReturnCode becomes "" through optString and so also counts as a
				// server error.
				if (!"TS0000".equals(code)) {
					DetailException error = new DetailException(code, message);
					if (!conversionCache) {
						showError(responseData, error);
						return;
					}
					// The error is kept on config, and the response is still passed on as success
					// below.
					config.setResult(error);
				} else {
					// Clears a result left from an earlier call on the same config before filling
					// in the data.
					config.setResult(null);
					try {
						JSONObject data = responseDataObject
								.getJSONObject("_ReturnData");
						responseData.data = data;
					} catch (JSONException e) {
						// A success code without a _ReturnData object is handled as a parse error.
						handleParseError(responseData, conversionCache);
						return;
					}
				}
				deliverSuccess(responseData);
			} else if (responseType == ContentType.DATA) {
				responseData = new ResponseData(new Request.Builder(response));
				deliverSuccess(responseData);
			} else if (responseType == ContentType.FILE) {
				responseData = new ResponseData(new Request.Builder(response));
				// FILE responses are delivered only when the config has a cache file; otherwise no
				// result callback fires from here.
				if (config.getCacheFile() != null) {
					deliverSuccess(responseData);
				}
			}
		} catch (Exception e) {
			// responseData may still be null here, and then the failure is delivered with a null
			// Request.
			showError(responseData, new CodeException(-1, e.getMessage()));
		}
	}

	@Override
	protected void handleError(Request response, Throwable e) {
		dismissLoading();
		String text = null;
		FoundationException error = null;
		try {
			// If the body is null or not a byte array, this throws and the fallback
			// MessageException carries a null text.
			text = new String((byte[]) response.getBody(), getCharset());
			error = new CodeException(response.getCode(), text,
					response.getMessage(), e);
		} catch (Exception exception) {
			error = new MessageException(text,
					"examplepay server response data error");
		}
		showError(null, error);
	}

	@Override
	protected void notifyFinish() {
		callListenerFinish();
		dismissLoading();
		// Once this is set, RequestManager.cancelCurrent no longer calls cancel on this config.
		config.setPendingCancel(true);
	}

	private void dismissLoading() {
		// The dialog stays up when dismissOnDone is false or the activity is gone or finishing.
		if (!dismissOnDone || activity == null || activity.isFinishing()) {
			return;
		}
		DialogManager.getInstance().dismissDialog();
	}

	protected void showError(Request response, FoundationException error) {
		// With no activity, no message is shown and deliverFailure is skipped.
		if (activity != null) {
			if (error instanceof CodeException) {
				// 1004 shows the plat_network_unavailable string; every other code, including -1,
				// shows plat_http_error.
				if(((CodeException) error).getCode() == 1004){
					ToastUtil.show(activity,activity.getString(R.string.plat_network_unavailable));
				}else {
					ToastUtil.show(activity,activity.getString(R.string.plat_http_error));
				}
			} else if (error instanceof DetailException) {
				handleServerError((DetailException) error);
			} else if (error instanceof InternalException) {

			} else if (error instanceof MessageException) {
				MessageException messageException = (MessageException) error;
				DialogManager.getInstance().showMessage(activity, messageException.getErrorMessage());
			}
			deliverFailure(response, error);
		}
	}

	private void handleParseError(Request response, boolean conversionCache){
		String errorData;
		try {
			errorData = new String((byte[]) response.getBody(), getCharset());
		} catch (Exception e) {
			// String.valueOf is used when the body cannot be decoded, so a null body gives "null".
			errorData = String.valueOf(response.getBody());
		}
		MessageException errorMessage =  new MessageException(errorData,"examplepay server response data error");
		if (!conversionCache) {
			showError(response, errorMessage);
		} else {
			config.setResult(errorMessage);
			deliverSuccess(response);
		}
	}

	private void handleServerError(DetailException error) {
		String detailCode = error.getDetail();
		// Force-logout codes win over identity-authorization codes. Logout happens only when
		// handleLoginError returns false.
		if (LoginHelper.isForceLogoutCode(detailCode)) {
			if (!LoginHelper.handleLoginError(detailCode, error.getErrorMessage(), this.activity)) {
				LoginHelper.logout((Context) this.activity);
			}
		} else if (FaceAuthNavigator.selectCardType(detailCode)) {
			FaceAuthNavigator.launchIdAuthorization(detailCode, this.activity, error.getErrorMessage());
		} else {
			ToastUtil.show(this.activity, error.getErrorMessage());
		}
	}


}
