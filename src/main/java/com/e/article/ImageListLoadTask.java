/*
 * Loads one page of up to 50 images for a category and moves the cursor that the comment loader
 * shares on the same manager. Parsing is skipped once the manager is cancelled, and lastId is
 * written only after the callback accepts the page.
 */
package com.e.article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.app.util.HttpClient2;
import com.common.net.LogUtil;
import com.app.util.RequestParams;

class ImageListLoadTask extends Thread {

    private final int typeId;
    private final ListCallback callback;
    final ImageCommentManager manager;

    ImageListLoadTask(ImageCommentManager manager, int typeId, ListCallback callback) {
        super();
        this.manager = manager;
        this.typeId = typeId;
        this.callback = callback;
    }

    public void run() {
        try {
            RequestParams rp = new RequestParams();
            // The page size is fixed at 50 here, which matches the short-page test below.
            rp.put("count", "50");
            // A positive cursor becomes max_id minus one. For example, lastId 300 requests images
            // with ids up to 299.
            if (manager.lastId > 0)
                rp.put("max_id", String.valueOf(manager.lastId - 1));
            String result = HttpClient2.get
                    ("http://www.demo-host.example:8089/suiyi/api/picture/list/{cid}".replace("{cid}", String.valueOf(typeId)), rp.build());
            LogUtil.log("load images:" + result);
            if (!manager.cancelled) {
                JSONObject ob = new JSONObject(result);
                int status = -1;
                if (ob.has("status"))
                    status = ob.getInt("status");
                if (status == 0) {
                    ArrayList images = new ArrayList();
                    JSONArray data = ob.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++)
                        images.add(ImageItem.fromJson(data.getJSONObject(i)));
                    if (!manager.cancelled && callback.onData(images)) {
                        if (images.size() > 0)
                            manager.lastId = ((ImageItem) images.get(images.size() - 1)).imageId;
                        // a short page means there is nothing more to load
                        if (data.length() < 50)
                            manager.lastId = -2;
                    }
                } else {
                    // A failed status reports the server's msg. If msg is missing, getString
                    // throws and the catch reports code 0 instead.
                    callback.onError(status, ob.getString("msg"));
                }
            }
        } catch (Exception e) {
            if (!manager.cancelled)
                callback.onError(0, e.toString());
        }
    }
}
