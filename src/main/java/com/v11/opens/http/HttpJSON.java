/*
 * Parses the data part of server replies and applies the version-check results to the local
 * UpdateInfo table. The list parsers read a "resultList" array into UpdateInfo or AdVO beans; the
 * context-taking version_check and version_checkData feed those lists into the database, and
 * version_checkData also downloads the translation file when the local copy is missing or has a
 * different MD5. base unwraps the outer reply envelope used by HttpGetMy before any of these run
 * on its data field.
 */
package com.v11.opens.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.v11.opens.MyLog;
import com.v11.opens.bean.AdVO;
import com.v11.opens.bean.BaseJSON;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.bean.VersionCheckAndroidBean;
import com.v11.opens.constants.Constants;
import com.v11.opens.factory.FileAnalisis;
import com.v11.opens.factory.FileMassege;
import com.v11.opens.factory.MD5;
import com.v11.opens.factory.SPfactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import t.lib.DBLIB;

public class HttpJSON {



  /**
   * Returns an empty list, never null, when the text is not JSON or has no "resultList".
   */
  public static List<UpdateInfo> user_findPolicy(String data) {
      try {
          JSONObject jsonObject = new JSONObject(data);
          String resultList = jsonObject.getString("resultList");
          return JSON.parseArray(resultList, UpdateInfo.class);
      } catch (JSONException e) {
          e.printStackTrace();
          return new ArrayList<UpdateInfo>();
      }
  }




    public static List<UpdateInfo> version_checkData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String resultList = jsonObject.getString("resultList");
            return JSON.parseArray(resultList, UpdateInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<UpdateInfo>();
        }
    }



    /**
     * Keeps the newest "trans" entry in the database and makes sure the translation file on
     * storage matches that entry's hash; any exception ends the whole step silently.
     */
    public static void version_checkData(final Context context,String data) {
        try {
            List<UpdateInfo> beans = version_checkData(data);
            MyLog.d("数据库翻译文件", "version_checkData  list:" + data);
            DbUtils db = DBLIB.DB(context);
            // The descending sort on createTime makes this the newest stored translation entry, or
            // null when none is stored.
            UpdateInfo bean = db.findFirst(Selector.from(UpdateInfo.class).where("mark", "=", "trans").orderBy("createTime", true));
            if (beans != null) {
                for (int i = 0; i < beans.size(); i++) {
                    if(beans.get(i)!=null){
                        if (beans.get(i).getMark() != null) {
                            if (beans.get(i).getMark().equals("trans")) {
                                if (bean != null) {

                                    // An incoming entry is saved only if it is newer than the
                                    // newest seen so far, e.g. stored 100 with incoming 90, 120,
                                    // 110 saves only 120.
                                    if (bean.getCreateTime() >= beans.get(i).getCreateTime()) {
                                        MyLog.d("数据库翻译文件", "version_checkData  bean:" + bean.getCreateTime());
                                        continue;
                                    }
                                }
                                db.save(beans.get(i));
                                bean = beans.get(i);
                                MyLog.d("数据库翻译文件", "version_checkData  i=" + i + " , " + bean.toString());

                            }
                        }
                    }
                }

                // The file name is the raw soid preference; if neither the database nor the reply
                // has a "trans" entry, bean is still null, the hash read below throws and the
                // outer catch stops here.
                String soid = SPfactory.getString(Constants.soid, context);
                String path = FileMassege.getSDPath(context)
                        + Constants.V11NAIL
                        + Constants.TRANSLATE + "/"
                        + soid;

                MyLog.d("数据库翻译文件", "version_checkData  MD5:" + bean.getHash()+","+MD5.getFileMD5(new File(path)));

                // Downloads when the file is missing or its MD5 differs from the entry's hash in
                // any letter case; a failed download leaves the mismatch, so the next call tries
                // again.
                if (FileMassege.fileIsExists(path) == false || !(bean.getHash().equalsIgnoreCase(MD5.getFileMD5(new File(path))))) { // 如果文件不存在或者md5不相同
                    //开始下载
                    HttpUtils h = new HttpUtils();
                    h.download(
                            bean.getUrl(),
                            path,
                            null,
                            false,
                            true,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    // Clears FileAnalisis's cached language tables after the new
                                    // file is written.
                                    FileAnalisis.clearLANGUAGE_type();
                                    FileAnalisis.LANGUAGE.clear();
                                    FileAnalisis.LANGUAGE_key_cn.clear();
                                    MyLog.d("数据库翻译文件", "version_checkData  下载完成");

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {

                                }
                            });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    /**
     * Merges each returned entry into UpdateInfo by mark and createTime, then deletes stored
     * entries named in its error list; an exception stops the remaining entries.
     */
    public static void version_check(Context context,String data) {
        try {
            DbUtils db = DBLIB.DB(context);
            // The "updateprint" preference is reset to empty on every call, before the reply is
            // parsed.
            SPfactory.set("updateprint", "", context);
            List<UpdateInfo> beans = version_check(data);
            MyLog.d("保存文件数据", "version_check list:" + data);
            if (beans != null) {
                MyLog.d("保存文件数据", "version_check size:" + beans.size());
                for (int i = 0; i < beans.size(); i++) {
                    MyLog.d("保存文件数据", "version_check hash:" + i + "," + beans.get(i).getHash());

                    // Mark plus createTime identifies a stored row: a new pair is inserted, a
                    // known pair may be updated.
                    UpdateInfo update = db.findFirst(
                            Selector.from(UpdateInfo.class).
                                    where("mark", "=", beans.get(i).getMark()).
                                    and("createTime", "=", beans.get(i).getCreateTime()));


                    if (update == null) {

                        MyLog.d("保存文件数据", "version_check 保存");
                        db.save(beans.get(i));

                    } else {
                        // Only a changed updateTime triggers an update; the stored id is copied so
                        // the listed columns overwrite that same row.
                        if (update.getUpdateTime() != beans.get(i).getUpdateTime()) { //更新时间不相等

                            MyLog.d("保存文件数据", "version_check 更新");
                            beans.get(i).setId(update.getId());
                            db.update(
                                    beans.get(i),
                                    "code",
                                    "name",
                                    "intro",
                                    "url",
                                    "createTime",
                                    "updateTime",
                                    "force",
                                    "size",
                                    "hash",
                                    "mark",
                                    "errorList");
                        }
                    }

                    //删除错误固件记录
                    if (beans.get(i).getErrorList() != null) {
                        MyLog.d("错误固件", "version_check " + beans.get(i).getMark());
                        // Each name in the error list removes the stored row with the same mark
                        // and that name, e.g. a "Pens" entry listing "v1" deletes the stored
                        // "Pens"/"v1" row.
                        for (int h = 0; h < beans.get(i).getError().size(); h++) {
                            MyLog.d("错误固件", "version_check " + beans.get(i).getError().get(h));
                            update = db.findFirst(
                                    Selector.from(UpdateInfo.class).
                                            where("mark", "=", beans.get(i).getMark()).
                                            and("name", "=", beans.get(i).getError().get(h)));
                            if (update != null) {
                                db.delete(update);
                            }

                        }

                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<UpdateInfo> version_check(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String resultList = jsonObject.getString("resultList");
            return JSON.parseArray(resultList, UpdateInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<UpdateInfo>();
        }
    }



    /**
     * Unlike the other list parsers, a missing "resultList" throws JSONException to the caller
     * instead of returning an empty list.
     */
    public static List<AdVO> ad_find(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        String resultList = jsonObject.getString("resultList");
        return JSON.parseArray(resultList, AdVO.class);
    }



    /**
     * Reads the nested "result" object field by field; if any of the seven fields is missing, an
     * empty bean is returned instead of null.
     */
    public static VersionCheckAndroidBean version_checkAndroid(String data) {
        String result;
        try {
            VersionCheckAndroidBean bean = new VersionCheckAndroidBean();

            JSONObject jsonObject = new JSONObject(data);
            result = jsonObject.getString("result");

            JSONObject jsonObject_data = new JSONObject(result);
            bean.setId(jsonObject_data.getString("id"));
            bean.setCreateTime(jsonObject_data.getString("createTime"));
            bean.setForce(jsonObject_data.getString("force"));
            bean.setCode(jsonObject_data.getString("code"));
            bean.setUrl(jsonObject_data.getString("url"));
            bean.setIntro(jsonObject_data.getString("intro"));
            bean.setName(jsonObject_data.getString("name"));

            return bean;
        } catch (Exception e) {
            return new VersionCheckAndroidBean();
        }


    }



    /**
     * Any of the four keys missing throws JSONException, which HttpGetMy catches and reports with
     * a toast instead of a callback.
     */
    public static BaseJSON base(String data) throws JSONException {
        BaseJSON bean = new BaseJSON();
        JSONObject jsonObject = new JSONObject(data);

        // org.json's getString turns non-string values into text, so a numeric errCode 0 becomes
        // "0" and an object under "data" becomes its JSON text for the parsers above.
        bean.setData(jsonObject.getString("data"));
        bean.setDeprecated(jsonObject.getString("deprecated"));
        bean.setErrCode(jsonObject.getString("errCode"));
        bean.setErrMsg(jsonObject.getString("errMsg"));


        return bean;
    }


}
