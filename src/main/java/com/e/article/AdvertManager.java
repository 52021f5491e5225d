/*
 * Starts one AdvertLoadTask per call and rejects a null callback before any thread is created.
 */
package com.e.article;

import java.util.ArrayList;

public class AdvertManager {

    public ArrayList adverts = new ArrayList();

    public void loadAdverts(ListCallback c) {
        if (c == null) throw new RuntimeException("must pass callback!");
        new AdvertLoadTask(this, c).start();
    }
}
