/*
 * Shows one dock shortcut or folder icon, scaled down by the launcher's icon-scale setting, and
 * draws an event-count badge over it. While an item is dragged over a folder entry, it also fades
 * in a folder highlight behind the icon. setShortcutInfo must run before the view is drawn or
 * refreshed, because draw and refreshIcon read shortcutInfo without a null check.
 * drawFolderHighlight and cancelFolderHighlight flip the highlight flag and then rebuild the icon,
 * because refreshIcon passes that flag to the folder picture. onDrop files a dropped app or
 * shortcut into a folder entry, then refreshes the icon and clears the highlight.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.EventAction;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.folder.FolderHolder;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;

public class DockBarItem extends ImageView implements FolderHolder{
	protected Context mContext;
	private EventAction eventAction;
	public DockBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("DockBarItem","DockBarItem(Context context, AttributeSet attrs)");
		eventAction = new EventAction(context);
		mContext = context;
	}

	private HomeItemInfo shortcutInfo;
	

	public boolean acceptDrop(Object dragInfo) {
		final int itemType = ((BaseItemInfo) dragInfo).itemType;
		return true;
	}

	/**
	 * The flag is cleared before refreshIcon so the folder picture is rebuilt without its
	 * highlighted look.
	 */
	public void cancelFolderHighlight() {
		folderHighlighting = false;
		refreshIcon(mContext);
		invalidate();
	}

	public void checkForRemoveFolder() {

	}

	public void draw(Canvas canvas) {
		int scrollX;
		int scrollY;
		// The highlight is drawn before super.draw, so it sits behind the icon bitmap.
		if (folderHighlighting) {
			scrollX = mScrollX;
			scrollY = mScrollY;
			long now = System.currentTimeMillis() - highlightStartTime;
			Drawable mHighlightGrid = Utilities.getFolderHighlight(getContext());
			mHighlightGrid.setBounds(0, 0, mRight - mLeft, mBottom - mTop);
			// Alpha rises linearly over 600 ms: after 300 ms it is 300*255/600 = 127, and from 600
			// ms on it is clamped to 255.
			int alpha = (int) now * 255 / 600;
			if (alpha > 255) {
				alpha = 255;
			}
			mHighlightGrid.setAlpha(alpha);

			// The drawable is shifted by the scroll offset and shifted back afterwards, so it
			// stays fixed over the view's visible area.
			if ((scrollX | scrollY) == 0) {
				mHighlightGrid.draw(canvas);
			} else {
				canvas.translate(scrollX, scrollY);
				mHighlightGrid.draw(canvas);
				canvas.translate(-scrollX, -scrollY);
			}

			if (alpha < 255) {
				// Keeps scheduling redraws until the fade reaches full opacity, which drives the
				// animation without a timer.
				postInvalidate();
			}
		}
		super.draw(canvas);

		// The badge is drawn after super.draw so it lands on top of the icon, and it is hidden
		// while highlighting.
		if (!folderHighlighting) {
			int eventCount = shortcutInfo.eventCount;
			if (eventCount > 0) {
				int xOffset = 0;
				int yOffset = 0;
				// Badge offsets depend on screen density in three bands: below 1.25, from 1.25 up
				// to 1.75, and 1.75 or more.
				if (LauncherApplication.density < 1.25) {
					xOffset = getScrollX() + getWidth() + 2;
					yOffset = getScrollY() - 1;
				} else if (LauncherApplication.density >= 1.25 && LauncherApplication.density < 1.75) {
					xOffset = getScrollX() + getWidth() + 7;
					yOffset = getScrollY() - 5; 	
				} else {
					xOffset = getScrollX() + getWidth() + 8;
					yOffset = getScrollY();
				}
				eventAction.draw(canvas, eventCount, xOffset - getPaddingLeft(), yOffset
						- getPaddingTop() / 2);
			}
		}
	}

	private boolean folderHighlighting;

	private long highlightStartTime = 0;

	/**
	 * The start time feeds the fade in draw, and the flag must be set before refreshIcon so the
	 * highlighted folder picture is used.
	 */
	public void drawFolderHighlight() {
		folderHighlighting = true;
		highlightStartTime = System.currentTimeMillis();
		refreshIcon(mContext);
		invalidate();
	}

	public boolean getDrawFolderHighlight() {
		return folderHighlighting;
	}

	public HomeItemInfo getShortcutInfo() {
		return shortcutInfo;
	}

	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
			DragView dragView, Object dragInfo) {
		// info is non-null only when this entry is a folder and the dragged item is a ListAppInfo,
		// which is wrapped in a new HomeShortcutInfo, or already a HomeShortcutInfo.
		final HomeShortcutInfo info = shortcutInfo instanceof HomeFolderInfo ? dragInfo instanceof ListAppInfo ? new HomeShortcutInfo(
				(ListAppInfo) dragInfo)
				: dragInfo instanceof HomeShortcutInfo ? (HomeShortcutInfo) dragInfo : null
				: shortcutInfo instanceof HomeShortcutInfo ? null : null;
		if (info != null) {
			if (shortcutInfo instanceof HomeFolderInfo) {
				info.getIcon(mContext);
				// The folder's current size is passed before add runs, so the database position is
				// the end of the folder, e.g. slot 3 for a folder that holds 3 items.
				HomeDataManager.getInstance(mContext).addOrMoveItemInDatabase(info,
						((HomeFolderInfo) shortcutInfo).getID(), 0,
						((HomeFolderInfo) shortcutInfo).getSize(), 0);
				((HomeFolderInfo) shortcutInfo).add(info);
			}

			EventNumberUtil eventNumberUtil = EventNumberUtil.getInstance();
			if (eventNumberUtil.checkEventInfo(shortcutInfo)) {
				eventNumberUtil.registerView(this);
			}

			updateFolderIcon();
			cancelFolderHighlight();
		}
	}

	public void removeOpenFolderCallbacks() {
		cancelFolderHighlight();
	}

	public void setShortcutInfo(HomeItemInfo info) {
		shortcutInfo = info;
		// The item is also stored as the view tag, so code holding only the View can reach it
		// through getTag.
		setTag(shortcutInfo);
	}

	public void setText(CharSequence text) {

	}

	public void updateFolderEventNumber(ArrayList folderIds) {
	}

	public void updateFolderIcon() {
		refreshIcon(mContext);
	}
	
	public int originalX;

	public int destinationX;

	public int dstIndex;

	public int animationX;

	public boolean animating = false;
	
	/**
	 * A non-preset shortcut with no intent is an empty slot and shows the add button instead of an
	 * icon.
	 */
	final void refreshIcon(Context context) {
		if (!shortcutInfo.isPreset && shortcutInfo instanceof HomeShortcutInfo
				&& ((HomeShortcutInfo) shortcutInfo).intent == null) {
			setImageResource(R.drawable.dockbar_add_button);
		} else {
			float m = 1.0F;
			// The scale factor is capped at 1, so icons only shrink: with iconScale 0.8 a 96-pixel
			// bitmap becomes 76 pixels, while 1.2 leaves it at 96.
			if (LauncherPreferenceHelper.iconScale > 1.0F) {
				m = 1.0F;
			} else {
				m = LauncherPreferenceHelper.iconScale;
			}
			Bitmap newBitmap;
			if (shortcutInfo instanceof HomeFolderInfo) {
				final Drawable drawable = Utilities.getFolderPicture(context,
						(HomeFolderInfo) shortcutInfo, folderHighlighting);
				final Bitmap originBitmap = ((FastBitmapDrawable) drawable).getBitmap();
				final int originWidth = originBitmap.getWidth();
				final int originHeight = originBitmap.getHeight();
				int width = (int) (originWidth * m);
				final int height = (int) (originHeight * m);
				newBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
			} else {
				final int originWidth = shortcutInfo.iconBitmap.getWidth();
				final int originHeight = shortcutInfo.iconBitmap.getHeight(); 
				int width = (int) (originWidth * m);
				final int height = (int) (originHeight * m);
				
				newBitmap = Bitmap.createScaledBitmap(shortcutInfo.iconBitmap, width, height, true);
			}
			setImageBitmap(newBitmap);
		}
	}
}
