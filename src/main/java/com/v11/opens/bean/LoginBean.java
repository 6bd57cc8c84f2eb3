/*
 * Carries a user's login session and credentials as plain fields. The four identity fields,
 * userId, uid, tokenId and secKey, turn null into an empty string when set. The remaining fields
 * store values exactly as given.
 */
package com.v11.opens.bean;

public class LoginBean {

	private String userId;

	private String uid;

	private String tokenId;

	private String secKey;

	private String account;

	private String password;

	private String code;

	/**
	 * Starts at 0 until setLogin_time stores a time.
	 */
	private long  login_time=0;//登陆时间

	private String  login_type;
	
	private long expireTime;
	
	public String getLogin_type() {
		return login_type;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public long getLogin_time() {
		return login_time;
	}

	public void setLogin_time(long login_time) {
		this.login_time = login_time;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns null, not an empty string, if setUserId was never called, because the normalization
	 * happens only in the setter.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = isNull(userId);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = isNull(uid);
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = isNull(tokenId);
	}

	public String getSecKey() {
		return secKey;
	}

	public void setSecKey(String secKey) {
		this.secKey = isNull(secKey);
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
