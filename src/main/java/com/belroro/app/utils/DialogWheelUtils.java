/*
 * Shows a titled dialog holding a WheelView filled with the given strings. The wheel is
 * preselected from current, and only the confirm button reports the wheel's selection to the
 * listener; cancel closes the dialog without a callback.
 */
package com.belroro.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belroro.app.R;
import com.belroro.app.view.WheelView;

import java.util.Arrays;

/**
 * 滚轮单选对话框. current is the stored 0-based index (-1 = none yet, the wheel then starts at the
 * first item); the listener gets the wheel index, i.e. item position + 1.
 */
public class DialogWheelUtils {

    public static void show(Activity activity, String title, int current, String[] items,
                            final WheelView.OnWheelViewListener listener) {
        // Inflated with no parent; the view gets its layout from the dialog through setView.
        View view = LayoutInflater.from(activity).inflate(R.layout.wheel_view, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view_wv);
        wheelView.setItems(Arrays.asList(items));
        // A current of -1 is raised to 0, so the wheel starts on the first item.
        wheelView.setSeletion(Math.max(current, 0));
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both values are read when confirm is pressed: picking the third item
                        // (position 2) reports index 3 and that item's text.
                        listener.onSelected(wheelView.getSeletedIndex(), wheelView.getSeletedItem());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
