/*
 * Drives the login activity from a cold start through its pages. Each test starts the app with
 * Jobs.Launch and lets top() follow the activities it starts and finishes. It clicks views found
 * by their shown text, then waits for the next page to finish sliding in before typing. Members a
 * test needs beforehand are registered through Jobs.newMember, and SMS codes are read back from
 * the SMSSDK log tag. Results are checked through toasts, App.apiClient.currentUser and what
 * App.loadLogin returns, and the launch is closed after each test.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.smssdk.SMSSDK;

import com.app.util.DisplayUtils;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.pelsarix.SlidingViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start with auto-login, log in, register with an SMS code, recover a password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Created by the test itself or lazily by loginPages; close relies on every test having one.
	 */
	private Jobs.Launch launch;

	@After
	public void close() {
		// Destroys whatever is still open, top first, so the next test's launch meets no leftover
		// activity.
		launch.close();
	}

	@Test
	public void savedPhoneAndPasswordLogInAtTheStart() throws Exception {
		String phone = Jobs.newMember(1).username;
		// Only the phone and the password's MD5 are saved, with no token and id -1, so the member
		// is signed in only if the start logs in by itself.
		App.saveLogin(app, phone, DisplayUtils.md5(Jobs.PASSWORD), null, -1);
		launch = new Jobs.Launch();
		// top() runs inside the condition, so every poll also follows the activities started or
		// finished since the last poll.
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
		assertEquals(phone, App.apiClient.currentUser.username);
		// After the start's own login, the saved record also holds the token and the real user id.
		assertSaved(phone, Jobs.PASSWORD);
		Jobs.waitFor("the member's chat session", () -> phone.equals(ChatManager.getInstance().getSelfId()));
	}

	@Test
	public void aRefusedSavedLoginOpensTheLoginScreenWhoseCancelClosesTheApp() throws Exception {
		// The test relies on the server refusing this phone with this password.
		App.saveLogin(app, "13800000002", DisplayUtils.md5("wrong"), null, -1);
		launch = new Jobs.Launch();
		loginPages();
		launch.top().onBackPressed();
		// null means every activity on the stack, ActivityFlash included, finished and was
		// destroyed.
		Jobs.waitFor("the app to close", () -> launch.top() == null);
	}

	@Test
	public void logIn() throws Exception {
		String phone = Jobs.newMember(1).username;
		LoginView page = open(loginPages(), "登录", LoginView.class);
		page.phoneInput.setText(phone);
		// The clear button appears once the phone field holds text and turns INVISIBLE again when
		// the field is emptied.
		assertEquals(View.VISIBLE, page.clearPhoneButton.getVisibility());
		page.clearPhoneButton.performClick();
		assertEquals("", page.phoneInput.getText().toString());
		assertEquals(View.INVISIBLE, page.clearPhoneButton.getVisibility());
		page.phoneInput.setText(phone);
		page.passwordInput.setText(Jobs.PASSWORD);
		page.clearPasswordButton.performClick();
		assertEquals("", page.passwordInput.getText().toString());
		page.passwordInput.setText(Jobs.PASSWORD);
		page.loginButton.performClick();
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
		assertSaved(phone, Jobs.PASSWORD);
		Jobs.waitFor("the member's chat session", () -> phone.equals(ChatManager.getInstance().getSelfId()));
		assertEquals(App.apiClient.currentUser.nickname, App.netStore.getUser(phone).name);
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginView page = open(loginPages(), "登录", LoginView.class);
		page.loginButton.performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		page.phoneInput.setText("13800000002");
		page.loginButton.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		page.passwordInput.setText("wrong");
		page.loginButton.performClick();
		// The button is disabled while the request runs; the wait below lasts until both it and
		// the phone field are enabled again.
		assertTrue(!page.loginButton.isEnabled());
		Jobs.waitFor("the fields back", () -> page.loginButton.isEnabled() && page.phoneInput.isEnabled());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.titleBar.backButton.getVisibility());
		assertTrue(launch.top() instanceof ActivityLogin);
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		String phone = freePhone();
		RegisterPhoneView first = open(loginPages(), "注册", RegisterPhoneView.class);
		first.phoneInput.setText(phone);
		first.nextButton.performClick();
		RegisterVerifyCodeView second = page(first.switcher, RegisterVerifyCodeView.class);
		second.codeInput.setText(sentCode(phone));
		second.nextButton.performClick();
		RegisterPasswordView third = page(first.switcher, RegisterPasswordView.class);
		third.passwordInput.setText("secret3");
		// The teacher tab sets the role that the server reports as teacher below.
		third.teacherTab.performClick();
		third.submitButton.performClick();
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
		assertEquals("teacher", App.apiClient.getUserInfoByName(phone).roleType);
		assertSaved(phone, "secret3");
	}

	@Test
	public void registerRefusesABadOrTakenPhoneAndGivesBackTheBackButtonAfterAnSmsFailure() throws Exception {
		RegisterPhoneView page = open(loginPages(), "注册", RegisterPhoneView.class);
		page.phoneInput.setText("12345");
		page.nextButton.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// The test relies on the server already holding this phone, so this step is refused.
		page.phoneInput.setText("13800000001");
		page.nextButton.performClick();
		Jobs.waitFor("the taken phone's message", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, page.nextButton.getVisibility());
		SMSSDK.initSDK(app, null, null); // the SMS service then refuses to send a code
		page.phoneInput.setText(freePhone());
		page.nextButton.performClick();
		// The back button is hidden while the code is requested and shown again after the refusal.
		Jobs.waitFor("the back button", () -> page.titleBar.backButton.getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.showedToast("请求失败:SMSSDK not initialised"));
		launch.top().onBackPressed();
		// Back from the first register page returns to the page of login options.
		page(page.switcher, LoginOptionsView.class);
	}

	@Test
	public void aWrongCodeIsRefusedWhileTheResendCountdownRunsAndBackLeavesTheCodePage() throws Exception {
		RegisterPhoneView first = open(loginPages(), "注册", RegisterPhoneView.class);
		first.phoneInput.setText(freePhone());
		first.nextButton.performClick();
		RegisterVerifyCodeView page = page(first.switcher, RegisterVerifyCodeView.class);
		// Waiting for the countdown text makes sure the resend timer is running when the wrong
		// code is entered.
		Jobs.waitFor("the countdown", () -> "58秒后重发".equals(page.resendButton.getText().toString()));
		page.codeInput.setText("0");
		page.nextButton.performClick();
		Jobs.waitFor("the invalid-code message", () -> "无效验证码".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, page.nextButton.getVisibility());
		// The refusal keeps the code page on top instead of moving on.
		assertTrue(page.flipper.getCurrentView() == page);
		launch.top().onBackPressed();
		page(first.switcher, RegisterPhoneView.class);
	}

	@Test
	public void recoverAPassword() throws Exception {
		String phone = Jobs.newMember(1).username;
		LoginView login = open(loginPages(), "登录", LoginView.class);
		ForgotPasswordView first = open(login.switcher, "忘记密码了?", ForgotPasswordView.class);
		first.phoneInput.setText(freePhone());
		first.nextButton.performClick();
		Jobs.waitFor("the unknown phone's message", () -> "此用户名不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, first.header.backButton.getVisibility());
		first.phoneInput.setText(phone);
		first.nextButton.performClick();
		RecoverCodeView second = page(login.switcher, RecoverCodeView.class);
		second.codeInput.setText(sentCode(phone));
		second.nextButton.performClick();
		ResetPasswordView third = page(login.switcher, ResetPasswordView.class);
		third.newPasswordInput.setText("new222");
		third.confirmPasswordInput.setText("new222");
		third.submitText.performClick();
		// After the new password is submitted, the flipper returns to the code page; two presses
		// of back then reach the login page.
		page(login.switcher, RecoverCodeView.class);
		launch.top().onBackPressed();
		page(login.switcher, ForgotPasswordView.class);
		launch.top().onBackPressed();
		page(login.switcher, LoginView.class);
		login.phoneInput.setText(phone);
		login.passwordInput.setText(Jobs.PASSWORD);
		login.loginButton.performClick();
		// Waiting for the button as well keeps the second click from being made while the first
		// request still runs.
		Jobs.waitFor("the old password refused", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()) && login.loginButton.isEnabled());
		login.passwordInput.setText("new222");
		login.loginButton.performClick();
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
	}

	private static String freePhone() {
		// The clock in microseconds, its last eight digits zero-padded after 139. A nanoTime of
		// 1234567890123456 becomes 1234567890123, then 67890123, then 13967890123.
		return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
	}

	/** The code the SMS stand-in sent to phone (it logs it in place of the text message). */
	private static String sentCode(String phone) throws Exception {
		// Waits for a line logged under SMSSDK that mentions phone, then takes the last such line,
		// so a resent code replaces the earlier one.
		Jobs.waitFor("the SMS code", () -> ShadowLog.getLogsForTag("SMSSDK").stream().anyMatch(l -> l.msg.contains(phone)));
		String msg = ShadowLog.getLogsForTag("SMSSDK").stream().filter(l -> l.msg.contains(phone)).reduce((a, b) -> b).get().msg;
		// The code is the text after the message's last space; a message ending in " 4821" yields
		// 4821.
		return msg.substring(msg.lastIndexOf(' ') + 1);
	}

	private void assertSaved(String phone, String password) {
		// loadLogin's order differs from saveLogin's arguments: token, phone, password MD5, then
		// the user id as a string, all compared with the member signed in now.
		assertArrayEquals(new String[] {App.apiClient.token, phone, DisplayUtils.md5(password), String.valueOf(App.apiClient.currentUser.userId)},
				App.loadLogin(app));
	}

	/** The login screen's pages, once it is on top (the app is started first if it isn't yet). */
	private SlidingViewFlipper loginPages() throws Exception {
		// Starting lazily lets tests register their member through Jobs.newMember before the app
		// comes up.
		if (launch == null)
			launch = new Jobs.Launch();
		Jobs.waitFor("the login screen", () -> launch.top() instanceof ActivityLogin);
		// The same two levels under content that Jobs.logIn walks to reach the login flipper.
		return (SlidingViewFlipper) ((ViewGroup) ((ViewGroup) launch.top().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	/** Clicks the shown view with text on the top page and waits for the page it opens. */
	private static <T extends View> T open(SlidingViewFlipper pages, String text, Class<T> kind) throws Exception {
		// find returns null when no shown view has the text, and the click then throws a
		// NullPointerException.
		Jobs.find(pages.getCurrentView(), text).performClick();
		return page(pages, kind);
	}

	/** Waits for a page of kind on top, done sliding in. */
	private static <T extends View> T page(final SlidingViewFlipper pages, final Class<T> kind) throws Exception {
		// The page must both be of kind and have finished animating, so its fields are live when
		// the caller types.
		Jobs.waitFor(kind.getSimpleName(), () -> kind.isInstance(pages.getCurrentView()) && !pages.animating);
		return kind.cast(pages.getCurrentView());
	}
}
