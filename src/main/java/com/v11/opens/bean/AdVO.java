package com.v11.opens.bean;

import java.util.List;

/**
 * 广告组
 */
public class AdVO {
    private int module;// 1 轮播图，2 列表
    private List<AdDetailVO> detailList;

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public List<AdDetailVO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<AdDetailVO> detailList) {
        this.detailList = detailList;
    }
}
