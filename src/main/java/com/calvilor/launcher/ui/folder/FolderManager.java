/*
 * Tracks the one open user folder: openFolder inflates a UserFolder, binds it to the tapped holder
 * and its folder info, attaches it to the folder layer and registers it as a drop target, while
 * closeFolder undoes these steps and clears the references. The folderView, folderHolder and
 * keepBackground fields carry state from an open to its close. Whether a folder is open is judged
 * from the layer's visibility, not from those fields. The overloads taking a Launcher hand the
 * work to runnables posted to a Handler on ICS and above, and otherwise let Choreographer play the
 * transition without animation.
 */
package com.calvilor.launcher.ui.folder;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.ui.animation.Choreographer;
import com.calvilor.launcher.ui.dragdrop.DragController;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.EventNumberUtil;

/**
 * @Description: manage user folder open and close status
 */

public class FolderManager {

    FolderLayer folderLayer;
    Folder folderView;
    /**
     * Holder that opened the current folder; its tag is the folder's info, and it is asked to
     * redraw its icon when the folder closes.
     */
    FolderHolder folderHolder;
    /**
     * Passed to the layer's close animation; reset to false at every non-wobble open and after
     * every close that uses it.
     */
    private boolean keepBackground;
    private IFolderInfo backupFolderInfo;

    public FolderManager(FolderLayer layer) {
       folderLayer = layer;
    }

    public void backupFolder(IFolderInfo info){
        this.backupFolderInfo = info;
    }

    public void cancelFolderHighlight() {
        if (folderHolder != null) {
            folderHolder.cancelFolderHighlight();
        }
    }

    /**
     * With a folder bound, this marks its info closed, drops it as a drop target, finishes any
     * title edit, runs the close animation and unbinds everything.
     */
    public void closeFolder(DragController dragController, boolean animate, boolean wobble) {
        if (folderView != null && null != folderHolder) {
            // UserFolder.onDropCompleted checks isOpened and unbinds itself, so a drag that ends
            // after this close still tidies up.
            folderView.getInfo().setOpen(false);
            if (folderView instanceof DropTarget) {
                dragController.removeDropTarget((DropTarget) folderView);
            }
            if (folderView.isEditingName()) {
                folderView.doneEditTitle(animate);
            }
            folderLayer.setBackgroundDrawable(null);
            folderLayer.startFolderCloseAnim(wobble, keepBackground);
            // The icon is refreshed while folderHolder is still set, because refreshFolderIcon
            // does nothing once it is null.
            refreshFolderIcon();
            EventNumberUtil eventNumberUtil = EventNumberUtil.getInstance();
            eventNumberUtil.unregisterFolderViews();
            eventNumberUtil.onChange(false);
            // The holder's tag is cast to BaseItemInfo here, so it must be both an IFolderInfo and
            // a BaseItemInfo.
            if(eventNumberUtil.checkEventInfo((BaseItemInfo) (IFolderInfo) folderHolder.getTag())){
                eventNumberUtil.unregisterView((View) folderHolder);
            }
            folderView.unbind();
            folderLayer.unbindFolder();
            // Clearing both references sends any later closeFolder call into the branches below.
            folderView = null;
            folderHolder = null;
            keepBackground = false;
        }else if(keepBackground){
            folderLayer.startFolderCloseAnim(wobble,keepBackground);
            keepBackground = false;
        }else{
            folderLayer.setVisibility(View.GONE);
            folderLayer.clearBackground();
        }
    }

    /**
     * The real close runs in a CloseFolderRunnable handed to the transition: on ICS and above it
     * is posted inside an OpenFolderRunnable with the target coordinates, otherwise Choreographer
     * plays the transition without animation, given false where the open path gives true.
     */
    public void closeFolder(ViewManager vm,Launcher launcher,DragController dragController, boolean animate, boolean UseWobble, int[] targetCoordinates){
        CloseFolderRunnable runnable = new CloseFolderRunnable(this, dragController, animate, UseWobble);
        if (LauncherApplication.isAboveICS()) {
            Handler h = new Handler();
            h.post(new OpenFolderRunnable(this, vm, launcher, targetCoordinates, runnable));
        } else {
            Choreographer.playOpenFolderWithoutAnim(vm, launcher, folderLayer, runnable,
                    false);
        }
    }

    public IFolderInfo getBackupFolder(){
        return backupFolderInfo;
    }

    /**
     * @return the open folder, or null if none are open
     */
    public Folder getOpenFolder() {
        // Returns the folder the layer holds while the layer is visible, which is read from the
        // layer rather than from folderView.
        return isFolderOpened() ? folderLayer.getFolder() : null;
    }

    /**
     * The Launcher overload of openFolder sets the layer VISIBLE; closeFolder sets it GONE only
     * when no folder is bound and keepBackground is false.
     */
    public boolean isFolderOpened(){
        return folderLayer.getVisibility() == View.VISIBLE;
    }

    public void openFolder(Launcher launcher,final FolderHolder container, ViewManager vm, final boolean UseWobble, final int[] targetCoordinates,long startTime) {
        // The folder is built and bound first, then the layer is shown and the start time recorded
        // before the transition is posted or played.
        openFolder(container, vm, UseWobble);
        folderLayer.setVisibility(View.VISIBLE);
        folderLayer.setStartTime(startTime);
        if (LauncherApplication.isAboveICS()) {
            Handler h = new Handler();
            h.post(new OpenFolderWithHolderRunnable(this,vm, launcher, container, targetCoordinates));
        } else {
            Choreographer.playOpenFolderWithoutAnim(vm, launcher, folderLayer, null, true);
        }
    }

    public void openFolder(FolderHolder container, ViewManager vm, boolean useWobble) {
        keepBackground = false;
        // With useWobble set only the layer's open animation runs; no folder is built or
        // registered and folderHolder keeps its old value.
        if(useWobble){
            folderLayer.startFolderOpenAnim(true);
        }else{
            DragController dragController = vm.getDragController();
            IFolderInfo folder = (IFolderInfo) container.getTag();
            this.folderHolder = container;
            // A folder the layer still holds is detached and unbound first; a failed removeView is
            // only logged so the new folder can still open.
            if (folderLayer.getFolder() != null) {
                Folder oldOpen = folderLayer.getFolder();
                if (oldOpen != null) {
                    try {
                        ViewGroup parent = (ViewGroup) oldOpen.getParent();
                        parent.removeView(oldOpen);
                    }catch (Exception e){
                        Log.w(getClass().getSimpleName(),"removeView fail for wrong parent tree");
                    }
                    folderLayer.unbindFolder();
                }
            }
            UserFolder folderPaned = UserFolder.fromXml(folderLayer.getContext());
            folderPaned.setDragController(dragController);
            folderPaned.bind(container, folder);
            // Marked open before onOpen, matching the setOpen(false) done at close.
            folder.setOpen(true);
            folderView = folderPaned;
            if (folderView.getParent() == null) {
                // The last argument is true only when no drag is under way.
                folderLayer.bindFolder(folderView,container,!dragController.isDragging());
            }
            folderLayer.startFolderOpenAnim(false);
            if (folderView instanceof DropTarget) {
                // Index 0 puts the folder at the front of the controller's drop target list.
                dragController.insertDropTarget(0, (DropTarget) folderView);
            }
            folderView.onOpen(false);
            dragController.removeScrollCallbacks();
        }
    }

    public void refreshFolderIcon() {
        if (null != folderHolder) {
            folderHolder.updateFolderIcon();
        }
    }

    public void setKeepBackground(boolean keepBackground) {
        this.keepBackground = keepBackground;
    }
}
