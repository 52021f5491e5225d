/*
 * Draws the current pager page and turns touch gestures into tap, delete, drag, fling and
 * pinch-zoom actions on it. The host sets the view size and current ImageItem, and onDraw picks
 * what to paint from the item's state: thumbnail with a pulsing ring for states 0 to 2, thumbnail
 * with a percentage for 4, the full image for 3. Position and zoom live in the item's fullRect and
 * scale; each frame drawFullImage advances the item's move, scale and bounce animators and the
 * shared fling helper, invalidating the host while one is active. onTouchDown must precede
 * onTouchMove and onTouchUp, since it resets drag distance and the tap and cross flags.
 */
package com.pelsarix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.app.util.ViewUtils;

/**
 * View zoom and display manager<br>
 * Support image zoom in/out,<br>
 * Support single tap and pinch zoom.<br>
 */
class ZoomRenderer {

   final PagerView host;
   /**
    * Index of the shown page, or -1 after construction and reset until setCurrentIndex is called.
    */
   int currentIndex;
   ImageItem currentItem;
   int viewWidth, viewHeight;
   float offsetX, offsetY;

   /**
    * The loading ring's radius swings between halfMargin and just above margin.
    */
   private float margin, halfMargin;
   private float radiusStep, loadingRadius;
   private float touchDownX, touchDownY;
   /**
    * Movement summed since touch down, used to tell a tap from a drag.
    */
   private float dragDistX, dragDistY;
   private Paint paint;
   private final float crossSize;
   /**
    * True when the touch went down inside the delete button while deletion was allowed.
    */
   private boolean crossPressed;
   private boolean clickPending; // possible click can be performed
   /**
    * One fling helper shared by every page, not kept per item.
    */
   private BounceAnimator flingHelper;

   public ZoomRenderer(PagerView pager) {
      host = pager;
      currentIndex = -1; // no view has been rendered
      crossPressed = false;
      clickPending = false;
      flingHelper = new BounceAnimator(pager);

      margin = ViewUtils.dpToPixels(10);
      halfMargin = margin / 2;
      loadingRadius = halfMargin;
      radiusStep = 0.5f;

      crossSize = ViewUtils.dpToPixels(16);

      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setTextSize(ViewUtils.spToPixels(16));
      paint.setTextAlign(Paint.Align.CENTER);
   }

   ////////////////////////////////////////////////////////////////////////////////
   // draw routines, draw contents on the view
   ////////////////////////////////////////////////////////////////////////////////
   private void drawLoading(Canvas c) {
      // loadingRadius moves 0.5 px per frame and reverses at the limits; with margin 20 px it runs
      // 10, 10.5 … 20.5 and back down, and the circle is drawn at halfMargin plus that radius.
      // postInvalidate requests the next frame, so the ring keeps pulsing while the state stays
      // loading.
      if (loadingRadius > margin)
         radiusStep = -0.5f;
      else if (loadingRadius <= halfMargin)
         radiusStep = 0.5f;

      loadingRadius += radiusStep;
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.0f);
      paint.setColor(Color.RED);
      c.drawCircle(viewWidth / 2, viewHeight / 2, halfMargin + loadingRadius,
            paint);
      host.postInvalidate();
   }

   /** Draw deleter button at right top */
   private void drawCross(Canvas c) {
      c.save();
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(Color.GRAY);
      // The button's box starts 3 crossSize from the right edge and crossSize from the top and is
      // 2 crossSize square; with a 1080 px view and crossSize 48 it spans x 936 to 1032 and y 48
      // to 144, and the two diagonals are inset by half a crossSize.
      float sx = viewWidth - 3 * crossSize, sy = crossSize;
      c.drawCircle(sx + crossSize, sy + crossSize, crossSize, paint);
      paint.setColor(Color.RED);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2.0f);
      float d2 = crossSize / 2;
      c.drawLine(sx + d2, sy + d2, sx + 2 * crossSize - d2, sy + 2 * crossSize
            - d2, paint);
      c.drawLine(sx + 2 * crossSize - d2, sy + d2, sx + d2, sy + 2 * crossSize
            - d2, paint);
      c.restore();
   }

   /**
    * Uses the same box as drawCross, with strict bounds so a touch exactly on the border misses.
    */
   private boolean isCrossHit(float x, float y) {
      float sx = viewWidth - 3 * crossSize, sy = crossSize;
      float ex = sx + 2 * crossSize, ey = sy + 2 * crossSize;
      return (x > sx) && (x < ex) && (y > sy) && (y < ey);
   }

   private void drawThumbnail(Canvas c) {
      Bitmap bmp = currentItem.thumbnail;
      if (bmp != null) {
         // The rectangle is computed once and cached on the item. Type 10001 takes the smaller
         // scale so the whole bitmap fits; any other type takes the larger scale and crops by
         // centring. Example: 1000x500 view, 500x500 bitmap gives scaleX 2 and scaleY 1; fit
         // yields 250..750 by 0..500, fill yields 0..1000 by -250..750.
         if (currentItem.thumbRect == null) {
            currentItem.thumbRect = new RectF();
            float scaleX = (float) viewWidth / bmp.getWidth();
            float scaleY = (float) viewHeight / bmp.getHeight();
            float scale = 1.0f;
            if (host.imageType == 10001)
               // fit inside the view
               scale = scaleX < scaleY ? scaleX : scaleY;
            else
               // fill the view
               scale = scaleX > scaleY ? scaleX : scaleY;

            float dx = (viewWidth - bmp.getWidth() * scale) / 2;
            float dy = (viewHeight - bmp.getHeight() * scale) / 2;

            currentItem.thumbRect.set(dx, dy, dx + scale * bmp.getWidth(), dy
                  + scale * bmp.getHeight());
         }
         c.drawBitmap(bmp, null, currentItem.thumbRect, paint);
      }
   }

   /** Drag the zoomed image by the given distance, keeping it inside the viewport */
   private boolean dragImage(float distX, float distY) {
      // Acts only when zoomed in; each axis moves only if the image is larger than the view on
      // that axis, and is clamped so no gap opens at either side. Returns true only when the
      // horizontal move stayed between the two limits without clamping; vertical clamping does not
      // affect the result.
      boolean edge = false;
      if (currentItem.fullRect != null && currentItem.scale > 1.0f) {
         float left = currentItem.fullRect.left;
         float top = currentItem.fullRect.top;
         float width = currentItem.fullRect.width();
         float height = currentItem.fullRect.height();

         if ((width <= viewWidth) && (height <= viewHeight)) {
            // image in view port
            ;
         } else {
            // handle image size exceed view port
            if (width > viewWidth) {
               left += distX;
               if (left > 0) {
                  left = 0;
               } else if ((left + width) < viewWidth) {
                  left = viewWidth - width;
               } else
                  edge = true;
            }
            if (height > viewHeight) {
               top += distY;
               if (top > 0) {
                  top = 0;
               } else if ((top + height) < viewHeight) {
                  top = viewHeight - height;
               }
            }
            currentItem.fullRect.set(left, top, left + width, top + height);
         }
      }
      return edge;
   }

   private void drawFullImage(Canvas c) {
      Bitmap bmp = currentItem.fullImage;
      if (bmp != null) {
         // Built the first time the full image is drawn, with the same fit or fill rule as the
         // thumbnail; baseWidth and baseHeight keep the size at scale 1, and later zoom steps size
         // the rectangle as base times scale.
         if (currentItem.fullRect == null) {
            currentItem.fullRect = new RectF();

            float scaleX = (float) viewWidth / bmp.getWidth();
            float scaleY = (float) viewHeight / bmp.getHeight();
            float scale = 1.0f;
            if (host.imageType == 10001)
               // fit inside the view
               scale = scaleX < scaleY ? scaleX : scaleY;
            else
               // fill the view
               scale = scaleX > scaleY ? scaleX : scaleY;

            float dx = (viewWidth - bmp.getWidth() * scale) / 2;
            float dy = (viewHeight - bmp.getHeight() * scale) / 2;

            currentItem.fullRect.set(dx, dy, dx + scale * bmp.getWidth(), dy
                  + scale * bmp.getHeight());
            currentItem.baseWidth = currentItem.fullRect.width();
            currentItem.baseHeight = currentItem.fullRect.height();
            currentItem.scale = 1.0f;
         }

         // Each frame adds the animator's step to the corner; once it has ended, the corner is set
         // to the target so summed steps leave no drift.
         if (currentItem.moveAnimator.update()) {
            float offsetX = currentItem.moveAnimator.getStepX();
            float offsetY = currentItem.moveAnimator.getStepY();
            currentItem.fullRect.left += offsetX;
            currentItem.fullRect.top += offsetY;
            if (currentItem.moveAnimator.isRunning() == false) {
               currentItem.fullRect.left = currentItem.moveAnimator.toX;
               currentItem.fullRect.top = currentItem.moveAnimator.toY;
            }
            host.invalidate();
         }

         // Apply the scale step while the animator runs and snap once it has ended.
         if (currentItem.scaleAnimator.isRunning()) {
            // The scale grows by the animator's step and the rectangle is resized from its
            // top-left corner.
            float offset = currentItem.scaleAnimator.computeValue();
            currentItem.scale += offset;
            float x = currentItem.fullRect.left;
            float y = currentItem.fullRect.top;
            currentItem.fullRect.right = x + currentItem.baseWidth
                  * currentItem.scale;
            currentItem.fullRect.bottom = y + currentItem.baseHeight
                  * currentItem.scale;
            if (currentItem.scaleAnimator.isRunning() == false) {
               currentItem.scale = currentItem.scaleAnimator.endValue;

               x = currentItem.fullRect.left;
               y = currentItem.fullRect.top;
               currentItem.fullRect.right = x + currentItem.baseWidth
                     * currentItem.scale;
               currentItem.fullRect.bottom = y + currentItem.baseHeight
                     * currentItem.scale;
            }
            host.invalidate();
         }

         // Moves the whole rectangle by the step while keeping its size, then places it exactly at
         // the target when the bounce ends.
         if (currentItem.bounceAnimator.update()) {
            float offsetX = currentItem.bounceAnimator.getStepX();
            float offsetY = currentItem.bounceAnimator.getStepY();
            offsetX += currentItem.fullRect.left;
            offsetY += currentItem.fullRect.top;
            currentItem.fullRect.set(offsetX, offsetY, offsetX
                  + currentItem.fullRect.width(), offsetY
                  + currentItem.fullRect.height());

            if (currentItem.bounceAnimator.isRunning() == false) {
               currentItem.fullRect.set(currentItem.bounceAnimator.toX,
                     currentItem.bounceAnimator.toY, currentItem.bounceAnimator.toX
                           + currentItem.fullRect.width(),
                     currentItem.bounceAnimator.toY
                           + currentItem.fullRect.height());
            }
            host.invalidate();
         }

         // Fling offsets are applied only on axes where the image is larger than the view, each
         // clamped so no edge leaves the view; when neither axis is larger the fling is stopped.
         if (flingHelper.step()) {
            float offsetX = flingHelper.getOffsetX();
            float offsetY = flingHelper.getOffsetY();
            float left = currentItem.fullRect.left + offsetX;
            float top = currentItem.fullRect.top + offsetY;
            if ((currentItem.fullRect.width() > viewWidth)
                  && (currentItem.fullRect.height() > viewHeight)) {
               if (left > 0) {
                  left = 0;
               } else if (currentItem.fullRect.width() + left < viewWidth) {
                  left = viewWidth - currentItem.fullRect.width();
               }
               if (top > 0) {
                  top = 0;
               } else if (currentItem.fullRect.height() + top < viewHeight) {
                  top = viewHeight - currentItem.fullRect.height();
               }
               currentItem.fullRect.set(left, top, left
                     + currentItem.fullRect.width(), top
                     + currentItem.fullRect.height());
            } else if ((currentItem.fullRect.width() > viewWidth)
                  && (currentItem.fullRect.height() <= viewHeight)) {
               if (left > 0) {
                  left = 0;
               } else if (currentItem.fullRect.width() + left < viewWidth) {
                  left = viewWidth - currentItem.fullRect.width();
               }
               currentItem.fullRect.set(left, currentItem.fullRect.top, left
                     + currentItem.fullRect.width(),
                     currentItem.fullRect.top
                           + currentItem.fullRect.height());
            } else if ((currentItem.fullRect.width() <= viewWidth)
                  && (currentItem.fullRect.height() > viewHeight)) {
               if (top > 0) {
                  top = 0;
               } else if (currentItem.fullRect.height() + top < viewHeight) {
                  top = viewHeight - currentItem.fullRect.height();
               }
               currentItem.fullRect.set(currentItem.fullRect.left, top,
                     currentItem.fullRect.left + currentItem.fullRect.width(),
                     currentItem.fullRect.height() + top);
            } else
               flingHelper.stop();
            host.invalidate();
         }
         // Drawn after all animator steps so this frame shows the updated rectangle.
         c.drawBitmap(bmp, null, currentItem.fullRect, paint);
      }
   }

   /** Start a fling of the zoomed image */
   private boolean panImage(float velocityX, float velocityY) {
      boolean panned = false;
      if (currentItem != null) {
         if (currentItem.fullRect != null && currentItem.scale > 1.0f) {
            if (currentItem.moveAnimator.isRunning() == false
                  && currentItem.scaleAnimator.isRunning() == false
                  && currentItem.bounceAnimator.isRunning() == false) {
               // Velocity divided by 50 gives the fling's starting step; 1000 px/s becomes 20, and
               // a fling starts only when one axis exceeds 5, that is above 250 px/s. Returns true
               // whenever zoomed in with no animator running, even if no fling started.
               float dx = velocityX / 50;
               float dy = velocityY / 50;
               if ((Math.abs(dx) > 5) || (Math.abs(dy) > 5))
                  flingHelper.start(dx, dy);
               panned = true;
            }
         }
      }
      return panned;

   }

   /** Restore back if require */
   public void restoreBounds() {
      if (currentItem != null && currentItem.fullRect != null) {
         if (currentItem.moveAnimator.isRunning() == false
               && currentItem.scaleAnimator.isRunning() == false
               && currentItem.bounceAnimator.isRunning() == false) {
            // Below scale 1, the image is moved back to centre and scaled back to 1 together over
            // 180. Above 1, a bounce is started to close gaps: when larger than the view on both
            // axes only if an edge moved; when larger on one axis it clamps that axis and centres
            // the other. Example: 1000x800 view, 1500x600 image at left 100, top 50 bounces to
            // left 0, top 100.
            if (currentItem.scale < 1.0f) {
               float destinationX = (viewWidth - currentItem.baseWidth) / 2;
               float destinationY = (viewHeight - currentItem.baseHeight) / 2;
               currentItem.moveAnimator.start(currentItem.fullRect.left,
                     destinationX, currentItem.fullRect.top, destinationY, 180);
               currentItem.scaleAnimator.start(currentItem.scale, 1.0f, 180);
            } else if (currentItem.scale > 1.0f) {
               float left = currentItem.fullRect.left;
               float top = currentItem.fullRect.top;
               float width = currentItem.fullRect.width();
               float height = currentItem.fullRect.height();
               if ((width > viewWidth) && (height > viewHeight)) {
                  boolean changed = false;
                  if (left > 0) {
                     left = 0;
                     changed = true;
                  } else if ((left + width) < viewWidth) {
                     left = viewWidth - width;
                     changed = true;
                  }

                  if (top > 0) {
                     top = 0;
                     changed = true;
                  } else if ((top + height) < viewHeight) {
                     top = viewHeight - height;
                     changed = true;
                  }

                  if (changed)
                     currentItem.bounceAnimator.start(currentItem.fullRect.left,
                           left, currentItem.fullRect.top, top, 180);
               } else if ((width > viewWidth) && (height < viewHeight)) {
                  float destinationY = (viewHeight - height) / 2;
                  if (left > 0) {
                     left = 0;
                  } else if ((left + width) < viewWidth) {
                     left = viewWidth - width;
                  }
                  currentItem.bounceAnimator.start(currentItem.fullRect.left,
                        left, currentItem.fullRect.top, destinationY, 180);
               } else if ((width < viewWidth) && (height > viewHeight)) {
                  float destinationX = (viewWidth - width) / 2;
                  if (top > 0) {
                     top = 0;
                  } else if ((top + height) < viewHeight) {
                     top = viewHeight - height;
                  }
                  currentItem.bounceAnimator.start(currentItem.fullRect.left,
                        destinationX, currentItem.fullRect.top, top, 180);
               }
            }
         }
      }
   }

   ////////////////////////////////////////////////////////////////////////////////
   // View listener routines
   ////////////////////////////////////////////////////////////////////////////////
   public void onTouchDown(float x, float y) {
      // A true result from step means a fling is active, and it is stopped so the finger takes
      // over.
      if (flingHelper.step()) // is flinging, stop it
         flingHelper.stop();

      dragDistX = dragDistY = 0;
      touchDownX = x;
      touchDownY = y;
      // The delete press is recorded only when deletion is enabled; onTouchUp also needs the
      // release inside the same box.
      if (host.canDelete && isCrossHit(touchDownX, touchDownY))
         crossPressed = true;
      else
         crossPressed = false;

      clickPending = true; // maybe click
   }

   /**
    * The arguments are added to the drag totals as per-event movement. Returns true while any
    * animator runs, while total movement stays under 5 px on both axes, or when dragImage returns
    * true; moves of 2 then 4 px in x reach 6 and cancel the tap and delete press.
    */
   public boolean onTouchMove(float velocityX, float velocityY) {
      boolean moved = false;
      if (currentItem != null) {

         if (currentItem.moveAnimator.isRunning() || 
               currentItem.scaleAnimator.isRunning() ||
               currentItem.bounceAnimator.isRunning()) {
            moved = true;
         } else {
            // move it if it is larger than viewport
            dragDistX += velocityX;
            dragDistY += velocityY;

            boolean clicked_prior = false;
            if ((Math.abs(dragDistX) < 5) && (Math.abs(dragDistY) < 5)) {
               clicked_prior = true;
            } else {
               crossPressed = false;
               clickPending = false;
            }

            boolean on_edge = dragImage(velocityX, velocityY);
            moved = (clicked_prior || on_edge);
         }
      }
      return moved;
   }

   /**
    * Checks in order: a delete press released on the button starts the swipe removal and returns
    * true; a pending tap reports onItemClick with the index and source and returns false;
    * otherwise the release is tried as a fling.
    */
   public boolean onTouchUp(float x, float y, float velocityX, float velocityY) {
      boolean ret = false;
      if (currentItem != null) {
         if (host.canDelete && crossPressed && isCrossHit(x, y)) {
            // on cross click
            PagerView.beginSwipe(host, this);
            ret = true;

         } else if (clickPending) {
            // notify onTap event
            if (host.listener != null) 
               host.listener.onItemClick(currentIndex, currentItem.source);
            
            clickPending = false;
         } else {
            ret = panImage(velocityX, velocityY);
         }
      }
      return ret;
   }

   /**
    * Stops the current item's animators and detaches it; its fullRect and scale stay on the item.
    */
   public void reset() {
      currentIndex = -1; // no view has been rendered
      if (this.currentItem != null) {
         this.currentItem.moveAnimator.finish();
         this.currentItem.scaleAnimator.stop();
         this.currentItem.bounceAnimator.finish();
         this.currentItem = null;
      }
   }

   /** Zoom image */
   public void zoomImage(float factor, int zoomCenterX, int zoomCenterY) {
      // The factor is added to the scale, not multiplied, and the result is clamped to 0.6 to 8.
      // The point under the zoom centre stays fixed by scaling its offset from the corner by new
      // over old scale: scale 1 to 1.5, centre 500, left 100 turns offset 400 into 600, so left
      // becomes -100. Ignored while an animator runs.
      clickPending = false; // zooming operation, do not trigger onTap
      if (currentItem != null) {
         if (currentItem.fullRect != null) {
            if (currentItem.moveAnimator.isRunning() == false
                  && currentItem.scaleAnimator.isRunning() == false
                  && currentItem.bounceAnimator.isRunning() == false) {
               float oldScale = currentItem.scale;
               currentItem.scale += factor;
               if (currentItem.scale < 0.6f)
                  currentItem.scale = 0.6f;
               else if (currentItem.scale > 8)
                  currentItem.scale = 8;

               float oldOffsetX = zoomCenterX - currentItem.fullRect.left;
               float oldOffsetY = zoomCenterY - currentItem.fullRect.top;
               float offsetX = oldOffsetX / oldScale * currentItem.scale;
               float offsetY = oldOffsetY / oldScale * currentItem.scale;

               float postWidth = currentItem.baseWidth * currentItem.scale;
               float postHeight = currentItem.baseHeight * currentItem.scale;

               currentItem.fullRect.set(zoomCenterX - offsetX, zoomCenterY
                     - offsetY, zoomCenterX - offsetX + postWidth, zoomCenterY
                     - offsetY + postHeight);
            }
         }
      }
   }

   /** Set View size */
   public void setViewSize(int w, int h) {
      this.viewWidth = w;
      this.viewHeight = h;
   }

   public void setCurrentIndex(int index) {
      currentIndex = index;
      // The index must be valid in host.pages, whose entry is cast to ImageItem.
      currentItem = (ImageItem) host.pages.get(currentIndex);
      // Queues the new current item for fetching; items already queued are skipped by requestLoad.
      host.autoPlayThread.requestLoad(currentItem);
   }
   
   /**
    * Redraws only for the page being shown; when that item reaches state 5 it is passed to
    * requestLoad again.
    */
   public void onItemUpdated(ImageItem item) {
      if (this.currentItem != null && this.currentItem == item) {
         host.postInvalidate();
         if (item.state == 5) // downloaded
           host.autoPlayThread.requestLoad(currentItem);
      }
   }
   
   public void onDraw(Canvas canvas) {
      if (currentItem != null) {
         // States 0 to 2 show loading, 4 shows progress, 3 shows the full image; 5 and any other
         // value draw no image, while the delete button below is still drawn, even with no item.
         switch (currentItem.state) {
         case 0:
         case 1:
         case 2:
            drawThumbnail(canvas);
            drawLoading(canvas);
            break;

         case 4: // downloading
            drawThumbnail(canvas);
            // Truncated to a whole percent; 3000 of 12000 bytes shows 25%.
            float progress = (float) currentItem.downloadedBytes
                  / currentItem.totalBytes;
            int percentage = (int) (progress * 100);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Text height from the font metrics sets the circle at 1.8 times that height, and the
            // baseline is shifted down by half of it so the text sits centred.
            float visibleHeight = -fm.top - fm.bottom;
            float radius = visibleHeight * 1.8f;
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(percentage + "%", viewWidth / 2, viewHeight / 2
                  + (-fm.top - fm.bottom) / 2, paint);

            break;

         case 3:
            drawFullImage(canvas);
            break;

         default:
            break;
         }
      }

      // draw cross when allow delete
      if (host.canDelete)
         drawCross(canvas);
   }
}
