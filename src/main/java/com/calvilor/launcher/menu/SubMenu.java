/*
 * Inner node of the menu tree. It keeps its children in an ordered list, does nothing when chosen
 * itself, and renders the same labeled icon view as a leaf. Children are added in order. getDown
 * hands back the live list after making this node the parent of each child, which is what lets a
 * child's getUp climb back to the level above.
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

public class SubMenu extends Menu {
    /**
     * Raw list of Menu nodes in insertion order. getDown returns this same list, not a copy.
     */
    public ArrayList menus;

    /**
     * Used when there is no Context or title, as for a root menu.
     */
    public SubMenu() {
        super();
        menus = new ArrayList();
    }

    public SubMenu(Context context, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        super(context, isDrag, iconId, titleId, parent, type, tag);
        menus = new ArrayList();
    }

    @Override
    public void business() {
    }

    @Override
    public void add(Menu menu) {
        menus.add(menu);
    }

    @Override
    public void remove(Menu menu) {
        // Removes the first entry equal to the argument, if there is one.
        menus.remove(menu);
    }

    /**
     * Same walk as the base class: it returns the list that holds this submenu's parent, or null
     * when that parent has no parent.
     */
    @Override
    public ArrayList getUp() {
        if (this.getParent().getParent() != null) {
            return this.getParent().getParent().getDown();
        }
        return null;
    }

    @Override
    public ArrayList getDown() {
        // Re-parents each child to this node before returning the list, so a child added with a
        // different parent, or moved here, reports this node from getParent afterwards.
        int size = menus.size();
        for (int i = 0; i < size; i++) {
            Menu item = (Menu) menus.get(i);
            item.setParent(this);
        }
        return menus;
    }

    /**
     * Renders like a leaf: an icon decoded from the resource above a 15sp title. The view id is
     * the type and tag_first holds this node.
     */
    @Override
    public View createView(Context mContext, LayoutInflater inflater, ViewGroup parent) {
        mContext.getResources();
        BubbleTextView textView = (BubbleTextView)
                inflater.inflate(2130968579, parent, false);
        Drawable top = Utilities.createIconDrawable(BitmapFactory.decodeResource(mContext.getResources(), getIconId()));
        textView.setCompoundDrawables(null, top, null, null);
        textView.setCompoundDrawablePadding(LauncherAppState.getInstance().getDynamicGrid()
                .getDeviceProfile().iconDrawablePaddingPx);
        textView.setText(getTitle());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setId(this.getType());
        textView.setTag(R.id.tag_first, this);
        return textView;
    }

}
