/*
 * Leaf node of the menu tree. It has no children, does nothing when chosen unless a subclass
 * overrides business, and renders as a labeled icon.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.BubbleTextView;
import com.calvilor.launcher.LauncherAppState;
import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;

public class MenuItem extends Menu {

    public MenuItem(Context mContext, boolean isDrag, int iconId,
            int titleId, Menu parent, int type, int tag) {
        super(mContext, isDrag, iconId, titleId, parent, type, tag);
    }

    @Override
    public void business() {

    }

    /**
     * Leaves cannot hold children, so add and remove ignore their argument.
     */
    @Override
    public void add(Menu menu) {
        return;
    }

    @Override
    public void remove(Menu menu) {
        return;
    }

    /**
     * Null signals a leaf to callers that walk down the tree.
     */
    @Override
    public ArrayList getDown() {
        return null;
    }

    /**
     * Decodes the icon resource into a bitmap, wraps it as the top drawable and spaces it from the
     * label by the device profile's icon padding. The text is a fixed 15sp.
     */
    @Override
    public View createView(Context mContext, LayoutInflater inflater, ViewGroup parent) {
        mContext.getResources();
        BubbleTextView textView = (BubbleTextView) inflater.inflate(
                2130968579, parent, false);
        Drawable top = Utilities.createIconDrawable(BitmapFactory
                .decodeResource(mContext.getResources(), getIconId()));
        textView.setCompoundDrawables(null, top, null, null);
        textView.setCompoundDrawablePadding(LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile().iconDrawablePaddingPx);

        textView.setText(getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The view id is the menu type, and tag_first points back to this node, so a click handler
        // can find both the kind of entry and the node.
        textView.setId(this.getType());
        textView.setTag(R.id.tag_first, this);
        return textView;
    }
}
