/*
 * Flattens an object graph into ResumeContextEntity rows by reflection. tiqu drops the table,
 * walks the object from the prefix "res", and saves what was collected. Each Integer, Long or
 * String value read through a getter becomes a row named by the underscore-joined field path. lid
 * holds the index of the nearest enclosing list element. The index counter and the row list live
 * on the instance and are never reset, so a second tiqu on the same instance saves the earlier
 * rows again.
 */
package com.belroro.app.utils;

import com.belroro.app.model.ResumeContextEntity;
import com.jaltarix.db.XDB;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResumeUtils {

    /**
     * Counts every declared field visited across all recursion levels; nothing in this class reads
     * it.
     */
    int index = 0;
    List<ResumeContextEntity> resumeContextEntities = new ArrayList<>();

    public void tiqu(Object object) {
        // The table is dropped before the walk, so the save replaces all previous rows.
        XDB.dropTable(ResumeContextEntity.class);
        collectFieldValues(object, "res", 0);
        XDB.save(resumeContextEntities);
    }

    private void collectFieldValues(Object object, String pname, int lid) {
        Class clasz = object.getClass();
        Field[] fields = clasz.getDeclaredFields(); // 获取反射类的属性
        for (Field field : fields) {
            index += 1;
            try {
                // The getter must be public and named "get" plus the capitalised field name. A
                // field without one throws, and the catch below skips it.
                Method m = object.getClass().getMethod("get" + getMethodName(field.getName()));
                Object val = m.invoke(object); // 调用getter方法获取属性值
                // Example: a list field "edus" whose second element has "school" = "X" yields
                // pname "res_edus_school", lid 1, value "X".
                String name = pname + "_" + field.getName();
                if (val instanceof List) {
                    List<Object> list = (List<Object>) val;
                    for (int i = 0; i < list.size(); i++) {
                        // Each element is walked with its own position as lid, so values inside a
                        // list are told apart by lid.
                        collectFieldValues(list.get(i), name, i);
                    }
                } else if (isJavaClass(val)) {
                    ResumeContextEntity resumeContextEntity = new ResumeContextEntity();
                    resumeContextEntity.pname = name;
                    resumeContextEntity.lid = lid;
                    resumeContextEntity.value = val + "";
                    resumeContextEntities.add(resumeContextEntity);
                }
                // Recursion then continues into val itself with the same lid, whatever its type. A
                // null val throws at getClass in the callee, and this catch handles it.
                collectFieldValues(val, name, lid);
            } catch (Exception e) {

            }

        }
    }

    /**
     * True only for non-null Integer, Long or String. Other boxed values such as Double or Boolean
     * never become rows.
     */
    private static boolean isJavaClass(Object val) {
        boolean isJava = false;
        if (val != null) {
            if (val instanceof Integer) {
                isJava = true;
            } else if (val instanceof Long) {
                isJava = true;
            } else if (val instanceof String) {
                isJava = true;
            }
        }
        return isJava;
    }

    /**
     * 获取get方法名
     *
     * @throws Exception
     */
    private static String getMethodName(String fieldName) throws Exception {
        // Shifts the first byte by 'A' - 'a', so "name" becomes "Name". Only a lowercase ASCII
        // first letter maps to its capital.
        byte[] items = fieldName.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }


}
