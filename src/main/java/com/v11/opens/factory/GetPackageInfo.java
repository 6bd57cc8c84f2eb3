/*
 * Reads this app's own version details into an UpDataAppBean, and downloads a file with xUtils
 * HttpUtils. During the download, progress is shown in a TextView. When it completes, the install
 * intent from IntentUtil is started. The callback methods update the TextView directly, per the
 * note inside the callback.
 */
package com.v11.opens.factory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.v11.opens.MyLog;
import com.v11.opens.bean.UpDataAppBean;
import com.v11.opens.constants.Constants;

import java.io.File;

public class GetPackageInfo {
	
	/**
	 * appName is always "0" and url is always "". If the package lookup fails, the bean is
	 * returned with its version fields unset.
	 */
	public static UpDataAppBean getPackageInfo(Context context) {  
		UpDataAppBean mUpDataAppBean = new UpDataAppBean();
        PackageManager manager;  
        PackageInfo info = null;  
        
        try {  
        	MyLog.d("检查",context.getPackageName());
            manager = context.getPackageManager();  
            info = manager.getPackageInfo(context.getPackageName(), 0);  
            String versionName = info.versionName;  
            int versionCode = info.versionCode;  
            String packages = info.packageName; 
            mUpDataAppBean.setAppName("0");
            mUpDataAppBean.setPackages(packages);
            mUpDataAppBean.setVersionCode(versionCode);
            mUpDataAppBean.setVersionName(versionName);
            mUpDataAppBean.setUrl("");

        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        
        return mUpDataAppBean;  
        
    }
	
	
	/**
	 * The file is saved under the external files dir + V11NAIL + DOWNLOAD + "/" + fileName, with
	 * neither resume nor automatic renaming. The returned HttpHandler is the running download.
	 */
	public static HttpHandler Http(final Context context, String url, String fileName,
							 final TextView part1_text_tv) {
		String savefile = context.getExternalFilesDir(null).getPath() + Constants.V11NAIL + Constants.DOWNLOAD + "/" + fileName;
		FileMassege.makeRootDirectory(savefile, true);
		HttpUtils http = new HttpUtils();
		return http.download(url, // 下载地址
				savefile, // 文件保存位置
				false, // 如果目标文件存在，是否在原有的基础上断点续传接着下载
				false, // 如果从请求返回信息中获取到文件名，下载完成后是否自动重命名
				new RequestCallBack<File>() {
					// 接口中的各方法是运行在主线程中的，所以在这里可以更新ui

					@Override
					public void onStart() {
					}

					// The percentage is computed in long arithmetic and then cast: 512 of 2048
					// bytes gives 25, shown after the translated prefix.
					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						// 执行中

						part1_text_tv.setText(FileMassege.getLangConKey("正在下载:", context) + ((int) (current * 100 / total)) + "%");

					}

					// A null install intent only shows a toast; anything else is started right
					// away.
					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// 已完成
						String name = responseInfo.result.getAbsolutePath();
						Intent intent = IntentUtil.getInstallAppIntent(context, name);
						if (intent == null) {
							Toast.makeText(context, "intent==null", Toast.LENGTH_SHORT).show();
						} else
							context.startActivity(intent);
					}

					// The failure message itself is used as the translation key for the text
					// shown.
					@Override
					public void onFailure(HttpException error,
										  String msg) {
						// 下载失败
						part1_text_tv.setText(FileMassege.getLangConKey(msg, context));

					}
				});

		
	}
	
}
