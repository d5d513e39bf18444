/*
 * A ViewPager meant to sit inside another ViewPager. It intercepts every touch, asks the parent
 * given through setParent not to intercept on down and move, and turns a release at the exact
 * press position into a single-touch callback instead of paging. setParent must be called before
 * the first touch, because onTouchEvent uses parent directly.
 */
package com.belroro.app.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	PointF downP = new PointF();
	PointF curP = new PointF();
	OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every event, including those aimed at page children, to this view's
		// onTouchEvent.
		return true;
	}

	private ViewPager parent = null;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		curP.x = ev.getX();
		curP.y = ev.getY();
		boolean flag;

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = ev.getX();
			downP.y = ev.getY();
			// 通知禁止父控件拦截
			parent.requestDisallowInterceptTouchEvent(true);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 通知禁止父控件拦截
			parent.requestDisallowInterceptTouchEvent(true);
		}

		// The positions are compared with exact float equality, so any movement at all between
		// down and up counts as a drag and goes to the normal paging logic; a tap's up event is
		// not passed to super.
		if (ev.getAction() == MotionEvent.ACTION_UP
				&& (downP.x == curP.x && downP.y == curP.y)) {
			onSingleTouch();
			flag = true;
		} else {
			flag = super.onTouchEvent(ev);
		}

		return flag;
	}

	public void onSingleTouch() {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouch) {
		this.onSingleTouchListener = onSingleTouch;
	}

	public void setParent(ViewPager parent) {
		this.parent = parent;
	}
}
