/*
 * Shows a row of home-screen items that can be dragged, reordered, merged into folders and
 * launched. `mDockBarItemsOrder` holds the item views in slot order, and `layoutItems` and
 * `onLayout` place each one centred in an equal-width slot. During a drag, `onDragEnter` creates
 * or re-inserts a hidden `dragItem`. `onDragOver` then feeds `updateDropTarget`, which arms
 * `folderAlarm` for a merge or `reorderAlarm` for a move; the static `prepareReorder`,
 * `startReorderAnimation` and `finishReorder` helpers shift items and commit the new order.
 * `onDrop` and `acceptDrop` finish drags that land here, `onDropCompleted` finishes drags that
 * started here, and `saveOrder` writes slot indexes through `HomeDataManager`. `setItems` must run
 * before layout because it sets `padding` and `iconWidth`, and `setViewManager` must run before
 * clicks or drags.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.ui.animation.Alarm;
import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.dragdrop.DeleteZone;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.folder.UserFolder;
import com.calvilor.launcher.ui.logic.IBaseView.SwitchData;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Acts both as the source and as a target of the same drag, so an item long-pressed here comes
 * back through `onDragEnter` and `onDrop` with `source` being this bar.
 */
public class DockBar extends FrameLayout implements View.OnClickListener,
		View.OnLongClickListener, DragSource, DropTarget {
	private static final String TAG = "DockBar";

	private Context context;

	private ViewManager viewManager;

	/**
	 * Item views in slot order, where list index equals slot index. Every size check against
	 * `MAX_DOCKBAR_SIZE` counts this list, including the add entry built by `setItems`.
	 */
	public ArrayList mDockBarItemsOrder;

	/**
	 * One of `STATE_IDLE`, `STATE_CREATE_FOLDER` or `STATE_DRAG_DELETE`; this class changes it
	 * only through `setState`, which runs the side effects of each transition.
	 */
	int state = 0;

	/**
	 * View of the item under drag: either the long-pressed item, or a view created in
	 * `onDragEnter` for data dragged in from elsewhere.
	 */
	DockBarItem dragItem;

	/**
	 * Slot an external drag was inserted into, or -1 when the drag came from this bar or the bar
	 * was full; `acceptDrop` uses -1 to tell an unplaced view from a placed one.
	 */
	private int insertIndex = -1;

	/**
	 * True while an external drag owns a view created in `onDragEnter`. It gates `onDragOver`
	 * updates and the full-bar checks in `acceptDrop`.
	 */
	private boolean hasPendingDrop;

	/**
	 * Read from resources in `setItems`. It is applied on every side of each item, subtracted in
	 * `layoutItems` and added twice to the size in `onLayout`.
	 */
	private int padding = 0;

	// item the dragged icon is merged with when it is dropped
	private DockBarItem createFolderTarget;

	/**
	 * `updateDropTarget` does not re-arm the reorder alarm while the hovered item equals this one.
	 */
	private DockBarItem hoverItem;

	/**
	 * Icon width used to centre items, taken in `setItems` from the add icon bitmap scaled by
	 * `iconScale` capped at 1.
	 */
	private int iconWidth;

	// item currently offered as folder target
	private DockBarItem folderTargetItem;

	/**
	 * Item currently drawing a folder highlight, so that `showFolderTarget` can cancel it before
	 * highlighting another item.
	 */
	private DockBarItem highlightItem;

	// fires to offer the item under the drag as folder target
	private final Alarm folderAlarm = new Alarm();

	// delays moving the items while the drag hovers over another item
	private final Alarm reorderAlarm = new Alarm();

	/**
	 * True from `onDragEnter` until `acceptDrop` or `onDrop`; `showFolderTarget` acts only while
	 * it is set, so a folder offer that fires after the drop just clears the targets.
	 */
	private boolean dragActive = false;

	/**
	 * Horizontal centre of the drag view within the bar (`x - xOffset + width / 2`), so slots are
	 * judged by the icon centre rather than the touch point.
	 */
	private int dragX;

	/**
	 * Items marked by `prepareReorder` to slide one slot; `finishReorder` commits their new
	 * indexes and clears the list.
	 */
	ArrayList animatingItems = new ArrayList();

	/**
	 * Reorder animation. While it is started or running, drag enter, drag exit and hover updates
	 * are ignored.
	 */
	ValueAnimator animator;

	/**
	 * -1 when the dragged item moves right (its neighbours shift left), +1 when it moves left.
	 */
	int moveDirection = 0;

	/**
	 * Item count at drag enter. `onDragExit` uses it to know whether an external drag inserted a
	 * view (count below the maximum) or only created an unplaced one (count equal to the maximum).
	 */
	private int dragEnterSize;

	/**
	 * Only stores the context and an empty order list; no item exists until `setItems` runs.
	 */
	public DockBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "DockBar(Context context, AttributeSet attrs)");
		this.context = context;
		mDockBarItemsOrder = new ArrayList(MAX_DOCKBAR_SIZE);
	}

	/**
	 * Splits the measured width into `length` equal slots and returns the slot holding `x`, or -1
	 * when `x` lies outside them or `length <= 0`. Example: width 1000 with length 5 gives
	 * 200-pixel slots, so x = 450 falls in slot 2. Callers treat -1 as "append at the end".
	 */
	private int getSlotIndex(int x, int length) {
		int width = getSlotWidth(length);
		for (int i = 0; i < length; i++) {
			if (x >= i * width && x < (i + 1) * width) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The two-argument `divide` keeps the dividend's scale of zero and uses rounding mode 4,
	 * `ROUND_HALF_UP`. Width 1002 over 4 slots is 250.5, which becomes 251, so the slots can
	 * together run past the measured width.
	 */
	private int getSlotWidth(int length) {
		return length <= 0 ? -1 : new BigDecimal(this.getMeasuredWidth())
				.divide(new BigDecimal(String.valueOf(length)), 4).intValue();
	}
	
	/**
	 * Matches by reference, not `equals`, so only this exact view is found.
	 */
	private int indexOfItem(DockBarItem item) {
        for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
            DockBarItem seek = (DockBarItem) mDockBarItemsOrder.get(i);
            if (seek == item) {
                return i;
            }
        }
        return -1;
    }

	/**
	 * Builds a view for `data`, registers it for event counts when `EventNumberUtil` accepts its
	 * info, and adds it as a child. It does not put the view in `mDockBarItemsOrder`; callers
	 * decide whether and where.
	 */
	private DockBarItem createItem(HomeItemInfo data) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DockBarItem item = (DockBarItem) inflater.inflate(
				R.layout.dock_bar_item, this, false);
		item.setShortcutInfo(data);
		item.setTag(data);

		final EventNumberUtil instance = EventNumberUtil.getInstance();
		if (instance.checkEventInfo(item.getShortcutInfo())) {
			instance.registerView(item);
		}

		item.refreshIcon(context);

		WrapContentLayoutParams lp = new WrapContentLayoutParams(
				WrapContentLayoutParams.WRAP_CONTENT,
				WrapContentLayoutParams.WRAP_CONTENT);
		item.setOnLongClickListener(this);
		item.setOnClickListener(this);
		item.setPadding(padding, padding, padding, padding);
		addView(item, lp);
		return item;
	}

	/**
	 * Inserts a new hidden view at the slot under `x`, counting `size + 1` slots because the bar
	 * is about to hold one more item. Example: 4 items in width 1000 give five 200-pixel slots, so
	 * x = 350 inserts at index 1 ahead of the current item 1. The local `insertIndex` shadows the
	 * field, which is updated only when `updateInsertIndex` is true.
	 */
	private void insertItem(int x, HomeItemInfo data, boolean updateInsertIndex) {
		dragItem = createItem(data);
		int insertIndex = getSlotIndex(x, mDockBarItemsOrder.size() + 1);
		if (insertIndex == -1) {
			insertIndex = mDockBarItemsOrder.size();
		}
		if (insertIndex == mDockBarItemsOrder.size()) {
			mDockBarItemsOrder.add(dragItem);
		} else {
			mDockBarItemsOrder.add(insertIndex, dragItem);
		}
		layoutItems();
		requestLayout();
		// Hidden so that only the drag view shows until the drop animates it into place.
		dragItem.setVisibility(ViewGroup.INVISIBLE);
		if (updateInsertIndex) {
			this.insertIndex = insertIndex;
		}
	}
	

	
    /**
     * Replaces a slot only when `index` is inside the current list; an index past the end is
     * ignored, and one above `MAX_DOCKBAR_SIZE` is only logged.
     */
    private void setItemAt(int index, DockBarItem item) {
        if (index > MAX_DOCKBAR_SIZE) {
            Log.d(TAG, "addDockBarItem IndexOutOfBoundsException!");
        } else if (index < mDockBarItemsOrder.size()) {
            mDockBarItemsOrder.set(index, item);
        }
    }

	/**
	 * Ending the previous animator jumps it to its final value and fires its end callbacks before
	 * a new 0-to-1, 200 ms animation starts for `bar`.
	 */
	static void startReorderAnimation(DockBar bar) {
		if (bar.animator != null) {
			bar.animator.end();
		}
		bar.animator = new ValueAnimator();
		bar.animator.setFloatValues(0.0F, 1.0F);
		bar.animator.setDuration(200L);
		bar.animator.addUpdateListener(new ReorderAnimationUpdateListener(bar));
		bar.animator.addListener(new ReorderAnimationListener(bar));
		bar.animator.start();
	}

	// marks the items between fromIndex and dstIndex to slide by one slot
	static void prepareReorder(DockBar bar, int fromIndex, int dstIndex) {
		boolean movingRight = dstIndex > fromIndex;
		bar.moveDirection = movingRight ? -1 : 1;
		int start = movingRight ? fromIndex + 1 : dstIndex;
		int end = movingRight ? dstIndex + 1 : fromIndex;
		if (bar.moveDirection + end > MAX_DOCKBAR_SIZE) {
			end--;
		}
		bar.dragItem.dstIndex = dstIndex;
		for (int i = start; i < end; i++) {
			DockBarItem item = (DockBarItem) bar.mDockBarItemsOrder.get(i);
			if (item != null) {
				int targetIndex = item.dstIndex = bar.moveDirection + i;
				// The destination is read from the item now at the target slot, so every new
				// position comes from the layout before any item has moved.
				item.destinationX = ((DockBarItem) bar.mDockBarItemsOrder.get(targetIndex)).originalX;
				if (!item.animating) {
					item.animating = true;
				}
				bar.animatingItems.add(item);
			}
		}
	}

	/**
	 * Commits a reorder by writing each moved item, then the dragged item, into its `dstIndex`
	 * slot. In the examples above this overwrites each affected slot once, giving the new order
	 * without removing or inserting list entries.
	 */
	static void finishReorder(DockBar bar) {
		if (bar.state != 0) {
			int previousState = bar.state;
		}
		for (DockBarItem item : (ArrayList<DockBarItem>) bar.animatingItems) {
			item.animating = false;
			item.originalX = item.destinationX;
			bar.setItemAt(item.dstIndex, item);
		}
		if (bar.dragItem != null) {
			bar.dragItem.animating = false;
			bar.setItemAt(bar.dragItem.dstIndex, bar.dragItem);
		}
		bar.layoutItems();
		bar.requestLayout();
		int previousState = bar.state;
		// Returning to idle after the items have been committed also drops any hover and folder
		// state left from the drag.
		bar.setState(0);
		bar.animatingItems.clear();
	}

	/**
	 * Cancels the pending folder offer and forgets the merge target and highlight, but keeps
	 * `folderTargetItem`; `resetFolderState` also clears that field.
	 */
	private void clearFolderTargets() {
		Log.d(TAG, "hideFolderAccept ");
		if (folderTargetItem != null) {
			folderTargetItem.removeOpenFolderCallbacks();
		}
		if (folderAlarm != null) {
			folderAlarm.cancelAlarm();
		}
		createFolderTarget = null;
		highlightItem = null;
	}

	private void resetFolderState() {
		clearFolderTargets();
		folderTargetItem = null;
	}

	/**
	 * `setState(STATE_IDLE)` passes false so that a pending reorder alarm survives.
	 * `updateDropTarget` returns to idle on every hover over a slot edge and would otherwise
	 * cancel its own delayed reorder each time.
	 */
	private void cancelReorder(boolean cancelAlarm) {
		if (cancelAlarm) {
			reorderAlarm.cancelAlarm();
		}
		hoverItem = null;
	}

	/**
	 * Finds the slot under `x` among the current items. The middle half of a slot, from one
	 * quarter in to one quarter short of each edge, offers a folder merge when the hovered item is
	 * not the dragged one, the dragged item is not a folder, and neither is a shortcut without an
	 * intent. Example: with 200-pixel slots, slot 2 spans 400 to 600 and its merge zone is 450 to
	 * 550, so x = 420 takes the reorder path. Nothing changes while the reorder animation runs.
	 */
	private void updateDropTarget(int x) {
		final int slotWidth = getSlotWidth(mDockBarItemsOrder.size());
		DockBarItem item = null;
		int index = -1;
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			int left = i * slotWidth;
			int right = (i + 1) * slotWidth;

			if (x >= left && x < right) {
				if (animator != null
						&& (animator.isStarted() || animator.isRunning())) {
					return;
				}

				item = (DockBarItem) mDockBarItemsOrder.get(i);
				index = i;

				if (dragItem != item
						&& !(dragItem.getShortcutInfo() instanceof IFolderInfo)
						&& x >= left + slotWidth / 4
						&& x <= right - slotWidth / 4
						&& !(item.getShortcutInfo() instanceof HomeShortcutInfo && ((HomeShortcutInfo) item
								.getShortcutInfo()).intent == null)
						&& !(dragItem.getShortcutInfo() instanceof HomeShortcutInfo && ((HomeShortcutInfo) dragItem
								.getShortcutInfo()).intent == null)) {
					Log.d(TAG, "changeToCreateFloderMode in");
					if (!folderAlarm.alarmPending() && !(dragItem.getShortcutInfo() instanceof HomeFolderInfo)) {
						folderAlarm.setOnAlarmListener(new DockBarAlarmListener(this, i));
						// A zero delay makes the folder offer fire as soon as the alarm runs; an
						// alarm that is already pending is left alone.
						folderAlarm.setAlarm(0);
					}
					return;
				}
				break;
			}
		}

		// drag the icon to the edge side, disable the folder merge
		setState(0);

		// A reorder is only possible when `dragItem` holds a slot, which is not the case for an
		// external drag over a full bar. Hovering its own slot cancels any pending move, and
		// otherwise a move is armed after `APPS_CAN_MOVE_INTERVAL` ms.
		if (mDockBarItemsOrder.size() <= MAX_DOCKBAR_SIZE) {
			final int dragItemIndex = indexOfItem(dragItem);
			if (dragItemIndex == -1 || item == dragItem) {
				cancelReorder(true);
			} else {
				if (!reorderAlarm.alarmPending() && item != hoverItem) {
					DockBarItemAlarmListener alarmListener = new DockBarItemAlarmListener(this, item, index, dragItemIndex);
					reorderAlarm.setOnAlarmListener(alarmListener);
					reorderAlarm.setAlarm(APPS_CAN_MOVE_INTERVAL);
				}
			}
		}
	}

	/**
	 * Computes only each item's resting x; `onLayout` applies it. Centring gives slot left + (slot
	 * width - icon width) / 2 - padding. Example: width 1000 and 5 items with `iconWidth` 120 and
	 * padding 10 put item 2 at 400 + 40 - 10 = 430. A shortcut without an intent is centred using
	 * `iconWidth / iconScale` instead.
	 */
	final void layoutItems() {
		int width = getSlotWidth(mDockBarItemsOrder.size());
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			DockBarItem item = (DockBarItem) mDockBarItemsOrder.get(i);
			if (item.getShortcutInfo() instanceof HomeShortcutInfo && ((HomeShortcutInfo) item.getShortcutInfo()).intent == null) {
				item.originalX = width * i + (width - (int) (iconWidth / LauncherPreferenceHelper.iconScale)) / 2 - padding;
			} else {
				item.originalX = width * i + (width - iconWidth) / 2 - padding;
			}
			Log.d(TAG, "title = " + item.getShortcutInfo().title + ", x = " + item.originalX);
		}
	}

	/**
	 * While a drag is active, highlights the item at `index` as merge target and enters
	 * `STATE_CREATE_FOLDER`, which cancels any pending reorder. An out-of-range index or a
	 * finished drag clears the folder targets instead.
	 */
	final void showFolderTarget(int index) {
		Log.d(TAG, "showFolderAccept index = " + index);
		if (dragActive && index < mDockBarItemsOrder.size()) {
			folderTargetItem = (DockBarItem) mDockBarItemsOrder.get(index);
			if (highlightItem != folderTargetItem) {
				if (highlightItem != null) {
					Log.d(TAG, "showFolderAccept cancelFolderHighlight");
					highlightItem.cancelFolderHighlight();
				}
				folderTargetItem.drawFolderHighlight();
				highlightItem = folderTargetItem;
			}
			createFolderTarget = folderTargetItem;
			setState(STATE_CREATE_FOLDER);
		} else {
			clearFolderTargets();
		}
	}

	/**
	 * Side effects run only on an actual change: idle keeps the reorder alarm but drops the hover
	 * item and folder state, create-folder cancels the reorder alarm, and drag-delete drops folder
	 * state.
	 */
	final void setState(int newState) {
		if (newState != state) {
			if (newState == STATE_IDLE) {
				cancelReorder(false);
				resetFolderState();
			} else if (newState == STATE_CREATE_FOLDER) {
				cancelReorder(true);
			} else if (newState == STATE_DRAG_DELETE) {
				resetFolderState();
			}
			state = newState;
		}
	}

	/******************************* implements DropTarget *******************************/
	/*************************************************************************************/

	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Drags that start in this bar are always accepted. From elsewhere, preset items, widgets
		// (with a toast) and unknown types are refused. On a full bar, a view created in
		// `onDragEnter` is accepted only if it was inserted or a folder merge is armed; otherwise
		// it is removed and refused. The size here counts an inserted view, so a bar that had 4
		// items at enter holds 5 now, and `insertIndex` marks the view as placed.
		Log.d(TAG, "acceptDrop " + source + ", dragInfo = " + dragInfo.getClass().getSimpleName());

		// Cleared first so that a folder alarm firing after this point cannot offer a new target.
		dragActive = false;
		if (!(source instanceof DockBar)) {
			if (dragInfo instanceof HomeShortcutInfo) {
				if (((HomeShortcutInfo) dragInfo).isPreset) {
					return false;
				}
				if (mDockBarItemsOrder.size() == MAX_DOCKBAR_SIZE) {
					if (hasPendingDrop) {
						hasPendingDrop = false;
						if (insertIndex == -1 && state != STATE_CREATE_FOLDER) {
							removeUnplacedItem();
							return false;
						}
					} else {
						return true;
					}
				}
			} else if (dragInfo instanceof ListAppInfo) {
				if (((ListAppInfo) dragInfo).isPreset) {
					return false;
				}
				if (mDockBarItemsOrder.size() == MAX_DOCKBAR_SIZE) {
					if (hasPendingDrop) {
						hasPendingDrop = false;
						if (insertIndex == -1 && state != STATE_CREATE_FOLDER) {
							removeUnplacedItem();
							return false;
						}
					} else {
						return true;
					}
				}
			} else if (dragInfo instanceof IFolderInfo) {
				if (((BaseItemInfo) dragInfo).isPreset) {
					return false;
				}
				if (mDockBarItemsOrder.size() == MAX_DOCKBAR_SIZE) {
					if (hasPendingDrop) {
						hasPendingDrop = false;
						if (insertIndex != -1) {
							return true;
						}
					}
					return false;
				}
			} else if (dragInfo instanceof HomeBaiduWidgetInfo) {
				Toast.makeText(context, R.string.home_action_bar_not_support, Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isVisible() {
		// Also requires the parent to be visible, and expects the parent to be a `ViewGroup`.
		return this.getVisibility() == View.VISIBLE
				&& ((ViewGroup) this.getParent()).getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Ignored while the reorder animation runs. Otherwise it resets per-drag state and
		// prepares `dragItem`. For this bar's own item, it re-inserts a hidden view only when no
		// item with the same id is in the order, and the `dragItem` left after that check is
		// hidden. For external data below the maximum, it inserts a hidden view and records
		// `insertIndex`. For shortcuts and apps on a full bar, it creates an unplaced view that
		// can only be merged into a folder.
		Log.d(TAG, "onDragEnter " + source.getClass().getSimpleName() + "info = " + dragInfo.getClass().getSimpleName());

		if (!(animator != null && (animator.isStarted() || animator.isRunning()))) {
			dragActive = true;
			insertIndex = -1;
			cancelReorder(true);
			resetFolderState();
			dragX = x - xOffset + dragView.getWidth() / 2;
			dragEnterSize = mDockBarItemsOrder.size();
			hasPendingDrop = false;

			if (source instanceof DockBar) {
				// dragItem is from dock bar
				if (dragInfo instanceof HomeShortcutInfo) {
					if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
						HomeShortcutInfo data = (HomeShortcutInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						boolean containedSame = false;
						for (DockBarItem item : (ArrayList<DockBarItem>) mDockBarItemsOrder) {
							if (data.id == item.getShortcutInfo().id) {
								containedSame = true;
								break;
							}
						}
						if (!containedSame) {
							// `insertItem` replaces `dragItem` with a new view; false keeps
							// `insertIndex` at -1, which marks the drag as coming from this bar.
							insertItem(x, data, false);
						}
						dragItem.setVisibility(ViewGroup.INVISIBLE);
					}

					EventNumberUtil.getInstance().checkEventInfo(
							(HomeShortcutInfo) dragInfo);
				} else if (dragInfo instanceof HomeFolderInfo) {
					if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
						HomeFolderInfo data = (HomeFolderInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						boolean containedSame = false;
						for (DockBarItem item : (ArrayList<DockBarItem>) mDockBarItemsOrder) {
							if (data.id == item.getShortcutInfo().id) {
								containedSame = true;
								break;
							}
						}
						if (!containedSame) {
							insertItem(x, data, false);
						}
						dragItem.setVisibility(ViewGroup.INVISIBLE);
					}

					EventNumberUtil.getInstance().checkEventInfo(
							(HomeFolderInfo) dragInfo);
				}
			} else if (dragInfo instanceof HomeShortcutInfo) {
				if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
					HomeShortcutInfo data = (HomeShortcutInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					insertItem(x, data, true);
					hasPendingDrop = true;
				} else if (mDockBarItemsOrder.size() == MAX_DOCKBAR_SIZE) {
					HomeShortcutInfo data = (HomeShortcutInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					dragItem = createItem(data);
					insertIndex = -1;
					hasPendingDrop = true;
				}

			} else if (dragInfo instanceof ListAppInfo) {
				if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
					ListAppInfo data = (ListAppInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					// App list entries become home shortcuts here, so every later step handles
					// only home item types.
					HomeShortcutInfo info = new HomeShortcutInfo(data);
					insertItem(x, info, true);
					hasPendingDrop = true;
				} else if (mDockBarItemsOrder.size() == MAX_DOCKBAR_SIZE) {
					ListAppInfo data = (ListAppInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					HomeShortcutInfo info = new HomeShortcutInfo(data);
					dragItem = createItem(info);
					insertIndex = -1;
					hasPendingDrop = true;
				}
			} else if (dragInfo instanceof ListFolderInfo) {
				if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
					ListFolderInfo data = (ListFolderInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					HomeFolderInfo info = new HomeFolderInfo(data);
					insertItem(x, info, true);
					hasPendingDrop = true;
				}
			} else if (dragInfo instanceof HomeFolderInfo) {
				if (mDockBarItemsOrder.size() < MAX_DOCKBAR_SIZE) {
					HomeFolderInfo data = (HomeFolderInfo) dragInfo;
					if (data.isPreset) {
						return;
					}
					insertItem(x, data, true);
					hasPendingDrop = true;
				}
			}
		}
	}

	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// External drags update the target only while they own a view from `onDragEnter`; preset
		// items and full-bar folder drags never get one.
		dragX = x - xOffset + dragView.getWidth() / 2;
		if (source instanceof DockBar && dragItem != null) {
			updateDropTarget(dragX);
		} else if (dragItem != null) {
			if (hasPendingDrop) {
				updateDropTarget(dragX);
			}
		}

	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Undoes `onDragEnter` unless the reorder animation is running. The dragged view leaves
		// the order when the drag came from this bar, or when an external drag had inserted one
		// (count below the maximum at enter). Shortcuts and apps without an intent stay in place,
		// while folder types are removed regardless.
		Log.d(TAG, "onDragExit " + source.getClass().getSimpleName() + ", dragInfo = " + dragInfo.getClass().getSimpleName());
		if (!(animator != null && (animator.isStarted() || animator.isRunning()))) {
			setState(0);
			cancelReorder(true);
			dragX = x - xOffset + dragView.getWidth() / 2;
			if (dragInfo instanceof HomeShortcutInfo) {
				if (source instanceof DockBar) {
					if (mDockBarItemsOrder.size() <= MAX_DOCKBAR_SIZE) {
						HomeShortcutInfo data = (HomeShortcutInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						if (data.intent != null) {
							removeItemView(dragItem);
							mDockBarItemsOrder.remove(dragItem);
							layoutItems();
							requestLayout();
						}
					}
				} else {
					if (dragEnterSize < MAX_DOCKBAR_SIZE) {
						HomeShortcutInfo data = (HomeShortcutInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						if (data.intent != null) {
							removeItemView(dragItem);
							mDockBarItemsOrder.remove(dragItem);
							layoutItems();
							requestLayout();
						}
					}
				}
			} else if (dragInfo instanceof ListAppInfo) {
				if (source instanceof DockBar) {
					if (mDockBarItemsOrder.size() <= MAX_DOCKBAR_SIZE) {
						ListAppInfo data = (ListAppInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						if (data.intent != null) {
							removeItemView(dragItem);
							mDockBarItemsOrder.remove(dragItem);
							layoutItems();
							requestLayout();
						} 
					}
				} else {
					if (dragEnterSize < MAX_DOCKBAR_SIZE) {
						ListAppInfo data = (ListAppInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						if (data.intent != null) {
							removeItemView(dragItem);
							mDockBarItemsOrder.remove(dragItem);
							layoutItems();
							requestLayout();
						} 
					}
				}
			} else if (dragInfo instanceof ListFolderInfo) {
				if (source instanceof DockBar) {
					if (mDockBarItemsOrder.size() <= MAX_DOCKBAR_SIZE) {
						ListFolderInfo data = (ListFolderInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						removeItemView(dragItem);
						mDockBarItemsOrder.remove(dragItem);
						layoutItems();
						requestLayout();
					} 
				} else {
					if (dragEnterSize < MAX_DOCKBAR_SIZE) {
						ListFolderInfo data = (ListFolderInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						removeItemView(dragItem);
						mDockBarItemsOrder.remove(dragItem);
						layoutItems();
						requestLayout();
					}
				}
			} else if (dragInfo instanceof HomeFolderInfo) {
				if (source instanceof DockBar) {
					if (mDockBarItemsOrder.size() <= MAX_DOCKBAR_SIZE) {
						HomeFolderInfo data = (HomeFolderInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						removeItemView(dragItem);
						mDockBarItemsOrder.remove(dragItem);
						layoutItems();
						requestLayout();
					} 
				} else {
					if (dragEnterSize < MAX_DOCKBAR_SIZE) {
						HomeFolderInfo data = (HomeFolderInfo) dragInfo;
						if (data.isPreset) {
							return;
						}
						removeItemView(dragItem);
						mDockBarItemsOrder.remove(dragItem);
						layoutItems();
						requestLayout();
					}
				}
			}
			
			// On a bar that was full at enter, the external view was never placed, so only that
			// child view needs removing.
			if (!(source instanceof DockBar) && dragEnterSize == MAX_DOCKBAR_SIZE) {
				removeUnplacedItem();
			}
			hasPendingDrop = false;
			hoverItem = null;
			dragEnterSize = 0;
		}
	}

	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragView, Object dragInfo) {
		// Finishes any running reorder animation first. A successful folder merge tells the source
		// it is done, passing the target item only to a `UserFolder` source. Otherwise it saves
		// the order when an external view was placed, then animates the drag view onto `dragItem`.
		Log.d(TAG, "onDrop " + source.getClass().getSimpleName());
		if (animator != null) {
			animator.end();
		}
		dragActive = false;
		if (checkCreateFolderAction(dragInfo)) {
			if (source instanceof UserFolder) {
				source.onDropCompleted(createFolderTarget, true);
			} else {
				source.onDropCompleted(null, true);
			}
			setState(0);
		} else {
			cancelReorder(true);
			setState(0);
			hoverItem = null;		
			if (!(source instanceof DockBar)) {
				if (dragItem != null) {
					if (indexOfItem(dragItem) >= 0) {
						saveOrder();
					}
				}
			} 
			if (dragItem != null) {
			    int[] iconLoc = new int[2];
			    dragItem.getLocationOnScreen(iconLoc);
	            // Centres the drag view over the item by subtracting half the size difference on
	            // each axis. Example: a 160-pixel drag view over a 140-pixel item shifts x left by
	            // 10. The status bar height is then taken off y before the call.
	            iconLoc[1] -= (dragView.getMeasuredHeight() - dragItem.getWidth()) / 2;
	            iconLoc[0] -= (dragView.getMeasuredWidth() - dragItem.getWidth()) / 2;
	            dragItem.refreshIcon(context);
	            viewManager.getDragLayer().animateViewIntoPosition(dragView, dragItem, new int[]{iconLoc[0], iconLoc[1] - viewManager.getStatusBarHeight()}, null, null, null, 1, -viewManager.getStatusBarHeight());
			}
		}
	}

	@Override
    public void onDropCompleted(View target, boolean success) {
	    // Runs when this bar was the drag source. A successful drop on the delete zone deletes the
	    // item's record, and a failed drop elsewhere restores the view.
	    if (target != null) {
		    Log.d(TAG, "onDropCompleted " + target.getClass().getSimpleName());
        }
		setState(0);
		if (target instanceof DeleteZone) {
			if (success) {
				HomeDataManager.getInstance(context).deleteItemFromDatabase(dragItem.getShortcutInfo());
			} else {
				if (animator != null) {
					animator.end();
				}
			}
		} else {
			// A failed drag puts the item back at the slot under the last drag x, using size + 1
			// slots as on insert. An item without an intent, or one still in the order, was never
			// removed, so it is skipped.
			if (!success) {
				if (animator != null) {
					animator.end();
				}
				HomeItemInfo data = dragItem.getShortcutInfo();
				if (data instanceof HomeShortcutInfo) {
					if (((HomeShortcutInfo) data).intent != null && indexOfItem(dragItem) == -1) {
						addView(dragItem);
						int insertIndex = getSlotIndex(dragX, mDockBarItemsOrder.size() + 1);
						if (insertIndex == -1) {
							insertIndex = mDockBarItemsOrder.size();
						}
						if (insertIndex == mDockBarItemsOrder.size()) {
							mDockBarItemsOrder.add(dragItem);
						} else {
							mDockBarItemsOrder.add(insertIndex, dragItem);
						}
					}
				} else if (data instanceof HomeFolderInfo && indexOfItem(dragItem) == -1) {
					addView(dragItem);
					int insertIndex = getSlotIndex(dragX, mDockBarItemsOrder.size() + 1);
					if (insertIndex == -1) {
						insertIndex = mDockBarItemsOrder.size();
					}
					if (insertIndex == mDockBarItemsOrder.size()) {
						mDockBarItemsOrder.add(dragItem);
					} else {
						mDockBarItemsOrder.add(insertIndex, dragItem);
					}
				}	
				layoutItems();
				requestLayout();
				dragItem.setVisibility(View.VISIBLE);
			}
		}
		// Runs for every outcome, so the items still in the bar get their current slot indexes
		// written after the dragged item has left or returned.
		saveOrder();
	}

	@Override
	public void onFlingToDelete(DragSource source, Object info, int x, int y,
			PointF vec) {
		Log.d(TAG, "onFlingToDelete");
	}

	@Override
	public boolean supportsFlingToDelete() {
		return true;
	}

	@Override
	public void onFlingToDeleteCompleted() {
		Log.d(TAG, "onFlingToDeleteCompleted");
	}

	@Override
	public boolean showOnDropFailureAnimation(Object dragInfo, int[] loc) {
		// Returns true only when the dragged item is a shortcut without an intent; every other
		// item returns false.
		if (dragItem != null) {
			HomeItemInfo data = dragItem.getShortcutInfo();
			if (data instanceof HomeShortcutInfo) {
				if (((HomeShortcutInfo) data).intent == null) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public Rect estimateDropLocation(DragSource source, int x, int y,
			int xOffset, int yOffset, DragView dragView, Object dragInfo,
			Rect recycle) {
		// Gives no estimate for drops on this bar.
		return null;
	}

	/******************************* implements View.OnClickListener *******************************/
	/***********************************************************************************************/

	@Override
	public void onClick(View v) {
		// A shortcut without an intent switches to the external screen with both animations on.
		// Any other shortcut is launched through the `Launcher` context, which this cast requires.
		// A successful launch with a component package starts a background `ClickCountUpdater`,
		// and a folder item opens its folder.
		DockBarItem item = (DockBarItem) v;
		if (item.getShortcutInfo() instanceof HomeShortcutInfo) {
			HomeShortcutInfo data = (HomeShortcutInfo) item.getShortcutInfo();
			if (data.intent == null) {
				SwitchData switchData = new SwitchData();
				switchData.hideAnim = true;
				switchData.showAnim = true;
				viewManager.switchView(R.id.switch_to_external_diy, switchData);
			} else {
				boolean success = ((Launcher) context).startActivitySafely(
						data.intent, null);
				if (success) {
					final Intent intent = data.intent;
					final Context context = this.context;
					if (intent != null
							&& intent.getComponent() != null
							&& intent.getComponent().getPackageName() != null) {
						new Thread(new ClickCountUpdater(this, context, intent))
								.start();
					}
				}
			}
		} else if (item.getShortcutInfo() instanceof HomeFolderInfo) {
			viewManager.openFolder(item, false);
		}
	}

	/**
	 * Collects the package names of the component names in a list that must hold only
	 * `ListAppInfo` entries; entries without a component name are skipped, and duplicate packages
	 * collapse in the set.
	 */
	private HashSet<String> getPackageNamesFromListAppInfo(ArrayList list) {
		HashSet hashSet = new HashSet<String>();
		for (int i = 0, size = list.size(); i < size; i++) {
			ComponentName cn = ((ListAppInfo) list.get(i)).componentName;
			if (cn != null) {
				hashSet.add(cn.getPackageName());
			}
		}
		return hashSet;
	}

	private void removeDeleteItems(HashSet<String> packageNames) {
		// Iterates over a copy because matching items are removed from `mDockBarItemsOrder` inside
		// the loop.
		ArrayList duplicatedList = (ArrayList) mDockBarItemsOrder.clone();
		HomeDataManager dataManager = HomeDataManager.getInstance(context);
		for (DockBarItem item : (ArrayList<DockBarItem>) duplicatedList) {
			if (item.getShortcutInfo() instanceof HomeShortcutInfo) {
				HomeShortcutInfo itemData = (HomeShortcutInfo) item
						.getShortcutInfo();
				if (itemData != null && itemData.intent != null) {
					ComponentName c = itemData.intent.getComponent();
					if (c != null) {
						for (String packageName : packageNames) {
							// A match removes the view, its slot in the order and its database
							// record; the break stops the loop from handling the same item twice.
							if (packageName.equals(c.getPackageName())) {
								removeItemView(item);
								mDockBarItemsOrder.remove(item);
								dataManager.deleteItemFromDatabase(item
										.getShortcutInfo());
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Removes every shortcut whose launch component belongs to a package of the given app entries.
	 */
	public void removeItems(ArrayList dataList) {
		HashSet<String> packageNames = getPackageNamesFromListAppInfo(dataList);
		removeDeleteItems(packageNames);
	}

	/**
	 * Unregisters the view from event counts before detaching it, so the counter does not keep
	 * updating a removed view.
	 */
	private void removeItemView(DockBarItem item) {
		if (item != null) {
			final EventNumberUtil instance = EventNumberUtil.getInstance();
			if (instance.checkEventInfo(item.getShortcutInfo())) {
				instance.unregisterView(item);
			}
		}
		removeView(item);
	}

	// removes the view created for a drag that never took a slot in the order
	private void removeUnplacedItem() {
		// Only a view that holds no slot is removed, so a placed view survives; `dragItem` is
		// cleared afterwards.
		if (dragItem != null && indexOfItem(dragItem) == -1) {
			removeItemView(dragItem);
			dragItem = null;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Clears the item's event count and redraws its icon before the drag starts, then starts a
		// drag with this bar as source. A shortcut without an intent starts 10 pixels lower and
		// with the last flag false. Returns true to consume the long click.
		if (v instanceof DockBarItem) {
			dragItem = (DockBarItem) v;
			dragItem.getShortcutInfo().eventCount = 0;
			int topOffset = viewManager.getStatusBarHeight();
			
			dragItem.refreshIcon(context);
			HomeItemInfo itemInfo = dragItem.getShortcutInfo();
			DragController dragController = viewManager.getDragController();
			if (dragItem.getShortcutInfo().isPreset) {
				dragController.startDrag(v, this, itemInfo, 0,
						topOffset, true, true);
			} else if (itemInfo instanceof HomeShortcutInfo) {
				if (((HomeShortcutInfo) itemInfo).intent == null) {
					dragController.startDrag(v, this, itemInfo,
							0, topOffset + 10, true, false);
				} else {
					dragController.startDrag(v, this, itemInfo, 0,
							topOffset, true, true);
				}
			} else if (itemInfo instanceof HomeFolderInfo) {
				dragController.startDrag(v, this, itemInfo, 0,
						topOffset, true, true);
			}
			return true;
		}
		return false;
	}

	public void setItems(List items) {
		// Rebuilds the bar from `items`. A null list leaves it empty, and `padding` and
		// `iconWidth` are then not set.
		removeAllViews();
		mDockBarItemsOrder.clear();

		if (items != null) {
			HomeShortcutInfo info = new HomeShortcutInfo();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			DockBarItem homeView = (DockBarItem) inflater.inflate(
					R.layout.dock_bar_item, this, false);
			
			ArrayList ids = new ArrayList();
			for (int i = 0; i < items.size(); i++) {
				HomeItemInfo item = (HomeItemInfo) items.get(i);
				ids.add(item.cellX);
			}
			int cellX = -1;
			// Picks the lowest cellX not used by any item, checking 0 to size. Example: cells {0,
			// 1, 3} give 2, and cells {0, 1, 2} give 3.
			for (int i = 0; i < items.size() + 1; i++) {
				if (!ids.contains(i)) {
					cellX = i;
					break;
				}
			}

			info.cellX = cellX;
			info.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_add_dock_bar_icon);
			homeView.setImageResource(R.drawable.home_add_dock_bar_button);
			homeView.setShortcutInfo(info);

			padding = (int) getResources().getDimension(
					R.dimen.dock_bar_item_padding);

			WrapContentLayoutParams lp = new WrapContentLayoutParams(
					WrapContentLayoutParams.WRAP_CONTENT,
					WrapContentLayoutParams.WRAP_CONTENT);
			homeView.setOnLongClickListener(this);
			homeView.setOnClickListener(this);
			homeView.setPadding(padding, padding, padding, padding);
			addView(homeView, lp);
			// Appends the add entry to the caller's list, so that list grows by one and the add
			// entry takes one of the `MAX_DOCKBAR_SIZE` slots.
			items.add(info);
			float waveScale = LauncherPreferenceHelper.iconScale > 1 ? 1 : LauncherPreferenceHelper.iconScale;
			iconWidth = (int) (info.iconBitmap.getWidth() * waveScale);

			for (int i = 0; i < items.size(); i++) {
				DockBarItem item = null;
				// The last entry is the add entry appended above, so it reuses `homeView` instead
				// of going through `createItem`.
				if (i == items.size() - 1) {
					item = homeView;
				} else {
					HomeItemInfo data = (HomeItemInfo) items.get(i);
					item = createItem(data);
				}
				mDockBarItemsOrder.add(item);
			}

			final ItemOrderComparator deketBarOrderComparator = new ItemOrderComparator(this);
			// Slot order comes from `ItemOrderComparator`, not from the order of the list passed
			// in.
			Collections.sort(mDockBarItemsOrder, deketBarOrderComparator);
			final ArrayList<DockBarItem> list = mDockBarItemsOrder;
			for (final DockBarItem item : list) {
				Log.d(TAG, item.toString());
			}
			layoutItems();
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places each child at its resting x, or at `animationX` while it animates, with top 0 and
		// a size of its drawable's intrinsic size plus padding on both sides. Any x outside the
		// measured width, such as one computed before the bar was measured, triggers a full
		// recompute first.
		int s = this.getMeasuredWidth();
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			DockBarItem item = (DockBarItem) mDockBarItemsOrder.get(i);
			if (item.originalX < 0 || item.originalX > s) {
				layoutItems();
			}
			if (item.animating) {
				item.layout(
						item.animationX,
						0,
						item.animationX
								+ item.getDrawable().getIntrinsicWidth()
								+ padding * 2, item.getDrawable()
								.getIntrinsicHeight() + padding * 2);
			} else {
				item.layout(
						item.originalX,
						0,
						item.originalX
								+ item.getDrawable().getIntrinsicWidth()
								+ padding * 2, item.getDrawable()
								.getIntrinsicHeight() + padding * 2);
			}
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void setViewManager(ViewManager viewManager) {
		// Registers the bar as a drop target with the manager's drag controller; a null manager is
		// ignored and the previous one is kept.
		if (viewManager != null) {
			this.viewManager = viewManager;
			this.viewManager.getDragController().addDropTarget(this);
		}
	}

	public boolean checkCreateFolderAction(Object dragInfo) {
		// Merges only into a target still in the order. An existing folder decides through its own
		// `acceptDrop`, while any other target always accepts. On success the merge is carried out
		// before returning true.
		Log.d(TAG, "checkCreateFolderAction in");
		boolean success = false;
		if (createFolderTarget != null && indexOfItem(createFolderTarget) != -1) {
			success = true;
			if (createFolderTarget.getShortcutInfo() instanceof HomeFolderInfo) {
				success = createFolderTarget.acceptDrop(dragInfo);
			} 
			if (success) {
				createFolder(createFolderTarget);
			}
		} 
		return success;
	}

	@SuppressWarnings("unchecked")
	public void createFolder(DockBarItem targetItem) {
		// For a non-folder target, which must hold a `HomeShortcutInfo`, it stores a new folder at
		// the target's cells, moves the target data into it, and passes the current drag info to
		// the new folder item's `onDrop`. The folder view then takes the target's slot, and both
		// old views are removed. For a folder target, the drag info goes to that folder and only
		// the drag view is removed. The new order is saved in both cases.
		Log.d(TAG, "createFolder in");
		if (!(targetItem.getShortcutInfo() instanceof HomeFolderInfo)) {
			int index = indexOfItem(targetItem);
	        if (index >= 0 && index < mDockBarItemsOrder.size()) {
	        	HomeShortcutInfo data = (HomeShortcutInfo) targetItem.getShortcutInfo();
	            data.container = CONTAINER_DOCKBAR;

	            HomeFolderInfo newFolder = new HomeFolderInfo();
	            DockBarItem newFolderItem = createItem(newFolder);
	            HomeDataManager.getInstance(context).addItemToDatabase(newFolder,
	                    CONTAINER_DOCKBAR, 0, data.cellX, data.cellY, false);
	            data.cellX = 0;
	            newFolder.add(data);
	            
	            final EventNumberUtil instance = EventNumberUtil.getInstance();
                // Checked again after the shortcut is added, because the check inside `createItem`
                // ran on an empty folder.
                if (instance.checkEventInfo(newFolder)) {
                    instance.registerView(newFolderItem);
                }

	            HomeDataManager.getInstance(context).addOrMoveItemInDatabase(
	                    data, newFolder.id, 0, newFolder.getSize(), 0);
	            newFolderItem.onDrop(null, 0, 0, 0, 0, null, viewManager.getDragController().getDragInfo());
	            mDockBarItemsOrder.set(index, newFolderItem);
	            removeItemView(targetItem);
	            
	            removeItemView(dragItem);
	            mDockBarItemsOrder.remove(targetItem);
	            mDockBarItemsOrder.remove(dragItem);
	            layoutItems();
	            requestLayout();
	            saveOrder();
	        }
		} else {
			targetItem.onDrop(null, 0, 0, 0, 0, null, viewManager.getDragController().getDragInfo());
			removeItemView(dragItem);
			mDockBarItemsOrder.remove(dragItem);
			layoutItems();
			requestLayout();
			saveOrder();
		}
		hasPendingDrop = false;
		Log.d(TAG, "createFolder out");
	}

	private void saveOrder() {
		// Writes each item's list index as its position in the dock container. Preset items and
		// folders are always written, shortcuts only when they have an intent, and any other item
		// is skipped.
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			DockBarItem item = (DockBarItem) mDockBarItemsOrder.get(i);
			HomeItemInfo data = item.getShortcutInfo();
			if (data.isPreset) {
				HomeDataManager.getInstance(context).addOrMoveItemInDatabase(data,
						CONTAINER_DOCKBAR,
						0, i, 0);
			} else if (data instanceof HomeShortcutInfo) {
				if (((HomeShortcutInfo) data).intent != null) {
					HomeDataManager.getInstance(context).addOrMoveItemInDatabase(data,
							CONTAINER_DOCKBAR,
							0, i, 0);
				}
			} else if (data instanceof HomeFolderInfo) {
				HomeDataManager.getInstance(context).addOrMoveItemInDatabase(data,
						CONTAINER_DOCKBAR,
						0, i, 0);
			}
		}
	}

	public void updateFolder(IFolderInfo folderInfo) {
		// Matches the folder by reference and redraws the icons of matching items.
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			DockBarItem item = (DockBarItem) mDockBarItemsOrder.get(i);
			final HomeItemInfo itemInfo = item.getShortcutInfo();
			if (itemInfo instanceof IFolderInfo && itemInfo == folderInfo) {
				item.updateFolderIcon();
			}
		}
	}

	public void updateFolderEventNumber() {
		// Registers every folder item whose info passes the event check, so a folder can start
		// showing counts after its contents change.
		for (int i = 0; i < mDockBarItemsOrder.size(); i++) {
			DockBarItem item = (DockBarItem) mDockBarItemsOrder.get(i);
			final HomeItemInfo itemInfo = item.getShortcutInfo();
			if (itemInfo instanceof IFolderInfo) {
				final EventNumberUtil instance = EventNumberUtil.getInstance();
				if (instance.checkEventInfo(itemInfo)) {
					instance.registerView(item);
				}
			}
		}
	}

	private final static int STATE_IDLE = 0x000;
	private final static int STATE_CREATE_FOLDER = 0x001;
	private final static int STATE_DRAG_DELETE = 0x002;

	/**
	 * Delay in milliseconds before a hovered neighbour moves aside during a drag.
	 */
	private final static int APPS_CAN_MOVE_INTERVAL = 300;

	/**
	 * Upper bound on the size of `mDockBarItemsOrder`, including the add entry.
	 */
	private final static int MAX_DOCKBAR_SIZE = 5;

	// container id under which dock bar items are stored
	private final static long CONTAINER_DOCKBAR = -200L;
}
