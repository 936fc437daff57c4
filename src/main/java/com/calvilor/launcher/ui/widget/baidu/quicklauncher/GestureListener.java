/*
 * Turns gestures on the quick launcher container into actions: a fast fling rotates the ring one
 * step clockwise or counter-clockwise, and a tap either launches the tapped app, closes the layer
 * when it hits the center, or is passed on. It reads and writes the container's fields directly,
 * such as pendingAngle, selectedIndex and pressedView.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.ListAppInfo;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private final QuickLauncherLayoutContainer container;

	private GestureListener(QuickLauncherLayoutContainer container) {
		this.container = container;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result=false;
		if (container.touchEnabled) {
			// Either axis at 200 or more is enough: velocityX 150 with velocityY -250 still
			// rotates; slower flings rotate nothing but are still consumed while touch is enabled.
			if (Math.abs(velocityX) >= 200.0f || Math.abs(velocityY) >= 200.0f) {
				if (container.angleAnimator != null && container.angleAnimator.isRunning()) {
					container.angleAnimator.cancel();
				}
				if (container.isClockwiseFling(e1, e2)) {
					container.pendingAngle = container.getNextAngle(true);
					container.rotateToTargetAngle(container.pendingAngle, container.getTargetAngle(container.pendingAngle), false);
				} else {
					container.pendingAngle = container.getNextAngle(false);
					container.rotateToTargetAngle(container.pendingAngle, container.getTargetAngle(container.pendingAngle), false);
				}
			}
			result = true;
		}
		return result;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		QuickLauncherLayer layer = (QuickLauncherLayer)container.getParent();
		boolean result=false;
		// While the layer is in a transition the tap is consumed with no action.
		if(layer.isTransing()){
			result = true;	
		}else{
			float xLocation = e.getX();
			float yLocation = e.getY();
			container.selectedIndex = container.curShowLayout.pointToPosition(e.getX(), e.getY());
			if (container.selectedIndex >= 0) {
				container.pressedView = container.curShowLayout.getChildAt(container.selectedIndex);
				if (container.pressedView != null) {
					container.pressedView.setPressed(true);
					if (container.pressedView instanceof QuickLauncherView) {
						Object tag = container.pressedView.getTag();
						if (tag != null && (tag instanceof ListAppInfo)) {
							Intent intent = new Intent(((ListAppInfo)tag).intent);
							// The click is counted only when the launch succeeds; the layer exits
							// either way once an item view was hit.
							if (((Launcher)container.getContext()).startActivitySafely(intent, null)) {
								container.countClick(((ListAppInfo)tag).componentName);
							}
						}
					}
					QuickLauncherMananger.getInstance(container.getContext()).exitNow(container.pressedView.getContext());
					return true;
				}
			}
			if (container.isInsideCenter(xLocation,yLocation)) {
				QuickLauncherMananger.getInstance(container.getContext()).closeQuickLauncherLayer(container.getContext());
				result = true;
			}else{
				result = super.onSingleTapUp(e);
			}	
		}
		return result;
	}
	
	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	GestureListener(QuickLauncherLayoutContainer container, byte b) {
		this(container);
	}
}
