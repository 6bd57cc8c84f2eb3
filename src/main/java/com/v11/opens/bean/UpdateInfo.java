package com.v11.opens.bean;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.List;

/**
 * One downloadable file or policy entry from the server. Stored in the UpdateInfo table and
 * parsed with fastjson.
 */
public class UpdateInfo {
    private int id;
    private String mark;
    private String name;
    private String code;
    private String intro;
    private String url;
    private String force;
    private String size;
    private String hash;
    private String title;
    private String errorList;
    private int createTime;
    private int updateTime;
    private int active;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getErrorList() {
        return errorList;
    }

    public void setErrorList(String errorList) {
        this.errorList = errorList;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /**
     * errorList as a list of names: a JSON array text, or else a comma-separated list. Null when
     * there is no errorList. Not backed by a field, so it is no table column.
     */
    public List<String> getError() {
        if (errorList == null) {
            return null;
        }
        if (errorList.trim().startsWith("[")) {
            return JSON.parseArray(errorList, String.class);
        }
        return Arrays.asList(errorList.split(","));
    }
}
