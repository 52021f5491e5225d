/*
 * Main screen with three tabs whose pages are built lazily in PageContainers above a bottom tab
 * bar, plus WeChat sharing, photo cropping, a text-input screen and post sending. Child activities
 * report back through onActivityResult by request code: 1001 to 1003 for the crop chain, 3001 for
 * input text, 2001 for sending a post and 8000 for login, which notifies the registered listeners.
 * Page start and end events are reported for whichever page is current, and Back goes to that page
 * before the double-press exit logic runs.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalmetro.bean.ResultCallback;
import com.jalmetro.bean.WeiboPost;
import com.jalmetro.util.LayoutUtil;
import com.jalmetro.util.ResourceManager;
import com.jalmetro.view.PageContainer;
import com.jalmetro.view.ProfileView;
import com.jalmetro.view.WeiboView;
import com.jalmetro.view.XuetangView;
import com.jalmetro.widget.ViewFactory;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity {
	
	private FrameLayout rootLayout;
	private LinearLayout contentLayout;
	LinearLayout tabBar;
	TabButton xuetangTab;
	TabButton liangshiTab;
	TabButton woTab;
	
	PageContainer xuetangPage;
	private XuetangView xuetangList;
	PageContainer weiboPage;
	WeiboView weiboView;
	PageContainer profilePage;
	private ProfileView profileView;
	
	/**
	 * Page that receives Back presses and page analytics; each show method sets it.
	 */
	private PageContainer currentPage;
	
	private LinearLayout sinaItem;
	private LinearLayout friendItem;
	private LinearLayout momentsItem;
	
	Context context;
	public ResourceManager manager;
	private IWXAPI wxApi;
	
	/**
	 * Time of the first Back press of a pending exit; 0 means no press is pending.
	 */
	long lastBackTime = 0;
	public Handler handler = new MainHandler(this);
	
	private View.OnClickListener xuetangClick = new XuetangTabListener(this);
	private View.OnClickListener liangshiClick = new LiangshiTabListener(this);
	private View.OnClickListener woClick = new WoTabListener(this);
	
	private final String signalName = "signal";
	volatile boolean running = false;
	/**
	 * Callbacks told "login" each time the login activity returns with request 8000.
	 */
	private ArrayList listeners = new ArrayList();
	
	/**
	 * Callback for the current SoftInputActivity launch; it is kept until text arrives.
	 */
	private ResultCallback pendingCallback;
	
	/**
	 * Requests a square crop scaled to 160 by 160 pixels and saved as JPEG to portrait_photo.jpg
	 * under App.photoDir, rather than returned in the intent. The path is stored in
	 * ProfileView.croppedFile so the 1003 result can hand it to the crop listener.
	 */
	private void cropPhoto(Uri uri){  
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");  
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 160);  
        intent.putExtra("outputY", 160); 
        intent.putExtra("scale", true); 
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());    
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        ProfileView.croppedFile = new File(App.photoDir, "portrait_photo.jpg");    
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ProfileView.croppedFile));  
        startActivityForResult(intent, 1003);  
    } 
	
	/**
	 * Sends a webpage card with the given title and link to a single WeChat chat (session scene);
	 * the current time in ms serves as the request's transaction id.
	 */
	final void shareWebpageToFriend(String title, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description="点击查看";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}
	
	/**
	 * Same card as shareWebpageToFriend, but posted to the WeChat Moments timeline scene.
	 */
	final void shareWebpageToMoments(String title, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description="点击查看";
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
	
	/**
	 * Builds the root frame, the vertical content column and the three-button tab bar; only the
	 * first TabButton gets true as its last argument.
	 */
	private void initViews() {
		rootLayout = new FrameLayout(context);
		setContentView(rootLayout);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(LayoutUtil.params(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(1);
		rootLayout.addView(contentLayout);
		
		// The first page is added before the tab bar, and every later page is inserted at index 0,
		// so all pages stay above the bar.
		showXuetangPage();
		
		tabBar = new LinearLayout(context);
		tabBar.setLayoutParams(LayoutUtil.linearParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabBar.setBackgroundDrawable(new TabBarDrawable(this, Color.WHITE));
		contentLayout.addView(tabBar);
		
		xuetangTab = new TabButton(this, context, "学堂",
				R.drawable.icon_xuetang_normal, R.drawable.icon_xuetang_click, xuetangClick, true);
		tabBar.addView(xuetangTab);
		
		liangshiTab = new TabButton(this, context, "良师艺友",
				R.drawable.icon_liangshi_normal, R.drawable.icon_liangshi_click, liangshiClick, false);
		tabBar.addView(liangshiTab);
		
		woTab = new TabButton(this, context, "我",
				R.drawable.icon_wo_normal, R.drawable.icon_wo_click, woClick, false);
		tabBar.addView(woTab);
	}

	
	/**
	 * Creates the page on first use with weight 1 so it fills the height left by the wrap-content
	 * tab bar. Later calls only make it visible, make it current and report its start; other
	 * pages' visibility is not changed here.
	 */
	final void showXuetangPage() {
		if (xuetangPage == null) {
			xuetangPage = new PageContainer(context);
			xuetangPage.setLayoutParams(LayoutUtil.weightedParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
			xuetangList = new XuetangView(this, xuetangPage);
			xuetangPage.addView(xuetangList);
			contentLayout.addView(xuetangPage, 0);
		}
		xuetangPage.setVisibility(View.VISIBLE);
		currentPage = xuetangPage;
		trackCurrentPage();
	}

	/**
	 * Same lazy pattern, but the weibo content is loaded only once, right after the page is first
	 * created, not on every tab switch.
	 */
	final void showWeiboPage() {
		if (weiboPage == null) {
			weiboPage = new PageContainer(context);
			weiboPage.setLayoutParams(LayoutUtil.weightedParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
			weiboView = new WeiboView(this, weiboPage);
			weiboPage.addView(weiboView);
			contentLayout.addView(weiboPage, 0);
			weiboView.load();
		}
		weiboPage.setVisibility(View.VISIBLE);
		currentPage = weiboPage;
		trackCurrentPage();
	}
	
	/**
	 * Unlike the other tabs, this one refreshes the profile view on every show, after making it
	 * visible.
	 */
	final void showProfilePage() {
		if (profilePage == null) {
			profilePage = new PageContainer(context);
			profilePage.setLayoutParams(LayoutUtil.weightedParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
			profileView = new ProfileView(MainActivity.this, profilePage);
			profilePage.addView(profileView);
			contentLayout.addView(profilePage, 0);
		}
		profilePage.setVisibility(View.VISIBLE);
		profileView.refresh();
		currentPage = profilePage;
		trackCurrentPage();
	}
	
	/**
	 * Reports a page start and an event for whichever tab page is current. The null checks keep a
	 * null currentPage from matching a page that is not yet built.
	 */
	private void trackCurrentPage() {
		if (xuetangPage != null && 
				currentPage == xuetangPage) {
			App.onPageStart("学堂");
			App.onEvent(context, "学堂主页");
		} else if (weiboPage != null
				&& currentPage == weiboPage) {
			App.onPageStart("微博");
			App.onEvent(context, "微博主页");
		} else if (profilePage != null && 
				currentPage == profilePage) {
			App.onPageStart("我");
			App.onEvent(context, "我主页");
		}
	}
	
	/**
	 * Counterpart of trackCurrentPage that reports only the end of the current tab page; onPause
	 * calls it.
	 */
	final void reportPageEnd() {
		if (xuetangPage != null && 
				currentPage == xuetangPage) {
			App.onPageEnd("学堂");
		} else if (weiboPage != null
				&& currentPage == weiboPage) {
			App.onPageEnd("微博");
		} else if (profilePage != null && 
				currentPage == profilePage) {
			App.onPageEnd("我");
		}
	}
	
	/**
	 * Must run before any share, since both share methods send through wxApi.
	 */
	private void initWxApi() {
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * Does nothing until showShareMenu has built the popup once.
	 */
	final void dismissSharePopup() {
		if(sharePopup != null) {
			sharePopup.dismiss();
		}
	}
	private PopupWindow sharePopup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set first because initWxApi and initViews build with it.
		context = this;
		
		initWxApi();
		
		manager = new ResourceManager();
		
		initViews();
	}
	
	/**
	 * Opens the login screen with request 8000; its return, whatever the result code, refreshes
	 * the profile and notifies the listeners.
	 */
	public void goLogin() {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, LoginActivity.class);
		startActivityForResult(intent, 8000);
		overridePendingTransition(R.anim.activity_in_right,
				R.anim.activity_out_left);
	}
	
    private long lastStartTime = 0;
    // ignores starts within two seconds of the last one
    public void startActivityThrottled(Intent intent) {
    	long now = System.currentTimeMillis();
    	// The comparison is strict: after a start at 10000 ms, taps at 11500 and at exactly 12000
    	// are dropped. lastStartTime moves only when a start happens, so 12001 goes through.
    	if(now > lastStartTime + 2000L) {
    		MainActivity.this.startActivity(intent);
    		lastStartTime = now;
    	}
    }
    
    /**
     * The flags are set before the send thread starts, so they are already in place when it runs.
     */
    public void startTask(WeiboPost task) {
    	task.sending = true;
    	task.sent = false;
		new SendPostThread(this, task).start();
	}
    
    /**
     * Null is ignored, and the same listener may be added twice and is then notified twice;
     * removeListener drops one occurrence.
     */
    public void addListener(ResultCallback listener) {
    	if(listener != null) {
    		listeners.add(listener);
    	}
    }
    
    public void removeListener(ResultCallback listener) {
    	if(listener != null) {
    		listeners.remove(listener);
    	}
    }
    
    /**
     * Launches SoftInputActivity with request 3001 and no transition only when a callback is
     * given; a null callback clears any earlier one and opens nothing. When name is present, it
     * becomes the input hint.
     */
    public void openSoftInput(String name, ResultCallback listener) {
    	pendingCallback = listener;
    	if (pendingCallback != null) {
	    	Intent intent = new Intent();
			intent.setClass(MainActivity.this, SoftInputActivity.class);
			if(name != null) {
				intent.putExtra("name", name);
			}
			startActivityForResult(intent, 3001);
			overridePendingTransition(0, 0);
    	}
    }
    
    /**
     * Builds the share popup once and caches it, then on every call rebinds the item click
     * listeners so the two WeChat items get the current brief and url.
     */
    public void showShareMenu(final String brief, final String url) {
    	
    	if(sharePopup == null) {

	    	LinearLayout rootLayout = ViewFactory.createLinearLayout(context, LayoutUtil.gravityParams(
	    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM), LinearLayout.VERTICAL, 0, null);
	    	rootLayout.setBackgroundColor(0xffdddddd);
	    	rootLayout.setPadding(LayoutUtil.dp2px(8), LayoutUtil.dp2px(8), LayoutUtil.dp2px(8), LayoutUtil.dp2px(8));
	    	
	    	// Horizontal row of three equal-weight items, placed above a cancel button that has an
	    	// 8 dp top margin.
	    	LinearLayout shareMenuLayout = ViewFactory.createLinearLayout(context, LayoutUtil.gravityParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM), LinearLayout.HORIZONTAL, 0, null);
			shareMenuLayout.setBackgroundResource(R.drawable.btn_white);
			rootLayout.addView(shareMenuLayout);
			
			sinaItem = new LinearLayout(context);
			sinaItem.setLayoutParams(LayoutUtil.weightedParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
			sinaItem.setOrientation(LinearLayout.VERTICAL);
			sinaItem.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView sinaIcon = new ImageView(context);
			sinaIcon.setLayoutParams(LayoutUtil.wrapContentParams());
			sinaIcon.setBackgroundResource(R.drawable.icon_sina);
			sinaItem.addView(sinaIcon);
			TextView sinaText = new TextView(context);
			sinaText.setLayoutParams(LayoutUtil.wrapContentParams());
			sinaText.setTextColor(Color.GRAY);
			sinaText.setTextSize(16);
			sinaText.setText("新浪微博");
			sinaItem.addView(sinaText);
			
	    	friendItem = new LinearLayout(context);
	    	friendItem.setLayoutParams(LayoutUtil.weightedParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
	    	friendItem.setOrientation(LinearLayout.VERTICAL);
	    	friendItem.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView friendIcon = new ImageView(context);
			friendIcon.setLayoutParams(LayoutUtil.wrapContentParams());
			friendIcon.setBackgroundResource(R.drawable.icon_wxf);
			friendItem.addView(friendIcon);
			TextView wxFriendText = new TextView(context);
			wxFriendText.setLayoutParams(LayoutUtil.wrapContentParams());
			wxFriendText.setTextColor(Color.GRAY);
			wxFriendText.setTextSize(16);
			wxFriendText.setText("微信好友");
			friendItem.addView(wxFriendText);
			
	    	momentsItem = new LinearLayout(context);
	    	momentsItem.setLayoutParams(LayoutUtil.weightedParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
	    	momentsItem.setOrientation(LinearLayout.VERTICAL);
	    	momentsItem.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView momentsIcon = new ImageView(context);
			momentsIcon.setLayoutParams(LayoutUtil.wrapContentParams());
			momentsIcon.setBackgroundResource(R.drawable.icon_wxq);
			momentsItem.addView(momentsIcon);
			TextView momentsText = new TextView(context);
			momentsText.setLayoutParams(LayoutUtil.wrapContentParams());
			momentsText.setTextColor(Color.GRAY);
			momentsText.setTextSize(16);
			momentsText.setText("微信朋友圈");
			momentsItem.addView(momentsText);
			
			shareMenuLayout.addView(sinaItem);
			shareMenuLayout.addView(friendItem);
			shareMenuLayout.addView(momentsItem);
			
			View buttonCancel = ViewFactory.createButton(context, LayoutUtil.marginParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, LayoutUtil.dp2px(8), 0, 0)
	    			, "取消", Color.WHITE, 16, R.drawable.btn_grey, new CancelShareListener(this));
	    	rootLayout.addView(buttonCancel);
	    	
	    	sharePopup = new PopupWindow(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    	sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			// With a background drawable set, outside-touchable lets a touch outside the popup
			// dismiss it; focusable lets the popup receive Back.
			sharePopup.setOutsideTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setOnDismissListener(new ShareDismissListener(this));
    	}
    	
    	// The Sina item's listener gets only the activity, not the brief or url.
    	sinaItem.setOnClickListener(new SinaShareListener(this));
    	
    	friendItem.setOnClickListener(new FriendShareListener(this, brief, url));
    	
    	momentsItem.setOnClickListener(new MomentsShareListener(this, brief, url));
    
		// update pushes the style to the cached popup before it is shown again at the bottom of
		// the window.
		sharePopup.setAnimationStyle(R.style.PopWindownSelector);
		sharePopup.update();
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
    
    /**
     * Runs SetVisibleRunnable with show after delay ms on the root layout's message queue, so it
     * executes on the UI thread.
     */
    public void postSetVisible(final boolean show, long delay) {
    	rootLayout.postDelayed(new SetVisibleRunnable(this, show), delay);
	}
    
	/**
	 * Returns false and opens login (request 8000) when App.user is null, so callers can stop the
	 * action that needs an account.
	 */
	public boolean checkLoggedIn() {
		boolean isLogin = true;
		if (App.user == null) {
			goLogin();
			isLogin = false;
		}
		return isLogin;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001: on success, crops the file in ProfileView.cameraFile.
		if(requestCode == 1001) {
			if(resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(ProfileView.cameraFile));
			}
		} else if(requestCode == 1002) {
			if (data != null && data.getData() != null) {
				cropPhoto(data.getData());
			}
		}else if(requestCode == 1003) {
			if(resultCode == RESULT_OK) {
				if(profileView != null && ProfileView.cropListener != null) {
					ProfileView.cropListener.onCropped(ProfileView.croppedFile);
				}
			}
		} else if(requestCode == 3001) {
			if(resultCode == RESULT_OK) {
				String text = data.getStringExtra("content");
				if(text != null) {
					if (pendingCallback != null) {
						pendingCallback.onResult(text);
	    			}
	    			pendingCallback = null;
				}
			}
		} else if(requestCode == 2001) {
			if(resultCode == RESULT_OK) {
				App.log("微博发送成功");
				if(weiboView != null) {
					weiboView.resetEditor();
					App.pendingPost.sending = true;
					weiboView.refresh();
					startTask(App.pendingPost);
				}
			} else if(resultCode == RESULT_CANCELED) {
				App.log("取消微博发送");
				
				if(App.pendingPost != null) {
					if(App.pendingPost.image !=null && !App.pendingPost.image.isRecycled()) {
						App.pendingPost.image.recycle();
					}
					if(App.pendingPost.images != null) {
						for(int i=0; i<App.pendingPost.images.length; i++) {
							Bitmap bitmap = App.pendingPost.images[i];
							if(bitmap != null && !bitmap.isRecycled()) {
								bitmap.recycle();
							}
						}
					}
					App.pendingPost = null;
				}
				
				if(weiboView != null) {
					weiboView.resetEditor();
				}
			}
		} else if (requestCode == 8000) {
			if(profileView != null) {
				profileView.refresh();
			}
			for(int i=0; i<listeners.size(); i++) {
				ResultCallback listener = (ResultCallback) listeners.get(i);
				listener.onResult("login");
			}
		} 
	}
	
	// a second back press within two seconds leaves the app
	@Override
	public void onBackPressed() {
		// The current page gets Back first; only an unhandled press counts toward exit.
		if(currentPage.handleBack()) {
			
		} else {
			// Trace: a first press at 5000 ms stores 5000, shows the toast and queues 80000 for
			// 7000. A press at 6500 (gap 1500) cancels that message and exits, while one at 7600
			// (gap 2600) restarts the window.
			long now = System.currentTimeMillis();
			if (lastBackTime == 0) {
				lastBackTime = now;
				Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(80000, 2 * 1000);
			} else if (now - lastBackTime <= 2 * 1000) {
				handler.removeMessages(80000);
				super.onBackPressed();
			} else {
				lastBackTime = now;
				Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(80000, 2 * 1000);
			}
		}
	}

	@Override
	protected void onDestroy() {
		App.log("on destory");
		super.onDestroy();
		
		// Releases the resource manager and empties only the pages that were created.
		manager.release();
		if (xuetangPage != null) {
			xuetangPage.removeAllViews();
		}
		if (weiboPage != null) {
			weiboPage.removeAllViews();
		}
		if (profilePage != null) {
			profilePage.removeAllViews();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the main page first, then the current tab page.
		App.onPageEnd("主页");
		reportPageEnd();
		com.a.a.b.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.b.b(context);
		App.onPageStart("主页");
	}
}
