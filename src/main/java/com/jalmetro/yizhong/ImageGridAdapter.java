/*
 * Feeds the picker grid in two modes chosen by filteredImages. When it is null, each entry of
 * activity.albums gets a FolderItemView; otherwise each ImageItem in that list gets an
 * ImageItemView. setFilteredImages switches mode and refreshes the grid, and getView reuses a
 * recycled view only when its class matches the current mode.
 */
package com.jalmetro.yizhong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class ImageGridAdapter extends BaseAdapter {
	/**
	 * Images of the open album, or null while the folder list is shown; the list is held as passed
	 * in.
	 */
	public ArrayList filteredImages;
	final ActivitySelectImage activity;
	ImageGridAdapter(ActivitySelectImage activity) {
		this.activity = activity;
	}

	public void setFilteredImages(ArrayList images) {
		filteredImages = images;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filteredImages != null ? filteredImages.size() : activity.albums.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from albums or filteredImages by position, so getItem and
		// getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (filteredImages == null) {
			// 文件夹
			if (convertView == null) {
				AlbumItem album = (AlbumItem) activity.albums.get(position);
				view = new FolderItemView(activity, activity.context);
				((FolderItemView) view).setItem(album);
			} else if (convertView instanceof FolderItemView) {
				((FolderItemView) convertView).setItem((AlbumItem) activity.albums.get(position));
				view = convertView;
			} else {
				// A leftover ImageItemView from image mode cannot show an album, so a new tile is
				// built instead.
				AlbumItem album = (AlbumItem) activity.albums.get(position);
				view = new FolderItemView(activity, activity.context);
				((FolderItemView) view).setItem(album);
			}
		} else {
			// 文件夹里的图片
			if (convertView == null) {
				view = new ImageItemView(activity, activity.context);
				((ImageItemView) view).setImage((ImageItem) filteredImages.get(position));
			} else if (convertView instanceof ImageItemView) {
				((ImageItemView) convertView).setImage((ImageItem) filteredImages.get(position));
				view = convertView;
			} else {
				// A leftover FolderItemView from folder mode cannot show an image, so a new tile
				// is built instead.
				view = new ImageItemView(activity, activity.context);
				((ImageItemView) view).setImage((ImageItem) filteredImages.get(position));
			}
		}
		return view;
	}
}
