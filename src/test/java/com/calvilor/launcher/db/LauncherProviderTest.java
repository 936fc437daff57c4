package com.calvilor.launcher.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    @Test
    public void storesFavoritesAndReadsThemBack() {
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.calvilor.launcher");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri favorites = Uri.parse("content://com.calvilor.launcher/favorites");

        ContentValues values = new ContentValues();
        values.put("title", "Mail");
        values.put("intent", "#Intent;action=android.intent.action.MAIN;component=com.example.mail/.Main;end");
        values.put("itemType", 0);
        values.put("container", -100);
        values.put("screen", 1);
        values.put("cellX", 2);
        values.put("cellY", 3);
        Uri row = resolver.insert(favorites, values);
        long id = ContentUris.parseId(row);
        assertTrue(id > 0);

        Cursor c = resolver.query(row, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Mail", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(2, c.getInt(c.getColumnIndexOrThrow("cellX")));
        c.close();

        ContentValues moved = new ContentValues();
        moved.put("cellX", 0);
        assertEquals(1, resolver.update(row, moved, null, null));
        c = resolver.query(favorites, new String[] { "_id", "cellX" }, "title=?", new String[] { "Mail" }, null);
        assertTrue(c.moveToFirst());
        assertEquals(id, c.getLong(0));
        assertEquals(0, c.getInt(1));
        c.close();

        assertEquals(1, resolver.delete(row, null, null));
        c = resolver.query(favorites, null, "_id=" + id, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
