package com.calvilor.launcher.feedback;

/**
 * One common question as the server lists it: a title and its answer.
 */
public class CommonQuestionItem {

    /**
     * 问题
     */
    private String title;

    /**
     * 解答
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
