/*
 * Hands out one shared instance of each weather DAO, created lazily on the first request and kept
 * in static fields for the life of the process. Every getter is synchronized on the class, so
 * concurrent first calls cannot build two instances of the same DAO. Each DAO wraps the
 * ContentResolver of the Context passed on that first call, and Contexts passed later are ignored.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.dao;

import android.content.Context;

import com.calvilor.launcher.ui.widget.baidu.weather.dao.impl.ForecastDaoImpl;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.impl.IPMDaoImpl;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.impl.LocationDaoImpl;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.impl.PMLocationImpl;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.impl.WidgetDaoImpl;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

public class DaoFactory {
	private static final MyLogger logger = MyLogger.getLogger(DaoFactory.class.getName());
	private final static String SHARED_PREFERENCES_SUFFIX = "_preferences";

	private static ILocationDao locationDao;
	private static IPMLocationDao locationPMDao;
	private static IWidgetDao widgetDao;
	private static IForecastDao forecastDao;
	private static IPMDao forecastPMDao;

	/**
	 * Only the first call reads the context; once the field is set, the argument is not used at
	 * all, so later calls may pass any Context.
	 */
	public synchronized static IForecastDao getForecastDao(Context context) {
		if (forecastDao == null) {
			forecastDao = new ForecastDaoImpl(context.getContentResolver());
		}
		return forecastDao;
	}

	public synchronized static IPMDao getForecastPMDao(Context context) {
		if (forecastPMDao == null) {
			forecastPMDao = new IPMDaoImpl(context.getContentResolver());
		}
		return forecastPMDao;
	}
	
	public synchronized static ILocationDao getLocationDao(Context context) {
		if (locationDao == null) {
			locationDao = new LocationDaoImpl(context.getContentResolver());
		}
		return locationDao;
	}
	
	public synchronized static IPMLocationDao getPMLocationDao(Context context) {
		if (locationPMDao == null) {
			locationPMDao = new PMLocationImpl(context.getContentResolver());
		}
		return locationPMDao;
	}

	public synchronized static IWidgetDao getWidgetDao(Context context) {
		if (widgetDao == null) {
			widgetDao = new WidgetDaoImpl(context.getContentResolver());
		}
		return widgetDao;
	}
}
