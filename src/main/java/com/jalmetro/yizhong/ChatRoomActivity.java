/*
 * Extends the library chat screen, hides its location button once super.onCreate has built the
 * views, and records an analytics event.
 */
package com.jalmetro.yizhong;

import android.os.Bundle;
import android.view.View;

import com.app.util.AnalyticsHelper;
import com.avoscloud.leanchatlib.activity.ChatActivity;

public class ChatRoomActivity extends ChatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addLocationBtn.setVisibility(View.GONE);
        AnalyticsHelper.recordEvent(this, "new_随艺_IM聊天");
    }
}
