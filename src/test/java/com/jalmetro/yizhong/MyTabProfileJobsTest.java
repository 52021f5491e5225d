/*
 * Robolectric tests of the profile editor and the settings panel, reached from the 我的 tab,
 * including a refused save and a failed upload. They reuse MyTabJobsTest's helpers: openMine,
 * page, tap and tapSheet to move through the screens, call and member to read what the server
 * saved, and answer to return results for the camera, gallery and crop activities the app starts.
 * The picture helpers write one fixture image wherever each of those activities would put its
 * output. The app then uploads known bytes, and the tests compare them with the files it keeps.
 */
package com.jalmetro.yizhong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.jalmetro.yizhong.MyTabJobsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.HttpClient2;
import com.app.util.Regions;
import com.e.article.UserProfile;
import com.jalmetro.yizhong.profile.AboutView;
import com.jalmetro.yizhong.profile.ProfileView;
import com.jalmetro.yizhong.profile.SettingsPanel;
import com.pelsarix.CityPicker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing my profile (ProfileView) and the settings (SettingsPanel), reached from the 我的 tab,
 * with the error paths the pages check. The helpers are MyTabJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabProfileJobsTest {

	@Rule
	public final ExternalResource decoding = Jobs.decodeAsADevice();

	@Test
	public void profileEditsAreSavedAndShownAndBackLeaves() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ActivityMain main = openMine(me);
		tap(main.minePanel, me.nickname);
		ProfileView profile = page(main, ProfileView.class);

		edit(main, profile, "昵称", "新昵称");
		// text() is used because the profile page now covers the 我的 tab, where the new nickname
		// already shows.
		assertNotNull(text(main.minePanel, "新昵称"));
		edit(main, profile, "个性签名", "爱画画");
		edit(main, profile, "院校", "美院附中");
		tap(profile, "性别");
		tapSheet("男");
		Jobs.waitFor("the gender", () -> Jobs.find(profile, "男") != null);
		tap(profile, "省市");
		// The city picker opens in the newest window.
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		CityPicker picker = first(windows.get(windows.size() - 1), CityPicker.class);
		List<ListView> lists = all(picker, ListView.class, new ArrayList<ListView>());
		// The positions come from Regions' own lists, and the second list holds 浙江's cities once
		// the first click is made.
		lists.get(0).performItemClick(null, Regions.getProvinces().indexOf("浙江"), 0);
		lists.get(1).performItemClick(null, Regions.getCities("浙江").indexOf("杭州"), 0);
		tap(picker, "完成");
		Jobs.waitFor("the area", () -> Jobs.find(profile, "浙江  杭州") != null);

		// Everything is read back from the server, not from the screen: the gender as male, the
		// area as province and city.
		UserProfile saved = member(me.userId);
		assertEquals("新昵称", saved.nickname);
		assertEquals("爱画画", saved.aboutMe);
		assertEquals("美院附中", saved.company);
		assertTrue(saved.male);
		assertEquals("浙江", saved.province);
		assertEquals("杭州", saved.city);
		main.onBackPressed();
		Jobs.waitFor("the 我的 tab", () -> flipper(main).getChildCount() == 1 && !flipper(main).animating);
	}

	@Test
	public void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ActivityMain main = openMine(me);
		tap(main.minePanel, me.nickname);
		tap(page(main, ProfileView.class), "密码");
		View editor = page(main, View.class);
		List<EditText> inputs = all(editor, EditText.class, new ArrayList<EditText>());
		// The three fields in order: the old password, the new one and its repetition.
		inputs.get(0).setText("wrong1");
		inputs.get(1).setText("newpass");
		inputs.get(2).setText("newpass");
		tap(editor, "完成");
		// A wrong old password comes back as the server's 原密码错误. The dialog closes and the editor
		// stays on top for another try.
		Jobs.waitFor("the server's answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(editor, Jobs.topPage(main));

		inputs.get(0).setText(Jobs.PASSWORD);
		tap(editor, "完成");
		page(main, ProfileView.class);
		// The saved login's third entry holds DisplayUtils.md5 of the new password, and the server
		// accepts that value for a login.
		assertEquals(DisplayUtils.md5("newpass"), App.loadLogin(main)[2]);
		call(a -> App.apiClient.login(me.username, DisplayUtils.md5("newpass"), a));
	}

	@Test
	public void avatarFromCameraAndBackgroundFromGalleryLandWhereShown() throws Exception {
		// Registers MediaScanner under the media authority, which the capture goes through before
		// the camera starts.
		Robolectric.setupContentProvider(MediaScanner.class, "media");
		UserProfile me = Jobs.newMember(1);
		ActivityMain main = openMine(me);
		ImageView myPageAvatar = (ImageView) ((ViewGroup) Jobs.find(main.minePanel, me.nickname).getParent()).getChildAt(0);
		Jobs.waitFor("the avatar on 我的", () -> shown(myPageAvatar) != null);
		tap(main.minePanel, me.nickname);
		ProfileView profile = page(main, ProfileView.class);
		ImageView avatar = (ImageView) ((ViewGroup) Jobs.find(profile, "头像").getParent()).getChildAt(2);
		ImageView background = (ImageView) ((ViewGroup) Jobs.find(profile, "个人主页背景").getParent()).getChildAt(2);
		// Kept to prove that the pictures are replaced, not merely present.
		Bitmap[] before = {shown(avatar), shown(myPageAvatar)};

		// Each pick needs two seconds since the last one.
		pause();
		tap(profile, "头像");
		tapSheet("拍照");
		// peek leaves the camera start queued for answer; the picture is written where its output
		// extra points before the result is given.
		picture((Uri) shadowOf(main).peekNextStartedActivityForResult().intent.getParcelableExtra("output"));
		// The capture result is given with no data, because the picture is already at the output
		// the app named.
		answer(main, 1001, null);
		crop(main);
		// The dialog closing marks the end of the upload.
		Jobs.waitFor("the new avatar", () -> !ShadowDialog.getLatestDialog().isShowing());
		UserProfile saved = member(me.userId);
		assertEquals(App.apiClient.currentUser.avatarUrl, saved.faceUrl);
		// Only the avatar changed, so the background is still unset.
		assertNull(saved.profileImage);
		// The avatar file the app keeps holds exactly the fixture's bytes.
		assertArrayEquals(picture(), Files.readAllBytes(new File(App.apiClient.currentUser.avatarPath).toPath()));
		assertNotSame(before[0], shown(avatar));
		assertNotSame(before[1], shown(myPageAvatar));
		assertNotNull(shown(avatar));
		assertNotNull(shown(myPageAvatar));

		pause();
		tap(profile, "个人主页背景");
		tapSheet("从手机相册选择");
		// A gallery pick answers with the chosen file's Uri as its data, so the file is written
		// first.
		Uri chosen = Uri.fromFile(new File(App.appDir, "gallery/painting.png"));
		picture(chosen);
		answer(main, 1006, new Intent().setData(chosen));
		crop(main);
		Jobs.waitFor("the new background", () -> !ShadowDialog.getLatestDialog().isShowing());
		saved = member(me.userId);
		assertEquals(App.apiClient.currentUser.profileImageUrl, saved.profileImage);
		// Setting the background leaves the avatar URL as it was.
		assertEquals(App.apiClient.currentUser.avatarUrl, saved.faceUrl);
		assertArrayEquals(picture(), Files.readAllBytes(new File(App.apiClient.currentUser.profileImagePath).toPath()));
		assertNotNull(shown(background));
	}

	@Test
	public void aFailedSaveOrUploadClosesItsDialogAndKeepsTheOldValue() throws Exception {
		UserProfile me = Jobs.newMember(1);
		ActivityMain main = openMine(me);
		tap(main.minePanel, me.nickname);
		ProfileView profile = page(main, ProfileView.class);
		// The real session is saved so it can be put back later.
		String session = HttpClient2.token;
		HttpClient2.token = "JSESSIONID=expired"; // the server no longer knows the session

		tap(profile, "昵称");
		View editor = page(main, View.class);
		first(editor, EditText.class).setText("改不了");
		tap(editor, "完成");
		Jobs.waitFor("the server's refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal closes the dialog but keeps the editor open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertSame(editor, Jobs.topPage(main));
		main.onBackPressed();
		page(main, ProfileView.class);
		// Back on the profile, the old nickname still shows.
		assertNotNull(Jobs.find(profile, me.nickname));

		pause();
		tap(profile, "头像");
		tapSheet("从手机相册选择");
		Uri chosen = Uri.fromFile(new File(App.appDir, "gallery/photo.png"));
		picture(chosen);
		answer(main, 1002, new Intent().setData(chosen));
		crop(main);
		Jobs.waitFor("the failed upload", () -> "上传信息失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Put back first so the read below runs with the real session.
		HttpClient2.token = session;
		assertEquals(me.faceUrl, member(me.userId).faceUrl);
	}

	@Test
	public void settingsCacheAboutAndLogoutThenLoginRefreshesMyPage() throws Exception {
		UserProfile me = Jobs.newMember(1), other = Jobs.newMember(1);
		ActivityMain main = openMine(me);
		ImageView avatar = (ImageView) ((ViewGroup) Jobs.find(main.minePanel, me.nickname).getParent()).getChildAt(0);
		Jobs.waitFor("the avatar in the cache", () -> shown(avatar) != null);
		Files.write(new File(App.pictureDir, "browsed.jpg").toPath(), new byte[5000]);
		// Every file under appDir counts toward the size the panel shows: here the cached avatar
		// plus the 5000-byte file written above.
		long cached = Files.walk(App.appDir.toPath()).map(p -> p.toFile()).filter(File::isFile).mapToLong(File::length).sum();

		tap(main.minePanel, "设置");
		SettingsPanel settings = page(main, SettingsPanel.class);
		TextView size = (TextView) ((ViewGroup) Jobs.find(settings, "清空缓存").getParent()).getChildAt(1);
		// The label shows ... until the size has been counted.
		Jobs.waitFor("the cache size", () -> !size.getText().toString().equals("..."));
		assertEquals(DisplayUtils.formatFileSize(cached), size.getText().toString());
		tap(settings, "清空缓存");
		Jobs.waitFor("the cleared cache", () -> size.getText().toString().equals("已清空"));
		// Clearing removes every regular file under appDir, though directories may stay.
		assertEquals(0, Files.walk(App.appDir.toPath()).filter(Files::isRegularFile).count());

		tap(settings, "关于我们");
		page(main, AboutView.class);
		main.onBackPressed();
		page(main, SettingsPanel.class);

		tap(settings, "退出登录");
		// Logging out clears the saved login at once and starts ActivityLogin for a result.
		assertNull(App.loadLogin(main)[0]);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityLogin.class.getName(), started.intent.getComponent().getClassName());
		// The login screen is built from the very intent the app started and logged in with the
		// other member. Its result is then handed back to ActivityMain as the system would.
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, started.intent).setup().get();
		Jobs.logIn(login, other.username, Jobs.PASSWORD);
		shadowOf(main).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// The 我的 tab refreshes to the other member, and a login is saved again.
		Jobs.waitFor("the new member on 我的", () -> text(main.minePanel, other.nickname) != null);
		assertNotNull(App.loadLogin(main)[0]);
	}

	/** Opens the editor of a ProfileView row, types the value, taps 完成 and sees it on the row. */
	static void edit(ActivityMain main, ProfileView profile, String row, String value) throws Exception {
		tap(profile, row);
		// page with View.class takes whatever page slid on top, which is the row's editor. After
		// 完成, the profile must be back before the row is checked.
		View editor = page(main, View.class);
		first(editor, EditText.class).setText(value);
		tap(editor, "完成");
		page(main, ProfileView.class);
		assertNotNull(Jobs.find(profile, value));
	}

	/** The member waits two seconds before picking a picture: ViewUtils.allowClick lets one pick through per two seconds. */
	static void pause() throws Exception {
		long start = System.currentTimeMillis();
		// Real time has to pass here: the wait ends only once more than 2000 ms have gone.
		Jobs.waitFor("two seconds", () -> System.currentTimeMillis() - start > 2000);
	}

	// ---- the camera, gallery and crop the app starts ----

	static byte[] picture() throws Exception {
		// The same fixture bytes serve every camera shot, gallery file and crop output, so later
		// asserts can compare the files with it.
		return Files.readAllBytes(new File("stubs/server/files/face_a.png").toPath());
	}

	/** A small picture where a camera, the gallery or the crop writes it. */
	static void picture(Uri where) throws Exception {
		File f = new File(where.getPath());
		// The parent directories are made first, because gallery and crop outputs may sit in
		// directories that do not exist yet.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), picture());
	}

	/** The crop the app starts after a capture or a pick: it writes its output and returns. */
	static void crop(ActivityMain main) throws Exception {
		Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
		// Any start other than the crop action fails the test here.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		picture((Uri) crop.getParcelableExtra("output"));
		// The crop, like the camera, returns no data, because its output is the file.
		answer(main, 1003, null);
	}

}
