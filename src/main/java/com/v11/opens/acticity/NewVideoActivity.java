/*
 * Plays a series of downloaded tutorial videos one at a time, with a horizontal strip of items for
 * jumping between them. initData builds list_vedio_info from a stored string and keeps only the
 * entries whose downloaded file exists. UpVideo loads the entry at the static index
 * sele_video_num, and the buttons, strip taps and lifecycle callbacks change that index and call
 * UpVideo again. Once a video is prepared, a Handler reads the playback position every second to
 * update the time labels and the seek bar. The seek bar listeners turn a dragged percentage into a
 * seek, and start switches to NewVideoDownActivity if its file check returns non-zero.
 */
package com.v11.opens.acticity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.v11.opens.BastActivity;
import com.v11.opens.R;
import com.v11.opens.adapter.NewVideoPrintAdapter;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.bean.VedioInfoBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.DataTimeFactory;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.SPfactory;
import com.v11.opens.factory.ScreenUtils;
import com.v11.opens.factory.WidgetController;
import com.v11.opens.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import t.lib.DBLIB;

public class NewVideoActivity extends BastActivity implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener, NewVideoPrintAdapter.OnItemClick {

    private VideoView mVideoView;
    private SeekBar progressBar1;
    /**
     * Last position in ms read by the polling handler. setVideo resets it to 0 when it loads a
     * file, and the "404" path seeks to it and then sets it back to -1.
     */
    private int mPositionWhenPaused = -1;
    /**
     * Target position in ms, recomputed on every progress change and applied only when a drag
     * ends.
     */
    private int seekToNUM = -1;
    // True while the user drags the seek bar.
    private boolean isTracking = false;

    /**
     * Index into list_vedio_info of the video shown. Being static, it keeps its value when this
     * activity is created again in the same process, so UpVideo bounds-checks it before use.
     */
    public static int sele_video_num = 0;
    public static final String TAG = "VideoPlayer";
    /**
     * The what-code of the once-a-second refresh message that onPrepared starts and the handler
     * sends again.
     */
    protected static final int PROGRESS = 0;
    private TextView star_time_tv, end_time_tv, con_tv;
    private ImageButton pay_ib, back_ib;
    private Button next_b, previous_b, left_b, right_b;
    private Context context;
    private TipsDialog dialog_PrintCompletion, dialog_tips;
    private RecyclerView recyc;
    private NewVideoPrintAdapter myAdapter;
    private LinearLayoutManager manager;
    /**
     * Filled only by initData. The adapter is built on this same list object, and the entries are
     * added after it is attached.
     */
    private List<VedioInfoBean> list_vedio_info;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_new_video);

        // initView has to run first: it creates the list and adapter that initData fills, and the
        // views that start and UpVideo use.
        initView();
        initData();
        start();

    }




    @Override
    protected void onPause() {
        super.onPause();
        // The onResume that follows calls UpVideo, which loads the file again from position 0, so
        // the paused position is not kept.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so it is what loads the first video.
        UpVideo();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        list_vedio_info = new ArrayList<>();
        recyc =  findViewById(R.id.recyc);
        mVideoView = findViewById(R.id.video_view);
        progressBar1 = findViewById(R.id.progressBar1);
        star_time_tv = findViewById(R.id.star_time_tv);
        end_time_tv = findViewById(R.id.end_time_tv);
        con_tv = findViewById(R.id.con_tv);
        pay_ib = findViewById(R.id.pay_ib);
        back_ib = findViewById(R.id.back_ib);
        next_b = findViewById(R.id.next_b);
        previous_b = findViewById(R.id.previous_b);

        left_b = findViewById(R.id.left_b);
        right_b = findViewById(R.id.right_b);


        previous_b = findViewById(R.id.previous_b);
        next_b = findViewById(R.id.next_b);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyc.setLayoutManager(manager);
        myAdapter = new NewVideoPrintAdapter(list_vedio_info, context);
        myAdapter.setInterfaces(this);
        recyc.setAdapter(myAdapter);


        //监听播放出错。
        mVideoView.setOnErrorListener(this);
        //设置准备播放监听，便于在第一时间获取音／视频信息，以及为影片开始播放做好准备。
        mVideoView.setOnPreparedListener(this);
        //监听影片是否播放完毕。
        mVideoView.setOnCompletionListener(this);
        //监听播放时系统消息。
        mVideoView.setOnInfoListener(this);
        //控件监听
        pay_ib.setOnClickListener(this);
        back_ib.setOnClickListener(this);
        left_b.setOnClickListener(this);
        right_b.setOnClickListener(this);
        previous_b.setOnClickListener(this);
        next_b.setOnClickListener(this);
        //媒体化宽高
        WidgetController.setLinearLayoutViewWH(mVideoView, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context) * 9 / 16);
        progressBar1.setOnSeekBarChangeListener(this);

        next_b.setText(FileMassege.getLangConKey("下一步", context));
        FileMassege.getLangConKey(false, this, context, R.id.previous_b);


        // Any non-zero value stored under DESIGN is put back to 0 each time this screen is built.
        if (SPfactory.getInt(Constants.DESIGN, context) != 0) {
            SPfactory.set(Constants.DESIGN, 0, context);
        }

    }

    //检查本地是否有对应的数据，有就保存，没有就算了
    public void initData() {
        // The stored string is first passed through getLangConKey. It is then split on "A%" into
        // entries, and each entry is split on "," into title, type and mark.
        String LDVHC = SPfactory.getString("SYLDVHC", context);
        String str_underlying = FileMassege.getLangConKey(LDVHC, context);

        String[] markss = str_underlying.split("A%");
        String[] marks;
        UpdateInfo updateInfo;

        DbUtils db = DBLIB.DB(context);
        VedioInfoBean vedioInfoBean;

        for (int i = 0; i < markss.length; i++) {
            marks = markss[i].split(",");
            // Entries with other than exactly three fields are only logged and skipped.
            if (marks.length == 3) {
                try {

                    // With the descending flag set, this gets the newest UpdateInfo row whose mark
                    // equals the entry's third field.
                    updateInfo = db.findFirst(Selector.from(UpdateInfo.class).where("mark", "=", marks[2]).orderBy("createTime", true));
                    if (updateInfo != null) {
                        String s = updateInfo.getUrl();
                        String[] names = s.split("/");
                        // The local file name is the last path segment of the stored URL, e.g.
                        // ".../x/clip.mp4" gives target + "/clip.mp4".
                        String path = NewVideoDownActivity.target + "/" + names[names.length - 1];
                        // Entries of type "4" are never added, even when their file exists.
                        if (!marks[1].equals("4")) {
                            if (FileMassege.fileIsExists(path)) {
                                vedioInfoBean = new VedioInfoBean();
                                // Sort records the entry's place in the stored string, so skipped
                                // entries leave gaps in the sort numbers.
                                vedioInfoBean.setSort(i);
                                vedioInfoBean.setUrl(path);
                                vedioInfoBean.setTitle(marks[0]);
                                vedioInfoBean.setType(marks[1]);
                                list_vedio_info.add(vedioInfoBean);
                            } else {
                                Log.d("文件比对", "check_video_file_is_available:文件不存在," + path);
                            }
                        }

                    } else {
                        Log.d("文件比对", "check_video_file_is_available：数据库不存在此数据");
                    }


                } catch (DbException e) {
                    e.printStackTrace();
                    Log.d("文件比对", "check_video_file_is_available：异常");
                }
            } else {
                Log.d("文件不存在？", "DownService :marks[i] ," + markss[i]);
            }
        }


    }

    private void start() {

        // Centers the strip again 50 ms later, in addition to the call that UpVideo makes in
        // onResume.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MoveToPosition();
            }

        }, 50);

        // The file check runs on a separate thread. If it returns non-zero, the download screen is
        // opened and this one finished; any exception is printed and the tutorial stays open.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (NewVideoDownActivity.check_video_file_is_available(context) != 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, NewVideoDownActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void UpVideo() {
        // Runs before the empty-list check, so the strip is scrolled even when there is nothing to
        // play.
        MoveToPosition();
        // With an empty list nothing is loaded and the buttons keep their current state.
        if (list_vedio_info.size() > 0) {

            if (sele_video_num == 0) {
                previous_b.setVisibility(View.GONE);
            } else {
                previous_b.setVisibility(View.VISIBLE);
            }

            // An index left out of range, for example from an earlier run with a longer list,
            // falls back to the first video.
            if (sele_video_num >= 0 && sele_video_num < list_vedio_info.size()) {
                setVideo(list_vedio_info.get(sele_video_num).getUrl());
                con_tv.setText(FileMassege.getLangConKey(list_vedio_info.get(sele_video_num).getTitle(), context));
            } else {
                sele_video_num = 0;
                previous_b.setVisibility(View.GONE);
                setVideo(list_vedio_info.get(0).getUrl());
                con_tv.setText(FileMassege.getLangConKey(list_vedio_info.get(0).getTitle(), context));
            }

            // Types "1" and "2" show the acknowledge label. Every other type shows "next", and the
            // next button is hidden only when the last item has type "-1"; any other item shows it
            // again.
            next_b.setVisibility(View.VISIBLE);
            if (!list_vedio_info.get(sele_video_num).getType().equals("1") && !list_vedio_info.get(sele_video_num).getType().equals("2")) {
                next_b.setText(FileMassege.getLangConKey("下一步", context));
                next_b.setBackgroundResource(R.drawable.b_solid_red_stroke);

                if ((list_vedio_info.size() - 1 == sele_video_num) && list_vedio_info.get(sele_video_num).getType().equals("-1")) {
                    next_b.setVisibility(View.GONE);
                }

            } else {
                next_b.setText(FileMassege.getLangConKey("我知道了", context));
                next_b.setBackgroundResource(R.drawable.stroke_white_corners_30dp);

            }
            // Tells the adapter which item is selected.
            myAdapter.setNum(sele_video_num);
            // VideoView starts playback once the file set by setVideo is prepared; the pause
            // button icon is shown straight away.
            mVideoView.start();
            pay_ib.setBackgroundResource(R.mipmap.btn_zhanting);
        }

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back_ib) {
            // Only done_b closes the tutorial. The cancel button just dismisses the dialog,
            // because both buttons share this listener.
            dialog_tips = isSeleDialog(context, FileMassege.getLangConKey("确定退出教程吗？", context), FileMassege.getLangConKey("退出教程", context), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_tips.dismiss();
                    if (view.getId() == R.id.done_b) {
                        finish();
                    }
                }
            });
        }

        if (v.getId() == R.id.pay_ib) {
            ImageButton ib = findViewById(R.id.pay_ib);//左边-暂停/播放
            // Toggles playback and shows the icon for the action the next tap will take.
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                ib.setBackgroundResource(R.mipmap.btn_bofang);
            } else {
                mVideoView.start();
                ib.setBackgroundResource(R.mipmap.btn_zhanting);
            }
        }
        if (v.getId() == R.id.previous_b) {
            // Same bounds as left_b: it moves back only from index 1 up to the last index.
            if (sele_video_num > 0 && sele_video_num <= list_vedio_info.size() - 1) {
                sele_video_num--;
                UpVideo();
            }
        }
        if (v.getId() == R.id.next_b) {
            // Moves forward while a later item exists. On the last item, or when the list is empty
            // (size - 1 is -1), the else branch ends the tutorial.
            if (sele_video_num >= 0 && sele_video_num < list_vedio_info.size() - 1) {
                sele_video_num++;
                UpVideo();
            } else {
                // Hides the whole player and strip before showing the completion dialog, whose
                // button dismisses it and finishes the activity.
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

                dialog_PrintCompletion = GettingstartPrintCompletion(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_PrintCompletion.dismiss();
                        finish();
                    }
                });

            }
        }
        if (v.getId() == R.id.left_b) {
            if (sele_video_num > 0 && sele_video_num <= list_vedio_info.size() - 1) {
                sele_video_num--;
                UpVideo();
            }
        }
        if (v.getId() == R.id.right_b) {
            // Same bounds as next_b, but on the last item it does nothing instead of ending the
            // tutorial.
            if (sele_video_num >= 0 && sele_video_num < list_vedio_info.size() - 1) {
                sele_video_num++;
                UpVideo();
            }
        }

    }

    //播放完毕后重新播放当前视频
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Reloading the path restarts the current video from the beginning, so each video loops
        // until the user moves on.
        setVideo(list_vedio_info.get(sele_video_num).getUrl());
        mVideoView.start();
        pay_ib.setBackgroundResource(R.mipmap.btn_zhanting);
    }

    // 出现错误时 默认执行
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // "404" is the error sentinel handled in setVideo. Returning true marks the error as
        // handled: VideoView then shows no error dialog and does not go on to onCompletion, which
        // would reload the same file and fail again.
        setVideo("404");
        return true;
    }

    //监听播放时系统消息。
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (mp.isPlaying()) {
                    ;
                }
                break;
            default:
                break;
        }
        Log.d(TAG, "MEDIA_INFO:" + what + "," + extra);
        // Only this second switch logs anything. Codes it does not list are only logged above as
        // raw numbers.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.d(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
        }
        // Returns true for every info code.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the refresh loop; the handler posts the next message itself.
        handler.sendEmptyMessage(PROGRESS);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS:
                    mPositionWhenPaused = mVideoView.getCurrentPosition();//获取当前进度

                    star_time_tv.setText(DataTimeFactory.ToTime_mmss(mPositionWhenPaused));//设置当前时间
                    int duration = mVideoView.getDuration();
                    end_time_tv.setText(DataTimeFactory.ToTime_mmss(duration));//设置完整时间
                    // Whole-percent progress, e.g. 30000 ms of a 120000 ms video gives 3000000 /
                    // 120000 = 25.
                    int position = mPositionWhenPaused * 100 / duration;//进度条占比
                    // Left alone during a drag, so the dragged position is kept for the seek.
                    if (!isTracking)
                        progressBar1.setProgress(position);
                    // Keeps polling once a second until the activity is destroyed.
                    if (!isDestroyed())
                        handler.sendEmptyMessageDelayed(PROGRESS, 1000);
                    break;
            }
        }
    };

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTracking = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = mVideoView.getDuration();
        Log.e("onProgressChanged", seekToNUM + "");
        // Dividing first gives whole-percent steps. For example, a duration of 12345 with progress
        // 30 gives 123 * 30 = 3690 ms. This also runs for the handler's own setProgress calls
        // between drags, so seekToNUM always tracks the bar, but a seek only happens when a drag
        // ends.
        seekToNUM = duration / 100 * progress;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTracking = false;
        // Applies the position last computed in onProgressChanged, which during the drag follows
        // the user's thumb.
        mVideoView.seekTo(seekToNUM);
    }

    @Override
    public void ItemClick(int position) {
        // Goes through UpVideo, which resets an out-of-range position to 0.
        sele_video_num = position;
        UpVideo();
    }

    //RecyclerView被选中版移到中央（解决初始不居中问题）
    public void MoveToPosition() {
        // First scrolls left by the list size times 40dp to move back toward the start of the
        // strip. It then scrolls right by (index - 2) × 40dp, so index 5 moves 120dp and index 0
        // or 1 gives a negative, leftward offset.
        double dp_40 = this.getResources().getDimension(R.dimen.dimens_40dp);
        int offset = (int) (list_vedio_info.size() * dp_40);
        recyc.scrollBy(-offset, 0);
        offset = (int) (dp_40 * (sele_video_num - 2));
        recyc.scrollBy(offset, 0);
    }

    public void setVideo(String url_video) {
        if (mVideoView != null) {
            // Playback is always stopped first, whatever value is passed in.
            mVideoView.stopPlayback();
            // For the "404" value it seeks back to the last polled position, if one is recorded,
            // and shows the play icon. It does not start playback again or load any new path.
            if (url_video.equals("404")) {
                //视频路径错误，不能播放处理
                if (mPositionWhenPaused >= 0) {
                    mVideoView.seekTo(mPositionWhenPaused);
                    mPositionWhenPaused = -1;
                }
                ImageButton ib = findViewById(R.id.pay_ib);
                ib.setBackgroundResource(R.mipmap.btn_bofang);
            } else if (url_video.equals("0"))//如果是0就是不能播放
            {
                mPositionWhenPaused = 0;
            } else {
                mPositionWhenPaused = 0;
                mVideoView.setVideoPath(url_video);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key, not its auto-repeats, opens the exit dialog.
        // The method does not call super and returns false for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            //物理返回事件
            dialog_tips = isSeleDialog(context, FileMassege.getLangConKey("确定退出涂色胶教程吗？", context), FileMassege.getLangConKey("退出涂色胶教程", context), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_tips.dismiss();
                    if (view.getId() == R.id.done_b) {
                        finish();
                    }
                }
            });
        }
        return false;
    }

    public static TipsDialog GettingstartPrintCompletion(final Context con, View.OnClickListener onClickListener) {
        // The completion dialog is made non-cancelable, so it closes only through its button's
        // listener.
        TipsDialog d = TipsDialog.creatTipsDialog(con, R.layout.dialog_gettingstart_print_completionfinish, Gravity.CENTER, 0);
        ((TextView) d.findViewById(R.id.cancel_b)).setText(FileMassege.getLangConKey("QD", con));
        // Translates the title and tips texts of these views in place.
        FileMassege.getLangConKey(false, d, con, R.id.title_tv, R.id.tips_tv);
        ((Button) d.findViewById(R.id.cancel_b)).setOnClickListener(onClickListener);
        d.setCancelable(false);
        d.show();
        return d;
    }

    /**
     * The default texts set first are overwritten by the given title and message. Cancel and done
     * share one listener, which tells them apart by view id, and because the dialog is cancelable,
     * back or an outside tap closes it without calling that listener.
     */
    public static TipsDialog isSeleDialog(final Context con, String message, String title, View.OnClickListener onClick) {
        TipsDialog d = TipsDialog.creatTipsDialog(con, R.layout.dialog_is_sele, Gravity.CENTER, 0);
        ((TextView) d.findViewById(R.id.title_tv)).setText(FileMassege.getLangConKey("提示", con));
        ((TextView) d.findViewById(R.id.tips_tv)).setText(FileMassege.getLangConKey("摄像头数据异常，已关闭，请点击开关重开！", con));
        ((TextView) d.findViewById(R.id.cancel_b)).setText(FileMassege.getLangConKey("取消", con));
        ((TextView) d.findViewById(R.id.done_b)).setText(FileMassege.getLangConKey("确定", con));

        TextView title_tv = d.findViewById(R.id.title_tv);
        TextView tv = d.findViewById(R.id.tips_tv);
        title_tv.setText(title);
        tv.setText(message);

        Button cancel_b = d.findViewById(R.id.cancel_b);
        Button done_b = d.findViewById(R.id.done_b);
        cancel_b.setOnClickListener(onClick);
        done_b.setOnClickListener(onClick);
        d.setCancelable(true);
        d.show();
        return d;
    }

}
