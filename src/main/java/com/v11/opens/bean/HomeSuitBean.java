/*
 * Plain entity for one item listed under a home-screen section, filled by fastjson when
 * HomeResourcesBean.getBean parses the section list into each section's data. Most accessors pass
 * values through unchanged, but getCode, getName and getThumb replace a missing value.
 */
package com.v11.opens.bean;

/**
 * 主页面底下的东西实体
 * 
 *
 */
public class HomeSuitBean {

	private String code;
	private String file_name;
	private String file_sign;
	private String times;
	private String times_file;
	private String drop_c;
	/**
	 * Stays 0 when the parsed JSON has no id.
	 */
	private int id;
	private String name;
	private String colors;
	private String intro;
	private String jsonUrl;
	private String thumb;
	private String tulUrl;
	private String gear;
	private String pen;
	public String getCode() {
		// Both null and the literal text "null" become an empty string. The field itself is
		// overwritten, so later reads see the empty string too.
		if (code==null||code.equals("null")) {
			code="";
		}
		return code;
	}

	public void setCode(String code) {

		this.code = code;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getFile_sign() {
		return file_sign;
	}

	public void setFile_sign(String file_sign) {
		this.file_sign = file_sign;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getTimes_file() {
		return times_file;
	}

	public void setTimes_file(String times_file) {
		this.times_file = times_file;
	}

	public String getDrop_c() {
		return drop_c;
	}

	public void setDrop_c(String drop_c) {
		this.drop_c = drop_c;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		// Same normalization as getCode: null or "null" is replaced in the field by an empty
		// string.
		if (name==null||name.equals("null")) {
			name="";
		}
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getJsonUrl() {
		return jsonUrl;
	}

	public void setJsonUrl(String jsonUrl) {
		this.jsonUrl = jsonUrl;
	}

	public String getThumb() {
		// Also normalized, so callers can test the thumbnail against an empty string instead of
		// null.
		if (thumb==null||thumb.equals("null")) {
			thumb="";
		}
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

	public String getGear() {
		return gear;
	}

	public void setGear(String gear) {
		this.gear = gear;
	}

	public String getPen() {
		return pen;
	}

	public void setPen(String pen) {
		this.pen = pen;
	}
}
