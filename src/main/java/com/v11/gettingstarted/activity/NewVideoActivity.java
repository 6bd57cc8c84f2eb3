/*
 * Plays a series of locally stored tutorial videos one at a time, with a horizontal list to jump
 * between them, previous/next buttons, play/pause and a seek bar. initData builds the list from a
 * language-keyed string, keeping only entries whose downloaded file exists. UpVideo is the central
 * step: it loads the video at the static index sele_video_num, sets the buttons and caption, and
 * starts playback. Each navigation path (buttons, list taps, resume) changes the index and then
 * calls UpVideo. A Handler loop started on prepare refreshes the time labels and seek bar every
 * second, and a background check can switch to the download screen.
 */
package com.v11.gettingstarted.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.v11.gettingstarted.adapter.NewVideoPrintAdapter;
import com.v11.opens.R;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.bean.VedioInfoBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.dialog.DialogFactory;
import com.v11.opens.factory.DataTimeFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.ScreenUtils;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import t.lib.DBLIB;

public class NewVideoActivity extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
			SeekBar.OnSeekBarChangeListener, NewVideoPrintAdapter.OnItemClick {
	
	public static final String TAG = "VideoPlayer";
	private TextView star_time_tv, end_time_tv, con_tv;
	private VideoView mVideoView;
	private Button previous_b, next_b;
	private SeekBar progressBar1;
	/**
	 * Last position sampled by the progress loop, or -1 when none; setVideo resets it to 0 for a
	 * new path, and the error path seeks to it once and then sets it back to -1.
	 */
	private int mPositionWhenPaused = -1;
	private TipsDialog dialog_tips, dialog_PrintCompletion;
	private RecyclerView recyc;
	private LinearLayoutManager manager;
	private NewVideoPrintAdapter myAdapter;
	private ImageButton pay_ib ;
	private List<VedioInfoBean> list_vedio_info;
	/**
	 * Static, so the index outlives this instance and a reopened screen resumes at the last video;
	 * UpVideo resets it to 0 when it is out of range.
	 */
	public static int sele_video_num = 0;
	private Context context;
	/**
	 * Seek target in milliseconds, computed on each progress change and applied when a drag ends;
	 * -1 until the first change.
	 */
	private int seekToNUM=-1;
	// True while the user drags the seek bar.
	private boolean isTracking=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first because initView and initData both pass context to the adapter and the
		// language lookups.
		context=this;
		setContentView(R.layout.activity_new_video);
		// initView creates the empty list and adapter; initData then fills that same list, so this
		// order is required.
		initView();
		initData();
		int design=SPfactory.getInt(Constants.DESIGN, context);
		if(design!=0){
			SPfactory.set(Constants.DESIGN, 0, context);
		}
		//重新调整视频列表的位置
		Handler h=new Handler();
		// Scrolls the list again 50 ms later, in addition to the scroll UpVideo makes during
		// onResume.
		h.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				MoveToPosition();
			}
		},50);
		//检测视频存在性，不存在就跳转到下载页面
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
				// Runs off the main thread; a non-zero result leads to the download screen and
				// closes this one, and any exception is only printed.
				if(NewVideoDownActivity.check_video_file_is_available(context)!=0){
					Intent intent=new Intent() ;
					intent.setClass(context, NewVideoDownActivity.class);
					context.startActivity(intent);
					((Activity)context).finish();
				}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// onResume calls UpVideo, which reloads the current file with the position reset to 0, so
		// returning to the screen restarts the video from the beginning.
		mVideoView.pause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UpVideo();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	public void initData() {
		// Entries are separated by "A%" and each entry must have the form title,type,mark; for
		// example "Intro,1,m1" gives title Intro, type "1" and mark m1.
		String[] marks = FileMassege.getLangConKey(SPfactory.getString("SYLDVHC", context), context).split("A%");
		DbUtils db = DBLIB.DB(context);
		for (int i = 0; i < marks.length; i++) {
			String[] m_s = marks[i].split(",");
			if(m_s.length==3){
				try {
					// Picks the newest stored row for this mark, sorted by createTime in
					// descending order.
					UpdateInfo bean_db = db.findFirst(Selector.from(UpdateInfo.class).where("mark", "=", m_s[2]).orderBy("createTime", true));
					if (bean_db != null) {
						// The local file is named after the last URL segment, so a URL ending in
						// clip.mp4 maps to NewVideoDownActivity.target + "/clip.mp4".
						String[] names = bean_db.getUrl().split("/");
					String path = NewVideoDownActivity.target + "/" + names[names.length - 1];
						// Entries of type "4" are never added to the playlist.
						if(!m_s[1].equals("4")){
							if (FileMassege.fileIsExists(path)) {
								VedioInfoBean bean = new VedioInfoBean();
								// sort records the position in marks, not in the list, so skipped
								// entries leave gaps in the sort values.
								bean.setSort(i);
								bean.setUrl(path);
								bean.setTitle(m_s[0]);
								bean.setType(m_s[1]);
								list_vedio_info.add(bean);
							} else {
								Log.d("文件比对", "check_video_file_is_available:文件不存在,"+path);
							}
						}
					} else {
						Log.d("文件比对", "check_video_file_is_available：数据库不存在此数据");
					}
				} catch (DbException e) {
					e.printStackTrace();
					Log.d("文件比对", "check_video_file_is_available：异常");
				}
			}else{
				Log.d("文件不存在？", "DownService :marks[i] ," + marks[i]);
			}
		}
	}
	public void UpVideo(){
		MoveToPosition();
			// With an empty list nothing is loaded or started, and the buttons keep their previous
			// state.
			if(list_vedio_info.size() >0){
				if (sele_video_num==0) {
					previous_b.setVisibility(View.GONE);
				}else{
					previous_b.setVisibility(View.VISIBLE);
				}
				if (sele_video_num>=0&&sele_video_num<list_vedio_info.size()) {
					setVideo(list_vedio_info.get(sele_video_num).getUrl());
					con_tv.setText(FileMassege.getLangConKey(list_vedio_info.get(sele_video_num).getTitle(), context));
				}else{
					sele_video_num=0;
					previous_b.setVisibility(View.GONE);
					setVideo(list_vedio_info.get(0).getUrl());
					con_tv.setText(FileMassege.getLangConKey(list_vedio_info.get(0).getTitle(), context));
				}
				// Types "1" and "2" get the "got it" label. Only a last item of type "-1" hides
				// the next button; every other item shows it again.
				next_b.setVisibility(View.VISIBLE);
				if (list_vedio_info.get(sele_video_num).getType().equals("1")||list_vedio_info.get(sele_video_num).getType().equals("2")) {
					next_b.setText(FileMassege.getLangConKey("我知道了", context));
					next_b.setBackgroundResource(R.drawable.corner_stroke_white);
				}else{
					next_b.setText(FileMassege.getLangConKey("下一步", context));
					next_b.setBackgroundResource(R.drawable.b_solid_red_stroke);
					if(list_vedio_info.size()-1==sele_video_num){
					if(list_vedio_info.get(sele_video_num).getType().equals("-1")){
						next_b.setVisibility(View.GONE);
					}
					}
				}
				// Tells the adapter which item is selected before playback starts.
				myAdapter.setNum(sele_video_num);
				mVideoView.start();
				pay_ib.setBackgroundResource(R.drawable.btn_zhanting);
			}
	}
	@SuppressLint("NewApi")
	private void initView() {
		recyc = findViewById(R.id.recyc);
		manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyc.setLayoutManager(manager);
		list_vedio_info = new ArrayList<VedioInfoBean>();
		myAdapter = new NewVideoPrintAdapter(list_vedio_info, context);
		myAdapter.setInterfaces(this);
		recyc.setAdapter(myAdapter);
		mVideoView = findViewById(R.id.video_view);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		WidgetController.setLinearLayoutViewWH(mVideoView, ScreenUtils.getScreenWidth(context),ScreenUtils.getScreenWidth(context) * 9 / 16);
		progressBar1 = findViewById(R.id.progressBar1);
		progressBar1.setOnSeekBarChangeListener(this);
		star_time_tv = findViewById(R.id.star_time_tv);
		end_time_tv = findViewById(R.id.end_time_tv);
		pay_ib =  findViewById(R.id.pay_ib);
		con_tv = findViewById(R.id.con_tv);
		next_b = findViewById(R.id.next_b);
		next_b.setText(FileMassege.getLangConKey("下一步", context));
		previous_b = findViewById(R.id.previous_b);
		FileMassege.getLangConKey(false, this, context, R.id.previous_b);
	}
	
	/**
	 * Scrolls left by the list size times 40dp, then right by (index - 2) times 40dp. For index 5
	 * this is a final shift of 3 × 40dp; for index 0 or 1 the shift is negative.
	 */
	public void MoveToPosition(){
		double dp_40=context.getResources().getDimension(R.dimen.dimens_40dp);
		recyc.scrollBy(-(int)(list_vedio_info.size()*dp_40),0);
		int offset=(int) ((sele_video_num - 2)*dp_40);
		recyc.scrollBy(offset,0);
	}
	/**
	 * Click handler shared by several views, chosen by id; more than one branch can run only if
	 * ids coincide.
	 */
	public void onPay(View v) {
		if(v.getId()==R.id.back_ib){
			// The dialog closes on any button, but the screen finishes only for done_b.
			dialog_tips = DialogFactory.isSeleDialog(context,FileMassege.getLangConKey("确定退出涂色胶教程吗？", context),
					FileMassege.getLangConKey("退出涂色胶教程", context),
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog_tips.dismiss();
							if (v.getId()== R.id.done_b) {
								finish();
							}
						}
					});
		}
		if (v.getId() == R.id.pay_ib) {
			// This local variable hides the field, but it looks up the same view by id.
			ImageButton pay_ib = findViewById(R.id.pay_ib);
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pay_ib.setBackgroundResource(R.drawable.btn_bofang);
			} else {
				mVideoView.start();
				pay_ib.setBackgroundResource(R.drawable.btn_zhanting);
			}
		}
		if (v.getId() == R.id.previous_b) {
			// Moves back only from index 1 or higher; at index 0 the click does nothing.
			if (sele_video_num > 0 && sele_video_num <= list_vedio_info.size() - 1) {
				sele_video_num--;
				UpVideo();
			}
		}
		if (v.getId() == R.id.next_b) {
			// On the last item, next pauses playback, hides every control, and shows the
			// completion dialog, whose button closes the screen.
			if (sele_video_num >=0 && sele_video_num < list_vedio_info.size() - 1) {
				sele_video_num++;
				UpVideo();
			}else {
				mVideoView.pause();
				mVideoView.setVisibility(View.GONE);
				next_b.setVisibility(View.GONE);
				pay_ib.setVisibility(View.GONE);
				progressBar1.setVisibility(View.GONE);
				star_time_tv.setVisibility(View.GONE);
				end_time_tv.setVisibility(View.GONE);
				con_tv.setVisibility(View.GONE);
				previous_b.setVisibility(View.GONE);
				recyc.setVisibility(View.GONE);
				findViewById(R.id.back_ib).setVisibility(View.GONE);
				
				dialog_PrintCompletion = DialogFactory.GettingstartPrintCompletion(context, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							dialog_PrintCompletion.dismiss();
							finish();
					}
				});
			}
		}
		// left_b and right_b move like previous and next, but at the ends they do nothing and show
		// no completion dialog.
		if (v.getId() == R.id.left_b) {
			if (sele_video_num > 0 && sele_video_num <= list_vedio_info.size() - 1) {
				sele_video_num--;
				UpVideo();
			}
		}
		if (v.getId() == R.id.right_b) {
			if (sele_video_num >= 0 && sele_video_num < list_vedio_info.size() - 1) {
				sele_video_num++;
				UpVideo();
			}
		}
	}
	 @Override
	    public void onPrepared(MediaPlayer mp) {
	        // Each prepared video starts the progress loop in the Handler below.
	        handler.sendEmptyMessage(PROGRESS);
	    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        	 // When a video ends, the same file is reloaded and played again; it does not advance
        	 // to the next one.
        	 setVideo(list_vedio_info.get(sele_video_num).getUrl());
        	 mVideoView.start();
    		 pay_ib.setBackgroundResource(R.drawable.btn_zhanting);
    }
	 /**
	  * setVideo("404") stops playback, seeks to the last sampled position if there is one, and
	  * shows the play icon.
	  */
	 @Override
	    public boolean onError(MediaPlayer mp, int what, int extra) { 
	        //出错时停止播放并恢复播放按钮
	        setVideo("404");
	        // Returning true marks the error as handled: VideoView then shows no error dialog and
	        // does not go on to onCompletion, which would reload the same file and fail again.
	        return true;
	    }
	 @Override
	    public boolean onInfo(MediaPlayer mp, int what, int extra) {
	       
	        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
	            mp.isPlaying();
	        }
	        Log.d(TAG, "MEDIA_INFO:" + what + "," + extra);
	        // Each branch only logs; no case changes playback.
	        switch (what) {
	        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
	            Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
	            break;
	        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
	            Log.d(TAG, "MEDIA_INFO_BUFFERING_END");
	            break;
	        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
	            Log.d(TAG, "MEDIA_INFO_BUFFERING_START");
	            break;
	        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
	            Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
	            break;
	        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
	            Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
	            break;
	        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
	            Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
	            break;
	        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
	            Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
	            break;
	        case MediaPlayer.MEDIA_INFO_UNKNOWN:
	            Log.d(TAG, "MEDIA_INFO_UNKNOWN");
	            break;
	            
	        }
	        return true;
	    }
	 /**
	  * The only message the handler below reacts to.
	  */
	 protected static final int PROGRESS = 0;
	    Handler handler = new Handler() {
	         @Override
	         @SuppressLint("NewApi")
	         public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case PROGRESS:
	            	// Stored so the error path in setVideo can seek back to the last sampled
	            	// point.
	            	mPositionWhenPaused = mVideoView.getCurrentPosition();
	            	star_time_tv.setText(DataTimeFactory.ToTime_mmss(mPositionWhenPaused));
	                int duration = mVideoView.getDuration();
	                end_time_tv.setText(DataTimeFactory.ToTime_mmss(duration));
	                // Percentage of the duration; for example, 30,000 ms of 120,000 ms gives 25.
	                int progress = (mPositionWhenPaused * 100 / duration);
	                // Left alone during a drag, so the dragged position is kept for the seek.
	                if (!isTracking) {
	                    progressBar1.setProgress(progress);
	                }
	                // The loop reschedules itself every second and stops once the activity is
	                // destroyed.
	                if (!isDestroyed()) {
	                    //每一秒更新一次 
	                    handler.sendEmptyMessageDelayed(PROGRESS, 1000);
	                }
	                break;
	            }
	        }
	    };
	 
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Reads the duration on every change, including the changes set by the progress loop.
		int totalDuration = mVideoView.getDuration();
		Log.e("onProgressChanged", seekToNUM + "");
        // Progress is a percentage of the duration, computed from whole hundredths: 65,432 ms at
        // 50 gives 654 * 50 = 32,700 ms. This also runs for the once-a-second setProgress calls
        // between drags, but the seek is applied only in onStopTrackingTouch.
        seekToNUM = (totalDuration / 100) * progress;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTracking=true;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.e("seekToNUM", seekToNUM + "");
		isTracking=false;
		// Applies the target computed from the bar's final value; the progress loop resumes
		// updating the bar because isTracking is now false.
		mVideoView.seekTo(seekToNUM);
	}
	/**
	 * The path works as a mode: "404" handles an error without loading anything, "0" only resets
	 * the sampled position, and any other value is loaded as a file.
	 */
	public void setVideo(String path) {
			if (mVideoView != null) {
				// Stops the current playback first, so each case starts from a stopped player.
				mVideoView.stopPlayback();
				if (path.equals("404")) {
					if (mPositionWhenPaused >= 0) {
						mVideoView.seekTo(mPositionWhenPaused);
						mPositionWhenPaused = -1;
					}
					ImageButton pay_ib = findViewById(R.id.pay_ib);
					pay_ib.setBackgroundResource(R.drawable.btn_bofang);
				}else if(path.equals("0")){
					mPositionWhenPaused=0;
				}else {
					mPositionWhenPaused=0;
					mVideoView.setVideoPath(path);
				}
			}
		
	}

	@Override
	public void ItemClick(int position) {
		// No bounds check here; UpVideo falls back to index 0 if the position is out of range.
		sele_video_num = position;
		UpVideo();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press is handled, by asking for confirmation; repeated key events
		// are ignored, and every key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			dialog_tips = DialogFactory.isSeleDialog(context, FileMassege.getLangConKey("确定退出涂色胶教程吗？", context), FileMassege.getLangConKey("退出涂色胶教程", context),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog_tips.dismiss();
							if (v.getId() == R.id.done_b) {
								finish();
							}
						}
					});
		
		}
		return false;
	}
}
