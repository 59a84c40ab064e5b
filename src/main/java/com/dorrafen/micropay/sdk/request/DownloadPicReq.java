/*
 * Request carrying an image URL and a target ImageView; Request.run() uses the binary image
 * handler only when the URL ends in .png or .jpg.
 */
package com.dorrafen.micropay.sdk.request;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片下载
 */
public class DownloadPicReq extends Request {
    /*-----------------请求包数据-----------------*/
    public ImageView img;
    /*-----------------请求包数据-----------------*/

    public DownloadPicReq(IResponseHandler respHandler, Context con, String requestUrl, ImageView img) {
        super(respHandler, con);
        this.requestUrl = requestUrl;
        this.img = img;
    }
}
