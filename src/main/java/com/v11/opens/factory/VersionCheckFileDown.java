/*
 * Finds resource files that are missing locally or whose MD5 differs from the hash stored in a
 * local database of UpdateInfo records, downloads them, and shows the progress in a dialog.
 * DownEnc collects records from three sources: the marks named in a stored key string, the
 * translation word library record, and five Open resource records. Each file that needs
 * downloading goes through setHttpDown, which starts an HTTP download and appends its handler to
 * handler_list. The download callbacks share handler_list, share and percent. onLoading sums the
 * progress of every handler, onSuccess loads downloaded Color, Pens, Scale and Sort data into the
 * database, and once every handler has ended the dialog is dismissed and interfaces is notified.
 */
package com.v11.opens.factory;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.v11.opens.MyLog;
import com.v11.opens.R;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.constants.Constants;
import com.v11.opens.http.HttpGetMy;
import com.v11.opens.interfaces.DownSuccessInterface;
import com.v11.opens.view.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import t.lib.Color;
import t.lib.DBLIB;
import t.lib.Pens;
import t.lib.Scale;
import t.lib.Sort;

/**
 * 下载URL工厂類
 */
public class VersionCheckFileDown {
    /**
     * Notified once every download has ended, and only if the dialog was shown; it stays null with
     * the two-argument constructor.
     */
    private DownSuccessInterface interfaces;
    /**
     * Folder for the files named by the marks in DownEnc; the translation and Open files use fixed
     * folders under the SD path instead.
     */
    private String targetDir;
    /**
     * Created lazily by the first onLoading callback; onSuccess uses its presence as the condition
     * for finishing and calling interfaces.
     */
    private TipsDialog DataUpdataDialog;//自定义的弹出框类
    private Context context;
    // 创建HttpGetMy对象
    private HttpGetMy get;
    // 创建一个数据库
    private DbUtils db;
    /**
     * Every handler started by setHttpDown, in start order; each callback scans the whole list to
     * decide whether all downloads have ended.
     */
    private List<HttpHandler> handler_list;
    /**
     * Highest progress shown so far, so the dialog's percentage never moves backwards between
     * callbacks.
     */
    private double percent = 0;
    /**
     * Percentage one download contributes to the total; computed at the end of DownEnc from the
     * number of handlers.
     */
    double share = 0;


    /**
     * Builds an instance without a completion callback; the database comes from DBLIB for this
     * context.
     */
    public VersionCheckFileDown(Context context, String targetDir) {
        this.context = context;
        this.targetDir = targetDir;
        db = DBLIB.DB(context);
    }

    /**
     * Same as the other constructor but also keeps the callback that onSuccess calls when all
     * downloads have ended.
     */
    public VersionCheckFileDown(Context context, String targetDir, DownSuccessInterface interfaces) {
        this.context = context;
        this.targetDir = targetDir;
        db = DBLIB.DB(context);
        this.interfaces = interfaces;
    }

    /**
     * 断开链接
     */
    public void Destroy() {
        // The list is null if DownEnc never ran, and then there is nothing to cancel.
        if (handler_list != null) {
            for (int i = 0; i < handler_list.size(); i++) {
                // Handlers not in the SUCCESS state are cancelled. The others are left alone.
                if (handler_list.get(i).getState().value() != HttpHandler.State.SUCCESS.value()) {
                    handler_list.get(i).cancel();
                }
            }
        }
        if (DataUpdataDialog != null) {
            DataUpdataDialog.dismiss();
        }
        DBLIB.Clear();
    }

    /**
     * Checks every known resource file and starts downloads for those that need them. Any
     * exception is caught at the end and stops the remaining steps, but downloads already started
     * keep running.
     */
    public void DownEnc() {
        // The list is kept across calls, so a second DownEnc appends to it and share is then
        // computed over all handlers.
        if (handler_list == null) {
            handler_list = new ArrayList<>();
        }
        List<UpdateInfo> list = new ArrayList<>();
        try {
            // The string stored under "SYLDVHC" is passed through getLangConKey, and the result is
            // split on "A%" into entries.
            String LangConKey = FileMassege.getLangConKey(SPfactory.getString("SYLDVHC", context), context);
            String marks[] = LangConKey.split("A%");
            MyLog.d("文件不存在？", "DownService :marks ," + marks);
            for (int i = 0; i < marks.length; i++) {
                String str[] = marks[i].split(",");
                // Only entries with exactly three comma fields are used, and the third field is
                // the mark; for example "a,b,c" gives mark "c", while other entries are only
                // logged.
                if (str.length == 3) {
                    // In xUtils, orderBy with true sorts descending, so this picks the newest
                    // record by createTime; findFirst gives null when no row matches, which is why
                    // nulls are skipped below.
                    list.add(db.findFirst(Selector.from(UpdateInfo.class).where("mark",
                            "=", str[2]).orderBy("createTime", true)));

                } else {
                    MyLog.d("文件不存在？", "DownService :marks[i] ," + marks[i]);
                }
            }
            //加载数据字典：
            MyLog.d("文件不存在？", "DownService :list.size = " + list.size());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    // The file name is the last path segment of the URL; for example a URL ending
                    // in "/files/a.dat" saves to targetDir/a.dat.
                    String str[] = list.get(i).getUrl().split("/");
                    String path = str[str.length - 1];//截取到文件名和后缀名
                    String file_url = (targetDir + "/" + path);//SD卡下的路径+文件名

                    // This is the same test isDown makes, done inline: a matching hash (ignoring
                    // case) skips the file, and a different one deletes it and downloads it again.
                    if (FileMassege.fileIsExists(file_url)) {
                        File file = new File(file_url);
                        String hash = MD5.getFileMD5(file);
                        MyLog.d("MD5对比1", "DownService :" + hash + "," + list.get(i).getHash());
                        if (!hash.equalsIgnoreCase(list.get(i).getHash())) {
                            MyLog.d("文件不存在？", "DownService 进行文件下载:" + list.get(i).getMark());
                            FileMassege.delete(file);
                            String targetPath = targetDir + "/" + path;
                            setHttpDown(targetPath, list.get(i).getUrl());
                        }
                    } else {
                        MyLog.d("文件不存在？", "DownService 进行文件下载:" + list.get(i).getMark());
                        String targetPath = targetDir + "/" + path;
                        setHttpDown(targetPath, list.get(i).getUrl());
                    }
                }
            }

            //词库加载
            UpdateInfo updateInfo = db.findFirst(Selector.from(UpdateInfo.class).where("mark",
                    "=", "android_translate").orderBy("updateTime", true));
            // The translation file is saved under the name held in the soid preference; onSuccess
            // rebuilds this same path to recognise it and clear the language caches.
            if (updateInfo != null) {
                String targetPath = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.TRANSLATE;
                String soid = SPfactory.getString(Constants.soid, context);
                FileDown(updateInfo, targetPath, soid);//下载词库
            }
            //下载Open调色笔数字比例文件
            String[] Open_Key = new String[]{"Color", "Pens", "Scale", "Sort", "OpenSeleH.html"};
            //根据目录和文件名判定文件是否存在或者存在MD5不同
            String Open_Path = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open;
            MyLog.d("file_url:", Open_Path);
            MyLog.d("file_url context:", context.getFilesDir().getPath());
            // The folder must exist before any download writes into it.
            FileMassege.makeRootDirectory(Open_Path, false);//判断文件夹是否存在不存在则新建
            for (int i = 0; i < Open_Key.length; i++) {
                String key = Open_Key[i];
                // The database mark for the HTML file has no ".html", but the file is still saved
                // under the full name because FileDown receives Open_Key[i], not key.
                if ("OpenSeleH.html".equals(key)) {
                    key = "OpenSeleH";
                }
                UpdateInfo openInfo = db.findFirst(Selector.from(UpdateInfo.class).where("mark", "=", key).orderBy("updateTime", true));
                if (openInfo != null) {//判断当前文件是否存在或者存在MD5不同
                    FileDown(openInfo, Open_Path, Open_Key[i]);
                } else {
                    MyLog.d("下载手指比例文件", "FingerDropProportion : Open_Finger_Drop_Proportion=null," + Open_Key[i]);
                }
            }
            // If nothing was queued, share and percent keep their earlier values and no dialog
            // appears, because no onLoading callback runs.
            if (handler_list.size() > 0) {
                percent = 0;
                // Each download's share is a fraction, so with 3 downloads the shares add up to
                // 100, not 99. It must be set after every setHttpDown call above, and the size
                // check keeps it from dividing by zero.
                share = 100.0 / handler_list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.d("文件不存在？", "DownService 异常了:");
        }
    }

    /**
     * Downloads only when isDown says so, using the same Path/Id file that isDown checked.
     */
    public void FileDown(UpdateInfo updateInfo, String Path, String Id) {
        boolean is_Down = isDown(updateInfo, Path, Id);
        if (is_Down) {
            MyLog.d("判断是否需要下载", "DownService true:" + Path + "," + Id);
            String targetPath = Path + "/" + Id;
            setHttpDown(targetPath, updateInfo.getUrl());
        }
    }

    /**
     * Returns true when the record exists and its file is missing, or when the file exists with a
     * different MD5, in which case the file is deleted first as a side effect. It returns false
     * for a null record or a matching hash.
     */
    public boolean isDown(UpdateInfo updateInfo, String Path, String Id) {
        if (updateInfo != null) {
            String file_url = Path + "/" + Id;
            if (!FileMassege.fileIsExists(file_url)) {//判断文件是否存在
                MyLog.d("文件不存在？", "DownService :" + updateInfo.getMark());
                return true;
            } else {
                File file = new File(file_url);
                String hash = MD5.getFileMD5(file);//根据原来的文件获取MD5
                MyLog.d("MD5对比", "DownService :" + hash + "," + updateInfo.getHash());
                if (!hash.equalsIgnoreCase(updateInfo.getHash())) {//对比MD不同进行文件下载
                    FileMassege.delete(file);//文件删除，并且重新下载
                    MyLog.d("MD5对比需要下载", "DownService :" + updateInfo.getMark());
                    MyLog.d("MD5对比需要下载", "DownService :" + Path + "," + Id);
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }


    /**
     * Creates HttpGetMy once and reuses it for later downloads. The handler is added to
     * handler_list only after httpDown returns, and the callbacks read that list to judge overall
     * progress.
     */
    public void setHttpDown(String targetPath, String url) {
        if (get == null) {
            get = new HttpGetMy(context);
        }
        MyLog.d("文件不存在？", "DownService 文件下载:" + url);
        HttpHandler httpHandler = get.httpDown(null, null, url, targetPath, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        MyLog.d("下载成功：", "DownService onFailure:" + responseInfo.toString());
                        // The translation path is rebuilt at callback time from the current soid
                        // preference.
                        String mPath = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.TRANSLATE + "/" + SPfactory.getString(Constants.soid, context);//词库文件保存位置
                        // When the translation file arrives, the FileAnalisis language caches are
                        // cleared.
                        if (responseInfo.result.getPath().equals(mPath)) {
                            FileAnalisis.clearLANGUAGE_type();
                            FileAnalisis.LANGUAGE.clear();
                            FileAnalisis.LANGUAGE_key_cn.clear();
                        }
                        try {
                            // Each of the four data files is parsed as a JSON array of its t.lib
                            // type and replaces the whole table; a null or empty parse leaves the
                            // table as it was. Other files, such as the HTML file, match none of
                            // these paths.
                            String Open_Path = FileMassege.getSDPath(context) + Constants.V11NAIL + Constants.Open;

                            if (responseInfo.result.getPath().equals(Open_Path + "/" + "Color")) {
                                List<Color> color = JSON.parseArray(WriteTxt.ReadTxtFile(Open_Path, "Color"), Color.class);
                                if (color != null && color.size() > 0) {
                                    db.deleteAll(Color.class);
                                    db.saveAll(color);
                                }
                            }
                            if (responseInfo.result.getPath().equals(Open_Path + "/" + "Pens")) {
                                List<Pens> pens = JSON.parseArray(WriteTxt.ReadTxtFile(Open_Path, "Pens"), Pens.class);
                                if (pens != null && pens.size() > 0) {
                                    db.deleteAll(Pens.class);
                                    db.saveAll(pens);
                                }
                            }
                            if (responseInfo.result.getPath().equals(Open_Path + "/" + "Scale")) {
                                List<Scale> scales = JSON.parseArray(WriteTxt.ReadTxtFile(Open_Path, "Scale"), Scale.class);
                                if (scales != null && scales.size() > 0) {
                                    db.deleteAll(Scale.class);
                                    db.saveAll(scales);
                                }
                            }
                            if (responseInfo.result.getPath().equals(Open_Path + "/" + "Sort")) {
                                List<Sort> sorts = JSON.parseArray(WriteTxt.ReadTxtFile(Open_Path, "Sort"), Sort.class);
                                if (sorts != null && sorts.size() > 0) {
                                    db.deleteAll(Sort.class);
                                    db.saveAll(sorts);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyLog.e("调色笔数据录入失败", "Exception！" + e.getMessage());
                        }
                        // The batch counts as over only when every handler is SUCCESS, CANCELLED
                        // or FAILURE; any other state keeps is_over false.
                        boolean is_over = true;
                        for (int i = 0; i < handler_list.size(); i++) {
                            HttpHandler handler = handler_list.get(i);
                            if (handler.getState().value() == HttpHandler.State.SUCCESS.value() ||
                                    handler.getState().value() == HttpHandler.State.CANCELLED.value() ||
                                    handler.getState().value() == HttpHandler.State.FAILURE.value()) {
                            } else {
                                is_over = false;
                            }
                        }
                        // Finishing needs the dialog, so a batch that never reported loading
                        // progress dismisses nothing and never calls interfaces.
                        if (is_over) {
                            if (DataUpdataDialog != null) {
                                DataUpdataDialog.dismiss();
                                DBLIB.Clear();
                                // After DBLIB.Clear the field is fetched again, so later imports
                                // use the instance DBLIB now provides.
                                db = DBLIB.DB(context);
                                if (interfaces != null) {
                                    interfaces.onSuccess();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failure leaves percent alone; when everything has ended, it only
                        // changes the dialog text, and the dialog stays open without interfaces
                        // being called.
                        MyLog.d("下载失败：", "DownService onFailure:" + e.getMessage());
                        boolean is_over = true;
                        for (int i = 0; i < handler_list.size(); i++) {
                            HttpHandler handler = handler_list.get(i);
                            if (handler.getState().value() == HttpHandler.State.SUCCESS.value() ||
                                    handler.getState().value() == HttpHandler.State.CANCELLED.value() ||
                                    handler.getState().value() == HttpHandler.State.FAILURE.value()) {
                            } else {
                                is_over = false;
                            }
                        }
                        if (is_over) {
                            if (DataUpdataDialog != null) {
                                TextView msg = DataUpdataDialog.findViewById(R.id.down_tips_tv);
                                msg.setText(FileMassege.getLangConKey("数据更新失败，请在有网的状态下进行数据更新", context) + "？");
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        MyLog.d("正在下载：", "DownService onLoading:" + current + "/" + total);
                        // The dialog is created again if it was closed, which the back key allows
                        // because the dialog is cancelable.
                        if (DataUpdataDialog == null || !DataUpdataDialog.isShowing()) {
                            DataUpdataDialog = DataUpdataHome(context);
                        }
                        // Progress is rebuilt from scratch on each call, and every handler that
                        // has ended adds its full share whether it succeeded or not.
                        double progress = 0;
                        for (int i = 0; i < handler_list.size(); i++) {
                            HttpHandler handler = handler_list.get(i);

                            if (handler.getState().value() == HttpHandler.State.SUCCESS.value() ||
                                    handler.getState().value() == HttpHandler.State.CANCELLED.value() ||
                                    handler.getState().value() == HttpHandler.State.FAILURE.value()) {
                                progress = progress + share;
                            } else if (handler.getState().value() == HttpHandler.State.LOADING.value()) {
                                // This is whole-percent long division, and the callback's
                                // current/total is applied to every handler still LOADING. For
                                // example, with share 50, current 512 and total 1024,
                                // 100*512/1024 = 50, y = 2500, and 25 is added. A total of 0
                                // throws ArithmeticException.
                                double y = share * ((100 * current) / total);
                                MyLog.d("正在下载：", "DownThumInterface: zds" + y / 100);
                                progress = progress + y / 100;
                            }
                        }
                        // For example, with two shares of 50, one finished download and another at
                        // 30% gives 50 + 15 = 65; a lower value from a later callback is ignored.
                        if (percent < progress) {
                            percent = progress;
                        }


                        TextView title = DataUpdataDialog.findViewById(R.id.down_tips_tv);
                        // The cast truncates, so 66.7 is shown as 66%.
                        title.setText(FileMassege.getLangConKey("数据正在更新请稍等", context) + " " + (int) (percent) + "%");

                        ProgressBar progressBar = DataUpdataDialog.findViewById(R.id.progressBar1);
                        progressBar.setProgress((int) (percent));//设置进度

                    }
                }
        );
        handler_list.add(httpHandler);
    }

    /**
     * 數據更新
     */
    public static TipsDialog DataUpdataHome(final Context context) {
        TipsDialog Dialog;
        Dialog = TipsDialog.creatTipsDialog(context,
                R.layout.dialog_data_updata_home,
                Gravity.CENTER, 0);

        FileMassege.getLangConKey(false, Dialog, context, R.id.down_tips_tv);
        Dialog.setCancelable(true);//允许返回键取消
        Dialog.setCanceledOnTouchOutside(false);// 点击外部不可cancel
        Dialog.show();//显示
        return Dialog;
    }

}
