/*
 * Holds an input bitmap and its source size, plus the position and size that HorizontalStripView's
 * layout assigns.
 */
package com.pelsarix;

import android.graphics.Bitmap;

public class StripItem {

    public Bitmap bitmap;
    public float x;
    public float y;
    public float width;
    public float height;
    public int srcWidth;
    public int srcHeight;
}
