/*
 * Sends a TweetDraft in three stages. It compresses each local image into a cached JPEG, uploads
 * all of them in parallel, and then posts the tweet with the returned image ids. Progress goes
 * through the draft's callback: onError carries state 1 at the start and state 2 on any failure,
 * and onData receives the new ArticleDetail on success. The upload stage waits on the interned
 * "signal" string, the same lock ImageUploadThread uses, until every id has arrived or the failed
 * flag is set.
 */
package com.e.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalmetro.yizhong.App;
import com.app.util.HttpClient2;
import com.app.util.RequestParams;
import com.app.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

class TweetSendThread extends Thread {

    final TweetDraft draft;

    TweetSendThread(TweetDraft draft) { this.draft = draft;}

    //把所有要上传的图片上传到服务器，
    @Override
    public void run() {
        ViewUtils.log("开始发送微博");
        // State 1 is reported through onError with a null message, so the code argument carries
        // the send state, not an error code.
        draft.sendState = 1;
        if (draft.callback != null) {
            draft.callback.onError(draft.sendState, null);
        }
        // Cleared before uploads start so that a failure left over from an earlier send does not
        // stop this one.
        draft.failed = false;

        try {
            ArrayList validFiles = new ArrayList();
            ViewUtils.log("开始压缩图片:" + (draft.imagePaths != null ? draft.imagePaths.size() : "无图片"));
            if (draft.imagePaths != null && draft.imagePaths.size() > 0) {
                for (int i = 0; i < draft.imagePaths.size(); i++) {
                    String p = draft.imagePaths.get(i);
                    File f = new File(p);
                    // The cache name comes from the source file's length and modification time, so
                    // sending the same unchanged image again reuses its compressed copy.
                    File newFile = new File(App.uploadDir, "image_" + f.length() + "_" + f.lastModified() + ".jpg");
                    if (!newFile.exists()) {
                        //do compress
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // The first decode reads only the dimensions, without allocating pixels,
                        // to choose a sample size.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(p, opt);
                        if (opt.mCancel
                                || opt.outWidth == -1
                                || opt.outHeight == -1) {
                            // Files that cannot be decoded are skipped, so the tweet is sent
                            // without them instead of failing.
                            continue;
                        }
                        int w = opt.outWidth;
                        int h = opt.outHeight;
                        if (w > 1000 || h > 1000) {
                            int rw = w / 1000;
                            int rh = h / 1000;
                            // The larger of the two integer ratios is used. Example: 3000x2000
                            // gives 3 and 2, so inSampleSize is 3; 1500x800 gives 1 and 0, so it
                            // is 1.
                            opt.inSampleSize = (rw > rh ? rw : rh);
                        } else {
                            opt.inSampleSize = 1;
                        }
                        opt.inJustDecodeBounds = false;
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inPurgeable = true;
                        opt.inInputShareable = true;
                        Bitmap bitmap = BitmapFactory.decodeFile(p, opt);
                        if (bitmap == null) { continue; }
                        int quality = 80;//压缩率
                        int maxSize = 1024 * 512;//压缩目标
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);
                        // Quality steps down by 20 until the JPEG is under 512 KB: 80, then 60,
                        // then 40, then 20. At 20 the loop stops even if the result is still
                        // larger.
                        while (bo.toByteArray().length >= maxSize && quality > 20) {
                            //清空输出流
                            bo.reset();
                            quality = quality - 20;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bo);
                        }
                        // The bitmap is recycled once its bytes are in the stream; only the byte
                        // array is written to the cache file.
                        bitmap.recycle();
                        //存储到本地
                        FileOutputStream fo = new FileOutputStream(newFile);
                        bo.flush();
                        byte[] ba = bo.toByteArray();
                        bo.close();
                        fo.write(ba);
                        fo.close();
                        validFiles.add(newFile);//压缩完成
                        ViewUtils.log("压缩成功:" + newFile.getAbsolutePath() + " size:" + newFile.length() + "  old:" + p);
                    } else {
                        // An existing cache file is used as is, with no size or decode check.
                        validFiles.add(newFile);
                        ViewUtils.log("图片已存在:" + newFile.getAbsolutePath() + "  old:" + p);
                        ViewUtils.log("图片已存在:" + newFile.length() + "  old:" + f.length());
                    }
                }
            }
            // Filled by the upload threads in the order they finish, so the ids may not follow the
            // order of imagePaths.
            ArrayList uploaded = new ArrayList();
            //所有图片上传完成后才进行微博的发送
            if (validFiles.size() > 0) { //有图片要上传
                final int count = validFiles.size();
                for (int i = 0; i < validFiles.size(); i++) {
                    File f = (File) validFiles.get(i);
                    // One thread is started per image, and all of them start before this thread
                    // begins waiting.
                    ImageUploadThread threadUpload = new ImageUploadThread(this, f, uploaded);
                    threadUpload.start();
                }
                synchronized ("signal") {
                    // Each wakeup rechecks the count, and a failure breaks out at once instead of
                    // waiting for the remaining uploads.
                    while (uploaded.size() != count) {
                        "signal".wait();
                        if (draft.failed) { break; }
                    }
                }
                if (draft.failed) {
                    ViewUtils.log("图片发送错误");
                    draft.sendState = 2;
                    //更新UI，提示
                    if (draft.callback != null) {
                        draft.callback.onError(draft.sendState, null);
                    }
                    // Returns before posting, so a failed image upload does not produce a tweet on
                    // this path.
                    return;
                } else {
                    ViewUtils.log("所有图片发送完成");
                }
            }
            RequestParams params = new RequestParams();
            // A null content is sent as an empty string, so an image-only draft still sends a
            // content field.
            params.add("content", draft.content == null ? "" : draft.content);//微博内容
            if (uploaded.size() > 0) {
                String imageParams = "";
                for (int i = 0; i < uploaded.size(); i++) {
                    // The ids are joined with commas. Example: uploaded [12, 7, 30] gives
                    // "12,7,30".
                    imageParams += ((int) uploaded.get(i));
                    if (i != uploaded.size() - 1) {
                        imageParams += ",";
                    }
                }
                ViewUtils.log("imageParams:" + imageParams);
                params.add("imageParams", imageParams);//图片id列表
            }
            if (!draft.original) {
                //转载的类型
                params.add("type", "reprint");//如果是转载
            }

            String postResultStr = HttpClient2.post("http://www.app-server.example:8089/suiyi/api/tweet", params.build());
            ViewUtils.log("new weibo:" + postResultStr);
            JSONObject postOK = new JSONObject(postResultStr);
            int postCode = -1;
            if (postOK.has("status")) { postCode = postOK.getInt("status"); }
            if (postCode == 0) {
                ViewUtils.log("发布成功");
                draft.sendState = 0;
                // The ArticleDetail is built only when a callback is set to receive it.
                if (draft.callback != null) {
                    //json串转成ArticleDetail对象
                    ArticleDetail tweet = ArticleDetail.fromJson(postOK.getJSONObject("data"));
                    // The author fields are overwritten from the current user after fromJson has
                    // run.
                    tweet.uid = App.apiClient.currentUser.userId;
                    tweet.nickname = App.apiClient.currentUser.nickname;
                    tweet.company = App.apiClient.currentUser.company;
                    tweet.faceUrl = App.apiClient.currentUser.faceUrl;
                    tweet.faceFileName = App.apiClient.currentUser.avatarFileName;
                    tweet.faceFilePath = App.apiClient.currentUser.avatarPath;
                    tweet.faceCacheUrl = App.apiClient.currentUser.avatarUrl;
                    if (draft.callback!=null) {
                        draft.callback.onData(tweet);
                    }
                }
            } else {
                // A non-zero status reports state 2 without the server's message.
                draft.sendState = 2;
                //微博发送错误
                if (draft.callback != null) {
                    draft.callback.onError(draft.sendState, null);
                }
            }
        } catch (Exception ex) {
            //发微博失败
            ViewUtils.log("发送微博异常:" + ex.toString());
            // Any exception during compression, waiting or posting ends in state 2.
            draft.sendState = 2;
            if (draft.callback != null) {
                draft.callback.onError(draft.sendState, null);
            }
        }
    }
}
