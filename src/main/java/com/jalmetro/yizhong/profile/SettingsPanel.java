/*
 * Builds the settings page as a vertical list: a clear-cache row whose label shows the app
 * directory's size, an about row, and a logout button only when a user is logged in at build time.
 * Cache work runs on worker threads, CacheSizeThread and CacheClearThread, which call
 * getFolderSize and clearFolder. Their results return through the host handler to update
 * cacheSizeText and clearCacheRow. The attached flag decides whether those results are posted at
 * all.
 */
package com.jalmetro.yizhong.profile;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.ViewUtils;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;
import com.pelsarix.FlipPage;
import com.pelsarix.SlidingViewFlipper;
import com.jalmetro.yizhong.ActivityMain;
import com.jalmetro.yizhong.App;
import com.jalmetro.yizhong.R;

import java.io.File;

public class SettingsPanel extends LinearLayout implements FlipPage {
	
	ActivityMain activity;
	SlidingViewFlipper host;
	
	LinearLayout clearCacheRow;
	TextView cacheSizeText;
	
	/**
	 * The listener fields and attached are initialized before init runs, so init can wire the
	 * listeners and start the size thread.
	 */
	public SettingsPanel(ActivityMain activity, SlidingViewFlipper pager) {
		super(activity);
		
		this.activity = activity;
		this.host = pager;
		
		init();
	}
	
	private void init() {
		setLayoutParams(ViewUtils.matchParentParams());
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfff0f0f5);
		
		HeaderView hv = new HeaderView(activity, "设置中心", settingsCenterListener);
		addView(hv);
		
		addView(createDivider(ViewUtils.dpToPx(20), 0));
		
		clearCacheRow = createRow(clearCacheListener, "清空缓存");
		
		// Weighted to fill the rest of the row and right-aligned; it shows "..." until
		// CacheSizeUpdater replaces it.
		cacheSizeText = ViewFactory.createLabel(
				activity, ViewUtils.createWeightedLinearParamsWithMargins(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f,
						0, 0, ViewUtils.dpToPx(8), 0), 
				"...", 0xff828282, 15, null
			);
		cacheSizeText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		clearCacheRow.addView(cacheSizeText);
		
		// The size measurement starts on its own thread before the row is even added, and its
		// result arrives later through the handler.
		refreshCacheSize();
		
		addView(clearCacheRow);
		
		addView(createDivider(0, 0));
		
		addView(createDivider(ViewUtils.dpToPx(20), 0));
		
		aboutUsRow = createRow(aboutUsListener, "关于我们");
		addView(aboutUsRow);
		
		addView(createDivider(0, 0));
		
		// The logout button exists only if a user was logged in when the panel was built; nothing
		// here adds it later.
		if (App.apiClient.currentUser != null) {
			addView(createDivider(ViewUtils.dpToPx(20), 0));
			logoutButton = new TextView(activity);
			logoutButton.setLayoutParams(ViewUtils.createLayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(45)));
			logoutButton.setText("退出登录");
			logoutButton.setTextColor(0xffff0000);
			logoutButton.setBackgroundColor(0xffffffff);
			logoutButton.setGravity(Gravity.CENTER);
			logoutButton.setClickable(true);
			logoutButton.setOnClickListener(logoutListener);
			addView(logoutButton);
			
			addView(createDivider(0, 0));
		}
	}
	
	private LinearLayout createRow(OnClickListener listener, String label) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(ViewUtils.createSizedLinearParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setBackgroundResource(R.drawable.right_arrow_for_ll);
		// The right padding keeps whatever the arrow background set and adds 8 dp to it, so the
		// size label stays clear of the arrow.
		row.setPadding(ViewUtils.dpToPx(15), ViewUtils.dpToPx(12), row.getPaddingRight()+ViewUtils.dpToPx(8), ViewUtils.dpToPx(12));
		row.setClickable(true);
		row.setOnClickListener(listener);
		
		TextView textView = ViewFactory.createLabel(activity, ViewUtils.wrapContentParams(), label, 0xff323232, 15, null);
		row.addView(textView);
		
		return row;
	}
	
	private TextView createDivider(int margin_left, int margin_right) {
		TextView divider = new TextView(activity);
		divider.setLayoutParams(ViewUtils.createLinearParamsWithMargins(
				LayoutParams.MATCH_PARENT, 1, 0, margin_left+1, 0, margin_right+1));
		divider.setBackgroundColor(0xffd3d3d3);
		
		return divider;
	}
	
	@Override
	public void onHide() {}
	
	@Override
	public void onLeave() {}
	
	@Override
	public void onShow() {}
	
	/**
	 * Back behaves like the header button: the panel is popped only while a user is logged in.
	 */
	@Override
	public void onBackPressed() {
		settingsCenterListener.onClick(null);
	}
	
	@Override
	public void resume() {}
	
	@Override
	public void pause() {}
	
	/**
	 * Volatile because worker threads read it; they post results to the UI only while it is true.
	 */
	volatile boolean attached = true;
	
	/**
	 * Sums file lengths recursively, and a listing that is null or empty counts as 0. For example,
	 * a 100-byte file plus a subfolder holding a 50-byte file gives 150.
	 */
	final long getFolderSize(File file) {
		long size = 0;
		File[] fileList = file.listFiles();
		if (fileList == null || fileList.length <= 0) return size;
		
		for (int i=0; i<fileList.length; i++)   
		{   
			File item = fileList[i];
			if (item.isDirectory()) {
				size = size + getFolderSize(item);   
			} else {
				size = size + item.length();   
			}
		}   
		return size;   
	}
	
	/**
	 * Tries to delete each file under the folder, recursing into subfolders, but leaves the
	 * directories themselves in place. A failed delete is ignored, and a null listing returns at
	 * once.
	 */
	final void clearFolder(File file) {
		File[] fileList = file.listFiles();
		if (fileList == null || fileList.length <= 0) return;
		
		for (int i=0; i<fileList.length; i++)   
		{
			File item = fileList[i];
			if (item.isDirectory()) {
				clearFolder(item);
			} else {
				item.delete();
			}
		}
	}
	
	/**
	 * Starts the size measurement without waiting for it; CacheSizeUpdater applies the result
	 * later.
	 */
	private void refreshCacheSize() {
		CacheSizeThread thread = new CacheSizeThread(this);
		thread.start();
	}
	
	/**
	 * Shows a non-cancellable progress dialog on the calling thread, then hands it to
	 * CacheClearThread, whose CacheClearDone dismisses it once clearing ends.
	 */
	final void clearCache() {
		Dialog progressDialog = ViewUtils.createDialog(ViewUtils.createRoundLabel(activity, "正在处理,请稍候..."));
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		new CacheClearThread(this, progressDialog).start();
	}
	
	private LinearLayout aboutUsRow;
	
	private TextView logoutButton;
	
	private OnClickListener logoutListener = new LogoutClick(this);
	
	private OnClickListener clearCacheListener = new ClearCacheClick(this);
	
	private OnClickListener aboutUsListener = new AboutUsClick(this);
	
	private OnClickListener settingsCenterListener = new SettingsCenterClick(this);
	
}
