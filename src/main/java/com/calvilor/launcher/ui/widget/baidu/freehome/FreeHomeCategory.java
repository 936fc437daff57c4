/*
 * Named group of templates that keeps insertion order, skips templates already contained (compared
 * by equals), and looks a template up by its numeric ID.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import java.util.ArrayList;
import java.util.Iterator;

public class FreeHomeCategory {
    public String name;
    private ArrayList templates = new ArrayList();

    public void add(FreeHomeTemplate template) {
        if (!this.templates.contains(template)) {
            this.templates.add(template);
        }
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes alter this category.
     */
    public ArrayList getAll() {
        return this.templates;
    }

    /**
     * Linear scan that returns the first match, or null when none matches.
     */
    public FreeHomeTemplate getTemplateByID(int templateID) {
        Iterator it = this.templates.iterator();
        while (it.hasNext()) {
            FreeHomeTemplate tem = (FreeHomeTemplate) it.next();
            if (tem.templateID == templateID) {
                return tem;
            }
        }
        return null;
    }
}
