/*
 * Leaves the gallery from the header button or from back; loading is set first so thumbnail
 * callbacks still in flight do nothing after the page is popped.
 */
package com.jalmetro.yizhong.profile;

import android.view.View;

class GalleryStudyClickListener implements View.OnClickListener
{
	final GalleryTabView owner;
	
	GalleryStudyClickListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onClick(View v)
	{
	   owner.galleryData.loading=true;
	   owner.host.popPage(owner);
	}
}
