/*
 * Describes one home-screen section parsed from JSON, and loads the section list and the pen-type
 * JSON from storage. getBean and getPenType first look for an override file under the app's SD
 * path in V11Nail/open. If that file is absent, they read the bundled asset of the same name,
 * turning the stream into one string through readTxtToAssets. getBean then maps that text into a
 * list of these beans, each carrying its HomeSuitBean items in data. getTitleurl picks a localized
 * title from the title_url JSON using the stored language.
 */
package com.v11.opens.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.v11.opens.MyLog;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HomeResourcesBean {

	private String tulUrl;
	private String name;
	private String title_url;

	public String getTulUrl() {
		return tulUrl;
	}

	public void setTulUrl(String tulUrl) {
		this.tulUrl = tulUrl;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle_url() {
		return title_url;
	}

	/**
	 * title_url is a JSON object keyed by language code. For example, {"en":"Pens","fr":""} with
	 * LANGUAGE set to fr yields "Pens", because an empty, missing or literal "null" entry falls
	 * back to the en value.
	 */
	public String getTitleurl(Context context) {
		String lan = SPfactory.getString("LANGUAGE", context);
		JSONObject titleObj = JSON.parseObject(title_url);
		String title = titleObj.getString(lan);
		if (title == null || title.equals("") || title.equals("null")) {
			title = titleObj.getString("en");
		}
		return title;
	}

	public void setTitle_url(String title_url) {
		this.title_url = title_url;
	}

	private List<HomeSuitBean> data;

	public List<HomeSuitBean> getData() {
		return data;
	}

	public void setData(List<HomeSuitBean> data) {
		this.data = data;
	}

	public static String getPenType(Context context) {// 读取笔分类文件的json
		String data = "";
		// A storage root R gives R/V11Nail/open/penType.json.
		String path = FileMassege.getSDPath(context) + Constants.V11NAIL
				+ Constants.Open + "/" + Constants.HOMETYPE_JSON_FILE;
		InputStream inputStream;
		try {
			inputStream = null;
			try {
				if (FileMassege.fileIsExists(path)) {
					inputStream = new FileInputStream(new File(path));
				} else {
					inputStream = context.getResources().getAssets()
							.open("penType.json");
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			// If neither the file nor the asset could be opened, the stream stays null and the
			// method returns the empty string.
			if (inputStream != null) {
				data = readTxtToAssets(context, inputStream);
				inputStream.close();
				MyLog.d("文件下载？", "json:" + data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public static List<HomeResourcesBean> getBean(Context context) {// 读取主页面文件的json
		List<HomeResourcesBean> datalist = new ArrayList<HomeResourcesBean>();
		String path = FileMassege.getSDPath(context) + Constants.V11NAIL
				+ Constants.Open + "/" + Constants.HOME_JSON_FILE;
		InputStream inputStream;
		try {
			inputStream = null;
			try {
				if (FileMassege.fileIsExists(path)) {
					inputStream = new FileInputStream(new File(path));
				} else {
					inputStream = context.getResources().getAssets()
							.open("data.json");
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (inputStream != null) {
				String data = readTxtToAssets(context, inputStream);
				inputStream.close();
				// A null parse result is replaced by an empty list, so this method does not hand
				// back null.
				datalist = JSONArray.parseArray(data, HomeResourcesBean.class);
				if (datalist != null) {
					return datalist;
				} else {
					return new ArrayList<HomeResourcesBean>();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return datalist;
	}

	/**
	 * Joins every line without the terminators that readLine strips, so the result is one line.
	 * The stream is not closed here; both callers close it after this returns.
	 */
	public static String readTxtToAssets(Context context,
			InputStream inputStream) throws IOException {
		StringBuffer sb = new StringBuffer();
		InputStreamReader inputReader = new InputStreamReader(inputStream);
		BufferedReader bufReader = new BufferedReader(inputReader);
		String line = "";
		while ((line = bufReader.readLine()) != null)
			sb.append(line);
		return sb.toString();
	}
}
