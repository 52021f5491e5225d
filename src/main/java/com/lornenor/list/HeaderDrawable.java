/*
 * Base for the header that PullRefreshGridView draws. Alpha and color filter are ignored, opacity
 * is 0 (PixelFormat.UNKNOWN), and subclasses react to the pull ratio and the grid's state.
 */
package com.lornenor.list;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public abstract class HeaderDrawable extends Drawable{

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	public abstract void setPullRatio(float pull,float height);
	
	public abstract void setState(int state);
	
	
}
