/*
 * Stores codes marked as collected, one row per save, and offers static add, delete and membership
 * checks keyed by the code string. Every operation opens the database through DBLIB.DB(context)
 * and discards any exception.
 */
package t.lib;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.List;

public class collection
{
    private int id;
    private String code;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "collection{" + "id=" + id + ", code='" + code + '\'' + '}';
    }

    // 添加到收藏
    public static void add(Context context, String code)
    {
        try
        {
            collection item = new collection();
            item.setCode(code);
            // Saves without checking for an existing row, so adding the same code twice stores two
            // rows.
            DBLIB.DB(context).save(item);
        }
        catch (Exception ex)
        {

        }
    }

    // 删除掉收藏
    public static void del(Context context, String code)
    {
        try
        {
            DbUtils db = DBLIB.DB(context);
            // Fetches every row for the code, so duplicate rows created by add are all removed
            // together.
            List<collection> list = db.findAll(Selector.from(collection.class)
                    .where("code", "=", code));
            // Skips the delete call when nothing matches, making repeated deletes harmless.
            if (list != null && list.size() > 0)
                db.deleteAll(list);
        }
        catch (Exception ex)
        {

        }
    }

    // 查询是否收藏了
    public static boolean IsCollection(Context context, String code)
    {
        try
        {
            collection item = DBLIB.DB(context).findFirst(Selector.from(collection.class)
                    .where("code", "=", code));
            // Any single matching row counts as collected.
            if (item != null)
                return true;
        }
        catch (Exception ex)
        {

        }
        // Reached when no row matches or when the query throws, so a database failure reads as not
        // collected.
        return false;
    }
}
