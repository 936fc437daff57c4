package com.example.ubcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.UBCConstants;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleAppTest {

    // MainActivity writes to these fixed device paths.
    private static final File SDCARD = new File("/mnt/sdcard");
    private final boolean sdcardExisted = SDCARD.exists();
    private String randomFile;

    @After
    public void removeFiles() {
        new File("/mnt/sdcard/ubc_sdk_dump.db").delete();
        if (randomFile != null) {
            new File(randomFile).delete();
        }
        if (!sdcardExisted) {
            new File(SDCARD, "RandomData").delete();
            SDCARD.delete();
        }
    }

    @Test
    public void buttonsInsertRandomInsertDumpSubmitAndDelete() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.MainActivity_StatusView);
        StorageManager storage = StorageManager.getInstance(activity);
        int before = storage.count(-1);

        activity.findViewById(R.id.MainActivity_InsertButton).performClick();
        assertEquals("insert successfully!!", status.getText().toString());
        assertEquals(before + 1, storage.count(-1));

        activity.findViewById(R.id.MainActivity_RandomInsertButton).performClick();
        String text = status.getText().toString();
        assertTrue(text, text.startsWith("random insert successfully!!\n/mnt/sdcard/RandomData/"));
        randomFile = text.substring(text.indexOf('\n') + 1);
        assertEquals(3, storage.count(-1) - before - 1); // one item per metric of MetricDefine.txt
        int total = storage.count(-1);

        activity.findViewById(R.id.MainActivity_StartButton).performClick();
        assertEquals("dump successfully!!\n/mnt/sdcard/ubc_sdk_dump.db", status.getText().toString());
        SQLiteDatabase dump = SQLiteDatabase.openDatabase("/mnt/sdcard/ubc_sdk_dump.db", null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = dump.rawQuery("select count(*) from mt", null);
        c.moveToFirst();
        assertEquals(total, c.getInt(0));
        c.close();
        // 0x0459 is defined as int, string, string, short: the random record holds all four.
        c = dump.rawQuery("select d from mt where m = ?", new String[] { String.valueOf(0x0459) });
        c.moveToFirst();
        ByteBuffer record = ByteBuffer.wrap(c.getBlob(0)).order(ByteOrder.nativeOrder());
        record.getInt();
        record.position(record.getInt() + record.position());
        record.position(record.getInt() + record.position());
        assertEquals(2, record.remaining());
        c.close();
        dump.close();

        activity.findViewById(R.id.MainActivity_submitButton).performClick();
        for (int i = 0; i < 2; i++) {
            Intent submitted = shadowOf(app).getNextStartedService();
            assertEquals(UBCConstants.Event.SUBMIT_DATA, submitted.getSerializableExtra("EVENT"));
            assertEquals(0x0459L, submitted.getLongExtra("METRICID", 0));
        }

        activity.findViewById(R.id.MainActivity_DeleteButton).performClick();
        assertEquals("delete " + total + " items succesfully!!", status.getText().toString());
        assertEquals(0, storage.count(-1));
    }
}
