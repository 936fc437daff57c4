package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calvilor.launcher.R;

/**
 * Opens the extended switch panel over the screen the bar is on, and closes it again. One panel
 * at a time.
 */
public class SwitchExtManager {
    private static SwitchExtManager instance;
    private SwitchExtLayer layer;

    private SwitchExtManager() {
    }

    public static synchronized SwitchExtManager getInstance() {
        if (instance == null) {
            instance = new SwitchExtManager();
        }
        return instance;
    }

    /**
     * Lays a panel layer over the activity's content and lets the extended bar grow out of the
     * widget bar. A tap on the layer outside the bar closes it.
     */
    public void open(Context context, SwitchWidgetBar bar) {
        if (layer == null || layer.getParent() == null) {
            layer = new SwitchExtLayer(context, null);
            layer.setId(R.id.switchExt_layer);
            layer.setOnClickListener(new CloseClickListener(this));
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.startOpenAnimation(bar);
    }

    public void close() {
        if (layer != null && layer.opened && !SwitchExtLayer.animating) {
            layer.startCloseAnimation();
        }
    }
}
