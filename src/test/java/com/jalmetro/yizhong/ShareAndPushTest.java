/*
 * Robolectric tests that start the app as a launcher does, after Jobs saves a login, and check two
 * ways out of it and one way in. The ways out are the share targets of a post's popup: WeChat
 * through the request WXAPIFactory.lastRequest records, Weibo through the started send intent. The
 * way in is a push notification click, delivered as a new intent whose custom content carries the
 * post's URL. Each test keeps its Launch in a field, set by start and closed after the test.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.widget.WeiboItemView;
import com.e.article.ArticleDetail;
import com.e.article.ListCallback;
import com.e.article.TweetDraft;
import com.jalmetro.yizhong.profile.TweetDetailView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing an item through the share popup; opening a post from a push notification. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest {

	/**
	 * A shared post's link is this prefix followed by the post id.
	 */
	private static final String TWEET_LINK = "http://www.share.example:8089/app/h5/share/tweet/";

	/**
	 * Set by start, and close() needs it, so every test begins with start.
	 */
	private Jobs.Launch launch;

	@After
	public void close() {
		launch.close();
	}

	@Test
	public void aFeedPostIsSharedToWechatFriendsAndWeiboWithItsLinkAndPicture() throws Exception {
		final ActivityMain main = start("13800000004", "qwerty");
		// A fresh post with a picture, sent before the feed opens so that it comes first.
		final int tid = postWithPicture();
		main.tabLiangshi.performClick();
		// The wait also needs the post's picture file to decode, because the share builds its
		// thumbnail from that picture.
		Jobs.waitFor("the new post with its picture on top of the feed", () -> {
			WeiboItemView shown = postWithPictures(main);
			return shown != null && shown.postData.tid == tid && BitmapFactory.decodeFile(shown.postData.images.get(0).imageFilePath) != null;
		});
		WeiboItemView post = postWithPictures(main);
		String link = TWEET_LINK + post.postData.tid;
		Bitmap picture = BitmapFactory.decodeFile(post.postData.images.get(0).imageFilePath);

		PopupWindow popup = openShare(main, post.forwardIcon);
		for (String target : new String[] { "新浪微博", "微信好友", "微信朋友圈", "取消" })
			assertNotNull(target, Jobs.find(popup.getContentView(), target));
		// Cleared so that the request checked below is the one this click made.
		WXAPIFactory.lastRequest = null;
		click(popup, "微信好友");
		assertFalse(popup.isShowing());
		SendMessageToWX.Req req = WXAPIFactory.lastRequest;
		// Sharing to friends uses the session scene, and the thumbnail keeps the picture's width
		// and height.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals(link, req.message.mediaObject.webpageUrl);
		assertEquals(post.postData.nickname + "的动态", req.message.title);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(picture.getWidth() + "x" + picture.getHeight(), thumb.getWidth() + "x" + thumb.getHeight());

		// Earlier starts are dropped so that the next started activity is the Weibo share.
		shadowOf(main).clearNextStartedActivities();
		click(openShare(main, post.forwardIcon), "新浪微博");
		Intent sent = shadowOf(main).getNextStartedActivity();
		// The send may come wrapped in a chooser, in which case the inner intent is unwrapped.
		Intent send = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));

		WXAPIFactory.lastRequest = null;
		// 取消 closes the popup with neither a WeChat request nor a started activity.
		click(openShare(main, post.forwardIcon), "取消");
		assertFalse(popup.isShowing());
		assertNull(WXAPIFactory.lastRequest);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aPushClickOpensThePostNamedByItsUrl() throws Exception {
		XGPushManager.registeredAccount = null;
		final ActivityMain main = start("13800000002", "abc123");
		// Logging in registers the member's login name with the push service.
		assertEquals("13800000002", XGPushManager.registeredAccount);
		final View home = Jobs.topPage(main);

		// A link whose id is not a number opens nothing, so the home page stays on top.
		launch.newIntent(pushClick(main, "http://www.share.example:8089/app/h5/share/tweet/abc"));
		assertSame(home, Jobs.topPage(main));

		// A numeric id makes the app fetch that post from the server and show its detail page.
		launch.newIntent(pushClick(main, TWEET_LINK + "603"));
		Jobs.waitFor("post 603 from the server", () -> Jobs.topPage(main) instanceof TweetDetailView
				&& Jobs.find(Jobs.topPage(main), "周末去写生") != null);
	}

	@Test
	public void aPostWithoutPicturesIsSharedToMomentsWithTheAppIcon() throws Exception {
		final ActivityMain main = start("13800000001", "123456");
		// Post 602 is reached through a push click, and its detail page's forward button then
		// opens the popup.
		launch.newIntent(pushClick(main, TWEET_LINK + "602"));
		Jobs.waitFor("post 602", () -> Jobs.topPage(main) instanceof TweetDetailView
				&& Jobs.find(Jobs.topPage(main), "联考倒计时，加油！") != null);
		WXAPIFactory.lastRequest = null;
		click(openShare(main, forwardButton(Jobs.topPage(main))), "微信朋友圈");
		SendMessageToWX.Req req = WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(TWEET_LINK + "602", req.message.mediaObject.webpageUrl);
		// The thumbnail has the same size as the app icon.
		Bitmap icon = BitmapFactory.decodeResource(main.getResources(), R.drawable.app_icon);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(icon.getWidth() + "x" + icon.getHeight(), thumb.getWidth() + "x" + thumb.getHeight());
	}

	/** Logs the member in and starts the app as a launcher does; the main screen it reaches. */
	private ActivityMain start(String phone, String password) throws Exception {
		// The login is saved before the launch so that the launch can reach ActivityMain.
		Jobs.saveLogin(phone, password);
		launch = new Jobs.Launch();
		Jobs.waitFor("the main screen", () -> launch.top() instanceof ActivityMain);
		return (ActivityMain) launch.top();
	}

	/** Sends a post with a picture as the publish page sends its draft (so no other test's posts push it off the feed's first page); its id. */
	private static int postWithPicture() throws Exception {
		final Object[] sent = new Object[1];
		TweetDraft draft = new TweetDraft();
		// nanoTime makes the content unique to this run.
		draft.content = "分享 " + System.nanoTime();
		draft.imagePaths.add("stubs/server/files/img_a.jpg");
		draft.setCallback(new ListCallback() {
			public boolean onData(Object tweet) {
				// Stores the post and returns true only when no post came.
				return (sent[0] = tweet) == null;
			}

			public void onError(int code, String msg) {
				if (code != 1) // 1 only reports "sending"
					sent[0] = "error " + code;
			}
		});
		draft.send();
		// Waits for either the post or an error text.
		Jobs.waitFor("the post", () -> sent[0] != null);
		return ((ArticleDetail) sent[0]).tid;
	}

	/** A notification click as the XG push service hands it to the app. */
	private static Intent pushClick(ActivityMain main, String url) {
		// The URL travels as param_url inside the JSON custom content, next to the notification
		// text.
		return new Intent(main, ActivityMain.class).putExtra(XGPushManager.EXTRA_CONTENT, "有新动态")
				.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"param_url\":\"" + url + "\"}");
	}

	private static PopupWindow openShare(ActivityMain main, View shareButton) {
		shareButton.performClick();
		// The popup is the latest one the application shadow saw, and it must be showing.
		PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/** A tap on a target's label, which its tile (the label's parent) answers; 取消 is a button itself. */
	private static void click(PopupWindow popup, String label) {
		View v = Jobs.find(popup.getContentView(), label);
		(v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
	}

	private static WeiboItemView postWithPictures(ActivityMain main) {
		return find(main.weiboPanel, WeiboItemView.class, true);
	}

	private static View forwardButton(View page) {
		// The detail page's forward button belongs to its MemberItemView2.
		return find(page, com.app.widget.MemberItemView2.class, false).forwardButton;
	}

	private static <T extends View> T find(View v, Class<T> kind, boolean withPictures) {
		// The search is depth-first and returns the first match. With withPictures, a match must
		// be a WeiboItemView with post data and at least one image, so kind must be that class.
		if (kind.isInstance(v) && (!withPictures || ((WeiboItemView) v).postData != null && ((WeiboItemView) v).postData.images.size() > 0))
			return kind.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), kind, withPictures);
			if (found != null)
				return found;
		}
		return null;
	}
}
