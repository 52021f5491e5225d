package com.app.widget;

import android.view.View;

/**
 * The button hides itself and calls the callback with 0; showRetry makes it visible again for
 * another try.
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
	}
}
