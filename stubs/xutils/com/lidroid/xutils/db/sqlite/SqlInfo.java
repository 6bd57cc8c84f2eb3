// Stand-in for xUtils 2, written from the app's callers: SQL text with its bound values.
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {
    public final String sql;
    public final Object[] bindArgs;

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /** The bound values as strings, as SQLiteDatabase.rawQuery takes them. */
    public String[] getBindArgsAsStrings() {
        String[] args = new String[bindArgs == null ? 0 : bindArgs.length];
        for (int i = 0; i < args.length; i++) args[i] = String.valueOf(bindArgs[i]);
        return args;
    }
}
