/*
 * Turns raw response bytes into a JSONObject and passes status, service name, JSON and error to
 * the single abstract handResponse on both success and failure. It then closes the shared loading
 * dialog unless ctrProgress says the caller handles it.
 */
package com.dorrafen.micropay.util;

import org.apache.http.Header;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

public abstract class HttpsResponseHandler extends
		AsyncHttpResponseHandler {

	/**
	 * True when the caller controls the loading dialog; SdkClient.post then shows it as
	 * non-cancelable and these callbacks leave it open.
	 */
	public boolean ctrProgress = false;

	public HttpsResponseHandler(boolean ctrProgress) {
		this.ctrProgress = ctrProgress;
	}

	public HttpsResponseHandler() {
		this.ctrProgress = false;
	}

	public abstract void handResponse(int status, String service,
			JSONObject response, Throwable error);

	@Override
	public void onFailure(int status, Header[] headers, byte[] response,
			Throwable error) {
		JSONObject dataJson = null;
		try {
			dataJson = response == null ? null : new JSONObject(new String(response));
		} catch (Exception e1) {
			// A body that is not JSON replaces the original error with the parse exception.
			error = e1;
			e1.printStackTrace();
		}
		handResponse(status, null, dataJson, error);
		if (!ctrProgress)
			LoadingDialogs.dismissLoading();
	}

	@Override
	public void onSuccess(int status, Header[] headers, byte[] response) {
		JSONObject dataJson = null;
		Exception error = null;
		String service = null;

		if (response != null) {
			try {
				dataJson = new JSONObject(new String(response));
				// If the body is JSON but lacks the service key, handResponse still gets the
				// parsed JSON, together with the exception and a null service.
				service = dataJson.getString(SdkClient.FUNCTION_ID);
			} catch (Exception e) {
				e.printStackTrace();
				error = e;
			}
		}
		handResponse(status, service, dataJson, error);
		if (!ctrProgress)
			LoadingDialogs.dismissLoading();
	}

}
