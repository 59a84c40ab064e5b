/*
 * Lists bank-card BIN entries as rows, each with the bank name, a debit-or-credit label and an
 * icon. getView first looks for the icon in the app cache directory, under the last URL path
 * segment. On a miss it posts an ImageHolderTask with this adapter as listener. onImageDownloaded
 * writes the bytes under that same file name, decodes them and sets them on the task's ImageView,
 * so later rows load the icon from disk.
 */
package com.dorrafen.bankcard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.android.R;
import com.dorrafen.image.ImageHolderTask;
import com.dorrafen.image.ImageListener;
import com.dorrafen.image.ImageTask;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

final class BankCardAdapter extends BaseAdapter implements ImageListener {

	/**
	 * Backing list from the constructor; getCount treats null as empty.
	 */
	private List<CardBinInfo> items;
	private BankCardListView page;
	
	public BankCardAdapter(BankCardListView page, List banks) {
		super();
		this.page = page;
		items = banks;
	}
	
	/**
	 * The view is reached through a cast, so each task must be an ImageHolderTask; results that
	 * are not byte arrays are ignored.
	 */
	@Override
	public final void onImageDownloaded(ImageTask image, Object result) {
		if(result instanceof byte[]){
			byte[] data = (byte[]) result;
			
			// 下载完成的结果是个byte[]说明是图片, 保存到本地目录下并转成bitmap
			final String url = image.getUrl();
			final int lastIndex = url.lastIndexOf('/');
			// The cache name is the text after the last slash, so "a/b/icbc.png" gives "icbc.png";
			// a URL with no slash keeps the whole string.
			final String fileName = url.substring(lastIndex + 1, url.length());
			
			File fileCache = page.getContext().getCacheDir();
			if(!fileCache.exists()) {
				fileCache.mkdir();
			}
			
			// A failed write is only logged, and decoding below still uses the in-memory bytes.
			try {
				File cacheFile = new File(fileCache.getAbsolutePath(), fileName);
				if(!cacheFile.exists()) {
					cacheFile.createNewFile();  // 写到本地作为缓存
				}
				FileOutputStream fos = new FileOutputStream(cacheFile);
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// 转成bitmap
			Bitmap pic;
			try {
				pic = BitmapFactory.decodeByteArray(data, 0, data.length);
				if(pic != null) {
					ResLoader.managePic(image.getUrl(), pic);
					((ImageHolderTask) image).imageView.setImageBitmap(pic);
				} else {
					Log.e("ResLoader", image.getUrl() + " download or decode error!");
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final int getCount() {
		return items == null ? 0:items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the CardBinInfo.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// ResLoader may return either a layout id to inflate or a ready View; a new row is built
		// on each call and convertView is not reused.
		Object layout = ResLoader.getLayout(R.mipmap.bg_product_select);
		View view;
		if (layout instanceof Integer) {
			view = LayoutInflater.from(page.activity).inflate(((Integer) layout).intValue(), null);
		} else {
			view = (View) layout;
		}
		CardBinInfo item = items.get(position);
		
		ImageView pic = (ImageView) view.findViewById(R.id.bank_lo);
		// Only .png or .jpg icon URLs are loaded; any other value leaves the layout's default
		// image.
		if(item.smallIcon != null && (item.smallIcon.endsWith(".png") || item.smallIcon.endsWith(".jpg"))){
			try{
				final String url = item.smallIcon;
				File fileCache = page.getContext().getCacheDir();
				final int lastIndex = url.lastIndexOf('/');
				final String fileName = url.substring(lastIndex + 1, url.length());
				File cacheFile = new File(fileCache.getAbsolutePath(), fileName);
				Bitmap bitmap = null;
				// A cached file that fails to decode leaves bitmap null, so the icon is requested
				// again.
				if(cacheFile.exists()) {
					bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
					ResLoader.managePic(url, bitmap);
				}
				if(bitmap != null) {
					pic.setImageBitmap(bitmap);
				} else {
					page.post(new ImageHolderTask(this, page.activity, item.smallIcon, pic));
				}
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}
		
			((TextView) view.findViewById(R.id.bank_item_text)).setText(item.bankName);
			TextView cardType = (TextView) view
					.findViewById(R.id.bank_card_type);
			// Any card type other than DEBIT_CARD, including null, gets the credit-card label.
			if ("DEBIT_CARD".equals(item.cardType)) {
				cardType.setText("储蓄卡");
			} else {
				cardType.setText("信用卡");
			}
		return view;
	}
}
