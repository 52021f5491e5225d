// Stand-in for the leanchatlib module (com.avoscloud.leanchatlib), which can't be had here: a small
// working replacement over the in-process IM stand-in (com.avos.avoscloud.im.v2).
// A plain chat screen: it shows the conversation it was opened with (extra "convid", registered
// with ChatManager) as a title and the current user's messages of it as text, oldest first, and
// keeps them current while shown; members show by their names (ConversationHelper). Under the
// messages an input bar: 发送 sends the field's text, unless blank, into the conversation as a text
// message (the room and the 消息 list get it back as every member does) and empties the field;
// a failure is shown as a toast. Opening it adds the conversation to the user's recent rooms.
// addLocationBtn is the location button of the input bar; it has no action here.
package com.avoscloud.leanchatlib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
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
	private EditText input;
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
		root.addView(titleView);
		scrollView = new ScrollView(this);
		messagesView = new TextView(this);
		messagesView.setPadding(24, 0, 24, 24);
		scrollView.addView(messagesView);
		root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout bar = new LinearLayout(this);
		Button locationButton = new Button(this);
		locationButton.setText("位置");
		addLocationBtn = locationButton;
		bar.addView(addLocationBtn);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		Button sendButton = new Button(this);
		sendButton.setText("发送");
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
		bar.addView(sendButton);
		root.addView(bar);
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

	private void send() {
		String text = input.getText().toString();
		if (conversation == null || text.trim().length() == 0)
			return;
		AVIMTextMessage message = new AVIMTextMessage();
		message.setText(text);
		conversation.sendMessage(message, new AVIMConversationCallback() {
			@Override
			public void done(AVException e) {
				if (e == null)
					input.setText("");
				else
					Toast.makeText(ChatActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	private void showMessages() {
		titleView.setText(conversation == null ? "" : ConversationHelper.titleOfConv(conversation));
		StringBuilder text = new StringBuilder();
		if (convid != null) {
			for (AVIMTypedMessage msg : MsgsTable.getCurrentUserInstance().selectMsgs(convid)) {
				text.append(ConversationHelper.nameOfMember(msg.getFrom())).append("  ")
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
