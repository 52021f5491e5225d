/*
 * One image entry in the select-image screen, holding its source file, the path of its cached
 * thumbnail and the decoded bitmap once loaded. StorageImageSearcher creates these items and
 * ThumbnailLoader fills them.
 */
package com.jalmetro.yizhong;

import android.graphics.Bitmap;

import java.io.File;

class ImageItem
{
    /**
     * Filled by ThumbnailLoader after decoding, and recycled and nulled when that loader stops.
     */
    public Bitmap thumbnail;

    public boolean done;
    /**
     * Named from the source name, byte length and modification time, so a changed source gets a
     * new cache path.
     */
    public File cacheFile;
    public File sourceFile;
    public long modifiedTime;

    final ActivitySelectImage activity;
    /**
     * For album images, the insertion index within the album; for a cover, the album's index in
     * the albums list.
     */
    public int position;

    public ImageItem(ActivitySelectImage switchImage, int index, File source, File cache)
    {
        super();
        activity = switchImage;
        position = index;
        sourceFile = source;
        cacheFile = cache;
    }


}
