/*
 * Provides a plain preference whose row carries a new-hint text and a more-icon image, each shown
 * or hidden by its own flag. getView looks up both views and applies the stored flags.
 * showNewPrompt and showMoreIcon store a flag so a rebuilt row keeps it, and also apply it at once
 * to views already looked up.
 */
package com.calvilor.launcher.app;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

public class NewHintDescendantsPreference extends Preference {
    private TextView newHintText;
    private ImageView moreIconView;
    /**
     * Defaults leave the hint hidden and the more icon shown until a show method changes them.
     */
    private boolean newPromptShown = false;
    private boolean moreIconShown = true;

    public NewHintDescendantsPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.new_hint_more_icon);
    }

    public NewHintDescendantsPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.new_hint_more_icon);
    }

    public NewHintDescendantsPreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.new_hint_more_icon);
    }

    /**
     * Does nothing before getView has found the hint view, or when the layout lacks it.
     */
    private void setNewPromptVisible(boolean newHintVisible) {
        if (newHintText != null) {
            newHintText.setVisibility(newHintVisible ? View.VISIBLE : View.GONE);
        }
    } 
    
    private void setMoreIconVisible(boolean moreIconVisible) {
        if (moreIconView != null) {
            moreIconView.setVisibility(moreIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View descendantView = super.getView(convertView, parent);
        LogEx.method();
        // A layout without the hint view gives null, which makes the visibility setters no-ops.
        newHintText = (TextView) descendantView.findViewById(R.id.new_hint);
        moreIconView = (ImageView) descendantView.findViewById(R.id.more_icon);
        setNewPromptVisible(newPromptShown);
        setMoreIconVisible(moreIconShown);
        return descendantView;
    }

    /**
     * Stores the flag first so later rebuilds of the row keep it.
     */
    public void showMoreIcon(boolean showMoreIcon) {
        moreIconShown = showMoreIcon;
        setMoreIconVisible(moreIconShown);
    }
    
    /**
     * Stores the flag first so later rebuilds of the row keep it.
     */
    public void showNewPrompt(boolean showNewPrompt) {
        newPromptShown = showNewPrompt;
        setNewPromptVisible(newPromptShown);
    }
}
