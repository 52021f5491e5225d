// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// A plain chat screen: it shows the conversation it was opened with (extra "convid", registered
// with ChatManager) as a title and the current user's messages of it as text, oldest first, and
// keeps them current while shown. Opening it adds the conversation to the user's recent rooms.
// addLocationBtn is the location button of the input bar; it has no action here.
package com.avoscloud.leanchatlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.db.MsgsTable;
import com.avoscloud.leanchatlib.db.RoomsTable;

public class ChatActivity extends Activity {
	private static ChatActivity shown;
	protected View addLocationBtn;
	protected AVIMConversation conversation;
	private String convid;
	private TextView titleView, messagesView;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		convid = getIntent().getStringExtra("convid");
		conversation = convid == null ? null : ChatManager.getInstance().lookUpConversationById(convid);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setPadding(24, 24, 24, 24);
		titleView.setText(conversation == null ? "" : ConversationHelper.titleOfConv(conversation));
		root.addView(titleView);
		scrollView = new ScrollView(this);
		messagesView = new TextView(this);
		messagesView.setPadding(24, 0, 24, 24);
		scrollView.addView(messagesView);
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		Button locationButton = new Button(this);
		locationButton.setText("位置");
		addLocationBtn = locationButton;
		root.addView(addLocationBtn);
		setContentView(root);

		if (convid != null)
			RoomsTable.getCurrentUserInstance().insertRoom(convid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		shown = this;
		showMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shown == this)
			shown = null;
	}

	/** called on the main thread when a message of that conversation reached the current user */
	public static void refreshShown(String conversationId) {
		if (shown != null && conversationId.equals(shown.convid))
			shown.showMessages();
	}

	private void showMessages() {
		StringBuilder text = new StringBuilder();
		if (convid != null) {
			for (AVIMTypedMessage msg : MsgsTable.getCurrentUserInstance().selectMsgs(convid)) {
				text.append(msg.getFrom()).append("  ")
						.append(DateFormat.format("yyyy-MM-dd HH:mm", msg.getTimestamp())).append('\n');
				if (msg instanceof AVIMTextMessage)
					text.append(((AVIMTextMessage) msg).getText());
				else
					text.append('[').append(AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType())).append(']');
				text.append("\n\n");
			}
		}
		messagesView.setText(text);
		scrollView.post(new Runnable() {
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
