package com.v11.opens.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 颜色在不同用指数量下的滴数倍数
 */
public class NailsDropBean {
    @Id
    private int id;
    private String code;// 颜色代码
    private int finger_number;// 用指数量
    private int multiple;// 倍数，0 表示不可用

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFinger_number() {
        return finger_number;
    }

    public void setFinger_number(int finger_number) {
        this.finger_number = finger_number;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
