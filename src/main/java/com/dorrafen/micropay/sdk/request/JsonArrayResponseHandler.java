/*
 * Adapts JSON array HTTP callbacks to the request's IResponseHandler, passing 0 with the parsed
 * array on success and -1 with the throwable on failure; the error body is dropped.
 */
package com.dorrafen.micropay.sdk.request;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;

class JsonArrayResponseHandler extends JsonHttpResponseHandler {
    final Request request;

    JsonArrayResponseHandler(Request request) {
        this.request = request;
    }

    /**
     * Only array bodies reach the handler; object or string bodies go to the base class's other
     * overloads.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        if( this.request.respHandler != null ) {
            this.request.respHandler.handleResponse( this.request, -1, throwable );
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        if( this.request.respHandler != null ) {
            this.request.respHandler.handleResponse( this.request, 0, response );
        }

    }
}
