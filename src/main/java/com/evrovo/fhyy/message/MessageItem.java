/*
 * Serializable so MessageDialog can pass it through its arguments bundle. Either field may be
 * null, which the dialog shows as a hidden title or empty text.
 */
package com.evrovo.fhyy.message;

import java.io.Serializable;

/**
 * 消息对话框的内容：标题与正文
 */
public class MessageItem implements Serializable {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
