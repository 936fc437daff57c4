/*
 * Draws a launcher label view with extra layers on top of the normal text: a DecorateAction chosen
 * at construction, an event-count badge when the tag is a BaseItemInfo, and a translucent mask
 * while hidden. Alongside drawing it manages an outline bitmap for the pressed or focused look.
 * onTouchEvent builds it on ACTION_DOWN and drawableStateChanged builds it on focus, and both drop
 * it on release unless stayPressed holds it. After each change, updatePressedIcon tells the
 * nearest DragLayer ancestor whether this view currently has such a bitmap. The blurCanvas and
 * clipRect fields are reused for every outline render.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.operation.font.CustomTextView;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.utils.HolographicOutlineHelper;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

public class ActionTextView extends CustomTextView implements PressedView {

    /**
     * Set once by initAction. It draws after the normal view content and sees every touch event
     * before the superclass handles it.
     */
    private DecorateAction decorateAction;
    private boolean hidden;
    private boolean hidePending = false;

    /**
     * Reused for every outline render so no Canvas is allocated per press; createOutlineBitmap
     * points it at a fresh bitmap each time.
     */
    private final Canvas blurCanvas = new Canvas();
    private final Rect clipRect = new Rect();

    /**
     * While true, losing the pressed state or lifting the finger does not recycle the outline
     * bitmap; setStayPressed(false) recycles it at once.
     */
    private boolean stayPressed;
    private Bitmap pressedOrFocusedBackground;
    private int normalOuterColor;
    private int normalInnerColor;
    private int focusOuterColor;
    private int focusInnerColor;
    /**
     * Records whether the view was already pressed when ACTION_DOWN was handled, so
     * drawableStateChanged does not notify the DragLayer a second time for the same press.
     */
    private boolean wasPressed;

    /**
     * When false, touches and state changes neither build nor recycle the outline bitmap.
     */
    public boolean shouldDrawBlur = true;

    public ActionTextView(Context context) {
        super(context);
        initAction(0);
    }

    public ActionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionView, 0, 0);
        int actionType = a.getInt(0, 0);
        initAction(actionType);
    }

    public ActionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionView, defStyle, 0);
        int actionType = a.getInt(0, 0);
        initAction(actionType);
    }

    public EventAction mEventAction;
    
    /**
     * The bitmap is larger than the view by the blur padding, and the content is shifted by half
     * of it so the blur has room on every side. For example, a 100x120 view with padding 12 gives
     * a 112x132 bitmap with the content drawn at (6, 6).
     */
    private Bitmap createOutlineBitmap(Canvas srcCanvas, int outerBlurColor, int innerBlurColor) {
        int padding = LauncherApplication.MAX_OUTER_BLUR_RADIUS;
        Bitmap bitmap = Bitmap.createBitmap(getWidth() + padding,
                getHeight() + padding, Bitmap.Config.ARGB_8888);
        srcCanvas.setBitmap(bitmap);
        Rect textRect = clipRect;
        getDrawingRect(textRect);
        // The clip bottom sits one pixel above the first text line, so only the area above the
        // label is rendered as the outline source.
        int topOfYForText = getExtendedPaddingTop() - 1 + getLayout().getLineTop(0);
        textRect.bottom = topOfYForText;
        
        final int saveCount = srcCanvas.save();
        srcCanvas.translate(-getScrollX() + padding / 2, -getScrollY() + padding / 2);
        srcCanvas.clipRect(textRect, Region.Op.REPLACE);
        // This calls the overridden draw, so any decoration, event badge or hide mask inside the
        // clip is outlined as well.
        draw(srcCanvas);
        srcCanvas.restoreToCount(saveCount);
        
        HolographicOutlineHelper.getInstance().applyExtraThickExpensiveOutlineWithBlur(bitmap, srcCanvas, innerBlurColor, outerBlurColor);
        
        // Android 4.0及以上在这里把Bitmap从画布上解除
        if(LauncherApplication.isAboveICS()){
            srcCanvas.setBitmap(null);
        }
        return bitmap;
    }

    private void recyclePressedBitmap(){
    	if(!LauncherApplication.isAboveICS() && pressedOrFocusedBackground != null){//如果是老手机就在这里回收老Bitmap的内存，如果是新手机就等着JVM来回收
    		pressedOrFocusedBackground.recycle();
    	}
    	// The field is cleared on every path, so getPressedOrFocusedBackground returns null and
    	// the next updatePressedIcon passes null to the DragLayer.
    	pressedOrFocusedBackground = null;
        
    }

    /**
     * Every constructor calls this; the one without an AttributeSet passes 0. Any type other than 1 gets
     * NoneAction. All four outline colours come from the same colour resource.
     */
    private void initAction(int actionType){
        if(actionType == 1) {
            decorateAction = new StatusAction();
            int offsetX = getContext().getResources().getDimensionPixelSize(
                    R.dimen.newinstall_prompt_offset_x);
            int offsetY = getContext().getResources().getDimensionPixelSize(
                    R.dimen.newinstall_prompt_offset_y);
            ((StatusAction) decorateAction).setNewInstallPromptOffsetX(offsetX);
            ((StatusAction) decorateAction).setNewInstallPromptOffsetY(offsetY);
        } else if(actionType == 2) {
            decorateAction = new NoneAction();
        } else {
            decorateAction = new NoneAction();
        }

        mEventAction = new EventAction(mContext);

        int color = getContext().getResources().getColor(R.color.ActionView_color);
        normalInnerColor = color;
        normalOuterColor = color;
        focusInnerColor = color;
        focusOuterColor = color;
    }
    
    private void updatePressedIcon() {
        // Stops at the first DragLayer ancestor; when there is none, nothing is notified.
        for (ViewParent vp = getParent(); vp != null; vp = vp.getParent()) {
            if (vp instanceof DragLayer) {
                DragLayer dragLayer = (DragLayer) vp;
                if (dragLayer != null) {
                    dragLayer.setPressedOrFocusedIcon(pressedOrFocusedBackground == null ? null : this);
                }
                return;
            }
        }
    }
    
    @Override
    public void clearPressedOrFocusedBackground() {
        recyclePressedBitmap();
        updatePressedIcon();
    }
    
    @Override
    public void draw(Canvas canvas) {
        if(hidden || hidePending) {
            super.draw(canvas);
        } else {
            super.draw(canvas);
        }
        decorateAction.draw(canvas, this);
        Object tag = getTag();
        //只有是BaseItemInfo时才绘事件数量
        if (tag instanceof BaseItemInfo) {
        	int eventCount = ((BaseItemInfo) tag).eventCount;
        	// The badge anchor is the right edge minus the left padding, and half the top padding
        	// above the top; adding the scroll offsets keeps it on the visible area.
        	mEventAction.draw(canvas, eventCount, getScrollX()+getWidth()-getPaddingLeft(), getScrollY()-getPaddingTop()/2);
        }
        
        if(hidden) {
            Drawable mask = Utilities.getHideIcon(getContext());
            
            int intrinsicWidth = mask.getIntrinsicWidth();
            int intrinsicHeight = mask.getIntrinsicHeight();
            int appIconSize = Utilities.getAppIconSize();
            mask.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            
            mask.setAlpha(76);
            // The mask's bottom-right lands near the icon's bottom-right corner. For example, with
            // width 100, icon size 60 and a 20-pixel mask, x = 50 + 30 - 20 + 3 = 63 before
            // scroll.
            int translateX = getScrollX() + getWidth()/2 + appIconSize/2 - intrinsicWidth + 3;
            int translateY = getScrollY() + getPaddingTop() + appIconSize - intrinsicHeight + 3;
            canvas.translate(translateX, translateY);
            mask.draw(canvas);
            // Undoing the translation leaves the canvas as the caller passed it for any drawing
            // that follows.
            canvas.translate(-translateX, -translateY);
        }
    }


    @Override
    protected void drawableStateChanged() {
        // When pressed, the DragLayer is notified only if onTouchEvent has not already done it.
        // When not pressed, the bitmap is recycled unless stayPressed holds it, and rebuilt with
        // the focus colours if focused. The DragLayer is told again whenever the bitmap went from
        // present to absent.
        if (shouldDrawBlur) {
            if (isPressed()) {
                if (!wasPressed) {
                    updatePressedIcon();
                }
            } else {
                // Captured before any recycling so a change from present to absent can be reported
                // once below.
                boolean pressedOrFocusedBackgroundWasNull = pressedOrFocusedBackground == null;
                //Only remove the pressedOrFocusedBackground if it isn't still being clicked
                if(!stayPressed) {
                	recyclePressedBitmap();
                }
                
                if(isFocused()) {
                    // Without a layout there is no text to outline
                    if (getLayout() == null) {
                    	recyclePressedBitmap();
                    } else {
                        pressedOrFocusedBackground = createOutlineBitmap(blurCanvas, focusOuterColor, focusInnerColor);
                    }
                    stayPressed = false;
                    updatePressedIcon();
                }
                boolean pressedOrFocusedBackgroundIsNull = pressedOrFocusedBackground == null;
                if (!pressedOrFocusedBackgroundWasNull && pressedOrFocusedBackgroundIsNull) {
                    updatePressedIcon();
                }
            }
        }
        super.drawableStateChanged();        
    }

    public Object getActionInfo() {
        return getTag();
    }

    public float getActionScale() {
        return LauncherPreferenceHelper.iconScale;
    }

    public DecorateAction getDecorateAction() {
        return decorateAction;
    }

    @Override
    public Bitmap getPressedOrFocusedBackground() {
        return pressedOrFocusedBackground;
    }

    @Override
    public int getPressedOrFocusedBackgroundPadding() {
        // Half the extra size added in createOutlineBitmap, which is the offset of the view
        // content inside the outline bitmap.
        return LauncherApplication.MAX_OUTER_BLUR_RADIUS / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        decorateAction.onTouchEventCheck(event);
        boolean result = super.onTouchEvent(event);
        // The outline bitmap is managed only when blur is on and the app list mode is 0 or 3; in
        // any other mode touches leave it alone.
        if(shouldDrawBlur && (LauncherPreferenceHelper.AppListMode == 0||LauncherPreferenceHelper.AppListMode == 3)) {
            switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pressedOrFocusedBackground == null) {
                    // Built lazily: a bitmap that already exists, for example one held by
                    // stayPressed, is reused rather than rendered again.
                    pressedOrFocusedBackground = createOutlineBitmap(blurCanvas, normalOuterColor, normalInnerColor);
                }
                if (isPressed()) {
                    wasPressed = true;
                    updatePressedIcon();
                } else {
                    wasPressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!isPressed()) {
                    // If the view still reports pressed, the bitmap is kept for the press that is
                    // still going on.
                    recyclePressedBitmap();
                }
                break;
            }
        }
        return result;
    }

	public void setHide(boolean b) {
        // Also clears hidePending. postInvalidate lets this be called from a thread other than the
        // UI thread.
        hidden = b;
        hidePending = false;
        postInvalidate();
    }

    @Override
    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        if (!stayPressed) {
            recyclePressedBitmap();
        }
        updatePressedIcon(); 
    }

    public void updateEventNumber(int oldNum){
    }
    
    public void setScrollXY(int scrX,int scrY){
    	// Writes the scroll fields directly instead of going through scrollTo, so no
    	// onScrollChanged callback or invalidation happens here.
    	mScrollX = scrX;
    	mScrollY = scrY;
    }
}
