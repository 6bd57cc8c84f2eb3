/*
 * Keeps one static DbUtils handle for the openv11db.db database and hands it out through DB. On
 * first use DB opens the database, runs the version upgrade and creates any missing table from cs.
 * updateTable brings an older table up to date by adding a column for each class field it lacks.
 * Clear closes and drops the handle, so the next DB call opens it again.
 */
package t.lib;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.v11.opens.MyLog;
import com.v11.opens.bean.UpdateInfo;
import com.v11.opens.constants.Constants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DBLIB {
    private static DbUtils db;
    static String DbName;
    /**
     * Close errors, including those from a null handle, are ignored, so the handle ends up null
     * either way.
     */
    public static void Clear(){
        try{
            db.close();
        }catch (Exception ex){

        }
        db=null;
    }

    /**
     * Finalizing any DBLIB instance clears the static handle that all callers share.
     */
    @Override
    protected void finalize() {
        Clear();

    }
    /**
     * Bean classes whose tables DB creates and probes; table names elsewhere follow the class name
     * with dots replaced by underscores, as updateTable derives them, e.g. t.lib.Color as
     * t_lib_Color.
     */
    public static Class cs[] = {
            UpdateInfo.class,
            Color.class,
            Pens.class,
            Scale.class,
            Sort.class,
    };

        public static DbUtils DB(final Context context) {
        if (db != null) {
            try {
                // With a handle already open, each table is created if missing and read once with
                // findFirst as a probe; a DbException there ends the process with System.exit(0).
                for (int i = 0; i < cs.length; i++) {
                    if (!db.tableIsExist(cs[i]))
                        db.createTableIfNotExist(cs[i]);
                    db.findFirst(cs[i]);
                }
            } catch (DbException e) {
                e.printStackTrace();
                MyLog.d("数据库已关闭","DbUtils DB DbException");
                System.exit(0);
            }

            return db;
        }
        try {
            DbName = "open";
            // The file is "open" + "v11db.db" under the files directory plus Constants.V11NAIL, at
            // schema version 4.
            db = DbUtils.create(context, context.getFilesDir() + Constants.V11NAIL, DbName + "v11db.db",4, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                    // oldVersion is the stored version. Pens is checked twice from versions below 2; the
                    // second pass finds every column present and adds nothing.
                    if (oldVersion < 3) {
                        updateTable(context, dbUtils, UpdateInfo.class);
                    }
                    if(oldVersion<2){
                        updateTable(context, dbUtils, Pens.class);
                    }
                    if(oldVersion<4){
                        updateTable(context, dbUtils, Pens.class);
                    }
                }
            });
            db.configAllowTransaction(true);
            db.configDebug(false);
            for (int i = 0; i < cs.length; i++) {
                if (!db.tableIsExist(cs[i]))
                    db.createTableIfNotExist(cs[i]);

            }

        } catch (DbException e) {
            // On a DbException the handle is dropped and null returned; other errors also return
            // null but keep any handle already created, which the next call then probes.
            e.printStackTrace();
            MyLog.d("数据库已关闭","DbUtils DB DbException");
            db=null;
            return null;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return db;
    }


    /**
     * 按类的字段给已有的表补充缺少的列
     *
     * @param context
     * @param db
     * @param oldclass
     */
    public static void updateTable(Context context, DbUtils db, Class<?> oldclass) {
        try {

            MyLog.e("updateTable", "数据库更新");

            // 获取表的字段名
            if (db.tableIsExist(oldclass)==false) {
                // 表不存在时不做处理
                return;
            }
            MyLog.e("updateTable", "数据库表存在");
            String tableName = oldclass.getName().replace(".", "_");
            String sql = "select * from " + tableName;
            Map<String, String> oldFieldMap = new HashMap<String, String>();

            // The query is used only for its column names, so an empty table works too.
            Cursor cursor = db.execQuery(sql);

            int nameLength = cursor.getColumnCount();
            String[] columnNamess = new String[nameLength];
            for (int i = 0; i < nameLength; i++) {
                columnNamess[i] = cursor.getColumnName(i); // 取得字段名
                oldFieldMap.put(columnNamess[i], columnNamess[i]);
            }

            cursor.close();


            // 表增加字段
            Field fields[] = oldclass.getDeclaredFields();
            // 类的字段迭代处理
            MyLog.e("updateTable", "准备插入字段");
            for (int i = 0; i < fields.length; i++) {
                if (oldFieldMap.containsKey(fields[i].getName())) {
                    MyLog.e("updateTable", "字段名已存在：" + fields[i].getName());
                    continue;
                }
                oldFieldMap.put(fields[i].getName(), fields[i].getName());
                String type = fields[i].getType().toString();
                MyLog.e("updateTable", "根据属性的类型给表增加字段:" + fields[i].getName() + ":" + type);
                // Strings become TEXT default '0', and int, long and boolean become INTEGER
                // default 0; other types are only logged. A missing Pens.file_sign runs "alter
                // table t_lib_Pens add file_sign TEXT default '0'".
                if (type.equals("class java.lang.String")) {
                    db.execNonQuery("alter table " + tableName + " add " + fields[i].getName()
                            + " TEXT default '0'");
                    MyLog.e("updateTable", "增加字段:" + "alter table " + tableName + " add " + fields[i].getName()
                            + " TEXT default '0'");
                } else if (type.equals("int") || type.equals("long") || type.equals("boolean")) {
                    db.execNonQuery("alter table " + tableName + " add " + fields[i].getName()
                            + " INTEGER default 0");
                    MyLog.e("updateTable", "增加字段:" + "alter table " + tableName + " add " + fields[i].getName()
                            + " INTEGER default 0");
                } else {
                    MyLog.e("updateTable", "增加字段:无法判断类型");
                }
            }


        } catch (DbException e) {
            // Only DbException is handled here, and a failed ALTER leaves the later fields
            // unadded; other exceptions go to the caller.
            e.printStackTrace();

        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Sends message 1002 to the handler from a new thread and does no database work itself; the
     * handler processes it on its own thread.
     */
    public static void UpDataDB(final Context c, final Handler myHandler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessage(1002);
            }
        }).start();
    }
}
