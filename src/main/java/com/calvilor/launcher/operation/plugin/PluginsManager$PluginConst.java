package com.calvilor.launcher.operation.plugin;

public class PluginsManager$PluginConst {
	// work
	public static final String PLUGIN_CONFIG_WORK = "plugin_work";
	// default
	public static final String PLUGIN_CONFIG_DEF = "plugin_def";
	/**
	 * Relative to the storage root, like the path used in getDefaultPluginPath.
	 */
	public static final String DEFAULT_PLUGIN_CACHE_PATH = "calvilor/root/plugins";
	public static final String LIST_PLUGIN_CONFIG_WORK = "plugin_work_list";
	public static final String LIST_PLUGIN_CONFIG_DEF = "plugin_def_list";
	/**
	 * Intent extra key carrying a plugin id.
	 */
	public static final String EXTRA_PLUGIN_ID = "intent.action.pluginid";
}
