/*
 * Links SwitchExtBar's init animation hook to the layer, so that once the bar's cells are in place
 * the layer plays its open animation.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

final class SwitchExtLayerInitCallback implements SwitchExtBar.InitAnimationCallback {
    final SwitchExtLayer layer;

    SwitchExtLayerInitCallback(SwitchExtLayer switchextlayer) {
        layer = switchextlayer;
    }

    @Override
    public final void onInitAnimation() {
        SwitchExtLayer.playOpenAnimation(layer);
    }
}
