package com.jaltarix.utils;

import android.app.Activity;
import android.content.Context;

import com.jaltarix.fragment.XProgressDialogFragment;

public class XDialogUtil {

    /**
     * Shows a progress dialog with the message on the activity ctx. The icon argument is not used
     * (callers pass 0 for the default indicator).
     */
    public static XProgressDialogFragment showProgressDialog(Context ctx, int icon, String message) {
        XProgressDialogFragment dialog = XProgressDialogFragment.newInstance(message);
        ((Activity) ctx).getFragmentManager().beginTransaction()
                .add(dialog, "XProgressDialogFragment").commitAllowingStateLoss();
        return dialog;
    }
}
