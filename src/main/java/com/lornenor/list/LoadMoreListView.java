/*
 * ListView that adds a loading footer when the list is scrolled to its end and the listener allows
 * loading more, then keeps it until finishLoading removes it. LoadMoreScrollListener sets
 * loadingMore and adds the footer, and finishLoading or resetFooter clear the flag, so only one
 * load runs at a time. A separate footer shows a text message. lockIntercept lets a child keep the
 * current gesture.
 */
package com.lornenor.list;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.ToastUtils;
import com.app.util.ViewUtils;

public class LoadMoreListView extends ListView {

	/**
	 * Guards against repeated load-more triggers. The scroll listener sets it, and finishLoading
	 * and resetFooter clear it.
	 */
	boolean loadingMore = false;

	private Context context;

	LoadMoreListener listener;

	private TextView messageView;

	TextView loadingView;

	private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

	private boolean interceptLocked;

	public LoadMoreListView(Context context) {
		super(context);
		this.context = context;

		setCacheColorHint(0);
		setOnScrollListener(scrollListener);

		loadingView = new TextView(this.context);
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(40.0f)));
		loadingView.setTextSize(16);
		loadingView.setText("正在加载...");
		loadingView.setTextColor(Color.GRAY);
		loadingView.setBackgroundColor(Color.WHITE);

		messageView = new TextView(this.context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(40.0f)));
		messageView.setTextColor(Color.GRAY);
		messageView.setTextSize(16);
		messageView.setBackgroundColor(Color.WHITE);
	}

	public void hideMessageView() {
		removeFooterView(messageView);
	}
	
	public void showMessage(String msg) {
		messageView.setText(msg);
		addFooterView(messageView);
	}

	/**
	 * Does nothing unless a load is in progress, so a second call, or a call after resetFooter,
	 * shows no toast.
	 */
	public void finishLoading(boolean success) {
		if (loadingMore) {
			loadingMore = false;
			removeFooterView(loadingView);
			if (!success) {
				ToastUtils.showToast(context, "加载失败", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Clears both footers, then puts the loading footer back at the end while no load is marked as
	 * running.
	 */
	public void resetFooter() {
		if (messageView != null) {
			removeFooterView(messageView);
		}
		if (loadingView != null) {
			removeFooterView(loadingView);
		}
		loadingMore = false;
		if (loadingView != null) {
			addFooterView(loadingView);
		}
	}

	public void scrollToTop() {
		setSelection(0);
	}

	public void lockIntercept() {
		this.interceptLocked = true;
	}

	public void unlockIntercept() {
		this.interceptLocked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		// While locked, the list never intercepts. The lock ends when this gesture's up or cancel
		// event arrives here.
		if (interceptLocked) {
			if (ev.getAction() == MotionEvent.ACTION_CANCEL
					|| ev.getAction() == MotionEvent.ACTION_UP) {
				interceptLocked = false;
			}
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);

		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Removing the footer before adding it keeps a single copy when the adapter is replaced.
		if (loadingView != null) {
			removeFooterView(loadingView);
			addFooterView(loadingView);
		}
		super.setAdapter(adapter);
	}

	public void set_listener(LoadMoreListener listener) {
		this.listener = listener;
	}

}
