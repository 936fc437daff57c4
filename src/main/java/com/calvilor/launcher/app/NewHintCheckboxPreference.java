/*
 * Provides a checkbox preference inflated from a layout with a new-hint text view. Each rebuild of
 * the row applies the stored hint flag to that text view.
 */
package com.calvilor.launcher.app;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilor.launcher.R;

public class NewHintCheckboxPreference extends CheckBoxPreference {
    private TextView newHintView;
    /**
     * Applied only when getView next builds the row.
     */
    private boolean newHintVisible = false;

    public NewHintCheckboxPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.newhint_checkbox);
    }

    public NewHintCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.newhint_checkbox);
    }

    public NewHintCheckboxPreference(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.newhint_checkbox);
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        View view = super.getView(convertView, parent);
        // A layout without the hint view gives null, and the visibility calls are then skipped.
        newHintView = (TextView) view.findViewById(R.id.new_hint);
        setNewHintVisible(newHintVisible);
        return view;
    }

    /**
     * Only stores the flag; the hint changes on the next getView, not at once.
     */
    public void setPromptToInstallBaiduKeyguard(boolean prompt) {
        newHintVisible = prompt;
    }

    /**
     * Acts on the view from the latest getView and does nothing before the first one.
     */
    public void setNewHintVisible(boolean visible) {
        if (newHintView != null) {
            newHintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
