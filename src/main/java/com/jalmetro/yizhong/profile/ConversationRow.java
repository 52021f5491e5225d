/*
 * Builds a reusable conversation row as a RelativeLayout: avatar on the left, a name column to its
 * right, the time pinned to the right edge, and a one-line last message under the name.
 * ConversationListAdapter creates it once per recycled slot and calls bind for each position. bind
 * fills the texts from the room's last message and sets the avatar from a cached bitmap, or starts
 * an asynchronous load.
 */
package com.jalmetro.yizhong.profile;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.DisplayUtils;
import com.app.util.ViewUtils;
import com.app.widget.ViewFactory;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.e.article.ChatRoomInfo;
import com.e.article.ChatUser;
import com.jalmetro.yizhong.App;

class ConversationRow extends RelativeLayout
{
	final ChatListView page;
	public ChatRoomInfo item;
	public ImageView avatar;
	public TextView nameView,messageView,timeView;
	
	public ConversationRow( ChatListView page, Context context ) {
		super(context);
		this.page = page;
		
		
		setClickable(true);
		setLongClickable(true);
		setBackgroundColor(Color.WHITE);
		setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));
		setOnTouchListener(ViewUtils.createTouchHighlight(Color.WHITE, 0x22000000));
		
		avatar = new ImageView(page.activity);
		LayoutParams imageParams = new LayoutParams(ViewUtils.dpToPx(30),ViewUtils.dpToPx(30) );
		imageParams.setMargins(0, ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), 0);
		avatar.setLayoutParams(imageParams);
		// The RIGHT_OF, BELOW and ALIGN_LEFT rules refer to the fixed ids 201 and 202, so changing
		// an id means changing the matching rule.
		avatar.setId(201);
		addView(avatar);
		
		
		LayoutParams nameContainerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		nameContainerParams.setMargins(0, ViewUtils.dpToPx(6), 0, 0);
		nameContainerParams.addRule(RIGHT_OF,201);
		LinearLayout nameContainer = ViewFactory.createColumnLayout(page.activity, nameContainerParams, 0, null);
		nameContainer.setGravity(Gravity.CENTER_VERTICAL);
		nameContainer.setId(202);
		addView(nameContainer);
		nameView = ViewFactory.createLabel(page.activity, ViewUtils.wrapContentParams(), "", 0xff5173a3, 16f, null);
		nameContainer.addView(nameView);
		
		LayoutParams timeParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		timeParams.setMargins(0, ViewUtils.dpToPx(4), 0, 0);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		timeView = ViewFactory.createLabel(page.activity, timeParams, "", 0xff999999, 12f, null);
		timeView.setId(203);
		addView(timeView);
		
		LayoutParams msgParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		msgParams.addRule(RelativeLayout.BELOW,202);
		msgParams.addRule(RelativeLayout.ALIGN_LEFT,202);
		messageView = new TextView(page.activity);
		messageView.setLayoutParams(msgParams);
		messageView.setTextSize(15);
		messageView.setTextColor(0xff999999);
		messageView.setSingleLine();
		// A single line with an end ellipsis stops a long last message from making the row taller.
		messageView.setEllipsize(TextUtils.TruncateAt.END);
		addView(messageView);
	}
	
	
	
	public void bind(ChatRoomInfo item){
		this.item = item;
		// New listeners are attached on every bind, so a recycled row always acts on its current
		// item and not on the one it showed before.
		setOnClickListener(new ConversationClickListener(this));
		setOnLongClickListener(new ConversationLongClickListener(this));
		
		avatar.setOnClickListener(new AvatarClickListener(this));
		
		nameView.setText(this.item.text);
		// These are cleared first so a room with no last message does not keep the time or message
		// text of the previous conversation.
		timeView.setText("");
		messageView.setText("");
		
		AVIMTypedMessage msg = item.room.getLastMsg();
		if(msg!=null){
			// When netStore knows the sender, the name line shows the last message's sender
			// instead of the item text.
			ChatUser user = App.netStore.getUser(msg.getFrom());
			if(user!=null)
				nameView.setText(user.name);
			timeView.setText(DisplayUtils.formatRelativeTime(msg.getTimestamp()));
			AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType());
			// A text message shows its body, and image, audio and video messages show a bracketed
			// placeholder. Any other type leaves the line empty.
			switch(messageType){
			case TextMessageType:
				messageView.setText(((AVIMTextMessage) msg).getText());
				 break;
			case ImageMessageType:
				messageView.setText("[图片]");
				break;
			case AudioMessageType:
				messageView.setText("[语音]");
				break;
			case VideoMessageType:
				messageView.setText("[视频]");
				break;
			default:
				messageView.setText("");
				break;
			}
		}
		
		// The avatar is reset to the default portrait before the checks, so a recycled row never
		// keeps another user's picture while this one loads.
		avatar.setImageBitmap(null);
		avatar.setImageDrawable(App.defaultPortrait);
		if(item.text!=null&&item.user!=null){
			if(item.bitmap!=null){
				avatar.setImageBitmap(item.bitmap);
			}else{
				avatar.setImageDrawable(App.defaultPortrait);
				// No load starts without a file name, which leaves the default portrait. The item
				// itself is passed as the tag argument to the page's image listener.
				if(item.user.avatarFileName!=null)
					App.cacheHelper.load(item.user.avatarUrl, App.thumbDir.getAbsolutePath(), 
							item.user.avatarFileName,page.imageListener,item);
			}
		}
	}
}
