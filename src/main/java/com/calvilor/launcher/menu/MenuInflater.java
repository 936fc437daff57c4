/*
 * Builds menu trees in two ways. inflate walks an XML resource with a pull parser and adds one
 * node per menuitem or submenu element to the given menu. init skips XML and assembles a fixed
 * menu in code: seven top-level entries plus a submenu filled from the shared widget list. Either
 * way the result lives only in the passed menu, through its add method.
 */
package com.calvilor.launcher.menu;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Xml;
import android.view.InflateException;

import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.BaiduWidgetsList;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuInflater {
    private Context context;

    public MenuInflater(Context context) {
        this.context = context;
    }

    /**
     * Each node is created at its start tag and added at the matching end tag. item and subMenu
     * are reused for every element, and both kinds are added straight to menu, so an element
     * nested inside a submenu element still lands at the top level.
     */
    public void inflate(int menuResId, Menu menu) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getLayout(menuResId);
            Xml.asAttributeSet(parser);

            int eventType = parser.getEventType();
            String tagName;
            // The node built at a start tag is added to the menu at its end tag.
            MenuItem item = null;
            SubMenu subMenu = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    tagName = parser.getName();

                    if ("menuitem".equals(tagName)) {
                        // Created with titleId -1, so no string lookup happens and the title comes
                        // only from the XML.
                        item = new MenuItem(context, false, 0, -1, menu, 0, 0);
                        // Reads the attribute by position (index 1, the second attribute), not by
                        // name, so attribute order in the XML decides which value becomes the
                        // title.
                        String title = parser.getAttributeValue(1);
                        // The title is applied only when it is not empty.
                        if (!TextUtils.isEmpty(title)) {
                            item.setTitle(title);
                        }
                        item.setParent(menu);
                        // Leaving here keeps a menuitem tag from also being tested as a submenu.
                        break;
                    }
                    if ("submenu".equals(tagName)) {
                        subMenu = new SubMenu(context, false, 0, -1, menu, 0, 0);
                        String title = parser.getAttributeValue(1);
                        if (!TextUtils.isEmpty(title)) {
                            subMenu.setTitle(title);
                        }
                        subMenu.setParent(menu);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    if ("menuitem".equals(tagName)) {
                        menu.add(item);
                    } else if ("submenu".equals(tagName)) {
                        menu.add(subMenu);
                    }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            throw new InflateException("Error inflating menu XML", e);
        } catch (IOException e) {
            throw new InflateException("Error inflating menu XML", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Type values 0, 1, 2, 3, 4, 6 and 9 become view ids in createView, which lets a click be told
     * apart by id. Children added to the submenu share type 3.
     */
    public void init(Menu menu) {
            // int iconId, int titleId, Menu parent

            MenuItemStyleChange styleMenu = new MenuItemStyleChange(context,
                    false, 2130837628,
                    2131493083, menu,
                    0, 0);
            MenuItemMove move = new MenuItemMove(context, false,
                    2130837626, 2131493084, menu,
                    1, 0);
            MenuItemLauncherSetting launcherSetting = new MenuItemLauncherSetting(
                    context, false, 2130837627,
                    2131493085, menu, 2,
                    0);
            SubMenu subMenu = new SubMenu(context, false,
                    2130837631, 2131493086, menu,
                    3, 0);
            // Tag 0 is the value MenuItemTool.business acts on.
            MenuItemTool menuSubMenuPedometer = new MenuItemTool(context, false,
                    2130837630, 2131493087, subMenu,
                    3, 0);
            subMenu.add(menuSubMenuPedometer);
            ArrayList baiduWidgetList = BaiduWidgetsList.getInstance(context)
                    .getAll();
            // Widget items get tags 1 to size, so they never clash with the tool's tag 0. For
            // example, three widgets get tags 1, 2 and 3.
            int size = baiduWidgetList.size();
            for (int i = 0; i < size; i++) {
                WidgetMenuItem widgetMenuItem = new WidgetMenuItem(context, false, 0, -1, subMenu, 3, i + 1);
                widgetMenuItem.setWidgetInfo((BaiduWidgetInfo) baiduWidgetList
                        .get(i));
                subMenu.add(widgetMenuItem);
            }

            MenuItemSystemSetting setting = new MenuItemSystemSetting(context,
                    false, 2130837629,
                    2131493088, menu,
                    4, 0);

            MenuItemWallpaper wallpaper = new MenuItemWallpaper(context, false,
                    2130837633, 2131493089,
                    menu, 6, 0);
            MenuItemUpdate update =
                    new MenuItemUpdate(context, false,
                            2130837632,
                            2131493090, menu,
                            9, 0);

            // Entries are appended in this order, so it is the order getDown returns.
            menu.add(styleMenu);
            menu.add(move);
            menu.add(launcherSetting);
            menu.add(subMenu);
            menu.add(setting);
            menu.add(wallpaper);
            menu.add(update);
    }

}
