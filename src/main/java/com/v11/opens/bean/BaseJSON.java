/*
 * Holds the four string fields of a server reply. Only setData normalizes its input, turning null
 * into an empty string; the other setters store whatever they are given.
 */
package com.v11.opens.bean;

public class BaseJSON {
	private String data;

	private String errCode;
	private String deprecated;

	private String errMsg;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		// Once setData has run, getData never returns null, even if null was passed.
		this.data = isNull(data);
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(String deprecated) {
		this.deprecated = deprecated;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * 判断 是否为空
	 */
	private String isNull(String str) {
		if (str == null) {
			str = "";
		}
		return str;
	}

}
