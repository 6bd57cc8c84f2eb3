// Stand-in for xUtils 2, written from the app's callers: builds a SELECT over one entity's table.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();
    private String expr = "";
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(String column, String op, Object value) {
        return and(column, op, value);
    }

    public Selector and(String column, String op, Object value) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column).append(' ');
        if (value == null) {
            where.append("=".equals(op) ? "IS NULL" : op + " NULL");
        } else {
            where.append(op).append(" ?");
            args.add(value);
        }
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy += (orderBy.isEmpty() ? " ORDER BY " : ", ") + column + (desc ? " DESC" : "");
        return this;
    }

    public Selector expr(String sql) {
        expr += " " + sql;
        return this;
    }

    public SqlInfo toSqlInfo() {
        // The table name always comes from the class name; a @Table name, which xUtils reads
        // first, is not consulted here.
        String sql = "SELECT * FROM " + entityType.getName().replace('.', '_') + where + expr + orderBy;
        return new SqlInfo(sql, args.toArray());
    }
}
