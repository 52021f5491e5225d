package com.app.widget;

import android.view.View;

/**
 * Retry works only once. The button hides itself, calls the callback with 0, and removes its own
 * listener. showRetry makes it visible again but does not put the listener back.
 */
class RetryClickListener implements View.OnClickListener {
	final MessageItemView holder;

	RetryClickListener(MessageItemView messageView) {
		holder = messageView;
	}

	@Override
	public void onClick(View view) {
		view.setVisibility(View.GONE);
		if (holder.callback != null)
			holder.callback.onResult(0);
		view.setOnClickListener(null);
	}
}
