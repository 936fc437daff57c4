package com.calvilor.launcher.thememanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of text buttons of which one is checked (shown selected) at a time, like radio buttons;
 * the buttons are the TextView children given in the layout.
 */
public class ButtonGroup extends LinearLayout {

    /**
     * Told the index of the button the user checked.
     */
    public interface OnButtonCheckedListener {
        void onButtonChecked(int position);
    }

    final ArrayList<TextView> mButtons = new ArrayList<TextView>();
    OnButtonCheckedListener mOnButtonCheckedListener;

    public ButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                child.setTag(Integer.valueOf(mButtons.size()));
                child.setOnClickListener(new ButtonClickListener(this));
                child.setOnTouchListener(new ButtonTouchListener(this));
                mButtons.add((TextView) child);
            }
        }
    }

    public void setCheckedButton(int position) {
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).setSelected(i == position);
        }
    }

    public void setOnButtonCheckedListener(OnButtonCheckedListener listener) {
        mOnButtonCheckedListener = listener;
    }
}
