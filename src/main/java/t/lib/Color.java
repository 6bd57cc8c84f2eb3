/*
 * Holds one row of the t_lib_Color table. Its static queries read rows through the shared DBLIB
 * handle, build one Color per row and keep only those whose toner pens all appear in the pen
 * selection; when no selection is passed, it is read from the OpenSeleH preference. getAll and
 * search order rows by t_lib_Sort.sort, and collection by t_lib_collection.id descending. Their
 * inner joins drop colors with no matching row in the joined table.
 */
package t.lib;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.v11.opens.MyLog;
import com.v11.opens.factory.SPfactory;

import java.util.ArrayList;
import java.util.List;

public class Color {
    private int id;
    private String code;//编号
    private String file_name;//色文件名
    private String toner;//色代码
    private String scale;//深浅

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getToner() {
        return toner;
    }

    public String getScale() {
        return scale;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setToner(String toner) {
        this.toner = toner;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    @Override
    public String toString() {
        return "Color{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", file_name='" + file_name + '\'' +
                ", toner='" + toner + '\'' +
                ", scale='" + scale + '\'' +
                '}';
    }

    public static List<Color> getAll(Context c) {
        return getAll(c,SPfactory.getString("OpenSeleH", c));
    }
    /**
     * Lets a caller filter by a pen selection other than the stored one.
     */
    public static List<Color> getAll(Context c,String selePens) {
        List<Color> list = null;
        Cursor cursor = null;
        try {
            DbUtils db = DBLIB.DB(c);
            // The list is created before the query, so no rows gives an empty list here, while
            // search and collection return null in that case.
            list = new ArrayList<>();
            cursor = db.execQuery("SELECT t_lib_Color.* FROM t_lib_Color JOIN t_lib_Sort ON t_lib_Color.code=t_lib_Sort.code ORDER BY t_lib_Sort.sort");
            Color color;
            if(cursor.getCount()>0){
                while (cursor.moveToNext()){
                    color=new Color();
                    // Columns are looked up by name, so the mapping does not depend on column
                    // order in t_lib_Color.
                    color.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    color.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    color.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    color.setScale(cursor.getString(cursor.getColumnIndex("scale")));
                    color.setToner(cursor.getString(cursor.getColumnIndex("toner")));
                    if(color.IsSelePens(c,selePens))
                        list.add(color);
                }
            }

        } catch (Exception e) {
            // Errors are only printed; rows added before the failure are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        MyLog.d("测试判断颜色是否合法","getAll end " + list.size());
        return list;
    }
    public static List<Color> search(Context c, String code) {
        List<Color> list = null;
        Cursor cursor = null;
        try {
            DbUtils db = DBLIB.DB(c);
            // code is bound as the LIKE parameter wrapped in %, so "12" matches any code
            // containing 12, such as "A123"; a % or _ inside code also acts as a wildcard.
            cursor = db.execQuery(new SqlInfo("SELECT t_lib_Color.* FROM t_lib_Color JOIN t_lib_Sort ON t_lib_Color.code=t_lib_Sort.code AND t_lib_Color.code like ? ORDER BY t_lib_Sort.sort", "%"+code+"%"));
            Color color;
            if(cursor.getCount()>0){
                // Sized to the row count, which is an upper bound since rows failing the pen check
                // are not added.
                list = new ArrayList<>(cursor.getCount());
                // The pen selection is read once per call, not once per row.
                String selePens = SPfactory.getString("OpenSeleH", c);
                while (cursor.moveToNext()){
                    color=new Color();
                    color.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    color.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    color.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    color.setScale(cursor.getString(cursor.getColumnIndex("scale")));
                    color.setToner(cursor.getString(cursor.getColumnIndex("toner")));
                    if(color.IsSelePens(c,selePens))
                        list.add(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }
    public static List<Color> collection(Context c) {
        List<Color> list = null;
        Cursor cursor = null;
        try {
            DbUtils db = DBLIB.DB(c);
            // Only colors whose code appears in t_lib_collection are returned, highest collection
            // id first.
            cursor = db.execQuery("SELECT t_lib_Color.* FROM t_lib_Color JOIN t_lib_collection ON t_lib_Color.code=t_lib_collection.code ORDER BY t_lib_collection.id DESC");
            Color color;
            if(cursor.getCount()>0){
                list = new ArrayList<>(cursor.getCount());
                String selePens = SPfactory.getString("OpenSeleH", c);
                while (cursor.moveToNext()){
                    color=new Color();
                    color.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    color.setCode(cursor.getString(cursor.getColumnIndex("code")));
                    color.setFile_name(cursor.getString(cursor.getColumnIndex("file_name")));
                    color.setScale(cursor.getString(cursor.getColumnIndex("scale")));
                    color.setToner(cursor.getString(cursor.getColumnIndex("toner")));
                    if(color.IsSelePens(c,selePens))
                        list.add(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }
    /**
     * toner is a comma list, and every part must occur in selePens as a whole entry: after a comma, or
     * after the quote that opens the pen string when selePens is the stored OpenSeleH JSON, and followed
     * by a comma. selePens is wrapped in commas so its first and last entries have them too. Toner "A,B"
     * with selePens "A,B,C" checks against ",A,B,C," and passes; with selePens "A" it fails on ",B,", and
     * with selePens "AB" it fails on ",B," too.
     */
    public boolean IsSelePens(Context c,String selePens) {
        // String.split drops trailing empty parts, so toner "A,B," checks only A and B.
        String[] spli = toner.split(",");
        selePens=","+selePens+",";
        if(spli==null||spli.length<=0)
            return false;
        for(int i=0;i<spli.length;i++){
            if(selePens.indexOf(","+spli[i]+",")==-1&&selePens.indexOf("\""+spli[i]+",")==-1)
                return false;

        }
        return true;
    }
}
