package com.jaltarix.view;

import android.util.SparseArray;
import android.view.View;

import java.util.WeakHashMap;

/**
 * 列表行的控件缓存: 每行一份 id -> View 的 SparseArray。
 * 不用 setTag: 行根布局的 tag 由适配器自己使用 (AttributeAdapter 的 setTag(position)),
 * 而 setTag(int, Object) 的 key 必须是应用自己的资源 id, 库里没有。
 */
public class XBaseViewHolder {
    private static final WeakHashMap<View, SparseArray<View>> HOLDERS = new WeakHashMap<View, SparseArray<View>>();

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = HOLDERS.get(convertView);
        if (holder == null) {
            holder = new SparseArray<View>();
            HOLDERS.put(convertView, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
