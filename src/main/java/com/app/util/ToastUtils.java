/*
 * Keeps the last toast in a static field and cancels it before the next is shown. A call from
 * another thread posts itself to the main looper, so showToast builds and replaces the toast only
 * on the main thread.
 */
package com.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one on screen instead of queueing
 * behind it. Callers include request callbacks on worker threads, so a call from another
 * thread is posted to the main thread.
 */
public class ToastUtils {

	private static Toast toast;

	public static void showToast(final Context context, final String text, final int duration) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// The posted call re-enters showToast, now on the main looper, and this time
					// takes the direct path.
					showToast(context, text, duration);
				}
			});
			return;
		}
		if (toast != null) {
			// Canceling first takes the old message off screen at once instead of letting it run
			// out its time.
			toast.cancel();
		}
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public static void show(Context context, String text, int duration) {
		showToast(context, text, duration);
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
