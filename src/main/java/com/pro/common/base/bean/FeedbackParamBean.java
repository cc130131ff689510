/*
 * Holds the four feedback fields through setters alone, with no getters; any field a caller never
 * sets stays null in the body.
 */
package com.pro.common.base.bean;

/** The feedback request body. */
public class FeedbackParamBean {
    private String uid;
    private String title;
    private String type;
    private String content;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
