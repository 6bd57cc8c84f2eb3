// Stand-in for xUtils 2, written from the app's callers: entity tables over android.database.sqlite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private boolean allowTransaction = true;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens or creates dbDir/dbName. A new file just takes dbVersion; a file at another version runs the listener first. */
    public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) throws DbException {
        try {
            new File(dbDir).mkdirs();
            // Each call opens a new handle on the file, unlike xUtils, which keeps one DbUtils per
            // database name and returns that one again.
            DbUtils db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null));
            int old = db.database.getVersion();
            if (old != dbVersion) {
                // With no listener the tables are kept as they are, whereas xUtils drops every
                // table when the version changes and no listener is given.
                if (old > 0 && listener != null) listener.onUpgrade(db, old, dbVersion);
                db.database.setVersion(dbVersion);
            }
            return db;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    /**
     * Ignored, unlike xUtils, where debug mode logs each SQL statement it runs.
     */
    public DbUtils configDebug(boolean debug) {
        return this;
    }

    public void close() {
        database.close();
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** Stored fields: not static, not transient, of a type with a column type. */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                        || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        Field byName = null;
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            if (f.getName().equals("id") && byName == null) byName = f;
        }
        return byName;
    }

    /**
     * Fields of other types, such as java.util.Date, byte[] or char, are left out of the table
     * here, unlike xUtils, which stores them through its column converters.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class || t == byte.class || t == Byte.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    public boolean tableIsExist(Class<?> type) throws DbException {
        try (Cursor c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table(type)})) {
            return c.moveToFirst() && c.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        Field id = idField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        String sep = "";
        for (Field f : columns(type)) {
            sql.append(sep).append(f.getName()).append(' ').append(f.equals(id) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
            sep = ", ";
        }
        execNonQuery(sql.append(')').toString());
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(new SqlInfo(sql));
    }

    public Cursor execQuery(SqlInfo info) throws DbException {
        try {
            return database.rawQuery(info.sql, info.getBindArgsAsStrings());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private ContentValues values(Object entity, Field id, String... names) throws DbException {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                if (f.equals(id) || (names.length > 0 && !contains(names, f.getName()))) continue;
                Object v = f.get(entity);
                if (v == null) cv.putNull(f.getName());
                else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number) {
                    if (v instanceof Float || v instanceof Double) cv.put(f.getName(), ((Number) v).doubleValue());
                    else cv.put(f.getName(), ((Number) v).longValue());
                } else cv.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return cv;
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) if (n.equals(name)) return true;
        return false;
    }

    /** Inserts the entity (its id is left to the table) and writes the new row id back into it. */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Field id = idField(entity.getClass());
        try {
            long rowId = database.insertOrThrow(table(entity.getClass()), null, values(entity, id));
            // Unlike xUtils, where save leaves the entity's id as it was and only saveBindingId
            // writes the new id back, this save sets it whenever the entity has an id field.
            if (id != null) {
                if (id.getType() == long.class || id.getType() == Long.class) id.set(entity, rowId);
                else id.set(entity, (int) rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        createTableIfNotExist(entities.get(0).getClass());
        if (allowTransaction) database.beginTransaction();
        try {
            for (Object e : entities) save(e);
            if (allowTransaction) database.setTransactionSuccessful();
        } finally {
            if (allowTransaction) database.endTransaction();
        }
    }

    private String[] idArg(Object entity, Field id) throws DbException {
        if (id == null) throw new DbException("no id field in " + entity.getClass().getName());
        try {
            return new String[]{String.valueOf(id.get(entity))};
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all but the id when none are named) of the row with the entity's id. */
    public void update(Object entity, String... columns) throws DbException {
        createTableIfNotExist(entity.getClass());
        Field id = idField(entity.getClass());
        String[] arg = idArg(entity, id);
        try {
            database.update(table(entity.getClass()), values(entity, id, columns), id.getName() + "=?", arg);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        Field id = idField(entity.getClass());
        String[] arg = idArg(entity, id);
        try {
            database.delete(table(entity.getClass()), id.getName() + "=?", arg);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null) return;
        if (allowTransaction) database.beginTransaction();
        try {
            for (Object e : entities) delete(e);
            if (allowTransaction) database.setTransactionSuccessful();
        } finally {
            if (allowTransaction) database.endTransaction();
        }
    }

    public void deleteAll(Class<?> type) throws DbException {
        createTableIfNotExist(type);
        execNonQuery("DELETE FROM " + table(type));
    }

    public <T> T findFirst(Class<T> type) throws DbException {
        return findFirst(Selector.from(type));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        SqlInfo info = selector.toSqlInfo();
        List<T> list = find(selector.getEntityType(), new SqlInfo(info.sql + " LIMIT 1", info.bindArgs));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return find(selector.getEntityType(), selector.toSqlInfo());
    }

    /** Rows mapped back onto new entities; null when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    private <T> List<T> find(Class<?> type, SqlInfo info) throws DbException {
        if (!tableIsExist(type)) return null;
        List<Field> fields = columns(type);
        List<T> list = new ArrayList<>();
        try (Cursor c = execQuery(info)) {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                Object entity = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        if (i >= 0 && !f.getType().isPrimitive()) f.set(entity, null);
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(entity, c.getString(i));
                    else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
                    else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
                    else if (t == byte.class || t == Byte.class) f.set(entity, (byte) c.getInt(i));
                    else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
                    else f.set(entity, c.getDouble(i));
                }
                list.add((T) entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return list;
    }
}
