/*
 * Runs the HTTP lifecycle for requests that RequestParamsBuilder sets up. It shows and hides the
 * progress dialog, parses the JSON envelope, decrypts the payload and sends each error to a toast,
 * a dialog, a login flow or an identity screen. A retCode of "000000" counts as success, and
 * retData._resData is decrypted with the aesKey held by the shared RequestConfig. When the config
 * has caching enabled, server and parse errors are stored with config.setResult and still
 * delivered as success; otherwise showError shows them and calls deliverFailure. notifyFinish
 * marks the config pendingCancel, so RequestManager stops cancelling it.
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
import com.fenvetix.platform.common.DebugLog;
import com.fenvetix.platform.common.DialogManager;
import com.fenvetix.platform.common.FaceAuthNavigator;
import com.fenvetix.platform.common.LoginHelper;
import com.fenvetix.platform.common.PasswordEncryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class FenvetixRequestTask extends HttpTask {

	private FragmentActivity activity;
	private boolean showLoading;
	private String loadingText;
	private boolean cancelable = true;
	private boolean dismissOnDone;
	/**
	 * The same RequestConfig that built this task: it supplies the cache flag, aesKey and
	 * cacheFile, and receives result and pendingCancel.
	 */
	public RequestConfig config;
	private long startTime = 0;

	public FenvetixRequestTask(RequestConfig state, FragmentActivity activity,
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
			// Called after showProgressDialog, so the cancelable flag applies to the dialog just
			// shown.
			DialogManager.getInstance().setCancelable2(cancelable);
		}
		callListenerStart();
	}

	@Override
	protected void notifyCancel() {
		// The dialog is hidden before the listener hears of the cancel, so a listener can open its
		// own UI without the progress dialog on top.
		dismissLoading();
		callListenerCancel();
	}

	@Override
	protected void notifyProgress(int bytesWritten, int totalSize) {
		callListenerProgress(bytesWritten, totalSize);
	}

	@Override
	protected void handleResponse(Request response) {
		// With caching on, failures are not shown. They are recorded in config and delivered
		// through deliverSuccess, so the caller must check config.getResult() for null.
		boolean conversionCache = config.isCacheEnabled();

		// RequestConfig.execute copies its own response type onto this task. JSON and TEXT are
		// parsed, DATA is passed through, FILE is delivered only when a cache file is set, and any
		// other type delivers nothing.
		ContentType responseType = getResponseType();
		ResponseData responseData = null;
		try {
			if (responseType == ContentType.JSON
					|| responseType == ContentType.TEXT) {
				// The body is cast to byte[]. A different body type throws here and ends in the
				// outer catch as CodeException(-1).
				String bodyText = new String((byte[]) response.getBody(),
						getCharset());
				JSONObject responseDataObject;
				try {
					responseDataObject = new JSONObject(bodyText);
				} catch (JSONException e) {
					// No ResponseData exists yet, so one is built from the raw response;
					// handleParseError reports the raw body text.
					handleParseError(new ResponseData(new Request.Builder(response)), conversionCache);
					return;
				}
				Logger2.log("DEBUG", "response[responseData] ---> "
						+ responseDataObject.toString());
				String code = responseDataObject.optString("retCode");
				String message = responseDataObject.optString("retMsg");
				responseData = new ResponseData(new Request.Builder(response));
				responseData.message2 = message;
				responseData.code2 = code;
				// optString returns "" for a missing key, so a response without retCode is also
				// treated as a server error.
				if (!"000000".equals(code)) {
					DetailException error = new DetailException(code, message);
					if (!conversionCache) {
						showError(responseData, error);
						return;
					}
					// Execution continues to deliverSuccess with the error kept on config.
					config.setResult(error);
				} else {
					// Clears any result left over from an earlier call on the same config.
					config.setResult(null);
					try {
						JSONObject retData = responseDataObject
								.getJSONObject("retData");
						JSONObject data;
						// An empty retData gives an empty data object, and nothing is decrypted.
						if (retData.length() > 0) {
							String _resData = retData.getString("_resData");
							// This key must be the one RequestParamsBuilder.onConfigure generated
							// for this request; other kinds of failure from decrypt reach the
							// outer catch.
							String resData = PasswordEncryptor.decrypt(config.aesKey, _resData);
							data = new JSONObject(resData);
						} else {
							data = new JSONObject();
						}

						responseData.data = data;
						DebugLog.logDebug("DEBUG", "response[retData] ---> "
								+ data);
					} catch (JSONException e) {
						// Reached when retData or _resData is missing or the decrypted text is not
						// a JSON object.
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
				if (config.getCacheFile() != null) {
					deliverSuccess(responseData);
				}
			}
		} catch (Exception e) {
			// responseData is still null when the failure happened before it was built, so the
			// failure callback then gets a null Request.
			showError(responseData, new CodeException(-1, e.getMessage()));
		}
	}

	@Override
	protected void handleError(Request response, Throwable e) {
		// handleError runs for transport or HTTP failures, before any envelope parsing.
		dismissLoading();
		String text = null;
		FoundationException error = null;
		try {
			// If the body is null or not a byte array, this throws and a MessageException is used
			// instead, with text still null.
			text = new String((byte[]) response.getBody(), getCharset());
			error = new CodeException(response.getCode(), text,
					response.getMessage(), e);
		} catch (Exception exception1) {
			error = new MessageException(text,
					"examplepay server response data error");
		}
		showError(null, error);
	}

	@Override
	protected void notifyFinish() {
		callListenerFinish();
		dismissLoading();
		// Set last, after the listener and dialog are done; RequestManager.cancelCurrent skips
		// configs marked this way.
		config.setPendingCancel(true);
	}

	private void dismissLoading() {
		// If dismissOnDone is false or the activity is gone or finishing, the dialog is left as it
		// is.
		if (!dismissOnDone || activity == null || activity.isFinishing()) {
			return;
		}
		DialogManager.getInstance().dismissDialog();
	}

	protected void showError(Request response, FoundationException error) {
		// With no activity, nothing is shown and deliverFailure is not called, so the caller gets
		// no failure callback.
		if (activity != null) {
			if (error instanceof CodeException) {
				// Code 1004 shows the plat_network_unavailable string; every other code, including
				// the -1 set by handleResponse, shows plat_http_error.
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

	/**
	 * Uses the raw body as the error text. String.valueOf covers bodies that are not byte arrays,
	 * and a null body gives "null".
	 */
	private void handleParseError(Request response, boolean conversionCache){
		String errorData;
		try {
			errorData = new String((byte[]) response.getBody(), getCharset());
		} catch (Exception e) {
			errorData = String.valueOf(response.getBody());
		}
		MessageException errorMessage =  new MessageException(errorData,"examplepay server response data error");
		if (!conversionCache) {
			showError(response, errorMessage);
		} else {
			config.setResult(errorMessage);
			// With caching on, a parse error is still delivered as success, and the
			// MessageException waits in config.getResult().
			deliverSuccess(response);
		}
	}

	/**
	 * The detail code is checked in a fixed order: login-failure codes, then
	 * identity-authorization codes, then "CT1003" for the login-expired dialog, and otherwise a
	 * toast.
	 */
	private void handleServerError(DetailException error) {
		String detailCode = error.getDetail();
		String message = error.getErrorMessage();
		if (LoginHelper.isLoginFailCode(detailCode)) {
			// The user is logged out only when handleRegisterError returns false, meaning it did
			// not deal with the code itself.
			if (!LoginHelper.handleRegisterError(detailCode, error.getErrorMessage(), this.activity)) {
				LoginHelper.logout((Context) this.activity);
			}
		} else if (FaceAuthNavigator.selectCardType(detailCode)) {
			FaceAuthNavigator.launchIdAuthorization(detailCode, this.activity, message);
		} else if (detailCode.equals("CT1003")) {
			LoginHelper.showLoginExpiredDialog(this.activity);
		} else {
			ToastUtil.show(this.activity, error.getErrorMessage());
		}
	}


}
