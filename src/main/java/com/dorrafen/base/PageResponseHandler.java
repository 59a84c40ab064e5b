/*
 * Passes each gateway reply unchanged to the page that made the request: status, service name,
 * JSON body and error.
 */
package com.dorrafen.base;

import com.dorrafen.micropay.util.HttpsResponseHandler;

import org.json.JSONObject;

/**
 * Hands a page's gateway replies to the page.
 */
final class PageResponseHandler extends HttpsResponseHandler {

    /**
     * Fixed at construction; every reply goes to this page.
     */
    private final BasePage page;

    PageResponseHandler(BasePage page) {
        this.page = page;
    }

    @Override
    public void handResponse(int status, String service, JSONObject response, Throwable error) {
        page.onRequestResult(status, service, response, error);
    }
}
