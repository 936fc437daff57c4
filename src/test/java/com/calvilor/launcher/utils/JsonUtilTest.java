package com.calvilor.launcher.utils;

import static org.junit.Assert.assertEquals;

import com.calvilor.launcher.feedback.CommonQuestionItem;
import com.calvilor.launcher.update.UpdateResponceInfo;

import java.util.Date;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void feedbackQuestionsAndUpdateInfoRoundTrip() throws Exception {
        String json = "[{\"title\":\"How do I add a widget?\",\"content\":\"Long-press the home screen.\"},"
                + "{\"title\":\"Where are hidden apps?\",\"content\":\"In the app list menu.\"}]";
        CommonQuestionItem[] items = JsonUtil.fromJson(json, CommonQuestionItem[].class);
        CommonQuestionItem[] again = JsonUtil.fromJson(JsonUtil.toJson(items), CommonQuestionItem[].class);
        assertEquals(2, again.length);
        assertEquals("Where are hidden apps?", again[1].getTitle());
        assertEquals("Long-press the home screen.", again[0].getContent());

        UpdateResponceInfo info = JsonUtil.fromJson("{\"url\":\"http://127.0.0.1/l.apk\",\"version\":\"2.1\"}",
                UpdateResponceInfo.class);
        assertEquals("http://127.0.0.1/l.apk", info.getUrl());
        assertEquals("2.1", JsonUtil.fromJson(JsonUtil.toJson(info), UpdateResponceInfo.class).getVersion());
    }

    public static class Stamped {
        Date sent;
    }

    @Test
    public void dateFieldRoundTrips() throws Exception {
        Stamped stamped = new Stamped();
        stamped.sent = new Date(1700000000000L);
        assertEquals(stamped.sent, JsonUtil.fromJson(JsonUtil.toJson(stamped), Stamped.class).sent);
    }
}
