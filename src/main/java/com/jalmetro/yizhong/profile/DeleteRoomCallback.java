/*
 * Completion callback for deleting a chat conversation. The progress dialog closes either way. On
 * success, the conversation's room and its messages are removed from the current user's local
 * tables. RemoveItemTask is then posted on the host handler. On failure, only a toast is shown.
 */
package com.jalmetro.yizhong.profile;

import android.widget.Toast;

import com.app.util.ToastUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avoscloud.leanchatlib.db.MsgsTable;
import com.avoscloud.leanchatlib.db.RoomsTable;

class DeleteRoomCallback extends AVIMConversationCallback
{
	final ViewOnClickListener owner;
	DeleteRoomCallback(ViewOnClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void done(AVException e)
	{
		// The progress dialog is dismissed before the result check, so it closes on success and on failure.
		owner.owner.progressDialog.dismiss();
		if (e != null)
		{
			ToastUtils.showToast(owner.owner.activity, "操作失败", Toast.LENGTH_SHORT);
		}
		else
		{
			RoomsTable.getCurrentUserInstance().deleteRoom(owner.owner.item.conversation.getConversationId());
			MsgsTable.getCurrentUserInstance().deleteMsgs(owner.owner.item.conversation.getConversationId());
			// Local rows are deleted before the list item is removed through the handler.
			owner.owner.host.handler.post(new RemoveItemTask(this));
		}
	}
}
