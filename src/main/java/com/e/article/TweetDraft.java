/*
 * Holds a tweet draft's text, local image paths and send state, and starts sending it. send
 * launches a TweetSendThread only when there is content or at least one image. While that thread
 * runs, it reads callback and writes sendState and failed.
 */
package com.e.article;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 存储草稿信息
 *
 */

public class TweetDraft {

    /**
     * true 原创，false为转载
     */
    public boolean original =  true;
    public String content;
    //存储的是本地图片路径
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public Bitmap[] bitmaps =  null;
    //0：空闲或发送成功，1正在发送，2发送失败
    public int sendState = 0;

    public String location;

    public String transferText;

    public Bitmap thumbnail;

    public long createTime;

    public String userName;

    public String avatarPath;

    public String userId;

    public TweetDraft() {

    }

    //这个方法会先对所有的图片进行上传，然后再把已上传的图片id列表以特定的字符串格式传给发布微博的接口，
    public void send() {
        if (content != null || imagePaths.size() != 0) {
            TweetSendThread sendThread = new TweetSendThread(this);
            sendThread.start();
        }
    }
    ListCallback callback;

    public void setCallback(ListCallback callback)
    {
        this.callback = callback;
    }

    private final String lockKey = "signal";
    /**
     * Set by an upload thread on failure and read by the waiting TweetSendThread. It is volatile
     * so the change is seen across threads.
     */
    volatile boolean failed= false;
}
