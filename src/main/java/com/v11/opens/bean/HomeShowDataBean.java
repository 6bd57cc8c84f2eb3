package com.v11.opens.bean;

/**
 * One row of the home list: a suit or a pen, with its pen codes joined by commas.
 */
public class HomeShowDataBean {
    private String name;
    private String type;
    private String thumb;
    private String tulUrl;
    private String pen;
    private int pen_num;
    private int color_num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTulUrl() {
        return tulUrl;
    }

    public void setTulUrl(String tulUrl) {
        this.tulUrl = tulUrl;
    }

    public String getPen() {
        return pen;
    }

    public void setPen(String pen) {
        this.pen = pen;
    }

    public int getPen_num() {
        return pen_num;
    }

    public void setPen_num(int pen_num) {
        this.pen_num = pen_num;
    }

    public int getColor_num() {
        return color_num;
    }

    public void setColor_num(int color_num) {
        this.color_num = color_num;
    }
}
