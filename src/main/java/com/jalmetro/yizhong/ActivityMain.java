/*
 * Main screen: a vertical root holding lazily created tab panels above a fixed tab bar, all placed
 * inside a SlidingViewFlipper that stacks detail pages over it. switchPanel hides the other panels
 * and deselects the other tabs, while the show methods create or reveal the target panel. The
 * activity also brokers child activities for its panels, namely image capture or pick followed by
 * crop, soft text input, login and image selection, and routes their results by request code in
 * onActivityResult. The share popup is built once and rewired on each call. On resume, a push
 * notification click can open a tweet detail page.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.AnalyticsHelper;
import com.app.util.PushRegistrar;
import com.app.util.ShareManager;
import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.e.article.ListCallback;
import com.e.article.TextCallback;
import com.jalmetro.yizhong.profile.ChatListView;
import com.jalmetro.yizhong.profile.HomeView;
import com.jalmetro.yizhong.profile.MyPageView;
import com.jalmetro.yizhong.profile.TweetDetailView;
import com.jalmetro.yizhong.profile.WeiboFeedView;
import com.app.widget.MainRootLayout;
import com.app.widget.ToggleTabView;
import com.app.widget.ViewFactory;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.json.JSONObject;

public class ActivityMain extends Activity {

	private SlidingViewFlipper flipper;
	private LinearLayout tabBar;
	private MainRootLayout rootLayout;

	/**
	 * switchPanel compares these by identity to decide which ones to deselect.
	 */
	ToggleTabView tabXuetang, tabLiangshi, tabMessage, tabMine;
	HomeView xuetangPanel;
	WeiboFeedView weiboPanel;
	ChatListView messagePanel;
	MyPageView minePanel;
	
	
	View currentPanel;
	
	/**
	 * captureFile carries the camera output path from the pick call to its result; cropFile
	 * carries the crop output path to the 1003 result.
	 */
	private File captureFile, cropFile;
	/**
	 * Set by pickPortrait or pickBackground and given cropFile once a crop returns RESULT_OK.
	 */
	private ListCallback imageCallback;
	/**
	 * One-shot: it is cleared once text has been delivered.
	 */
	private TextCallback textCallback;
	
	PopupHelper shareDialog;
	LinearLayout shareWeibo,shareWechat,shareMoments;
	Bitmap bitmap;

	private View.OnClickListener xuetangClickListener = new MainTabOneClickListener(this);
	private View.OnClickListener liangshiClickListener = new MainTabTwoClickListener(this);
	private View.OnClickListener messageClickListener = new MainTabThreeClickListener(this);
	private View.OnClickListener mineClickListener = new MainTabFourClickListener(this);

	/**
	 * Asks the system crop activity for a 1:1, 200x200 JPEG written to a fixed file in
	 * App.captureDir, so each crop overwrites the last. With return-data false, the result is read
	 * from cropFile, not from the intent. Portrait and background crops share request 1003, so the
	 * latest cropFile goes to the latest imageCallback.
	 */
	private void cropPortrait(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		cropFile = new File(App.captureDir, "portrait_photo.jpg");
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 1003);
	}

	/**
	 * Deselects every tab except tab, and hides every created panel except panel and calls onHide
	 * on it. It never shows the target, so a show method must follow. Panels that are still null
	 * are skipped because they are created lazily. Example: switchPanel(tabMine, minePanel)
	 * deselects the three other tabs and hides whichever of the other three panels exist.
	 */
	void switchPanel(View tab, View panel) {
		if (tab != tabMine) {
			tabMine.deselect();
		}
		if (tab != tabLiangshi) {
			tabLiangshi.deselect();
		}
		if (tab != tabXuetang) {
			tabXuetang.deselect();
		}
		if (tab != tabMessage) {
			tabMessage.deselect();
		}
		
		if(xuetangPanel != null && xuetangPanel != panel){
			xuetangPanel.setVisibility(View.GONE);
			xuetangPanel.onHide();
		}
		if(messagePanel != null && messagePanel != panel){
			messagePanel.setVisibility(View.GONE);
			messagePanel.onHide();
		}
		if(weiboPanel != null && weiboPanel != panel){
			weiboPanel.setVisibility(View.GONE);
			weiboPanel.onHide();
		}
		if(minePanel != null && minePanel != panel){
			minePanel.setVisibility(View.GONE);
			minePanel.onHide();
		}
	}

	/**
	 * Takes param_url from the custom JSON and parses the part after its last '/' as an int, so
	 * "a/b/42" gives 42. With no '/', lastIndexOf gives -1 and the whole string is parsed. Bad
	 * JSON, a missing key or a non-numeric tail leaves -1 and opens nothing.
	 */
	private void handlePushClick(String content, String customContent) {
		if(customContent != null){
			int id = -1;
			try{
				JSONObject obj = new JSONObject(customContent);
				String param_url = obj.getString("param_url");
				int index = param_url.lastIndexOf('/');
				id = Integer.parseInt(param_url.substring(index + 1));
			}catch(Exception e){
				id = -1;
			}
			if(id != -1){
				// The detail page is pushed onto the flipper above the main layout.
				TweetDetailView tweetView = new TweetDetailView(this,flipper,id);
				flipper.addPage(tweetView);
			}
		}
	}

	/**
	 * Same crop flow as cropPortrait, but the output is 600x600 and goes to a separate fixed file.
	 */
	private void cropBackground(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		cropFile = new File(App.captureDir, "bg_photo.jpg");
		intent.putExtra("output", Uri.fromFile(cropFile));
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 600);
		intent.putExtra("outputY", 600);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 1003);
	}

	/**
	 * The first call creates the panel with weight 1 and inserts it at index 0, so it fills the
	 * space above the tab bar. Later calls make it visible again and refresh it.
	 */
	final void showXuetang() {
		if (xuetangPanel == null) {
			xuetangPanel = new HomeView(this,flipper);
			xuetangPanel.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
			rootLayout.addView(xuetangPanel, 0);
			currentPanel = xuetangPanel;
			xuetangPanel.setVisibility(View.VISIBLE);
		} else {
			currentPanel = xuetangPanel;
			xuetangPanel.setVisibility(View.VISIBLE);
			xuetangPanel.refresh();
		}
		AnalyticsHelper.recordEvent(this, "new_打开_随艺");
	}
	
	final void showWeibo(){
		if (weiboPanel == null) {
			weiboPanel = new WeiboFeedView(this,flipper);
			weiboPanel.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
			rootLayout.addView(weiboPanel, 0);
			currentPanel = weiboPanel;
			weiboPanel.setVisibility(View.VISIBLE);
		} else {
			currentPanel = weiboPanel;
			weiboPanel.setVisibility(View.VISIBLE);
			weiboPanel.refresh();
		}
		AnalyticsHelper.recordEvent(this, "new_打开_微博");
	}

	final void showMessage() {
		if (messagePanel == null) {
			messagePanel = new ChatListView(this,flipper);
			messagePanel.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
			rootLayout.addView(messagePanel, 0);
			currentPanel = messagePanel;
			messagePanel.setVisibility(View.VISIBLE);
		} else {
			currentPanel = messagePanel;
			messagePanel.setVisibility(View.VISIBLE);
			messagePanel.refresh();
		}
		AnalyticsHelper.recordEvent(this, "new_打开_消息");
	}

	/**
	 * Unlike the other show methods, a re-shown minePanel is not refreshed.
	 */
	final void showMine() {
		if (minePanel == null) {
			minePanel = new MyPageView(this,flipper);
			minePanel.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1.0f));
			rootLayout.addView(minePanel, 0);
		}
		currentPanel = minePanel;
		minePanel.setVisibility(View.VISIBLE);
		AnalyticsHelper.recordEvent(this, "new_打开_我的");
	}

	/**
	 * Builds a grey container anchored to the bottom, holding three equally weighted share items
	 * and a cancel button below them with an 8dp top margin. The item fields are kept so that
	 * share can attach listeners later.
	 */
	private View buildSharePanel() {
		LinearLayout root = ViewFactory.createLinearLayout(this, ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), 1, 0, null);
		root.setBackgroundColor(0xFFDDDDDD);
		root.setPadding(ViewUtils.dpToPx(8.0f), ViewUtils.dpToPx(8.0f), ViewUtils.dpToPx(8.0f), ViewUtils.dpToPx(8.0f));
		
		LinearLayout panel = ViewFactory.createLinearLayout(this, ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), 0, 0, null);
		panel.setBackgroundResource(R.drawable.btn_white);
		root.addView(panel);
		
		shareWeibo  = new LinearLayout(this);
		shareWeibo.setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -2, 1.0f));
		shareWeibo.setOrientation(LinearLayout.VERTICAL);
		shareWeibo.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView sinaIcon = new ImageView(this);
		sinaIcon.setLayoutParams(ViewUtils.wrapContentParams());
		sinaIcon.setBackgroundResource(R.drawable.icon_sina);
		shareWeibo.addView(sinaIcon);
		TextView sinaLabel = new TextView(this);
		sinaLabel.setLayoutParams(ViewUtils.wrapContentParams());
		sinaLabel.setTextColor(Color.GRAY);
		sinaLabel.setTextSize(16.0f);
		sinaLabel.setText("新浪微博");
		shareWeibo.addView(sinaLabel);
		
		shareWechat  = new LinearLayout(this);
		shareWechat.setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -2, 1.0f));
		shareWechat.setOrientation(LinearLayout.VERTICAL);
		shareWechat.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView wxfIcon = new ImageView(this);
		wxfIcon.setLayoutParams(ViewUtils.wrapContentParams());
		wxfIcon.setBackgroundResource(R.drawable.icon_wxf);
		shareWechat.addView(wxfIcon);
		TextView wxmLabel = new TextView(this);
		wxmLabel.setLayoutParams(ViewUtils.wrapContentParams());
		wxmLabel.setTextColor(Color.GRAY);
		wxmLabel.setTextSize(16.0f);
		wxmLabel.setText("微信好友");
		shareWechat.addView(wxmLabel);
		
		shareMoments  = new LinearLayout(this);
		shareMoments.setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -2, 1.0f));
		shareMoments.setOrientation(LinearLayout.VERTICAL);
		shareMoments.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView wxIcon = new ImageView(this);
		wxIcon.setLayoutParams(ViewUtils.wrapContentParams());
		wxIcon.setBackgroundResource(R.drawable.icon_wxq);
		shareMoments.addView(wxIcon);
		TextView wxLabel = new TextView(this);
		wxLabel.setLayoutParams(ViewUtils.wrapContentParams());
		wxLabel.setTextColor(Color.GRAY);
		wxLabel.setTextSize(16.0f);
		wxLabel.setText("微信朋友圈");
		shareMoments.addView(wxLabel);

		panel.addView(shareWeibo);
		panel.addView(shareWechat);
		panel.addView(shareMoments);
		LinearLayout.LayoutParams lp = ViewUtils.createLinearParamsWithMargins(-1, -2, 0,
				ViewUtils.dpToPx(8.0f), 0, 0);
		Button btnCancel = ViewFactory.createTextButton(this, lp, "取消", Color.WHITE, 16,
				R.drawable.btn_grey, new ClearCacheClickListener(this));
		root.addView(btnCancel);
		return root;
	}
	
	final void recycleBitmap(){
		// Safe to call repeatedly: the field is nulled after recycling and recycled bitmaps are
		// skipped.
		if(bitmap != null && bitmap.isRecycled() == false){
			bitmap.recycle();
			bitmap = null;
		}
	}

	/**
	 * A RESULT_OK for request 6000 triggers App.requestQueue.send().
	 */
	public void openImageSelector() {
		if (ViewUtils.allowClick()) {
			Intent i = new Intent();
			i.setClass(this, ActivitySelectImage.class);
			startActivityForResult(i, 6000);
			overridePendingTransition(R.anim.activity_in_right,
					R.anim.activity_out_left);
		}
	}

	/**
	 * source 1 photographs into a timestamped file (request 1001), and source 2 picks from the
	 * gallery (request 1002). Both lead to cropPortrait, then to request 1003, then to
	 * imageCallback.onData(cropFile). Any other source, or a null callback, does nothing.
	 */
	public void pickPortrait(int source, ListCallback callback) {
		if (callback != null && ViewUtils.allowClick()) {
			this.imageCallback = callback;
			if (source == 1) {
				captureFile = new File(App.captureDir, "portrait_"
						+ System.currentTimeMillis() + ".jpg");
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra("output", Uri.fromFile(captureFile));
				startActivityForResult(i, 1001);
			} else if (source == 2) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_GET_CONTENT);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(i, 1002);
			}
		}
	}

	public void launchIntent(Intent i) {
		if (ViewUtils.allowClick()) {
			startActivity(i);
		}
	}

	/**
	 * A null callback starts nothing but still clears any earlier callback. The hint travels as
	 * the extra "name", and the reply comes back as "content" under request 3001.
	 */
	public void openSoftInput(String hint, TextCallback callback) {
		textCallback = callback;
		if (textCallback != null) {
			Intent i = new Intent();
			i.setClass(this, ActivitySoftInput.class);
			if (hint != null) {
				i.putExtra("name", hint);
			}
			startActivityForResult(i, 3001);
			overridePendingTransition(0, 0);
		}
	}

	public void share(String title, String content, String url, String picture) {
		AnalyticsHelper.recordEvent(this, "new_点击_分享");
		// The popup view is built once. Each call creates a new listener with the current
		// arguments and attaches it to all three items, so an earlier share's values are never
		// reused.
		if(shareDialog == null){
			shareDialog = new PopupHelper(buildSharePanel());
		}
		ViewUtils.log("share title:"+title);
		ViewUtils.log("share desc:"+content);
		ViewUtils.log("share url:"+url);
		ViewUtils.log("share thum:"+picture);
		View.OnClickListener listener = new ShareClickListener(this,picture,title,content,url);
		shareWeibo.setOnClickListener(listener);
		shareWechat.setOnClickListener(listener);
		shareMoments.setOnClickListener(listener);
		shareDialog.showAt(getWindow());
	}

	/**
	 * Request 8000: if the result is anything but RESULT_OK, onActivityResult shows a toast and
	 * calls openLogin again, so login repeats until it succeeds.
	 */
	public void openLogin() {
		Intent intent = new Intent();
		intent.setClass(this, ActivityLogin.class);
		startActivityForResult(intent, 8000);
		overridePendingTransition(R.anim.activity_in_right,R.anim.activity_out_left);
	}

	/**
	 * Same flow as pickPortrait, using requests 1005 and 1006 and leading to cropBackground.
	 */
	public void pickBackground(int source, ListCallback callback) {
		if (callback != null && ViewUtils.allowClick()) {
			this.imageCallback = callback;
			if (source == 1) {
				captureFile = new File(App.captureDir, "bg_"
						+ System.currentTimeMillis() + ".jpg");
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtra("output", Uri.fromFile(captureFile));
				startActivityForResult(i, 1005);
			} else if (source == 2) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_GET_CONTENT);
				i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(i, 1006);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 6000) {
			if (resultCode == Activity.RESULT_OK) {
				App.requestQueue.send();
			}
		} else if(requestCode == 8000){
			if(resultCode == Activity.RESULT_OK){
				sendBroadcast(new Intent("com.jalmetro.yizhong.update_person"));
			}else{
				ToastUtils.showToast(this, "请登录", Toast.LENGTH_SHORT);
				openLogin();
			}
		} else if (requestCode == 3001
				 && resultCode == Activity.RESULT_OK) {
			String text = data.getStringExtra("content");
			// If the text is null, textCallback is kept for a later reply.
			if (text != null) {
				if(textCallback != null){
					textCallback.onText(text);
				}
				textCallback = null;
			}
		} else if (requestCode == 1001	// 拍摄头像回调
				 && resultCode == Activity.RESULT_OK) {
			// Relies on captureFile, which pickPortrait set before starting the camera.
			cropPortrait(Uri.fromFile(captureFile));
		} else if (requestCode == 1002 	// 选取图库头像回调
				 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				cropPortrait(data.getData());
			}
		} else if (requestCode == 1003 	// 裁剪图片回调
				 && resultCode == Activity.RESULT_OK) {
			imageCallback.onData(cropFile);
		} else if (requestCode == 1005	// 拍摄背景回调
				 && resultCode == Activity.RESULT_OK) {
			cropBackground(Uri.fromFile(captureFile));
		} else if (requestCode == 1006 	// 选取图库背景回调
				 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getData() != null) {
				cropBackground(data.getData());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When the flipper has nothing to pop, the home screen is launched instead of finishing,
		// so this activity stays alive.
		if (flipper.backPressed() == false){
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		rootLayout = new MainRootLayout(this);
		rootLayout.setLayoutParams(ViewUtils.matchParentParams());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		tabBar = new LinearLayout(this);
		// The tab bar is added first, so each panel inserted at index 0 sits above it.
		tabBar.setLayoutParams(ViewUtils.createSizedLinearParams(-1, ViewUtils.dpToPx(42.0f)));
		tabBar.setPadding(ViewUtils.dpToPx(6.0f), 0, ViewUtils.dpToPx(6.0f), 0);
		tabBar.setBackgroundColor(Color.rgb(33, 31, 31));
		rootLayout.addView(tabBar);
		
		tabXuetang = new ToggleTabView(this, "随艺",
				R.drawable.icon_xuetang_normal,
				R.drawable.icon_xuetang_click, xuetangClickListener,true);
		tabBar.addView(tabXuetang);
		tabLiangshi = new ToggleTabView(this, "良师艺友",
				R.drawable.icon_liangshi_normal,
				R.drawable.icon_liangshi_click, liangshiClickListener,false);
		tabBar.addView(tabLiangshi);
		tabMessage = new ToggleTabView(this, "消息",
				R.drawable.icon_msg_normal,
				R.drawable.icon_msg_click,messageClickListener,false);
		tabBar.addView(tabMessage);
		tabMine = new ToggleTabView(this, "我的",
				R.drawable.icon_wo_normal,
				R.drawable.icon_wo_click, mineClickListener,false);
		tabBar.addView(tabMine);

		flipper = new SlidingViewFlipper(this);
		// rootLayout is the flipper's base page; pages added later stack over it.
		flipper.addView(rootLayout);
		setContentView(flipper);
		showXuetang();
		
		// Requires App.apiClient.currentUser to be set before this activity is created.
		PushRegistrar.registerPush(this, App.apiClient.currentUser.username);  
		ShareManager.initShareClients(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent goes to the push handler before it replaces getIntent().
		ShareManager.PushIntentHandler.handle(intent);
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded to the flipper's top page.
		flipper.pauseTopPage();
		XGPushManager.onActivityStoped(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		flipper.resumeTopPage();
		recycleBitmap();
		// A non-null result means a push notification click needs handling.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            handlePushClick(click.getContent(), click.getCustomContent());
        }
	}

}
