/*
 * Drives the launcher's full-screen edit mode, which combines a strip of screen thumbnails that
 * accepts drops, a three-tab paged list of items to add, and a page indicator, all found by id
 * after inflation. show() and hide() bracket the mode: show enters fullscreen, refreshes the
 * thumbnails and plays an opening scale-and-fade once the thumbnail cells have a size, while hide
 * cancels animations, frees list pages, cached previews and the background bitmap, then leaves
 * fullscreen. Adding a shortcut spans calls that share the dropPage, dropPosition, dropCoordinates
 * and shortcutView fields: findDestopPositionForShortcut records them and addShortcutResult later
 * uses them to animate the shortcut in.
 */
package com.calvilor.launcher.ui.editview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.WidgetPreviewCache;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHost;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Acts as DragSource for items dragged out of the list, and as IBaseView so ViewManager can show,
 * hide and switch to it under the id R.id.edit_view.
 */
public class EditView extends FrameLayout  implements DragSource, IBaseView {
	/**
	 * Item kind codes 0 to 3 for apps, widgets, shortcuts and folders; this class itself reads
	 * none of them.
	 */
	public static final int TYPE_APP = 0;
	public static final int TYPE_WIDGET = 1;
	public static final int TYPE_SHORTCUT = 2;
	public static final int TYPE_FOLDER = 3;
	ViewManager viewManager;
	EditAppsListView appsListView;
	/**
	 * Thumbnail strip, registered as a drop target in setViewManager; its ThumbnailGroupEditView
	 * tracks the current drop page that most methods here read.
	 */
	ScreenSnapshotEditView screenSnapshot;
	private View secondTab;
	private View thirdTab;
	/** selected tab */
	View selectedTab;
	View firstTab;
	private ImageView appsLeftArrow;
	private ImageView appsRightArrow;
	/**
	 * Property animator of the opening animation on ICS and above, kept so cancelAnimations can
	 * stop it; null when none has been started or after a cancel.
	 */
	private ObjectAnimator animator;

	private LinearLayout tabContainer;
	private EditViewIndicator indicator;
	/** if there is a shortcut need to dealt with */
	boolean shortcutPending = false;
	/**
	 * Zero-based page stored by findDestopPositionForShortcut as the current drop page minus one;
	 * addShortcutResult compares it with the page current at that later time.
	 */
	int dropPage = 0;
	private float dropPosition = 0.0f;
	/**
	 * Five ints filled by getDestopPosition; only indices 3 and 4 are read here, as the x and y
	 * the shortcut animates to. Null until the first position search.
	 */
	int[] dropCoordinates = null;
	/** save this shortcut first */
	View shortcutView = null;
	/** if there is alignment animation status */
	private boolean animating;
	/**
	 * Maps each tab view to its page index 0, 1 or 2, filled in onFinishInflate; selectTab walks
	 * its keys to reset every tab.
	 */
	Map tabIndexMap = new HashMap();

	/** delete dialog */
	private AlertDialog alertDialog;
	/**
	 * Source bounds for the folder animation in completeFillFolder; when null the folder item is
	 * added without animation.
	 */
	private View dropTargetView;
	
	public EditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditView(Context context) {
		super(context);
	}

	/**
	 * Play the open animation.
	 */
    final void playShowAnimation() {
    	// Stops any opening animation still running so two never fight over this view's scale and
    	// alpha.
    	cancelAnimations();
    	ThumbnailGroupEditView thumbnailGroup = this.screenSnapshot.getThumbnailGroup();
    	// A zero cell width means the thumbnails have no size yet, which would give a start scale
    	// of zero, and a missing viewManager would fail on the workspace lookup below.
    	if (thumbnailGroup.getCellWidth() == 0 || viewManager == null) {
    		// Without the animation the item lists are still loaded.
    		postDelayedTask();
    		return;
    	}
    	
    	int currentScreen = viewManager.getWorkspace().getCurrentScreen();
    	int dragLayerWidth = thumbnailGroup.getCellWidth();
        int dragLayerHeight = thumbnailGroup.getCellHeight();
        int childWidth = getMeasuredWidth();
        int childHeight = getMeasuredHeight();
        // Start scale is the inverse of the larger cell-to-view ratio: for cells 240 by 400 and a
        // view 720 by 1280 the ratios are 0.333 and 0.3125, so scale = 1 / 0.333 = 3.0 and the
        // view animates from 3x to its normal size.
        float scale = 1.0f / Math.max((float) dragLayerWidth / childWidth, (float) dragLayerHeight / childHeight);
        float pivot[] = new float[2];
        
        // The x pivot sits near the left edge on screen 0, near the right edge on screen 8 and in
        // the middle otherwise, moved 16 px inward from half the gap between cell width and scaled
        // view width; only the pre-ICS branch reads pivot.
        if (currentScreen == 0) {
        	pivot[0] = (dragLayerWidth - thumbnailGroup.getThumbnailScale() * childWidth) / 2f + 16f;
        } else if (currentScreen == 8) {
        	pivot[0] = childWidth - 16 - (dragLayerWidth - thumbnailGroup.getThumbnailScale() * childWidth) / 2f;
        } else {
        	pivot[0] = childWidth / 2f;
        }
        
        // The y pivot lies below the view by the status bar height and is negated in the
        // ScaleAnimation below.
        pivot[1] = childHeight + viewManager.getStatusBarHeight();
       	if (LauncherApplication.isAboveICS()) {
           	//property animation on ICS and above
           	setPivotX(Utilities.getWidthPixels(mContext) / 2);
           	setPivotY(0);
           	// A hardware layer lets each scale and alpha step reuse the rendered view instead of
           	// redrawing its children every frame.
           	if (isHardwareAccelerated()) {
           		setLayerType(View.LAYER_TYPE_HARDWARE, null);
           	}
           	
           	PropertyValuesHolder alphaProper = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
           	PropertyValuesHolder scaleProperx = PropertyValuesHolder.ofFloat("scaleX", scale, 1.0f);
           	PropertyValuesHolder scaleProper = PropertyValuesHolder.ofFloat("scaleY", scale, 1.0f);
           	animator = ObjectAnimator.ofPropertyValuesHolder(this, scaleProperx, scaleProper, alphaProper);
           	animator.setDuration(300);
           	animator.setInterpolator(new DecelerateInterpolator(1.0f));
           	
           	animator.addListener(new EditViewAnimatorEndListener(this));
           	animator.start();
       	} else {
           	// Below ICS a view animation is used, scaling about the absolute pivot from above,
           	// with no alpha fade.
           	final ScaleAnimation anim = new ScaleAnimation(scale, 1.0f, scale, 1.0f, pivot[0], -pivot[1]);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator(2.0f));
            anim.setAnimationListener(new EditViewAnimationEndListener(this));
            startAnimation(anim);
       	}
    }
    
    /**
     * Clears the view animation, cancels and drops the property animator, and clears the apps
     * list's own opening animation; shared by playShowAnimation and hide.
     */
    private void cancelAnimations() {
		clearAnimation();
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
    	//clear other animations
		appsListView.clearOpenAnim();
    }

	/**
	 * Marks the given tab as selected and optionally shows its pages.
	 */
	void selectTab(View tab, boolean showPages) {
		// Every tab is reset to no background and grey text before the chosen one is highlighted,
		// so exactly one tab looks selected; every key in tabIndexMap must be a TextView for these
		// casts.
		selectedTab = tab;
		for (View view : (Set<View>) tabIndexMap.keySet()) {
			view.setBackgroundDrawable(null);
			((TextView) view).setTextColor(Color.rgb(184, 184, 184));
		}
		selectedTab.setBackgroundResource(R.drawable.bg_title_widgets_select);
		((TextView) selectedTab).setTextColor(Color.rgb(255, 255, 255));
		if (showPages) {
			// The map value picks the page group to show, 0 to 2 as set in onFinishInflate; a tab
			// absent from the map would unbox null here.
			appsListView.showPages((Integer) tabIndexMap.get(selectedTab), true);
		}
	}

	/**
	 * Starts the system widget picker for a widget item that has no widget id yet.
	 * @return true if the picker was started.
	 */
	boolean pickAppWidget(Object item) {
		boolean picking;
		// Only a ListWidgetInfo with no bound widget (id -1) opens the system picker; every other
		// item returns false.
		if (item instanceof ListWidgetInfo && ((ListWidgetInfo) item).widgetID == -1) {
			// A new id is allocated from host 1024 and passed to the picker, whose answer reaches
			// the activity's onActivityResult with request code 3, so mContext must be an
			// Activity.
			int appWidgetId = new LauncherAppWidgetHost(mContext.getApplicationContext(), 1024)
					.allocateAppWidgetId();
			Intent pickIntent = new Intent("android.appwidget.action.APPWIDGET_PICK");
			pickIntent.putExtra("appWidgetId", appWidgetId);
			((Activity) mContext).startActivityForResult(pickIntent, 3);
			picking = true;
		} else {
			picking = false;
		}
		return picking;
	}

	/**
	 * Posts the delayed task, with a short delay below ICS.
	 */
	void postDelayedTask() {
		// On ICS and above the reload is posted with no delay; below ICS it waits 100 ms.
		int delay = LauncherApplication.isAboveICS() ? 0 : 100;
		postDelayed(new ReloadDataRunnable(this), delay);
	}
    
	@Override
	public void show(final boolean animation, Object args) {	
		viewManager.enterFullscreen();	
		this.setVisibility(VISIBLE);
		screenSnapshot.updateThumbnail(-1);
		//drawing data of thumbnail group
		ThumbnailGroupEditView thumbnailGroup = screenSnapshot.getThumbnailGroup();
		thumbnailGroup.onShow();
		//play animation when data is ready
		if (thumbnailGroup.getCellWidth() == 0) {
			post(new EditViewUpdateRunnable(this));
		} else {
			playShowAnimation();
		}
		// onShow runs a second time after the animation has been started or posted.
		thumbnailGroup.onShow();
	}

	@Override
	public void hide(boolean animation, Object args) {
		// Animations are cancelled before the view is hidden, and list pages, list data and cached
		// widget previews are cleared, so the next show rebuilds them.
		cancelAnimations();
		screenSnapshot.getThumbnailGroup().releaseScreenBackgroundBitmap();
		
		this.setVisibility(GONE);
		/** clear cell layout of apps list view  */
		appsListView.clearAllPages();
		/** clear datas in apps list view */
		appsListView.clearDatas();
		WidgetPreviewCache.getInstance(mContext).clearPreviews();
    	
		viewManager.exitFullscreen();
	}
    
    @Override
    protected void onFinishInflate() {
		super.onFinishInflate();
		this.appsLeftArrow = (ImageView) this.findViewById(R.id.edit_applist_left);
		this.appsRightArrow = (ImageView) this.findViewById(R.id.edit_applist_right);
		this.appsListView = (EditAppsListView) this.findViewById(R.id.edit_appslistview);
		appsListView.setListener(new EditItemListener(this, (byte) 0));
		this.screenSnapshot = (ScreenSnapshotEditView) this.findViewById(R.id.view_edit_snapshot);
		this.tabContainer = (LinearLayout) this.findViewById(R.id.edit_apptabs);
		this.firstTab = this.findViewById(R.id.edit_tab_1);
		this.secondTab = this.findViewById(R.id.edit_tab_2);
		this.thirdTab = this.findViewById(R.id.edit_tab_3);
		this.indicator = (EditViewIndicator) this.findViewById(R.id.edit_indicator);
		// The indicator is handed to the thumbnail group here; nothing else in this class updates
		// it.
		screenSnapshot.getThumbnailGroup().setIndicator(indicator);

		// Clearing first keeps a repeated inflate from leaving stale tab keys in the map.
		tabIndexMap.clear();
		tabIndexMap.put(firstTab, 0);
		tabIndexMap.put(secondTab, 1);
		tabIndexMap.put(thirdTab, 2);
		
		// One listener serves all three tabs, telling them apart by the clicked view.
		EditView.TabClick tabClick = new EditView.TabClick(this);
		firstTab.setOnClickListener(tabClick);
		secondTab.setOnClickListener(tabClick);
		thirdTab.setOnClickListener(tabClick);
    }


	public View onMenu(OnClickListener listener) {
		return null;
	}


	@Override
	public View onPrepareMenu(final OnClickListener listener) {
		return null;
	}


	@Override
	public void onMenuClick(View v) {
	}


	@Override
	public void onBackPressed() {
		ThumbnailGroupEditView thumbnailGroup = screenSnapshot.getThumbnailGroup();
		int currentDropPage = thumbnailGroup.getCurrentDropPage();
		// The drop page is clamped to screenCount - 1 and then lowered by one for getAnimData:
		// with 5 screens and drop page 7 it becomes 4 and getAnimData(3) is used to return home.
		if (currentDropPage > LauncherPreferenceHelper.screenCount - 1) {
			currentDropPage = LauncherPreferenceHelper.screenCount - 1;
		}
		viewManager.switchView(R.id.home, thumbnailGroup.getAnimData(currentDropPage - 1));
	}


	@Override
	public void onNewIntent(boolean alreadyRunning) {
		ThumbnailGroupEditView thumbnailGroup = screenSnapshot.getThumbnailGroup();
		int currentDropPage = thumbnailGroup.getCurrentDropPage();
	
		// Here the clamp is to screenCount, so with 5 screens and drop page 7 getAnimData(4) is
		// used.
		if (currentDropPage > LauncherPreferenceHelper.screenCount) {
			currentDropPage = LauncherPreferenceHelper.screenCount;
		}
		viewManager.switchView(R.id.home, thumbnailGroup.getAnimData(currentDropPage - 1));
	}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	@Override
	public void setViewManager(ViewManager viewManager) {
		// Must follow onFinishInflate, because screenSnapshot is only assigned there and is
		// registered as a drop target now.
		this.viewManager = viewManager;
		this.viewManager.getDragController().addDropTarget(screenSnapshot);
	}

	public ScreenSnapshotEditView getScreenSnapshot() {
		return this.screenSnapshot;
	}

	@Override
	public void onWorkspaceChanged(int index) {
		screenSnapshot.workspaceChanged(index);
	}

	@Override
	public int getID() {
		return R.id.edit_view;
	}

	@Override
	public boolean supportsFlingToDelete() {
		return false;
	}

	@Override
	public void onFlingToDeleteCompleted() {
	}

	@Override
	public void onDropCompleted(View target, boolean success) {
		DragController dragController = viewManager.getDragController();
		// The original dragged view is made visible whether or not the drop succeeded, then the
		// thumbnail state is refreshed for the dragged info.
		dragController.getOriginalView().setVisibility(View.VISIBLE);
		showDraggedView(dragController.getOriginalView(), success);
		screenSnapshot.getThumbnailGroup().updateStatus(dragController.getDragInfo(), true);
	}
	
	/** 
	 * Shows the dragged view again, animating it in if the drop succeeded.
	 * @param view Original dragged view.
	 * @param success If the drop operation is success or not.
	 */
	public void showDraggedView(View view, boolean success) {
		// A null view is ignored. On success the view fades from 0 to 1 while growing from 30% to
		// full size about its centre over 200 ms; on failure any running animation is cleared.
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			if (success) {
				AnimationSet as = new AnimationSet(true);
				AlphaAnimation al = new AlphaAnimation(0f, 1f);
				ScaleAnimation sc = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				as.addAnimation(al);
				as.addAnimation(sc);
				as.setDuration(200);
				view.startAnimation(as);
			} else {
				view.clearAnimation();
			}
		}
	}
	
	@Override
	public boolean showOnDropFailureAnimation(Object dragInfo, int[] location) {
		return true;
	}

	/**
	 * Switch view snapshot.
	 * @param dropPage Where to switch.
	 */
	public void snapThumbmail(int dropPage) {
		screenSnapshot.getThumbnailGroup().jumpToPage(dropPage);
	}

	/**
	 * Switch drop target view snapshot.
	 * @param dropPage where to switch.
	 */
	public void changeDropThumbnial(int dropPage) {
		screenSnapshot.getThumbnailGroup().changeDropThumbnail(dropPage);
	}
	
	/**
	 * Add a shortcut.
	 * @param data Data of shortcut.
	 */
	public void completeAddShortcut(Intent data) {
		// Only a position above zero counts as room; zero or negative shows the desktop-full
		// toast, reports RESULT_CANCELED and clears shortcutPending.
		float dropPosition = viewManager.getEditView().findDestopPositionForShortcut();
		if (dropPosition > 0) {
			// The add runs from the message queue with no delay, after this call has returned.
			postDelayed(new AddShortcutRunnable(this, data), 0);
		} else {
			Toast.makeText(mContext, R.string.desktop_full, Toast.LENGTH_SHORT).show();
			viewManager.getEditView().addShortcutResult(Activity.RESULT_CANCELED);
			shortcutPending = false;
		}		
	}
	
	/**
	 * Find position for shortcut, if there is vacant position, there will be a return value.
	 * @return Vacant position for shortcut.
	 */
	public float findDestopPositionForShortcut() {
		int[] dropCoordinates = new int[5];
		// The page is stored one lower than getCurrentDropPage, and the found position and a copy
		// of the coordinates are kept for addShortcutResult.
		dropPage = screenSnapshot.getThumbnailGroup().getCurrentDropPage() - 1;
		this.dropPosition = screenSnapshot.getThumbnailGroup().getDestopPosition(shortcutView, null, dropCoordinates, dropPage);
		this.dropCoordinates = dropCoordinates.clone();
		return this.dropPosition;
	}

	public void buildUpAlertDialog(int position) {
		// Builds and shows a confirm dialog for deleting the screen at position; OK runs
		// RemoveViewClickListener with that position, while cancel and dismissal go to the dialog
		// listeners.
		this.alertDialog = new AlertDialog.Builder(mContext)
		.setTitle(R.string.operators_prompt)
		.setMessage(R.string.msg_delete_screen).setOnCancelListener(
				new DialogDismissCancelListener(this))
		.setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(this))
		.setPositiveButton(android.R.string.ok, new RemoveViewClickListener(this, position))
		.create();
		// The window background is replaced before show so the dialog uses the tray drawable.
		this.alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.tray_background);
		this.alertDialog.show();
	}
	
	/**
	 * Handle adding shortcut result.
	 */
	public void addShortcutResult(int resultCode) {
		// Any result other than RESULT_OK only clears shortcutPending.
		if (resultCode != Activity.RESULT_OK) {
			shortcutPending = false;
		}else {	
			ShowDraggedViewRunnable showDraggedViewRunnable = new ShowDraggedViewRunnable(this);
			// If the current drop page has moved since findDestopPositionForShortcut, a
			// screen-full toast is shown and nothing animates; otherwise the shortcut animates to
			// (dropCoordinates[3], dropCoordinates[4]) with ShowDraggedViewRunnable handed to the
			// drag layer.
			if (dropPage != screenSnapshot.getThumbnailGroup().getCurrentDropPage() - 1) {
				Toast.makeText(getContext(), R.string.screen_drop_full, Toast.LENGTH_SHORT).show();
			} else if (dropCoordinates != null && shortcutView != null) {
				viewManager.getDragLayer().animateViewIntoPosition(shortcutView, new int[] {dropCoordinates[3], dropCoordinates[4]}, showDraggedViewRunnable, dropPosition, animating);
			}
		}
	}

	public void updateCalendarIcon(Bitmap bitmap) {}

	public ImageView getEdit_applist_left() {
		return this.appsLeftArrow;
	}

	public ImageView getEdit_applist_right() {
		return this.appsRightArrow;
	}

	public boolean isAnimating() {
		return animating;
	}

	@Override
	public void completeFillFolder(IFolderInfo folderInfo, Intent data) {
		final int[] dropCoord = new int[5];
		// The folder icon is inflated against the workspace child at the current drop page index,
		// the same page the position search uses.
		FolderIcon icon = FolderIcon.fromXml(R.layout.edit_view_folder_icon, mContext,
				(ViewGroup) viewManager.getWorkspace().getChildAt(getCurrentPage()),
				folderInfo);
		ThumbnailGroupEditView thumbnailGroup = screenSnapshot.getThumbnailGroup();
		final int page = thumbnailGroup.getCurrentDropPage();
		final float dropPosition = screenSnapshot.getThumbnailGroup().getDestopPosition(icon, folderInfo, dropCoord, page);

		// Here only a negative position means no room; zero is accepted.
		if (dropPosition < 0) {
			Toast.makeText(getContext(), R.string.desktop_full, Toast.LENGTH_SHORT).show();
		} else {
			// If the current drop page no longer equals page after the search, a screen-full toast
			// is shown but the item is still added.
			if(page != thumbnailGroup.getCurrentDropPage()) {
				Toast.makeText(getContext(), R.string.screen_full, Toast.LENGTH_SHORT).show();
			}
			Runnable addToFolderRunnable = new AddFolderItemRunnable(this, folderInfo, dropCoord);
			// The icon is laid out over dropTargetView's bounds so the animation starts there.
			// Without a dropTargetView the folder is added with no animation.
			if (dropTargetView == null) {
				addToFolderRunnable.run();
				return;
			}
			icon.layout(dropTargetView.getLeft(), dropTargetView.getTop(), dropTargetView.getRight(), dropTargetView.getBottom());
			animateViewIntoPosition(dropTargetView, icon, new int[] {dropCoord[3], dropCoord[4]}, addToFolderRunnable, dropPosition);
		}
	}
	
	public void animateViewIntoPosition(final View view, View icon,
			final int[] position, final Runnable runnable,
			final float dropPosition) {
		// For a null view nothing happens, so runnable never runs. The animation goes from view's
		// rect in drag layer coordinates to a rect of the same size at position.
		if (view != null) {
			Rect from = new Rect();
			DragLayer dragLayer = viewManager.getDragLayer();
			dragLayer.getViewRectRelativeToSelf(view, from);
			
			Rect to = new Rect(position[0], position[1], position[0] + view.getWidth(), position[1] + view.getHeight());
			dragLayer.animateView(icon, from, to, 1f, dropPosition, -1, null, null, runnable, false);
		}
	}
	
	public int getCurrentPage() {
		// Returns the thumbnail group's drop page, not the workspace's current screen.
		return screenSnapshot.getThumbnailGroup().getCurrentDropPage();
	}
	
	public void cancleAddShortcut() {
		shortcutPending = false;
	}

    /**
     * Click listener shared by the tabs; a click on the tab already selected is ignored.
     */
    public static class TabClick implements View.OnClickListener {
    	final EditView editView;

    	public TabClick(EditView editView) {
    		this.editView = editView;
    	}

    	@Override
    	public void onClick(View v) {
    			if (editView.selectedTab != v) {
    				editView.selectTab(v, true);
    			}
    	}
    }
}
