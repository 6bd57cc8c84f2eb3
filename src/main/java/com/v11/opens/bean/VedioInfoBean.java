package com.v11.opens.bean;

/**
 * 教程视频信息
 */
public class VedioInfoBean {
    private int sort;// 在视频列表中的序号
    private String url;// 本地视频文件路径
    private String title;// 标题（翻译键）
    private String type;// 类型

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
