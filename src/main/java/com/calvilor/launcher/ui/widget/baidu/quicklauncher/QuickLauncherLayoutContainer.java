/*
 * Hosts three app layouts around a ring and turns the ring with the finger, tracking the rotation
 * in mCurAngle in degrees counterclockwise with up as positive. Touch points pass through
 * getTouchAngle, and each move shifts mCurAngle while turning the center tabs the opposite way.
 * Release or a center-tab tap calls rotateToTargetAngle, which animates to a snap angle. Which tab
 * is shown comes from QuickLauncherMananger's current tab and from getTabForAngle's 120-degree
 * sectors around 90, 210 and 330. onFinishInflate must run before any touch or load call, because
 * it finds the layouts and center tabs that every other method uses.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListAppInfo;
import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

import java.util.List;

public class QuickLauncherLayoutContainer extends FrameLayout {
    /**
     * Shared by every container; init sets it and loadShowViews passes it to each icon drawable.
     */
    private static float iconScale;
    private float initAngle = 90; //The angle that the very first view of recently launched should be displayed at
    /**
     * Angle the center tabs are animated toward, set in rotateToTargetAngle; the tap and drag
     * cases pick it from -30, 90, 210, 330 and 450.
     */
    public float mCenterTargetAngle;

    float pendingAngle;

    /**
     * Animates mCurAngle; each rotateToTargetAngle call builds a new one and cancels a running one
     * first.
     */
    ValueAnimator angleAnimator;
    /**
     * Length of every snap animation in milliseconds.
     */
    private long animDuration = 500;
    CenterTabs centerTabs;
    /**
     * startAngle and angleDelta hold the center tabs' oval angle and its distance to
     * mCenterTargetAngle, both set just before each animation starts.
     */
    float startAngle;
    float angleDelta;
    /**
     * Switched by onTabChange and setCurShowLayout; getTouchAngle and isCounterClockwise take the
     * circle size from it, so it must be non-null before touches arrive.
     */
    QuickLauncherLayout curShowLayout;//current showing layout
    private float targetAngle; //The target angle this list needs to move
    int selectedIndex = -1;
    View pressedView = null;
    private GestureDetector gestureDetector;
    /**
     * Starts at initAngle; onTouchEvent wraps it back into 0..360 after each move.
     */
    public float mCurAngle = initAngle; //The circle rotation degree
    private QuickLauncherLayout mostUsedLayout,recentlyLaunchedLayout,recentlyInstalledLayout;//all the layout
    /**
     * Read by onTouchEvent and onCenterTabClick to ignore input; nothing in this class sets it.
     */
    protected boolean mFlinging = false;
    /**
     * Alpha 0..255 for the icons and center tabs, derived from mCurAngle by changeCurViewAlpha.
     */
    public int mAlpha = 255;

    /**
     * Touch angle of the previous DOWN or MOVE event, in getTouchAngle's 0..360 degrees.
     */
    private double lastAngle; //last angle
    /**
     * When false, onTouchEvent skips ring dragging but still feeds the gesture detector.
     */
    boolean touchEnabled = true;


    public QuickLauncherLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Converts a touch point to its angle around the shown layout's circle center, in degrees
     * counterclockwise from the right, with screen y flipped so up is positive. asin alone only
     * covers -90..90, so the quadrant picks the branch that places the result in 0..360: quadrants
     * 2 and 3 reflect through 180, and quadrant 4 adds 360. Example: a point straight left of
     * center gives asin(0) in quadrant 2, so 180; a point below and right at 45 degrees gives 360
     * - 45 = 315.
     */
    private double getTouchAngle(double x, double y) {
        x -= curShowLayout.mCircleWidth / 2.0;  // x is the displacement relative to the origin
        y = curShowLayout.mCircleHeight - y - curShowLayout.mCircleHeight / 2.0;  // y is the displacement relative to the origin
        double result = 0.0f;
        switch (getQuadrant(x, y)) {
            case 1:
                result = (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
                break;
            case 2:
            case 3:
                result = 180 - (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
                break;
            case 4:
                result = 360 + (Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
        }
        return result;
    }


    /**
     * Get tab id from current circle rotation degree
     */
    static int getTabForAngle(float angle){
        // Each tab owns a 120-degree sector: most used 30..150, recently launched 150..270, and
        // recently installed the rest, wrapping through 0. Exactly 270 goes to recently launched
        // because that test comes first; 100 gives most used and 10 gives recently installed.
        int curTab = QuickLauncherMananger.TAB_MOST_USED;
        if (angle >= 30 && angle < 150){
            curTab = QuickLauncherMananger.TAB_MOST_USED;
        } else if (angle >= 150 && angle <= 270 ){
            curTab = QuickLauncherMananger.TAB_RECENTLY_LAUNCHED;
        } else if (angle >= 270 || angle < 30){
            curTab = QuickLauncherMananger.TAB_RECENTLY_INSTALLED;
		}
        return curTab;
    }

    /**
     * Get the center tabs angle to snap to from the current circle rotation degree
     */
    static int getCenterSnapAngle(QuickLauncherLayoutContainer container, boolean forward) {
        // Snap angles 90, 210 and 330 belong to the three tabs; forward returns the next larger
        // one and backward the next smaller. Outside 90..330 the result becomes 450 or -30, one
        // full turn past 90 or before 330, so the value never jumps across 0. Example: 350 gives
        // 450 forward and 330 backward; 40 gives 90 forward and -30 backward.
        float curAngle = container.mCurAngle;
        if (curAngle >= 90 && curAngle < 210) {
            return forward ? 210 : 90;
        } else if (curAngle >= 210 && curAngle < 330) {
            return forward ? 330 : 210;
        } else if (forward) {
            return curAngle >= 330 ? 450 : 90;
        } else {
            return curAngle < 90 ? -30 : 330;
        }
    }

    static void rotateCurrentIcons(QuickLauncherLayoutContainer container) {
        container.curShowLayout.rotateIcons();
    }

    static void startComponentTask(QuickLauncherLayoutContainer container, ComponentName name) {
        // A null component is ignored; otherwise ClickCountRunnable runs on a fresh thread for
        // each click, keeping that work off the UI thread.
        if (name != null) {
            new Thread(new ClickCountRunnable(container, name)).start();
        }
    }

    /**
     * Whether the point lies outside the circle, 20 pixels inside the container's edge
     */
    static boolean isOutsideCircle(QuickLauncherLayoutContainer container, float x, float y) {
        // The radius is half the height less a 20-pixel margin, measured from the view center.
        // Example: in a 400 by 400 view the point (200, 10) lies 190 from the center, more than
        // 180, so it is outside.
        int width = container.getWidth();
        int height = container.getHeight();
        float dx = x - width / 2;
        float dy = y - height / 2;
        return Math.sqrt(dx * dx + dy * dy) > height / 2 - 20;
    }

    /**
     * Whether the move from start to end goes counterclockwise around the circle center
     */
    static boolean isCounterClockwise(QuickLauncherLayoutContainer container, MotionEvent start, MotionEvent end) {
        // Both points are made relative to the circle center with y pointing up, then classed by
        // quadrant. A move into the next quadrant in 1-2-3-4-1 order counts as counterclockwise.
        // For opposite quadrants, the y-intercept of the line through both points shows which side
        // of the center the move passed: going from 1 to 3 with a positive intercept passes above
        // the center, through quadrant 2. Within one quadrant, moving down on the left half or up
        // on the right half is counterclockwise. Every other case returns false.
        boolean result = false;
        int startQuadrant = getQuadrant(start.getX() - container.curShowLayout.mCircleWidth / 2,
                container.curShowLayout.mCircleHeight / 2 - start.getY());
        int endQuadrant = getQuadrant(end.getX() - container.curShowLayout.mCircleWidth / 2,
                container.curShowLayout.mCircleHeight / 2 - end.getY());
        float startX = start.getX() - container.curShowLayout.mCircleWidth / 2;
        float startY = container.curShowLayout.mCircleHeight / 2 - start.getY();
        float endX = end.getX() - container.curShowLayout.mCircleWidth / 2;
        // y-intercept of the line through both points
        float intercept = startY - startX * ((container.curShowLayout.mCircleHeight / 2 - end.getY() - startY) / (endX - startX));
        float deltaY = end.getY() - start.getY();
        if (startQuadrant == 1 && endQuadrant == 2 || startQuadrant == 2 && endQuadrant == 3
                || startQuadrant == 3 && endQuadrant == 4 || startQuadrant == 4 && endQuadrant == 1) {
            result = true;
        }
        if (startQuadrant == 1 && endQuadrant == 3 && intercept > 0.0f || startQuadrant == 3 && endQuadrant == 1 && intercept < 0.0f
                || startQuadrant == 2 && endQuadrant == 4 && intercept < 0.0f
                || startQuadrant == 4 && endQuadrant == 2 && intercept > 0.0f) {
            result = true;
        }
        if (startQuadrant == endQuadrant) {
            if (startQuadrant != 1 && startQuadrant != 4) {
                if ((startQuadrant == 3 || startQuadrant == 2) && deltaY > 0.0f) {
                    result = true;
                }
            } else if (deltaY < 0.0f) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Get quadrant from coordinates relative to the circle center
     */
    static int getQuadrant (double x , double y){
        // Points on an axis go to the quadrant with the non-negative coordinate, so the center
        // itself is quadrant 1 and (0, -5) is quadrant 4.
        if (x >= 0)
            if (y >= 0)
                return 1;//first quadrant
            else
                return 4;//fourth quadrant
        else
            if (y >= 0)
                return 2;//second quadrant
            else
                return 3;//third quadrant
    }

    static int tabForAngle(QuickLauncherLayoutContainer container, float angle) {
        return getTabForAngle(angle);
    }

    /**
     * Whether the fling from start to end turns the ring clockwise.
     */
    boolean isClockwiseFling(MotionEvent start, MotionEvent end) {
        // Any move that isCounterClockwise rejects counts as clockwise, including one that ends
        // where it started.
        return !isCounterClockwise(this, start, end);
    }

    /**
     * The next tab's snap angle in the given turning direction; clockwise lowers the angle.
     */
    float getNextAngle(boolean clockwise) {
        // Example: at 250, a clockwise turn asks getCenterSnapAngle for the backward snap, 210.
        return getCenterSnapAngle(this, !clockwise);
    }

    /**
     * The tab that a snap angle shows; angles outside 0..360 such as -30 and 450 are wrapped.
     */
    int getTargetAngle(float angle) {
        // Example: -30 becomes 330, recently installed, and 450 becomes 90, most used; the added
        // 360 turns Java's negative remainder positive.
        return tabForAngle(this, (angle % 360 + 360) % 360);
    }

    void countClick(ComponentName name) {
        startComponentTask(this, name);
    }

    /**
     * Whether the point lies on the centre tabs.
     */
    boolean isInsideCenter(float x, float y) {
        // Compares against the center tabs' bounds in their parent's coordinates, so x and y must
        // be in that same space; the right and bottom edges are excluded.
        return x >= centerTabs.getLeft() && x < centerTabs.getRight()
                && y >= centerTabs.getTop() && y < centerTabs.getBottom();
    }

    /**
     * Turns the icons of the shown layout with the ring.
     */
    void updateIconScale() {
        rotateCurrentIcons(this);
    }


    public void changeCurViewAlpha(){
        // Alpha is 255 minus |sin((mCurAngle - 90) * 1.5 degrees)| * 255, so icons are opaque at
        // every snap angle and vanish midway between two. Example: at 90, 210 and 330 the sine
        // argument is 0, 180 and 360, giving 255; at 150 it is 90, giving 0.
        mAlpha = 255 - (int) (Math.abs(Math.sin(Math.toRadians((mCurAngle - 90) * 3 / 2))) * 255); //Fade animation
    }

	public QuickLauncherLayout getLayoutFormTab ( int tabId ){
        // TAB_UESLESS and any other id return null, which onTabChange would then set as the shown
        // layout.
        if (tabId == QuickLauncherMananger.TAB_MOST_USED){
			return mostUsedLayout;
		}else if (tabId ==  QuickLauncherMananger.TAB_RECENTLY_INSTALLED){
			return recentlyInstalledLayout;
		}else if ( tabId == QuickLauncherMananger.TAB_RECENTLY_LAUNCHED){
            return recentlyLaunchedLayout;
        }else {
			return null;
		}
	}

    public QuickLauncherLayout getCurShowLayout() {
        return curShowLayout;
    }

    public QuickLauncherLayout getMostUsedLayout() {
        return mostUsedLayout;
    }

    public QuickLauncherLayout getRecentlyInstalledLayout(){
        return recentlyInstalledLayout;
    }

    public QuickLauncherLayout getRecentlyLaunchedLayout() {
        return recentlyLaunchedLayout;
    }

    protected void init() {
        // The listener receives every event that an enabled container handles in onTouchEvent.
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this, (byte) 0));

        iconScale = 0.88888f;
    }

    public boolean isFlinging() {
        return mFlinging;
    }

    public void loadInitShowViews (List appInfos){
        // Fills the shown layout at the current mAlpha; if no layout has been set, loadShowViews
        // returns without doing anything.
        loadShowViews(curShowLayout, appInfos,false);
    }

    public void loadShowViews (QuickLauncherLayout sLayout, List appInfos,boolean isAnimating){
        // Rebuilds sLayout from the first six entries of appInfos, matching
        // QuickLauncherMananger.MAX_ITEMS. Entries must be ListAppInfo; those without an icon
        // bitmap are skipped but still use one of the six indices, so fewer views can appear.
        if (sLayout == null || appInfos == null){
            return;
        }
        sLayout.removeAllViews();

        for (int i=0; i< appInfos.size() && i < 6; i++) {//add the apps in list to sLayout
            QuickLauncherView view = (QuickLauncherView) LayoutInflater.from(getContext())
                    .inflate(R.layout.quicklauncher_icon,QuickLauncherLayoutContainer.this,false);

            ListAppInfo info = (ListAppInfo) appInfos.get(i);
            if (info.iconBitmap != null) {
                FastBitmapDrawable d = new FastBitmapDrawable(info.iconBitmap, iconScale);
                // Views built during an animation start fully transparent; otherwise they match
                // the ring's current fade.
                if (isAnimating) {
                	d.setDrawbleAlpha(0);
                	view.setTextColor(Color.argb(0, 0xff, 0xff, 0xff));
                }else{
                	d.setDrawbleAlpha(mAlpha);
                    view.setTextColor(Color.argb(mAlpha, 0xff, 0xff, 0xff));
                }
                view.shouldDrawBlur = false;
                view.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
                view.setText(info.title);
                // The tag carries the ListAppInfo so the view's app can be read back from it.
                view.setTag(info);
                sLayout.addView(view);
            }

        }
    }




    public void onCenterTabClick (MotionEvent e){
    	// Taps are ignored while mFlinging is set.
    	if (mFlinging) {
    		return;
    	}
    	
    	int tabsWidth = centerTabs.getWidth();
    	int tabsHeight = centerTabs.getHeight();

        float touchX = e.getX();
        float touchY = e.getY();
        // Touches at or below fanHeight fall in the lower two sectors, split at the middle column
        // into most used on the left and recently installed on the right; higher touches select
        // recently launched. Example: for 200 by 200 tabs, fanHeight is 100 - 50 * tan 30 ≈ 71.1,
        // so a tap at (50, 150) picks most used.
        float fanHeight = (float) (tabsHeight/2 - (tabsWidth/4)*Math.tan(Math.toRadians(30)));
        
        int targetTabId = QuickLauncherMananger.TAB_RECENTLY_LAUNCHED;
        
        if (touchY >= fanHeight ){
        	if (touchX <= tabsWidth/2){
            	targetTabId = QuickLauncherMananger.TAB_MOST_USED;
            }else{
            	targetTabId = QuickLauncherMananger.TAB_RECENTLY_INSTALLED;
            }
        }

        if (targetTabId == QuickLauncherMananger.getInstance(mContext).getCurrentShowTab()){
        	//hitting current tab, do nothing
        	return;
        }else{
            int curTab = QuickLauncherMananger.getInstance(mContext).getCurrentShowTab();
            // The ring's target depends on both the current and the chosen tab; -30 and 450 keep
            // the animated value moving through 0 or 360 rather than swinging back across the
            // whole ring.
            float target = 210.0f;
            if (curTab == QuickLauncherMananger.TAB_MOST_USED){
            	if (targetTabId == QuickLauncherMananger.TAB_RECENTLY_LAUNCHED){
            		target = 90.0f;
            	}else{
            		target = 330.0f;
            	}
            }else if (curTab == QuickLauncherMananger.TAB_RECENTLY_LAUNCHED){
            	if (targetTabId == QuickLauncherMananger.TAB_RECENTLY_INSTALLED){
                    target = -30 ;
                }else{
                    target = 210;
                }
            }else{
            	if (targetTabId == QuickLauncherMananger.TAB_RECENTLY_LAUNCHED){
            		target = 450;
            	}else{
            		target = 210;	
            	}
            }
            // tabTap is true, so rotateToTargetAngle picks the center-tab target from the tab pair
            // rather than from the drag direction.
            rotateToTargetAngle(target, targetTabId, true);
        }

    }

    protected void onFinishInflate ( ){
    	// Runs once the child views exist; recently launched is shown first, the same tab
    	// QuickLauncherMananger starts with.
    	mostUsedLayout = (QuickLauncherLayout) findViewById(R.id.most_used_layout);
		recentlyLaunchedLayout = (QuickLauncherLayout) findViewById(R.id.recently_launched_layout);
		recentlyInstalledLayout = (QuickLauncherLayout) findViewById(R.id.recently_installed_layout);
		centerTabs = (CenterTabs) findViewById(R.id.center_tabs);
        curShowLayout = recentlyLaunchedLayout;
        super.onFinishInflate();
    }


    /* Switches to the tab whose id is passed and shows its layout.
     */
    public void onTabChange(int tabId) {
        QuickLauncherMananger mananger = QuickLauncherMananger.getInstance(getContext());
        // The manager's tab and list are updated first, so later getCurrentShowTab checks agree
        // with the new layout; the list may be built on this thread under sLock. The layout's icon
        // views are not refilled here.
        mananger.setCurrentShowTab(tabId);
        mananger.setCurrentAppInfos(mananger.getAppInfosFromTab(tabId));

        setCurShowLayout( getLayoutFormTab(tabId));
        curShowLayout.requestLayout();
        curShowLayout.setVisibility( View.VISIBLE);
    }



    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        // While a fling animation exists and mFlinging is set, events go unconsumed, so no drag
        // competes with it.
        if (angleAnimator != null && mFlinging) {
            return false;
        }

        if (isEnabled()) {
            if (touchEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // DOWN only records the starting angle; nothing turns until a MOVE
                        // arrives.
                        lastAngle = getTouchAngle(event.getX(), event.getY());//get last angle

                        break;
                    case MotionEvent.ACTION_MOVE:
                        double curAngle = getTouchAngle(event.getX(), event.getY());
                        // The ring turns by the change in touch angle, and the center tabs turn by
                        // the same amount the other way.
                        mCurAngle += (float) (curAngle - lastAngle);
                        centerTabs.setOvalStartAngle((centerTabs.getOvalStartAngle() - (float) (curAngle - lastAngle)));//to rotate the tabs
                        centerTabs.setAlpha(mAlpha);
                        centerTabs.invalidate(0, 0, centerTabs.getRight(), centerTabs.getBottom());
                        // Crossing the right-hand axis makes the change jump by nearly 360, and
                        // this wrap cancels the jump. Example: lastAngle 359, curAngle 1 and
                        // mCurAngle 300 give 300 - 358 = -58, which wraps to 302, a net turn of 2.
                        if (mCurAngle > 360.0f) {
                            mCurAngle -= 360.0f;
                        } else if (mCurAngle < 0.0f) {
                            mCurAngle += 360.0f;
                        }
                        changeCurViewAlpha();
                        curShowLayout.rotateIcons();
                        lastAngle = curAngle;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release snaps to the sector that mCurAngle lies in; for recently
                        // installed, angles under 30 use -30 so the animation keeps decreasing
                        // through 0. Example: 20 goes to -30, and 300 goes to 330.
                        int curTab = getTabForAngle(mCurAngle);
                        float target = 210;
                        switch (curTab) {
                            case QuickLauncherMananger.TAB_RECENTLY_LAUNCHED:
                                target = 210;
                                break;
                            case QuickLauncherMananger.TAB_MOST_USED:
                                target = 90;
                                break;
                            case QuickLauncherMananger.TAB_RECENTLY_INSTALLED:
                                target = mCurAngle < 30 ? -30 : 330;
                                break;
                        }
                        targetAngle = target;
                        // An angle already at its snap skips the animation.
                        if (targetAngle != mCurAngle) {
                            rotateToTargetAngle(targetAngle,curTab, false);
                        }
                        break;
                }
            }

            // The detector sees every event of an enabled container, even when touchEnabled is
            // false.
            gestureDetector.onTouchEvent(event);
        } else {
            // A disabled container returns false, leaving the event to other views.
            result = false;
        }
        return result;
    }
    

	public void rotateToTargetAngle(float angle, int targetId,boolean tabTap){
        // Animates mCurAngle from its current value to angle over animDuration and, separately,
        // picks mCenterTargetAngle for the center tabs. For taps, the center target follows from
        // the current tab and the chosen one. For drags, it is the snap boundary in the tabs' own
        // angle, moving opposite to the ring as in onTouchEvent. startAngle and angleDelta are set
        // before the animator starts.
        boolean shouldDecrease = mCurAngle > angle;

        if(tabTap){
            switch (QuickLauncherMananger.getInstance(getContext()).getCurrentShowTab()){
                case QuickLauncherMananger.TAB_MOST_USED:
                	mCenterTargetAngle = (targetId == QuickLauncherMananger.TAB_RECENTLY_INSTALLED ? -30 : 210);
                    break;
                case QuickLauncherMananger.TAB_RECENTLY_LAUNCHED:
                	mCenterTargetAngle = (targetId == QuickLauncherMananger.TAB_MOST_USED ? 90 : 330);	
                    break;
                case QuickLauncherMananger.TAB_RECENTLY_INSTALLED:
                	mCenterTargetAngle = (targetId != QuickLauncherMananger.TAB_RECENTLY_LAUNCHED ? 450 : 210);	
                    break;
                default:
                	// When the current tab is none of the three, targetId itself is stored as the
                	// angle.
                	mCenterTargetAngle = targetId;
                    break;
            }
        }else {
            final float curAngle = centerTabs.getOvalStartAngle();
            final boolean shouldIncrease = !shouldDecrease;

            // Example: tabs at 250 go back to 210 when the ring angle increases and on to 330 when
            // it decreases. Below 90 or from 330 on, the targets -30 and 450 avoid a jump across
            // 0.
            if (curAngle >= 210 && curAngle < 330) {
                mCenterTargetAngle = shouldIncrease ? 210 : 330;
            } else if (curAngle >= 90 && curAngle < 210) {
                mCenterTargetAngle = shouldIncrease ? 90 : 210;
            } else {
                mCenterTargetAngle = shouldIncrease ? (curAngle >= 330 ? 330 : -30) : (curAngle < 90 ? 90 : 450);
            }
        }

        startAngle = centerTabs.getOvalStartAngle();
        angleDelta = mCenterTargetAngle - startAngle;

        // Only one animator drives the angle; cancelling the old one still notifies its listeners.
        if (angleAnimator != null && angleAnimator.isRunning()) {
        	angleAnimator.cancel();
        }
        
        angleAnimator = new ValueAnimator();
        angleAnimator.setFloatValues(mCurAngle,angle);
        angleAnimator.addUpdateListener(new ContainerAngleUpdateListener(this));
        angleAnimator.addListener(new FlingAnimatorListener(this));
        angleAnimator.setDuration(animDuration);
        angleAnimator.start();
    }

    public void setCurShowLayout(QuickLauncherLayout curShowLayout) {
        this.curShowLayout = curShowLayout;
    }
}
