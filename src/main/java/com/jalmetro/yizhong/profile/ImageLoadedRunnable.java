/*
 * Runs on the flipper's handler after ImageLoadListener2 has decoded a bitmap into a model object.
 * It copies that bitmap into the visible rows showing that object, using kind to choose between
 * the post's avatar, one of its images or one of its like avatars. It then checks the feed's
 * bitmapCache. If the cache is over its limit, it releases the bitmaps of off-screen posts,
 * starting from the end of the list, until the cache is under the limit again.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

import com.pelsarix.StripItem;
import com.e.article.ArticleDetail;
import com.e.article.ArticleDig;
import com.e.article.ArticleImage;
import com.app.widget.WeiboItemView;
import com.jalmetro.yizhong.App;

class ImageLoadedRunnable implements Runnable {
    final ImageLoadListener2 owner;
    private final int kind;
    private final Object target;
    private final String key;

    ImageLoadedRunnable(ImageLoadListener2 imageLoadListener2, int kindValue, Object targetValue, String keyValue) {
        owner = imageLoadListener2;
        kind = kindValue;
        target = targetValue;
        key = keyValue;
    }

    @Override
    public void run() {
        // When the store is cancelled, both the row update and the trimming are skipped.
        if (!owner.outer.postStore.cancelled) {
            if (kind == 1) {
                for (int i = 0; i < owner.outer.feedList.getChildCount(); i++) {
                    View view = owner.outer.feedList.getChildAt(i);
                    if (view instanceof WeiboItemView) {
                        WeiboItemView item = (WeiboItemView) view;
                        // The list reuses row views, so a row is matched by the post it currently
                        // shows and by the avatar file name. A null avatar falls back to
                        // App.defaultPortrait.
                        if (item.postData != null && item.postData == target && item.postData.faceFileName != null && item.postData.faceFileName.equals(key)) {
                            if (item.postData.avatar != null)
                                item.avatar.setImageBitmap(item.postData.avatar);
                            else
                                item.avatar.setImageDrawable(App.defaultPortrait);
                            break;
                        }
                    }
                }
            } else if (kind == 2) {
                for (int i = 0; i < owner.outer.feedList.getChildCount(); i++) {
                    View view = owner.outer.feedList.getChildAt(i);
                    if (view instanceof WeiboItemView) {
                        WeiboItemView item = (WeiboItemView) view;
                        if (item.postData != null) {
                            for (int j = 0; j < item.postData.images.size(); j++) {
                                ArticleImage image = item.postData.images.get(j);
                                // The post's StripItem holder and the row's image-grid item at the
                                // same index both take the bitmap. postInvalidate then asks the
                                // grid to redraw.
                                if (image == target) {
                                    ((StripItem) item.postData.imageHolders[j]).bitmap = image.bitmap;
                                    item.imageGrid.items[j].bitmap = image.bitmap;
                                    item.imageGrid.postInvalidate();
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (kind == 3) {
                for (int i = 0; i < owner.outer.feedList.getChildCount(); i++) {
                    View view = owner.outer.feedList.getChildAt(i);
                    if (view instanceof WeiboItemView) {
                        WeiboItemView item = (WeiboItemView) view;
                        if (item.postData != null) {
                            for (int j = 0; j < item.postData.digs.size(); j++) {
                                ArticleDig dig = item.postData.digs.get(j);
                                if (dig == target) {
                                    // digAvatars runs parallel to digs, so index j places the
                                    // avatar beside its like. The footer is then given the whole
                                    // array again.
                                    item.postData.digAvatars[j] = dig.avatar;
                                    item.footerView.set_data(item.postData.digAvatars);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Over the cache limit: release posts outside the visible range, from the end
            if (owner.outer.bitmapCache.isOverLimit()) {
                // n turns the first visible list position into a tweets index by subtracting the
                // header rows. For example, with one header, positions 3 to 6 visible and 10
                // posts, n is 2 and m is 6. Indexes 9, 8, 7 and then 1 are released in that order,
                // stopping as soon as isOverLimit turns false.
                int n = owner.outer.feedList.getFirstVisiblePosition() - owner.outer.feedList.getHeaderViewsCount();
                int m = owner.outer.feedList.getLastVisiblePosition();
                for (int i = owner.outer.postStore.tweets.size() - 1; i > 0; i--) {
                    if (i < n || i > m) {
                        ArticleDetail item = owner.outer.postStore.tweets.get(i);
                        owner.outer.recyclePostImages(item);
                        if (!owner.outer.bitmapCache.isOverLimit()) {
                            break;
                        }

                    }
                }
            }
        }
    }
}
