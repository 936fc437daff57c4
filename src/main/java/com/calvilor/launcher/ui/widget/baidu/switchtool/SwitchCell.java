package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;

/**
 * One switch of a bar: icon, indicator and title. Clicks go to the bar through its
 * UserActionListener.
 */
public class SwitchCell extends LinearLayout {

    public interface UserActionListener {
        void onClicked(View view);

        boolean onLongClicked(View view);
    }

    UserActionListener userActionListener;

    public SwitchCell(Context context) {
        super(context);
    }

    public SwitchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(new SwitchCellClickListener(this));
        setOnLongClickListener(new SwitchCellLongClickListener(this));
    }

    public void setUserActionListener(UserActionListener listener) {
        userActionListener = listener;
    }

    public void setTitleVisible(boolean visible) {
        findViewById(R.id.switch_title).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageViewResource(int viewId, int resId) {
        ((ImageView) findViewById(viewId)).setImageResource(resId);
    }
}
