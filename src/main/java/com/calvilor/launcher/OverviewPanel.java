/*
 * A frame that holds three selectors and switches which one shows for the current overview type.
 * setup must run after inflation and before any setType call, because setType reads the workspace
 * through the stored launcher; setup starts the panel in menu mode. The type lives in a static
 * field, so all panels share it.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OverviewPanel extends FrameLayout
{
    private BaseSelector menuSelector;
    private BaseSelector multiSelector;
    private BaseSelector workspaceSelector;
    /**
     * Static, so getType returns the last type set by any instance.
     */
    public static OverviewPanel.Type mType;
    private Launcher launcher;

    public OverviewPanel(Context context) {
        super(context);
    }

    public OverviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public OverviewPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the multi selector places items in bulk; in menu mode there is nothing to place, and
     * the call reports success.
     */
    public boolean autoDropVacantAll() {
        if (mType == OverviewPanel.Type.MULTI_SELECTOR) {
            return multiSelector.autoDropVacantAll();
        } else {
            return true;
        }
        
    }

    public boolean emptyMultiSelector() {
        return multiSelector.isEmpty();
    }

    public OverviewPanel.Type getType() {
        return mType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        multiSelector = (BaseSelector) findViewById(R.id.multi_selector);
        menuSelector = (BaseSelector) findViewById(R.id.menu_selector);
        workspaceSelector = (BaseSelector) findViewById(R.id.workspace_selector);
    }

    public void setType(OverviewPanel.Type type) {
        mType = type;
        // The selector for the active type stays hidden when overview was entered by dragging; the
        // other selector is always hidden.
        if (type == OverviewPanel.Type.MULTI_SELECTOR) {
            multiSelector.setVisibility(launcher.getWorkspace().isEnterOverviewModeByDrag() ? INVISIBLE
                    : VISIBLE);
            menuSelector.setVisibility(INVISIBLE);
        } else {
            multiSelector.setVisibility(INVISIBLE);
            menuSelector.setVisibility(launcher.getWorkspace().isEnterOverviewModeByDrag() ? INVISIBLE
                    : VISIBLE);
        }
        // The workspace selector is shown in both modes.
        workspaceSelector.setVisibility(VISIBLE);
    }

    public void setup(Launcher launcher) {
        this.launcher = launcher;
        setType(OverviewPanel.Type.MENU_SELECTOR);
    }

    public enum Type {
        MENU_SELECTOR, MULTI_SELECTOR;
    }
}
