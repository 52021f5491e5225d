/*
 * Worker thread that decodes thumbnails for the select-image screen. Callers enqueue ImageItems;
 * the loop takes one at a time, decodes a downsampled bitmap, writes it as JPEG to the item's
 * cache file, and tells the activity to redraw or remove the item. When the queue is empty the
 * thread waits on a shared lock until enqueue or shutdown wakes it. After shutdown, the loop exits
 * and recycles the thumbnails held by the activity's albums.
 */
package com.jalmetro.yizhong;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.util.ViewUtils;

import java.io.FileOutputStream;
import java.util.ArrayDeque;

class ThumbnailLoader extends Thread
{
    final ActivitySelectImage activity;

    /**
     * Monitor guarding the queue and the sleeping flag, and used to wait and notify.
     */
    private final String lock;
    private boolean running;
    /**
     * Set before waiting, so enqueue and shutdown notify only when the worker has slept.
     */
    private boolean sleeping;
    /**
     * FIFO of pending items, accessed only while holding the lock.
     */
    private ArrayDeque queue;

    public ThumbnailLoader(ActivitySelectImage switchImage)
    {
        super();
        activity = switchImage;
        lock = "signal";
        running = true;
        sleeping = false;
        queue = new ArrayDeque<ImageItem>();
    }

    public void shutdown()
    {
        running = false;
        // Without a notify, a waiting worker would never see running go false and would stay
        // blocked.
        if (sleeping)
        {
            synchronized (lock)
            {
                lock.notifyAll();
            }
        }
    }

    public void enqueue(ImageItem item)
    {
        synchronized (lock)
        {
            // An item already queued is not added again. ImageItem does not override equals, so
            // only the same instance counts as a match.
            for (ImageItem e : (ArrayDeque<ImageItem>)queue)
            {
                if (item.equals(e))
                {
                    return;
                }
            }
            queue.offer(item);
            if (sleeping)
            {
                lock.notifyAll();
            }
        }
    }

    @Override
    public void run()
    {
        // Each pass handles one item or one wait; running is checked again after every wake.
        while (running)
        {
            try
            {
                ImageItem item = null;
                synchronized (lock)
                {
                    item = (ImageItem) queue.poll();
                    if (item == null)
                    {
                        sleeping = true;
                        ViewUtils.log("go sleep...");
                        // After waking, item is still null, so the loop goes round and polls
                        // again.
                        lock.wait();
                    }
                }

                // Decoding runs outside the lock, so enqueue is not blocked while an image is
                // processed.
                if (item != null)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass reads only the dimensions, without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(item.sourceFile.getAbsolutePath(), options);
                    int w = options.outWidth;
                    int h = options.outHeight;
                    // Both sides must exceed the limits. E.g. 4000x3000 with 200x200 limits gives
                    // scales 20 and 15, so 2*15 = 30; 4000x100 with the same limits keeps 1.
                    if (w > activity.maxWidth && h > activity.maxHeight)
                    {
                        int scaleX = w / activity.maxWidth;
                        int scaleY = h / activity.maxHeight;
                        options.inSampleSize = 2 * (scaleX < scaleY ? scaleX : scaleY);
                    } else
                    {
                        options.inSampleSize = 1;
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(item.sourceFile.getAbsolutePath(),
                            options);
                    // A null bitmap means the file could not be decoded, so the item is dropped
                    // from the screen.
                    if (bitmap != null)
                    {
                        // The JPEG is written at quality 100; the stream is closed in finally even
                        // if compress throws.
                        FileOutputStream out = new FileOutputStream(item.cacheFile);
                        try
                        {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        } finally
                        {
                            out.close();
                        }
                        item.thumbnail = bitmap;
                        // The bitmap is attached before the refresh, so the redraw finds it.
                        activity.refreshVisibleItem(item);
                    } else
                    {
                        activity.removeItem(item);
                    }
                }
            } catch (Exception e)
            {
                // An exception affects only the current item; the loop goes on with the next one.
                ViewUtils.log("create thum bitmap error:" + e.toString());
            }
        }
        ViewUtils.log("thread for load image over");
        // Cleanup starts at album index 1. Each album's cover and every image thumbnail still
        // alive is recycled and its reference cleared.
        for (int i = 1; i < activity.albums.size(); ++i)
        {
            AlbumItem album = (AlbumItem) activity.albums.get(i);
            for (int j = 0; j < album.images.size(); ++j)
            {
                if (album.image.thumbnail != null && !album.image.thumbnail.isRecycled())
                {
                    album.image.thumbnail.recycle();
                    album.image.thumbnail = null;
                }
                ImageItem item = (ImageItem) album.images.get(j);
                if (item.thumbnail != null && !item.thumbnail.isRecycled())
                {
                    item.thumbnail.recycle();
                    item.thumbnail = null;
                }
            }
        }
    }

}
