/*
 * Title editor for folders that ends editing on the back key, before the input method consumes it,
 * and swallows long-presses by returning true without doing anything.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FolderEditText extends EditText
{
  private Folder folder;

  public FolderEditText(Context paramContext)
  {
    super(paramContext);
  }

  public FolderEditText(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public FolderEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public boolean onKeyPreIme(int keyCode, KeyEvent event) {
    // Checks the key code but not the action, so both the press and the release of back call
    // doneEditTitle. A bound Folder takes priority, and a FillFolder context is used only when no
    // folder is set.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (folder != null)
        folder.doneEditTitle(true);
      else if ((mContext instanceof FillFolder))
        ((FillFolder)mContext).doneEditTitle();
    }
    else
    return super.onKeyPreIme(keyCode, event);
    return true;
  }

  @Override
  public boolean performLongClick()
  {
    return true;
  }

  public void setFolder(Folder paramFolder)
  {
    this.folder = paramFolder;
  }
}
