/*
 * Draws a folder as a bubble text icon whose picture comes from Utilities.getFolderPicture and
 * whose label is the folder's display title, and adds dropped items to that folder. fromXml or
 * setup binds an IFolderInfo, and the later highlight, drop and refresh calls read it, so one of
 * them must run first. Highlighting swaps the picture for its highlighted form, and cancelling
 * swaps it back. Each bind or drop registers the icon with EventNumberUtil when that helper
 * reports event info for the folder.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;

public class FolderIcon extends BubbleTextView implements FolderHolder
{
  private IFolderInfo folderInfo;

  public FolderIcon(Context paramContext)
  {
    super(paramContext);
  }

  public FolderIcon(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public static FolderIcon fromXml(int paramInt, Context paramContext, ViewGroup paramViewGroup, IFolderInfo paramFolderInfo)
  {
	  // The layout's root must be a FolderIcon, or the cast throws ClassCastException.
	  FolderIcon localFolderIcon = (FolderIcon)LayoutInflater.from(paramContext).inflate(paramInt, paramViewGroup, false);
	  Drawable localDrawable = Utilities.getFolderPicture(paramContext, paramFolderInfo, false);
	  localFolderIcon.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable, null, null);
	  localFolderIcon.setText(paramFolderInfo.getDisplayTitle(paramContext));
	  localFolderIcon.setTag(paramFolderInfo);
	  localFolderIcon.folderInfo = paramFolderInfo;
	  localFolderIcon.shouldDrawBlur = false;
	  // The floor background is set only when both shadows and the icon floor preference are on.
	  if ((Utilities.useShadow) && (LauncherPreferenceHelper.show_icon_floor))
		  localFolderIcon.setBackgroundResource(R.drawable.folder_icon_floor);
	  EventNumberUtil localEventNumberHelper = EventNumberUtil.getInstance();
	  if (localEventNumberHelper.checkEventInfo((BaseItemInfo)paramFolderInfo))
		  localEventNumberHelper.registerView(localFolderIcon);
	  return localFolderIcon;
  }

  public boolean acceptDrop(Object paramObject)
  {
    int i = ((BaseItemInfo)paramObject).itemType;
    // The cast throws ClassCastException for anything that is not a BaseItemInfo; only item types
    // 10, 0 and 1 are accepted.
    return (i == 10) || (i == 0) || (i == 1);
  }

  @Override
  public void cancelFolderHighlight()
  {
    super.cancelFolderHighlight();
    Drawable localDrawable = Utilities.getFolderPicture(this.mContext, this.folderInfo, false);
    setCompoundDrawablesWithIntrinsicBounds(null, localDrawable, null, null);
  }

  @Override
  public void checkForRemoveFolder()
  {
  }

  @Override
  public void drawFolderHighlight()
  {
    super.drawFolderHighlight();
    Drawable localDrawable = Utilities.getFolderPicture(this.mContext, this.folderInfo, true);
    setCompoundDrawablesWithIntrinsicBounds(null, localDrawable, null, null);
  }

  @Override
  public void onDrop(DragSource paramDragSource, int paramInt1, int paramInt2, int paramInt3, int paramInt4, DragView paramDragView, Object paramObject)
  {
    BaseItemInfo localBaseItemInfo = null;
    int i = this.folderInfo.getItemType();
    // A folder of type 2 takes a list app by wrapping it in a new HomeShortcutInfo, or takes an
    // existing HomeShortcutInfo as is; a folder of type 11 takes only a ListAppInfo. Any other
    // pairing leaves localBaseItemInfo null, so the folder, the icon and the highlight stay as
    // they were.
    if (i == 2)
    {
      HomeShortcutInfo localShortcutInfo;
      if ((paramObject instanceof ListAppInfo))
      {
        localShortcutInfo = new HomeShortcutInfo((ListAppInfo)paramObject);
        localBaseItemInfo = localShortcutInfo;
        localShortcutInfo.getIcon(this.mContext);
        // The size is read before add, so it equals the new item's index: a folder holding 4 items
        // stores the drop at position 4, the end.
        HomeDataManager.getInstance(this.mContext).addOrMoveItemInDatabase(localShortcutInfo, this.folderInfo.getID(), 0, this.folderInfo.getSize(), 0);
      }
      else if ((paramObject instanceof HomeShortcutInfo))
      {
        localShortcutInfo = (HomeShortcutInfo)paramObject;
        localBaseItemInfo = localShortcutInfo;
        localShortcutInfo.getIcon(this.mContext);
        HomeDataManager.getInstance(this.mContext).addOrMoveItemInDatabase(localShortcutInfo, this.folderInfo.getID(), 0, this.folderInfo.getSize(), 0);
      }
    }
    else if ((i == 11) && ((paramObject instanceof ListAppInfo)))
    {
      ListAppInfo localAppListInfo = (ListAppInfo)paramObject;
      AppsDataManager.getInstance(this.mContext).addOrMoveItemInDatabase(localAppListInfo, this.folderInfo.getID(), this.folderInfo.getSize());
      localBaseItemInfo = localAppListInfo;
    }
    if (localBaseItemInfo != null)
    {
      // The item is added in memory only after the database write. The icon is then re-registered
      // for badges, its picture and title are redrawn, and the highlight is dropped.
      this.folderInfo.add(localBaseItemInfo);
      EventNumberUtil localEventNumberHelper = EventNumberUtil.getInstance();
      if (localEventNumberHelper.checkEventInfo((BaseItemInfo)this.folderInfo))
        localEventNumberHelper.registerView(this);
      updateFolderIcon();
      cancelFolderHighlight();
    }
  }

  public void onFlingToDelete(DragSource paramDragSource, Object paramObject, int paramInt1, int paramInt2, PointF paramPointF)
  {
  }

  @Override
  public void removeOpenFolderCallbacks()
  {
    cancelFolderHighlight();
  }

  public void setup(IFolderInfo folderInfo)
  {
    // A null info leaves the drawable, text, tag and stored info untouched and only unregisters
    // the view from event updates.
    if (folderInfo != null)
    {
      Drawable localDrawable = Utilities.getFolderPicture(getContext(), folderInfo, false);
      setCompoundDrawablesWithIntrinsicBounds(null, localDrawable, null, null);
      setText(folderInfo.getDisplayTitle(getContext()));
      setTag(folderInfo);
      this.folderInfo = folderInfo;
      this.shouldDrawBlur = false;
      EventNumberUtil localEventNumberHelper = EventNumberUtil.getInstance();
      if (localEventNumberHelper.checkEventInfo((BaseItemInfo)folderInfo))
        localEventNumberHelper.registerView(this);
    }
    else
    {
      EventNumberUtil.getInstance().unregisterView(this);
    }
  }

  @Override
  public void updateFolderEventNumber(ArrayList paramArrayList)
  {
  }

  @Override
  public void updateFolderIcon()
  {
    // Calls getDisplayTitle on the stored info, so it throws NullPointerException if neither
    // fromXml nor setup has bound one.
    Drawable localDrawable = Utilities.getFolderPicture(this.mContext, this.folderInfo, false);
    setCompoundDrawablesWithIntrinsicBounds(null, localDrawable, null, null);
    setText(this.folderInfo.getDisplayTitle(this.mContext));
  }
}
