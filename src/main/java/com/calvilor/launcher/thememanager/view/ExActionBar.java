package com.calvilor.launcher.thememanager.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;

/**
 * Custom action bar that inflates its layout into itself and offers setters for the back area,
 * icon, title and operation area. Each constructor runs initView, which binds the child views by
 * id before any setter can use them. Most setters skip a null view, and those taking a drawable,
 * string or listener also skip a null argument. Clicks on the back area go to iconListener, which
 * reads returnFragmentIndex, set through setReturnFragmentIndex, to decide where to go before
 * finishing the activity.
 */
public class ExActionBar extends LinearLayout {
	private Context mContext;
	private ImageView backIconView;
	private ImageView iconView;
	private TextView titleView;
	private ImageView operIconView;
	private View backView;
	private View operView;

	public View getBackView() {
		return backView;
	}

	public ExActionBar(Context context) {
		super(context);
		this.mContext = context;
		this.initView();
	}

	public ExActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.initView();
	}

	private void initView() {
		LayoutInflater.from(mContext)
				.inflate(R.layout.exactionbar_layout, this);
		iconView = (ImageView) this.findViewById(R.id.exactionbar_icon);
		operIconView = (ImageView) this.findViewById(R.id.exactionbar_icon_oper);
		titleView = (TextView) this.findViewById(R.id.exactionbar_maintitle);
		backView = this.findViewById(R.id.exactionbar_back);
		operView = this.findViewById(R.id.exactionbar_oper);
		// iconListener is a field initializer, so it is already built when the constructor body
		// calls initView.
		backView.setOnClickListener(iconListener);
		backIconView = (ImageView) this.findViewById(R.id.exactionbar_backpage_icon);
	}

	public void setActionBarBackVisible(int visibility) {
		if (backView != null) {
			this.backView.setVisibility(visibility);
		}
	}

	public void setActionBarIcon(Drawable drawable) {
		if (iconView != null && drawable != null) {
			this.iconView.setImageDrawable(drawable);
		}
	}

	/**
	 * Only hides: false makes the back icon invisible and detaches and disables the back click;
	 * true does nothing, so nothing is restored here.
	 */
	public void setActionBarNavigatorVisible(boolean visibility) {
		if (!visibility) {
			this.backIconView.setVisibility(View.INVISIBLE);
			this.backView.setOnClickListener(null);
			this.backView.setClickable(false);

		}
	}

	public void setActionBarOperListener(
			android.view.View.OnClickListener listener) {
		if (operView != null && listener != null) {
			this.operView.setOnClickListener(listener);
		}
	}

	public void setActionBarOperVisible(int visibility) {
		if (operView != null) {
			this.operView.setVisibility(visibility);
		}
	}

	public void setBackIcon(Drawable drawable) {
		if (backIconView != null && drawable != null) {
			this.backIconView.setImageDrawable(drawable);
		}
	}

	public void setOperIcon(Drawable drawable) {
		if (operIconView != null && drawable != null) {
			this.operIconView.setImageDrawable(drawable);
		}
	}

	/**
	 * Changes only the operation icon's visibility; setActionBarOperVisible changes the whole
	 * operation area.
	 */
	public void setOperationBar(int visibility) {
		if (operIconView != null) {
			this.operIconView.setVisibility(visibility);
		}
	}

	public void setTextColor(int color) {
		if (titleView != null) {
			this.titleView.setTextColor(color);
		}
	}

	public void setTextValue(String str) {
		if (titleView != null && str != null) {
			this.titleView.setText(str);
		}
	}

	/**
	 * Acts on the back area, the same as setActionBarBackVisible.
	 */
	public void setVisible(int visibility) {
		if (backView != null) {
			this.backView.setVisibility(visibility);
		}
	}
    //		return to this Index Fragment
	int returnFragmentIndex = -1 ;
	
	/**
	 * 0 or 1 makes a back click reopen the theme activity at that fragment; any other value,
	 * including the default -1, only finishes the current activity.
	 */
	public void setReturnFragmentIndex(int index){
		
		this.returnFragmentIndex = index; 
	}
	
	public OnClickListener iconListener = new ExActionBarClickListener(ExActionBar.this);
	
}
