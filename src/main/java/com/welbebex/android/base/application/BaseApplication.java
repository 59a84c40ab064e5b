/*
 * Application base that, on start, copies the bundled asset region.db into internal files storage
 * on a separate thread, which keeps the copy off the main thread. If the file already exists,
 * nothing is copied. If the copy fails, the partial file is deleted, so the next start tries
 * again.
 */
package com.welbebex.android.base.application;


import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class BaseApplication extends com.dranerel.commonbusinesslib.base.application.BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		startRegionDbCopy();
	}

	private void startRegionDbCopy() {
		new RegionDbCopyTask().start();
	}

	private class RegionDbCopyTask extends Thread {
		@Override
		public void run() {
			File db = new File(getFilesDir(), "region.db");
			// A missing file has length 0, so this condition holds exactly when region.db does not
			// exist yet.
			if (!db.exists() && db.length() <= 0) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = BaseApplication.this.getAssets().open("region.db");
					// Copies in 1 KB chunks until read returns -1 at the end of the asset.
					byte[] buf = new byte[1024];
					fos = new FileOutputStream(db);
					int len = -1;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.close();
					is.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					closeQuietly(fos);
					db.delete();
				} finally {
					// The streams may already be closed here; closeQuietly ignores any error from
					// a second close.
					closeQuietly(fos);
					closeQuietly(is);
				}
			}
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception ignored) {
			}
		}
	}
}
