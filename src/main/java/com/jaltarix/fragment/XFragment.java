package com.jaltarix.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base fragment: shows a centred progress bar over the content until showContentView() is called.
 * The listener set with setAbFragmentOnLoadListener runs once the view is created.
 */
public class XFragment extends Fragment {
    private AbFragmentOnLoadListener onLoadListener;
    private View loadView;

    public interface AbFragmentOnLoadListener {
        void onLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        View content = onCreateContentView(inflater, container, savedInstanceState);
        if (content != null) {
            root.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        loadView = new ProgressBar(getActivity());
        root.addView(loadView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * Subclasses build their content here.
     */
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener l) {
        onLoadListener = l;
    }

    /**
     * Hides the load view; does nothing when the base onCreateView did not run.
     */
    public void showContentView() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses that listen for XAppConfig.UI_UPDATE themselves.
     */
    public void onUiReceive(Context context, Intent intent, String type, String msg) {
    }
}
