/*
 * Loads one page of comments for an image and advances the manager's paging cursor. It reads
 * lastId to build the request, parses the reply into ImageReply objects, and writes lastId back
 * only if the callback accepts the page. Cancellation is checked before parsing, before delivery
 * and on failure.
 */
package com.e.article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.app.util.HttpClient2;
import com.app.util.RequestParams;

class ImageCommentLoadTask extends Thread {

    private final int imageId;
    private final ListCallback callback;
    final ImageCommentManager manager;

    ImageCommentLoadTask(ImageCommentManager manager, int imageId, ListCallback callback) {
        super();
        this.manager = manager;
        this.imageId = imageId;
        this.callback = callback;
    }

    public void run() {
        try {
            RequestParams rp = new RequestParams();
            rp.put("count", PagingConfig.pageSize);
            // A lastId of -1 (first page) or -2 (end reached) sends no max_id. For example, lastId
            // 120 asks for entries up to 119, so the last loaded entry is not fetched again.
            if (manager.lastId > 0)
                rp.put("max_id", String.valueOf(manager.lastId - 1));

            String result = HttpClient2.get
                    (
                            "http://www.demo-host.example:8089/suiyi/api/picture/{imageId}/comments"
                                    .replace("{imageId}", String.valueOf(imageId)), rp.build());
            if (!manager.cancelled) {
                JSONObject ob = new JSONObject(result);
                int status = -1;
                if (ob.has("status"))
                    status = ob.getInt("status");
                if (status == 0) {
                    ArrayList comments = new ArrayList();
                    JSONArray data = ob.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++)
                        comments.add(ImageReply.fromJson(data.getJSONObject(i)));
                    // If the callback returns false, lastId stays unchanged and the same page can
                    // be requested again.
                    if (!manager.cancelled && callback.onData(comments)) {
                        if (comments.size() > 0)
                            manager.lastId = ((ImageReply) comments.get(comments.size() - 1)).replyId;
                        // Fewer than 20 entries marks the end, and -2 overrides the cursor set
                        // just above.
                        if (data.length() < 20)
                            manager.lastId = -2;
                    }
                } else {
                    callback.onError(status, ob.getString("msg"));
                }
            }
        } catch (Exception e) {
            if (!manager.cancelled)
                callback.onError(-1, e.toString());
        }
    }

}
