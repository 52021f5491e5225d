/*
 * Posts a new comment on an image and returns the created reply to the callback. The reply itself
 * is built from the server's data object, and its author fields are then copied from the current
 * user held by App.apiClient. Cancellation is checked after the response and again just before
 * delivery.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.common.net.LogUtil;
import com.app.util.RequestParams;
import com.jalmetro.yizhong.App;

import org.json.JSONObject;

class ImageReplySendTask extends Thread {

    private final String username;
    private final String content;
    private final int imageId;
    private final ListCallback callback;
    final ImageCommentManager manager;

    ImageReplySendTask(ImageCommentManager manager, String username,
                       String content, int imageId, ListCallback callback) {
        super();
        this.manager = manager;
        this.username = username;
        this.content = content;
        this.imageId = imageId;
        this.callback = callback;
    }

    public void run() {
        try {
            RequestParams rp = new RequestParams();
            rp.put("username", username);
            // Username and content go as request parameters, while the image id goes only into the
            // path.
            rp.put("content", content);

            String result = HttpClient2.post
                    ("http://www.demo-host.example:8089/suiyi/api/picture/{imageid}/comment".replace("{imageid}", String.valueOf(imageId)), rp.build());
            LogUtil.log("image send reply _result:" + result);

            JSONObject ob = new JSONObject(result);
            int status = -1;
            if (ob.has("status"))
                status = ob.getInt("status");
            if (!manager.cancelled)
                if (status == 0) {
                    // fill in the author details from the logged-in user
                    ImageReply r = ImageReply.fromJson(ob.getJSONObject("data"));
                    // Any failure while copying these fields, such as a missing current user, is
                    // caught below and reported as -1.
                    r.memberId = App.apiClient.currentUser.userId;
                    r.nickname = App.apiClient.currentUser.nickname;
                    r.roleType = App.apiClient.currentUser.roleType;
                    r.avatarName = App.apiClient.currentUser.avatarFileName;
                    r.avatarPath = App.apiClient.currentUser.avatarPath;
                    r.avatarUrl = App.apiClient.currentUser.avatarUrl;
                    // This second cancel check narrows the window between building the reply and
                    // handing it over.
                    if (!manager.cancelled)
                        callback.onData(r);
                } else {
                    // Non-zero statuses pass on the server's msg. A missing msg throws and is
                    // reported from the catch.
                    callback.onError(status, ob.getString("msg"));
                }
        } catch (Exception e) {
            LogUtil.log((new StringBuilder()).append("send reply error:").append(e.toString()).toString());
            if (!manager.cancelled) {
                callback.onError(-1, e.toString());
            }
        }
    }
}
