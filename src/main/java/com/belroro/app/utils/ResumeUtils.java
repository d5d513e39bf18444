package com.belroro.app.utils;

import com.belroro.app.model.ResumeContextEntity;
import com.jaltarix.db.XDB;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResumeUtils {

    int index = 0;
    List<ResumeContextEntity> resumeFieldEntities = new ArrayList<>();

    public void tiqu(Object object) {
        XDB.dropTable(ResumeContextEntity.class);
        collectFieldValues(object, "res", 0);
        XDB.save(resumeFieldEntities);
    }

    private void collectFieldValues(Object object, String pname, int lid) {
        Class clasz = object.getClass();
        Field[] fields = clasz.getDeclaredFields(); // 获取反射类的属性
        for (Field field : fields) {
            index += 1;
            try {
                Method m = object.getClass().getMethod("get" + getMethodName(field.getName()));
                Object val = m.invoke(object); // 调用getter方法获取属性值
                String name = pname + "_" + field.getName();
                if (val instanceof List) {
                    List<Object> list = (List<Object>) val;
                    for (int i = 0; i < list.size(); i++) {
                        collectFieldValues(list.get(i), name, i);
                    }
                } else if (isJavaClass(val)) {
                    ResumeContextEntity resumeFieldEntity = new ResumeContextEntity();
                    resumeFieldEntity.pname = name;
                    resumeFieldEntity.lid = lid;
                    resumeFieldEntity.value = val + "";
                    resumeFieldEntities.add(resumeFieldEntity);
                }
                collectFieldValues(val, name, lid);
            } catch (Exception e) {

            }

        }
    }

    private static boolean isJavaClass(Object val) {
        boolean z = false;
        if (val != null) {
            if (val instanceof Integer) {
                z = true;
            } else if (val instanceof Long) {
                z = true;
            } else if (val instanceof String) {
                z = true;
            }
        }
        return z;
    }

    /**
     * 获取get方法名
     *
     * @throws Exception
     */
    private static String getMethodName(String fildeName) throws Exception {
        byte[] items = fildeName.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }


}
