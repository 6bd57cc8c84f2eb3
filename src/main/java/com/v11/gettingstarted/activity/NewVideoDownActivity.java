/*
 * Checks the downloaded tutorial videos against hashes stored in the database and downloads
 * whatever is missing or corrupt before opening the video screen. A preference string is split
 * into entries on "A%", and each entry with exactly three comma-separated parts gives a mark (its
 * third part) that is looked up in the UpdateInfo table, ordered by createTime. setDate queues the
 * URL of every file that is absent or whose MD5 differs from the stored hash. setHttp then
 * downloads the queue one file at a time, and each download callback calls it again. Once the
 * queue is empty, check_video_file_is_available decides between opening NewVideoActivity and
 * showing an error.
 */
package com.v11.gettingstarted.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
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
 * 下载视频数据界面
 * 
 */
public class NewVideoDownActivity extends Activity {
	private Context context;
	/**
	 * Download directory shared by the instance code and the static check; each file is saved here
	 * under the last path segment of its URL.
	 */
	public static String target = FileMassege.getSDPath() + Constants.V11NAIL + "/video";
	HttpGetMy http;
	private TextView down_tips_tv;
	private TextView num_tv;
	/**
	 * Entries from the preference string; their count is the total shown in the counter.
	 */
	String[] marks;
	/**
	 * Queue of URLs still to fetch; setHttp takes them from the front.
	 */
	List<String> list_url;
	/**
	 * The running download, cancelled before the next one starts and when the screen is destroyed.
	 */
	private HttpHandler httpHandler;
	private ProgressBar progressBar1;
	/**
	 * Static text set by the check to the last malformed entry, appended to the unknown-error
	 * message.
	 */
	public static String error_message = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_new_video_down);
		context = this;
		http = new HttpGetMy(context);
		initView();
		// If a lookup throws, setHttp at the end of setDate is never reached, so no download
		// starts and the screen stays as it is.
		try {
			setDate();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void initView() {
		// Each entry is expected to look like "x,y,mark"; entries with another number of parts are
		// skipped by setDate and make the check return -5.
		marks = FileMassege.getLangConKey(SPfactory.getString("SYLDVHC", context), context).split("A%");
		progressBar1 = findViewById(R.id.progressBar1);
		down_tips_tv = findViewById(R.id.down_tips_tv);
		num_tv = findViewById(R.id.num_tv);
		list_url = new ArrayList<String>();
	}

	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpHandler != null) {
			httpHandler.cancel();
		}
	}


	/**
	 * Called once by setDate and then by every download callback, whether it succeeded or failed,
	 * so a failed file is not retried; the final check reports it.
	 */
	public void setHttp() {
		if (httpHandler != null) {
			httpHandler.cancel();
		}
		if (list_url.size() > 0) {
			// http runs before the URL is removed, so the counter inside it still counts the
			// current item in the queue.
			http(list_url.get(0));
			list_url.remove(0);// 删除第一个
		} else {
			// The check reads the files again and deletes any whose hash does not match.
			int check_state = check_video_file_is_available(context);
			// 0 only when every entry passed; the video screen is opened at index 0.
			if (check_state == 0) {
				Intent intent = new Intent();
				NewVideoActivity.sele_video_num = 0;
				intent.setClass(context, NewVideoActivity.class);
				context.startActivity(intent);

				finish();

			} else {
				// When several entries fail, the code shown comes from the last failing entry,
				// because each failure overwrites the state.
				if (check_state == -1) {
					down_tips_tv.setText(FileMassege.getLangConKey("下载失败,下载内容不完整，请切换网络环境重新下载", context));
				} else if (check_state == -2) {
					down_tips_tv.setText(FileMassege.getLangConKey("下载失败，文件不存在", context));
				} else if (check_state == -3) {
					down_tips_tv.setText(FileMassege.getLangConKey("下载失败，无法找到对应内容", context));
				} else if (check_state == -4) {
					down_tips_tv.setText(FileMassege.getLangConKey("下载失败，异常", context));
				} else {
					// This branch also covers -5, where error_message names the malformed entry.
					down_tips_tv.setText(FileMassege.getLangConKey("下载失败，未知错误：", context) + check_state+" ,"+error_message);
				}
			}
		}
	}

	public void http(final String url) {
		
		
		// The last path segment is the file name, so two URLs that end in the same name write to
		// the same file.
		String[] s = url.split("/");
		down_tips_tv.setText(FileMassege.getLangConKey("正在下载数据，请稍等！", context) + "\n" + s[s.length - 1]);
		// With 5 marks and 2 queued URLs, the first download shows 5-2+1 = "4/5" and the second
		// shows "5/5".
		num_tv.setText((marks.length-list_url.size()+1)+"/"+marks.length);

		httpHandler = http.httpDown(null, null, url, target + "/" + s[s.length - 1], new RequestCallBack<File>() {

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// 下载成功
				setHttp();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 下载失败
				setHttp();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// 下载中
				progressBar1.setProgress((int) (current * 100 / total));
			}

			@Override
			public void onStart() {
				super.onStart();
			}
		});

	}


	
	/**
	 * 读取数据库， 判断是否需要再次下载视频
	 * @throws DbException 
	 */
	private void setDate() throws DbException {
		// A mark with no row adds null here, and the second loop skips it.
		List<UpdateInfo> list = new ArrayList<>();
		// 循环读取出所有的mark数据
		for (int i = 0; i < marks.length; i++) {
			String[] m_s = marks[i].split(",");
			if (m_s.length == 3) {
				UpdateInfo bean = DBLIB.DB(context).findFirst(Selector.from(UpdateInfo.class).where("mark", "=", m_s[2])
						.orderBy("createTime", true));
				list.add(bean);
			}else{
				Log.d("文件不存在？", "DownService :marks[i] ," + marks[i]);
			}
		
		}
		// 比对数据库中有无这个mark如果有比较数据库HASH和文件HASH是否一致

		for (int i = 0; i < list.size(); i++) {
			UpdateInfo bean = list.get(i);
			if (bean != null) {
				String[] s = list.get(i).getUrl().split("/");
				if (FileMassege.fileIsExists(target + "/" + s[s.length - 1])) {
					File file = new File(target + "/" + s[s.length - 1]);
					String md5 = MD5.getFileMD5(file);
					Log.d("MD5对比", "DownService :" + md5 + ","+list.get(i).getHash());
					// A case-insensitive match leaves the file alone; a mismatch deletes the file
					// and queues its URL again.
					if (md5.equalsIgnoreCase(list.get(i).getHash())) {
						
					} else {
						FileMassege.delete(file);
						list_url.add(list.get(i).getUrl());
					}
					// 不存在此文件
				} else {
					Log.d("文件不存在？", "DownService :" + list.get(i).getUrl());
					list_url.add(list.get(i).getUrl());
				}
			}

		}
		// Runs even with an empty queue, which goes straight to the final check.
		setHttp();

	}




	
/**
 * 检查视频MD5返回数据  检查分为 数据库中有无对应数据，文件存在与否，md5比对， try 异常
 * 返回 0 说明没有下载问题
 * 返回其它数据 说明有MD5对比错误：-1，有文件不存在：-2，数据库不存在数据:-3，异常：-4，mark格式错误：-5。
 * @param context
 * @return
 */
public static int check_video_file_is_available(Context context) {
	// Stays 0 only if every entry passes; any failure overwrites it, so the return is the code of
	// the last failing entry.
	int state = 0;
	DbUtils db = DBLIB.DB(context);
	// 循环读取出所有的mark数据
	String[] marks = FileMassege.getLangConKey(SPfactory.getString("SYLDVHC", context), context).split("A%");
	for (int i = 0; i < marks.length; i++) {
		String[] m_s = marks[i].split(",");
		if (m_s.length == 3) {
			try {
				UpdateInfo bean = db.findFirst(Selector.from(UpdateInfo.class).where("mark", "=", m_s[2])
						.orderBy("createTime", true));
				if (bean != null) {
					String[] s = bean.getUrl().split("/");
					String path = target + "/" + s[s.length - 1];
					if (FileMassege.fileIsExists(path)) {
						File file = new File(path);
						String md5 = MD5.getFileMD5(file);
						Log.d("MD5对比", "DownService :" + md5 + "," + bean.getHash());
						if (md5.equalsIgnoreCase(bean.getHash())) {
						} else {
							Log.d("文件比对", "check_video_file_is_available:MD5校对出错："+path);
							Log.d("文件比对", "check_video_file_is_available:MD5校对出错："+md5+","+bean.getHash());
							// Once deleted, the same file is reported as -2 by a later check.
							FileMassege.delete(file);
							state = -1;
						}
					} else {
						Log.d("文件比对", "check_video_file_is_available:文件不存在,"+path);
						state = -2;
					}
				} else {
					Log.d("文件比对", "check_video_file_is_available：数据库不存在此数据");
					state = -3;
				}
			} catch (DbException e) {
				e.printStackTrace();
				state = -4;
				Log.d("文件比对", "check_video_file_is_available：异常");
			}
		}else{
			state = -5;
			error_message = marks[i];
		}
	}
	return state;
}

}
