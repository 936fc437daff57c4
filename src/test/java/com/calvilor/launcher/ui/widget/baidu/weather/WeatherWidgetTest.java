package com.calvilor.launcher.ui.widget.baidu.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.db.LauncherProvider;
import com.calvilor.launcher.stub.WeatherServer;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.baidu.WidgetHost;
import com.calvilor.launcher.ui.widget.baidu.weather.control.DateManager;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.provider.ForecastProvider;
import com.calvilor.launcher.ui.widget.baidu.weather.service.impl.UpdateService;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.SetLocationActivity;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.ViewHolder;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.WeatherWidget;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The weather widget against the weather server stand-in: a city chosen in the city screen gets
 * its forecast (today's temperature and the next three days); a city the service does not know
 * ends in the update failure the widget reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    /** The widget count and the managers are process-wide; each test starts from none. */
    @Before
    public void setUp() throws Exception {
        for (Object[] f : new Object[][] { { WeatherManager.class, "sInstance", null },
                { DateManager.class, "sInstance", null }, { WeatherWidget.class, "mWidgetNum", 0 } }) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, f[2]);
        }
    }

    @After
    public void tearDown() {
        WeatherServer.stop();
    }

    @Test
    public void chosenCityShowsForecastAndUnknownCityFails() throws Exception {
        WeatherServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ForecastProvider.class, "com.calvilor.launcher.ui.widget.baidu.weather");
        // The city table is built when the provider first opens its database.
        assertTrue(WidgetHost.await(() -> DaoFactory.getLocationDao(app).getByLocationCode("101010100") != null, 10000));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWidgetHostView host = WidgetHost.place(home, 11, null);
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();

        // Beijing, from the popular cities of the city screen.
        SetLocationActivity picker = openCityScreen(app, host);
        GridView cities = picker.findViewById(R.id.city_list);
        int beijing = -1;
        for (int i = 0; i < cities.getCount(); i++) {
            if (((ViewHolder) cities.getAdapter().getView(i, null, cities).getTag()).getLocationCode().equals("101010100")) {
                beijing = i;
            }
        }
        picker.onItemClick(cities, cities.getAdapter().getView(beijing, null, cities), beijing, beijing);
        final TextView temperature = host.findViewById(R.id.temperature);
        assertTrue(WidgetHost.await(() -> runStartedServices(app, service) && temperature.getText().length() > 0, 15000));

        JSONArray days = fetch("/weather/forecast?cityCode=101010100").getJSONObject("data").getJSONArray("items");
        assertEquals("Beijing", ((TextView) host.findViewById(R.id.location)).getText().toString());
        assertEquals(shown(days.getJSONObject(0)), temperature.getText().toString());
        int[] dayTemps = { R.id.temperature_day_1, R.id.temperature_day_2, R.id.temperature_day_3 };
        int[] dayConditions = { R.id.condition_day_1, R.id.condition_day_2, R.id.condition_day_3 };
        for (int i = 1; i <= 3; i++) {
            assertEquals(shown(days.getJSONObject(i)), ((TextView) host.findViewById(dayTemps[i - 1])).getText().toString());
            assertEquals(days.getJSONObject(i).getString("weather"),
                    ((TextView) host.findViewById(dayConditions[i - 1])).getText().toString());
        }

        // Lhasa is in the city list but not served: the update fails.
        picker = openCityScreen(app, host);
        ((EditText) picker.findViewById(R.id.search)).setText("Lhasa");
        ListView found = picker.findViewById(R.id.search_list);
        View row = found.getAdapter().getView(0, null, found);
        picker.onItemClick(found, row, 0, 0);
        // The service reports the city as not updated, and the widget says the update failed.
        assertTrue(WidgetHost.await(() -> runStartedServices(app, service) && cityUpdateFailed(app, "101140101"), 15000));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WeatherServer.start().requests().contains("GET /weather/forecast?cityCode=101140101"));
        assertEquals(app.getString(R.string.weather_update_fail), ((TextView) host.findViewById(R.id.update)).getText().toString());
        assertEquals("Lhasa", ((TextView) host.findViewById(R.id.location)).getText().toString());
        assertEquals("", temperature.getText().toString());
        assertNull(DaoFactory.getForecastDao(app).getByLocationCode("101140101"));
    }

    @Test
    public void autoLocationShowsForecastOfLastKnownPlace() throws Exception {
        WeatherServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ForecastProvider.class, "com.calvilor.launcher.ui.widget.baidu.weather");
        assertTrue(WidgetHost.await(() -> DaoFactory.getLocationDao(app).getByLocationCode("101020100") != null, 10000));
        // The device last knew it was in Shanghai (network fix).
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(121.47);
        fix.setLatitude(31.23);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // A new widget is on automatic location: it asks the location client, then the service by position.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWidgetHostView host = WidgetHost.place(home, 11, null);
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class).create();
        final TextView temperature = host.findViewById(R.id.temperature);
        assertTrue(WidgetHost.await(() -> runStartedServices(app, service) && temperature.getText().length() > 0, 15000));

        assertTrue(WeatherServer.start().requests().stream().anyMatch(r -> r.startsWith("GET /weather/forecast?lng=")));
        JSONArray days = fetch("/weather/forecast?cityCode=101020100").getJSONObject("data").getJSONArray("items");
        assertEquals("Shanghai", ((TextView) host.findViewById(R.id.location)).getText().toString());
        assertEquals(shown(days.getJSONObject(0)), temperature.getText().toString());
    }

    @Test
    public void homeScreenCityLayerListsPopularCitiesAtFirstStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ForecastProvider.class, "com.calvilor.launcher.ui.widget.baidu.weather");
        WidgetHost.freshDevice(app);
        Robolectric.setupContentProvider(LauncherProvider.class, "com.calvilor.launcher");
        LauncherPreferenceHelper.setLauncherFirst(app, false);

        // The home screen's city layer loads its popular cities in the background as it is
        // inflated; that load is the first to open the forecast database.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        GridView popular = launcher.findViewById(R.id.setLocation_layer).findViewById(R.id.city_list);
        assertTrue(WidgetHost.await(() -> popular.getAdapter() != null, 10000));
        assertTrue("no popular city shown", popular.getAdapter().getCount() > 0);
    }

    @Test
    public void widgetSqueezedToZeroWidthStillLaysOutAndDraws() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ForecastProvider.class, "com.calvilor.launcher.ui.widget.baidu.weather");
        assertTrue(WidgetHost.await(() -> DaoFactory.getLocationDao(app).getByLocationCode("101010100") != null, 10000));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWidgetHostView host = WidgetHost.place(home, 11, null);
        View backdrop = host.findViewById(R.id.brownian_motion);
        assertTrue(backdrop.getWidth() > 0);

        // The home screen gives the widget no width, lays it out and draws it.
        host.getLayoutParams().width = 0;
        host.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, backdrop.getWidth());
        backdrop.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
    }

    private static boolean cityUpdateFailed(Application app, String code) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("update_city_end".equals(intent.getAction())) {
                Bundle result = intent.getBundleExtra("update_return");
                if (code.equals(result.getString("location_code")) && !result.getBoolean("update_result")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the widget's clock and date, which opens the city screen. */
    private static SetLocationActivity openCityScreen(Application app, BaiduWidgetHostView host) {
        host.findViewById(R.id.left_top).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SetLocationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SetLocationActivity.class, intent).setup().get();
    }

    /** Hands the service the requests the widget made, as the system would; always true. */
    private static boolean runStartedServices(Application app, ServiceController<UpdateService> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, 1);
        }
        return true;
    }

    /** A server day's "low~high°C" as the widget shows it. */
    private static String shown(JSONObject day) throws Exception {
        String[] t = day.getString("temp").replace("°C", "").split("~");
        return t[0] + "°~" + t[1] + "°";
    }

    private static JSONObject fetch(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + WeatherServer.PORT + path).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
