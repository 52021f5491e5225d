/*
 * Handles a tap on an album grid tile. A tile of type 1 opens the system camera unless nine or
 * more images are already selected, in which case it shows a toast. Any other tile narrows the
 * grid to that album's images, and a tile with no item ignores the tap.
 */
package com.jalmetro.yizhong;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class AlbumCameraClickListener implements View.OnClickListener {
	final FolderItemView view;
	AlbumCameraClickListener(FolderItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.item != null) {
			if (view.item.type == 1) {
				if (view.activity.selectedItems.size() >= 9) {
					Toast.makeText(view.activity.context, "上传图片已达到上线", Toast.LENGTH_SHORT).show();
				} else {
					// 准备照片临时文件
					view.activity.cameraTempFile = new File(App.captureDir, "temp.jpg");
					// 调用相机
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera is told to write its photo to this file URI, the same File kept
					// in cameraTempFile, and 1001 is the request code the result comes back with.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(view.activity.cameraTempFile));
					view.activity.startActivityForResult(intent, 1001);
				}
			} else {
				// 切换显示
				view.activity.gridAdapter.setFilteredImages(view.item.images);
			}
		}
	}
}
