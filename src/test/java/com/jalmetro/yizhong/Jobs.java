/*
 * Gives the job tests one server, started when the class loads, and the steps they repeat: running
 * the main looper until a condition holds, logging in through the screens or directly through
 * App.apiClient, registering new members, and finding views by their shown text. Callbacks from
 * the app's request threads write into one-slot arrays, and waitFor polls those arrays while it
 * advances the main looper. Launch keeps two parallel lists, one of activity controllers and one
 * of request codes, and each call to top() replays the starts and finishes recorded since the
 * previous call.
 */
package com.jalmetro.yizhong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsarix.SlidingViewFlipper;

import com.app.util.DisplayUtils;
import com.e.article.ActionCallback;
import com.e.article.ListCallback;
import com.e.article.UserProfile;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubs.server.Server;

/** What the job tests share: the replacement server, and waiting while the app's request threads answer. */
public final class Jobs {

	/** The password of the members newMember registers. */
	public static final String PASSWORD = "secret1";

	static {
		// Runs once, on the first use of Jobs, so the server is up before any test makes its first
		// request.
		Server.start();
	}

	/** Runs the UI thread (its clock going on with real time) until done holds, for ten seconds at most. */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// The deadline is ten seconds of real time. done is tried first, so a condition that
		// already holds returns at once without idling.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			// Sleeping gives the request threads real time to answer. Idling the main looper for
			// the same 20 ms then runs the callbacks they posted and any delayed messages now due,
			// so the UI clock keeps pace with the wall clock.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Logs a member in through the login screen (登录, phone, password, 登录) and opens ActivityMain, as ActivityFlash does. */
	public static ActivityMain openMain(String phone, String password) throws Exception {
		logIn(Robolectric.buildActivity(ActivityLogin.class).setup().get(), phone, password);
		return Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	/** Logs a member in on a login screen (登录, phone, password, 登录) and waits until it finishes. */
	public static void logIn(final ActivityLogin login, String phone, String password) throws Exception {
		// On the login activity the flipper sits one level deeper than topPage expects: content,
		// then its first child, then that child's first child.
		final SlidingViewFlipper pages = (SlidingViewFlipper) ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		find(pages, "登录").performClick();
		// Typing waits until the slide has ended, so the fields belong to the page that stays on
		// top.
		waitFor("the login page", () -> pages.getCurrentView() instanceof LoginView && !pages.animating);
		LoginView page = (LoginView) pages.getCurrentView();
		page.phoneInput.setText(phone);
		page.passwordInput.setText(password);
		page.loginButton.performClick();
		// Returns only once the activity has called finish; otherwise the ten-second wait throws.
		waitFor("the login", login::isFinishing);
	}

	/** Registers a new member (phone from the clock; role 1 student, 2 teacher) through the app's AccountManager and signs it in. */
	public static UserProfile newMember(int role) throws Exception {
		// Eleven digits: 139 followed by the last eight digits of nanoTime, zero-padded. A
		// nanoTime of 1234567890123 gives 67890123, and so 13967890123.
		final String phone = String.format("139%08d", System.nanoTime() % 100000000L);
		final Object[] answer = new Object[1];
		// The server receives the MD5 of PASSWORD, the same form signIn sends, so the later login
		// matches.
		App.apiClient.register(phone, DisplayUtils.md5(PASSWORD), role, new ActionCallback() {
			public void onSuccess() {
				answer[0] = phone;
			}

			public void onError(int code, String msg) {
				answer[0] = msg;
			}
		});
		waitFor("the registration", () -> answer[0] != null);
		// Compared by identity: onSuccess stores this very phone object, while onError stores the
		// message string, which is then reported.
		if (answer[0] != phone)
			throw new AssertionError("registration refused: " + answer[0]);
		return signIn(phone, PASSWORD);
	}

	/** Logs a member in through the app's AccountManager, for the calls that follow. */
	public static UserProfile signIn(String phone, String password) throws Exception {
		final Object[] answer = new Object[1];
		App.apiClient.login(phone, DisplayUtils.md5(password), new ListCallback() {
			public boolean onData(Object user) {
				// Keeps the user; the callback returns whether the data was null.
				return (answer[0] = user) == null;
			}

			public void onError(int code, String msg) {
				answer[0] = msg;
			}
		});
		waitFor("the login", () -> answer[0] != null);
		if (!(answer[0] instanceof UserProfile))
			throw new AssertionError("login refused: " + answer[0]);
		// Also stored in App.apiClient.currentUser, where the tests read the signed-in member.
		return App.apiClient.currentUser = (UserProfile) answer[0];
	}

	/** Logs a member in and saves the login as LoginCallback does (App.saveLogin). */
	public static void saveLogin(String phone, String password) throws Exception {
		// signIn leaves the new token in App.apiClient.token, and that token is saved with the
		// phone, the password's MD5 and the member's id.
		int uid = signIn(phone, password).userId;
		App.saveLogin(RuntimeEnvironment.getApplication(), phone, DisplayUtils.md5(password), App.apiClient.token, uid);
	}

	/** A rule for tests that show members' pictures: one not (yet) on disk decodes to nothing, as on a device. */
	public static ExternalResource decodeAsADevice() {
		return new ExternalResource() {
			protected void before() {
				// With invalid data disallowed, Robolectric's BitmapFactory decodes bytes that are
				// not an image to null.
				ShadowBitmapFactory.setAllowInvalidImageData(false);
			}
		};
	}

	/**
	 * Android's part in a start of the app in a new process: ActivityFlash is launched as a launcher does; an activity
	 * started meanwhile is built with its intent on top; a finished one is destroyed and its result goes to the one
	 * under it when that one asked for it (startActivityForResult).
	 */
	public static final class Launch {
		private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
		private final ArrayList<Integer> requests = new ArrayList<>();

		public Launch() {
			// Cleared before ActivityFlash is built, so the launch begins with the app
			// uninitialized, as a new process would.
			App.initialized = false;
			stack.add(Robolectric.buildActivity(ActivityFlash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
			// The launcher start has no caller waiting for a result, so -1 keeps any result from
			// being delivered.
			requests.add(-1);
		}

		/** The activity on top once the starts and finishes so far are followed; null once the app has closed. */
		public Activity top() throws Exception {
			// Repeats until a pass neither pushes nor removes anything. Each pass handles at most
			// one start, or failing that one finish.
			for (boolean moved = true; moved && !stack.isEmpty();) {
				IntentForResult next = shadowOf(stack.get(stack.size() - 1).get()).getNextStartedActivityForResult();
				// A start without a component still counts as a move, so the next recorded start
				// is read in the following pass.
				moved = next != null;
				if (next != null && next.intent.getComponent() != null) {
					stack.add(Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup());
					requests.add(next.requestCode);
				}
				// Searched from the top down, stopping at the first finishing activity because
				// moved becomes true.
				for (int i = stack.size() - 1; i >= 0 && !moved; i--) {
					Activity done = stack.get(i).get();
					if (moved = done.isFinishing()) {
						stack.remove(i).pause().stop().destroy();
						// Android's plain startActivity uses request code -1. So only a start for
						// result with a code of 0 or more hands its result code and intent to the
						// activity now at i - 1, the one that was under it.
						int request = requests.remove(i);
						if (request >= 0 && i > 0)
							shadowOf(stack.get(i - 1).get()).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
					}
				}
			}
			return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
		}

		/** Ends the activities still open, as the system does when the process goes (pages unregister their handlers). */
		public void close() {
			while (!stack.isEmpty())
				stack.remove(stack.size() - 1).pause().stop().destroy();
		}

		/** A new intent for the activity on top, as a singleTask activity gets when started again: paused, handed it, resumed. */
		public void newIntent(Intent intent) {
			// Same order as Android's: the activity is paused before onNewIntent and resumed after
			// it.
			stack.get(stack.size() - 1).pause().newIntent(intent).resume();
		}
	}

	/** The page on top of the activity's flipper. */
	public static View topPage(android.app.Activity activity) {
		return ((SlidingViewFlipper) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getCurrentView();
	}

	/** The first shown view under root whose text is text. */
	public static View find(View root, String text) {
		// Depth-first, the root before its children. isShown skips views on hidden flipper pages,
		// and null comes back when nothing matches.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown())
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	private Jobs() {
	}
}
