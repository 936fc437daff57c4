/*
 * Moves a node in a straight line: setTarget stores start and end points, and each doTransform
 * call places the node at the interpolated fraction between them.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui.view;

public class TranslateAnim extends Anim {

	private int mFromX;
	private int mFromY;
	private int mToX;
	private int mToY;
	
	public TranslateAnim(Node nd) {
		super(nd);
	}
	
	@Override
	public void doTransform(float interpolatedTime) {
		// For example, from x 0 to 100 at fraction 0.25 the result is 25; the int cast truncates
		// toward zero.
		int dx = (int) ((mToX - mFromX) * interpolatedTime);
		int dy = (int) ((mToY - mFromY) * interpolatedTime);
		dx += mFromX;
		dy += mFromY;
		mNode.x = dx;
		mNode.y = dy;
	}
	
	public void setTarget(int fromX, int fromY, int toX, int toY) {
		mFromX = fromX;
		mFromY = fromY;
		mToX = toX;
		mToY = toY;
	}
}
