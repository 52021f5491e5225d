/*
 * Runs one background worker thread that fetches images for pager items one at a time. Callers add
 * items with enqueue, which wakes the thread; run takes items from the head of the queue under the
 * object's lock, streams the item's URL into a temporary file in the target directory, renames it
 * to the final name, then checks that Android can read the image bounds. Progress and state are
 * written on the worker thread and reported to the host PagerView through refreshPage and
 * rebindPageToSlots. Item state is set to 4 while downloading, 5 once the file decodes, and 0 on
 * failure.
 */
package com.pelsarix;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.app.util.ViewUtils;

/////////////////////////////////////////////////////////////
// ImageDownloader
/////////////////////////////////////////////////////////////

/**
 * Picture download service<br>
 */
class ImageDownloader extends Thread {
   final PagerView host;
   /**
    * Pending items in arrival order; every read and write goes through synchronized(this).
    */
   private ArrayList<ImageItem> queue = new ArrayList<ImageItem>();
   /**
    * Item being processed, or null while idle; enqueue reads it without the lock to avoid
    * re-adding the item in progress.
    */
   private ImageItem currentItem = null;
   private boolean running = true;
   /**
    * True only while run is blocked in wait(), so stopWorker notifies only then.
    */
   private boolean waiting = false;
   private boolean cancelled = false;
   
   ImageDownloader(PagerView host) {
      super();
      this.host = host;
   }

   /** Stop worker thread loop */
   public void stopWorker() {
      running = false;
      if (waiting) {
         synchronized (this) {
            this.notifyAll();
         }
      }
   }

   /** Add fetch request */
   public void enqueue(ImageItem item) {
      // The item needs a file name, directory and thumbnail path, because run builds both the file
      // and the URL from them. The item in progress and items already queued are not added again.
      if (item != null && 
          item.source.fileName != null &&
          item.source.directory != null &&
          item.source.thumbnailPath != null &&
          (currentItem == null || currentItem != item)
          ) {
         synchronized (this) {
            if (queue.contains(item) == false) {
               queue.add(item);
               // Wakes run if it is blocked on an empty queue.
               this.notifyAll();
            }
         }
      }
   }

   @Override
   public void run() {
      while (running) {
         try {
            currentItem = null;
            synchronized (this) {
               if (queue.size() == 0) {
                  waiting = true;
                  this.wait();
                  waiting = false;
                  // Continue re-checks running and the queue, so a wakeup from stopWorker ends the
                  // loop and a spurious wakeup simply waits again.
                  continue;
               }
               currentItem = queue.remove(0);
               currentItem.state = 4; // downloading
            }

            File existed = new File(currentItem.source.directory,
                  currentItem.source.fileName);
            if (existed.exists() == false) {
               // The millisecond suffix keeps repeated attempts for the same file from sharing a
               // temporary file.
               String tmpname = "##climager#" + currentItem.source.fileName
                     + System.currentTimeMillis();
               File tmpfile = new File(currentItem.source.directory, tmpname);

               String url = currentItem.source.thumbnailPath;
               // HttpGet parses the string as a URI, which does not accept raw spaces.
               if (url.indexOf(' ') != -1)
                  url = url.replace(" ", "%20");
               HttpGet get = new HttpGet(url);
               HttpClient client = new DefaultHttpClient();
               HttpResponse response = client.execute(get);
               // Only the first Content-Length header is used; a non-numeric value makes parseInt
               // throw into the outer handler.
               Header[] headers = response.getHeaders("Content-Length");
               if (headers.length != 0) {
                  String contentLength = headers[0].getValue();
                  currentItem.totalBytes = Integer.parseInt(contentLength);
               } else
                  currentItem.totalBytes = -1;

               InputStream is = response.getEntity().getContent();
               FileOutputStream os = null;
               try {
                  os = new FileOutputStream(tmpfile);
                  byte[] buffer = new byte[8 * 1024];
                  currentItem.downloadedBytes = 0;
                  int readed = -1;

                  while ((readed = is.read(buffer)) != -1) {
                     os.write(buffer, 0, readed);
                     currentItem.downloadedBytes += readed; // update byte count
                     // Called after every chunk of up to 8 KB so the page can redraw its progress.
                     host.refreshPage(currentItem);
                     if (cancelled) {
                        is.close();
                        os.close();
                        if (tmpfile.exists())
                           tmpfile.delete();
                        break;
                     }
                  }
                  is.close();
                  os.close();
               } catch (Exception e) {
                  is.close();
                  if (os != null)
                     os.close();
                  tmpfile.delete();
                  throw e;
               }

               // The final name appears only after the stream has been written out completely.
               if (tmpfile.renameTo(existed) == false) { // failed
                  tmpfile.delete();
                  continue; // next item, skip testdecodeFile
               } else
                  tmpfile.delete();
            }

            // test decodeFile
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read; outWidth or outHeight of -1 means
            // the file is not a readable image, so it is deleted and the item returns to state 0
            // for a later retry.
            options.inJustDecodeBounds = true; // get size only
            BitmapFactory.decodeFile(existed.getAbsolutePath(), options);
            if (options.mCancel || options.outWidth == -1
                  || options.outHeight == -1) {
               existed.delete();
               currentItem.state = 0;
               continue;
            } else {
               currentItem.state = 5; // downloaded
               host.rebindPageToSlots(currentItem);
               continue;
            }

         } catch (Exception e) {
            // Any failure is logged and the loop moves on to the next item. The item goes back to
            // state 0 so a later request can fetch it again; its streams are closed before this.
            ViewUtils.log("downloader thread error:" + e.toString());
            if (currentItem != null)
               currentItem.state = 0;
         }
      }
   }

}
