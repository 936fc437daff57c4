/*
 * Holds the open folder view and routes the alpha, pivot and scale setters by platform level. On
 * ICS and above they reach the normal View properties. Below ICS they are only stored in protected
 * fields that nothing in this class applies, so the view itself does not change.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calvilor.launcher.app.LauncherApplication;

public class FolderContainer extends LinearLayout {
	
    public FolderContainer(Context context) {
        super(context);
    }
    
    public FolderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FolderContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Last values passed to the overridden setters below ICS; they start at 0 and are written only
	 * when isAboveICS returns false.
	 */
	protected float mAlphaforLowApi;
	protected float mPivotXforLowApi;
	protected float mPivotYforLowApi;
	protected float mScaleXforLowApi;
	protected float mScaleYforLowApi;

	@Override
	public void setAlpha(float paramFloat) {
		if (LauncherApplication.isAboveICS())
			super.setAlpha(paramFloat);
		else
			this.mAlphaforLowApi = paramFloat;
	}

	@Override
	public void setPivotX(float paramFloat) {
		if (LauncherApplication.isAboveICS())
			super.setPivotX(paramFloat);
		else
			this.mPivotXforLowApi = paramFloat;
	}

	@Override
	public void setPivotY(float paramFloat) {
		if (LauncherApplication.isAboveICS())
			super.setPivotY(paramFloat);
		else
			this.mPivotYforLowApi = paramFloat;
	}

	@Override
	public void setScaleX(float paramFloat) {
		if (LauncherApplication.isAboveICS())
			super.setScaleX(paramFloat);
		else
			this.mScaleXforLowApi = paramFloat;
	}

	@Override
	public void setScaleY(float paramFloat) {
		if (LauncherApplication.isAboveICS())
			super.setScaleY(paramFloat);
		else
			this.mScaleYforLowApi = paramFloat;
	}
}
