/*
 * Text view for one ring icon that draws exactly as its ActionTextView parent; it adds an angle
 * and a position that it only stores and returns.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.calvilor.launcher.ui.common.ActionTextView;

public class QuickLauncherView extends ActionTextView{
	
	/**
	 * Both start at 0; loadShowViews never sets them, so they stay 0 unless another caller sets
	 * them.
	 */
	private float angle = 0;
	private int position = 0;

	public QuickLauncherView(Context context) {
        this(context, null);
    }

    public QuickLauncherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickLauncherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public float getAngle() {
		return angle;
	}

	public int getPosition() {
		return position;
	}

	public void setAngle (float angle){
		this.angle = angle;
	}
	
	public void setPosition ( int position){
		this.position = position;
	}

}
