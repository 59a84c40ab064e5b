/*
 * Base for image requests whose subclasses set url. run posts that URL with empty parameters
 * through HttpHelper. It picks the binary handler for .png and .jpg and the JSON handler
 * otherwise, and both report through listener.onImageDownloaded with the task itself.
 */
package com.dorrafen.image;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.dorrafen.micropay.util.HttpHelper;

/**
 * 显示图片的异步任务
 * 
 */
public abstract class ImageTask implements Runnable {
	/**
	 * 请求的地址
	 */
	protected String url = "";
	/**
	 * 请求的监听
	 */
	protected ImageListener listener;
	
	/**
	 * 构造器初始化变量
	 * @param listener 请求的监听
	 * @param ctx 上下文（未使用）
	 */
	public ImageTask(ImageListener listener, Context ctx) {
		this.listener = listener;
	}
	
	/**
	 * 获取任务执行的地址
	 */
	public final String getUrl() {
		return this.url;
	}
	
	@Override
	public void run() {
		// The suffix test is case-sensitive, so "a.PNG" or "a.jpeg" goes to the JSON handler.
		if (!url.endsWith(".png") && !url.endsWith(".jpg")) {
			HttpHelper.post(this.url, new RequestParams(), new ImageJsonHandler(this));	
		} else {
			String[] allowedTypes = new String[] {"image/png;charset=UTF-8", "image/png", "image/jpeg"};
			HttpHelper.post(this.url, new RequestParams(), new ImageBinaryHandler(this, allowedTypes));
		}
	}
}
