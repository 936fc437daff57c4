package com.calvilor.launcher.operation.plugin;

/**
 * This class fills in the info of the item stored in the JSON File.
 * 
 */
public class PluginItem {
	/**
	 * Values of pluginIconType and btnIconType: 0 means the icon is a drawable id, 1 means it is
	 * loaded from a url.
	 */
	public static final int ICON_TYPE_ID = 0;
	public static final int ICON_TYPE_URL = 1;
	// JSON String
	public static final String JSON_PLUGIN_ARRAY = "plugin_configs";
	/**
	 * Key whose int value also picks the list: ids 1 to 1000 go to the plugin list, 1001 to 2000
	 * to the list-plugin list, others are dropped.
	 */
	public static final String JSON_PLUGIN_ID = "plugin_id";
	public static final String JSON_PLUGIN_ICONTYPE = "plugin_icontype";
	public static final String JSON_PLUGIN_ICONURL = "plugin_iconurl";
	public static final String JSON_PLUGIN_TITLE = "plugin_title";
	public static final String JSON_PLUGIN_TIPS = "plugin_tips";
	/**
	 * The long description is read from "plugin_deslong", not a key named after "des" alone.
	 */
	public static final String JSON_PLUGIN_DES = "plugin_deslong";
	/**
	 * An array of objects, each holding one banner url under JSON_PLUGIN_BANNERS_ICON.
	 */
	public static final String JSON_PLUGIN_BANNERS = "plugin_banners";
	public static final String JSON_PLUGIN_BANNERS_ICON = "icon_url";
	public static final String JSON_PLUGIN_URL = "plugin_url";
	public static final String JSON_PLUGIN_PACKAGENAME = "plugin_packagename";
	public static final String JSON_PLUGIN_BTN_DES = "plugin_btndes";
	public static final String JSON_PLUGIN_BTN_ICONTYPE = "plugin_btnicontype";
	public static final String JSON_PLUGIN_BTN_ICONURL = "plugin_btniconurl";
	public static final String JSON_PLUGIN_BTN_TITLE = "plugin_btntitle";
	public static final String JSON_PLUGIN_ACTION = "plugin_action";
	/**
	 * Stored as an int; only the value 1 sets needRoot, any other value or a missing key leaves it
	 * false.
	 */
	public static final String JSON_PLUGIN_NEED_ROOT = "need_root";

	/**
	 * The id of current plugin item whose type is int.
	 */
	private int pluginId;

	/**
	 * The icon type of current plugin item whose type is int. This value is
	 * used to determine the loading style of icon.
	 */
	private int pluginIconType;

	/**
	 * The drawable icon id thow which the drawable is obtained to display
	 */
	private int pluginIconDrawableId;

	/**
	 * The icon url of current plugin item whose type is String. This value
	 * indicates the address from which the image is loaded.
	 */
	private String pluginIconUrl;

	/**
	 * The title of current plugin item whose type is String.
	 */
	private String pluginTitle;

	/**
	 * The short description of current plugin item whose type is String.
	 */
	private String pluginTips;

	/**
	 * The long description of current plugin item whose type is String.
	 */
	private String pluginDesLong;

	/**
	 * The string array containing the urls of banners.
	 */
	private String[] pluginBanners;

	/**
	 * The download url of the plugin.
	 */
	private String pluginUrl;

	/**
	 * The package name of the plugin.
	 */
	private String plugPackageName;

	/**
	 * The btn description of the plugin.
	 */
	private String btnDes;

	/**
	 * The icon type of current plugin btn. The value may be: 1 -- url, 0 --
	 * id.
	 */
	private int btnIconType;

	/**
	 * The id of the btn icon's drawable
	 */
	private int btnIconDrawableId;

	/**
	 * The icon url of current plugin btn whose type is String. This value
	 * indicates the address from which the image is loaded.
	 */
	private String btnIconUrl;

	/**
	 * The title of current plugin btn whose type is String.
	 */
	private String btnTitle;

	/**
	 * The action of the plugin.
	 */
	private String pluginAction;

	/**
	 * Indicates whether the plugin needs root privilege or not.
	 */
	private boolean needRoot = false;

	public String getBtnDes() {
		return btnDes;
	}

	public int getBtnIconDrawableId() {
		return btnIconDrawableId;
	}

	public int getBtnIconType() {
		return btnIconType;
	}

	public String getBtnIconUrl() {
		return btnIconUrl;
	}

	public String getBtnTitle() {
		return btnTitle;
	}

	public String getPlugPackageName() {
		return plugPackageName;
	}

	public String getPluginAction() {
		return pluginAction;
	}

	/**
	 * Null when the config has no banners or an empty array; a slot may be null if its array entry
	 * was not an object.
	 */
	public String[] getPluginBanners() {
		return pluginBanners;
	}

	public String getPluginDesLong() {
		return pluginDesLong;
	}

	/**
	 * Only meaningful when the icon type is ICON_TYPE_ID; the parser never sets it, so it stays 0
	 * unless set elsewhere.
	 */
	public int getPluginIconDrawableId() {
		return pluginIconDrawableId;
	}

	public int getPluginIconType() {
		return pluginIconType;
	}

	public String getPluginIconUrl() {
		return pluginIconUrl;
	}

	/**
	 * Zero when the config lacks the id, which keeps the item out of both lists.
	 */
	public int getPluginId() {
		return pluginId;
	}

	public String getPluginTips() {
		return pluginTips;
	}

	public String getPluginTitle() {
		return pluginTitle;
	}

	public String getPluginUrl() {
		return pluginUrl;
	}

	public boolean isNeedRoot() {
		return needRoot;
	}

	public void setBtnDes(String btnDes) {
		this.btnDes = btnDes;
	}

	public void setBtnIconDrawableId(int btnIconDrawableId) {
		this.btnIconDrawableId = btnIconDrawableId;
	}

	public void setBtnIconType(int btnIconType) {
		this.btnIconType = btnIconType;
	}

	public void setBtnIconUrl(String btnIconUrl) {
		this.btnIconUrl = btnIconUrl;
	}

	public void setBtnTitle(String btnTitle) {
		this.btnTitle = btnTitle;
	}

	public void setNeedRoot(boolean needRoot) {
		this.needRoot = needRoot;
	}

	public void setPlugPackageName(String plugPackageName) {
		this.plugPackageName = plugPackageName;
	}

	public void setPluginAction(String pluginAction) {
		this.pluginAction = pluginAction;
	}

	/**
	 * Stores the array as given, so later changes to it show through this item.
	 */
	public void setPluginBanners(String[] pluginBanners) {
		this.pluginBanners = pluginBanners;
	}

	public void setPluginDesLong(String pluginDesLong) {
		this.pluginDesLong = pluginDesLong;
	}

	public void setPluginIconDrawableId(int pluginIconDrawableId) {
		this.pluginIconDrawableId = pluginIconDrawableId;
	}

	public void setPluginIconType(int pluginIconType) {
		this.pluginIconType = pluginIconType;
	}

	public void setPluginIconUrl(String pluginIconUrl) {
		this.pluginIconUrl = pluginIconUrl;
	}

	public void setPluginId(int pluginId) {
		this.pluginId = pluginId;
	}

	public void setPluginTips(String pluginTips) {
		this.pluginTips = pluginTips;
	}

	public void setPluginTitle(String pluginTitle) {
		this.pluginTitle = pluginTitle;
	}

	public void setPluginUrl(String pluginUrl) {
		this.pluginUrl = pluginUrl;
	}
}
