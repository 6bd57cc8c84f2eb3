/*
 * Holds one nail design record: its file and download names, colour category and order, status,
 * favourite value, sort position, an MD5 string and several pen values. The pen values are stored
 * as strings, and each one also has a getter that turns it into an int.
 */
package com.v11.opens.bean;

import com.lidroid.xutils.db.annotation.Id;

public class NailsDateBean  {
	/**
	 * The xUtils Id annotation marks this field as the primary key when the bean is stored through
	 * DbUtils.
	 */
	@Id
	private int id;
	private int collection;// 喜爱度
	private String file_name;// 文件名
	private String code;// 下载后的名字
	private String color_type;// 颜色种类
	private int color_type_sort;// 颜色种类排序
	private String orgin_code;// 原版代码
	private String pen_D;// 渐变
	private String pen_F;// 粉末
	private String pen_B;// 底胶
	private String pen_H;// 小唯一主题（日式）
	private String pen_I;// ins 系
	private String status;// 数据状态
	private int sort;// 排序
	private String MD5;//MD5验证码

	public int getCollection() {
		return collection;
	}

	public void setCollection(int collection) {
		this.collection = collection;
	}

	public String getCode() {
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

	public String getOrgin_code() {
		return orgin_code;
	}

	public void setOrgin_code(String orgin_code) {
		this.orgin_code = orgin_code;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Parses the string with Integer.valueOf and returns 0 for null or non-numeric text, since
	 * every exception is swallowed, e.g. "12" gives 12 and "abc" gives 0.
	 */
	public int getPen_Dint() {
		int num = 0;
		try {
			num = Integer.valueOf(pen_D);
		} catch (Exception e) {

		}
		return num;
	}

	public void setPen_D(String pen_D) {
		this.pen_D = pen_D;
	}

	/**
	 * Same parsing as getPen_Dint: null or non-numeric text gives 0.
	 */
	public int getPen_Fint() {
		int num = 0;
		try {
			num = Integer.valueOf(pen_F);
		} catch (Exception e) {

		}
		return num;
	}

	public void setPen_F(String pen_F) {
		this.pen_F = pen_F;
	}

	/**
	 * Same parsing as getPen_Dint: null or non-numeric text gives 0.
	 */
	public int getPen_Bint() {
		int num = 0;
		try {
			num = Integer.valueOf(pen_B);
		} catch (Exception e) {

		}
		return num;
	}

	public void setPen_B(String pen_B) {
		this.pen_B = pen_B;
	}

	public String getPen_D() {
		return pen_D;
	}

	public String getPen_F() {
		return pen_F;
	}

	public String getPen_B() {
		return pen_B;
	}

	public String getPen_H() {
		return pen_H;
	}

	public String getPen_I() {
		return pen_I;
	}

	/**
	 * Same parsing as getPen_Dint: null or non-numeric text gives 0.
	 */
	public int getPen_Hint() {
		int num = 0;
		try {
			num = Integer.valueOf(pen_H);
		} catch (Exception e) {

		}
		return num;
	}

	public void setPen_H(String pen_H) {
		this.pen_H = pen_H;
	}

	/**
	 * Same parsing as getPen_Dint: null or non-numeric text gives 0.
	 */
	public int getPen_Iint() {
		int num = 0;
		try {
			num = Integer.valueOf(pen_I);
		} catch (Exception e) {

		}
		return num;
	}

	public void setPen_I(String pen_I) {
		this.pen_I = pen_I;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getColor_type() {
		return color_type;
	}

	public void setColor_type(String color_type) {
		this.color_type = color_type;
	}

	public int getColor_type_sort() {
		return color_type_sort;
	}

	public void setColor_type_sort(int color_type_sort) {
		this.color_type_sort = color_type_sort;
	}

	public String getMD5() {
		return MD5;
	}

	public void setMD5(String mD5) {
		this.MD5 = mD5;
	}

}
