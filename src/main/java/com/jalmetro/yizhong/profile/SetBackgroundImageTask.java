/*
 * Shows the decoded background in backgroundView unless an upload started in the meantime.
 */
package com.jalmetro.yizhong.profile;

class SetBackgroundImageTask implements Runnable
{
	final BackgroundLoadListener owner;

	SetBackgroundImageTask(BackgroundLoadListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// If uploading, the bitmap is recycled and the field cleared instead, so the view is left
		// to the upload path.
		if (!owner.owner.uploading)
			owner.owner.backgroundView.setImageBitmap(owner.owner.backgroundBitmap);
		else
		{
			owner.owner.bitmapCache.recycle(owner.owner.backgroundBitmap);
			owner.owner.backgroundBitmap = null;
		}
	}
}
