/*
 * Shows a horizontally scrolling strip of screen thumbnails. Each child ImageView holds a scaled
 * bitmap of the matching workspace CellLayout, and an optional trailing slot adds a screen. Finger
 * drags move a target scroll offset that computeScroll eases toward on each frame. Arrow buttons,
 * focus keys and flings go through smoothScrollTo and the Scroller, whose finish commits
 * firstVisibleScreen and usually picks the drop page. The drop page is state shared by drag and
 * drop, clicks and background refreshes: findThumbnailAt, tryDropAt and dropItemAt let dragged
 * items land on a screen, and getDestopPosition finds a free cell (possibly adding a screen) and
 * maps it to screen pixels. Rendering needs the size measured in onMeasure, and setIndicators must
 * supply the arrows before any path updates them.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.HomeViewAnimationPara;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;
import android.view.animation.ScaleAnimation;

/**
 * Serves as the click and long-click listener of its own thumbnail children and as the touch
 * listener of the two arrow views passed to setIndicators.
 */
public class ThumbnailGroup extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
   // time constant for easing the drag position towards the touch position
   private static final float flingDecay;
   /**
    * Slide-out animation, created on the first onHideThumbnail call and reused afterwards.
    */
   private Animation hideAnimation;
   /**
    * Pending hover callback; findThumbnailAt replaces it, and clearHover, tryDropAt and dropItemAt
    * cancel it.
    */
   private ThumbnailGroup.EnterHomeRunnable enterHomeRunnable;
   /**
    * Size of the first child as measured in onMeasure; while either value is zero, updateThumbnail
    * does nothing and thumbScale stays unset.
    */
   private int thumbWidth;
   private int thumbHeight;
   /**
    * Index of the thumbnail treated as the target screen: refreshBackgrounds highlights it,
    * getAnimData uses it, and getDestopPosition searches around it; onShowNoHightlignt sets it to
    * -1.
    */
   private int dropPage;
   private ImageView leftArrow;
   private ImageView rightArrow;
   private VelocityTracker velocityTracker;
   private float lastTouchX;
   private float lastTouchY;
   private float lastFrameTime;
   /**
    * Scroll position that drags move directly; computeScroll eases the real scroll toward it, and
    * scrollTo and a running Scroller keep it in step with the real value.
    */
   private float animatedScrollX;
   private Animation showAnimation;
   private long lastClickTime;
   private int visibleThumbnailCount = 3;
   private int workspaceWidth = 0;
   private int workspaceHeight = 0;
   /**
    * Horizontal spacing set in onLayout; every page-to-pixel conversion uses the pitch thumbWidth
    * + thumbGap.
    */
   private int thumbGap = 0;
   /**
    * First-visible index that a smoothScrollTo is heading for, or -1; computeScroll commits it
    * when the Scroller finishes, and findThumbnailAt and getScreenForButton prefer it over
    * firstVisibleScreen until then.
    */
   private int pendingScreen = -1;
   /**
    * Both start true and are cleared together by initForApplist.
    */
   private boolean highlightEnabled = true;
   private boolean showAddButton = true;
   /**
    * 0 when idle, 1 while the strip is dragged or a running scroll is caught, 2 after a down
    * reaches onTouchEvent before the finger passes the touch slop.
    */
   private int touchState = 0;
   private int activePointerId = -1;
   /**
    * Shared scratch array: canDropAt and getSlotForSpan write a free cell into it, dropItemAt
    * reads that cell, and getDestopPosition later overwrites it with pixel coordinates, so each
    * use depends on the call that filled it last.
    */
   private int[] cellPosition = new int[2];
   /**
    * Thumbnail index found by the last findThumbnailAt, or -1 for none; the hover timer restarts
    * only when this changes.
    */
   private int hoverIndex = -1;
   private int lastDroppedScreen = -1;
   /**
    * Cleared after the first dispatchDraw has rendered every thumbnail and applied the initial
    * scroll.
    */
   private boolean needsInitialScroll = true;
   /**
    * Workspace-to-thumbnail scale factor; negative until updateThumbnail first computes it from a
    * measured size, then cached.
    */
   private float thumbScale = -1.0F;
   private Rect tempRect = new Rect();
   /**
    * True while updateStatus shows per-screen drop feedback; refreshBackgrounds does nothing until
    * updateStatus is called with reset.
    */
   private boolean updatesPaused = false;
   ViewManager viewManager = null;
   private Handler handler = new Handler();
   private Handler workspaceHandler;
   private Context context;
   private boolean firstMeasure;
   /**
    * Set when a scroll starts in order to reveal a drop page chosen elsewhere, so that
    * computeScroll keeps that drop page instead of picking one from the new scroll position.
    */
   private boolean dropScrollPending;
   /**
    * Record that the Scroller carried the strip before the first thumbnail or past the last page,
    * so the finished scroll selects the first or last screen.
    */
   private boolean scrolledPastStart;
   private boolean scrolledPastEnd;
   private Scroller scroller;
   private ThumbnailGroupInterpolator scrollInterpolator;
   private int touchSlop;
   private int maxFlingVelocity;
   /**
    * Leftmost thumbnail in view once no scroll is pending; the settled scroll offset is this index
    * times the pitch.
    */
   private int firstVisibleScreen;

   public ThumbnailGroup(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   public ThumbnailGroup(Context context, AttributeSet attributeset) {
      this(context, attributeset, 0);
   }

   /**
    * The context must be a Launcher, because it is cast to reach the ViewManager.
    * visibleThumbnailCount comes from the first ThumbnailGroup styled attribute and defaults to 3.
    */
   public ThumbnailGroup(Context context, AttributeSet attributeset, int defStyle) {
      super(context, attributeset, defStyle);
      this.workspaceHandler = new ThumbnailUpdateHandler(this);
      this.firstMeasure = true;
      this.dropScrollPending = false;
      this.scrolledPastStart = false;
      this.scrolledPastEnd = false;
      this.context = context;
      this.visibleThumbnailCount = context.obtainStyledAttributes(attributeset, R.styleable.ThumbnailGroup, 0, 0).getInt(0, 3);
      this.setHapticFeedbackEnabled(false);
      Context context1 = this.getContext();
      // The Scroller runs the arrow, key and fling scrolls with the custom interpolator; the touch
      // slop and the maximum fling velocity gate drag start and velocity readings.
      this.scrollInterpolator = new ThumbnailGroupInterpolator();
      this.scroller = new Scroller(context1, this.scrollInterpolator);
      ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
      this.touchSlop = configuration.getScaledTouchSlop();
      this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
      this.firstVisibleScreen = 0;
      this.viewManager = ((Launcher)context1).getViewManager();
   }

   /**
    * Renders child i. A real screen gets a bitmap of its workspace CellLayout, scaled by scale and
    * centred in a thumbWidth by thumbHeight canvas. Index screenCount becomes the add-screen
    * button when showAddButton is set, and any other index is hidden. A missing child is skipped.
    */
   private void renderThumbnail(int i, float scale) {
      ImageView thumbnail = (ImageView)this.getChildAt(i);
      if(thumbnail != null) {
         int screenCount = LauncherPreferenceHelper.screenCount;
         if(i < screenCount) {
            if(i != LauncherPreferenceHelper.defaultScreen) {
               Resources r = this.context.getResources();
               r.getIdentifier("h" + (i + 1), "drawable", r.getResourcePackageName(R.drawable.screen_thumbnail_icon));
            }

            Rect padding = new Rect();
            // The background marks the drop page only when highlighting is enabled.
            thumbnail.setBackgroundResource(i == this.dropPage && this.highlightEnabled?R.drawable.preview_screen_bg_current:R.drawable.thumbnail_bg_normal);
            Drawable bg = thumbnail.getBackground();
            if(bg != null) {
               bg.getPadding(padding);
            }

            CellLayout cellLayout = (CellLayout)this.viewManager.getWorkspace().getChildAt(i);
            int scaledWidth = (int)((float)cellLayout.getWidth() * scale);
            int scaledHeight = (int)((float)cellLayout.getHeight() * scale);
            int targetWidth = this.thumbWidth;
            int targetHeight = this.thumbHeight;
            // A fresh bitmap is created on every call and replaces the image view's previous one.
            Bitmap thumbnailBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(thumbnailBitmap);
            canvas.save();
            // Centring offsets: a 480 by 800 layout at scale 0.325 becomes 156 by 260, so in a 200
            // by 300 thumbnail it starts at (22, 20).
            int xOffset = (targetWidth - scaledWidth) / 2;
            int yOffset = (targetHeight - scaledHeight) / 2;
            canvas.translate((float)xOffset, (float)yOffset);
            canvas.scale(scale, scale);
            cellLayout.dispatchDraw(canvas);
            canvas.restore();
            thumbnail.setImageBitmap(thumbnailBitmap);
            thumbnail.setVisibility(View.VISIBLE);
         } else if(i == screenCount && this.showAddButton) {
            thumbnail.setImageResource(R.drawable.preview_add_screen_icon);
            thumbnail.setBackgroundResource(R.drawable.thumbnail_add_bg);
            thumbnail.setVisibility(View.VISIBLE);
         } else {
            thumbnail.setVisibility(View.GONE);
         }

      }
   }

   /**
    * Handles a secondary pointer lifting; the pointer index comes from bits 8 to 15 of the action,
    * the pointer-index mask and shift. If the lifted pointer was the tracked one, tracking moves
    * to index 1 or 0, whichever was not lifted, and its position becomes the new reference so the
    * next move does not jump. Velocity samples are cleared because they belong to the old pointer.
    */
   private void onPointerUp(MotionEvent ev) {
      int pointerIndex = (ev.getAction() & '\uff00') >> 8;
      if(ev.getPointerId(pointerIndex) == this.activePointerId) {
         int newPointerIndex = pointerIndex == 0?1:0;
         this.lastTouchX = ev.getX(newPointerIndex);
         this.lastTouchY = ev.getY(newPointerIndex);
         this.activePointerId = ev.getPointerId(newPointerIndex);
         if(this.velocityTracker != null) {
            this.velocityTracker.clear();
         }
      }

   }

   /**
    * Number of slots the strip treats as scrollable: screens plus the add slot when shown, capped
    * by the child count and raised to visibleThumbnailCount. For example, 2 screens with the add
    * button and 3 visible give 3, while 7 screens with the add button and 9 children give 8.
    */
   private int getThumbnailCount() {
      int count = this.showAddButton?LauncherPreferenceHelper.screenCount + 1:LauncherPreferenceHelper.screenCount;
      count = Math.min(count, this.getChildCount());
      if(count < this.visibleThumbnailCount) {
         count = this.visibleThumbnailCount;
      }

      return count;
   }

   /**
    * Starts an animated scroll that makes thumbnail screen the first visible one, recording it in
    * pendingScreen for computeScroll to commit; the arrows show the destination state at once.
    * Duration is 100 ms per thumbnail travelled plus 100 ms. A nonzero velocity adds 0.4 times
    * that duration divided by velocity/2500, so faster flings add less.
    */
   private void smoothScrollTo(int screen, int velocity) {
      this.pendingScreen = screen;
      this.updateArrows(screen);
      // Distance in thumbnails, at least 1; screen is reused here and below for unrelated values.
      screen = Math.max(1, Math.abs(screen - this.firstVisibleScreen));
      int delta = this.pendingScreen * (this.thumbWidth + this.thumbGap) - this.getScrollX();
      int duration = (screen + 1) * 100;
      if(!this.scroller.isFinished()) {
         this.scroller.abortAnimation();
      }

      screen = Math.abs(velocity);
      if(screen > 0) {
         // Example: travelling 1 thumbnail gives 200 ms; at 2500 px/s the total is 200 + 200/1 ×
         // 0.4 = 280 ms, at 5000 px/s it is 240 ms, and with no velocity it is 300 ms.
         duration = (int)((float)duration + (float)duration / ((float)screen / 2500.0F) * 0.4F);
      } else {
         duration += 100;
      }

      this.awakenScrollBars(duration);
      this.scroller.startScroll(this.getScrollX(), 0, delta, 0, duration);
      this.invalidate();
   }

   /**
    * Repaints thumbnail backgrounds so that only the drop page looks selected when highlighting is
    * on. The loop skips the last counted slot, which is the add button when present; with fewer
    * screens than visible slots it covers visibleThumbnailCount - 1 children. With 4 screens plus
    * the add button it paints children 0 to 3.
    */
   private void refreshBackgrounds() {
      if(!this.updatesPaused) {
         int count = LauncherPreferenceHelper.screenCount < this.visibleThumbnailCount?this.visibleThumbnailCount:this.getThumbnailCount();

         for(int i = 0; i < count - 1; ++i) {
            this.getChildAt(i).setBackgroundResource(i == this.dropPage && this.highlightEnabled?R.drawable.preview_screen_bg_current:R.drawable.thumbnail_bg_normal);
         }

         // Without an add slot the child count equals screenCount, and the loop stopped before the
         // last real screen, so that screen is painted here.
         if(LauncherPreferenceHelper.screenCount == this.getChildCount()) {
            int i = LauncherPreferenceHelper.screenCount - 1;
            this.getChildAt(i).setBackgroundResource(i == this.dropPage && this.highlightEnabled?R.drawable.preview_screen_bg_current:R.drawable.thumbnail_bg_normal);
         }

      }
   }

   /**
    * Reports whether item fits on screen. Indexes past screenCount are refused and the add slot
    * index screenCount is accepted. A real screen must have a free area of the item's span, which
    * is 1 by 1 unless the item is a widget. A found cell is left in cellPosition.
    */
   private boolean canDropAt(Object item, int screen) {
      boolean canDrop = true;
      if(screen > LauncherPreferenceHelper.screenCount) {
         canDrop = false;
      } else if(screen != LauncherPreferenceHelper.screenCount) {
         CellLayout target = (CellLayout)this.viewManager.getWorkspace().getChildAt(screen);
         int[] spans = new int[]{1, 1};
         if(item instanceof ListWidgetInfo) {
            ListWidgetInfo widget = (ListWidgetInfo)item;
            spans[0] = widget.spanX;
            spans[1] = widget.spanY;
         }

         canDrop = target.getSlotForSpan(this.cellPosition, spans[0], spans[1]);
      }

      return canDrop;
   }

   /**
    * Marks the drop page across every counted slot without checking highlightEnabled, and gives
    * all other slots the normal background.
    */
   private void refreshIndicators() {
      for(int i = 0; i < this.getThumbnailCount(); ++i) {
         this.getChildAt(i).setBackgroundResource(i == this.dropPage?R.drawable.preview_screen_bg_current:R.drawable.thumbnail_bg_normal);
      }

   }

   /**
    * Enables each arrow only when scrolling that way is possible from first-visible index screen.
    * Image level 0 is the enabled look and 2 the disabled one; onTouch uses 1 while pressed. With
    * 5 counted slots and 3 visible, right is enabled for 0 and 1, and left for 1 and 2.
    */
   private void updateArrows(int screen) {
      boolean leftArrowEnabled = screen > 0;
      this.leftArrow.setEnabled(leftArrowEnabled);
      this.leftArrow.setImageLevel(leftArrowEnabled?0:2);
      boolean rightArrowEnabled = screen < this.getThumbnailCount() - this.visibleThumbnailCount;
      this.rightArrow.setEnabled(rightArrowEnabled);
      this.rightArrow.setImageLevel(rightArrowEnabled?0:2);
   }

   private boolean isAppListVisible() {
      return this.viewManager.getAppListView().isVisible();
   }

   /**
    * Accepts real screens and also screenCount, the add slot index.
    */
   private static boolean isValidScreen(int screen) {
      return screen >= 0 && screen <= LauncherPreferenceHelper.screenCount;
   }

   /**
    * Returns the visible thumbnail index under the point, or -1, scanning from the pending scroll
    * target when one exists. When the hovered index changes to a real screen while the app list is
    * shown, that screen becomes the drop page and an 800 ms timer is armed to run
    * EnterHomeRunnable on its thumbnail.
    */
   final int findThumbnailAt(int x, int y) {
      Rect hit = new Rect();
      int[] loc = new int[2];
      int result = -1;
      int start = this.pendingScreen != -1?this.pendingScreen:this.firstVisibleScreen;

      for(int screen = start; screen < start + this.visibleThumbnailCount; ++screen) {
         ImageView target = (ImageView)this.getChildAt(screen);
         target.getHitRect(hit);
         target.getLocationOnScreen(loc);
         // The hit rectangle is in this group's coordinates; shifting it by the on-screen x minus
         // the child's left puts x in screen coordinates, while y stays relative to the group.
         hit.offset(loc[0] - target.getLeft(), 0);
         if(hit.contains(x, y)) {
            result = screen;
            if(this.hoverIndex != screen && this.isAppListVisible() && screen < LauncherPreferenceHelper.screenCount) {
               this.handler.removeCallbacks(this.enterHomeRunnable);
               this.enterHomeRunnable = new ThumbnailGroup.EnterHomeRunnable(this, target);
               this.handler.postDelayed(this.enterHomeRunnable, 800L);
               if(screen != this.dropPage) {
                  this.dropPage = screen;
                  this.refreshIndicators();
               }
            }
            break;
         }
      }

      this.hoverIndex = result;
      return result;
   }

   /**
    * Cancels the pending hover callback and forgets the hovered thumbnail, so the next
    * findThumbnailAt over any thumbnail restarts the timer.
    */
   final void clearHover() {
      this.handler.removeCallbacks(this.enterHomeRunnable);
      this.hoverIndex = -1;
   }

   /**
    * Zero velocity gives the fixed extra 100 ms in smoothScrollTo.
    */
   final void scrollToPage(int screen) {
      this.smoothScrollTo(screen, 0);
   }

   /**
    * Checks a drop with canDropAt. A refused real screen shows the screen_drop_full toast at the
    * bottom and cancels the hover timer, whereas a refused index beyond the add slot fails without
    * feedback. The found cell stays in cellPosition for dropItemAt.
    */
   final boolean tryDropAt(Object item, int screen) {
      boolean canDrop = this.canDropAt(item, screen);
      if(!canDrop && screen < LauncherPreferenceHelper.screenCount) {
         Toast toast = Toast.makeText(this.context, R.string.screen_drop_full, Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         toast.show();
         this.handler.removeCallbacks(this.enterHomeRunnable);
      }

      return canDrop;
   }

   /**
    * Maps an arrow id to a scroll target one thumbnail left for the previous button and one right
    * for any other id, counted from the pending target while a scroll is running.
    */
   final int getScreenForButton(int id) {
      int screen = id == R.id.thumbnail_previous?-1:1;
      return this.pendingScreen != -1?screen + this.pendingScreen:screen + this.firstVisibleScreen;
   }

   /**
    * Places item on screen at the cell in cellPosition. Dropping on the add slot first adds a
    * workspace screen, picks a free cell on the workspace's last child, renders the next thumbnail
    * and refreshes the arrows. The item is then added by type (app, widget, shortcut from a
    * ResolveInfo, or folder), and the screen becomes the drop page.
    */
   final void dropItemAt(Object item, int screen) {
      this.handler.removeCallbacks(this.enterHomeRunnable);
      if(screen == LauncherPreferenceHelper.screenCount && this.showAddButton) {
         ((Launcher)this.context).getViewManager().addScreen();
         int[] spans = new int[]{1, 1};
         if(item instanceof ListWidgetInfo) {
            ListWidgetInfo widget = (ListWidgetInfo)item;
            spans[0] = widget.spanX;
            spans[1] = widget.spanY;
         }

         CellLayout target = (CellLayout)this.viewManager.getWorkspace().getChildAt(this.viewManager.getWorkspace().getChildCount() - 1);
         target.getSlotForSpan(this.cellPosition, spans[0], spans[1]);
         if(screen < this.getChildCount() - 1) {
            this.updateThumbnail(screen + 1);
         }

         this.updateArrows(this.firstVisibleScreen);
      }

      // For a real screen this cell must come from a preceding canDropAt or tryDropAt on the same
      // screen.
      if(item instanceof ListAppInfo) {
         ListAppInfo info = (ListAppInfo)item;
         this.viewManager.addApplication(info, screen, this.cellPosition[0], this.cellPosition[1]);
      } else if(item instanceof ListWidgetInfo) {
         ListWidgetInfo info = (ListWidgetInfo)item;
         this.viewManager.addBaiduWidget(info, screen, this.cellPosition[0], this.cellPosition[1]);
      } else if(item instanceof ResolveInfo) {
         ((Launcher)this.context).getViewManager().addShortcut((ResolveInfo)item, screen, this.cellPosition[0], this.cellPosition[1]);
      } else if(item instanceof ListFolderInfo) {
         ((Launcher)this.context).getViewManager().addFolder((ListFolderInfo)item, screen, this.cellPosition[0], this.cellPosition[1]);
      }

      this.lastDroppedScreen = screen;
      this.dropPage = screen;
      this.refreshBackgrounds();
   }

   /**
    * True when screen is a legal first-visible index, from 0 to getThumbnailCount() -
    * visibleThumbnailCount.
    */
   final boolean isValidScrollPage(int screen) {
      return screen >= 0 && screen <= this.getThumbnailCount() - this.visibleThumbnailCount;
   }

   /**
    * Moves the drop page to screen and brings it into view. If it is the last real screen and the
    * following slot is hidden, that slot is rendered so the add button appears. A page already in
    * view only repaints. Otherwise the strip scrolls so the page becomes the first visible (moving
    * left) or last visible (moving right), and dropScrollPending makes the finished scroll keep
    * it. With 3 visible from 2, page 6 scrolls to 4.
    */
   public void changeDropThumbnail(int screen) {
      if(screen != this.dropPage) {
         this.dropPage = screen;
         if(this.dropPage < this.getChildCount() - 1 && this.dropPage == LauncherPreferenceHelper.screenCount - 1 && this.getChildAt(this.dropPage + 1).getVisibility() != View.VISIBLE) {
            this.updateThumbnail(this.dropPage + 1);
         }

         if(this.dropPage >= this.firstVisibleScreen && this.dropPage <= this.firstVisibleScreen + this.visibleThumbnailCount - 1) {
            this.refreshBackgrounds();
         } else {
            this.dropScrollPending = true;
            if(this.dropPage < this.firstVisibleScreen) {
               this.smoothScrollTo(this.dropPage, 0);
            } else if(this.dropPage - (this.visibleThumbnailCount - 1) > 0) {
               this.smoothScrollTo(this.dropPage - (this.visibleThumbnailCount - 1), 0);
            } else {
               this.smoothScrollTo(0, 0);
            }
         }
      }

   }

   /**
    * Runs on each draw pass in one of three modes: following an active Scroller, committing a
    * finished scroll once, or easing toward animatedScrollX while dragging.
    */
   public void computeScroll() {
      if(this.scroller.computeScrollOffset()) {
         this.animatedScrollX = (float)this.scroller.getCurrX();
         // The scroll fields are set directly, bypassing the scrollTo override.
         this.mScrollX = this.scroller.getCurrX();
         this.lastFrameTime = (float)System.nanoTime() / 1.0E9F;
         this.mScrollY = this.scroller.getCurrY();
         this.postInvalidate();
         // Overshooting either end during the animation is remembered so the commit below can
         // select the first or last screen.
         if(this.getScrollX() < 0) {
            this.scrolledPastStart = true;
         }

         if(this.getScrollX() > this.getChildAt(this.getThumbnailCount() - this.visibleThumbnailCount).getLeft()) {
            this.scrolledPastEnd = true;
         }
      } else if(this.pendingScreen != -1) {
         // The committed index is clamped to 0 through count - visible.
         this.firstVisibleScreen = Math.max(0, Math.min(this.pendingScreen, this.getThumbnailCount() - this.visibleThumbnailCount));
         this.updateArrows(this.firstVisibleScreen);
         if(!this.dropScrollPending) {
            // Selects the second visible thumbnail, the middle one when 3 are visible, unless a
            // caller chose the page and set dropScrollPending.
            this.dropPage = this.firstVisibleScreen + 1;
            if(this.scrolledPastStart) {
               this.dropPage = 0;
               this.scrolledPastStart = false;
            }

            if(this.scrolledPastEnd) {
               // At the far end the last real screen is picked: screenCount - 1 when the screens
               // do not fill the view, otherwise the slot before the add button, or the last slot
               // when there is no add button.
               if(LauncherPreferenceHelper.screenCount < this.visibleThumbnailCount) {
                  this.dropPage = LauncherPreferenceHelper.screenCount - 1;
               } else if(this.showAddButton) {
                  this.dropPage = this.getThumbnailCount() - 2;
               } else {
                  this.dropPage = this.getThumbnailCount() - 1;
               }

               this.scrolledPastEnd = false;
            }
         }

         this.dropScrollPending = false;
         this.refreshBackgrounds();
         this.pendingScreen = -1;
      } else if(this.touchState == 1) {
         float time = (float)System.nanoTime() / 1.0E9F;
         // flingDecay is negative, so the factor is 0.75 raised to elapsed/16 ms; after one 16 ms
         // frame the scroll moves 75% of the way from its current value to animatedScrollX.
         float elapsedScrollX = (float)Math.exp((double)((time - this.lastFrameTime) / flingDecay));
         float dx = this.animatedScrollX - (float)this.getScrollX();
         int x = (int)(elapsedScrollX * dx + (float)this.getScrollX());
         this.mScrollX = x;
         this.lastFrameTime = time;
         // The eased position is clamped to a third of a thumbnail beyond each end; with
         // thumbWidth 210 that is -70 up to the last page's left + 70.
         x = -this.thumbWidth / 3;
         int maxScrollX = this.getChildAt(this.getThumbnailCount() - this.visibleThumbnailCount).getLeft();
         maxScrollX += this.thumbWidth / 3;
         if(this.getScrollX() < x) {
            this.mScrollX = x;
         }

         if(this.getScrollX() > maxScrollX) {
            this.mScrollX = maxScrollX;
         }

         // Redraws continue while more than one pixel of the gap remains.
         if(dx > 1.0F || dx < -1.0F) {
            this.postInvalidate();
         }
      }

   }

   /**
    * On the first draw, renders every thumbnail and applies the initial scroll and arrows. When
    * idle, draws only the visible children. While dragging or animating, draws from the leftmost
    * partly visible slot through visibleThumbnailCount more, within the counted slots.
    */
   protected void dispatchDraw(Canvas canvas) {
      if(this.needsInitialScroll) {
         this.updateThumbnail(-1);
         this.scrollTo(this.firstVisibleScreen * (this.thumbWidth + this.thumbGap), 0);
         this.updateArrows(this.firstVisibleScreen);
         this.needsInitialScroll = false;
      }

      boolean fastDraw = this.touchState != 1 && this.pendingScreen == -1;
      if(fastDraw) {
         for(int i = this.firstVisibleScreen; i < this.firstVisibleScreen + this.visibleThumbnailCount; ++i) {
            View v = this.getChildAt(i);
            if(v.getVisibility() == View.VISIBLE) {
               this.drawChild(canvas, v, this.getDrawingTime());
            }
         }
      } else {
         int left = this.getThumbnailCount() - this.visibleThumbnailCount;
         // Example: scrollX 300 with pitch 240 gives 1.25, so drawing starts at slot 1; at -1 or
         // below it starts at 0, and at or beyond the last page + 1 the last page is kept.
         float sx = (float)this.getScrollX() / (float)(this.thumbWidth + this.thumbGap);
         if(sx > -1.0F) {
            if(sx < (float)(left + 1)) {
               left = (int)sx;
            }
         } else {
            left = 0;
         }

         if(left >= 0) {
            View v = this.getChildAt(left);
            if(v.getVisibility() == View.VISIBLE) {
               this.drawChild(canvas, v, this.getDrawingTime());
            }
         }

         int right = left + this.visibleThumbnailCount;

         for(int i = left + 1; i <= right && i < this.getThumbnailCount(); ++i) {
            View v = this.getChildAt(i);
            if(v.getVisibility() == View.VISIBLE) {
               this.drawChild(canvas, v, this.getDrawingTime());
            }
         }
      }

   }

   /**
    * Handles keyboard focus moves at the edge: FOCUS_LEFT (17) and FOCUS_RIGHT (66) scroll one
    * thumbnail when room remains; otherwise the move goes to the superclass.
    */
   public boolean dispatchUnhandledMove(View focused, int direction) {
      boolean stopDelegation = true;
      if(direction == 17) {
         if(this.firstVisibleScreen > 0) {
            this.smoothScrollTo(this.firstVisibleScreen - 1, 0);
            return stopDelegation;
         }
      } else if(direction == 66 && this.firstVisibleScreen < this.getThumbnailCount() - this.visibleThumbnailCount) {
         this.smoothScrollTo(this.firstVisibleScreen + 1, 0);
         return stopDelegation;
      }

      stopDelegation = super.dispatchUnhandledMove(focused, direction);
      return stopDelegation;
   }

   /**
    * Builds transition data from the on-screen bounds of thumbnail which, or of the drop page when
    * which is -1; if that child does not exist the data is returned without animation fields set.
    */
   protected IBaseView.SwitchData getAnimData(int which) {
      which = which == -1?this.dropPage:which;
      View tv = this.getChildAt(which);
      IBaseView.SwitchData data = new IBaseView.SwitchData();
      if(tv != null) {
         int[] loc = new int[2];
         tv.getLocationOnScreen(loc);
         float left = (float)loc[0];
         float top = (float)loc[1];
         float right = (float)(loc[0] + tv.getWidth());
         float bottom = (float)(loc[1] + tv.getHeight());
         RectF rect = new RectF(left, top, right, bottom);
         data.showAnim = true;
         HomeViewAnimationPara para = new HomeViewAnimationPara();
         para.rect = rect;
         para.screen = which;
         data.showExtra = para;
      }

      return data;
   }

   public int getCurrentDropPage() {
      return this.dropPage;
   }

   /**
    * Finds where item should land when a drag ends on the thumbnails, and returns the scale the
    * dragged view v should shrink to, or -1 when no place is found. The search starts at
    * whichScreen and, if that is full, probes around the drop page. When every screen is full and
    * fewer than 9 exist, a screen is appended and its cell (0, 0) is used. data receives the page,
    * the cell, then v's screen pixel position.
    */
   public float getDestopPosition(View v, Object item, int[] data, int whichScreen) {
      float scale = -1.0F;
      int originalDropPage = this.dropPage;
      int[] spans = new int[]{1, 1};
      boolean bWidget = false;
      if(item instanceof ListWidgetInfo) {
         ListWidgetInfo widget = (ListWidgetInfo)item;
         spans[0] = widget.spanX;
         spans[1] = widget.spanY;
         bWidget = true;
      }

      int[] cellXY = this.cellPosition;
      boolean cantFindPos = false;
      boolean tooFarRight = false;
      boolean tooFarLeft = false;
      int checkSide = -1;
      int order = 0;
      int attempts = 0;
      CellLayout layout = null;

      // search screens alternately right and left of the drop page for a free slot
      while(!cantFindPos && (!tooFarRight || !tooFarLeft)) {
         if(isValidScreen(whichScreen)) {
            layout = (CellLayout)this.viewManager.getWorkspace().getChildAt(whichScreen);
         }

         if(layout != null && layout.getSlotForSpan(cellXY, spans[0], spans[1])) {
            cantFindPos = true;
         } else {
            // Probes alternate sides at growing distance: drop page +1, -1, +2, -2 and so on.
            if(attempts % 2 == 0) {
               ++order;
            }

            checkSide = -checkSide;
            int offset = order * checkSide;
            if(isValidScreen(this.dropPage + offset)) {
               whichScreen = this.dropPage + offset;
            } else if(this.dropPage + offset > this.getThumbnailCount() - this.visibleThumbnailCount) {
               tooFarRight = true;
               whichScreen = this.dropPage + offset;
            } else if(this.dropPage + offset < 0) {
               tooFarLeft = true;
               whichScreen = this.dropPage + offset;
            }
         }

         ++attempts;
      }

      if(!cantFindPos && LauncherPreferenceHelper.screenCount < 9) {
         whichScreen = LauncherPreferenceHelper.screenCount;
         // The new screen's thumbnail and the following slot are rendered before it becomes the
         // drop page.
         layout = this.viewManager.getWorkspace().addScreen();
         this.updateThumbnail(whichScreen);
         if(whichScreen < this.getChildCount() - 1) {
            this.updateThumbnail(whichScreen + 1);
         }

         this.updateArrows(this.firstVisibleScreen);
         this.dropPage = whichScreen;
         this.refreshBackgrounds();
         cellXY[0] = 0;
         cellXY[1] = 0;
         cantFindPos = true;
      }

      // The found layout is kept only when a position was found.
      if(cantFindPos && layout != null) {
         if(this.dropPage != whichScreen) {
            this.dropPage = whichScreen;
         }
      } else {
         layout = null;
      }

      if(cantFindPos && layout != null) {
         View thumb;
         // If the drop page is out of view the strip scrolls toward it, and the thumbnail now at
         // the nearer edge serves as the anchor for pixel positions.
         if(this.dropPage >= this.firstVisibleScreen && this.dropPage <= this.firstVisibleScreen + this.visibleThumbnailCount - 1) {
            thumb = this.getChildAt(this.dropPage);
            if(this.dropPage != originalDropPage) {
               this.refreshBackgrounds();
            }
         } else {
            this.dropScrollPending = true;
            if(this.dropPage < this.firstVisibleScreen) {
               thumb = this.getChildAt(this.firstVisibleScreen);
               this.smoothScrollTo(this.dropPage, 0);
            } else {
               thumb = this.getChildAt(this.firstVisibleScreen + this.visibleThumbnailCount - 1);
               if(this.dropPage - (this.visibleThumbnailCount - 1) > 0) {
                  this.smoothScrollTo(this.dropPage - (this.visibleThumbnailCount - 1), 0);
               } else {
                  this.smoothScrollTo(0, 0);
               }
            }
         }

         data[0] = this.dropPage;
         data[1] = this.cellPosition[0];
         data[2] = this.cellPosition[1];
         int height = v.getHeight();
         int width = v.getWidth();
         scale = this.thumbScale;
         int[] loc = new int[2];
         thumb.getLocationOnScreen(loc);
         int left = loc[0];
         int dlWidth = this.viewManager.getDragLayer().getWidth();
         // When the drop page is the second visible slot and its left edge lies past the middle of
         // the drag layer, the anchor is moved to (dragLayerWidth - thumbWidth) / 2.
         if(this.dropPage - 1 == this.firstVisibleScreen && left > dlWidth >> 1) {
            left = dlWidth - this.thumbWidth >> 1;
         }

         int top = loc[1];
         layout.cellToPoint(this.cellPosition[0], this.cellPosition[1], this.cellPosition);
         // Cell pixels map into the thumbnail as: left edge, plus the margin that centres the
         // scaled workspace, plus the scaled cell offset. With thumbWidth 200, workspace width 480
         // and scale 0.325 the margin is 22, so a cell at x 100 lands at left + 22 + 32.
         this.cellPosition[0] = (int)((float)left + ((float)this.thumbWidth - (float)this.workspaceWidth * this.thumbScale) / 2.0F + (float)this.cellPosition[0] * this.thumbScale);
         this.cellPosition[1] = (int)((float)top + ((float)this.thumbHeight - (float)this.workspaceHeight * this.thumbScale) / 2.0F + (float)this.cellPosition[1] * this.thumbScale);
         // For a widget, the returned scale makes v as wide as the widget's scaled cell rectangle,
         // and the offsets move the point to where v's top-left ends up when v is scaled about its
         // centre.
         if(bWidget) {
            layout.cellToRect(data[1], data[2], spans[0], spans[1], this.tempRect);
            scale = this.tempRect.width() * this.thumbScale / (float)width;
            float offsetX = ((float)width * (1.0F - scale) / 2.0F - (this.tempRect.width() * this.thumbScale - (float)width * scale) / 2.0F) + 0.0F;
            float offsetY = 0.0F + ((float)height * (1.0F - scale) / 2.0F - (this.tempRect.height() * this.thumbScale - (float)height * scale) / 2.0F);
            this.cellPosition[0] -= (int)offsetX;
            this.cellPosition[1] -= (int)offsetY;
         } else {
            // Other items assume v shrinks to thumbScale about its centre, so half the lost size
            // is subtracted, adjusted by 1 and 2 pixels.
            this.cellPosition[0] -= (int)((1.0F - this.thumbScale) * (float)width / 2.0F) - 1;
            this.cellPosition[1] -= (int)((1.0F - this.thumbScale) * (float)height / 2.0F) - 2;
         }

         this.cellPosition[1] -= this.viewManager.getStatusBarHeight();
         data[3] = this.cellPosition[0];
         data[4] = this.cellPosition[1];
      }

      return scale;
   }

   /**
    * Switches to app-list mode with no selection highlight and no add-screen slot, which also
    * changes getThumbnailCount and the layout gap.
    */
   public void initForApplist() {
      this.highlightEnabled = false;
      this.showAddButton = false;
   }

   /**
    * Running computeScroll on attach commits any finished pending scroll right away.
    */
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      this.computeScroll();
   }

   /**
    * A tap on the current drop page switches to the home view with this thumbnail's animation
    * data. A tap on another real screen selects it. A tap on the add slot appends a screen,
    * renders it and the following slot, and selects it.
    */
   public void onClick(View v) {
      int screenCount = LauncherPreferenceHelper.screenCount;
      int i = this.indexOfChild(v);
      if(i < screenCount) {
         if(i == this.dropPage) {
            ((Launcher)this.context).getViewManager().switchView(R.id.home, this.getAnimData(i));
         } else {
            this.dropPage = i;
            this.refreshBackgrounds();
         }
      } else if(i == LauncherPreferenceHelper.screenCount) {
         ((Launcher)this.context).getViewManager().addScreen();
         this.updateThumbnail(i);
         if(i < this.getChildCount() - 1) {
            this.updateThumbnail(i + 1);
         }

         this.updateArrows(this.firstVisibleScreen);
         this.dropPage = i;
         this.refreshBackgrounds();
      }

   }

   /**
    * Only children present after inflation get these listeners.
    */
   protected void onFinishInflate() {
      super.onFinishInflate();

      for(int i = 0; i < this.getChildCount(); ++i) {
         View v = this.getChildAt(i);
         v.setOnClickListener(this);
         v.setOnLongClickListener(this);
      }

   }

   /**
    * Slides the parent down by its own height over 400 ms with deceleration; the relative y values
    * are fractions of the parent's height.
    */
   public void onHideThumbnail() {
      View parent = (View)this.getParent();
      if(this.hideAnimation == null) {
         this.hideAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 1, 0.0F, 1, 1.0F);
         this.hideAnimation.setInterpolator(new DecelerateInterpolator(1.0F));
         this.hideAnimation.setDuration(400L);
      }

      parent.startAnimation(this.hideAnimation);
   }

   /**
    * Takes the gesture over for scrolling. A move is intercepted while touchState is nonzero.
    * Otherwise the event is tracked, and interception starts once a horizontal move passes the
    * touch slop, or at once on a down while the Scroller is still running so the scroll can be
    * caught.
    */
   public boolean onInterceptTouchEvent(MotionEvent ev) {
      int action = ev.getAction();
      boolean intercept;
      if(action == MotionEvent.ACTION_MOVE && this.touchState != 0) {
         intercept = true;
      } else {
         if(this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
         }

         if(this.velocityTracker != null) {
            this.velocityTracker.addMovement(ev);
         }

         switch(action & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN: {
            float x = ev.getX();
            float y = ev.getY();
            this.lastTouchX = x;
            this.lastTouchY = y;
            this.activePointerId = ev.getPointerId(0);
            // A down during a running scroll counts as dragging.
            this.touchState = this.scroller.isFinished()?0:1;
            break;
         }
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            this.touchState = 0;
            this.activePointerId = -1;
            if(this.velocityTracker != null) {
               this.velocityTracker.recycle();
               this.velocityTracker = null;
            }
            break;
         case MotionEvent.ACTION_MOVE: {
            int pointerIndex = ev.findPointerIndex(this.activePointerId);
            float x = ev.getX(pointerIndex);
            float y = ev.getY(pointerIndex);
            int dx = (int)Math.abs(x - this.lastTouchX);
            int dy = (int)Math.abs(y - this.lastTouchY);
            boolean xMoved = dx > this.touchSlop;
            boolean yMoved = dy > this.touchSlop;
            if(xMoved || yMoved) {
               // only horizontal movement starts scrolling
               if(xMoved) {
                  this.touchState = 1;
                  this.lastTouchX = x;
                  // Dragging starts from the present scroll position and time, so computeScroll's
                  // easing does not jump.
                  this.animatedScrollX = (float)this.getScrollX();
                  this.lastFrameTime = (float)System.nanoTime() / 1.0E9F;
               }
            }
            break;
         }
         case MotionEvent.ACTION_POINTER_UP:
            this.onPointerUp(ev);
         case MotionEvent.ACTION_OUTSIDE:
         case MotionEvent.ACTION_POINTER_DOWN:
         default:
            break;
         }

         if(this.touchState == 0) {
            intercept = false;
         } else {
            intercept = true;
         }
      }

      return intercept;
   }

   /**
    * Lays out the visible children in a row. The gap is the width per slot, for at most
    * visibleThumbnailCount slots, minus the thumbnail width, and the first child starts half a gap
    * in. For example, width 720, 3 slots and thumbWidth 200 give a gap of 40 and lefts 20, 260 and
    * 500.
    */
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
      int childCount = this.getChildCount();
      int maxThumbnail = this.showAddButton?LauncherPreferenceHelper.screenCount + 1:LauncherPreferenceHelper.screenCount;
      maxThumbnail = Math.min(maxThumbnail, this.visibleThumbnailCount);
      this.thumbGap = this.getWidth() / maxThumbnail - this.thumbWidth;
      int left = this.thumbGap / 2;

      for(int i = 0; i < childCount; ++i) {
         View v = this.getChildAt(i);
         if(v.getVisibility() != View.GONE) {
            int width = v.getMeasuredWidth();
            v.layout(left, this.getPaddingTop(), left + width, this.getPaddingTop() + v.getMeasuredHeight());
            left += this.thumbGap + width;
         }
      }

   }

   /**
    * A long press on a real screen selects it and consumes the event; a long press on the add slot
    * is not handled.
    */
   public boolean onLongClick(View v) {
      int screenCount = LauncherPreferenceHelper.screenCount;
      int i = this.indexOfChild(v);
      boolean result = false;
      if(i < screenCount) {
         this.dropPage = i;
         this.refreshBackgrounds();
         result = true;
      }

      return result;
   }

   /**
    * Measures every child to the same size, then caches the first child's size as thumbWidth and
    * thumbHeight. Both dimensions must be constrained. With the app list shown, children take the
    * workspace's aspect ratio from the available height; otherwise each gets the width divided by
    * visibleThumbnailCount.
    */
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = heightMeasureSpec;
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      if(widthMode != 0 && heightMode != 0) {
         // The workspace size is read once, from screen 0, on the first measure; a zero height
         // means it has not been read yet.
         if(this.workspaceHeight == 0) {
            CellLayout target = (CellLayout)this.viewManager.getWorkspace().getChildAt(0);
            this.workspaceWidth = target.getWidth();
            this.workspaceHeight = target.getHeight();
         }

         int childCount;
         int i;
         if(this.isAppListVisible()) {
            height -= this.getPaddingTop();
            // Width keeps the workspace aspect ratio: a 480 by 800 workspace with 300 pixels of
            // height gives children 180 pixels wide.
            widthMode = this.workspaceWidth * MeasureSpec.getSize(height) / this.workspaceHeight;
            widthMode = MeasureSpec.makeMeasureSpec(widthMode, MeasureSpec.EXACTLY);
            childCount = this.getChildCount();

            for(i = 0; i < childCount; ++i) {
               this.getChildAt(i).measure(widthMode, height);
            }

            View child = this.getChildAt(0);
            this.thumbWidth = child.getMeasuredWidth();
            this.thumbHeight = child.getMeasuredHeight();
         } else {
            widthMode = width / this.visibleThumbnailCount;
            widthMode = MeasureSpec.makeMeasureSpec(widthMode, MeasureSpec.EXACTLY);
            childCount = this.getChildCount();

            for(i = 0; i < childCount; ++i) {
               this.getChildAt(i).measure(widthMode, height - this.getPaddingTop());
            }

            View child = this.getChildAt(0);
            this.thumbWidth = child.getMeasuredWidth();
            this.thumbHeight = child.getMeasuredHeight();
         }

         // The first measure applies the initial scroll as soon as a width is known.
         if(this.firstMeasure) {
            this.firstMeasure = false;
            if(this.thumbWidth > 0) {
               this.scrollTo((this.thumbWidth + this.thumbGap) * this.firstVisibleScreen, 0);
            }
         }
      } else {
         throw new RuntimeException("ThumbnailGroup cannot have UNSPECIFIED dimensions");
      }
   }

   /**
    * Prepares the strip for display with the workspace's current screen as drop page, placing that
    * screen one slot from the left where possible.
    */
   public void onShow() {
      int currentScreen = this.viewManager.getWorkspace().getCurrentScreen();
      this.dropPage = currentScreen;
      this.lastDroppedScreen = currentScreen;
      // keep the current screen in the middle where possible
      int first = currentScreen - 1;
      if(first < 0) {
         first = 0;
      }

      // Clamped to the last page: with 8 counted slots and 3 visible, current screen 5 gives first
      // 4, and current screen 7 gives 5 instead of 6.
      this.firstVisibleScreen = first > this.getThumbnailCount() - this.visibleThumbnailCount?this.getThumbnailCount() - this.visibleThumbnailCount:first;
      if(this.thumbWidth > 0) {
         this.scrollTo((this.thumbWidth + this.thumbGap) * this.firstVisibleScreen, 0);
      }

      this.updateArrows(this.firstVisibleScreen);
      this.refreshBackgrounds();
   }

   /**
    * Same placement as onShow but with no drop page or hover, followed by the show animation,
    * which slides the parent up from one own-height below.
    */
   public void onShowNoHightlignt() {
      int currentScreen = this.viewManager.getWorkspace().getCurrentScreen();
      this.dropPage = -1;
      this.hoverIndex = -1;
      this.lastDroppedScreen = currentScreen;
      int first = currentScreen - 1;
      if(first < 0) {
         first = 0;
      }

      this.firstVisibleScreen = first > this.getThumbnailCount() - this.visibleThumbnailCount?this.getThumbnailCount() - this.visibleThumbnailCount:first;
      this.scrollTo((this.thumbWidth + this.thumbGap) * this.firstVisibleScreen, 0);
      this.updateArrows(this.firstVisibleScreen);
      this.refreshBackgrounds();
      View parent = (View)this.getParent();
      if(this.showAnimation == null) {
         this.showAnimation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 1, 1.0F, 1, 0.0F);
         this.showAnimation.setInterpolator(new DecelerateInterpolator(1.0F));
         this.showAnimation.setDuration(400L);
      }

      parent.startAnimation(this.showAnimation);
   }

   /**
    * Handles arrow touches. Pressing shows level 1 and scrolls one thumbnail. Holding inside the
    * arrow plus a 10 pixel margin repeats the step every 300 ms. Release, cancel or sliding out
    * restores level 0. Returning true keeps the whole gesture.
    */
   public boolean onTouch(View v, MotionEvent event) {
      ImageView imageView = (ImageView)v;
      switch(event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
         imageView.setImageLevel(1);
         int whichScreen = this.getScreenForButton(v.getId());
         if(this.isValidScrollPage(whichScreen)) {
            this.smoothScrollTo(whichScreen, 0);
         }

         this.lastClickTime = System.currentTimeMillis();
         break;
      }
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
         imageView.setImageLevel(0);
         break;
      case MotionEvent.ACTION_MOVE: {
         float x = event.getX();
         float y = event.getY();
         int width = v.getWidth();
         int height = v.getHeight();
         // finger left the arrow (with a small margin)
         if(x < -10.0F || y < -10.0F || (float)(width + 10) < x || (float)(height + 10) < y) {
            imageView.setImageLevel(0);
            break;
         }

         // keep scrolling while the arrow is held down
         long nowTime = System.currentTimeMillis();
         if(nowTime - this.lastClickTime > 300L) {
            int whichScreen = this.getScreenForButton(v.getId());
            // Repeats also stop at the last page computed from real screens alone.
            if(this.isValidScrollPage(whichScreen) && whichScreen <= LauncherPreferenceHelper.screenCount - this.visibleThumbnailCount) {
               this.smoothScrollTo(whichScreen, 0);
            }

            this.lastClickTime = nowTime;
         }
      }
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_POINTER_DOWN:
      }

      return true;
   }

   /**
    * Drags the strip and settles it on release. Moves change animatedScrollX by the finger's
    * horizontal change, and computeScroll eases toward it. A release while dragging snaps to the
    * nearest page, or flings one way when velocity passes 600 px/s.
    */
   public boolean onTouchEvent(MotionEvent ev) {
      if(this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(ev);
      switch(ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
         if(!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
         }

         this.touchState = 2;
         this.lastTouchX = ev.getX();
         this.activePointerId = ev.getPointerId(0);
         break;
      case MotionEvent.ACTION_UP:
         if(this.touchState == 1) {
            VelocityTracker tracker = this.velocityTracker;
            tracker.computeCurrentVelocity(1000, (float)this.maxFlingVelocity);
            int velocityX = (int)tracker.getXVelocity();
            int pageWidth = this.thumbWidth + this.thumbGap;
            // Nearest page by rounding: scrollX 300 and pitch 240 give floor(420/240) = 1, and
            // offsetX is 1.25.
            int whichScreen = (int)Math.floor(((double)this.getScrollX() + (double)pageWidth / 2.0D) / (double)pageWidth);
            float offsetX = (float)this.getScrollX() / (float)pageWidth;
            // Positive velocity means the finger moved right, toward earlier thumbnails. The
            // target is at most the page before the current first when already left of the rounded
            // page, otherwise the first itself; negative velocity mirrors this to the right.
            if(velocityX > 600 && this.firstVisibleScreen > 0) {
               whichScreen = Math.min(whichScreen, offsetX < (float)whichScreen?this.firstVisibleScreen - 1:this.firstVisibleScreen);
               this.smoothScrollTo(whichScreen, velocityX);
            } else if(velocityX < -600 && this.firstVisibleScreen < this.getThumbnailCount() - this.visibleThumbnailCount) {
               whichScreen = Math.max(whichScreen, offsetX > (float)whichScreen?this.firstVisibleScreen + 1:this.firstVisibleScreen);
               this.smoothScrollTo(whichScreen, velocityX);
            } else {
               this.smoothScrollTo(whichScreen, 0);
            }

            if(this.velocityTracker != null) {
               this.velocityTracker.recycle();
               this.velocityTracker = null;
            }
         }

         this.touchState = 0;
         this.activePointerId = -1;
         break;
      case MotionEvent.ACTION_MOVE:
         if(this.touchState != 1 && this.touchState != 2) {
            break;
         }

         float nowX = ev.getX(ev.findPointerIndex(this.activePointerId));
         // deltaX is positive when the finger moves left, which scrolls toward later thumbnails.
         float deltaX = this.lastTouchX - nowX;
         float thumbSize = (float)this.thumbWidth;
         // A drag that began here becomes active only after the slop is passed.
         if(this.touchState != 1 && !(Math.abs(deltaX) > (float)this.touchSlop)) {
            break;
         }

         this.touchState = 1;
         this.lastTouchX = nowX;
         // beyond either end the drag is damped to a third of the movement
         if(deltaX < 0.0F) {
            if(this.animatedScrollX > 0.0F) {
               // Inside the range the move is capped so it stops exactly at 0. Past it, each move
               // adds a third of the finger change, at most a third of a thumbnail, and stops once
               // a third of a thumbnail beyond; computeScroll clamps the final position.
               this.animatedScrollX += Math.max(-this.animatedScrollX, deltaX);
            } else if(this.animatedScrollX > -thumbSize / 3.0F) {
               this.animatedScrollX += Math.max(-thumbSize / 3.0F, deltaX / 3.0F);
            }

            this.lastFrameTime = (float)System.nanoTime() / 1.0E9F;
            this.invalidate();
         } else if(deltaX > 0.0F) {
            // The same rule applies at the right end, where the limit is the left edge of the last
            // page's first thumbnail.
            float maxScrollX = (float)this.getChildAt(this.getThumbnailCount() - this.visibleThumbnailCount).getLeft();
            if(this.animatedScrollX < maxScrollX) {
               this.animatedScrollX += Math.min(maxScrollX - this.animatedScrollX, deltaX);
            } else if(this.animatedScrollX < maxScrollX + thumbSize / 3.0F) {
               this.animatedScrollX += Math.min(thumbSize / 3.0F, deltaX / 3.0F);
            }

            this.lastFrameTime = (float)System.nanoTime() / 1.0E9F;
            this.invalidate();
         } else {
            this.awakenScrollBars();
         }
         break;
      case MotionEvent.ACTION_CANCEL:
         this.touchState = 0;
         this.activePointerId = -1;
         break;
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_POINTER_DOWN:
      default:
         break;
      case MotionEvent.ACTION_POINTER_UP:
         this.onPointerUp(ev);
      }

      return true;
   }

   /**
    * Keeps the easing target and frame time in step, so computeScroll does not pull the view back
    * to an old target.
    */
   public void scrollTo(int x, int y) {
      super.scrollTo(x, y);
      this.animatedScrollX = (float)x;
      this.lastFrameTime = (float)System.nanoTime() / 1.0E9F;
   }

   /**
    * The arrows must be set before any scroll, show or drop path calls updateArrows, which uses
    * them directly.
    */
   public void setIndicators(ImageView left, ImageView right) {
      this.leftArrow = left;
      this.rightArrow = right;
      left.setOnTouchListener(this);
      right.setOnTouchListener(this);
      this.updateArrows(this.firstVisibleScreen);
   }

   /**
    * Shows drop feedback for item during a drag. Each real screen gets the current or no-drop
    * background depending on canDropAt, and slots past the screens get the current background.
    * With reset, only those slots return to the add background and refreshBackgrounds restores the
    * screens. Non-reset calls leave the last checked cell in cellPosition.
    */
   public void updateStatus(Object item, boolean reset) {
      for(int i = 0; i < this.getThumbnailCount(); ++i) {
         ImageView thumbnail = (ImageView)this.getChildAt(i);
         if(i < LauncherPreferenceHelper.screenCount) {
            if(!reset) {
               thumbnail.setBackgroundResource(this.canDropAt(item, i) && this.highlightEnabled?R.drawable.preview_screen_bg_current:R.drawable.preview_screen_bg_no_drop);
            }
         } else {
            thumbnail.setBackgroundResource(!reset && this.highlightEnabled?R.drawable.preview_screen_bg_current:R.drawable.thumbnail_add_bg);
         }
      }

      // Blocks refreshBackgrounds while feedback is shown, so it is not overwritten.
      this.updatesPaused = !reset;
      if(reset) {
         this.refreshBackgrounds();
      }

   }

   /**
    * Renders one thumbnail, or every child when screen is out of range (for example -1), once the
    * thumbnail size is known.
    */
   protected void updateThumbnail(int screen) {
      if(this.thumbWidth != 0 && this.thumbHeight != 0) {
         if(this.thumbScale < 0.0F) {
            CellLayout thumbNailInfo = (CellLayout)this.viewManager.getWorkspace().getChildAt(0);
            // The scale fits workspace screen 0 into the thumbnail minus 10 pixels of width and
            // minus the button height. A 200 by 300 thumbnail with a 40 pixel button and a 480 by
            // 800 screen gives min(190/480, 260/800) = 0.325.
            float targetWidth = (float)(this.thumbWidth - 10);
            float targetHeight = (float)(this.thumbHeight - this.getResources().getDimensionPixelSize(R.dimen.edit_viewthumbnail_button_height));
            this.thumbScale = Math.min(targetWidth / (float)thumbNailInfo.getWidth(), targetHeight / (float)thumbNailInfo.getHeight());
         }

         if(screen >= 0 && screen < this.getChildCount()) {
            this.renderThumbnail(screen, this.thumbScale);
         } else {
            for(int i = 0; i < this.getChildCount(); ++i) {
               this.renderThumbnail(i, this.thumbScale);
            }
         }

      }
   }

   /**
    * Queues whatChanged as the message code on workspaceHandler, so the handling happens later on
    * that handler's thread rather than inside this call.
    */
   public void workspaceChanged(int whatChanged) {
      this.workspaceHandler.sendEmptyMessage(whatChanged);
      LogEx.i("ThumbnailGroup", "workspace changed");
   }

   static {
      // 0.016 divided by ln 0.75, a negative number, so exp(elapsed / flingDecay) equals 0.75 for
      // one 16 ms step and gets smaller as elapsed time grows.
      flingDecay = (float)(0.016D / Math.log(0.75D));
   }

    /**
     * Delayed hover action posted by findThumbnailAt; its animation listener receives this
     * runnable.
     */
    public static class EnterHomeRunnable implements Runnable {
       final ThumbnailGroup group;
       View target;


       public EnterHomeRunnable(ThumbnailGroup group, View v) {
          this.group = group;
          this.target = v;
       }

       public void run() {
          // Grows the thumbnail to 120% over 500 ms, pivoting on its bottom centre.
          ScaleAnimation anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.5F, 1, 1.0F);
          anim.setDuration(500L);
          this.target.startAnimation(anim);
          anim.setAnimationListener(new ThumbnailGroupEnterHomeListener(this));
       }

    }
}
