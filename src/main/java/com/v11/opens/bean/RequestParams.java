package com.v11.opens.bean;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送的集体请求数据类
 * 
 */
public class RequestParams {

	/**
	 * Parallel lists: key_s at index i pairs with value_s at index i. Duplicate keys are kept.
	 */
	private List<String> key_s = new ArrayList<>();
	private List<String> value_s = new ArrayList<>();

	/**
	 * 加载一个 键值对
	 * 
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void addQueryStringParameter(String key, String value) {
		key_s.add(key);
		// Only the value is URL-encoded. Keys are stored as given, and a null value throws here.
		value_s.add(URLEncoder.encode(value));
	}

	/**
	 * 返回加载的量
	 * 
	 * @return 加载的量
	 */
	public int Size() {
		return key_s != null ? key_s.size() : 0;
	}

	/**
	 * 所有的key
	 * 
	 * @return List<String>
	 */
	public List<String> getKey() {
		return key_s;
	}

	/**
	 * 所有的value
	 * 
	 * @return List<String>
	 */
	public List<String> getValue() {
		return value_s;
	}

}
