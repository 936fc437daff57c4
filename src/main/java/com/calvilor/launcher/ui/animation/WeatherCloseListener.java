package com.calvilor.launcher.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calvilor.launcher.ui.widget.baidu.weather.ui.SetLocationLayer;

/**
 * Hides the set-location layer once its closing animation has finished.
 */
final class WeatherCloseListener extends AnimatorListenerAdapter {
    final SetLocationLayer layer;

    WeatherCloseListener(SetLocationLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layer.setVisibility(View.GONE);
    }
}
