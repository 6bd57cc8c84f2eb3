/*
 * Defines a database-mapped record holding an id, a name and ten finger string values, plus static
 * lookups over the table that stores it. Both lookups get their handle from DBLIB.DB(context) and
 * build queries with the xUtils Selector. On any exception they print the stack trace and return
 * null, so callers must check for null before using the result.
 */
package t.lib;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

/**
 * Each instance maps to one row, with fields read and written only through the getters and setters
 * below.
 */
public class Scale {
    /**
     * Row key; it stays 0 until set explicitly or filled in from a loaded row.
     */
    private int id;
    private String name ;
    /**
     * The ten finger fields are independent nullable strings that the class neither validates nor
     * relates to one another.
     */
    private String finger_1 ;
    private String finger_2 ;
    private String finger_3 ;
    private String finger_4 ;
    private String finger_5 ;
    private String finger_6 ;
    private String finger_7 ;
    private String finger_8 ;
    private String finger_9 ;
    private String finger_10 ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFinger_1() {
        return finger_1;
    }

    public void setFinger_1(String finger_1) {
        this.finger_1 = finger_1;
    }

    public String getFinger_2() {
        return finger_2;
    }

    public void setFinger_2(String finger_2) {
        this.finger_2 = finger_2;
    }

    public String getFinger_3() {
        return finger_3;
    }

    public void setFinger_3(String finger_3) {
        this.finger_3 = finger_3;
    }

    public String getFinger_4() {
        return finger_4;
    }

    public void setFinger_4(String finger_4) {
        this.finger_4 = finger_4;
    }

    public String getFinger_5() {
        return finger_5;
    }

    public void setFinger_5(String finger_5) {
        this.finger_5 = finger_5;
    }

    public String getFinger_6() {
        return finger_6;
    }

    public void setFinger_6(String finger_6) {
        this.finger_6 = finger_6;
    }

    public String getFinger_7() {
        return finger_7;
    }

    public void setFinger_7(String finger_7) {
        this.finger_7 = finger_7;
    }

    public String getFinger_8() {
        return finger_8;
    }

    public void setFinger_8(String finger_8) {
        this.finger_8 = finger_8;
    }

    public String getFinger_9() {
        return finger_9;
    }

    public void setFinger_9(String finger_9) {
        this.finger_9 = finger_9;
    }

    public String getFinger_10() {
        return finger_10;
    }

    public void setFinger_10(String finger_10) {
        this.finger_10 = finger_10;
    }
    
    /**
     * Puts every field on one line for logging, showing unset strings as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "Scale{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", finger_1='" + finger_1 + '\'' +
                ", finger_2='" + finger_2 + '\'' +
                ", finger_3='" + finger_3 + '\'' +
                ", finger_4='" + finger_4 + '\'' +
                ", finger_5='" + finger_5 + '\'' +
                ", finger_6='" + finger_6 + '\'' +
                ", finger_7='" + finger_7 + '\'' +
                ", finger_8='" + finger_8 + '\'' +
                ", finger_9='" + finger_9 + '\'' +
                ", finger_10='" + finger_10 + '\'' +
                '}';
    }
    
    //返回所有
    public static List<Scale> getAll(Context context)
    {
        try
        {
            // Loads every row sorted ascending by the sort column, so rows come back in stored
            // sort order rather than by id.
            return DBLIB.DB(context).findAll(Selector.from(Scale.class).orderBy("sort"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Null here means the query failed, which callers cannot tell apart from a missing
            // table without reading the log.
            return null;            
        }
    }
    
    //按名字查找第一条记录
    public static Scale search(Context context,String name)
    {
        try
        {
            // Exact, case-sensitive match on name; if several rows share a name, findFirst returns
            // just one of them.
            return DBLIB.DB(context).findFirst(Selector.from(Scale.class).where("name","=",name));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // Returns null both when no row matches and when the query throws.
            return null;            
        }
    }
    
}
