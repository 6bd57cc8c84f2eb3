/*
 * Reads a list of video marks from a stored setting, looks up the newest database record for each
 * mark, and queues a download for any video file that is missing or whose MD5 does not match the
 * record's hash. onCreate sets the shared target directory, initView parses the marks, and setDate
 * builds the queue and then calls setHttp. setHttp and the download callbacks call each other,
 * taking one URL at a time until the queue is empty. check_video_file_is_available then decides
 * whether to open NewVideoActivity or show an error.
 */
package com.v11.opens.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.MD5;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.http.HttpGetMy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import t.lib.DBLIB;

/**
 * 
 * 功能:视频下载类 <br>
 * 思路：1检测本地是否存在本地视频，<br>
 * 思路：2.根据数据库标识 查询对应的下载地址，并拉取视频。
 * 思路：3.拉取完毕后，自动进入视频播放页面。 <br>
 *
 */
public class NewVideoDownActivity extends BastActivity implements
		View.OnClickListener {

	private HttpGetMy http;

	private HttpHandler httpHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_new_video_down);
		// The static target is also read by check_video_file_is_available, so that method builds
		// paths under this directory only after onCreate has set it.
		target = FileMassege.getSDPath(context) + Constants.V11NAIL
				+ "/video";
		http = new HttpGetMy(context);
		initView();
		setDate();
	}

	/**
	 * 功能:初始化方法 <br>
	 */
	public void initView() {
		// Entries are separated by "A%", and each one is expected to have three comma-separated
		// parts; only the third part is used, as the database mark.
		marks = FileMassege.getLangConKey(
				SPfactory.getString("SYLDVHC", context), context).split("A%");
		progressBar1 = findViewById(R.id.progressBar1);
		down_tips_tv = findViewById(R.id.down_tips_tv);
		num_tv = findViewById(R.id.num_tv);
		back_b = findViewById(R.id.back_b);
		back_b.setOnClickListener(this);

		list_url = new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_b:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}

	/**
	 * 功能:开始链接网络，下载对应文件 <br>
	 */
	public void setHttp() {
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		// Starts the download for the head of the queue before removing it, so when http reads
		// list_url.size() the count still includes the current file.
		if (list_url.size() > 0) {
			http(list_url.get(0));
			list_url.remove(0);
		} else {
			// Reached once the queue is empty, including after failed downloads because onFailure
			// also calls back here; the check verifies every file again rather than relying on the
			// download results.
			int check_state = check_video_file_is_available(context);
			if (check_state == 0) {
				Intent intent = new Intent();
				NewVideoActivity.sele_video_num = 0;
				intent.setClass(context, NewVideoActivity.class);
				context.startActivity(intent);
				finish();
			} else if (check_state == -1) {
				down_tips_tv.setText(FileMassege.getLangConKey(
						"下载失败,下载内容不完整，请切换网络环境重新下载", context));
			} else if (check_state == -2) {
				down_tips_tv.setText(FileMassege.getLangConKey(
						"下载失败，文件不存在", context));
			} else if (check_state == -3) {
				down_tips_tv.setText(FileMassege.getLangConKey(
						"下载失败，无法找到对应内容", context));
			} else if (check_state == -4) {
				down_tips_tv.setText(FileMassege.getLangConKey(
						"下载失败，异常", context));
			} else{
				down_tips_tv.setText(FileMassege.getLangConKey(
						"下载失败，未知错误：", context)+check_state +" ,"+error_message);
			}
		}
	}

	/**
	 * 
	 * 功能:下载方法 <br>
	 * 参数：@param url
	 */
	public void http(String url) {
		final String[] s = url.split("/");
		down_tips_tv.setText(FileMassege.getLangConKey("正在下载数据，请稍等！",
				context) + "\n" + s[s.length - 1]);
		// Counter is marks.length minus the files still queued, plus one; for example, 3 marks
		// with 2 queued (the current one included) shows "2/3", so when some files were already
		// valid the count starts above 1.
		num_tv.setText((marks.length - list_url.size()) + 1 + "/"
				+ marks.length);
		// Saves the file under target with the last URL path segment as its name, which is the
		// same name setDate and the check use to find it.
		httpHandler = http.httpDown(null, null, url, target + "/"
				+ s[s.length - 1], new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// Both success and failure move on to the next queued URL, so one failed file does
				// not stop the others.
				setHttp();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setHttp();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Percentage of bytes received; for example, 512 of 2048 gives 25.
				progressBar1.setProgress((int) (current * 100 / total));
			}

			@Override
			public void onStart() {
				super.onStart();
			}

		});

	}

	public static String target = "";

	
	private List<String> list_url;

	private Context context;

	private String[] marks;
	private TextView down_tips_tv;

	private ProgressBar progressBar1;
	private TextView num_tv;
	private Button back_b;

	private void setDate() {
		List<UpdateInfo> Infos = new ArrayList<>();
		try {
			for (int i = 0; i < marks.length; i++) {
				String[] parts = marks[i].split(",");
				if (parts.length == 3)
					Infos.add(DBLIB.DB(context).findFirst(
							Selector.from(UpdateInfo.class)
									.where("mark", "=", parts[2])
									.orderBy("createTime", true)));
				else{
					Log.d("文件不存在？", "DownService :marks[i] ," + marks[i]);
				}
					

			}
			for (int i = 0; i < Infos.size(); i++) {
				// Null records from marks with no database row are skipped here and surface later
				// in the check as -3.
				if(Infos.get(i)!=null){
					String[] urls = Infos.get(i).getUrl().split("/");
					if (FileMassege.fileIsExists(target + "/" + urls[urls.length - 1])) {
						File file = new File(target + "/" + urls[urls.length - 1]);
						String fileMD5 = MD5.getFileMD5(file);
						
						Log.d("MD5对比","DownService :"+fileMD5+","+Infos.get(i).getHash()); 
						// The comparison ignores case, so an upper- or lower-case hex digest both
						// match; a mismatching file is deleted before it is queued, so the
						// download writes a fresh copy.
						if(!fileMD5.equalsIgnoreCase(Infos.get(i).getHash())){
							FileMassege.delete(file);
							list_url.add(Infos.get(i).getUrl());
						}
						
					} else {
						Log.d("文件不存在？", "DownService :" + Infos.get(i).getUrl());
						list_url.add(Infos.get(i).getUrl());
					}
				}
			}
			setHttp();
		} catch (Exception e) {
			e.printStackTrace();
			down_tips_tv.setText(FileMassege.getLangConKey(
					"下载失败，异常", context));
		}
	}
	/**
	 * Set only for state -5, to the mark that could not be parsed, and never cleared, so it may
	 * still hold text from an earlier call.
	 */
	public static String error_message = "";
	
	/**
	 * 
	 * 功能:检测视频文件是否可用，返回最后一个出错项的状态<br>
	 * 0 正确，可用<br>
	 * -1，文件校对出错<br>
	 * -2，文件不存在<br>
	 * -3，数据库查询不存在此数据<br>
	 * -4，数据库查询异常<br>
	 * -5,marks解析错误<br>
	 * 参数：@param context
	 * 返回值：@return
	 */
	public static int check_video_file_is_available(Context context) {
		DbUtils db =DBLIB.DB(context);
		String[] marks = FileMassege.getLangConKey(
				SPfactory.getString("SYLDVHC", context), context).split("A%");
		
		// state changes only on a failure and is never reset, so the result is the code of the
		// last failing mark; for example, marks failing with -2 and then -1 return -1, and 0 means
		// every mark passed.
		int state = 0;
		for (int i = 0; i < marks.length; i++) {
			String[] parts = marks[i].split(",");
			if (parts.length == 3)
				try {
					UpdateInfo info = db.findFirst(
							Selector.from(UpdateInfo.class)
									.where("mark", "=", parts[2])
									.orderBy("createTime", true));
					if(info!=null){
						String[] urls = info.getUrl().split("/");
						String file_url = target + "/" + urls[urls.length - 1];
						if (FileMassege.fileIsExists(file_url)) {
							File file = new File(file_url);
							String fileMD5 = MD5.getFileMD5(file);
							Log.d("MD5对比","DownService :"+fileMD5+","+info.getHash()); 
							if(!fileMD5.equalsIgnoreCase(info.getHash())){
								Log.d("文件比对","check_video_file_is_available:MD5校对出错："+file_url);
								Log.d("文件比对","check_video_file_is_available:MD5校对出错："+fileMD5+","+info.getHash());
								FileMassege.delete(file);
								state = -1;
							}
						}else{
							Log.d("文件比对","check_video_file_is_available:文件不存在,"+file_url);
							state = -2;
						}
					}else{
						Log.d("文件比对","check_video_file_is_available：数据库不存在此数据");
						state = -3;
					}
				} catch (DbException e) {
					e.printStackTrace();
					state = -4;
					Log.d("文件比对","check_video_file_is_available：异常");
				}
			else{
				state = -5;
				error_message = marks[i];
			}
					
		}
		return state;
		
	}

}
