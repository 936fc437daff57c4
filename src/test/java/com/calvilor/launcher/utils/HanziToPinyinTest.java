package com.calvilor.launcher.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HanziToPinyinTest {

    /** The app list's sort key, built as HeaderListAdapter.addData builds it. */
    private static String sortKey(String title) {
        StringBuilder sb = new StringBuilder();
        for (HanziToPinyin40.Token token : HanziToPinyin40.getInstance().get(title)) {
            sb.append(token.type == HanziToPinyin40.Token.PINYIN ? token.target : token.source);
        }
        return sb.toString().toLowerCase();
    }

    @Test
    public void chineseNamesGetPinyinKeysAndSortByThem() {
        assertEquals("weixin", sortKey("微信"));
        assertEquals("qqyinle", sortKey("QQ音乐"));
        assertEquals("baiduditu", sortKey("百度地图"));
        assertEquals("googlemaps", sortKey("Google Maps"));

        List<String> titles = new ArrayList<String>(Arrays.asList("支付宝", "Camera", "淘宝", "百度地图"));
        titles.sort((a, b) -> sortKey(a).compareTo(sortKey(b)));
        assertEquals(Arrays.asList("百度地图", "Camera", "淘宝", "支付宝"), titles);
    }
}
