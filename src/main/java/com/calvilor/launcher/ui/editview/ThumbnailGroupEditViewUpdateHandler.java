/*
 * Forwards each message it handles to the edit view's updateThumbnail, passing the message's what
 * value plus one.
 */
package com.calvilor.launcher.ui.editview;

import android.os.Handler;
import android.os.Message;

final class ThumbnailGroupEditViewUpdateHandler extends Handler
{
  final ThumbnailGroupEditView view;

  ThumbnailGroupEditViewUpdateHandler(ThumbnailGroupEditView paramThumbnailGroupEditView)
  {
    this.view = paramThumbnailGroupEditView;
  }

  public final void handleMessage(Message paramMessage)
  {
    // A message with what = 0 calls updateThumbnail(1).
    this.view.updateThumbnail(1 + paramMessage.what);
  }
}
