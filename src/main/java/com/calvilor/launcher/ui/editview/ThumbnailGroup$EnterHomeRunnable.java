package com.calvilor.launcher.ui.editview;

import android.view.View;
import android.view.animation.ScaleAnimation;

public class ThumbnailGroup$EnterHomeRunnable implements Runnable {
   final ThumbnailGroup group;
   View target;


   public ThumbnailGroup$EnterHomeRunnable(ThumbnailGroup group, View v) {
      this.group = group;
      this.target = v;
   }

   /**
    * Grows the hovered thumbnail by 20% anchored at its bottom centre before the listener
    * continues.
    */
   public void run() {
      ScaleAnimation anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 1.0F);
      anim.setDuration(500L);
      this.target.startAnimation(anim);
      anim.setAnimationListener(new ThumbnailGroupEnterHomeListener(this));
   }

}
