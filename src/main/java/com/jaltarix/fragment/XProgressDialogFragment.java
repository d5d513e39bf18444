/*
 * Shows an untitled dialog with an indeterminate spinner and a message taken from the arguments
 * bundle. It is added with an asynchronous transaction, so dismiss() can arrive before the
 * fragment is attached. In that case dismiss() sets a flag, and onStart() reads it to close the
 * dialog as soon as it appears.
 */
package com.jaltarix.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog with a message. dismiss() may be called at any time, also repeatedly.
 */
public class XProgressDialogFragment extends DialogFragment {
    /**
     * Set by dismiss() when the fragment was not added yet; read once in onStart().
     */
    private boolean dismissWhenStarted;

    public static XProgressDialogFragment newInstance(String message) {
        XProgressDialogFragment fragment = new XProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16dp in pixels, e.g. 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        TextView textView = new TextView(getActivity());
        textView.setPadding(pad, 0, 0, 0);
        // Without arguments the text stays empty.
        textView.setText(getArguments() == null ? null : getArguments().getString("message"));
        layout.addView(textView);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dismissWhenStarted) {
            // Closing this way still works after the activity saved its state, where a plain
            // dismiss would throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Closes the dialog, or marks it to close as soon as it starts if it is not added yet.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else {
            dismissWhenStarted = true;
        }
    }
}
