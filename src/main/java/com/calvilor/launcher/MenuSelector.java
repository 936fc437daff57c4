/*
 * Shows menu items as a single-row CellLayout inside a horizontal scroll view and turns taps and
 * long-presses on them into workspace actions. Tapping a widget item, or any call to
 * autoDropVacant, runs a whole drag in one go: it starts a shared drag on the workspace, checks
 * that the workspace accepts it, sends enter and over events, then drops at this view's own
 * centre. Other menu items go to the menu controller on click. Each layout change of the grid
 * makes the scroll view split its pages again.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.calvilor.launcher.menu.Menu;
import com.calvilor.launcher.menu.WidgetMenuItem;
import com.calvilor.launcher.widget.BaiduWidgetInfo;

import java.util.ArrayList;

public class MenuSelector extends BaseSelector implements View.OnLayoutChangeListener {
    private BaseSelectorHorizontalScrollView scrollView;
    private final LayoutInflater inflater;
    private int cellWidth;
    private int cellHeight;
    private int itemCountPerPage;
    /**
     * The content grid is gridColumns by gridRows; onFinishInflate passes these sizes to mContent.
     */
    private int gridColumns = 127;
    private int gridRows = 1;
    private int gridCapacity;
    protected CellLayout mContent;

    @Override
    public boolean acceptDrop(DropTarget$DragObject arg0) {
        // Nothing dropped onto the menu strip is accepted.
        return false;
    }

      public MenuSelector(Context context, AttributeSet attrs)
      {
          super(context, attrs);
          inflater = LayoutInflater.from(context);
          // The context must be the Launcher activity, or this cast throws.
          mLauncher = (Launcher)context;
          // Computed once from the defaults: 127 columns times 1 row gives 127 cells.
          gridCapacity = gridColumns * gridRows;
      }

      /**
       * Returns true once the item has been dropped on the workspace. Returns false if the tag is
       * neither kind, or if the workspace or the page refuses the item; when a drag has already
       * begun, it is cancelled first.
       */
      @Override
      public synchronized boolean autoDropVacant(View selectedItem) {
          Object tag = selectedItem.getTag(R.id.item_tag_id_menu);
          if(tag instanceof ShortcutItemInfo){
              ShortcutItemInfo item = (ShortcutItemInfo)tag;
              mLauncher.getWorkspace().onDragStartedWithItem(selectedItem);
              mLauncher.getWorkspace().beginDragShared(selectedItem,this,DragController.DRAG_ACTION_TO_OR_FROM_PREVIEW);
              DropTarget$DragObject obj = mDragController.getDragObject();
              // Marks the drag as automatic. Turning mDropEnable off makes isDropEnabled false, so
              // this selector is not offered the drop.
              obj.autoDropVacant = true;
              mDropEnable = false;
              mCurrentDragInfo = item;
              // mEmptyCell carries the item's span; for example, a 2 by 1 shortcut stores 2 and 1.
              mEmptyCell[0] = item.spanX;
              mEmptyCell[1] = item.spanY;
              // If the workspace refuses, the drag that has just begun must be cancelled before
              // returning.
              boolean msleep = mLauncher.getWorkspace().acceptDrop(obj);
              if(!msleep){
                  mDragController.cancelDrag();
                  return false;
              }
              mCurrentDragView = selectedItem;
              // Enter and over are sent by hand because no pointer moves; they let the workspace
              // settle its target before the drop.
              mLauncher.getWorkspace().onDragEnter(obj);
              mLauncher.getWorkspace().onDragOver(obj);
              Rect r = new Rect();
              getHitRectRelativeToDragLayer(r);
              // Dropping at the centre of this view's rectangle, in drag-layer coordinates,
              // completes the simulated gesture, and endDrag then finishes the drag.
              mDragController.drop(r.centerX(), r.centerY());
              mDragController.endDrag();
          }
          else if(tag instanceof WidgetMenuItem){
              WidgetMenuItem widgetMenuItem = (WidgetMenuItem)tag;
              BaiduWidgetInfo bwi2 = widgetMenuItem.getWidgetInfo();
              // The view's default tag is replaced by a launcher-side widget info that wraps the
              // menu's one, and that object becomes mCurrentDragInfo.
              LauncherBaiduWidgetInfo bwi3 = new LauncherBaiduWidgetInfo(bwi2.widgetID);
              bwi3.setBwi(bwi2);
              selectedItem.setTag(bwi3);
              mLauncher.getWorkspace().onDragStartedWithItem(selectedItem);
              mLauncher.getWorkspace().beginDragShared(selectedItem, this,DragController.DRAG_ACTION_TO_OR_FROM_PREVIEW);
              DropTarget$DragObject obj = mDragController.getDragObject();
              obj.autoDropVacant = true;
              mDropEnable = false;
              mCurrentDragInfo = bwi3;
              mEmptyCell[0] = bwi2.spanX;
              mEmptyCell[1] = bwi2.spanY;
              // Scratch output for findCellForSpan; only the found or not-found result is used.
              int[] e = new int[2];
              if(!mLauncher.getWorkspace().acceptDrop(obj)){
                 mDragController.cancelDrag();
                 return false;
              }
              // check that the current drop layout has room for the widget
              CellLayout layout = mLauncher.getWorkspace().getCurrentDropLayout();
              if(!layout.findCellForSpan(e,bwi2.spanX,bwi2.spanY)){
                 mDragController.cancelDrag();
                 mLauncher.showOutOfSpaceMessage(false);
                 return false;
              }
              mCurrentDragView = selectedItem;
              mLauncher.getWorkspace().onDragEnter(obj);
              mLauncher.getWorkspace().onDragOver(obj);
              Rect r = new Rect();
              getHitRectRelativeToDragLayer(r);
              mDragController.drop(r.centerX(), r.centerY());
              mDragController.endDrag();
              // set to visible
              setVisibility(VISIBLE);
        } else {
             // Tags that are neither a shortcut nor a widget start no drag.
             return false;
        }
          return true;
      }

      protected View createAndAddMenuItem(Menu menu)
      {
            View item = menu.createView(mLauncher, inflater, this);
            // This selector handles both the click and the long-click of each item it creates.
            item.setOnClickListener(this);
            item.setOnLongClickListener(this);
            return item;
      }

      public BaseSelectorHorizontalScrollView getScrollView()
      {
             return scrollView;
      }


      @Override
      public boolean isDropEnabled() {
            // Drops count only while mDropEnable is set and the strip is shown.
            return mDropEnable && getVisibility() == VISIBLE;
      }


      @Override
      public void onClick(View view)
      {
                 // The tag under the menu key is cast to Menu, so it must be a Menu or null.
                 // Widget items are placed automatically; everything else goes to the menu
                 // controller.
                 if(((Menu)view.getTag(R.id.item_tag_id_menu)) instanceof WidgetMenuItem){
                     autoDropVacant(view);
                 } else {
                    mLauncher.getMenuController().onClick((Menu) view.getTag(R.id.item_tag_id_menu));
                 }
      }

      @Override
      public void onDragEnter(DropTarget$DragObject arg0) {
      }

      @Override
      public void onDragExit(DropTarget$DragObject arg0) {
      }

      @Override
      public void onDragOver(DropTarget$DragObject arg0) {
      }

      @Override
      public void onDrop(DropTarget$DragObject arg0) {
            // The floating drag view is taken off the drag layer once it has been dropped here.
            mLauncher.getDragLayer().removeView(arg0.dragView);
      }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContent = (CellLayout)findViewById(R.id.layout_content);
        scrollView = (BaseSelectorHorizontalScrollView)findViewById(R.id.menu_scroll_view);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        itemCountPerPage = (int) grid.numColumns;
        scrollView.setItemCountPerPage(itemCountPerPage);
        // Example: 1080 px of available width, no side padding and 4 columns give 270 px per cell,
        // so one page shows exactly numColumns items.
        cellWidth = (grid.availableWidthPx - getPaddingLeft() - getPaddingRight()) / itemCountPerPage;
        // Cell height includes this view's own vertical padding.
        cellHeight = grid.cellHeightPx + getPaddingTop() + getPaddingBottom();
        mContent.setCellDimensions(cellWidth, cellHeight);
        mContent.setGridSize(gridColumns, gridRows);
        // With splitting off, a multi-touch gesture is not divided among several item views.
        mContent.getShortcutsAndWidgets().setMotionEventSplittingEnabled(false);
        mContent.setInvertIfRtl(true);
        mAutoScrollHelper = new BaseSelectorAutoScrollHelper(scrollView);
        // Every layout change of the grid triggers onLayoutChange, which re-splits the scroll
        // pages.
        mContent.addOnLayoutChangeListener(this);
	}

	@Override
	public void onLayoutChange(View arg0, int arg1, int arg2, int arg3,
			int arg4, int arg5, int arg6, int arg7, int arg8) {
        scrollView.splitPage();
	}

	@Override
	protected void arrangeChildren(ArrayList arg0) {
		
	}

	/**
	 * Starts a drag by hand for widget items only. The long-click is consumed in every case except
	 * a widget pressed outside touch mode; there, false is returned after the tag has already been
	 * swapped.
	 */
	@Override
	public boolean onLongClick(View v) {
        Object tag = v.getTag(R.id.item_tag_id_menu);
        if (tag instanceof WidgetMenuItem) {
            tag = v.getTag(R.id.item_tag_id_menu);
            if (tag instanceof WidgetMenuItem) {
                WidgetMenuItem widgetMenuItem = (WidgetMenuItem)tag;
                BaiduWidgetInfo bwi = widgetMenuItem.getWidgetInfo();
                LauncherBaiduWidgetInfo bwi2 = new LauncherBaiduWidgetInfo(bwi.widgetID);
                bwi2.setBwi(bwi);
                v.setTag(bwi2);
                // Return early if this is not initiated from a touch
                if (!v.isInTouchMode()) {
                    return false;
                }
                mLauncher.getLauncherClings().dismissFolderCling(null);
                mLauncher.getWorkspace().onDragStartedWithItem(v);
                // Unlike autoDropVacant, this drag has no drop action and stays with the user's
                // finger, and mDropEnable is left unchanged.
                mLauncher.getWorkspace().beginDragShared(v,this);
                mCurrentDragInfo = bwi2;
                mEmptyCell[0] = bwi.spanX;
                mEmptyCell[1] = bwi.spanY;
                mCurrentDragView = v;
            }
        }
		return true;
	}

    @Override
    protected void updateItemLocationsInDatabaseBatch() {
    }

}
