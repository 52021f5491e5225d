/*
 * Uploads one tweet image and reports to the waiting TweetSendThread through a shared list and the
 * interned "signal" lock. A successful upload appends the server's image id to the list. Any
 * failure, including a non-zero status, sets the draft's failed flag instead. Both paths call
 * notifyAll so the sender wakes up and either recounts or stops.
 */
package com.e.article;

import com.app.util.HttpClient2;
import com.app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 上传文件到服务器
 *
 */

class ImageUploadThread extends Thread {
	
	private final File imageFile;
    /**
     * This list is owned by TweetSendThread, and every upload thread of one send appends to it
     * only while holding the "signal" lock.
     */
    private final ArrayList uploadedIds;
    final TweetSendThread sender;

    //把图片上传到服务器
	ImageUploadThread(TweetSendThread tweetSendThread, File f, ArrayList uploaded) {
		imageFile = f;
        uploadedIds = uploaded;
        sender = tweetSendThread;
	}

	@Override
	public void run() {
		int irsult = -1;
			try {
                //把图片文件立即上传
            String uploadInfo = HttpClient2.upload("http://www.app-server.example:8089/suiyi/api/tweet/image", imageFile);
            JSONObject jsonData = new JSONObject(uploadInfo);
            if (jsonData.has("status")) {
                irsult = jsonData.getInt("status");
            }
            if (irsult == 0) {
                int imageId = jsonData.getInt("data");
                ViewUtils.log("上传图片成功:"+imageId);
                //服务器返回的id列表
                synchronized ("signal") {
                    uploadedIds.add(imageId);
                    "signal".notifyAll();
                }
            } else {
                // Thrown so that a bad status follows the same failure path as a network or parse
                // error.
                throw new RuntimeException("发送服务器异常:"+irsult);
            }
        } catch (Exception ex) {
			ViewUtils.log("文件发送失败:"+imageFile.getName());
            synchronized ("signal") {
                sender.draft.failed = true;
                "signal".notifyAll();
            }
		}
	}
}
