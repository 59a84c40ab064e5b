/*
 * Shows a local image file in an ImageView, decoded at a reduced size so it roughly fits the
 * screen. onCreateDone binds imgIv, then goes back when filePath is empty or passes the path to
 * setImage, which decodes twice: once for the bounds and once with a sample size.
 */
package com.dorrafen.micropay.sdk.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.welbebex.android.R;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.view.BaseView;

/**
 * 图片预览界面
 */
public class MacroImagePreviewView extends BaseView{
	private ImageView imgIv ;
	private String filePath ;

	protected MacroImagePreviewView(BaseActivity context) {
		super(context);
	}

	// 设置图片，压缩图片到屏幕大小
	private void setImage(String filePath){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight, so the size is
		// known without allocating the bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath , options);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		int scaleWidth = 1;
		int scaleHeight = 1;
		if(options.outWidth > width){
			scaleWidth = (int) Math.ceil((double)options.outWidth/width);
			scaleWidth = Math.max(scaleWidth, 1);
		}
		if(options.outHeight > height){
			scaleHeight = (int) Math.ceil((double)options.outHeight/height);
			// The height ratio is merged into scaleWidth, which becomes the single inSampleSize.
			// For example, a 3000x4000 file on a 1080x1920 screen gives ceil(2.78)=3 and
			// ceil(2.08)=3, so the sample size is 3.
			scaleWidth = Math.max(scaleHeight, scaleWidth);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scaleWidth ;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath , options);
		imgIv.setImageBitmap(bitmap);
	}
	
	@Override
	public Object getContentViewID() {
		return ResLoader.getLayout(R.mipmap.bg_dist_share);
	}
	
	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		imgIv = (ImageView) findViewById(R.id.deal_common_exchange_limit_view_logo_img);
		if(TextUtils.isEmpty(filePath)){
			onBackPressed();
		}else{
			setImage(filePath);
		}
	}

}
