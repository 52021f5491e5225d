/*
 * Draws a grid of square thumbnails for a list of image paths, plus one more cell at the end drawn
 * as a dashed box with a plus sign. Thumbnails are read from cached files in App.thumbDir into
 * bitmaps, a list kept index for index with imagePaths. set_data loads them directly once the view
 * has been measured; otherwise the first onMeasure that sees paths does. Touches highlight the
 * pressed cell and, on release, post an ItemSelectTask with its index, where imagePaths.size()
 * stands for the extra cell. The height is the number of rows needed for all paths plus that extra
 * cell.
 */
package com.pelsarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.util.ViewUtils;
import com.jalmetro.yizhong.App;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridView extends View {

    private int columnCount;
    private int cellWidth;
    private int cellHeight;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private float downX;
    private float downY;
    /**
     * Inset on every side of each cell, which leaves gaps between the thumbnails.
     */
    private final int padding = ViewUtils.dpToPx(4);
    private final float touchSlop = ViewUtils.dpToPixels(16);
    OnSelectionListener listener;
    /**
     * Dash pattern of 5 on and 5 off, used for the extra cell's outline.
     */
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    ArrayList imagePaths;
    /**
     * Bitmaps at the same indices as imagePaths; an entry is null when its thumbnail could not be
     * decoded.
     */
    private ArrayList bitmaps;
    /**
     * Stays true until the first measure that sees at least one path loads the bitmaps.
     */
    private boolean needsReload;
    /**
     * Index of the cell under the finger, or −1 when there is none.
     */
    private int pressedIndex;

    public PhotoGridView(Context context) {
        super(context);
        cellWidth = cellHeight = 0;
        columnCount = 4;
        paint = new Paint();
        paint.setAntiAlias(true);
        needsReload = true;
        bitmaps = new ArrayList();
        imagePaths = new ArrayList();
        pressedIndex = -1;
    }

    // Thumbnails are cached under a name built from the source file's name, size and modification time.
    private Bitmap loadBitmap(String path) {
        File imageFile = new File(path);
        String thumbFileName = imageFile.getName() + "_" + imageFile.length() + "_" + imageFile.lastModified();
        String thumbPath = new File(App.thumbDir, thumbFileName).getAbsolutePath();
        // decodeFile returns null when the cached thumbnail is missing or cannot be decoded, and
        // such cells draw grey; nothing here creates the thumbnail.
        return BitmapFactory.decodeFile(thumbPath);
    }

    /**
     * Recycles every bitmap and empties both lists; it neither redraws the view nor resets
     * needsReload.
     */
    public void clearBitmaps() {
        int count = bitmaps.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = (Bitmap) bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        imagePaths.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect;
        Rect dest;
        // The extra cell after the last image is the dashed "add" button.
        for (int i = 0; i <= imagePaths.size(); i++) {
            // Cells fill row by row: with 4 columns, index 5 sits at column 1 of row 1.
            int left = (i % columnCount) * cellWidth;
            int top = (i / columnCount) * cellHeight;
            if (i == imagePaths.size()) {
                // The outline is dashed, and red while pressed; the path effect is removed before
                // drawing the plus, so its two lines, which span the middle half of the cell, are
                // solid.
                paint.setPathEffect(dashEffect);
                paint.setColor(0xFF323232);
                paint.setStyle(Paint.Style.STROKE);
                if (pressedIndex == i) {
                    paint.setColor(0xFFFF0000);
                }
                canvas.drawRect(left + padding, top + padding, (left + cellWidth) - padding, (top + cellHeight) - padding, paint);
                paint.setPathEffect(null);
                canvas.drawLine(left + (cellWidth / 2), top + (cellHeight / 4), left + (cellWidth / 2), (top + cellHeight) - (cellHeight / 4), paint);
                canvas.drawLine(left + (cellWidth / 4), top + (cellHeight / 2), (left + cellWidth) - (cellWidth / 4), top + (cellHeight / 2), paint);
            } else {
                // Relies on bitmaps holding an entry for each path, which set_data or onMeasure
                // provides.
                Bitmap bitmap = (Bitmap) bitmaps.get(i);
                if (bitmap != null) {
                    boolean widescreen = bitmap.getWidth() >= bitmap.getHeight();
                    int offsetX;
                    int offsetY;
                    int boundX = bitmap.getWidth();
                    int boundY = bitmap.getHeight();
                    // Crop the centered square of the bitmap.
                    if (widescreen) {
                        // A 400×300 bitmap gives offsetX 50, so its columns 50 to 350 form a
                        // 300×300 square that is scaled into the inset cell.
                        offsetX = (boundX - boundY) / 2;
                        offsetY = 0;
                        boundX = boundY;
                    } else {
                        offsetX = 0;
                        offsetY = (boundY - boundX) / 2;
                        boundY = boundX;
                    }
                    paint.setColor(0xFFFFFFFF);
                    rect = new Rect(offsetX, offsetY, offsetX + boundX, offsetY + boundY);
                    dest = new Rect(left + padding, top + padding, (left + cellWidth) - padding, (top + cellHeight) - padding);
                    canvas.drawBitmap(bitmap, rect, dest, paint);
                }
                // A pressed cell gets a translucent dark overlay on top of its image; an unpressed
                // cell without a bitmap gets a grey fill.
                if (pressedIndex == i) {
                    paint.setColor(0x55000000);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawRect(left + padding, top + padding, (left + cellWidth) - padding, (top + cellHeight) - padding, paint);
                } else if (bitmap == null) {
                    paint.setColor(0xFF888888);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    canvas.drawRect(left + padding, top + padding, (left + cellWidth) - padding, (top + cellHeight) - padding, paint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square with an integer width, for example 1080 / 4 = 270.
        cellHeight = cellWidth = viewWidth / columnCount;
        viewHeight = cellWidth;
        // With no paths, only the extra cell shows, in one row; returning here leaves needsReload
        // true.
        if (imagePaths.size() == 0) {
            setMeasuredDimension(viewWidth, viewHeight);
            return;
        }
        // The row count is ceil((n + 1) / columns): in 4 columns, 7 paths give 2 rows, 4 paths
        // give 2 rows and 3 paths give 1 row.
        setMeasuredDimension(viewWidth, viewHeight * ((imagePaths.size() + 1) / columnCount + ((imagePaths.size() + 1) % columnCount > 0 ? 1 : 0)));
        // Runs once, loading thumbnails for paths that set_data stored before the view had a cell
        // size.
        if (needsReload) {
            needsReload = false;
            int count = bitmaps.size();
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = (Bitmap) bitmaps.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
            int n = imagePaths.size();
            for (int i = 0; i < n; i++) {
                bitmaps.add(loadBitmap((String) imagePaths.get(i)));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float upX = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            // Maps the touch to a cell index; a press past the extra cell is dropped, and
            // returning false on a down event declines the rest of the gesture.
            int row = (int) downY / cellHeight;
            int col = (int) downX / cellWidth;
            pressedIndex = row * columnCount + col;
            if (pressedIndex > imagePaths.size()) {
                pressedIndex = -1;
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            upX = event.getX();
            float upY = event.getY();
            // Moving more than touchSlop along either axis cancels the press.
            if (Math.abs(downX - upX) > touchSlop || Math.abs(downY - upY) > touchSlop) {
                pressedIndex = -1;
                invalidate();
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Posting delivers the choice after this event; the index equals imagePaths.size() for
            // the extra cell.
            if (listener != null && pressedIndex != -1) {
                int index = pressedIndex;
                post(new ItemSelectTask(this, index));
            }
            pressedIndex = -1;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressedIndex = -1;
        }
        invalidate();
        return true;
    }

    public void set_data(ArrayList data) {
        // A null list is ignored, and the current contents stay.
        if (data == null) {
            return;
        }
        int n = bitmaps.size();
        for (int i = 0; i < n; i++) {
            Bitmap bitmap = (Bitmap) bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        imagePaths.clear();
        for (int i = 0; i < data.size(); i++) {
            imagePaths.add((String) data.get(i));
        }
        // Before the first measure the cell size is 0, so loading and resizing wait for
        // onMeasure's needsReload pass.
        if (cellHeight == 0) {
            return;
        }
        // If the first measure saw no paths, needsReload is still true, and the next measure
        // decodes these thumbnails again.
        for (int i = 0; i < imagePaths.size(); i++) {
            bitmaps.add(loadBitmap((String) imagePaths.get(i)));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Sets the height to rows × cellHeight, using the same row rule as onMeasure; this needs
        // the view to already have layout params.
        lp.height = cellHeight * ((imagePaths.size() + 1) / columnCount + ((imagePaths.size() + 1) % columnCount > 0 ? 1 : 0));
        setLayoutParams(lp);
    }

    public void set_listener(OnSelectionListener listener) {
        this.listener = listener;
    }

    public void set_num_columns(int count) {
        // Counts below 1, and calls made before the view has a width, are ignored.
        if (count < 1) {
            return;
        } else if (getWidth() == 0) {
            return;
        } else {
            columnCount = count;
            // The cell size comes from the last measured width: 1080 px with 3 columns gives 360.
            cellHeight = cellWidth = viewWidth / columnCount;
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = cellHeight * ((imagePaths.size() + 1) / columnCount + ((imagePaths.size() + 1) % columnCount > 0 ? 1 : 0));
            setLayoutParams(lp);
        }
    }
}
