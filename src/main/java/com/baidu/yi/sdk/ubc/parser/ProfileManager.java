/*
 * Loads, replaces and saves the metric profile, and parses check-in responses that may carry a new
 * one. The constructor loads profile.xml from the app's files directory, first copying the bundled
 * ubcprofile.xml asset there when the file is absent. parseResponse logs the first GlobalSettings,
 * collects Task elements and reads each ResponseType. Type 3 makes parseUpdateProfile build a
 * fresh UBCProfile from the task's Body, adjust storage and threshold, swap it in under
 * profileLock, save it and record its version. Callers then read the queued types through
 * getTaskQueue and check ids with isValidMetric.
 */
package com.baidu.yi.sdk.ubc.parser;

import android.content.Context;

import com.baidu.yi.sdk.ubc.bean.Metric;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * ProfileManager负责读入并管理profile。
 * 
 */
public class ProfileManager {

	public static final String VER_DTD_TAG = "VerDTD";
	public static final String VER_DTD_VAL = "1.0";

	private static final String TAG = ProfileManager.class.getSimpleName();

	/**
	 * Integer response types from the latest parseResponse, in document order; set to null when
	 * each parse starts and replaced only on success, and UBCClient drains it by polling.
	 */
	private Queue taskQueue = null;
	/**
	 * DOM of the latest response; collectTaskNodes reads it, so parseResponse must assign it
	 * first.
	 */
	private XmlParser xmlParser = null;
	// 当前使用的profile
	private UBCProfile profile = null;
	// 替换profile时使用的锁
	private Object profileLock = new Object();
	// 用于读写profile文件的context
	private Context context;
	private Configuration configuration = null;
	// 更新profile时用来调整存储容量
	private StorageManager storageManager = null;

	// 保持单例
	private static ProfileManager instance;

	private ProfileManager(Context context, Configuration configuration,
			StorageManager storageManager) {
		this.context = context;
		this.configuration = configuration;
		this.storageManager = storageManager;
		
		// 加载本地的profile，不存在时先从assets拷贝默认的profile
		InputStream profileStream = null;
		try {
			// With a null context nothing is loaded, profile stays null and isValidMetric returns
			// false for every id.
			if (null != this.context) {
				// 没有profile文件时从assets拷贝一份
				if (!this.context.getFileStreamPath("profile.xml").exists()) {
					copyDefaultProfile();
				}
				// 打开profile文件，不存在时会抛出异常
				profileStream = new FileInputStream(this.context
						.getFileStreamPath("profile.xml"));

				// 解析profile，如果出现任何的问题都会直接返回null
				UBCProfile newProfile = parseProfile(profileStream);

				// parseProfile returns null on a parse error, and then the profile stays null
				// until an update installs one.
				if (newProfile != null) {
					Logger.d(TAG, "preconfig profile loaded successfully");
					// 先把旧的删除，之后把新的添进来
					if (profile != null) {
						profile.clear();
						profile = null;
					}
					profile = newProfile;
				} else {
					Logger.e(TAG, "preconfig profile loaded failed!!");
				}
			} else {
				Logger.e(TAG, "Cannot get server context");
			}
		} catch (IOException e) {
			// An IOException from copying the asset or opening the file is only logged, so
			// construction still completes with no profile.
			Logger.d(TAG, "IOException" + e.getMessage());
		}

		Logger.d(TAG, "ProfileManager created");
	}

	/**
	 * 按给定的进制（10或16）解析数字字符串，其他进制返回0
	 */
	private static int parseNumber(String value, int rdx) {
		// Example: hex "0x0000001F" loses every character outside 0-9, a-f and A-F, becoming
		// "00000001F", which is 31; decimal "12" gives 12. A null value or any other radix gives
		// 0, and text that still fails to parse throws NumberFormatException.
		int result = 0;
		if (null != value) {
			if (10 == rdx) {
				result = Integer.parseInt(value);
			} else if (16 == rdx) {
				String valueNow = value.replaceAll("[\\D&&[^a-fA-F]]", "");
				result = Integer.parseInt(valueNow, 16);
			}
		}
		return result;
	}

	/**
	 * 收集响应中所有的<Task>节点
	 */
	private Queue collectTaskNodes() {
		// Returns an empty queue, never null, when the response has no Task; the name check keeps
		// only nodes named Task in any letter case.
		Queue task_queue = new LinkedList();
		NodeList nodes = xmlParser.getNodeListByTagName("Task");
		if (nodes == null) {
			Logger.e(TAG, "<Task> not found");
		} else {
			Logger.d(TAG, "task number of xml is " + nodes.getLength());
			// 把所有的task都放到队列里面
			if (nodes.getLength() > 0) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node item = nodes.item(i);
					String node_name = getNodeName(item);
					if (node_name != null
							&& node_name.equalsIgnoreCase("Task")) {
						task_queue.offer(item);
					}
				}
			}
		}
		return task_queue;
	}

	/**
	 * Drains the given node queue. For each Task it looks only at Header children and their
	 * ResponseType, so one Header with two ResponseType elements queues two types and may run the
	 * update twice.
	 */
	private Queue parseTaskHeaders(Queue task_nodes) {
		// 保存每个task的响应类型
		Queue task_queue = new LinkedList(); 

		Node item;
		while ((item = (Node) task_nodes.poll()) != null) {
			NodeList nodes = item.getChildNodes();

			if (nodes == null) {
				Logger.e(TAG, "node list is null");
				continue;
			}
			
			for (int t = 0; t < nodes.getLength(); t++) {
				Node node = (Node) nodes.item(t);
				String node_name = getNodeName(node);
				// 只处理<Header>
				if (node_name == null
						|| !node_name.equalsIgnoreCase("Header")) {
					continue;
				}

				NodeList sub_nodes = node.getChildNodes();
				if (sub_nodes == null) {
					Logger.e(TAG, "node list is null");
					continue;
				}
				for (int k = 0; k < sub_nodes.getLength(); k++) {
					Node sub_node = (Node) sub_nodes.item(k);
					String sub_node_name = getNodeName(sub_node);

					// 只处理<Header>里面的<ResponseType>
					if (sub_node_name == null
							|| !sub_node_name
									.equalsIgnoreCase("ResponseType")) {
						continue;
					}

					String value = getNodeText(sub_node);
					if (value != null) {
						// A non-numeric ResponseType throws NumberFormatException, which
						// parseResponse catches and reports as failure.
						int type = Integer.parseInt(value);
						Logger.d(TAG, "ResponseType = " + type);
						// Queued before it is handled and even when unknown, so UBCClient sees
						// every type, including ones it then logs as invalid.
						task_queue.offer(type);

						switch (type) {
						case 3: // UpdateProfile
							// Passes the whole Task node; parseUpdateProfile finds the Body
							// children itself.
							parseUpdateProfile(item);
							Logger.d(TAG, "parseUpdateProfileResponse()");
							break;
						default:
							Logger.e(TAG, "Invalid task type - " + type);
							break;
						}
					}
				}
			}
		}
		return task_queue;
	}

	/**
	 * Called under profileLock while the old profile is still installed. With no old profile, as
	 * after a failed first load, the storage capacity step is skipped and only the threshold is
	 * checked.
	 */
	private void applyProfile(UBCProfile old_profile, UBCProfile new_profile) {
		if (null == new_profile) {
			Logger.e(TAG, "newProfile is null");
			return;
		}

		if (null != old_profile) {
			// 列出所有old_profile的指标
			Logger.d(TAG, "current profile contains:");
			for (Long metric_id : (Set<Long>) old_profile.getMetricsMap().keySet()) {
				Logger.d(TAG, String.format("metric : 0x%08x", metric_id));
			}

			// Needs both metric sets, which is why this runs before the old profile is cleared.
			storageManager.setCapacitys(old_profile, new_profile);
		}

		// flowThreshold有变化时更新
		if (configuration.getInt(Configuration.KEY_MOBILE_FLOW_THERSHOLD) != new_profile
				.getThroughputThreshold()) {
			// 配置里的阈值以KB为单位
			configuration.setInt(Configuration.KEY_MOBILE_FLOW_THERSHOLD,
					new_profile.getThroughputThreshold() * 1024);
			// The stored value is the profile threshold times 1024, so a FlowThreshold of 50 is
			// written as 51200.
			Logger.d(TAG, "update net throughput threshold "
					+ new_profile.getThroughputThreshold() * 1024);
		}
	}

	/**
	 * Builds a new profile from every Body child of the task: ProfileVersion,
	 * Settings/FlowThreshold and each Metric. The version stays 0 when absent, and other elements
	 * are ignored. Returns true once the swap and save have run.
	 */
	private boolean parseUpdateProfile(Node item) {
		boolean result = false;
		Node node = null;
		int version = 0;
		NodeList nodes = null;
		// Try to parse the given <Profile> in the inside of <Response>
		if (item == null) {
			Logger.e(TAG, "parameter is null");
			return result; 
		}
		// 临时的new了一个UBC Profile
		UBCProfile new_profile = new UBCProfile();
		nodes = item.getChildNodes();
		if (nodes == null) {
			Logger.e(TAG, "node list is null");
			return result;
		}

		// 把<Body>里的内容写到当前的version和profile变量
		for (int m = 0; m < nodes.getLength(); m++) {
			node = (Node) nodes.item(m);
			String node_name = getNodeName(node);
			if (node_name == null
					|| !node_name.equalsIgnoreCase("Body")) {
				continue;
			}

			NodeList task_nodes = node.getChildNodes();
			if (task_nodes == null) {
				Logger.e(TAG, "node list is null");
				continue;
			}

			// transform given item into a UBC Profile object
			for (int n = 0; n < task_nodes.getLength(); n++) {
				node = (Node) task_nodes.item(n);
				String task_node_name = getNodeName(node);
				if (task_node_name == null) {
					continue;
				}

				if (task_node_name.equalsIgnoreCase("ProfileVersion")) {
					if (node.hasChildNodes()) {
						// Only the first child's value is read; a non-numeric value is logged and
						// the version stays 0, which is still recorded below.
						String value = node.getFirstChild().getNodeValue();

						if (value != null) {
							try {
								version = Integer.parseInt(value);
								Logger.d(TAG, "profile version is "
										+ value);
							} catch (NumberFormatException ex) {
								Logger.d(TAG, "profile version is eorro!"
										+ value);
							}
						}
					}
				} else if (task_node_name.equalsIgnoreCase("Settings")) {
					NodeList sub_nodes = node.getChildNodes();
					if (sub_nodes == null) {
						Logger.e(TAG, "node list is null");
						continue;
					}

					for (int u = 0; u < sub_nodes.getLength(); u++) {
						Node sub_node = (Node) sub_nodes.item(u);
						String sub_node_name = getNodeName(sub_node);
						if (sub_node_name == null
								|| !sub_node_name
										.equalsIgnoreCase("FlowThreshold")) {
							continue;
						}

						String value = getNodeText(sub_node);
						if (value != null) {
							// Unlike ProfileVersion, a non-numeric FlowThreshold is not caught
							// here; the NumberFormatException ends the parse and parseResponse
							// returns false.
							new_profile.setThroughputThreshold(Integer
									.parseInt(value));
						}
					}
				} else if (task_node_name.equalsIgnoreCase("Metric")) {
					// found <Metric>
					Metric metric = parseMetric(node);
					// parseMetric returns null only for a null node, so each Metric element found
					// here is passed to addMetric.
					if (metric != null) {
						Logger.d(TAG, "add metric "
								+ String.format("0x%08x", metric.id));
						new_profile.addMetric(metric);
					} else {
						Logger.e(TAG, "<Metric/> found");
					}
				}
				// otherwise just ignore this node
			}
		}

		// 替换profile时加锁
		synchronized (profileLock) {
			// profileLock is taken only here in this class; applyProfile must read the old profile
			// before it is cleared and replaced.
			Logger.d(TAG, "start to re-organize metric items");
			applyProfile(profile, new_profile);

			// install new profile and enable profile feature
			if (profile != null) {
				profile.clear();
				profile = null;
			}
			// Enabled explicitly because this method does not read an EnableFlag from the
			// response.
			profile = new_profile;
			// 把新的配置变为有效
			profile.enable(true);
			Logger.d(TAG, "start to save updated profile");
			// saveProfile writes the profile field, so it must follow the swap; the version is
			// recorded whatever saveProfile returns.
			saveProfile();
			// 记录新的profile版本
			configuration.setInt(Configuration.KEY_PROFILE_VERSION, version);
			result = true;
		}
		return result;
	}

	/**
	 * 解析一个<Metric>节点
	 */
	private Metric parseMetric(Node item) {
		// Returns null only for a null node; otherwise fields absent from the XML keep the Metric
		// defaults. MetricId is read as hex, Weight and MaxItem as decimal.
		Metric metric;
		// Try to parse the given <Metric> in <Profile>

		if (item == null) {
			Logger.d(TAG, "parameter is null");
			return null;
		}
		metric = new Metric();

		NodeList nodes = item.getChildNodes();
		if (nodes == null) {
			Logger.e(TAG, "node list is null");
			return metric;
		}

		for (int m = 0; m < nodes.getLength(); m++) {
			Node node = (Node) nodes.item(m);
			String node_name = getNodeName(node);
			if (node_name == null) {
				continue;
			}

			// 跳过文本节点
			if (node.getNodeType() == Node.TEXT_NODE) {
				// Whitespace between elements arrives as text nodes, which are skipped before the
				// name checks.
				continue;
			}

			if (node_name.equalsIgnoreCase("MetricId")) {
				String value = getNodeText(node);
				if (value != null) {
					// metricid的数字是16进制的
					metric.id = parseNumber(value, 16);
				}
			} else if (node_name.equalsIgnoreCase("Weight")) {
				String value = getNodeText(node);
				if (value != null) {
					// Weight是10进制的
					metric.weight = parseNumber(value, 10);
				}
			} else if (node_name.equalsIgnoreCase("MaxItem")) {
				String value = getNodeText(node);
				if (value != null) {
					metric.maxItem = parseNumber(value, 10);
					// 不大于0时视为不限制
					if (metric.maxItem <= 0) {
						// A MaxItem of 0 or less means no limit: 0 or -5 becomes 2147483647.
						metric.maxItem = Integer.MAX_VALUE;
					}
				}
			}
		}
		return metric;
	}

	/**
	 * Rebuilds the Profile document in the layout parseProfile reads, so the saved profile loads
	 * on the next start. Returns false when there is no profile or building or writing the
	 * document throws.
	 */
	private boolean saveProfile() {
		boolean result = true;
		Element element, root_element;
		Document document = null;

		if (profile == null) {
			Logger.d(TAG, "profile instance is empty");
			return false;
		}

		try {
			document = XmlParser.createDocument();

			root_element = XmlParser.createElement(document, "Profile");
			element = XmlParser.createElement(document, "Settings");
			XmlParser.appendChild(element, "FlowThreshold",
					String.valueOf(profile.getThroughputThreshold()),
					document);
			XmlParser.appendChild(root_element, element); // <Settings> done

			for (Metric metric : (Collection<Metric>) profile.getMetricsMap().values()) {
				// The id is written as 0x-prefixed eight-digit hex, for example 31 as 0x0000001f,
				// which parseNumber reads back by dropping the x.
				element = XmlParser.createElement(document, "Metric");
				// metric id以16进制保存
				XmlParser.appendChild(element, "MetricId",
						String.format("0x%08x", metric.id), document);
				XmlParser.appendChild(element, "MetricType",
						String.valueOf(metric.type), document);
				XmlParser.appendChild(element, "Weight",
						String.valueOf(metric.weight), document);
				XmlParser.appendChild(element, "MaxItem",
						String.valueOf(metric.maxItem), document);
				XmlParser.appendChild(root_element, element);
			}

			// add EnableFlag
			XmlParser.appendChild(root_element, "EnableFlag",
					profile.isEnabled() ? "true" : "false", document);

			XmlParser.appendChild(document, root_element);
		} catch (ParserConfigurationException e) {
			Logger.d(TAG, "ParserConfigurationException" + e.getMessage());
			return false;
		}

		if (document != null) {
			try {
				// write dom document to a file
				File tmp_file = context.getFileStreamPath("tmp_profile.xml");
				// Writing tmp_profile.xml first means a failed transform leaves profile.xml as it
				// was; the rename then moves the complete file into place.
				XmlParser.transformToFile(tmp_file, document);

				// 用临时文件替换profile.xml
				File file = context.getFileStreamPath("profile.xml");
				if (!tmp_file.renameTo(file)) {
					Logger.e(TAG, "Could not rename " + tmp_file.getName()
							+ " to " + file.getName() + "!!!");
				}

				// 删除残留的临时文件
				if (tmp_file.exists()) {
					// Reached also when the rename failed; the leftover temporary file is deleted,
					// profile.xml keeps its earlier contents and the method still returns true.
					tmp_file.delete();
				}
			} catch (TransformerException e) {
				Logger.d(TAG, "TransformerException" + e.getMessage());
				return false;
			}
		}
		return result;
	}

	/**
	 * For a DOM text node the name is "#text", which never matches the element names callers
	 * compare against.
	 */
	private static String getNodeName(Node node) {
		if (node == null) {
			Logger.e(TAG, "node is null");
		}
		String node_name = node.getNodeName();
		if (node_name == null) {
			Logger.e(TAG, "node name is null");
		}
		return node_name;
	}

	/**
	 * Copies the ubcprofile.xml asset to profile.xml in 512-byte chunks and closes all streams in
	 * finally. An IOException reaches the constructor, and a missing asset throws before
	 * profile.xml is created.
	 */
	private void copyDefaultProfile() throws IOException {
		InputStream assetInputStream = null;
		BufferedInputStream bufferInputStream = null;
		FileOutputStream fileOutputStream = null;

		try {
			assetInputStream = context.getAssets().open("ubcprofile.xml");
			bufferInputStream = new BufferedInputStream(assetInputStream);
			
			// 得到FileOutputStream
			File file = context.getFileStreamPath("profile.xml");
			fileOutputStream = new FileOutputStream(file);
			// 把profile写到FileOutputStream
			byte data[] = new byte[512];
			while (true) {
				int read = bufferInputStream.read(data);
				if (read == -1) {
					break;
				} else {
					fileOutputStream.write(data, 0, read);
				}
			}
			fileOutputStream.flush();
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
			if (bufferInputStream != null) {
				bufferInputStream.close();
			}
			if (assetInputStream != null) {
				assetInputStream.close();
			}
		}
	}

	// 得到节点的第一个子节点的文本
	private static String getNodeText(Node item) {
		// Returns the value of the first child only: Weight holding 5 gives "5", an empty element
		// gives null, and a first child that is an element also gives null because DOM elements
		// have no node value.
		String node_name = item.getNodeName();
		String node_text = null;
		if (item.hasChildNodes() == false) {
			Logger.d(TAG, String.format("<%s/> found", node_name));
			return node_text;
		}

		Node child = item.getFirstChild();
		node_text = child.getNodeValue();
		if (node_text == null) {
			Logger.d(TAG, String.format("<%s/> found", node_name));
			return node_text;
		}
		return node_text;
	}

	/**
	 * The first call's arguments create the instance; later calls return it and ignore their
	 * arguments.
	 */
	public static ProfileManager getInstance(Context context,
			Configuration configuration, StorageManager storageManager) {
		if (null == instance) {
			instance = new ProfileManager(context, configuration, storageManager);
		}
		return instance;
	}

	// 获得当前的profile
	public UBCProfile getProfile() {
		// Null when neither the stored file nor any update produced a profile.
		return profile;
	}

	// 任务列表
	public Queue getTaskQueue() {
		// Returns the live queue, so polling it empties it; null before the first successful
		// parseResponse and after a failed one.
		if (taskQueue == null) {
			Logger.d(TAG, "no task");
		}
		return taskQueue;
	}

	/**
	 * 判断指标是否有效
	 * 
	 * @param metricId
	 *            要判断的metricId
	 * @return 是否有效
	 */
	public boolean isValidMetric(long metricId) {
		// True only when a profile is loaded, enabled and its metrics map has this id; a profile
		// saved or shipped with EnableFlag false rejects every id until an update enables it.
		boolean result = false;
		Logger.d(TAG,
				"isValidMetric(" + String.format("0x%08x", metricId) + ")?");
		if (profile == null) {
			Logger.e(TAG, "cannot get profile instance");
			return result;
		}

		if (!profile.isEnabled()) {
			Logger.d(TAG, "profile is disabled now");
			return result;
		}

		HashMap<Long, Metric> metrics_map = profile.getMetricsMap();
		if (null == metrics_map) {
			Logger.e(TAG, "cannot get metrics map");
			return result;
		}

		// 判断当前profile中是否包含该指标
		if (metrics_map.containsKey(metricId)) {
			Logger.d(TAG, "valid metric");
			result = true;
		} else {
			Logger.d(TAG, "invalid metric");
			result = false;
		}
		return result;
	}

	/**
	 * 从输入流解析出profile
	 * 
	 * @param input_stream
	 *            profile的输入流
	 * @return 解析得到的profile，失败时返回null
	 */
	public UBCProfile parseProfile(InputStream input_stream) {
		// Builds a new UBCProfile from the Profile element without touching the installed one,
		// because the local profile shadows the field. Returns null on a parser, SAX or IO error.
		Node node = null;
		UBCProfile profile = new UBCProfile();
		try {
			XmlParser parser = new XmlParser(input_stream);

			// get <Profile> node, which is main node
			node = parser.getNodeByTagName("Profile");
			if (node == null) {
				Logger.e(TAG, "<Profile> not found");
				return null;
			}

			// Now get all the settings of <Profile>
			NodeList nodes = node.getChildNodes();
			if (nodes == null) {
				Logger.e(TAG, "<Profile> has no child nodes");
				return null;
			}

			for (int m = 0; m < nodes.getLength(); m++) {
				node = (Node) nodes.item(m);
				String node_name = getNodeName(node);
				if (node_name == null) {
					continue;
				}

				if (node_name.equalsIgnoreCase("Settings")) {
					String value = parser.getTextContentsByTagName(node,
							"FlowThreshold");
					if (value != null && !value.isEmpty()) {
						// A missing or empty FlowThreshold leaves the UBCProfile default; a
						// non-numeric one throws NumberFormatException, which none of the catches
						// below handles.
						profile.setThroughputThreshold(Integer.parseInt(value));
					}
				} else if (node_name.equalsIgnoreCase("EnableFlag")) {
					String value = getNodeText(node);
					if (value != null && !value.isEmpty()) {
						// Boolean.parseBoolean gives true only for "true" in any letter case, so
						// any other text disables the profile.
						profile.enable(Boolean.parseBoolean(value));
					}
				} else if (node_name.equalsIgnoreCase("Metric")) {
					Metric metric = parseMetric(node);
					if (metric != null) {
						profile.addMetric(metric);
					}
				}
			}

		} catch (ParserConfigurationException ex) {
			Logger.e(TAG, "<<<" + " ParserConfigurationException " + ">>>");
			return null;
		} catch (SAXException e) {
			Logger.e(TAG, "<<<" + " SAXException " + ">>>");
			return null;
		} catch (IOException e) {
			Logger.e(TAG, "<<<" + " IOException " + ">>>");
			return null;
		}

		return profile;
	}

	/**
	 * 解析服务器返回的响应
	 * 
	 * @param input_stream
	 *            输入流
	 * @return 是否解析成功
	 */
	public boolean parseResponse(InputStream input_stream) {
		// Returns true once tasks are collected and parsed, even when there were none; false for a
		// null stream or any exception.
		boolean result = false;

		// 检查空参数
		if (input_stream == null) {
			Logger.e(TAG, "parameter is null");
			return result;
		}

		// 清除上次解析的结果
		if ((xmlParser != null)) {
			xmlParser = null;
		}
		if ((taskQueue != null)) {
			// Cleared before parsing, so after a failed parse getTaskQueue returns null rather
			// than an older queue.
			taskQueue.clear();
			taskQueue = null;
		}

		try {
			// import XML input_stream into the newly allocated document
			xmlParser = new XmlParser(input_stream);

			// 开始解析返回来的document树，首先是global settings
			Logger.d(TAG, "enter parseGlobalSettings");
			if (input_stream == null) {
				Logger.e(TAG, "parameter is null");
				result = false;
				return result;
			}

			// 得到GlobalSettings的TAG
			NodeList nodes = xmlParser.getNodeListByTagName("GlobalSettings");
			if (nodes == null) {
				Logger.d(TAG, "no global settings at this time");
			} else {
				Logger.d(TAG, nodes.getLength() + " items in GlobalSettings");
				if (nodes.getLength() == 0) {
					Logger.d(TAG, "no GlobalSettings in this response");
				} else {
					// 只处理第一个<GlobalSettings>
					Node item = nodes.item(0);
					NodeList sub_nodes = item.getChildNodes();
					if (sub_nodes == null) {
						Logger.e(TAG, "no settings in <GlobalSettings>");
					} else {
						for (int k = 0; k < sub_nodes.getLength(); k++) {
							Node node = (Node) sub_nodes.item(k);
							String node_name = getNodeName(node);
							if (node_name != null
									&& node_name.equalsIgnoreCase("Register")) {
								String value = getNodeText(node);
								if (value != null) {
									// Register is parsed as an integer and only logged; a
									// non-numeric value throws and fails the whole parse.
									int reg_status = Integer.parseInt(value);
									Logger.d(TAG, "Register status: "
											+ reg_status);
								}
							}
						}
						Logger.d(TAG, "leave parseGlobalSettings");
					}
				}
			}

			// collect all task nodes and parse them if they are valid
			taskQueue = parseTaskHeaders(collectTaskNodes());
			// taskQueue is non-null here because parseTaskHeaders always returns a new list.
			Logger.d(TAG,
					"how many responses in task = " + taskQueue.size());

			result = true;

		} catch (Exception e) {
			// Any exception, including NumberFormatException from malformed numbers in tasks or
			// metrics, lands here and makes the method return false; a profile already swapped in
			// by an earlier task stays in place.
			Logger.d(TAG, e.getMessage());
		}
		return result;
	}

}
