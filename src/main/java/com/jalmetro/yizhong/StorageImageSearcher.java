/*
 * Background thread that builds the select-image screen's album list. It lists the storage volume
 * paths, walks each volume's folder tree, and adds an album for each folder that directly holds
 * images. When done, it posts AdapterRefreshTask through the root layout so the grid redraws on
 * the UI thread. Albums are appended to the activity's shared list as they are found, so
 * subfolders found during a folder's loop come before that folder itself.
 */
package com.jalmetro.yizhong;

import android.content.Context;
import android.os.storage.StorageManager;

import com.app.util.ViewUtils;

import java.io.File;
import java.lang.reflect.Method;

class StorageImageSearcher extends Thread
{
    final ActivitySelectImage activity;

    public StorageImageSearcher(ActivitySelectImage switchImage)
    {
        super();
        activity = switchImage;
    }

    /**
     * index is the folder's depth, starting at 1 for a volume root; each subfolder is scanned with
     * index+1.
     */
    public void scanFolder(File folder,int index)
    {
        File nomidea = new File(folder, ".nomedia");
        // A .nomedia marker or a path ending in DCIM/Camera excludes this folder, and also
        // everything below it, since recursion happens inside this method.
        if (nomidea.exists() || folder.getAbsolutePath().endsWith("DCIM/Camera"))
        {
            return;
        }
        File[] listFiles = folder.listFiles();
        // Unreadable folders, where listFiles returns null, and empty folders are skipped.
        if (listFiles == null || listFiles.length == 0)
        {
            return;
        }

        int imageCount = 0;
        AlbumItem item = new AlbumItem();
        // The cover item's position is set to the album's index in the list when it is added,
        // after the subfolders have added theirs.
        item.image = new ImageItem(activity, activity.albums.size(), null, null);
        // Tracks the newest image by modification time; it becomes the album cover.
        File iconImage = null;
        long iconTime = 0;
        for (int i = 0; i < listFiles.length; ++i)
        {
            File child = listFiles[i];
            if (child.isDirectory())
            {
                // Subfolders whose names start with a dot are not scanned.
                if (!child.getName().startsWith("."))
                {
                    scanFolder(child,index+1);
                }
            } else if (child.length() > 0)
            {
                // Zero-length files are skipped before this point. Extensions are compared
                // lowercase, so ".JPG" and ".Png" both match.
                String name = child.getName().toLowerCase();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                {
                    ++imageCount;
                    // The cache name is name_length_modified, e.g. photo.jpg of 5000 bytes
                    // modified at 42 gives photo.jpg_5000_42 under App.thumbDir.
                    ImageItem image = new ImageItem(activity, item.images.size(), child, new File(
                            App.thumbDir, child.getName() + "_" + child.length() + "_"
                                    + child.lastModified()));
                    image.modifiedTime = child.lastModified();
                    item.images.add(image);
                    // The first image always sets the cover because iconImage starts null; later
                    // images replace it only when strictly newer.
                    if (iconImage == null || child.lastModified() > iconTime)
                    {
                        iconTime = child.lastModified();
                        iconImage = child;
                    }
                }
            }
        }

        // Folders with no direct images add no album, though their subfolders may already have
        // added theirs.
        if (imageCount > 0)
        {
            activity.sortByTime(item.images);
            item.image.sourceFile = iconImage;
            item.name = folder.getName();
            item.imageCount = imageCount;
            item.index=index;
            // The cover's cache name follows the same name_length_modified pattern as its image
            // entry.
            item.image.cacheFile = new File(App.thumbDir,
                    item.image.sourceFile.getName() + "_" + item.image.sourceFile.length() + "_"
                            + item.image.sourceFile.lastModified());
            // Recomputed here because recursive calls may have added albums since the cover item
            // was created.
            item.image.position = activity.albums.size();
            activity.albums.add(item);
        }
    }


    @Override
    public void run()
    {
        try
        {
            // Start time, used only for the elapsed-time log after the scan.
            long s = System.currentTimeMillis();
            StorageManager storageManager = (StorageManager) activity.context
                    .getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is a hidden API, so it is reached through reflection
            Method getVolumePathsMethod;
            getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
            Object invoke = getVolumePathsMethod.invoke(storageManager);
            String[] paths = (String[]) invoke;
            for (String p : paths)
            {
                ViewUtils.log("path:" + p);
                File folder = new File(p);
                // A volume is scanned only if it exists and can be listed.
                if (folder.exists() && folder.list() != null)
                {
                    scanFolder(folder,1);
                }
            }
            ViewUtils.log("搜寻完毕:" + (System.currentTimeMillis() - s));
            // If the adapter is not yet set, no refresh is posted.
            if (activity.gridAdapter != null)
            {
                activity.rootLayout.post(new AdapterRefreshTask(this));
            }
        } catch (Exception e)
        {
            // Any failure, including reflection errors, ends the whole scan; albums already added
            // remain.
            ViewUtils.log("搜寻图片文件夹异常:" + e.toString());
        }
    }
}
