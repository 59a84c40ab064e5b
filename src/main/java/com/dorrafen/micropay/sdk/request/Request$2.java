package com.dorrafen.micropay.sdk.request;

import com.dorrafen.g.q;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * JSON-array callback that reports 0 with the array or -1 with the throwable, as IResponseHandler
 * documents.
 */
class Request$2 extends q {
    final Request request;

    Request$2(Request request) {
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        // With no handler set, the response is discarded.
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
