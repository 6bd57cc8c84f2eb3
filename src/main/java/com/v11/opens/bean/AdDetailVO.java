package com.v11.opens.bean;

/**
 * 单条广告
 */
public class AdDetailVO {
    private String thumb;// 图片地址
    private String url;// 点击后打开的网页地址

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
