package com.pelsarix;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Slider view item, keeps hold image and record download status
 *
 */
class ImageItem {

   public PageSource source;
   /**
    * 0 to 2 are loading states, 3 is ready to draw full, 4 is downloading and 5 is downloaded.
    */
   public int state;

   public int totalBytes; // content length, -1 if unknown
   public int downloadedBytes; // received bytes

   public Bitmap thumbnail;
   public RectF thumbRect;
   public Bitmap fullImage;
   public RectF fullRect;
   public float scale;
   public float baseWidth;
   public float baseHeight;

   SlideAnimator moveAnimator; // slide from one position to another
   ScrollAnimator scaleAnimator; // scale image over scroll
   SlideAnimator bounceAnimator; // animate fullscreen bounds check

   final PagerView host;
   ImageItem(PagerView host) {
      this.host = host;
      this.state = 0;
      // -1 marks the scale as unset until the first full draw sets it to 1.
      this.scale = -1;
      totalBytes = -1;

      moveAnimator = new SlideAnimator(host);
      scaleAnimator = new ScrollAnimator(host);
      bounceAnimator = new SlideAnimator(host);
   }
}
