/*
 * Sets up the chat SDK and image loader, opens one long-lived chat connection for the signed-in
 * user and keeps an in-memory user cache. init runs the SDK and loader setup. openSession opens
 * the client on the first call. When a different user id arrives later, it closes the current
 * connection and hands the result to ChatSetupCallback. OpenClientCallback sets the shared static
 * clientOpened flag once a connection is up.
 */
package com.e.article;

import android.content.Context;

import com.avos.avoscloud.AVOSCloud;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Logger;

import java.util.HashMap;

/**
 * 负责启动聊天的服务，维持长连接，根据用户 id 区分会话所属。
 */
public class ChatSessionManager {
  /**
   * Id of the user whose session is open; it stays null until the first openSession.
   */
  String selfId;
  // 存放用户信息
  private HashMap userCache = new HashMap();
  // 长连接是否已经建立
  public static boolean clientOpened = false;
  
  /**
   * Builds a loader with three worker threads and last-in-first-out task order, and keeps only one
   * size of each image in memory.
   */
  private void initImageLoader(Context context) {
    // 配置并初始化图片加载器
    com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).build();
    com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
  }
  
  /**
   * Synchronized with cacheUser so lookups and inserts from different threads do not interleave.
   * An unknown id returns null.
   */
  public synchronized ChatUser getUser(String userId) {
    return (ChatUser) userCache.get(userId);
  }
  
  public void init(Context ctx) {
    // 初始化 SDK 配置
    AVOSCloud.initialize(ctx, "YOUR_APP_ID", "YOUR_APP_KEY");
    Logger.level = 0;
    AVOSCloud.setDebugLogEnabled(true);
    initImageLoader(ctx);
  }
  
  public void openSession(final Context context, final String userId) {
    // A repeat call with the same id matches neither branch and does nothing.
    if (this.selfId == null) {
      this.selfId = userId;
      // 初始化 ChatManager 配置
      ChatManager manager = ChatManager.getInstance();
      manager.init(context);
      manager.setUserInfoFactory(new ChatUserInfoFactory(this));
      manager.setupDatabaseWithSelfId(this.selfId);
      // 开启长连接
      manager.openClientWithSelfId(selfId, new OpenClientCallback(this, context));
    } else if (!this.selfId.equals(userId)) {
      // Cleared before the close so nothing treats the old connection as open while the switch to
      // the new id is in progress.
      clientOpened = false;
      this.selfId = userId;
      // 只支持同一时刻，仅有一个已登录用户
      ChatManager.getInstance().closeWithCallback(new ChatSetupCallback(this, context));
    }
  }
  
  public synchronized void cacheUser(String userId, ChatUser user) {
    userCache.put(userId, user);
  }
}
