/*
 * Holds one row of the t_lib_Pens table, read through DBLIB's shared DbUtils handle. Both queries
 * print any error and return null, including when DBLIB.DB returns null.
 */
package t.lib;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

public class Pens {
    /**
     * DBLIB.updateTable adds a column for any of these fields that an older t_lib_Pens table
     * lacks, strings as TEXT default '0' and id as INTEGER default 0.
     */
    private int id;
    private String code;
    private String file_name;
    private String times;
    private String times_file;
    private String drop_c;
    private String file_sign;//配件文件夹名

    public String getFile_sign() {
        return file_sign;
    }

    public void setFile_sign(String file_sign) {
        this.file_sign = file_sign;
    }

    public String getDrop_c() {
        return drop_c;
    }

    public void setDrop_c(String drop_c) {
        this.drop_c = drop_c;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes_file() {
        return times_file;
    }

    public void setTimes_file(String times_file) {
        this.times_file = times_file;
    }

    @Override
    public String toString() {
        return "Pens{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", file_name='" + file_name + '\'' +
                ", times='" + times + '\'' +
                ", times_file='" + times_file + '\'' +
                ", drop='" + drop_c + '\'' +
                '}';
    }

    public static List<Pens> getAll(Context c){
        List<Pens> pens=null;
        try {
            DbUtils db = DBLIB.DB(c);
            // Returns all rows, with no filter or ordering applied.
            pens=db.findAll(Selector.from(Pens.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pens;
    }
    public static Pens search(Context c,String code){
        Pens pen=null;
        try {
            DbUtils db = DBLIB.DB(c);
            // Exact match on code; null when no row matches or the query fails.
            pen=db.findFirst(Selector.from(Pens.class).where("code","=",code));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pen;
    }
}
