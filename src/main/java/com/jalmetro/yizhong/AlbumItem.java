package com.jalmetro.yizhong;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

// 专辑数据，type=1时表示拍照项
public class AlbumItem {
	// album type
	public int type = 0;
	// album name
	public String name;
	// image count
	public int imageCount;
	/**
	 * Image whose thumbnail is the folder's cover.
	 */
	public ImageItem image;
	// cover
	public Drawable cover;
	// images
	public ArrayList images = new ArrayList();
	/**
	 * Not read in the code here.
	 */
	public int index;
}
