/*
 * Deletes one reply from an image on a background thread and reports success or the server's
 * error. The response is parsed even after cancellation, but the callback runs only while the
 * manager is not cancelled.
 */
package com.e.article;

import org.json.JSONObject;

import com.app.util.HttpClient2;
import com.common.net.LogUtil;

class ImageReplyDeleteTask extends Thread {

    private final int imageId;
    private final int replyId;
    private final ActionCallback callback;
    final ImageCommentManager manager;

    ImageReplyDeleteTask(ImageCommentManager manager, int imageId, int replyId, ActionCallback callback) {
        super();
        this.manager = manager;
        this.imageId = imageId;
        this.replyId = replyId;
        this.callback = callback;
    }

    public void run() {
        try {
            // Both path placeholders are filled by plain string replacement, and the call takes
            // only the URL.
            String result = HttpClient2.delete
                    ("http://www.demo-host.example:8089/suiyi/api/picture/{imageid}/comment/{rid}"
                            .replace("{imageid}", String.valueOf(imageId))
                            .replace("{rid}", String.valueOf(replyId)));
            LogUtil.log("delete _result:" + result);

            JSONObject ob = new JSONObject(result);
            int status = -1;
            if (ob.has("status"))
                status = ob.getInt("status");
            // A missing status keeps -1, so it is reported as an error, using the server's msg.
            if (!manager.cancelled)
                if (status == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(status, ob.getString("msg"));
                }
        } catch (Exception e) {
            // The failure is logged before the cancel check, so it appears in the log even when no
            // callback follows.
            LogUtil.log((new StringBuilder())
                    .append("delete image reply delete error:")
                    .append(e.toString()).toString());
            if (!manager.cancelled)
                callback.onError(-1, e.toString());
        }
    }
}
