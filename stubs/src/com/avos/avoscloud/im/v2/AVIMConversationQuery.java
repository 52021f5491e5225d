// Stand-in for the LeanCloud IM SDK (com.avos.avoscloud.im.v2), which can't be had here, nor its IM
// server: clients, conversations and messages are kept in this process (see AVIMClient).
// Finds the conversations its client is a member of, oldest first.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AVIMConversationQuery {
	private final AVIMClient client;

	AVIMConversationQuery(AVIMClient client) {
		this.client = client;
	}

	public void findInBackground(final AVIMConversationQueryCallback callback) {
		AVException error = null;
		final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
		if (!client.isOpened()) {
			error = AVIMClient.notOpen(client.getClientId());
		} else {
			synchronized (AVIMClient.class) {
				for (Map.Entry<String, List<String>> entry : AVIMClient.conversations.entrySet()) {
					if (entry.getValue().contains(client.getClientId()))
						found.add(new AVIMConversation(client, entry.getKey()));
				}
			}
		}
		final AVException e = error;
		AVIMClient.runOnMain(new Runnable() {
			public void run() {
				callback.done(e == null ? found : null, e);
			}
		});
	}
}
