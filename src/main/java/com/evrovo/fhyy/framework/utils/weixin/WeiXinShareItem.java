/*
 * Plain holder for the three strings that WeiXinShare.share reads: the target becomes the page
 * link, the title becomes the message title and the desc becomes its description. All three fields
 * are null until set.
 */
package com.evrovo.fhyy.framework.utils.weixin;

/**
 * 分享到微信的网页：标题、描述、链接
 */
public class WeiXinShareItem {
    private String title;
    private String desc;
    private String target;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
