package com.calvilor.launcher.operation.store;

import static com.calvilor.launcher.operation.OpsTestSupport.texts;
import static com.calvilor.launcher.operation.OpsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.OpsTestSupport;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.plugin.PluginsManager;
import com.calvilor.launcher.operation.tools.OperationGetBannerListManager;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.operation.tools.OperationGetKeywordsListManager;
import com.calvilor.launcher.stub.OpsServer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoreListsTest {

    private OpsServer server;

    @Before
    public void setUp() throws Exception {
        OpsTestSupport.setUpDevice();
        server = OpsServer.start();
    }

    @After
    public void tearDown() {
        OpsServer.stop();
    }

    /** The app names shown by the list of a store page. */
    private static List<String> shownNames(View page) {
        ListView list = (ListView) page.findViewById(R.id.applist);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(texts(list.getAdapter().getView(i, null, list).findViewById(R.id.app_name)).get(0));
        }
        return names;
    }

    private static boolean listShown(View page) {
        return page != null && page.findViewById(R.id.applist).getVisibility() == View.VISIBLE
                && ((ListView) page.findViewById(R.id.applist)).getChildCount() > 0;
    }

    @Test
    public void storeTabsShowTheStandInLists() throws Exception {
        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        final View best = ((Fragment) store.fragments.get(0)).getView();
        waitFor(() -> listShown(best));
        assertEquals(Arrays.asList("Sky Notes", "Pocket Weather", "Quick Scan"), shownNames(best));
        ViewPager banner = (ViewPager) best.findViewById(R.id.banner_pager);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(texts(banner).contains("Notes that follow you"));

        store.findViewById(R.id.cursor_tab2).performClick();
        final View apps = ((Fragment) store.fragments.get(1)).getView();
        waitFor(() -> listShown(apps));
        assertEquals(Arrays.asList("Photo Frame", "Music Box", "Travel Map"), shownNames(apps));

        store.findViewById(R.id.cursor_tab3).performClick();
        waitFor(() -> {
            Fragment game = store.getSupportFragmentManager().findFragmentById(R.id.fragment_game);
            return game != null && listShown(game.getView());
        });
        View games = store.getSupportFragmentManager().findFragmentById(R.id.fragment_game).getView();
        assertEquals(Arrays.asList("Block Puzzle", "Star Racer", "Word Hunt"), shownNames(games));
        assertTrue(server.requests().contains("POST " + OpsServer.LIST_PATH + "?id=14 "));
    }

    @Test
    public void pluginScreenShowsTheListedPluginAndClosesForAnUnknownOne() throws Exception {
        // The plugin manager outlives a test; the Application takes a fresh one, as at a start.
        ReflectionHelpers.setStaticField(PluginsManager.class, "instance", null);
        ReflectionHelpers.setField(RuntimeEnvironment.getApplication(), "pluginsManager",
                PluginsManager.getInstance(RuntimeEnvironment.getApplication()));
        File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin_work");
        FileWriter writer = new FileWriter(config);
        writer.write("{\"plugin_configs\":[{\"plugin_id\":7,\"plugin_title\":\"Cleaner\","
                + "\"plugin_url\":\"http://127.0.0.1:18082/cleaner.apk\",\"plugin_packagename\":\"com.example.cleaner\"}]}");
        writer.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                AppDownloadSpecActivity.class);
        AppDownloadSpecActivity shown = Robolectric.buildActivity(AppDownloadSpecActivity.class,
                new Intent(intent).putExtra("intent.action.pluginid", 7)).setup().get();
        assertFalse(shown.isFinishing());
        assertTrue(texts(shown.getWindow().getDecorView()).contains("Cleaner"));

        // A screen that finishes in onCreate is not resumed.
        AppDownloadSpecActivity unknown = Robolectric.buildActivity(AppDownloadSpecActivity.class,
                new Intent(intent).putExtra("intent.action.pluginid", 8)).create().get();
        assertTrue(unknown.isFinishing());
    }

    @Test
    public void listTasksSendToTheListUrlNotAsTheBody() throws Exception {
        final List<AppDownloadItem> keywords = new ArrayList<AppDownloadItem>();
        OperationGetKeywordsListManager keywordsManager = OperationGetKeywordsListManager
                .getInstance(RuntimeEnvironment.getApplication());
        keywordsManager.setOnUpdateSuccessListener(new OperationGetKeywordsListManager.OnUpdateSuccessListener() {
            public void onListUpdateSuccess(ArrayList items) {
                keywords.addAll(items);
            }

            public void onListUpdateFail() {
            }
        });
        final List<AppDownloadItem> banners = new ArrayList<AppDownloadItem>();
        OperationGetBannerListManager bannerManager = OperationGetBannerListManager
                .getInstance(RuntimeEnvironment.getApplication());
        bannerManager.setOnUpdateSuccessListener(new OperationGetBannerListManager.OnUpdateSuccessListener() {
            public void onListUpdateSuccess(ArrayList items) {
                banners.addAll(items);
            }

            public void onListUpdateFail() {
            }
        });

        keywordsManager.downloadList(true);
        bannerManager.downloadList(true);
        OperationGetBestItemManager.getInstance(RuntimeEnvironment.getApplication()).updateAllList();
        final File clear = new File(RuntimeEnvironment.getApplication().getFilesDir(), "operation_one_key_clear");
        waitFor(() -> !keywords.isEmpty() && !banners.isEmpty() && clear.exists());

        List<String> words = new ArrayList<String>();
        for (AppDownloadItem item : keywords) {
            words.add(item.getDec());
        }
        assertEquals(Arrays.asList("weather", "puzzle games", "photo editor"), words);
        assertEquals("Sky Notes", banners.get(0).getAppName());
        assertEquals(2, banners.size());
        assertTrue(server.requests().contains("POST " + OpsServer.LIST_PATH + "?id=21 "));
        assertTrue(server.requests().contains("POST " + OpsServer.LIST_PATH + "?id=22 "));
        for (String request : server.requests()) {
            assertFalse(request, request.contains("http"));
        }
    }
}
