package com.jaltarix.db;

import android.database.Cursor;

import org.xutils.DbManager;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.ColumnDbType;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

import java.util.List;

/**
 * Local cache over xUtils' DbManager (database "jaltarix.db" in the app's databases dir).
 * No method throws: a failure (e.g. a class without @Table) gives null or does nothing.
 */
public class XDB {
    private static DbManager db;

    public static synchronized DbManager getDb() {
        if (db == null) {
            // A String column is stored as text whatever its getter returns: some entities' getters
            // give the int index a String field holds.
            ColumnConverterFactory.registerColumnConverter(String.class, new ColumnConverter() {
                @Override
                public Object getFieldValue(Cursor cursor, int index) {
                    return cursor.isNull(index) ? null : cursor.getString(index);
                }

                @Override
                public Object fieldValue2DbValue(Object fieldValue) {
                    return fieldValue == null ? null : fieldValue.toString();
                }

                @Override
                public ColumnDbType getColumnDbType() {
                    return ColumnDbType.TEXT;
                }
            });
            db = x.getDb(new DbManager.DaoConfig().setDbName("jaltarix.db").setDbVersion(1));
        }
        return db;
    }

    public static <T> T findFirst(Class<T> c) {
        try {
            return getDb().findFirst(c);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Null when the table is empty or missing.
     */
    public static <T> List<T> findAll(Class<T> c) {
        try {
            List<T> list = getDb().findAll(c);
            return list == null || list.isEmpty() ? null : list;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Inserts or replaces one entity or every entity of a List.
     */
    public static void save(Object entityOrList) {
        if (entityOrList == null) {
            return;
        }
        try {
            getDb().saveOrUpdate(entityOrList);
        } catch (Throwable e) {
        }
    }

    /**
     * Updates the given columns of a stored entity, or all of them when none are given.
     */
    public static void updata(Object entity, String... columns) {
        try {
            getDb().update(entity, columns);
        } catch (Throwable e) {
        }
    }

    public static void dropTable(Class<?> c) {
        if (c == null) {
            return;
        }
        try {
            getDb().dropTable(c);
        } catch (Throwable e) {
        }
    }

    public static void delete(Class<?> c, WhereBuilder where) {
        try {
            getDb().delete(c, where);
        } catch (Throwable e) {
        }
    }
}
