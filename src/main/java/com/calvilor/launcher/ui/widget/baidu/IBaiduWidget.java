package com.calvilor.launcher.ui.widget.baidu;

import android.content.Intent;

import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;

/**
 * Baidu自定义的Widget接口，提供给Widget间的通信。
 * 
 */
public interface IBaiduWidget {
    
    /**
     * Baidu Widget ID的键值。
     */
    public static final String KEY_BAIDU_WIDGET_ID = "baidu_widget_id"; //$NON-NLS-1$
    
    /**
     * 进入编辑模式的回调函数。
     */
    void enterEditMode();
    /**
     * 退出编辑模式的回调函数。
     */
    void exitEidtMode();
    /**
     * Widget添加完成后，被回调的函数。
     * @param info 保存其绑定信息
     * @param intent Intent对象
     */
    void onWidgetAdd(HomeBaiduWidgetInfo info, Intent intent);
    /**
     * Widget添加完成后，被回调的函数。
     * @param info 保存其绑定信息
     */
    void onWidgetBind(HomeBaiduWidgetInfo info);
    /**
     * Widget移除回调的函数。
     * @param info 保存其绑定信息
     * @param isReset 是否重置，注意如果为true则info为空。
     */
    void onWidgetRemove(HomeBaiduWidgetInfo info, boolean isReset);
    /**
     * Widget更新回调的函数。
     * @param intent 包含更新信息的Intent
     */
    void onWidgetUpdate(Intent intent);
    /**
     * Widget销毁回调的函数。
     */
    void onWidgetDestory();
}
