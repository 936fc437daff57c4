/*
 * A folder view that takes drops and reorders its grid while an item is dragged over it.
 * onDragEnter turns the dragged object into an item info kept as mDragItem; onDragOver tracks the
 * pointer and schedules layoutShortcuts, which slides neighbouring views one slot and moves
 * mDragItem to the slot under the pointer in the adapter. onDrop and onDropCompleted then clear
 * the slides, add or remove the item, store item positions through saveShortcutPositions and
 * refresh the folder icon. The folder info's item type picks the model: 2 uses home shortcut items
 * and HomeDataManager, 11 uses list items and AppsDataManager.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.applistview.AppsCustomizePagedView;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.editview.ScreenSnapshot;
import com.calvilor.launcher.ui.homeview.DockBar;
import com.calvilor.launcher.ui.logic.ViewManager;

import java.util.ArrayList;

/**
 * @Description: implementation of {@link Folder}, used for create new folder
 *               base on user data {@link UserFolder}
 */

public class UserFolder extends Folder implements DropTarget {

    /**
     * Adapter position the dragged item holds now, or -1 when unset; startDrag seeds it and onDrop
     * and onDropCompleted reset it.
     */
    private int dropPosition = -1;
    /**
     * Offset-shifted pointer position of the last move that scheduled a relayout; layoutShortcuts
     * hit-tests it.
     */
    private int lastDragX;
    private int lastDragY;
    /**
     * Shift from the drag point to the first cell's centre, recomputed in onDragOver while either
     * offset is still zero.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Created once and reposted by onDragOver; onDragExit removes it if pending.
     */
    private LayoutShortcutsRunnable hoverRunnable;

    public UserFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For type 2 a ListAppInfo is wrapped in a new HomeShortcutInfo and anything else is cast,
     * giving null if the cast fails; type 11 casts straight to BaseItemInfo, and any other type
     * gives null.
     */
    private BaseItemInfo toItemInfo(Object dragInfo) {
        int type = mInfo.getItemType();
        BaseItemInfo info = null;
        if(type == 2){
            if(dragInfo instanceof ListAppInfo){
                info = new HomeShortcutInfo((ListAppInfo)dragInfo);
            }else{
                try{
                    info = (HomeShortcutInfo) dragInfo;
                }catch (ClassCastException e){
                    info = null;
                }
            }
            if (null != info) {
                ((HomeShortcutInfo) info).getIcon(mContext);
            }
        }else if(type == 11){
            info = (BaseItemInfo) dragInfo;
        }
        return info;
    }

    /**
     * Slides a view from its own screen position to another's over 200 ms, e.g. from (100, 40) to
     * (180, 40) is 80 px right; fillAfter keeps it drawn there until onDrop clears the animation.
     */
    private void animateShortcut(View view, int[] coordinates,int[] coordinates2,Animation.AnimationListener animationListener){
        IdentityInterpolator interpolator = new IdentityInterpolator(this);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, coordinates2[0] - coordinates[0], 0, coordinates2[1] - coordinates[1]);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setAnimationListener(animationListener);
        view.startAnimation(translateAnimation);
    }

    /**
     * Same slide with a NotifyAdapterOnAnimEnd listener built from the adapter; layoutShortcuts
     * uses it only for the last view moved in a pass.
     */
    private void animateShortcutWithAdapter(View view, int[] coordinates,int[] coordinates2,FolderAdapter adapter){
        animateShortcut(view,coordinates,coordinates2,new NotifyAdapterOnAnimEnd(this, adapter));
    }

    /**
     * Inflated with no parent, so the caller must attach it; FolderManager does this through the
     * folder layer.
     */
    public static UserFolder fromXml(Context context) {
        final UserFolder folder = (UserFolder) LayoutInflater.from(context).inflate(
                R.layout.user_folder, null);
        folder.setBackgroundResource(R.drawable.list_selector_background);
        return folder;
    }

    /**
     * Accepts only item types 0, 1 and 10, the same set onDragOver reacts to; dragInfo must be a
     * BaseItemInfo for the cast.
     */
    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
                              DragView dragView, Object dragInfo) {
        int type = ((BaseItemInfo) dragInfo).itemType;
        switch (type) {
            case 10:
            case 0:
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * The adapter is built on the list returned by the folder info's getAll.
     */
    @Override
    public void bind(FolderHolder container, IFolderInfo folder) {
        super.bind(container, folder);
        ArrayList items = folder.getAll();
        setContentAdapter(new FolderAdapter(mContext,items));
    }

    /**
     * No drop location is estimated; every call returns null.
     */
    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
                                     DragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * lastAvailablePos is the count minus 2, and the visible range and target are clamped to it,
     * so the last adapter position never receives the item; with 6 entries positions 0 to 4 can,
     * and with fewer than 2 entries nothing happens.
     */
    public void layoutShortcuts() {
        int lastAvailablePos = mContent.getCount() - 2;
        if (lastAvailablePos >= 0) {
            FolderAdapter adapter = (FolderAdapter) mContent.getAdapter();
            int firstVisibleIndex = mContent.getFirstVisiblePosition();
            int lastVisibleIndex = mContent.getLastVisiblePosition();
            if (firstVisibleIndex > lastAvailablePos) {
                firstVisibleIndex = lastAvailablePos;
            }
            if (lastVisibleIndex > lastAvailablePos) {
                lastVisibleIndex = lastAvailablePos;
            }
            // A point that misses every child falls back to the last visible slot.
            int expectedDropPosition = mContent.pointToPosition(lastDragX, lastDragY);
            if (expectedDropPosition == -1) {
                expectedDropPosition = lastVisibleIndex;
            }
            if (expectedDropPosition > lastAvailablePos) {
                expectedDropPosition = lastAvailablePos;
            }
            // On the first pass with no slot set, the target becomes the current slot, so nothing
            // moves until the pointer reaches another one.
            if (dropPosition == -1) {
                dropPosition = expectedDropPosition;
            }
            if (expectedDropPosition != dropPosition && expectedDropPosition >= 0) {
                // Here dropPosition is never -1, since it was set just above whenever it was, so
                // oldPos equals dropPosition.
                int oldPos = dropPosition != -1 ? dropPosition : lastVisibleIndex;
                // Moving forward, each view after oldPos up to the target slides back one slot:
                // from 2 to 5 the views at 3, 4 and 5 go to the places of 2, 3 and 4, and only the
                // last gets the adapter listener.
                if (oldPos < expectedDropPosition) {
                    for (int i = oldPos; i < expectedDropPosition; i++) {
                        View child = mContent.getChildAt(i + 1 - firstVisibleIndex);
                        if (null != child) {
                            int[] coordinates = new int[2];
                            child.getLocationOnScreen(coordinates);
                            int[] coordinates2 = new int[2];
                            View targetView = mContent.getChildAt(i - firstVisibleIndex);
                            if(null != targetView){
                                targetView.getLocationOnScreen(coordinates2);
                                if(i == (expectedDropPosition - 1)){
                                    animateShortcutWithAdapter(child,coordinates,coordinates2,adapter);
                                }else{
                                    animateShortcut(child,coordinates,coordinates2,null);
                                }
                            }
                        }
                    }
                } else if (oldPos > expectedDropPosition) {
                    // Moving back mirrors this: from 5 to 2 the views at 4, 3 and 2 slide to the
                    // places of 5, 4 and 3.
                    for (int i = oldPos; i > expectedDropPosition; i--) {
                        View child = mContent.getChildAt(i - 1 - firstVisibleIndex);
                        if (null != child) {
                            int[] coordinates = new int[2];
                            child.getLocationOnScreen(coordinates);
                            int[] coordinates2 = new int[2];
                            View targetView = mContent.getChildAt(i - firstVisibleIndex);
                            if(null != targetView){
                                targetView.getLocationOnScreen(coordinates2);
                                if(i == (expectedDropPosition + 1)){
                                    animateShortcutWithAdapter(child,coordinates,coordinates2,adapter);
                                }else{
                                    animateShortcut(child,coordinates,coordinates2,null);
                                }
                            }
                        }
                    }
                }
                // With notification off, the remove and insert change only the data; the grid
                // catches up on the next notifyDataSetChanged, as onDrop and saveShortcutPositions
                // call it.
                adapter.setNotifyOnChange(false);
                if (adapter.getPosition(mDragItem) != -1) {
                    adapter.remove(mDragItem);
                }
                adapter.insert(mDragItem, expectedDropPosition);
                // The item takes this folder's id as its container as soon as it holds a slot,
                // before any drop.
                mDragItem.container = mInfo.getID();
                dropPosition = expectedDropPosition;
            }
            ((Launcher)mContext).getViewManager().getDragController().setOriginalView(mContent.getChildAt(dropPosition));
        }
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * An object the folder type cannot convert leaves mDragItem as it was.
     */
    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
                            DragView dragView, Object dragInfo) {
        BaseItemInfo itemInfo = toItemInfo(dragInfo);
        if(null != itemInfo){
            itemInfo.isDragging = true;
            mDragItem = itemInfo;
        }
    }

    /**
     * Cancels a pending relayout; unless dragInfo is Boolean.TRUE the item is removed from the
     * folder info and a home item gets container -100.
     */
    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        if (hoverRunnable != null) {
            removeCallbacks(hoverRunnable);
        }
        if(!(dragInfo instanceof Boolean) || !Boolean.TRUE.equals(dragInfo)){
            mInfo.remove(mDragItem);
            if (mDragItem instanceof HomeItemInfo) {
                mDragItem.container = -100L;
            }
        }
        // mDragItem can still be null when no enter produced an item.
        if(null != mDragItem){
            mDragItem.isDragging = false;
        }
    }

    /**
     * Only item types 0, 1 and 10 are tracked, matching acceptDrop.
     */
    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
                           DragView dragView, Object dragInfo) {
        int type = ((BaseItemInfo) dragInfo).itemType;
        boolean rightType = false;
        switch (type) {
            case 10:
            case 0:
            case 1:
                rightType = true;
                break;
        }
        if (rightType) {
            // The offsets are half the cell size minus the grid's left and top within its parent:
            // a 120 by 140 cell in a grid at (10, 20) gives 50 and 50.
            if (offsetX == 0 || offsetY == 0) {
                int firstVisibleIndex = mContent.getFirstVisiblePosition();
                View firstView = mContent.getChildAt(firstVisibleIndex);
                if(null != firstView){
                    Rect rect = new Rect();
                    mContent.getHitRect(rect);
                    offsetX = firstView.getWidth()/2 - rect.left ;
                    offsetY = firstView.getHeight()/2 - rect.top ;
                }
            }
            int dragX = x - xOffset + offsetX;
            int dragY = y - yOffset + offsetY;
            // Moves under 5 px on both axes are ignored; a larger one reposts the relayout 200 ms
            // ahead, so layoutShortcuts runs only once the pointer rests that long.
            if (Math.abs(dragX - lastDragX) >= 5 || Math.abs(dragY - lastDragY) >= 5) {
                lastDragX = dragX;
                lastDragY = dragY;
                if (hoverRunnable == null) {
                    hoverRunnable = new LayoutShortcutsRunnable(this);
                }
                removeCallbacks(hoverRunnable);
                postDelayed(hoverRunnable, 200);
            }
        }
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView,
                       Object dragInfo) {

        // Clears the slides, whose fillAfter left views drawn at their targets; the loop covers
        // every child except the last.
        for(int i = 0, c = mContent.getChildCount() - 1; i < c;i++) {
            mContent.getChildAt(i).clearAnimation();
        }
        // Reset so the next drag starts with no stale slot.
        dropPosition = -1;
        BaseItemInfo itemInfo = toItemInfo(dragInfo);
        if(null != itemInfo){
            itemInfo.isDragging = false;
            FolderAdapter adapter = (FolderAdapter) mContent.getAdapter();
            // An item not yet in the adapter is appended and stored at the end: for type 2 with 4
            // real items after the add it is index 3, and for type 11 the folder's getSize value.
            if (adapter.getPosition(itemInfo) == -1) {
                adapter.add(itemInfo);
                int type = mInfo.getItemType();
                if(type == 2){
                    HomeDataManager.getInstance(mContext).addOrMoveItemInDatabase((HomeItemInfo) itemInfo, mInfo.getID(),
                            0, adapter.getRealCount() - 1, 0);
                }else if(type == 11){
                    AppsDataManager.getInstance(mContext).addOrMoveItemInDatabase((ListItemInfo)itemInfo,mInfo.getID(),mInfo.getSize());
                }
            }
            // All positions are then rewritten, so the order left by layoutShortcuts is what gets
            // stored.
            saveShortcutPositions();
            adapter.notifyDataSetChanged();
            // Turns back on the notification layoutShortcuts turned off.
            adapter.setNotifyOnChange(true);
            ViewManager vm = ((Launcher)mContext).getViewManager();
            vm.refreshFolderIcon();
            vm.cancelFolderHighlight();
        }
    }

    /**
     * locationId becomes the id of the folder that took the item, or stays -1 when the target
     * gives none.
     */
    @Override
    public void onDropCompleted(View target, boolean success) {
        dropPosition = -1;
        mDragItem.isDragging = false;
        FolderAdapter adapter = (FolderAdapter) mContent.getAdapter();
        if (success) {
            long locationId = -1;
            if (target instanceof UserFolder) {
                locationId = ((UserFolder) target).getInfo().getID();
            }else if(target instanceof FolderLayer) {
                locationId = ((UserFolder) ((FolderLayer) target).getFolder()).getInfo().getID();
            }else if (target instanceof FolderHolder) {
                if(target.getTag() instanceof IFolderInfo){
                    locationId = ((IFolderInfo) target.getTag()).getID();
                }
            } else if (target instanceof AppsCustomizePagedView || target instanceof ScreenSnapshot) {
                // Unless the item's container is -1000, the item stays here: locationId is this
                // folder's id and the item is put back if the adapter lost it.
                if (mDragItem.container != -1000L) {
                    locationId = mInfo.getID();
                    if (!adapter.contain(mDragItem)) {
                        mDragItem.container = mInfo.getID();
                        adapter.add(mDragItem);
                    }
                    mFolderIcon.updateFolderIcon();
                }
            }else if (target instanceof DockBar) {
                // A DockBar target returns at once, skipping the save, adapter reset, icon check
                // and unbind below.
                return;
            }
            // Any other non-null target with a different or unknown id takes the item out of both
            // the adapter and the folder info.
            if (null != target && locationId != mInfo.getID()) {
                adapter.remove(mDragItem);
                mInfo.remove(mDragItem);
            }
        } else {
            // A failed drop puts the item back under this folder if the adapter no longer has it.
            if (!adapter.contain(mDragItem)) {
                mDragItem.container = mInfo.getID();
                adapter.add(mDragItem);
            }
            mFolderIcon.updateFolderIcon();
        }
        saveShortcutPositions();
        // Undoes the hiding startDrag turned on.
        adapter.hideEmptySlots = false;
        adapter.setNotifyOnChange(true);
        adapter.hideEmptySlots = false;
        adapter.notifyDataSetChanged();
        mFolderIcon.checkForRemoveFolder();
        mIsDragging = false;
        // If the folder was closed during the drag, it unbinds itself now.
        if(!mInfo.isOpened()){
            unbind();
        }
    }

    @Override
    public void onFlingToDelete(DragSource source, Object dragInfo, int x, int y, PointF vec) {
        // Do nothing
    }

    /**
     * Writes each real item's index as its position with this folder as container, home items
     * through HomeDataManager and list items through AppsDataManager; the loop stops at the first
     * getItem that throws.
     */
    public void saveShortcutPositions() {
        FolderAdapter adapter = (FolderAdapter) mContent.getAdapter();
        int realCount = adapter.getRealCount();
        for (int i = 0; i < realCount; i++) {
            BaseItemInfo itemInfo;
            try {
                itemInfo = (BaseItemInfo) adapter.getItem(i);
            }catch (Exception e){
                break;
            }
            if(itemInfo instanceof HomeItemInfo){
                HomeDataManager.getInstance(mContext).addOrMoveItemInDatabase((HomeItemInfo) itemInfo, mInfo.getID(), 0,
                        i, 0);
            }else if(itemInfo instanceof ListItemInfo){
                AppsDataManager.getInstance(mContext).addOrMoveItemInDatabase((ListItemInfo) itemInfo, mInfo.getID(), i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * mDragItem must already be set; empty slots are hidden and the item's current index becomes
     * dropPosition, so layoutShortcuts measures the first move from there.
     */
    @Override
    protected void startDrag() {
        FolderAdapter adapter = (FolderAdapter) mContent.getAdapter();
        adapter.hideEmptySlots = true;
        mDragItem.isDragging = true;
        dropPosition = adapter.getPosition(mDragItem);
        adapter.notifyDataSetChanged();
    }
}
