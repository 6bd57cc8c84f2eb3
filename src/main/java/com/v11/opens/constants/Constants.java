/*
 * Collects the app's shared constants: preference and intent keys, path fragments, file names,
 * mode flags and message codes. The path fragments begin with a slash so they can be joined after
 * a storage root, as HomeResourcesBean does with V11NAIL, Open and the JSON file names.
 * IS_CHECK_UPDATE is private and is set only through setIS_CHECK_UPDATE. getResources is the one
 * method with logic, choosing a resource base address from the configured server address.
 */
package com.v11.opens.constants;

import com.v11.opens.http.HttpConstants;

public class Constants {
	public static final String UPDATEPRINTList = "updateprint";

	public static final String File_Local_Zip_Pwd = "File_Local_Zip_Pwd";

	public static final int INKBOXQ = 0;
	public static final int INKBOXS = 1;

	public static String AcountCODE = "ac";
	public static String EMAIL = "e";
	public static String PHONE = "p";
	public static String PHONE_OR_EMAIL = "pe";
	public static String CODE = "c";
	public static String PASSWORD = "pwd";
	/** 安卓翻译提 表名 */
	public static final String AndroidTranslate = "android_translate";
	// 是否是邮箱登陆标记
	public static int EMAIL_SELE = 2;
	// 是否是手机登录标记
	public static int PHONE_SELE = 1;
	public static final String ID = "id";
	public static String URL = "url";
	public static final String Scale = "Scale";
	public static final String ColorNails = "ColorNails";
	public static final String Sort = "Sort";
	public static final String Color = "Color";
	public static final String Type = "type";
	public static String DETAIL = "Detail";
	/**
	 * The slash-prefixed values here are directory fragments joined after a root. DESIGN, placed
	 * among them, has no slash.
	 */
	public static String LOGO = "/logo";
	public static final String DETAIL_Data = "DETAIL_Data";
	public static String COURSE = "/course";
	public static String COVER = "/cover";
	public static String PDF = "/pdf";
	public static String GALLERY = "/gallery";
	public static String ICO = "/ico";
	public static String ENC = "/enc";
	public static String DESIGN = "DESIGN";
	public static String LOG = "/log";
	public static String V11NAIL = "/V11Nail";
	public static String DOWNLOAD = "/download";
	public static String Open = "/open";
	public static String CACHE = "/cache";

	/**
	 * These names match the bundled asset files that HomeResourcesBean falls back to, so an
	 * override file on storage must use the same name.
	 */
	public static String HOME_JSON_FILE = "data.json";
	public static String HOMETYPE_JSON_FILE = "penType.json";
	
	/** 数据库检查版本 */
	public static String DIT_5 = "jianchabanben";

	public static String DCIM = "/dcim";
	public static String BMP = "/bmp";

	public static final String SER_KEY = "SER_KEY";
	public static int NO = -1, YES = 1;
	public static final String DOWNMAP = "DOWNMAP";

	/** 手机版本号 */
	public static String VERSION = "version";

	/**
	 * Same text as the literal key that HomeResourcesBean.getTitleurl uses to read the language.
	 */
	public final static String LANGUAGE = "LANGUAGE";
	public final static String LoginOutTime = "loginOutTime";

	public final static String Pens = "Pens";

	public static final String JsonSearchData = "JsonSearchData";
	// 问题反馈需要
	public static final String JsonProblemSearchData = "JsonSearchData_Problem";
	public static final String Problem_Con = "Problem_Con";
	// 存问题分类图片路径和fragment类名
	public static final String JsonFeedBackSearchData = "JsonSearchData_FeedBack";
	public static final String FeedBackListData = "FeedBackListData";
	public static final String JsonCourseSearchData = "JsonSearchData_Course";
	public static final String JsonSHOPSearchData = "JsonSearchData_shop";
	public static final String Search_Con = "Search_Con";
	public static final String locationId = "locationId";

	public static final String ShareImg = "ShareImg";
	public static final String ShareVideo = "ShareVideo";
	public static final String ShareURL = "ShareURL";

	// ssid的名字
	public static String SSID_NAME = "ssid name";
	public static String SSID_TYPE = "SSID_TYPE";
	public static String Need_SSID = "need ssid";
	public static String Need_SSID_PWD = "need ssid pwd";

	// 检查是否打印成功
	public final static int INIT = 4;// 开始打印前的初始化
	public final static int PRINT = 1;// 打印中
	public final static int PRINTOUT = 2;// 打印中断
	public final static int PRINTSTSRT = 3;// 正在打印

	public static String GROUPID = "GROUP_ID";
	public static String G_ID = "groud_ID";
	public static String GROUPNAME = "GROUP_NAME";
	/** 是否有新信息 */
	public static String SQLUpDate = "SQLUpDate";
	public static String SEARCHNUM = "search_num";
	public static String SEARCHNUM_S = "search_num_s";

	/** 尺寸 图片状态 */
	public static String TOPIMAGEID = "top_image_id";

	public static final String OpenSeleH = "OpenSeleH";
	/**
	 * OpenSeleH is the key, and OpenSeleHFile is the matching file name with .html appended.
	 */
	public static final String OpenSeleHFile = "OpenSeleH.html";
	// 转发出现底部
	public static String GOTOCAR = "gotocar";
	// 装换
	public static String TRANSLATE = "/translate";
	// 视频
	public static String VIDOE = "/VIDOE";
	public static String APKNAME = "VendorTwo.apk";
	private static boolean IS_CHECK_UPDATE = true;

	public static void setIS_CHECK_UPDATE(boolean iS_CHECK_UPDATE) {
		IS_CHECK_UPDATE = iS_CHECK_UPDATE;
	}

	public final static int SETBMP = 0;
	/**
	 * The touch region codes occupy 101 to 109, so they never collide with SETBMP's 0.
	 */
	public final static int VIEWTOUCHMOVE = 101;
	public final static int VIEWTOUCHTOP = 102;
	public final static int VIEWTOUCHBOTTON = 103;
	public final static int VIEWTOUCHLEFT = 104;
	public final static int VIEWTOUCHRIGHT = 105;
	public final static int VIEWTOUCHLEFTTOP = 106;
	public final static int VIEWTOUCHLEFTBOTTON = 107;
	public final static int VIEWTOUCHRIGHTTOP = 108;
	public final static int VIEWTOUCHRIGHTBOTTON = 109;

	public final static String LOCALE = "locale";

	public final static String LOG_TIME = "log_time";
	public static String config_json = "config.log";

	/** 网络图片下载地址 **/
	public static String getResources(String urlpath) {
		// Returns the chosen base address followed by urlpath. One base is used when
		// HttpConstants.HeaderUrl equals the first server address, and the other for any other
		// value. urlpath is appended as is, so "a.png" becomes the base followed directly by
		// a.png.
		String url = "";
		if (HttpConstants.HeaderUrl.equals("https://shop.vendor-one.example")) {
			url = "https://res.vendor-one.example/resources/OPens/";
		} else {
			url = "https://res.vendor-two.example/resources/OPens/";
		}
		return url + urlpath;
	}

	public static final String IsAuthorize = "is authorize";
	/* 管理员密码 */
	public static final String role = "role";
	public static final String administrator_pwd = "administrator_pwd";
	/** 登陆的时间标记--简单的 */
	public final static int login_time_limit = 24 * 60 * 60;// 天最短登陆时间设置24*60*60

	public static final String plugin_pdf = "plugin_pdf";
	
	public static final String SYLDVHC = "SYLDVHC";
	public static String SSID = "ssid";// 网络连接参数

	public static String soid = "soid";
	public static String ISJPSHOW = "ISJPSHOW";
	public static String IS_SHOW_DESIGN = "IS_SHOW_DESIGN";
}
