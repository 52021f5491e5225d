/*
 * Drives the main screen's chat tab end to end under Robolectric. Members are made and logged in
 * through the Jobs helpers, and other members' AVIM clients send real messages in, so the chat
 * list reacts to actual traffic. Robolectric draws nothing, so row and until draw the main window
 * onto SCREEN on every poll, and they repeat a user action every half second until the wanted row
 * shows. Rows are read by position: child 0 is the avatar, child 1 a group whose first child is
 * the name, child 2 the time and child 3 the last message. Each test keeps its activity in main so
 * that close can detach its window afterwards.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.BitmapCache;
import com.app.util.ViewUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.db.MsgsTable;
import com.app.widget.WeiboItemView;
import com.jalmetro.yizhong.profile.SettingsPanel;
import com.jalmetro.yizhong.profile.UserProfileView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The 消息 tab's jobs, with other members' messages sent into the chat stand-in as their clients would. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabJobsTest {
	/**
	 * This is one shared 480 by 800 off-screen bitmap; nothing reads it, and it only gives draw a
	 * target.
	 */
	private static final Canvas SCREEN = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
	private ActivityMain main;

	/** The main screen's window goes as when the activity ends, so its pages detach (a popped page waits for a drawn frame). */
	@After
	public void close() {
		// main is still null when a test failed before opening the main screen.
		if (main != null)
			main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
	}

	@Test
	public void theChatSessionFollowsTheLoggedInMemberAndItsChangeReloadsTheList() throws Exception {
		// These are two fresh members; the first logs in now and the second later, by logging out
		// and back in.
		final String first = Jobs.newMember(1).username, second = Jobs.newMember(1).username;
		main = Jobs.openMain(first, Jobs.PASSWORD);
		// Each member gets one message before any switch, so the second member's list should
		// already hold a conversation once it logs in.
		send("13800000002", first, "to the first");
		send("13800000003", second, "to the second");
		main.tabMessage.performClick();
		row(main, nickname("13800000002"), null);

		// Logging out goes through the mine tab's 设置 entry, whose label's parent is the clickable
		// row.
		main.tabMine.performClick();
		((View) Jobs.find(main.minePanel, "设置").getParent()).performClick();
		Jobs.waitFor("the settings", () -> Jobs.topPage(main) instanceof SettingsPanel && Jobs.find(Jobs.topPage(main), "退出登录") != null);
		Jobs.find(Jobs.topPage(main), "退出登录").performClick();
		// Logout starts the login screen for a result, and the test runs that screen itself and
		// hands its result code and intent back to main.
		IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		ActivityLogin loginScreen = Robolectric.buildActivity(ActivityLogin.class, login.intent).setup().get();
		Jobs.logIn(loginScreen, second, Jobs.PASSWORD);
		shadowOf(main).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());

		// the chat client changed member, and its update_im_change broadcast reloaded the (hidden) list
		final ListView list = (ListView) main.messagePanel.getChildAt(1);
		final String third = nickname("13800000003");
		// Exactly one row, named after the member who wrote to the second member, shows the list
		// was rebuilt for the new member rather than appended to.
		Jobs.waitFor("the second member's list", () -> list.getAdapter().getCount() == 1 && third.equals(name(list.getAdapter().getView(0, null, list))));
		final AVException[] closed = new AVException[1];
		// The query on the first member's client is expected to fail, and the wait ends only once
		// its callback reports an exception.
		AVIMClient.getInstance(first).getQuery().findInBackground(new AVIMConversationQueryCallback() {
			public void done(List conversations, AVException e) {
				closed[0] = e;
			}
		});
		Jobs.waitFor("the first member's client to answer", () -> closed[0] != null);
	}

	@Test
	public void recentConversationsShowThePeerAndTheLastMessageAndReload() throws Exception {
		String me = Jobs.newMember(1).username;
		main = Jobs.openMain(me, Jobs.PASSWORD);
		String first = send("13800000002", me, "你好 " + me);
		main.tabMessage.performClick();
		View row = row(main, nickname("13800000002"), null);
		assertEquals("你好 " + me, text(row, 2));
		// The time label for a message sent moments ago is expected to read 刚刚.
		assertEquals("刚刚", text(row, 1));
		final ImageView avatar = (ImageView) ((ViewGroup) row).getChildAt(0);
		final File file = new File(App.apiClient.getUserInfoByName("13800000002").avatarPath);
		Jobs.waitFor("the avatar", () -> avatar.getDrawable() != App.defaultPortrait && file.exists());
		// This rebuilds the expected image on its own: a fresh BitmapCache, given 1 << 20
		// (1048576) as its size argument, cuts the downloaded file into a 40 dp circle, and sameAs
		// compares the pixels.
		Bitmap downloaded = new BitmapCache(1 << 20, "test").createCircleBitmap(file.getPath(), ViewUtils.dpToPx(40));
		assertTrue(((BitmapDrawable) avatar.getDrawable()).getBitmap().sameAs(downloaded));

		// a message updates its row in place; a reload puts the latest conversation first
		final ListView list = (ListView) main.messagePanel.getChildAt(1);
		final String older = nickname("13800000002"), newer = nickname("13800000003");
		// The second peer writes last, so its row starts above the first peer's.
		String second = send("13800000003", me, "newer");
		row(main, newer, null);
		// A new message in the older conversation updates that row's text in place but must not
		// reorder the list, so newer stays above older until the user reloads.
		sendAgain("13800000002", first, "pulled");
		Jobs.waitFor("the row in place", () -> "pulled".equals(text(row(main, older, null), 2)) && above(list, newer, older));
		// This pulls every half second until the reload puts older, which now holds the latest
		// message, on top.
		until(main, "the pulled list", () -> pull(list), () -> above(list, older, newer));
		sendAgain("13800000003", second, "refreshed");
		Jobs.waitFor("the row in place", () -> "refreshed".equals(text(row(main, newer, null), 2)) && above(list, older, newer));
		// The same check runs through the other reload path, leaving the tab and coming back.
		until(main, "the reloaded list", () -> reopenTab(main), () -> above(list, newer, older));
	}

	/** Whether the row of first lies above the row of second. */
	private boolean above(ListView list, String first, String second) throws Exception {
		// indexOfChild gives the position among the laid-out child views, and row waits for each
		// row to be shown first.
		return list.indexOfChild(row(main, first, null)) < list.indexOfChild(row(main, second, null));
	}

	@Test
	public void theChatButtonOfAMembersPageAndARowOpenTheConversation() throws Exception {
		String me = Jobs.newMember(1).username;
		main = Jobs.openMain(me, Jobs.PASSWORD);
		main.tabLiangshi.performClick();
		Jobs.waitFor("the posts", () -> first(main.weiboPanel, WeiboItemView.class) != null);
		first(main.weiboPanel, WeiboItemView.class).avatar.performClick();
		String conversation = chatFromMembersPage(main);
		// Opening the chat from the same member's page twice must give the same conversation id.
		assertEquals(conversation, chatFromMembersPage(main));
		main.onBackPressed();

		main.tabMessage.performClick();
		final ListView list = (ListView) main.messagePanel.getChildAt(1);
		// The adapter must hold the conversation and the list must have laid out its single row,
		// so that getChildAt(0) exists.
		Jobs.waitFor("the new conversation", () -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		assertEquals(conversation, chat(main));
	}

	@Test
	public void aTextSentInARoomReachesThePeerAndTheListAndAFirstMessageShowsAtOnce() throws Exception {
		final String me = Jobs.newMember(1).username;
		main = Jobs.openMain(me, Jobs.PASSWORD);
		main.tabLiangshi.performClick();
		Jobs.waitFor("the posts", () -> first(main.weiboPanel, WeiboItemView.class) != null);
		first(main.weiboPanel, WeiboItemView.class).avatar.performClick();
		Jobs.waitFor("the member's page", () -> Jobs.topPage(main) instanceof UserProfileView && Jobs.find(Jobs.topPage(main), "发消息") != null);
		Jobs.find(Jobs.topPage(main), "发消息").performClick();
		Jobs.waitFor("the chat", () -> shadowOf(main).peekNextStartedActivity() != null);
		ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		View screen = room.get().getWindow().getDecorView();
		String conversation = room.getIntent().getStringExtra("convid");
		final EditText field = first(screen, EditText.class);
		// A blank text is sent first; since the peer later holds only one message, the blank one
		// is expected not to go out.
		field.setText(" ");
		Jobs.find(screen, "发送").performClick();
		field.setText("你好");
		Jobs.find(screen, "发送").performClick();
		// The field clearing is taken as the send having completed.
		Jobs.waitFor("the text to go", () -> field.length() == 0);
		assertTrue(((TextView) first(screen, ScrollView.class).getChildAt(0)).getText().toString().contains("你好"));
		// The peer is whichever conversation member is not me, and its local message table must
		// hold exactly the one text, sent from me.
		List members = ChatManager.getInstance().lookUpConversationById(conversation).getMembers();
		members.remove(me);
		List<AVIMTypedMessage> got = MsgsTable.getInstance((String) members.get(0)).selectMsgs(conversation);
		assertEquals(1, got.size());
		assertEquals(me, got.get(0).getFrom());
		assertEquals("你好", ((AVIMTextMessage) got.get(0)).getText());
		// The room goes through its full teardown before the test returns to main.
		room.pause().stop().destroy();

		main.onBackPressed();
		main.tabMessage.performClick();
		// The row titled with my nickname shows the text just sent, with no reload.
		assertEquals("你好", text(row(main, nickname(me), null), 2));
		send("13800000004", me, "first");
		// A conversation never seen before shows its row without a pull or a tab switch, since row
		// is given no repeat action here.
		assertEquals("first", text(row(main, nickname("13800000004"), null), 2));
	}

	@Test
	public void deletingAConversationRemovesItsRowAndClosesTheDialog() throws Exception {
		String me = Jobs.newMember(1).username;
		main = Jobs.openMain(me, Jobs.PASSWORD);
		send("13800000002", me, "to be deleted");
		main.tabMessage.performClick();
		final String peer = nickname("13800000002");
		View row = row(main, peer, null);

		row.performLongClick();
		// The long click's menu is the latest popup; the second long click is expected to show
		// this same window again, since its content view is searched once more.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Jobs.find(menu.getContentView(), "取消").performClick();
		assertFalse(menu.isShowing());
		row.performLongClick();
		Jobs.find(menu.getContentView(), "删除(所有聊天记录)").performClick();
		// Deleting shows a progress dialog at once, and the dialog must close by itself once the
		// row has gone.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Jobs.waitFor("the row to go", () -> Jobs.find(main.messagePanel, peer) == null);
		assertFalse(progress.isShowing());

		send("13800000003", me, "still here");
		// After a new message and a tab reload, the deleted peer must still not come back.
		row(main, nickname("13800000003"), () -> reopenTab(main));
		assertNull(Jobs.find(main.messagePanel, peer));
	}

	private static String nickname(String username) {
		return App.apiClient.getUserInfoByName(username).nickname;
	}

	/** peer's own client opens, starts a conversation with to and sends text into it; gives the conversation id. */
	private static String send(String peer, final String to, final String text) throws Exception {
		// A one-element array lets the anonymous callbacks hand the conversation back to the
		// waiting thread.
		final AVIMConversation[] sent = new AVIMConversation[1];
		// Opening the client, creating the conversation and sending run as nested callbacks, each
		// started only when the one before answers; the error arguments are never examined.
		AVIMClient.getInstance(peer).open(new AVIMClientCallback() {
			public void done(AVIMClient client, AVException e) {
				client.createConversation(Collections.singletonList(to), new AVIMConversationCreatedCallback() {
					public void done(final AVIMConversation conversation, AVException e) {
						AVIMTextMessage message = new AVIMTextMessage();
						message.setText(text);
						conversation.sendMessage(message, new AVIMConversationCallback() {
							public void done(AVException e) {
								// This is set only in the last callback, so the wait covers the
								// whole chain.
								sent[0] = conversation;
							}
						});
					}
				});
			}
		});
		Jobs.waitFor("the message", () -> sent[0] != null);
		return sent[0].getConversationId();
	}

	/** peer's client sends text into its conversation of that id. */
	private static void sendAgain(String peer, String conversationId, String text) throws Exception {
		final boolean[] sent = new boolean[1];
		AVIMTextMessage message = new AVIMTextMessage();
		message.setText(text);
		// getConversation is called on the peer's client without opening it first, so the same
		// test must have used that peer with send beforehand, as both callers do.
		AVIMClient.getInstance(peer).getConversation(conversationId).sendMessage(message, new AVIMConversationCallback() {
			public void done(AVException e) {
				sent[0] = true;
			}
		});
		Jobs.waitFor("the message", () -> sent[0]);
	}

	/**
	 * The row of the 消息 list named name, once shown. The screen is drawn each time round, as a display does (Robolectric
	 * draws nothing, and the list's pull header only closes when drawn). again (if given) is what the user does, and does
	 * again every half second while the row doesn't come, as a list still closing its header ignores a new load.
	 */
	private static View row(ActivityMain main, final String name, final Runnable again) throws Exception {
		final View list = main.messagePanel;
		until(main, "the row of " + name, again, () -> Jobs.find(list, name) != null);
		// The name label sits in a group inside the row, so two getParent steps reach the row
		// itself, the same layout that name reads.
		return (View) Jobs.find(list, name).getParent().getParent();
	}

	/** Draws the screen until done holds, doing again (if given) every half second meanwhile. */
	private static void until(ActivityMain main, String what, Runnable again, Callable<Boolean> done) throws Exception {
		// next starts at 0, so again runs on the very first failing poll and after that at most
		// once every 500 ms.
		final long[] next = {0};
		Jobs.waitFor(what, () -> {
			// Drawing before testing done is what lets the pull header close and the list lay out
			// its rows.
			main.getWindow().getDecorView().draw(SCREEN);
			if (done.call())
				return true;
			if (again != null && System.currentTimeMillis() > next[0]) {
				next[0] = System.currentTimeMillis() + 500;
				again.run();
			}
			return false;
		});
	}

	/** The name shown on a row. */
	private static String name(View row) {
		return ((TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0)).getText().toString();
	}

	/** The text of a row's other labels: 1 the time, 2 the last message. */
	private static String text(View row, int which) {
		// The index is offset by one to skip the name group: which 1 reads child 2, the time, and
		// which 2 reads child 3, the last message.
		return ((TextView) ((ViewGroup) row).getChildAt(which + 1)).getText().toString();
	}

	/** Pulls the list down by a finger's drag from its top, and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves through y 60, 110 and so on to 460 in nine steps
		// with event times offset by the same number of milliseconds, and lifts at 460 after 500
		// ms, a 450 pixel drag.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 460; y += 50)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
	}

	/** Leaves the 消息 tab for 随艺 and comes back (ActivityMain.showMessage then calls ChatListView.refresh()). */
	private static void reopenTab(ActivityMain main) {
		main.tabXuetang.performClick();
		main.tabMessage.performClick();
	}

	/** Once the member's page on top has loaded, its 发消息 opens a chat room; gives the room's conversation. */
	private static String chatFromMembersPage(final ActivityMain main) throws Exception {
		Jobs.waitFor("the member's page", () -> Jobs.topPage(main) instanceof UserProfileView && Jobs.find(Jobs.topPage(main), "发消息") != null);
		Jobs.find(Jobs.topPage(main), "发消息").performClick();
		Jobs.waitFor("the chat", () -> shadowOf(main).peekNextStartedActivity() != null);
		return chat(main);
	}

	/** The activity the app started last is a chat room, which opens as Android starts it; gives its conversation. */
	private static String chat(Activity main) {
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
		// The room is created and destroyed at once, since only the convid in its intent matters
		// to the caller.
		Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().pause().stop().destroy();
		return chat.getStringExtra("convid");
	}

	/** The first view of that kind under root. */
	private static <T> T first(View root, Class<T> kind) {
		// The search is depth first and checks children before root itself, so the first match on
		// the leftmost branch wins and root is returned only when nothing below it matches.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = first(((ViewGroup) root).getChildAt(i), kind);
			if (found != null)
				return found;
		}
		return kind.isInstance(root) ? kind.cast(root) : null;
	}
}
