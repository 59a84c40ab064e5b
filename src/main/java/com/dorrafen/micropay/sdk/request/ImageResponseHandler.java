/*
 * Adapts binary HTTP callbacks to the request's IResponseHandler: success passes code 0 with the
 * raw bytes, failure passes -1 with the error, and nothing happens when the request has no
 * handler.
 */
package com.dorrafen.micropay.sdk.request;

import com.loopj.android.http.BinaryHttpResponseHandler;

import org.apache.http.Header;

class ImageResponseHandler extends BinaryHttpResponseHandler {
    final Request request;

    ImageResponseHandler(Request request, String[] strings) {
        // These are the content types the base handler accepts; a response of any other type is
        // reported through onFailure.
        super( strings );
        this.request = request;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
        if( this.request.respHandler != null ) {
            this.request.respHandler.handleResponse( this.request, -1, error );
        }

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
        if( this.request.respHandler != null ) {
            this.request.respHandler.handleResponse( this.request, 0, binaryData );
        }

    }
}
