/*
 * Defines the abstract node of a menu tree. Each node holds its display data (title, icon resource
 * id, type, tag, drag flag, attached item info) and a link to its parent. Subclasses supply the
 * action run when the node is chosen (business), child handling (add, remove, getDown) and the
 * view that renders the node. A caller walks down with getDown and back up a level with getUp.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.ItemInfo;

import java.util.ArrayList;

public abstract class Menu {
    public Context mContext;
    public String title;
    public int iconId, type, tag;
    public boolean isDrag;
    public Menu parent;
    public ItemInfo itemInfo;

    public Menu() {
    }

    /**
     * A titleId of -1 leaves title null. Any other value is resolved through the given Context
     * right away, so the Context must be usable at construction.
     */
    public Menu(Context mContext, boolean isDrag, int iconId, int titleId, Menu parent, int type, int tag) {
        this.mContext = mContext;
        this.isDrag = isDrag;
        this.iconId = iconId;
        if (titleId != -1)
            this.title = mContext.getResources().getString(titleId);
        this.parent = parent;
        this.type = type;
        this.tag = tag;
    }

    public Menu getParent() {
        return parent;
    }

    public void setParent(Menu parent) {
        this.parent = parent;
    }

    public abstract void business();

    public abstract void add(Menu menu);

    public abstract void remove(Menu menu);

    /**
     * Returns the children of this node, or null for a leaf, depending on the subclass.
     */
    public abstract ArrayList getDown();

    /**
     * Returns the level that contains this node's parent. For an item under submenu S, whose
     * parent is root R, the call goes up to R and returns R.getDown(), the list holding S. It
     * returns null when the parent has no parent.
     */
    public ArrayList getUp() {
        if (this.getParent().getParent() != null) {
            return this.getParent().getParent().getDown();
        }
        return null;
    }

    public abstract View createView(Context mContext, LayoutInflater inflater,
            ViewGroup parent);

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setDrag(boolean isDrag) {
        this.isDrag = isDrag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

}
