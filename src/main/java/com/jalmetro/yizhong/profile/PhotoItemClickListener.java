package com.jalmetro.yizhong.profile;

import android.view.View;
import android.widget.AdapterView;

import com.e.article.VideoItem;

class PhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final VideoGridView grid;
	
	PhotoItemClickListener(VideoGridView grid){
		this.grid = grid;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int index, long id) {
		// The index is used straight into videoPager.items, so the adapter's positions must match
		// that list one to one.
		VideoPlayerView player = new VideoPlayerView(grid.activity,grid.flipper,((VideoItem)grid.videoPager.items.get(index)));
		grid.flipper.addPage(player);
	}

	
}
