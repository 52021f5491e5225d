/*
 * Builds the "me" page inside a SlidingViewFlipper. At the top is a header with the current user's
 * avatar, nickname and signature. Below it are grouped rows for new comments, posts, comments,
 * favourites, archive, fans, follows and settings. Every row shares one RowClickListener that
 * calls onRowClicked, which matches the tapped view against the stored row fields and pushes the
 * matching page onto the host. refreshUser fills the header from App.apiClient.currentUser and
 * hands userListener to apiClient, and the new-message counts come back through UserEventListener
 * on the host's handler.
 */
package com.jalmetro.yizhong.profile;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ToastUtils;
import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.e.article.ListCallback;
import com.pelsarix.BadgeView;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

public class MyPageView extends LinearLayout implements FlipPage{

	public MyPageView(ActivityMain activity,SlidingViewFlipper host) {
		super(activity);
		
		this.activity = activity;
		this.host = host;
		
		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfff0eff5);
		
		// Registering the receiver here ties it to this page; no matching unregister appears in
		// onLeave.
		activity.registerReceiver(updateReceiver,new IntentFilter("com.jalmetro.yizhong.update_person"));
		// buildLayout must run before refreshUser, because refreshUser writes into avatar,
		// nameView, signatureView and both badges, which buildLayout creates.
		buildLayout();
		
		refreshUser();
	}

	/**
	 * Builds a horizontal clickable row with the arrow background, an icon and an optional label.
	 * The right padding is the padding the background resource already set plus 8dp. Every call in
	 * buildLayout passes a null listener and sets rowClickListener afterwards.
	 */
	private LinearLayout createRow(OnClickListener listener,int iconId,String name){
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(ViewUtils.createSizedLinearParams(-1, -2));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundResource(R.drawable.right_arrow_for_ll);
		row.setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(11), ViewUtils.dpToPx(8)+row.getPaddingRight(), ViewUtils.dpToPx(11));
		row.setClickable(true);
		
		row.setOnClickListener(listener);
		
		ImageView icon = new ImageView(activity);
		icon.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-2, -2, 0, 0, ViewUtils.dpToPx(15), 0));
		icon.setBackgroundResource(iconId);
		row.addView(icon);
		
		if(name!=null)
			row.addView(ViewFactory.createLabel(activity, ViewUtils.wrapContentParams(), name, 0xff323232, 15f, null));
		return row;
	}
	/**
	 * Builds a thin grey divider. The two margins passed in are each raised by one before use, so
	 * createDivider(0, 0) still leaves a one-pixel gap on both sides.
	 */
	private TextView createDivider(int top,int bottom){
		TextView divider = new TextView(activity);
		divider.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-1, 1, 0, top+1, 0, bottom+1));
		divider.setBackgroundColor(0xffd3d3d3);
		return divider;
	}
	/**
	 * Dispatches on view identity against the row fields, so a view not stored in one of them does
	 * nothing. The posts, favourites and archive branches pass or read App.apiClient.currentUser
	 * directly, and archive reads its nickname, so they expect a signed-in user.
	 */
	final void onRowClicked(View v){
		if(v==settingRow){
			host.addPage(new SettingsPanel(activity,host));
			
		}else if(v==headerRow){
			host.addPage( new ProfileView( activity, host ) );
		}else if(v==topicRow){
			WeiboCommentView.show(activity, host, App.apiClient.currentUser);
		}else if(v==followRow){
			host.addPage(new FollowListView(activity, host));
		}
		else if(v==fansRow){
			host.addPage(new FansView(activity,host));
		}
		else if(v==myReplyRow){
			host.addPage(new CommentView(activity, host));
		}
		else if(v==newReplyRow){
			// With the reply badge at 3, CommentView2 opens with 3. At 0, only a short toast
			// saying there are no new replies appears.
			if(replyBadge.get_number()==0)
				ToastUtils.show(activity, "没有新的回复", Toast.LENGTH_SHORT);
			else
				host.addPage(new CommentView2(activity, host,replyBadge.get_number()));
		}
		else if(v==favRow){
			WeiboCommentView.showSelf(activity, host, App.apiClient.currentUser);
		}
		else if(v==archiveRow){
			host.addPage(new ArtListLayout(activity, host,App.apiClient.currentUser.nickname));
		}
	}
	
	/**
	 * The header comes first. The scroll view's weight of 1 lets it take all the space below the
	 * header. Groups are separated by a divider with a 15dp bottom margin: header, new comments,
	 * then posts, comments, favourites and archive, then fans and follows, then settings.
	 */
	private void buildLayout(){
		addView(new HeaderView(activity, "我", null));

		ScrollView scroller = new ScrollView(activity);
		scroller.setLayoutParams(ViewUtils.createWeightedLinearParams(-1,-2, 1));
		addView(scroller);

		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(ViewUtils.matchParentParams());
		layout.setOrientation(LinearLayout.VERTICAL);
		scroller.addView(layout);

		layout.addView(createDivider(ViewUtils.dpToPx(15), 0));

		headerRow = buildHeader();
		headerRow.setOnClickListener(rowClickListener);
		layout.addView(headerRow);
		layout.addView(createDivider(0, ViewUtils.dpToPx(15)));

		layout.addView(createDivider(0, 0));
		
		newReplyRow = createRow(null,R.drawable.my_icon_msg, "新评论");
		newReplyRow.setOnClickListener(rowClickListener);
		replyBadge = new BadgeView(activity);
		replyBadge.setLayoutParams(ViewUtils.createLinearParamsWithMargins(ViewUtils.dpToPx(18),ViewUtils.dpToPx(18),ViewUtils.dpToPx(8), 0, 0, 0));
		// The badge is added after the label, so it sits to the right of the row text with an 8dp
		// gap.
		newReplyRow.addView(replyBadge);
		layout.addView(newReplyRow);

		layout.addView(createDivider(0, ViewUtils.dpToPx(15)));
		
		layout.addView(createDivider(0, 0));
		topicRow = createRow(null,R.drawable.my_icon_topic, "我的发表");
		topicRow.setOnClickListener(rowClickListener);
		layout.addView(topicRow);
		
		layout.addView(createDivider(0, 0));
		myReplyRow = createRow(null,R.drawable.my_icon_reply, "我的评论");
		myReplyRow.setOnClickListener(rowClickListener);
		layout.addView(myReplyRow);
		
		layout.addView(createDivider(0, 0));
		favRow = createRow(null,R.drawable.my_icon_fav, "我的收藏");
		favRow.setOnClickListener(rowClickListener);
		layout.addView(favRow);

		layout.addView(createDivider(0, 0));
		archiveRow = createRow(null,R.drawable.my_icon_fav, "档案馆");
		archiveRow.setOnClickListener(rowClickListener);
		layout.addView(archiveRow);
		
		layout.addView(createDivider(0, ViewUtils.dpToPx(15)));

		layout.addView(createDivider(0, 0));
		fansRow = createRow(null,R.drawable.my_icon_fans, "粉丝");
		fansRow.setOnClickListener(rowClickListener);
		fansBadge = new BadgeView(activity);
		fansBadge.setLayoutParams(ViewUtils.createLinearParamsWithMargins(ViewUtils.dpToPx(18),ViewUtils.dpToPx(18),ViewUtils.dpToPx(8), 0, 0, 0));
		fansRow.addView(fansBadge);
		layout.addView(fansRow);

		layout.addView(createDivider(0, 0));
		followRow = createRow(null,R.drawable.my_icon_follow, "关注");
		followRow.setOnClickListener(rowClickListener);
		layout.addView(followRow);
		
		layout.addView(createDivider(0, ViewUtils.dpToPx(15)));

		layout.addView(createDivider(0, 0));
		settingRow = createRow(null, R.drawable.my_icon_setting, "设置");
		settingRow.setOnClickListener(rowClickListener);
		layout.addView(settingRow);
		
		layout.addView(createDivider(0, ViewUtils.dpToPx(10)));

	}

	BadgeView replyBadge;
	BadgeView fansBadge;
	private RelativeLayout headerRow;
	ImageView avatar;
	private TextView nameView;
	private TextView signatureView;
	private LinearLayout topicRow;
	private LinearLayout myReplyRow;
	private LinearLayout favRow;
	private LinearLayout fansRow;
	private LinearLayout followRow;
	private LinearLayout archiveRow;
	private LinearLayout settingRow;
	private LinearLayout newReplyRow;
	
	/**
	 * Builds the header: a 50dp avatar with id 300, the name (id 301) to its right and aligned to
	 * its top, and the signature below the name sharing its left edge. The avatar is clickable
	 * with its own ActionClickListener, so a tap on it is handled there rather than by headerRow's
	 * listener.
	 */
	private RelativeLayout buildHeader(){
		RelativeLayout row=new  RelativeLayout(activity);
		row.setLayoutParams(ViewUtils.createSizedLinearParams(-1, -2));
		row.setBackgroundResource(R.drawable.right_arrow_for_ll);
		row.setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8)+row.getPaddingRight(), ViewUtils.dpToPx(15));
		row.setClickable(true);

		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(50),ViewUtils.dpToPx(50));
		avatarParams.addRule(RelativeLayout.ALIGN_TOP);
		avatar = new ImageView(activity);
		avatar.setLayoutParams(avatarParams);
		avatar.setBackgroundResource(R.drawable.default_portrait);
		avatar.setId(300);
		avatar.setClickable(true);
		avatar.setOnClickListener(new ActionClickListener(this));
		row.addView(avatar);
		
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF,300);
		nameParams.addRule(RelativeLayout.ALIGN_TOP,300);
		nameParams.setMargins(ViewUtils.dpToPx(15), 0, 0, 0);
		nameView = ViewFactory.createLabel(activity, nameParams, "", 0xff1e1e1e, 18f, null);
		nameView.setId(301);
		row.addView(nameView);
		
		RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		descParams.addRule(RelativeLayout.BELOW,301);
		descParams.addRule(RelativeLayout.ALIGN_LEFT,301);
		// refreshUser replaces this placeholder signature with aboutMe, or with null when no user
		// is signed in.
		signatureView = ViewFactory.createLabel(activity, descParams, "用户个性签名", 0xffd5d5d5, 15f, null);
		signatureView.setId(302);
		row.addView(signatureView);
		
		return row;
	}
	
	
	/**
	 * Java runs these field initializers before the constructor body. So updateReceiver already
	 * exists when it is registered, and rowClickListener already exists when buildLayout attaches
	 * it.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	
	private OnClickListener rowClickListener = new RowClickListener(this);
	private ListCallback userListener = new UserEventListener(this);
	
	/**
	 * Recycles the previously shown circular avatar through imageCache first, so repeated
	 * refreshes do not pile up bitmaps. With no user, it clears the header and sets both badges to
	 * zero. Otherwise it tries a 60dp circle bitmap from the local avatarPath, fills in the
	 * nickname and signature, and gives userListener to apiClient again.
	 */
	final void refreshUser(){
		if(avatarBitmap!=null&&!avatarBitmap.isRecycled()){
			imageCache.recycle(avatarBitmap);
			avatarBitmap=null;
		}
		
		if(App.apiClient.currentUser==null){
			avatar.setImageBitmap(null);
			avatar.setBackgroundResource( R.drawable.default_portrait);
			
			nameView.setText(null);
			signatureView.setText(null);
			
			replyBadge.set_number(0);
			fansBadge.set_number(0);
		}else{
			if(App.apiClient.currentUser.avatarPath!=null){
				avatarBitmap = imageCache.createCircleBitmap(App.apiClient.currentUser.avatarPath,ViewUtils.dpToPx(60));
				// A transparent background removes the default portrait that was drawn as the
				// background behind the bitmap.
				avatar.setBackgroundColor(0);
				avatar.setImageBitmap(avatarBitmap);
			}
			
			// This is also reached when avatarPath is set but createCircleBitmap returned null.
			// The download then uses avatarLoadListener with the file name as its tag.
			if(avatarBitmap==null){
				avatar.setBackgroundResource( R.drawable.default_portrait);
				if(App.apiClient.currentUser.avatarFileName!=null)
					App.cacheHelper.load( App.apiClient.currentUser.avatarUrl, App.thumbDir.getAbsolutePath(), 
							App.apiClient.currentUser.avatarFileName,avatarLoadListener,App.apiClient.currentUser.avatarFileName);
			}
			
			nameView.setText(App.apiClient.currentUser.nickname);
			signatureView.setText(App.apiClient.currentUser.aboutMe);
			
			App.apiClient.setListener(userListener);
		}
	}
	
	/**
	 * This bitmap cache belongs to this page alone. Its first argument is 2*1024*1024, which is
	 * 2,097,152.
	 */
	BitmapCache imageCache = new BitmapCache(2*1024*1024,"MY");
	/**
	 * Holds the circular avatar currently shown; refreshUser recycles it before making a new one.
	 */
	Bitmap avatarBitmap;
	
	
	private ImageCallback avatarLoadListener = new AvatarListener(this);
	
	ActivityMain activity;
	SlidingViewFlipper host;

	

	

	
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onShow() {
		// setListener is called again on every show, so this page's listener is the last one given
		// to apiClient, even if another page set its own while this page was hidden.
		App.apiClient.setListener(userListener);
	}
	@Override
	public void onHide() {
		
	}
	@Override
	public void pause() {
		
	}
	@Override
	public void resume() {
		
	}
	@Override
	public void onLeave() {
	}

}
