/*
 * Sets the device wallpaper in the background from an image file whose path is the first execute
 * argument, or restores the default wallpaper when the mode is 4. onPreExecute shows an "applying"
 * toast and reports the use through UBC. doInBackground decodes the file, suggests the wallpaper
 * size and sets the bitmap. onPostExecute shows a success or failure toast, opens the launcher on
 * success, and then always calls the callback.
 */
package com.calvilor.launcher.thememanager.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.ubc.UBC;

import java.io.File;

public class ApplyWallpaperTask extends  AsyncTask<String, Void, Boolean> {
	private Context context;
	/**
	 * Only the value 4 is tested; the two-argument constructor keeps 5.
	 */
	private int wallpaperMode = 5;
	
	private ApplyWallpaperTask.ApplyCallBack callback;
	public ApplyWallpaperTask(Context context,int mode,ApplyWallpaperTask.ApplyCallBack callback) {
		this.context = context;
		this.wallpaperMode=mode;
		this.callback = callback;
		
	}
	public ApplyWallpaperTask(Context context,ApplyWallpaperTask.ApplyCallBack callback) {
		this.context = context;
		this.callback = callback;
	}

	protected Boolean doInBackground(String... params) {
		String filePath = params[0];
		File file = new File(filePath);
		Bitmap bitmap = null;
		try {
		// In mode 4 the file path is not read, and the result is true unless the restore throws.
		if (wallpaperMode == 4) {
			ThemeApplyHelper.restoreDefaultWallpaper(context);
		} else {
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
			// A missing or undecodable file gives a null bitmap and a false result.
			if(bitmap != null){
			WallpaperManager wpm = WallpaperManager.getInstance(context.getApplicationContext());
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The longer screen side is used as the height and doubled for the width. On a
			// 1080x1920 screen this gives 1920 and 3840, and the suggested width is 760*3840/1024
			// = 2850.
			int actualHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
			int actualWidth = 2 * actualHeight;
			int desiredWidth = 760 * actualWidth / 1024;
			wpm.suggestDesiredDimensions(desiredWidth, actualHeight);

			wpm.setBitmap(bitmap);
			
			}else{
				return false;
			}
		}
		} catch (OutOfMemoryError e) { 
			return false;
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	protected void onPostExecute(Boolean success) {
		Toast toast = null;
		if (success) {
			toast = Toast.makeText(context, (R.string.wallpaper_apply_success),
					Toast.LENGTH_SHORT);
			
			Intent backHome = new Intent(Intent.ACTION_MAIN);
			backHome.setClass(context, Launcher.class);
			backHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(backHome);
			
		} else {
			toast = Toast.makeText(context, (R.string.wallpaper_apply_fail),
					Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		// Called on both success and failure, so the callback must be non-null.
		callback.onApplyFinish();
	}

	@Override
	protected void onPreExecute() {
		Toast toast = Toast.makeText(context,
				(R.string.wallpaper_applying),
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		UBC.reportWallpaperUse(context);
	}

    public interface ApplyCallBack {
      public void onApplyFinish();
    }
}
