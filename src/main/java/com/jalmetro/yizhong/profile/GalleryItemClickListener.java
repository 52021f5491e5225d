/*
 * Routes a tapped category to the next page according to the gallery's currentMode.
 */
package com.jalmetro.yizhong.profile;

import com.e.article.Category;
import com.app.widget.MediaSelectListener;

class GalleryItemClickListener implements MediaSelectListener
{
	final GalleryTabView owner;
	
	GalleryItemClickListener(GalleryTabView owner){this.owner=owner;}
	
	@Override
	public void onMediaClick(Category category)
	{
		// Mode 1 opens ImagePickerView with the category's subCategories, mode 2 opens
		// VideoGridView with its categoryId, and mode 3 opens ImagePickerView with its categoryId;
		// any other mode ignores the tap.
		if(owner.currentMode==1)
		owner.host.addPage(new ImagePickerView(owner.activity,owner.host,category.name,category.subCategories));
		else if(owner.currentMode==2)
			owner.host.addPage(new VideoGridView(owner.activity,owner.host,category.name,category.categoryId));
		else if(owner.currentMode==3)
			owner.host.addPage(new ImagePickerView(owner.activity,owner.host,category.name,category.categoryId));
	}
}
