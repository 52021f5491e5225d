/*
 * View that draws bitmaps either as a grid of square, center-cropped cells or as one image scaled
 * to two thirds of the available width, and reports taps on cells. set_data selects grid mode and
 * setImages selects single mode; both reset maxWidth so onMeasure recomputes the cell size that
 * draw and onTouchEvent rely on. A press is tracked from down to up and delivered through a posted
 * ItemClickTask.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

/**
 * 类描述：图片网格 普通和方形
 */
public class ImageGridView extends View {

    private Paint paint;
    private final int gap = ViewUtils.dpToPx(1.0f);// 格子间的间距

    private final float touchSlop = ViewUtils.dpToPixels(16.0f);// 滑动阈值

    public Bitmap[] bitmaps;

    private int columnCount = 3;// 一行几个格子
    private int cellWidth = 0;// 每个格子的宽度
    private int cellHeight = 0;// 每个格子的高度

    // 单张图片模式时
    private boolean singleMode = false;// 单图模式开关
    private int imageWidth;// 图片宽度
    private int imageHeight;// 图片高度
    private Rect singleSrcRect = new Rect();// 单图模式的图片 对应的src rect
    private Rect singleDstRect = new Rect();// 单图模式的图片 对应的dst rect
    
    private Rect cellSrcRect = new Rect();
    private RectF cellDstRect = new RectF();

    private int width;// 布局宽度
    private int height;// 布局高度

    /**
     * In single mode onMeasure recomputes only when the available width exceeds this value; the
     * setters reset it to 0 to force a recompute.
     */
    private int maxWidth = 0;// 最大可用宽度, 防止onMeasure重复刷新
    private float downX;
    private float downY;// down 的点的坐标
    private int pressedIndex = -1;

    public ImageGridView(Context context, int columnCount) {
        super(context);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ViewUtils.spToPixels(12.0f));
        paint.setTextAlign(Paint.Align.CENTER);

        this.columnCount = columnCount;
        if (this.columnCount <= 0) {
            this.columnCount = 1;
        }
    }


    /**
     * 功能描述：设置单张图片的时候调用 use for single photo
     */
    public void setImages(Bitmap[] bitmaps, int width, int height) {
        singleMode = true;
        this.bitmaps = bitmaps;
        maxWidth = 0;// 重置最大宽度
        this.imageWidth = width;
        this.imageHeight = height;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmaps == null || bitmaps.length == 0) {
            return;
        }

        if (singleMode) {
            if (bitmaps[0] != null) {
                singleSrcRect.set(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight());
                singleDstRect.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmaps[0], singleSrcRect, singleDstRect, paint);
            } else {
            	canvas.drawColor(0xfff0f0f0);
            	paint.setColor(Color.GRAY);
            }
            
           
        } else {
            for (int i = 0; i < bitmaps.length; i++) {
                // Cells fill row by row; with 3 columns and 300-pixel cells, index 4 lands at left
                // 300, top 300.
                int left = i % columnCount * cellWidth;
                int top = i / columnCount * cellHeight;
                 Bitmap bitmap = bitmaps[i];
                 if(bitmap != null && !bitmap.isRecycled()){
                	 	// Crops the largest centered square: a 400 by 300 bitmap gives source (50,
                	 	// 0, 350, 300), drawn inset by gap on each side of the cell.
                	 	boolean orderN = bitmap.getWidth() >= bitmap.getHeight();
                	 	int l = orderN ? (bitmap.getWidth() - bitmap.getHeight()) / 2 : 0;
                        int t = orderN ? 0 : (bitmap.getHeight() - bitmap.getWidth()) / 2;
                        int r = orderN ? l + bitmap.getHeight() : l + bitmap.getWidth();
                        int b = orderN ? t + bitmap.getHeight() : t + bitmap.getWidth();
                        cellSrcRect.set(l, t, r, b);
                        cellDstRect.set(gap + left, gap + top, left - gap + cellWidth, top - gap + cellHeight);
                        canvas.drawBitmap(bitmap, cellSrcRect, cellDstRect, paint);
                 }else{
                	 // A missing or recycled bitmap gets a placeholder: the App.defaultPortrait
                	 // drawable with more than 3 columns, otherwise a light gray square.
                	 if(columnCount > 3){
                		 App.defaultPortrait.setBounds(gap + left, gap + top, left - gap + cellWidth, top - gap + cellHeight);
                		 App.defaultPortrait.draw(canvas);
                	 }else{
                    	paint.setColor(0xffe0e0e0);
                    	paint.setStyle(Paint.Style.FILL);
                    	canvas.drawRect(gap + left, gap + top, left - gap + cellWidth, top - gap + cellHeight, paint);
                	 }
                 }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thisWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (singleMode) {
            if (thisWidth > maxWidth) {// 重置最大宽度变量
                maxWidth = thisWidth;
                // Width is two thirds of the available width and height follows the image aspect
                // ratio: 900 available with a 400 by 300 image gives 600 by 450.
                float scaledWidth = thisWidth * 2f / 3;
                width = cellWidth = (int) scaledWidth;
                int height = (int) (scaledWidth / imageWidth * imageHeight);
                this.height = cellHeight = height;
                if (this.width <= 0 || this.height <= 0) {
                    // If either side is not positive, both fall back to half the computed width,
                    // giving a square.
                    this.height = cellHeight = width = cellWidth = width / 2;
                }
            }
            setMeasuredDimension(width, height);
        } else {
            width = thisWidth;
            height = cellHeight = cellWidth = width / columnCount;
            if (bitmaps == null || bitmaps.length == 0) {
                height = 0;
            } else {
                // Rows are rounded up: width 900, 3 columns and 7 bitmaps give 300-pixel cells, 3
                // rows and height 900.
                height = cellHeight * (bitmaps.length / columnCount + (bitmaps.length % columnCount > 0 ? 1 : 0));
            }
            setMeasuredDimension(width, height);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();

            // In single mode the cell is the whole image, so a press inside it maps to index 0.
            int row = (int) downY / cellHeight;
            int column = (int) downX / cellWidth;

            pressedIndex = row * columnCount + column;
            if (pressedIndex >= bitmaps.length) {
                pressedIndex = -1;
                // Returning false on a press past the last image declines the gesture, so its
                // later events do not arrive.
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 判断最大滑动阈值
            float moveX = event.getX();
            float moveY = event.getY();
            // Moving farther than touchSlop in either direction cancels the press, so drags are
            // not taken as taps.
            if (Math.abs(downX - moveX) > touchSlop || Math.abs(downY - moveY) > touchSlop) {
                pressedIndex = -1;
                invalidate();
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedIndex = -1;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null && pressedIndex != -1) {
                // Posting lets the listener run after this event finishes dispatching; the index
                // is captured before pressedIndex is reset.
                post(new ItemClickTask(this, pressedIndex));
            }
            pressedIndex = -1;
        }

        invalidate();
        return true;
    }

    public void set_data(Bitmap[] bitmaps) {
        singleMode = false;
        this.bitmaps = bitmaps;
        maxWidth = 0;// 重置最大宽度
        // The layout request is posted to run later on the UI thread instead of during this call.
        post(new RequestLayoutTask(this));
    }

    OnItemClickListener listener;

    public void set_listener(OnItemClickListener li) {
        listener = li;
        if (listener != null) {
            // onTouchEvent ignores touches while the view is not clickable, so taps are handled
            // only with a listener set.
            setClickable(true);// 设置了listener, 当前view才能被点击
        } else {
            setClickable(false);
        }
    }
}
