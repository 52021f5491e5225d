package com.jalmetro.yizhong.profile;

/**
 * Handler task that clears the avatar view's background color and shows the host's decoded avatar
 * bitmap.
 */
class SetThumbTask implements Runnable{
	final ImageLoadListener3 owner;
	SetThumbTask(ImageLoadListener3 owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.host.avatarImage.setBackgroundColor(0);
		owner.host.avatarImage.setImageBitmap(owner.host.avatarBitmap);
	}
}
