/*
 * List adapter that draws each comment of the loaded tweet as a ContactItemView and reuses
 * recycled rows. It uses the comment's decoded avatar if there is one. Otherwise it shows the
 * default portrait and starts a background load that reports to the owner's imageCallback.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.widget.ContactItemView;
import com.jalmetro.yizhong.App;

class CommentAdapter3 extends BaseAdapter
{
    public View getView(int i, View recycled, ViewGroup parent)
    {
        ContactItemView row;
        if (recycled == null)
            row = new ContactItemView(this.owner.activity, this.owner.actionCallback, this.owner.headerListener);
        else {
            row = (ContactItemView)recycled;
        }
        // The row is rebound to the new comment before refreshView, so the avatar logic reads this
        // comment and not the one the recycled row showed before.
        row.set_basic_data(this.owner.tweetLoader.tweet.comments.get(i));
        refreshView(row);
        return row;
    }

    public void refreshView(ContactItemView row)
    {
        // Clearing first keeps a recycled row from showing another comment's bitmap.
        row.avatarView.setImageBitmap(null);
        if (row.data.avatar != null)
            row.avatarView.setImageBitmap(row.data.avatar);
        else {
            row.avatarView.setImageDrawable(App.defaultPortrait);
            // The comment object is passed as the load context, so ImageLoadCallback can match the
            // finished file to this comment by identity.
            if (row.data.faceFileName != null)
                App.cacheHelper.load(row.data.faceCacheUrl, App.thumbDir.getAbsolutePath(), row.data.faceFileName, this.owner.imageCallback, row.data);
        }
    }

    public int getCount()
    {
        return this.owner.tweetLoader.tweet.comments.size();
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    CommentAdapter3(com.jalmetro.yizhong.profile.TweetDetailView parent) {
        this.owner = parent;
    }

    final TweetDetailView owner;
}
