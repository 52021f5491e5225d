/*
 * Chat conversation list page. It registers for chat update broadcasts and shows conversations in
 * a pull-to-refresh list. It keeps one ChatRoomInfo per conversation in items, each with its own
 * avatar bitmap drawn from the shared imageCache. loadRecentRooms reads the recent rooms and hands
 * them, along with the caller's callback, to a background conversation query. The broadcast
 * receiver calls refreshConversation or clearItems. Whoever changes items must also notify the
 * adapter.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.e.article.ChatRoomInfo;
import com.e.article.ListCallback;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.controller.ConversationHelper;
import com.avoscloud.leanchatlib.db.RoomsTable;
import com.avoscloud.leanchatlib.model.Room;
import com.app.util.BitmapCache;
import com.app.util.ImageCallback;
import com.app.util.ViewUtils;
import com.pelsarix.FlipPage;
import com.pelsarix.PopupHelper;
import com.pelsarix.SlidingViewFlipper;
import com.lornenor.list.LoadMoreListener;
import com.lornenor.list.PullHeaderDrawable;
import com.lornenor.list.PullRefreshListView;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.R;

import java.util.ArrayList;
import java.util.List;

public class ChatListView extends LinearLayout implements FlipPage {
    ActivityMain activity;
    SlidingViewFlipper host;
    PopupHelper popupHelper;
    ChatRoomInfo item;
    /**
     * Created as a field so it exists before the constructor registers it.
     */
    private BroadcastReceiver updateReceiver = new ChatBroadcastReceiver(this);
    ConversationListAdapter adapter;
    PullRefreshListView listView;
    /**
     * Raw list holding only ChatRoomInfo entries; every read in this class casts its elements to
     * that type.
     */
    ArrayList items = new ArrayList();
    private LoadMoreListener listListener = new FansRefreshListener(this);
    /**
     * Budget is 1024*1024*density*2, truncated to int. At density 2.0 this gives 4,194,304.
     * Avatars are tagged "IM".
     */
    BitmapCache imageCache = new BitmapCache((int) (1024 * 1024 * ViewUtils.density * 2), "IM");
    ImageCallback imageListener = new CommentAvatarLoadListener(this);
    ListCallback replyCallback = new ListResultListener(this);
    Dialog progressDialog;

    public ChatListView(final ActivityMain activity, SlidingViewFlipper host) {
        super(activity);
        this.activity = activity;
        this.host = host;
        setLayoutParams(ViewUtils.matchParentParams());
        setOrientation(VERTICAL);
        setBackgroundColor(0xffd5d5d5);
        addView(new HeaderView(activity, "消息", null));
        // 注册监听广播动作
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalmetro.yizhong.update_im_msg");
        filter.addAction("com.jalmetro.yizhong.update_im_change");
        // The receiver is registered on the activity, not on this view, for both chat actions.
        activity.registerReceiver(updateReceiver, filter);
        listView = new PullRefreshListView(activity);
        LayoutParams lp = ViewUtils.createWeightedLinearParams(-1, -2, 1);
        listView.setLayoutParams(lp);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(0);
        listView.setDivider(new ColorDrawable(0xffd3d3d3));
        listView.setDividerHeight(1);
        addView(listView);
        // 启用下拉刷新功能
        listView.set_hinter(new PullHeaderDrawable(listView));
        adapter = new ConversationListAdapter(this);
        listView.setAdapter(adapter);
        listView.set_listener(listListener);
        // 载入聊天列表，放入ListView
        listView.beginLoad();

        // A blocking please-wait dialog, built once and reused. Making it not cancelable keeps the
        // back key from closing it.
        progressDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(activity, "请稍候..."));
        progressDialog.setCancelable(false);
    }

    /**
     * Frees one room's avatar through the cache and clears the reference. A null or already
     * recycled bitmap is skipped, so calling this twice does no harm.
     */
    void recycleItemImage(ChatRoomInfo roomInfo) {
        if (roomInfo.bitmap != null && !roomInfo.bitmap.isRecycled()) {
            imageCache.recycle(roomInfo.bitmap);
            roomInfo.bitmap = null;
        }
    }

    /**
     * Reads the recent rooms from the chat manager and starts an asynchronous conversation query.
     * The query callback gets this page, the caller's callback, the rooms and the manager, and
     * reports its results later rather than on return.
     */
    void loadRecentRooms(ListCallback callback) {
        ChatManager chatManager = ChatManager.getInstance();
        // 找到最近的聊天
        List recentRoomList = chatManager.findRecentRooms();
        ViewUtils.log("rooms size:" + recentRoomList.size());
        // 查询到对应的会话
        AVIMConversationQuery conversationQuery = chatManager.getQuery();
        conversationQuery.findInBackground(new CommentQueryCallback(this, callback, recentRoomList, chatManager));
    }

    /**
     * Updates the list for one conversation id. An existing entry gets its room record reloaded
     * from the current user's rooms table. Otherwise a new entry is built and placed first.
     */
    void refreshConversation(String conversationId) {
        // create ends true when the list is empty, or when the scan reaches the last index without
        // a match; a match breaks out first. Example: with three items and no match, i = 2 equals
        // size - 1, which sets it.
        boolean create = false;
        if (items.size() == 0) {
            create = true;
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (((ChatRoomInfo) items.get(i)).conversation.getConversationId().equals(conversationId)) {
                    break;
                }
                if (i == items.size() - 1) {
                    create = true;
                }
            }
        }
        if (!create) {
            // The room record is read once and attached only to the entry whose conversation id
            // matches.
            Room r = RoomsTable.getCurrentUserInstance().select_room(conversationId);
            for (int i = 0; i < items.size(); i++) {
                ChatRoomInfo roomInfo = (ChatRoomInfo) items.get(i);
                if (roomInfo.conversation.getConversationId().equals(conversationId)) {
                    roomInfo.room = r;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Unknown ids are looked up in the chat manager. If that returns null, nothing is
            // added and the adapter is not notified.
            AVIMConversation conversation = ChatManager.getInstance().lookUpConversationById(conversationId);
            if (conversation != null) {
                final ChatRoomInfo roomInfo = new ChatRoomInfo();
                roomInfo.conversation = conversation;
                roomInfo.room = RoomsTable.getCurrentUserInstance().select_room(conversationId);
                roomInfo.text = ConversationHelper.titleOfConv(conversation);
                // Index 0 puts the newest conversation at the top. Its image is fetched afterwards
                // on a separate thread.
                items.add(0, roomInfo);
                adapter.notifyDataSetChanged();
                new ImageFetchThread(this, roomInfo).start();
            }
        }
    }

    /**
     * Reloads the list the way pull to refresh does.
     */
    public void refresh() {
        listView.beginLoad();
    }

    // 释放所有会话的图片并清空列表
    final void clearItems() {
        for (int i = 0; i < items.size(); i++) {
            recycleItemImage((ChatRoomInfo) items.get(i));
        }
        items.clear();
    }

    //显示操作
    final View createMenuView() {
        // Bottom sheet for deleting all chat records: a padded vertical column with the delete
        // button above a cancel button.
        LinearLayout menu = ViewFactory.createLinearLayout(activity, ViewUtils.createFrameParams(-1, -2, Gravity.BOTTOM), LinearLayout.VERTICAL, 0xffdddddd, null);
        int padding = ViewUtils.dpToPx(12);
        menu.setPadding(padding, padding, padding, padding);
        menu.addView(ViewFactory.createTextButton(activity, ViewUtils.createLinearParamsWithMargins(-1, -2, 0, 0, 0, ViewUtils.dpToPx(15)),
                "删除(所有聊天记录)", 0xff057cff, 16, R.drawable.btn_white, new ViewOnClickListener(this)));
        menu.addView(ViewFactory.createTextButton(activity, ViewUtils.createLayoutParams(-1, -2), "取消", 0xffffffff, 16, R.drawable.btn_grey, new RetryClickListener(this)));
        return menu;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void resume() {
        ViewUtils.log("on resume");
    }

    @Override
    public void onLeave() {
    }

}
