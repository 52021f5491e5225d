/*
 * Receives the URL of an uploaded background and rewrites the current user's profile image fields
 * from it. It then moves the local file to the matching picture path and posts
 * BackgroundRefreshTask. Errors are logged and passed to the owning BackgroundUploadCallback.
 */
package com.jalmetro.yizhong.profile;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;
import com.e.article.ListCallback;

import java.io.File;

class BackgroundUploadCallback2 implements ListCallback
{
    final BackgroundUploadCallback owner;
    private final File file;

    BackgroundUploadCallback2(BackgroundUploadCallback owner1, File file1)
    {
        super();
        owner = owner1;
        file = file1;
    }

    @Override
    public void onError(int code, String msg)
    {
        ViewUtils.log((new StringBuilder("update bg error:")).append(code)
                .append(" : ").append(msg).toString());
        owner.onError(code, msg);
    }

    @Override
    public boolean onData(Object data)
    {
    	String url = (String) data;
    	// A null URL changes no fields and posts no refresh.
    	if (url != null)
        {
            App.apiClient.currentUser.profileImage = url;
            // The name is everything after the last slash, so .../bg/abc.jpg gives abc.jpg; with
            // no slash lastIndexOf is -1, and +1 keeps the whole URL.
            App.apiClient.currentUser.profileImageName = App.apiClient.currentUser.profileImage.substring(App.apiClient.currentUser.profileImage.lastIndexOf('/') + 1);
            App.apiClient.currentUser.profileImagePath = (new File(App.pictureDir, App.apiClient.currentUser.profileImageName)).getAbsolutePath();
            App.apiClient.currentUser.profileImageUrl = App.apiClient.currentUser.profileImage;
            // Only a successful rename is logged. The refresh is posted either way and decodes
            // whatever file sits at profileImagePath.
            if (file.renameTo(new File(App.apiClient.currentUser.profileImagePath)))
                ViewUtils.log((new StringBuilder("\u526A\u5207\u80CC\u666F\u6210\u529F:")).append(App.apiClient.currentUser.profileImagePath).toString());
            owner.owner.flipper.handler.post(new BackgroundRefreshTask(this));
        }
        return false;
    }
}
