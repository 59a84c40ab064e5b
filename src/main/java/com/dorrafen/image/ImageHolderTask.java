package com.dorrafen.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageTask that remembers the view its image goes into.
 */
public final class ImageHolderTask extends ImageTask {

	public ImageView imageView;

	public ImageHolderTask(ImageListener listener, Context ctx, String url, ImageView imageView) {
		super(listener, ctx);
		this.url = url;
		this.imageView = imageView;
	}
}
