/*
 * Profile page for one user that fills its parent and is pushed onto a SlidingViewFlipper. Each
 * constructor shows the loading dialog and posts a delayed reload task; when UserLoadCallback
 * receives the profile it stores it in userHolder, starts the works fetch and posts
 * RefreshProfileTask, which runs buildLayout and then bindUser. The listener and task classes hold
 * this page and post their view changes through flipper.handler. A static list of open user ids
 * keeps showProfile from stacking the same user twice, and detaching from the window releases that
 * id and the page's bitmaps.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsarix.FlipPage;
import com.pelsarix.ImageGridView;
import com.pelsarix.SlidingViewFlipper;
import com.app.util.AnalyticsHelper;
import com.app.util.BitmapCache;
import com.app.util.DisplayUtils;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.e.article.AccountManager;
import com.e.article.ActionCallback;
import com.e.article.ArticleImage;
import com.e.article.ListCallback;
import com.app.widget.ViewFactory;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

import java.util.ArrayList;

/**
 * Package-private fields are shared with the listener and task classes of this package, which
 * reach them through their owner fields.
 */
public class UserProfileView extends LinearLayout implements FlipPage{
	ActivityMain activity;
	SlidingViewFlipper flipper;
	/**
	 * Per-page account helper: currentUser holds the loaded profile, and cancelled is set when the
	 * page is left or detached.
	 */
	AccountManager userHolder=new AccountManager();
	int userId;
	/**
	 * Stays -1 until a user loads, then holds the relation at load time; BackClickListener3 skips
	 * the listener while it is -1.
	 */
	int followState=-1;
	private ImageButton backButton;
	ImageView backgroundImage;
	ImageView avatarImage;
	private TextView nicknameText;
	private TextView roleText;
	private ImageView genderImage;
	private TextView addressText;
	private TextView ageText;
	ImageView followButton;
	private TextView statsText;
	private TextView signatureText;
	ImageGridView worksView;
	private TextView joinTimeText;
	private TextView lastActiveText;
	private Button sendMessageButton;
	private RelativeLayout contentLayout;
	Dialog loadingDialog;
	View chatLoadingView;
	/**
	 * True only for pages made by showProfile, which registered userId in openUserIds and must
	 * remove it on detach.
	 */
	private boolean ownsOpenId=false;
	/**
	 * Static across all pages; holds boxed Integer user ids of pages opened through showProfile.
	 */
	private static ArrayList openUserIds=new ArrayList();
	Bitmap backgroundBitmap;
	Bitmap avatarBitmap;
	/**
	 * Raw list of ArticleImage items set by WorksLoadCallback; null until works arrive.
	 */
	ArrayList works;
	/**
	 * Null for pages opened with showProfile.
	 */
	ActionCallback listener;
	
	//图片缓存，容量为2M乘以屏幕密度
	BitmapCache imageLoader=new BitmapCache((int)(1024*1024*2*ViewUtils.density),"PERSON");
	/**
	 * Used by showProfile; sets ownsOpenId and posts ReloadPostTask2 after 500 ms while the
	 * loading dialog is already showing. Field initializers such as backClickListener and
	 * userLoadCallback run before this body, so they exist by the time the task is posted.
	 */
	private UserProfileView(ActivityMain activity,SlidingViewFlipper flipper,int userId){
		super(activity);
		this.activity=activity;
		this.flipper=flipper;
		this.userId=userId;
		ownsOpenId=true;
		this.setLayoutParams(ViewUtils.matchParentParams());
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.rgb(236,236,236));
		// The same dialog later gets chatLoadingView as its content when a chat is started.
		this.loadingDialog=ViewUtils.createDialog(ViewUtils.createRoundLabel(activity,"正在加载..."));
		this.chatLoadingView=ViewUtils.createRoundLabel(activity,"正在创建聊天...");
		this.loadingDialog.show();
		this.flipper.handler.postDelayed(new ReloadPostTask2(this),500);
	}
	/**
	 * Used by showProfileWithUser; records an analytics event, keeps the listener and posts
	 * ReloadDelayTask after 500 ms, leaving ownsOpenId false.
	 */
	private UserProfileView(ActivityMain activity, SlidingViewFlipper flipper, int userId,ActionCallback listener) {
		super(activity);
		AnalyticsHelper.recordEvent(activity,"new_点击_随艺_用户主页");
		this.activity=activity;
		this.flipper=flipper;
		this.userId=userId;
		this.listener=listener;
		this.setLayoutParams(ViewUtils.matchParentParams());
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.rgb(236,236,236));
		this.loadingDialog=ViewUtils.createDialog(ViewUtils.createRoundLabel(activity,"正在加载..."));
		this.chatLoadingView=ViewUtils.createRoundLabel(activity,"正在创建聊天...");
		this.loadingDialog.show();
		this.flipper.handler.postDelayed(new ReloadDelayTask(this),500);
	}
	/**
	 * Also invoked with a null view by onBackPressed and DismissLoadErrorTask, which the listener
	 * tolerates since it never reads the view.
	 */
	OnClickListener backClickListener=new BackClickListener3(this);
	ListCallback userLoadCallback=new UserLoadCallback(this);
	ListCallback worksLoadCallback=new WorksLoadCallback(this);
	/**
	 * Ids are compared by intValue; a page opened here adds its id, and onDetachedFromWindow
	 * removes it.
	 */
	public static void showProfile(ActivityMain activity, SlidingViewFlipper flipper, int userId) {
		
		//如果当前页已经在序列中了，则不再重复添加
		for(int i=0;i<openUserIds.size();i++){
			
			if(((Integer)openUserIds.get(i)).intValue()==userId){
				return;
			}
		}
		// Autoboxed to Integer, matching the casts in the lookup loops.
		openUserIds.add(userId);
		UserProfileView blogView=new UserProfileView(activity,flipper,userId);
		flipper.addPage(blogView);
	}	
	
	//传入回调对象，在用户主页返回时通知关注状态是否改变
	public static void showProfileWithUser(ActivityMain activity, SlidingViewFlipper flipper, int userId,ActionCallback listener) {
		
		// No duplicate check and no entry in openUserIds, so the same user can be opened several
		// times this way.
		UserProfileView blogView=new UserProfileView(activity,flipper,userId,listener);
		flipper.addPage(blogView);
	}   
	/**
	 * Builds the views into a new ScrollView on each call, so RefreshProfileTask runs it once per
	 * loaded user. Positions rely on RelativeLayout ids: 101 banner, 201 white name bar, 102
	 * avatar, 103 follow button, 104 divider, then 202 to 210 alternate dividers and rows, each
	 * placed BELOW the previous id, with the button bar below 210. Inserting a row means picking
	 * fresh ids and relinking the element after it.
	 */
	final void buildLayout(){
		ScrollView scrollView=new ScrollView(activity);
		scrollView.setLayoutParams(ViewUtils.matchParentParams());
		this.addView(scrollView);
		contentLayout=new RelativeLayout(activity);
		contentLayout.setLayoutParams(ViewUtils.matchParentParams());
		
		scrollView.addView(contentLayout);
		// The banner takes 40% of screen height and the name bar 15%; on a 1920 px screen that is
		// 768 and 288 px.
		RelativeLayout.LayoutParams bannerParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,(int)(ViewUtils.screenHeight*0.4f));
		backgroundImage=new ImageView(activity);
		backgroundImage.setLayoutParams(bannerParams);
		backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		backgroundImage.setId(101);
		contentLayout.addView(backgroundImage);
		RelativeLayout.LayoutParams nameBarParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,(int)(ViewUtils.screenHeight*0.15f));
		nameBarParams.addRule(RelativeLayout.BELOW,101);
		TextView nameBar=new TextView(activity);
		nameBar.setLayoutParams(nameBarParams);
		nameBar.setBackgroundColor(Color.WHITE);
		nameBar.setId(201);
		contentLayout.addView(nameBar);
		RelativeLayout.LayoutParams backParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.setMargins(ViewUtils.dpToPx(11),ViewUtils.dpToPx(4),0,0);
		backButton=new ImageButton(activity);
		backButton.setLayoutParams(backParams);
		backButton.setBackgroundResource(R.drawable.common_back2);
		backButton.setOnClickListener(backClickListener);
		contentLayout.addView(backButton);
		
		RelativeLayout.LayoutParams avatarParams=new RelativeLayout.LayoutParams(ViewUtils.dpToPx(64),ViewUtils.dpToPx(64));
		avatarParams.addRule(RelativeLayout.ALIGN_LEFT,101);
		avatarParams.addRule(RelativeLayout.ALIGN_BOTTOM,101);
		// A -32 dp bottom margin on a 64 dp avatar aligned to the banner's bottom lets half of it
		// hang below the banner.
		avatarParams.setMargins(ViewUtils.dpToPx(15),0,0,-ViewUtils.dpToPx(32));
		avatarImage=new ImageView(activity);
		avatarImage.setLayoutParams(avatarParams);
		avatarImage.setId(102);
		contentLayout.addView(avatarImage);
		RelativeLayout.LayoutParams nameParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF,102);
		nameParams.addRule(RelativeLayout.ALIGN_TOP,102);
		nameParams.setMargins(ViewUtils.dpToPx(15),ViewUtils.dpToPx(10),0,0);
		LinearLayout nameLayout=new LinearLayout(activity);
		nameLayout.setLayoutParams(nameParams);
		nameLayout.setOrientation(LinearLayout.HORIZONTAL);
		nameLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(nameLayout);
		nicknameText=ViewFactory.createLabel(activity,ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0,0,ViewUtils.dpToPx(6),0),"",Color.rgb(236,236,236),15,null);
		nicknameText.setTypeface(App.boldTypeface);
		nameLayout.addView(nicknameText);
		roleText=new TextView(activity);
		roleText.setBackgroundResource(R.drawable.common_bg_green);
		roleText.setTypeface(App.boldTypeface);
		roleText.setTextSize(9);
		roleText.setTextColor(Color.WHITE);
		nameLayout.addView(roleText);
		RelativeLayout.LayoutParams addressParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		addressParams.addRule(RelativeLayout.RIGHT_OF,102);
		addressParams.addRule(RelativeLayout.ALIGN_BOTTOM,102);
		addressParams.setMargins(ViewUtils.dpToPx(15),0,0,ViewUtils.dpToPx(10));
		LinearLayout addressLayout=new LinearLayout(activity);
		addressLayout.setLayoutParams(addressParams);
		addressLayout.setOrientation(LinearLayout.HORIZONTAL);
		addressLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(addressLayout);
		addressText=ViewFactory.createLabel(activity,ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,0,0,ViewUtils.dpToPx(3),0),"ADDR",Color.rgb(56,58,59),11,null);
		addressText.setTypeface(App.regularTypeface);
		addressLayout.addView(addressText);
		genderImage=new ImageView(activity);
		addressLayout.addView(genderImage);
		ageText=ViewFactory.createLabel(activity,ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,ViewUtils.dpToPx(3),0,0,0),"",Color.rgb(56,58,59),11,null);
		ageText.setTypeface(App.regularTypeface);
		addressLayout.addView(ageText);
		RelativeLayout.LayoutParams followParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,ViewUtils.dpToPx(22));
		followParams.addRule(RelativeLayout.ALIGN_RIGHT,101);
		followParams.addRule(RelativeLayout.ALIGN_BOTTOM,101);
		// Same overlap idea: a 22 dp tall button with a -11 dp bottom margin straddles the
		// banner's lower edge.
		followParams.setMargins(0,0,ViewUtils.dpToPx(15),-ViewUtils.dpToPx(11));
		followButton=new ImageView(activity);
		followButton.setLayoutParams(followParams);
		followButton.setId(103);
		// Hidden but still taking space when the page shows the signed-in user's own profile.
		if(App.apiClient.currentUser!=null&&App.apiClient.currentUser.userId==userId){
			followButton.setVisibility(View.INVISIBLE);
		}
		contentLayout.addView(followButton);
		RelativeLayout.LayoutParams dividerParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,1);
		dividerParams.addRule(RelativeLayout.BELOW,102);
		dividerParams.setMargins(ViewUtils.dpToPx(15),ViewUtils.dpToPx(43),ViewUtils.dpToPx(15),0);
		TextView divider=ViewFactory.createTextView(activity,dividerParams,Color.rgb(228,228,228));
		divider.setId(104);
		contentLayout.addView(divider);
		RelativeLayout.LayoutParams statsParams=new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		statsParams.addRule(RelativeLayout.BELOW,104);
		statsParams.setMargins(0,ViewUtils.dpToPx(18),0,0);
		statsText=ViewFactory.createLabel(activity,statsParams,"",Color.rgb(165,165,163),14,null);
		statsText.setTypeface(App.boldTypeface);
		statsText.setGravity(Gravity.CENTER);
		contentLayout.addView(statsText);
		// Id chain: 202 sits below 201, then 203 below 202 with an 11 dp top gap before the first
		// row.
		divider=createDivider(201,202,0,0);
		contentLayout.addView(divider);
		divider=createDivider(202,203,ViewUtils.dpToPx(11),0);
		contentLayout.addView(divider);
		LinearLayout signatureLayout=createRow(203,204,"个性签名");
		signatureText=ViewFactory.createLabel(activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1),"",Color.rgb(165,165,163),13,null);
		signatureText.setMaxLines(2);
		signatureText.setEllipsize(TextUtils.TruncateAt.END);
		signatureLayout.addView(signatureText);
		contentLayout.addView(signatureLayout);
		divider=createDivider(204,205,0,0);
		contentLayout.addView(divider);
		LinearLayout worksLayout=createRow(205,206,"个人作品");
		// paddingLeft is read before setBackgroundResource because a background drawable with its
		// own padding can replace the view's padding; the right side gains 10 dp for the arrow.
		int paddingLeft=worksLayout.getPaddingLeft();
		worksLayout.setBackgroundResource(R.drawable.right_arrow_for_ll);
		worksLayout.setPadding(paddingLeft,worksLayout.getPaddingTop(),worksLayout.getPaddingRight()+ViewUtils.dpToPx(10),worksLayout.getPaddingBottom());
		worksLayout.setClickable(true);
		worksLayout.setOnClickListener(worksClickListener);
		
		worksView=new ImageGridView(activity,6);
		worksView.setLayoutParams(ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1));
		worksLayout.addView(worksView);
		contentLayout.addView(worksLayout);
		divider=createDivider(206,207,0,0);
		contentLayout.addView(divider);
		LinearLayout joinTimeLayout=createRow(207,208,"加入时间");
		joinTimeText=ViewFactory.createLabel(activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1),"",Color.rgb(165,165,163),13,null);
		joinTimeText.setGravity(Gravity.RIGHT);
		joinTimeLayout.addView(joinTimeText);
		contentLayout.addView(joinTimeLayout);
		divider=createDivider(208,209,0,0);
		contentLayout.addView(divider);
		LinearLayout lastActiveLayout=createRow(209,210,"最后活动");
		lastActiveText=ViewFactory.createLabel(activity,ViewUtils.createWeightedLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1),"",Color.rgb(165,165,163),13,null);
		lastActiveText.setGravity(Gravity.RIGHT);
		lastActiveLayout.addView(lastActiveText);
		contentLayout.addView(lastActiveLayout);
		RelativeLayout.LayoutParams buttonBarParams=new RelativeLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		buttonBarParams.addRule(RelativeLayout.BELOW,210);
		LinearLayout buttonBar=ViewFactory.createColumnLayout(activity,buttonBarParams,1,null);
		buttonBar.setPadding(ViewUtils.dpToPx(8),ViewUtils.dpToPx(8),ViewUtils.dpToPx(8),ViewUtils.dpToPx(8));
		contentLayout.addView(buttonBar);
		sendMessageButton=ViewFactory.createTextButton(activity, ViewUtils.matchParentParams(),"发消息",Color.WHITE, 20,R.drawable.common_btn_green,chatClickListener);
		sendMessageButton.setGravity(Gravity.CENTER);
		buttonBar.addView(sendMessageButton);
		// Same own-profile rule as the follow button.
		if(App.apiClient.currentUser!=null&&App.apiClient.currentUser.userId==userId){
			sendMessageButton.setVisibility(View.INVISIBLE);
		}
	}
	
	

	private OnClickListener followClickListener=new FollowClickListener(this);
	private OnClickListener worksClickListener=new WorksClickListener(this);
	private OnClickListener chatClickListener=new ChatClickListener(this);
	/**
	 * Copies currentUser into the views built by buildLayout and does nothing when no user is
	 * loaded. Images that are neither cached nor decodable fall back to defaults and are requested
	 * through App.cacheHelper with imageLoadCallback, the file name going along as the last
	 * argument.
	 */
	final void bindUser(){
		if(userHolder.currentUser!=null){
			if(userHolder.currentUser.profileImagePath!=null){
				backgroundBitmap=imageLoader.decodeCachedFile(userHolder.currentUser.profileImagePath,ViewUtils.dpToPx(200),ViewUtils.dpToPx(200));
			}
			
			// Reached when there was no cached path or decoding returned null; the bundled asset
			// is shown meanwhile, and any exception while opening it leaves backgroundBitmap null.
			if(backgroundBitmap==null){
				try{
					backgroundBitmap=imageLoader.decodeCachedStream(activity.getAssets().open("default_person_bg.jpg"),ViewUtils.dpToPx(200),ViewUtils.dpToPx(200));
				}
				catch(Exception e){
				}
				App.cacheHelper.load(userHolder.currentUser.profileImageUrl, App.pictureDir.getAbsolutePath(),
						userHolder.currentUser.profileImageName,imageLoadCallback,userHolder.currentUser.profileImageName);
			}
			
			backgroundImage.setImageBitmap(backgroundBitmap);
			if(userHolder.currentUser.avatarFileName!=null){
				// The circle avatar is decoded at 50 dp, inside the 64 dp avatar view.
				avatarBitmap=imageLoader.createCircleBitmap(userHolder.currentUser.avatarPath,ViewUtils.dpToPx(50));
				if(avatarBitmap==null){
					avatarImage.setBackgroundResource(R.drawable.default_portrait);
					
					App.cacheHelper.load(userHolder.currentUser.avatarUrl, App.thumbDir.getAbsolutePath(),
							userHolder.currentUser.avatarFileName, imageLoadCallback,userHolder.currentUser.avatarFileName);
				}
				else{
					avatarImage.setImageBitmap(avatarBitmap);
				}
			}
			else{
				avatarImage.setBackgroundResource(R.drawable.default_portrait);
			}
			nicknameText.setText(userHolder.currentUser.nickname);
			addressText.setText(userHolder.currentUser.city);
			// roleId 1 and 2 map to their own labels; any other value, including 0, shows the
			// third label.
			if(userHolder.currentUser.roleId==1)roleText.setText("学生");
			else if(userHolder.currentUser.roleId==2)roleText.setText("老师");
			else roleText.setText("其他");
			ageText.setText(userHolder.currentUser.company);
			// Relation 0 or 2 shows icon_follow_no and every other value shows icon_follow_yes;
			// UpdateFollowTask repeats this rule, so change both together.
			if(userHolder.currentUser.relation==0||userHolder.currentUser.relation==2){
				followButton.setBackgroundResource(R.drawable.icon_follow_no);
			}
			else{
				followButton.setBackgroundResource(R.drawable.icon_follow_yes);
			}
			// The click handler is attached only here, so the follow button does nothing until a
			// user has loaded.
			followButton.setClickable(true);
			followButton.setOnClickListener(followClickListener);
			if(userHolder.currentUser.male)genderImage.setBackgroundResource(R.drawable.icon_gender_man);
			else genderImage.setBackgroundResource(R.drawable.icon_gender_woman);
			// Each placeholder letter is replaced in turn; with counts 12, 3 and 7 the text reads
			// 粉丝 12 / 关注 3 / 作品 7, keeping the template's spaces. The digits contain no a, b or c,
			// so later replacements cannot touch earlier ones.
			statsText.setText("粉丝 a     /     关注 b     /     作品 c".replace("a", String.valueOf(userHolder.currentUser.fansCount)).replace("b",String.valueOf(userHolder.currentUser.followCount)).replace("c",String.valueOf(userHolder.currentUser.topicCount)));
			statsText.setClickable(true);
			signatureText.setText(userHolder.currentUser.aboutMe);
			joinTimeText.setText(DisplayUtils.formatDate(userHolder.currentUser.registeredAt));
			lastActiveText.setText(DisplayUtils.formatDate(userHolder.currentUser.lastActive));
		}
	}
	
	//网络图片加载完成后的回调
	ImageCallback imageLoadCallback=new ImageLoadListener3(this);
	
	
	/**
	 * Returns a white 46 dp row placed BELOW parentId with the given id and a bold title label;
	 * callers add the value view and then add the row itself.
	 */
	private LinearLayout createRow(int parentId,int id,String title){
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,ViewUtils.dpToPx(46));
		layoutParams.addRule(RelativeLayout.BELOW,parentId);
		LinearLayout layout=new LinearLayout(activity);
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(ViewUtils.dpToPx(15),0,ViewUtils.dpToPx(15),0);
		layout.setId(id);
		LinearLayout.LayoutParams textParams=ViewUtils.createLinearParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, ViewUtils.dpToPx(15), 0);
		TextView textView=ViewFactory.createLabel(activity,textParams,title,Color.rgb(56,58,59),14,null);
		textView.setBackgroundColor(Color.WHITE);
		textView.setTypeface(App.boldTypeface);
		layout.addView(textView);
		return layout;
	}
	
	/**
	 * Returns a 1 px full-width divider BELOW parentId with the given id; the caller adds it to
	 * contentLayout.
	 */
	private TextView createDivider(int parentId,int id,int topMargin,int bottomMargin){
		RelativeLayout.LayoutParams dividerParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,1);
		dividerParams.addRule(RelativeLayout.BELOW,parentId);
		dividerParams.setMargins(0,topMargin,0,bottomMargin);
		TextView divider=ViewFactory.createTextView(activity,dividerParams,Color.rgb(228,228,228));
		divider.setId(id);
		return divider;
	}

	/**
	 * These FlipPage hooks do nothing; loading starts in the constructor and cleanup runs in
	 * onDetachedFromWindow.
	 */
	@Override
	public void onShow() {
		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// worksView is null when the page detaches before buildLayout has run.
		if(worksView!=null)worksView.set_data(null);
		// Only the first matching id is removed; showProfile never adds a duplicate.
		if(ownsOpenId){
			for(int i=0;i<openUserIds.size();i++){
				
				if(((Integer)openUserIds.get(i)).intValue()==userId){
					openUserIds.remove(i);
					break;
				}
			}
		}
		releaseBitmaps();
	}
	
	
	/**
	 * Sets cancelled on userHolder and recycles the background, avatar and each work bitmap
	 * through imageLoader, nulling each reference; the isRecycled checks keep a second call from
	 * recycling the same bitmap twice.
	 */
	private void releaseBitmaps(){
		userHolder.cancelled=true;
		if(backgroundBitmap!=null&&!backgroundBitmap.isRecycled()){
			imageLoader.recycle(backgroundBitmap);
			backgroundBitmap=null;
		}
		if(avatarBitmap!=null&&!avatarBitmap.isRecycled()){
			imageLoader.recycle(avatarBitmap);
			avatarBitmap=null;
		}
		if(works!=null){
			for(int i=0;i<works.size();i++){
				ArticleImage ai=(ArticleImage)works.get(i);
				if(ai.bitmap!=null&&!ai.bitmap.isRecycled()){
					imageLoader.recycle(ai.bitmap);
					ai.bitmap=null;
				}
			}
		}
	}
	

	@Override
	public void onHide() {
		
	}
	

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void onLeave() {
		
	}

	/**
	 * Hardware back follows the same path as the on-screen back button, including the listener
	 * notification.
	 */
	@Override
	public void onBackPressed() {
		backClickListener.onClick(null);
	}
	
}
