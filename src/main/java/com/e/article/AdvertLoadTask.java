/*
 * Fetches the advert list on a background thread and hands the parsed banners to the callback, or
 * reports an error code.
 */
package com.e.article;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.app.util.HttpClient2;

class AdvertLoadTask extends Thread {

    private final ListCallback callback;
    final AdvertManager manager;

    AdvertLoadTask(AdvertManager manager, ListCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    public void run() {
        try {
            // The request carries no query parameters. Any network or JSON failure goes to the
            // catch below.
            String result = HttpClient2.get("http://www.demo-host.example:8089/suiyi/api/adverts", null);
            JSONObject ob = new JSONObject(result);
            // A response without a status field keeps -1 and so is reported as an error.
            int status = -1;
            if (ob.has("status"))
                status = ob.getInt("status");

            if (status != 0) {
                callback.onError(status, null);
            } else {
                ArrayList advert_ret = new ArrayList();
                JSONArray para = ob.getJSONArray("data");
                int index = 0;
                // Walks the data array by index and stops once the index reaches its length, so an
                // empty array yields an empty list.
                do {
                    int i = para.length();
                    if (index >= i)
                        break;
                    advert_ret.add(HomeBanner.fromJson(para.getJSONObject(index)));
                    index++;
                } while (true);
                callback.onData(advert_ret);
            }
        } catch (Exception e) {
            // Failures report code 0 with no message.
            callback.onError(0, null);
        }
    }
}
