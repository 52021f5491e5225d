/*
 * Full-screen image pager configured by intent extras: start index, "thums", "names", "dir",
 * "urls" and "show_page_number". It builds one PageSource per name, all sharing dir, and opens the
 * pager at the start index.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelsarix.PageSource;
import com.pelsarix.PagerView;

import java.util.ArrayList;

public class Lookpicture extends Activity {
	private int startIndex;
	private PagerView viewer;
	private String[] thumbPaths;
	private String[] names;
	private String[] urls;
	private String dir;
	private Lookpicture activity;
	private boolean showPageNumber = true;


	private void showViewer() {
		viewer = new PagerView(activity, 10006);
		viewer.set_can_zoom(true);
		viewer.set_loop(true);
		// The page number is shown unless the extra is explicitly false; it defaults to true.
		if (showPageNumber) {
			viewer.set_show_page_number(10004);
		}
		viewer.set_listen_eventer(new CloseOnFinishListener(this));
		setContentView(viewer);
		ArrayList sources = new ArrayList();
		// names sets the page count; thumbPaths and urls are optional, but when present they are
		// indexed in step with names.
		for (int i = 0; i < names.length; i++) {
			sources.add(new PageSource(
					(thumbPaths != null ? thumbPaths[i] : null),
					names[i], dir, (urls != null ? urls[i] : null)));
		}
		viewer.setPages(sources, this.startIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a reference to this activity for building the pager in showViewer.
		this.activity = this;
		Intent intent = this.getIntent();
		this.startIndex = intent.getIntExtra("index", 0);
		this.thumbPaths = intent.getStringArrayExtra("thums");
		this.names = intent.getStringArrayExtra("names");
		this.dir = intent.getStringExtra("dir");
		this.urls = intent.getStringArrayExtra("urls");
		this.showPageNumber = intent.getBooleanExtra("show_page_number", true);
		this.showViewer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pager's resources when the activity is destroyed.
		viewer.destroy();
	}
}
