/*
 * Draws its image, then draws the grid's shared placeholder drawable on top, centred and at
 * two-thirds of its intrinsic size.
 */
package com.jalmetro.yizhong.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

class PhotoImageView extends ImageView
{
	final VideoGridView grid;
	public PhotoImageView(VideoGridView grid,Context context) {
		super(context);
		this.grid = grid;
	}

	@Override
	protected void onDraw(Canvas v){
		super.onDraw(v);

		// For example, a 90x60 placeholder is drawn at 60x40; in a 240px cell it spans (90,100) to
		// (150,140).
		int width = grid.placeholder.getIntrinsicWidth() * 2 / 3;
		int height = grid.placeholder.getIntrinsicHeight() * 2 / 3;

		int left = (getWidth() - width) / 2;
		int top = (getHeight() - height) / 2;

		grid.placeholder.setBounds(left, top, left + width, top + height);
		grid.placeholder.draw(v);
	}
}
