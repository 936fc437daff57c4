/*
 * Reads FreeHome template definitions from XML resources and saves and loads per-widget template
 * items through the content provider at CONTENT_URI. getAllTemplates parses the category list
 * resource into categories of templates, and getTemplateItems parses one template's items_ref
 * resource into items tagged with a widget ID and the template background. addTemplateToDatabase
 * turns such items into freehome rows keyed by widget ID, and getTemplateItemsFromDatabase reads
 * them back into items. Row writes, deletes and intent updates are wrapped in operation objects
 * and passed to HomeDataManager.doDatabaseOperation instead of being run in this class. One lazily
 * created instance holds the application context that the XML parsing methods use.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.utils.LogEx;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class FreeHomeDataHelper {

    public static final String TABLE_FREEHOME = "freehome";

    /**
     * Columns of the freehome table: each row is one item of a template placed in one widget, and
     * rows are selected by widgetID.
     */
    public static final String COLUMN_FREEHOME_WIDGET_ID = "widgetID";

    public static final String COLUMN_FREEHOME_INDEX = "itemIndex";

    public static final String COLUMN_FREEHOME_INTENT = "intent";

    public static final String COLUMN_FREEHOME_SIZE = "size";

    public static final String COLUMN_FREEHOME_PROPORTION_X = "proportionX";

    public static final String COLUMN_FREEHOME_PROPORTION_Y = "proportionY";

    public static final String COLUMN_FREEHOME_BACKGROUND = "background";

    public final static Uri CONTENT_URI = Uri
            .parse("content://com.calvilor.launcher/freehome?notify=false");

    private static FreeHomeDataHelper sInstance;

    /**
     * The application context outlives any Activity, so the long-lived singleton does not keep a
     * shorter-lived context alive.
     */
    private Context mAppContext;

    private FreeHomeDataHelper(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes mAppContext, and the context passed by later callers is
     * ignored. The second null check inside the lock stops two threads that both saw null from
     * each creating an instance.
     */
    public static FreeHomeDataHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FreeHomeDataHelper.class) {
                if (sInstance == null) {
                    sInstance = new FreeHomeDataHelper(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Invoked to add a new template to the database.
     * 
     * @param context
     * @param items the items of the template
     */
    public void addTemplateToDatabase(Context context, ArrayList<FreeHomeTemplateItem> items) {
        // An empty list returns without any database work; a null list throws NullPointerException
        // here.
        int itemSize = items.size();
        if (itemSize <= 0) {
            return;
        }
        // Every row gets the first item's widget ID, so items that carry other widget IDs are
        // still stored under this one.
        final long widgetID = items.get(0).widgetID;
        final ContentValues[] contentValues = new ContentValues[itemSize];
        for(int i = 0; i < itemSize; i++) {
            FreeHomeTemplateItem templateItem = items.get(i);

            ContentValues cv = new ContentValues();
            cv.put(COLUMN_FREEHOME_WIDGET_ID, widgetID);
            cv.put(COLUMN_FREEHOME_INDEX, templateItem.index);
            // The intent is stored as its toUri(0) string, and a null intent becomes a null
            // column; getTemplateItemsFromDatabase reverses this with Intent.parseUri(uri, 0).
            cv.put(COLUMN_FREEHOME_INTENT, templateItem.intent == null ? null : templateItem.intent.toUri(0));
            cv.put(COLUMN_FREEHOME_SIZE, templateItem.size);
            cv.put(COLUMN_FREEHOME_PROPORTION_X, templateItem.proportionX);
            cv.put(COLUMN_FREEHOME_PROPORTION_Y, templateItem.proportionY);
            cv.put(COLUMN_FREEHOME_BACKGROUND, templateItem.templateBg);

            contentValues[i] = cv;

        }
        // No row is written directly here: the built rows and widget ID are handed to a
        // WidgetItemsReplacer, which doDatabaseOperation receives.
        final ContentResolver cr = context.getContentResolver();
        HomeDataManager.getInstance(context).doDatabaseOperation(
                new WidgetItemsReplacer(this, cr, widgetID, contentValues));
    }

    /**
     * Walks the XML events once: a category start tag opens a category, a template start tag opens
     * a template, a template end tag adds the open template to the open category, and a category
     * end tag adds the category to the result. For example, a category named A holding templates
     * t1 and t2 yields one category with two templates. Tag names are compared ignoring case, and
     * on a parse or IO error the error is logged and the categories completed so far are returned.
     */
    public synchronized ArrayList<FreeHomeCategory> getAllTemplates() {
        LogEx.enter();

        ArrayList<FreeHomeCategory> categories = new ArrayList<FreeHomeCategory>();
        XmlResourceParser parser = mAppContext.getResources().getXml(
                R.xml.freehome_template_xmlres);

        try {
            FreeHomeCategory category = null;
            FreeHomeTemplate template = null;
            int eventType = parser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("category")) {
                        String cName = parser.getAttributeValue(null, "name");
                        category = new FreeHomeCategory();
                        // A missing name attribute leaves the name FreeHomeCategory gives by
                        // default.
                        if (cName != null) {
                            category.name = cName;
                        }

                        LogEx.d("FreeHomeDataHelper", "categoryname:" + cName);

                    } else if (name.equalsIgnoreCase("template")) {
                        // Each missing attribute leaves its field null.
                        template = new FreeHomeTemplate();
                        String tName = parser.getAttributeValue(null, "name");
                        if (tName != null) {
                            template.name = tName;
                        }
                        String tPre = parser.getAttributeValue(null, "preview");
                        if (tPre != null) {
                            template.preview = tPre;
                        }
                        String tBg = parser.getAttributeValue(null, "background");
                        if (tBg != null) {
                            template.background = tBg;
                        }
                        String tItem = parser.getAttributeValue(null, "items_ref");
                        if (tItem != null) {
                            template.items_ref = tItem;
                        }

                        LogEx.d("FreeHomeDataHelper", "templatename:" + tName + ",preview:" + tPre + ",items_ref:" + tItem);
                    }
                } else if (eventType == XmlResourceParser.END_TAG) {
                    String name = parser.getName();
                    LogEx.v("FreeHomeDataHelper", "End tag:" + name);
                    if (name.equalsIgnoreCase("category")) {
                        if (category != null) {
                            categories.add(category);
                            category = null;
                        }
                    } else if (name.equalsIgnoreCase("template")) {
                        // A template outside any category is dropped here. Clearing the reference
                        // after adding means a stray end tag cannot add the same template twice.
                        if (category != null && template != null) {
                            category.add(template);
                            template = null;
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException xppe) {
            LogEx.e("FreeHomeDataHelper", xppe.getMessage());
        } catch (IOException ie) {
            LogEx.e("FreeHomeDataHelper", ie.getMessage());
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        LogEx.leave();
        return categories;
    }

    /**
     * Get items in a template and set the Id of the widget to which the current
     * template added to items' information.
     * 
     * @param template
     * @param widgetID
     * @return the items, or null if there are none or the xml file is missing
     */
    public synchronized ArrayList<FreeHomeTemplateItem> getTemplateItems(FreeHomeTemplate template,
            long widgetID) {

        LogEx.enter();

        ArrayList<FreeHomeTemplateItem> items = null;

        // items_ref is taken as the name of an xml resource in this app's package; getIdentifier
        // returns 0 when no such resource exists.
        int resID = mAppContext.getResources().getIdentifier(template.items_ref, "xml",
                mAppContext.getPackageName());
        if (resID == 0) {
            LogEx.e("FreeHomeDataHelper", "getTemplateItems: can't find xml file:"+ template.items_ref);
            return null;
        }

        XmlResourceParser parser = mAppContext.getResources().getXml(resID);
        try {
            FreeHomeTemplateItem item = null;
            int eventType = parser.getEventType();
            // Items are numbered from 0 in document order, so a file with three item tags gives
            // indexes 0, 1 and 2, whatever their sizes or positions.
            int index = 0;
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("item")) {
                        item = new FreeHomeTemplateItem();
                        item.widgetID = widgetID;
                        item.templateBg = template.background;
                        item.index = index++;
                        String tSize = parser.getAttributeValue(null, "size");
                        if (tSize != null) {
                            // Integer.valueOf and Float.valueOf throw NumberFormatException on a
                            // malformed value, which the catch blocks below do not handle, so it
                            // reaches the caller.
                            item.size = Integer.valueOf(tSize);
                        }
                        String tX = parser.getAttributeValue(null, "x");
                        if (tX != null) {
                            item.proportionX = Float.valueOf(tX);
                        }
                        String tY = parser.getAttributeValue(null, "y");
                        if (tY != null) {
                            item.proportionY = Float.valueOf(tY);
                        }

                        LogEx.d("FreeHomeDataHelper", "size" + tSize + ",x:" + tX + ",y:" + tY );
                    }
                } else if (eventType == XmlResourceParser.END_TAG) {
                    String name = parser.getName();
                    if (name.equalsIgnoreCase("item")) {
                        // The list is created only on the first item end tag, so a file with no
                        // items returns null rather than an empty list.
                        if (items == null) {
                            items = new ArrayList<FreeHomeTemplateItem>();
                        }
                        if (items != null && item != null) {
                            items.add(item);
                            item = null;
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException xppe) {
            LogEx.e("FreeHomeDataHelper", xppe.getMessage());
        } catch (IOException ie) {
            LogEx.e("FreeHomeDataHelper", ie.getMessage());
        } finally {
            if (parser != null) {
                parser.close();
            }
        }

        LogEx.leave();
        return items;
    }

    /**
     * Get all items belonging to the current template from the database
     * 
     * @param context
     * @param widgetID The ID of the current template
     * @return the items read from the database
     */
    public ArrayList<FreeHomeTemplateItem> getTemplateItemsFromDatabase(Context context,
            long widgetID) {
        ArrayList<FreeHomeTemplateItem> itemList = new ArrayList<FreeHomeTemplateItem>();
        // The widget ID is a long concatenated into the selection, so it needs no quoting; with no
        // sort order, rows come in the provider's order, and each item's position is kept in its
        // stored index.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                COLUMN_FREEHOME_WIDGET_ID + "=" + widgetID, null, null);

        // A null cursor or one with no rows gives an empty list, never null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    // Column positions are looked up once before the loop; if any column is
                    // missing, getColumnIndexOrThrow throws before any row is read and the list
                    // comes back empty.
                    int intentIndex = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_INTENT);
                    int indexIdx = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_INDEX);
                    int sizeIdx = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_SIZE);
                    int proportionXIdx = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_PROPORTION_X);
                    int proportionYIdx = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_PROPORTION_Y);
                    int bgIdx = cursor
                            .getColumnIndexOrThrow(FreeHomeDataHelper.COLUMN_FREEHOME_BACKGROUND);

                    do {
                        FreeHomeTemplateItem templateItem = new FreeHomeTemplateItem();
                        templateItem.widgetID = widgetID;
                        // A null or unparsable stored intent leaves templateItem.intent null; the row is
                        // still added.
                        String uri = cursor.getString(intentIndex);
                        try {
                            templateItem.intent = Intent.parseUri(uri, 0);
                        } catch (Exception ex) {
                            // Ignore, the item keeps no intent.
                        }

                        templateItem.index = cursor.getInt(indexIdx);
                        templateItem.size = cursor.getInt(sizeIdx);
                        templateItem.proportionX = cursor.getFloat(proportionXIdx);
                        templateItem.proportionY = cursor.getFloat(proportionYIdx);
                        templateItem.templateBg = cursor.getString(bgIdx);

                        itemList.add(templateItem);
                    } while (cursor.moveToNext());
                } catch (Exception ex) {
                    // Keep the items read so far.
                }
            }

        }

        // The cursor is closed here whether or not rows were found or an exception was caught.
        if (cursor != null) {
            cursor.close();
        }
        return itemList;
    }

    /**
     * Remove all items of a template from database.
     * 
     * @param context
     * @param widgetID is the id of the template which these items belongs to
     */
    public void removeItemsFromDatabase(Context context, long widgetID) {
        // Nothing is deleted directly here; the widget ID is handed to a WidgetItemsDeleter passed
        // to doDatabaseOperation.
        final ContentResolver cr = context.getContentResolver();
        HomeDataManager.getInstance(context).doDatabaseOperation(
                new WidgetItemsDeleter(this, cr, widgetID));
    }

    public void updateTemplateItemToDatabase(Context context, FreeHomeTemplateItem item) {
        // Only the intent column is put in the values, encoded as in addTemplateToDatabase with
        // null for a null intent; the item itself goes to TemplateItemUpdater along with them.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_FREEHOME_INTENT, item.intent == null ? null : item.intent.toUri(0));
        final ContentResolver cr = context.getContentResolver();
        HomeDataManager.getInstance(context).doDatabaseOperation(
                new TemplateItemUpdater(this, cr, cv, item));
    }

}
