/*
 * Shows StripItem images scaled to a common row height, laid out in one row or wrapped into
 * several, and scrolls them sideways by dragging or flinging. set_data replaces the items and
 * makes the next onMeasure run layoutItems for the current width. draw translates the canvas by
 * offsetX and advances FlingScroller on each frame. onTouchEvent tells a tap from a drag, posts an
 * ItemClickRunnable for taps and starts a fling on release. An OnMonopolyListener, if set, is told
 * when a touch starts and on some moves.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.app.util.ViewUtils;

public class HorizontalStripView extends View {

    public StripItem[] items;
    private Paint paint;
    /**
     * Width of the laid-out content, including the trailing itemGap; scrolling keeps offsetX
     * between viewWidth − contentWidth and 0.
     */
    private float contentWidth;
    private float contentHeight;
    private final int itemGap = ViewUtils.dpToPx(10);
    private final int rowGap = ViewUtils.dpToPx(10);
    private int rowCount;
    private float rowHeight;
    /**
     * Last array given to set_data, kept so that passing the same array again does nothing.
     */
    private Object[] data;
    private float downX;
    private float downY;
    /**
     * layoutItems uses this as the number of rows to split wide content into.
     */
    private int columnCount;
    private FlingScroller scroller;
    /**
     * set_data sets this to −1 so that the next onMeasure sees a width change and runs layoutItems
     * again.
     */
    private float viewWidth;
    private Rect clipRect;
    private RectF destRect;
    private final float slop = ViewUtils.dpToPixels(6);
    /**
     * Horizontal scroll offset in pixels: 0 at the start and negative once scrolled; it is an int,
     * so fractional steps are dropped.
     */
    private int offsetX;
    // -1: no gesture decided yet, -2: dragging, otherwise the tapped item index
    private int pressedIndex;
    private VelocityTracker velocityTracker;
    OnStripItemClickListener listener;
    private OnMonopolyListener monopolyListener;

    public HorizontalStripView(Context context, int rowHeightPx, int columnCount) {
        super(context);
        scroller = new FlingScroller(this);
        clipRect = new Rect();
        destRect = new RectF();
        offsetX = 0;
        this.rowHeight = rowHeightPx;
        this.columnCount = columnCount;
        paint = new Paint();
        paint.setAntiAlias(true);
        pressedIndex = -1;
        velocityTracker = VelocityTracker.obtain();
    }

    private void layoutItems() {
        if (items == null || items.length == 0) {
            contentHeight = 0;
            return;
        } else if (items.length == 1) {
            // A lone item gets a height of two thirds of the view width and keeps its aspect: with
            // viewWidth 900 and a 400×300 source, the height is 600 and the width 800.
            float desiredItemHeight = 2.0f * viewWidth / 3.0f;
            StripItem item = items[0];
            float ratio = item.srcHeight / desiredItemHeight;
            item.height = desiredItemHeight;
            item.width = item.srcWidth / ratio;
            contentHeight = desiredItemHeight;
            rowCount = 1;
            contentWidth = item.width;
            return;
        } else {
            float actualWidth = 0;
            for (int i = 0; i < items.length; i++) {
                StripItem item = items[i];
                layoutItem(item);
                actualWidth += item.width + itemGap;
            }
            float desiredRegionWidth;
            // Content shorter than 1.5 view widths stays on one row; otherwise the total width is
            // split into columnCount rows, each with a target width of actualWidth / columnCount.
            if (actualWidth < viewWidth * 1.5f) {
                rowCount = 1;
                desiredRegionWidth = actualWidth;
            } else {
                rowCount = columnCount;
                desiredRegionWidth = actualWidth / rowCount;
            }
            float maxRowWidth = 0;
            int row = 0;
            float x = 0f;
            for (int i = 0; i < items.length; i++) {
                // A new row starts only once x already exceeds the target, so a row can run past
                // it by one item. Take itemGap as 10, six items 300 wide and columnCount 2: the
                // total is 1860 ≥ 1500, so the target is 930. Items land at 0, 310, 620 and 930 on
                // row 0 and at 0 and 310 on row 1, giving contentWidth 1240.
                if (x > desiredRegionWidth) {
                    row++;
                    x = 0;
                }
                StripItem item = items[i];
                item.x = x;
                item.y = row * rowHeight + row * rowGap;
                x += item.width + itemGap;
                if (x > maxRowWidth) {
                    maxRowWidth = x;
                }
            }
            // The real row count comes from the wrap and can differ from columnCount; the height
            // adds one rowGap between each pair of rows, none after the last.
            rowCount = row + 1;
            contentWidth = maxRowWidth;
            float contentYBase = rowCount * rowHeight;
            contentHeight = contentYBase + row * rowGap;
        }
    }

    private void layoutItem(StripItem item) {
        // Scales to rowHeight and keeps the aspect: width = srcWidth × rowHeight / srcHeight, so a
        // 400×200 source at rowHeight 100 becomes 200 wide.
        float ratio = item.srcHeight / rowHeight;
        item.height = rowHeight;
        item.width = item.srcWidth / ratio;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(0xFFFFFFFF);
        // While a fling runs, each frame adds the next step and clamps to the content bounds,
        // stopping the fling at an edge; it then invalidates to get another frame.
        if (scroller.advance()) {
            offsetX += scroller.getOffset();
            if (offsetX > 0) {
                offsetX = 0;
                scroller.stop();
            } else if (offsetX < viewWidth - contentWidth) {
                offsetX = (int) (viewWidth - contentWidth);
                scroller.stop();
            }
            invalidate();
        }
        canvas.save();
        canvas.translate(offsetX, 0);
        // items may be null when no data is set; nothing is drawn then.
        for (int i = 0; items != null && i < items.length; i++) {
            StripItem item = items[i];
            // An item without a usable bitmap draws as a grey placeholder of its layout size.
            if (item.bitmap == null || item.bitmap.isRecycled()) {
                paint.setColor(0xFF888888);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(item.x, item.y, item.x + item.width, item.y + item.height, paint);
            } else {
                // The whole bitmap is stretched into the item's layout rectangle.
                clipRect.set(0, 0, item.bitmap.getWidth(), item.bitmap.getHeight());
                destRect.set(item.x, item.y, item.x + item.width, item.y + item.height);
                canvas.drawBitmap(item.bitmap, clipRect, destRect, null);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = MeasureSpec.getSize(widthMeasureSpec);
        // Layout runs again only when the width changes; the measured height is the content
        // height, which is 0 with no items.
        if (viewWidth != width) {
            viewWidth = width;
            layoutItems();
        }
        setMeasuredDimension((int) viewWidth, (int) contentHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // set_listener ties clickability to having a listener, so without one, touches are not
        // consumed here.
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (monopolyListener != null) {
                monopolyListener.onDragStart();
            }
            // A new touch halts any fling and resets the tap state and the velocity tracking.
            scroller.stop();
            downX = event.getX();
            downY = event.getY();
            pressedIndex = -1;
            velocityTracker.clear();
            velocityTracker.addMovement(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveX = event.getX();
            float moveY = event.getY();
            velocityTracker.addMovement(event);
            if (pressedIndex == -1) {
                // While content is narrower than the view, every undecided move reports
                // onDragMove.
                if (contentWidth < viewWidth && monopolyListener != null) {
                    monopolyListener.onDragMove();
                }
                if (Math.abs(downX - moveX) > slop) {
                    pressedIndex = -2;
                    // Resetting downX makes scrolling start from here instead of jumping by the
                    // slop distance.
                    downX = moveX;
                }
                // Vertical movement also ends tap detection and reports onDragMove, but it never
                // scrolls the strip.
                if (Math.abs(downY - moveY) > slop) {
                    if (monopolyListener != null) {
                        monopolyListener.onDragMove();
                    }
                    pressedIndex = -2;
                    downY = moveY;
                }
            } else if (pressedIndex == -2) {
                // The offset follows the finger and is clamped to 0 at the start and to viewWidth
                // − contentWidth at the end; it stays at 0 when the content fits the view.
                offsetX += moveX - downX;
                downX = moveX;
                if (offsetX > 0) {
                    offsetX = 0;
                } else if (contentWidth < viewWidth) {
                    offsetX = 0;
                } else if (offsetX < viewWidth - contentWidth) {
                    offsetX = (int) (viewWidth - contentWidth);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedIndex = -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            velocityTracker.addMovement(event);
            // Subtracting offsetX converts to content coordinates, so items can be hit-tested at
            // their laid-out positions.
            float x = event.getX() - offsetX;
            float y = event.getY();
            // For a tap with a listener, items are hit-tested; if none contains the point, the
            // runnable is still posted, with index −1.
            if (listener != null && pressedIndex == -1) {
                for (int i = 0; items != null && i < items.length; i++) {
                    StripItem item = items[i];
                    if (x >= item.x && x <= item.x + item.width && y >= item.y && y <= item.y + item.height) {
                        pressedIndex = i;
                        break;
                    }
                }
                int index = pressedIndex;
                // Posting delivers the selection after this event has been handled.
                post(new ItemClickRunnable(this, index));
            } else {
                // Content that fits within the view never flings.
                if (contentWidth < viewWidth) {
                    return true;
                }
                int maxSpeed = 3000;
                maxSpeed = ViewUtils.dpToPx(maxSpeed);
                // Velocity in pixels per second, capped at 3000 dp, is divided by 50, and a fling
                // starts when either axis exceeds 5, that is 250 px/s. For example, 1500 px/s
                // gives 30, so the first fling step moves about 29 px.
                velocityTracker.computeCurrentVelocity(1000, maxSpeed);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                velocityX = velocityX / 50.0f;
                velocityY = velocityY / 50.0f;
                if (Math.abs(velocityX) > 5.0f || Math.abs(velocityY) > 5.0f) {
                    scroller.fling(velocityX, velocityY);
                }
            }
            pressedIndex = -1;
        }
        invalidate();
        return true;
    }

    public void set_data(Object[] data) {
        // Passing the same array again is ignored; otherwise the state resets and each element is
        // cast to StripItem, so any other element type throws ClassCastException.
        if (data != null && this.data != null && data == this.data) {
            return;
        }
        viewWidth = -1;
        contentHeight = 0;
        offsetX = 0;
        rowCount = 0;
        items = null;
        if (data != null) {
            items = new StripItem[data.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = (StripItem) data[i];
            }
        }
        this.data = data;
        // requestLayout leads to onMeasure, which runs layoutItems again because viewWidth was set
        // to −1.
        requestLayout();
    }

    public void set_listen_monopoly(OnMonopolyListener listener) {
        this.monopolyListener = listener;
    }

    /**
     * Clickability follows the listener, and onTouchEvent ignores touches while the view is not
     * clickable.
     */
    public void set_listener(OnStripItemClickListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }
}
