/*
 * Provides the launcher's delete drop target, which is shown while an item is dragged and deletes
 * apps, folders and previews that are dropped or flung onto it. The drag controller calls
 * onDragStart to choose the label text and reveal the zone, onDragEnter and onDragExit to restyle
 * the label and tint the dragged view, acceptDrop to refuse a drop, and onDrop or onFlingToDelete
 * to hand the item to the ViewManager. setViewManager must run before any drop, since it registers
 * the zone and supplies the manager that deleteItem calls. The view given to setDeleteView is
 * passed along with each deletion and then cleared.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.preview.Preview.PreviewInfo;
import com.calvilor.launcher.utils.Utilities;

public class DeleteZone extends FrameLayout implements DropTarget, DragController.DragListener {

    private ViewManager viewManager;

    private TextView label;

    private Drawable normalIcon;
    private Drawable activeIcon;
    private Drawable disabledIcon;

    private AnimationSet showAnimation;
    private AnimationSet hideAnimation;

    /**
     * Reused buffer for getLocationOnScreen, so each drag start allocates no new array.
     */
    private final int[] location = new int[2];
    private final RectF dragBounds = new RectF();
    /**
     * Tints the dragged image blue while it hovers over the zone with a deletable item; SRC_ATOP
     * recolours only its opaque pixels and keeps their alpha.
     */
    private final Paint dragPaint = new Paint();

    private View otherView;
    /**
     * Set only when onDragStart gets non-null info, so onDragEnd plays the hide animation at most
     * once per drag.
     */
    private boolean dragging;


    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;


    /**
     * Cleared after each deletion so that a later drop does not reuse the view from an earlier
     * one.
     */
    private View deleteView;

    public DeleteZone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteZone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final int holoBlue = context.getResources().getColor(R.color.holo_blue_bright);
        dragPaint.setColorFilter(new PorterDuffColorFilter(holoBlue, PorterDuff.Mode.SRC_ATOP));

        final Drawable d = getBackground();
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over it.
        if (d instanceof TransitionDrawable) {
            ((TransitionDrawable) d).setCrossFadeEnabled(true);
        }

        final Resources r = mContext.getResources();
        normalIcon = r.getDrawable(R.drawable.bottom_delete);
        activeIcon = r.getDrawable(R.drawable.bottom_delete_down);
        disabledIcon = r.getDrawable(R.drawable.bottom_delete_disabled);
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
        // A deletable item gets the active icon, red text and the tint paint; otherwise the
        // disabled icon shows and the drag view's paint is left as it was.
        if (isDeletable(dragInfo)) {
            label.setCompoundDrawablesWithIntrinsicBounds(activeIcon, null, null, null);
            label.setTextColor(Color.RED);
            dragView.setPaint(dragPaint);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(disabledIcon, null, null, null);
            label.setTextColor(Color.DKGRAY);
        }
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset,
            int yOffset, DragView dragView, Object dragInfo) {
        label.setCompoundDrawablesWithIntrinsicBounds(normalIcon, null, null, null);
        label.setTextColor(Color.WHITE);
        // Undoes the tint from onDragEnter; this also runs for the disabled case, where setting
        // null has no visible effect.
        dragView.setPaint(null);
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo) {
        final boolean isDeletable = isDeletable(dragInfo);
        final boolean visible = getVisibility() == VISIBLE;
        // A non-deletable app made the zone INVISIBLE in onDragStart, so both checks fail for it
        // and the drop is refused.
        final boolean allowDrop = isDeletable && visible;
        if (!allowDrop) {
            // Only a PreviewInfo picks a message id; other refusals leave it 0 and show no toast.
            int messageId = 0;
            if (dragInfo instanceof PreviewInfo) {
                messageId = R.string.preview_cannot_delete;
            }
            if (messageId != 0) {
                // With the preview message chosen above, this gives TOP, then CENTER_HORIZONTAL is
                // added, placing the toast at the top centre.
                int gravity = (messageId == R.string.preview_cannot_delete) ?
                        Gravity.TOP : Gravity.BOTTOM;
                gravity |= Gravity.CENTER_HORIZONTAL;
                Toast toast = Toast.makeText(mContext, messageId, Toast.LENGTH_SHORT);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        }
        return allowDrop;
    }

    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y,
            int xOffset, int yOffset, DragView dragView, Object dragInfo,
            Rect recycle) {
        // Returns null, giving no estimated drop rectangle for this target.
        return null;
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onDragEnd(boolean success) {
        // Animations run only for a drag that actually started this zone, but the zone is set to
        // GONE after every drag end, including one where it stayed INVISIBLE.
        if (dragging) {
            dragging = false;
            if (success) {
                startAnimation(hideAnimation);
                if (otherView != null) {
                    otherView.startAnimation(fadeInAnimation);
                }
            }
        }
        if (otherView != null) {
            otherView.setVisibility(View.VISIBLE);
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onDragStart(DragSource source, Object dragInfo, int dragAction, boolean success) {
        // A non-deletable app or folder leaves the zone INVISIBLE, so it keeps its layout space,
        // isVisible returns false and drops and flings do nothing. dragging stays false.
        // isDeletable returns true for every folder, so only apps end up here.
        if ((dragInfo instanceof ListAppInfo || dragInfo instanceof ListFolderInfo)
                && !isDeletable(dragInfo)) {
            setVisibility(View.INVISIBLE);
            return;
        }
        // Null drag info changes nothing: the zone keeps its current visibility and label.
        if (dragInfo != null) {
            dragging = true;
            // Both animation sets are built on the first drag and reused for later ones.
            if (showAnimation == null) {
                AnimationSet animation = showAnimation = new DragAnimationSet();
                animation.setInterpolator(new AccelerateInterpolator());
                animation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
                // Moves from one own-height above its place (-1 relative to self) down to 0 while
                // fading in, so the zone slides in from the top edge.
                animation.addAnimation(new TranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0));
                animation.setDuration(300);
            }
            if (hideAnimation == null) {
                AnimationSet animation = hideAnimation = new DragAnimationSet();
                animation.setInterpolator(new AccelerateInterpolator());
                animation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
                animation.addAnimation(new DragTranslateAnimation(Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1));
                animation.setDuration(300);
            }
            // Screen bounds of the zone; for example, at (0, 50) with width 480 and height 60 they
            // become (0, 50, 480, 110).
            getLocationOnScreen(location);
            dragBounds.set(location[0], location[1],
                    location[0] + mRight - mLeft, location[1] + mBottom - mTop);
            // Raised above its siblings so the zone draws on top of the content under the drag.
            bringToFront();

            if (fadeInAnimation == null) {
                fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeInAnimation.setDuration(300);
            }

            if (fadeOutAnimation == null) {
                fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                // fillAfter keeps the faded-out state once the animation ends, instead of snapping
                // back to full opacity.
                fadeOutAnimation.setFillAfter(true);
                fadeOutAnimation.setDuration(300);
            }

            // The success flag chooses between the animated slide-in and showing the zone at once.
            if (success) {
                startAnimation(showAnimation);
                if(otherView != null) {
                    otherView.startAnimation(fadeOutAnimation);
                }
            } else {
                if(otherView != null) {
                    otherView.setVisibility(View.INVISIBLE);
                }
            }
            int toastMessage;
            // Label text depends on the item type, and preset apps get their own text.
            if (dragInfo instanceof ListAppInfo) {
                toastMessage = ((ListAppInfo) dragInfo).isPreset?
                        R.string.preset_uninstall_delete_zone_text:
                            R.string.app_uninstall_delete_zone_text;
            } else if (dragInfo instanceof PreviewInfo) {
                toastMessage = R.string.preview_uninstall_delete_zone_text;
            } else if (dragInfo instanceof ListFolderInfo)  {
                toastMessage = R.string.folder_delete_zone_text;
            } else {
                toastMessage = R.string.delete_zone_text;
            }
            label.setText(toastMessage);

            // Resets the red or disabled styling that onDragEnter may have left from the previous
            // drag.
            label.setCompoundDrawablesWithIntrinsicBounds(normalIcon, null, null, null);
            label.setTextColor(Color.WHITE);
            setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        // Visibility is checked again here, so a drop while the zone is hidden deletes nothing.
        boolean visible = getVisibility() ==  VISIBLE;
        if (visible) {
            deleteItem(source, dragInfo);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The label exists only after inflation; every drag callback uses it, so none may run
        // before this.
        label = (TextView) findViewById(R.id.label);
    }

    @Override
    public void onFlingToDelete(DragSource source, Object dragInfo, int x, int y, PointF vec) {
        if (isVisible()) {
            deleteItem(source, dragInfo);
        }
    }

    private void deleteItem(DragSource source, Object dragInfo) {
        // Needs setViewManager to have run first; the view is passed along and then cleared.
        viewManager.deleteFromDeleteZone(source, deleteView, dragInfo);
        deleteView = null;
    }

    private boolean isDeletable(Object dragInfo) {
        if (dragInfo instanceof ListAppInfo) {
            // Preset apps are always deletable. Other apps must pass Utilities.canDelete and must
            // not belong to the launcher's own package.
            return ((ListAppInfo) dragInfo).isPreset ?
                    true : Utilities.canDelete(mContext, dragInfo) &&
                (!((ListAppInfo) dragInfo).componentName.getPackageName().equals(
                        "com.calvilor.launcher"));

        } else if (dragInfo instanceof PreviewInfo) {
            return true;
        } else if (dragInfo instanceof ListFolderInfo) {
            return true;
        }
        // Any other type, including null, counts as deletable.
        return true;
    }

    public void setDeleteView(View deleteView) {
        this.deleteView = deleteView;
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
        // Registers the zone with the drag controller, which then sends it the drag and drop
        // callbacks.
        viewManager.getDragController().addDropTarget(this);
    }
}
