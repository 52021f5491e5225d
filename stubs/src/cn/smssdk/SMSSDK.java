// Stand-in for the Mob SMSSDK (cn.smssdk), which can't be had here, nor its SMS service: a
// verification code is made up for the phone and written to the log (tag "SMSSDK") in place of
// the text message, and only that code passes submitVerificationCode. Every registered
// EventHandler is answered on a worker thread, as the SDK does.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	/** result of a failed request; data is then the Throwable */
	static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	/** code sent to each "country phone" */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	private static String appKey;

	/**
	 * The context and secret are ignored here, unlike Mob's SDK, which uses them to register the
	 * app.
	 */
	public static void initSDK(Context context, String key, String secret) {
		appKey = key;
	}

	public static void registerEventHandler(EventHandler handler) {
		if (handler != null && !handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		if (appKey == null || phone == null || phone.length() == 0) {
			answer(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException(appKey == null ? "SMSSDK not initialised" : "no phone"));
			return;
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (codes) {
			codes.put(country + " " + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (codes) {
			sent = codes.get(country + " " + phone);
		}
		if (sent != null && sent.equals(code)) {
			// Success data here is the phone string, unlike Mob's SDK, which hands afterEvent a
			// HashMap holding the phone and country.
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
		} else {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("wrong verification code"));
		}
	}

	private static void answer(final int event, final int result, final Object data) {
		final Object[] targets = handlers.toArray();
		new Thread("SMSSDK") {
			@Override
			public void run() {
				for (Object handler : targets) {
					((EventHandler) handler).afterEvent(event, result, data);
				}
			}
		}.start();
	}
}
