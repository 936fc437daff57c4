/*
 * Contract for an on-screen view that stands for a folder, as FolderIcon does: it takes drops,
 * toggles and clears a highlight, and refreshes its icon, title and event counts.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;

import java.util.ArrayList;

public abstract interface FolderHolder
{
  public abstract void cancelFolderHighlight();

  public abstract void checkForRemoveFolder();

  /**
   * These geometry and tag methods share View's signatures, so any View subclass meets them
   * without extra code.
   */
  public abstract int getBottom();

  public abstract int getHeight();

  public abstract int getLeft();

  public abstract void getLocationOnScreen(int[] paramArrayOfInt);

  public abstract Object getTag();

  public abstract int getWidth();

  public abstract void onDrop(DragSource paramDragSource, int paramInt1, int paramInt2, int paramInt3, int paramInt4, DragView paramDragView, Object paramObject);

  public abstract void removeOpenFolderCallbacks();

  public abstract void setText(CharSequence paramCharSequence);

  public abstract void updateFolderEventNumber(ArrayList paramArrayList);

  public abstract void updateFolderIcon();
}
