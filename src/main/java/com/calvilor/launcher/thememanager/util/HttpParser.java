/*
 * Fetches paged lists of online wallpaper categories and wallpapers by posting form-encoded paging
 * and size parameters to an HTTP server and turning the JSON array it returns into model objects.
 * Both fetch methods follow the same path: open a new AndroidHttpClient, post to URL_PREFIX plus
 * an endpoint, read the body as UTF-8, map each array element to a model, then close the client
 * and abort the post in finally. The singleton holds no fields, so calls share no state. Failures
 * are printed, and the caller gets null or the items parsed so far.
 */
package com.calvilor.launcher.thememanager.util;

import android.net.http.AndroidHttpClient;

import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.model.WalppaperOnlineCategory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpParser {
    public static final String CHAR_SET = "utf-8";
    public static final String TAG = "HttpParser";
    /**
     * Both the request URLs and every relative path read from the reply ("u", "ul") are appended
     * to this prefix, so it must keep its trailing slash.
     */
    public static final String URL_PREFIX = "http://127.0.0.1:18083/wp/";

    private static HttpParser instance;

    private HttpParser() {}

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpParser getInstance() {
        if (instance == null) {
            instance = new HttpParser();
        }
        return instance;
    }
    
    /**
     * Returns null if the request, the read or the array parse fails before the list is created.
     * If an element fails partway through the loop, the items added so far are returned. An empty
     * JSON array gives an empty list.
     */
    public ArrayList getCategoryList(int pageIndex, int pageSize, int width, int height) {
    	HttpClient client = AndroidHttpClient.newInstance("Android");
        HttpPost post = null;
        ArrayList list = null;
        try {
        	String url = URL_PREFIX + "sort";
        	post = new HttpPost(url);
        	List <BasicNameValuePair> params = new ArrayList <BasicNameValuePair>();
            params.add(new BasicNameValuePair("p", String.valueOf(pageIndex)));
            params.add(new BasicNameValuePair("r", String.valueOf(pageSize)));
            params.add(new BasicNameValuePair("w", String.valueOf(width)));
            params.add(new BasicNameValuePair("h", String.valueOf(height)));
            post.setEntity(new UrlEncodedFormEntity(params, CHAR_SET));
            HttpResponse httpResp = client.execute(post);
            String respStr = EntityUtils.toString(httpResp.getEntity(), CHAR_SET);
            // The body must be a top-level JSON array; an object or an empty body throws, and the
            // generic catch below handles it.
            JSONArray array = new JSONArray(respStr);
            int length = array.length();
            list = new ArrayList();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                WalppaperOnlineCategory category = new WalppaperOnlineCategory();
                category.setName(object.getString("n"));
                // For example, a "u" of "a/b.jpg" becomes URL_PREFIX followed by "a/b.jpg".
                category.setThumbUrl(URL_PREFIX + object.getString("u"));
                // getInt throws if "t" is missing or not numeric, which stops the loop at that
                // element.
                category.setCount(object.getInt("t"));
                list.add(category);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                ((AndroidHttpClient) client).close();
            }
            // post is still null only when the failure happened before the HttpPost was built.
            if (post != null) {
                post.abort();
            }
        }
        return list;
    }
    
    public ArrayList getWallpaperList(String categoryName, int pageIndex, int pageSize, int width, int height) {
    	HttpClient client = AndroidHttpClient.newInstance("Android");
        HttpPost post = null;
        ArrayList list = null;
        try {
        	String url = URL_PREFIX + "bw";
        	post = new HttpPost(url);
        	List <BasicNameValuePair> params = new ArrayList <BasicNameValuePair>();
            // categoryName is sent as "sn" and is also copied onto every item, since the reply
            // elements do not carry it.
            params.add(new BasicNameValuePair("sn", categoryName));
            params.add(new BasicNameValuePair("p", String.valueOf(pageIndex)));
            params.add(new BasicNameValuePair("r", String.valueOf(pageSize)));
            params.add(new BasicNameValuePair("w", String.valueOf(width)));
            params.add(new BasicNameValuePair("h", String.valueOf(height)));
            post.setEntity(new UrlEncodedFormEntity(params, CHAR_SET));
            HttpResponse httpResp = client.execute(post);
            String respStr = EntityUtils.toString(httpResp.getEntity(), CHAR_SET);
            JSONArray array = new JSONArray(respStr);
            int length = array.length();
            list = new ArrayList();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                WallpaperOnlineItem item = new WallpaperOnlineItem();
                item.setCategoryName(categoryName);
                item.setThumbUrl(URL_PREFIX + object.getString("u"));
                item.setOriginalUrl(URL_PREFIX + object.getString("ul"));
                // "size" arrives as a string and is parsed here. For example, "2048" gives 2048,
                // but "2k" throws NumberFormatException.
                item.setSize(Integer.valueOf(object.getString("size")));
                list.add(item);
            }
        } catch (NumberFormatException e1){
            e1.printStackTrace();
            return null;
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                ((AndroidHttpClient) client).close();
            }
            if (post != null) {
                post.abort();
            }
        }
        return list;
    }
}
