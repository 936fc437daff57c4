/*
 * A home-screen widget built from one icon view. On click it activates itself on first use and
 * launches the intent stored in the parent host's tag, or reports a business click when no intent
 * is set. onFinishInflate binds the icon, and PresetWidgetIconUpdater draws it on a later
 * UI-thread pass from the same HomeBaiduWidgetInfo. A successful launch also increases the
 * launched app's click count.
 */
package com.calvilor.launcher.ui.widget.baidu;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.utils.LogEx;

/**
 *百度预置Widget。
 *
 */
public class BaiduPresetWidget extends LinearLayout implements View.OnClickListener {

    private Context context;

    public BaiduPresetWidget(Context context) {
        super(context);
        this.context = context;
    }

    public BaiduPresetWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaiduPresetWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** 绑定显示图标的View */
    private void bindIconView() {
        /* Load Baidu icon in GUI thread. */
        final ImageView icon = (ImageView) findViewById(R.id.baidu_widget_content);
        icon.setOnClickListener(this);
        // Posting runs the update after the current pass. bindIconView runs again after activation
        // so that the overlay matches the new status.
        this.post(new PresetWidgetIconUpdater(this, icon));
    }

    @Override
    public void onClick(View v) {
        boolean activated = false;
        if (v.getId() != R.id.baidu_widget_content) {
            return;
        }
        
        // The widget info is stored on the parent host view's tag, not on this view.
        Object tag = ((View)getParent()).getTag();
        if (!(tag instanceof HomeBaiduWidgetInfo)) {
            return;
        }
        
        HomeBaiduWidgetInfo info = (HomeBaiduWidgetInfo)tag;        
        if (info.replacedIntent != null) {
            // 首次点击时激活Widget
            if (info.status == 3) {
                info.clickCount = 1;
                info.isPreset = false;
                info.status = 4;
                HomeDataManager.getInstance(this.getContext()).updateItemInDatabase(info);
                LogEx.i("BaiduPresetWidget", "ubc widget activated");
                bindIconView();
                activated = true;
            }
        } 
        
        // 判断Intent是否为空
        if (info.replacedIntent == null) {
            // Without an intent, only a preset widget reports the click to BusinessManager.
            if (info.isPreset) {
                BusinessManager.getInstance(context).businessIconClick(
                        this.getContext(),
                        info);
            }
        } else {
            if (((Launcher)context).startActivitySafely(info.replacedIntent, null)) {
                // 成功启动后再做相关统计操作
                ComponentName componentName = info.replacedIntent.getComponent();
                if (componentName.getPackageName() == null) {
                    return;
                } else {
                    componentName.getPackageName();
                }
                
                // 更新对应应用的启动次数
                for (ListAppInfo app : AppsDataManager.getInstance(getContext()).getAllApps()) {                    
                    // Only the first app whose component matches the launched intent is counted
                    // and saved. If the widget was just activated, that app's status is also set
                    // to 4, and the home view's shortcuts and folders for the component are
                    // refreshed.
                    if (app.componentName.equals(componentName)) {
                        app.clickCount++;
                        AppsDataManager.getInstance(getContext()).updateItemInDatabase(app);
                        if (activated) {
                            app.status = 4;
                            ((Launcher)context).getViewManager().getHomeView().updateShortcutAndFolderInfo(componentName);
                        }
                        break;
                    }
                }
            }
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindIconView();
    }
}
