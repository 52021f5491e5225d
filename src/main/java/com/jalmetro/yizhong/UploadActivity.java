/*
 * Runs a compose screen where the user writes up to 140 characters and picks photos, building
 * every view in code inside one FrameLayout root. The root swaps between the main form, a lazily
 * built album panel and a full-screen image viewer, and the back key unwinds them in that order.
 * The selection is one shared list holding either path Strings (camera captures or a restored
 * draft) or PhotoItem objects, and refreshSelection turns it into paths for the picker strip. The
 * album list is filled from each storage volume's DCIM/Camera folder, while MediaScanner and
 * CameraScanTask run in the background and report back through refreshThumb and removeImage.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalmetro.util.LayoutUtil;
import com.jalmetro.widget.ImageViewer;
import com.jalmetro.widget.LimitEditText;
import com.jalmetro.widget.PhotoPickerView;
import com.jalmetro.widget.PickerCallbackInterface;
import com.jalmetro.widget.ViewFactory;
import com.jalmetro.widget.ViewerEventListener;
import com.jalmetro.widget.ViewerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UploadActivity extends Activity {
	/**
	 * Static, so it outlives this activity instance; buildLayout adopts it as the selection only
	 * when App.draft is non-null, and otherwise clears it.
	 */
	static ArrayList cachedSelection;

	/**
	 * Target thumbnail size used to choose inSampleSize when decoding a captured photo in
	 * onActivityResult.
	 */
	int reqWidth;
	int reqHeight;
	/**
	 * Capture target that onActivityResult renames into App.photoDir when request 1001 returns
	 * RESULT_OK.
	 */
	File cameraFile;

	Context context;
	/**
	 * Filled by reflection in loadAlbums; stays null if the lookup throws, and then the gallery
	 * album gets no photos from disk.
	 */
	private String[] volumePaths;

	LinearLayout mainLayout, albumLayout;

	MediaScanner mediaScanner;

	FrameLayout rootLayout;

	private PhotoPickerView imagePicker;
	private GridView photoGrid;
	private ImageView backButton;

	private TextView submitButton;

	private ImageView albumBackButton;

	private TextView albumDoneButton;
	/**
	 * Position 0 is the capture entry and position 1 the gallery; refreshThumb relies on grid
	 * positions matching these indexes when no filter is set.
	 */
	ArrayList albums = new ArrayList();
	/**
	 * Mixed String paths and PhotoItem objects; the album header shows its size out of 9.
	 */
	ArrayList selectedItems = new ArrayList();

	PhotoAdapter gridAdapter;
	LimitEditText contentInput;

	// 字数计数与相册面板中的已选数量标题
	TextView wordCounter, countText;

	ImageViewer imageViewer;

	// 监听器

	// 返回按钮的监听
	private OnClickListener backClickListener = new BackClickListener(this);

	// 确定按钮的监听
	private OnClickListener submitListener = new SubmitListener(this);

	// 键盘输入监听
	private TextWatcher contentWatcher = new ContentWatcher(this);

	// 图片选择回调
	private PickerCallbackInterface pickerListener = new PickerCallback(this);

	private AbsListView.RecyclerListener recyclerListener = new RecycleListener(this);
	private OnClickListener albumBackListener = new AlbumBackListener(this);
	private OnClickListener albumDoneListener = new AlbumDoneListener(this);
	private ViewerEventListener viewerListener = new ViewerEventHandler(this);

	/**
	 * True while imageViewer replaces mainLayout in the root; onBackPressed checks it to restore
	 * the form.
	 */
	boolean previewing = false;
	private final String syncToken = "signal";
	private volatile boolean stopped = false;

	private void buildLayout() {
		rootLayout = new FrameLayout(context);
		setContentView(rootLayout);

		mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(LayoutUtil.params(-1, -1));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(-1);
		rootLayout.addView(mainLayout);

		FrameLayout head = ViewFactory.createFrameLayout(context, LayoutUtil.params(-1, LayoutUtil.dp(45)), 0xff01a9ce, null);
		head.setBackgroundResource(R.drawable.head_bg);
		mainLayout.addView(head);

		backButton = ViewFactory.createImageButton(context,
				LayoutUtil.gravityParams(LayoutUtil.dp(50), LayoutUtil.dp(45), Gravity.LEFT | Gravity.CENTER_VERTICAL),
				R.drawable.common_back, backClickListener);
		head.addView(backButton);

		head.addView(ViewFactory.createTextView(context, LayoutUtil.gravityParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER), "发表作品", 0xffffffff, 20, null));

		submitButton = ViewFactory.createTextView(
				context,
				LayoutUtil.gravityMarginParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, LayoutUtil.dp(8), 0), "完成", 0xffffffff, 18,
				submitListener);
		head.addView(submitButton);

		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(LayoutUtil.weightParams(-1, -2, 1.0F));
		mainLayout.addView(scroll);

		LinearLayout hv = new LinearLayout(context);
		hv.setLayoutParams(LayoutUtil.params(-1, -1));
		hv.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(hv);

		contentInput = new LimitEditText(context);
		contentInput.setLayoutParams(LayoutUtil.params(-1, -2));
		contentInput.setBackgroundColor(0);
		contentInput.setGravity(Gravity.LEFT | Gravity.TOP);
		contentInput.setTextColor(0xff323232);
		contentInput.setTextSize(18);
		contentInput.setMinLines(4);
		// Caps the text at 140 characters, matching the "0/140" counter below.
		contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		contentInput.setOnEditorActionListener(new EditorActionListener(this));
		contentInput.addTextChangedListener(contentWatcher);
		hv.addView(contentInput);

		wordCounter = ViewFactory.createTextView(context,
				LayoutUtil.marginParams(-1, -2, 0, LayoutUtil.dp(22), LayoutUtil.dp(12), LayoutUtil.dp(8)), "0/140",
				0xffd3d3d3, 18, null);
		wordCounter.setGravity(Gravity.RIGHT);
		hv.addView(wordCounter);

		TextView sp = new TextView(context);
		sp.setLayoutParams(LayoutUtil.marginParams(-1, 1, 0, 0, 0, LayoutUtil.dp(12)));
		sp.setBackgroundColor(0xffd3d3d3);
		hv.addView(sp);

		imagePicker = new PhotoPickerView(context);
		imagePicker.setLayoutParams(LayoutUtil.linearParams(-1, -2));
		imagePicker.set_listener(pickerListener);
		// Pushes the current, still empty selection to the picker before any draft is restored, so
		// it never shows stale data.
		refreshSelection();
		hv.addView(imagePicker);

		// With a saved draft, the cached selection and text come back; without one, the static
		// cache is dropped so a new post starts empty.
		if (App.draft != null) {
			if (cachedSelection != null) {
				selectedItems = cachedSelection;
				refreshSelection();
			}
			contentInput.setText(App.draft.text);
		} else {
			cachedSelection = null;
		}
	}

	// 显示预览大图
	private void showPreview(int page) {
		previewing = true;
		if (imageViewer == null) {
			imageViewer = new ImageViewer(context, 10007);
			imageViewer.setLayoutParams(LayoutUtil.params(-1, -1));
			imageViewer.set_can_zoom(true);
			imageViewer.set_loop(true);
			imageViewer.set_can_delete(true);
			imageViewer.set_show_page_number(10004);
			imageViewer.set_listen_eventer(viewerListener);
		}
		// Both selection kinds map to the same viewer item: file name plus parent directory path.
		ArrayList items = new ArrayList();
		for (int i = 0; i < selectedItems.size(); i++) {
			Object sel = selectedItems.get(i);
			if (sel instanceof String) {
				File f = new File((String) sel);
				items.add(new ViewerItem(null, f.getName(), f.getParentFile().getAbsolutePath(), null));
			} else if (sel instanceof PhotoItem) {
				PhotoItem item = (PhotoItem) sel;
				items.add(new ViewerItem(null, item.file.getName(), item.file.getParentFile().getAbsolutePath(), null));
			}
		}
		imageViewer.setImages(items, page);
		// The viewer replaces mainLayout instead of covering it; onBackPressed reverses this and
		// forces portrait again.
		rootLayout.removeView(mainLayout);
		rootLayout.addView(imageViewer);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/**
	 * 加载相册
	 */
	private void loadAlbums() {
		// The scanner is started before the album list is built.
		mediaScanner = new MediaScanner(this);
		mediaScanner.start();

		// 多卡支持
		try {
			// getVolumePaths is called by reflection because it is not public API; any failure is
			// only logged.
			StorageManager s = (StorageManager) context.getSystemService("storage");
			Method m = s.getClass().getMethod("getVolumePaths", null);
			volumePaths = (String[]) m.invoke(s, null);
		} catch (Exception e) {
			App.log("获取路径失败:" + e.toString());
		}

		// 创建拍照
		Album a = new Album();
		// Type 1 is the capture entry, shown with a fixed icon and no photos.
		a.type = 1;
		a.title = "拍照";
		a.icon = context.getResources().getDrawable(R.drawable.capture);
		albums.add(a);

		// 创建相册
		Album camera = new Album();
		camera.type = 2;
		camera.title = "相册";
		// Cover starts with null files; its file is later set to the newest photo found.
		camera.cover = new PhotoItem(this, 1, null, null); // 使用动态封面
		albums.add(camera);

		if (volumePaths != null) {
			File f;
			long last = 0;
			// Every volume's DCIM/Camera feeds the same gallery album, and last carries across
			// volumes, so the cover is the newest photo on any card.
			for (int j = 0; j < volumePaths.length; j++) {
				f = new File(volumePaths[j], "DCIM/Camera");
				if (f.exists()) {
					// 收集图片
					File files[] = f.listFiles();
					String name;
					for (int i = 0; files != null && i < files.length; i++) {
						name = files[i].getName().toLowerCase();
						// Zero-length files are skipped, and .jpg, .jpeg and .png endings are matched
						// in any case.
						if (files[i].length() > 0 && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
							// The thumbnail name joins name, length and modification time, e.g.
							// a.jpg of 2048 bytes modified at 1000 maps to a.jpg_2048_1000, so an
							// edited file gets a new thumbnail; the index given here is replaced
							// by sortByDate.
							PhotoItem item = new PhotoItem(this, camera.photos.size(), files[i], new File(App.thumbDir, files[i]
									.getName() + "_" + files[i].length() + "_" + files[i].lastModified()));
							item.modified = files[i].lastModified();
							camera.photos.add(item);
							if (camera.cover.file == null || files[i].lastModified() > last) {
								last = files[i].lastModified();
								camera.cover.file = files[i];
							}
						}
					}
					// Recomputed after each volume from whatever cover is newest so far.
					if (camera.cover.file != null)
						camera.cover.thumbFile = new File(App.thumbDir, camera.cover.file.getName() + "_"
								+ camera.cover.file.length() + "_" + camera.cover.file.lastModified());
				}
			}
		}
		// Sorting newest first also renumbers indexes, and count is read only after all volumes
		// are merged.
		sortByDate(camera.photos);
		camera.count = camera.photos.size();
		App.log("camera size:" + camera.count);
		if (camera.cover.file != null) {
			App.log("camera image:" + camera.cover.file.getAbsolutePath());
			App.log("camera thum:" + camera.cover.thumbFile.getAbsolutePath());
		}

		// 异步扫描
		new CameraScanTask(this).start();
	}

	// 按时间排序相册中的图片
	private void sortByDate(ArrayList photos) {
		// Bubble sort, newest first: n-1 passes over the whole list, swapping only on a strictly
		// later time, so equal times keep their order; e.g. modified 5, 9, 7 becomes 9, 7, 5.
		PhotoItem a, b;
		for (int i = 1; i < photos.size(); i++) {
			for (int j = 0; j < photos.size() - 1; j++) {
				a = (PhotoItem) photos.get(j);
				b = (PhotoItem) photos.get(j + 1);
				if (b.modified > a.modified) {
					photos.set(j, b);
					photos.set(j + 1, a);
				}
			}
		}
		// Index must equal list position, because refreshThumb uses it to find the grid cell.
		for (int i = 0; i < photos.size(); i++) {
			((PhotoItem) photos.get(i)).index = i;
		}
	}

	// 显示相册选择界面
	final void showAlbumPanel() {
		// The panel is built once; later calls only refresh the header count and toggle
		// visibility.
		if (albumLayout == null) {
			albumLayout = new LinearLayout(context);
			albumLayout.setLayoutParams(LayoutUtil.params(-1, -1));
			albumLayout.setOrientation(LinearLayout.VERTICAL);
			albumLayout.setBackgroundColor(-1);

			LinearLayout head = ViewFactory.createLinearLayout(context, LayoutUtil.params(-1, LayoutUtil.dp(45)), 0,
					0xffffffff, null);
			head.setBackgroundResource(R.drawable.head_bg);
			head.setGravity(Gravity.CENTER_VERTICAL);
			albumLayout.addView(head);
			albumBackButton = ViewFactory.createImageButton(context, LayoutUtil.linearParams(LayoutUtil.dp(50), -1),
					R.drawable.common_back, albumBackListener);
			head.addView(albumBackButton);

			countText = new TextView(context);
			countText.setLayoutParams(LayoutUtil.weightParams(-2, -2, 1.0F));
			countText.setTextColor(-1);
			countText.setTextSize(20);
			head.addView(countText);

			albumDoneButton = ViewFactory.createTextView(context,
					LayoutUtil.marginParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, 0, 0,
							LayoutUtil.dp(18), 0), "完成", 0xffffffff, 20, albumDoneListener);
			head.addView(albumDoneButton);

			photoGrid = new GridView(context);
			photoGrid.setLayoutParams(LayoutUtil.weightParams(-1, -2, 1.0F));
			photoGrid.setNumColumns(3);
			photoGrid.setRecyclerListener(recyclerListener);
			gridAdapter = new PhotoAdapter(this);
			photoGrid.setAdapter(gridAdapter);
			albumLayout.addView(photoGrid);

			rootLayout.addView(albumLayout);
		}
		// The count is refreshed on every open because the selection may have changed since the
		// last one.
		countText.setText("已选择" + selectedItems.size() + "/9张");
		mainLayout.setVisibility(View.GONE);
		albumLayout.setVisibility(View.VISIBLE);

		LayoutUtil.hideKeyboard(context, contentInput);
	}

	/**
	 * Entries that are neither String nor PhotoItem are skipped, so the picker may show fewer
	 * paths than the list holds.
	 */
	final void refreshSelection() {
		ArrayList paths = new ArrayList();
		Object obj;
		for (int i = 0; i < selectedItems.size(); i++) {
			obj = selectedItems.get(i);
			if (obj instanceof String) {
				paths.add((String) obj);
			} else if (obj instanceof PhotoItem) {
				paths.add(((PhotoItem) obj).file.getAbsolutePath());
			}
		}
		imagePicker.set_data(paths);
	}

	// 刷新界面中的缩略图
	public void refreshThumb(PhotoItem item) {
		// Only visible cells are repainted; e.g. with first 3 and index 5 the cell is child 2 of
		// the grid.
		int first = photoGrid.getFirstVisiblePosition();
		int last = photoGrid.getLastVisiblePosition();
		if (item.index >= first && item.index <= last) {
			// Unfiltered, the grid lists albums, so the item must be that album's cover; filtered,
			// it must be the same object at that position in the filtered list.
			if (gridAdapter.filtered == null) {
				if (item.equals(((Album) albums.get(item.index)).cover)) {
					App.log("1 index:" + item.index);
					View thumb = photoGrid.getChildAt(item.index - first);
					if (thumb != null) {
						// postInvalidate queues the redraw, so this can be called from a scanner
						// thread.
						thumb.postInvalidate();
					}
				}
			} else {
				if (item == (PhotoItem) gridAdapter.filtered.get(item.index)) {
					View thumb = photoGrid.getChildAt(item.index - first);
					if (thumb != null) {
						thumb.postInvalidate();
					}
				}
			}
		}
	}

	// 查找并移除删除了的图片
	public void removeImage(PhotoItem item) {
		App.log("移除:" + item.file.getAbsolutePath());
		// Removes only the first match across all albums, then returns.
		for (int i = 0; i < albums.size(); i++) {
			Album a = (Album) albums.get(i);
			for (int j = 0; j < a.photos.size(); j++) {
				PhotoItem p = (PhotoItem) a.photos.get(j);
				if (item.equals(p)) {
					a.photos.remove(p);
					a.count--;
					// If the grid is showing this album's photo list, the refresh is posted to the
					// grid's thread.
					if (gridAdapter.filtered != null && gridAdapter.filtered == a.photos) {
						photoGrid.post(new RefreshRunnable(this));
					}
					return;
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the capture request; other request codes are ignored.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				// 处理拍照数据

				// 生成新文件
				String fileName = "HJ_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(System.currentTimeMillis())) + ".jpg";
				File newCamera = new File(App.photoDir, fileName);
				cameraFile.renameTo(newCamera);

				try {
					// 生成缩略图
					BitmapFactory.Options option = new BitmapFactory.Options();
					option.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(newCamera.getAbsolutePath(), option);
					int width = option.outWidth;
					int height = option.outHeight;
					// Only when both sides exceed the target, the smaller ratio is doubled; e.g.
					// 3264x2448 against 320x240 gives ratios 10 and 10, so the sample size is 20.
					if (width > reqWidth && height > reqHeight) {
						int widthRatio = width / reqWidth;
						int heightRatio = height / reqHeight;
						option.inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
						option.inSampleSize *= 2;
					} else {
						option.inSampleSize = 1;
					}
					option.inJustDecodeBounds = false;

					Bitmap bitmap = BitmapFactory.decodeFile(newCamera.getAbsolutePath(), option);
					if (bitmap != null) {
						// 放进托盘
						File thumb = new File(App.thumbDir, newCamera.getName() + "_" + newCamera.length() + "_" + newCamera.lastModified());
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(thumb.getAbsolutePath()));
						bitmap.recycle();
						// Added as a path String, not a PhotoItem, and only if decoding produced a
						// bitmap.
						selectedItems.add(newCamera.getAbsolutePath());
						refreshSelection();
					}
				} catch (Exception e) {
					App.log("拍照error:" + e.toString());
				}
				// After any successful capture, even one whose thumbnail failed, the form is shown
				// again.
				mainLayout.setVisibility(View.VISIBLE);
				albumLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 重写后退事件：依次处理相册面板、图片预览和退出页面
	 */
	@Override
	public void onBackPressed() {
		// A filtered album goes back to the album list first, then the list goes back to the form.
		if (albumLayout != null && albumLayout.getVisibility() == View.VISIBLE) {
			if (gridAdapter.filtered != null) {
				gridAdapter.setFilter(null);
			} else {
				mainLayout.setVisibility(View.VISIBLE);
				albumLayout.setVisibility(View.GONE);
			}
		} else if (previewing) {
			// Clearing the viewer's images and refreshing the picker picks up deletions made in
			// the viewer.
			previewing = false;
			rootLayout.removeView(imageViewer);
			rootLayout.addView(mainLayout);
			imageViewer.setImages(null, 0);

			refreshSelection();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// With no panel or preview open, the activity finishes with result 0 and a slide-out
			// animation.
			super.onBackPressed();
			setResult(0);
			finishActivity(2001);
			overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set first, because both buildLayout and loadAlbums read it.
		context = this;
		buildLayout();
		loadAlbums();
		App.onPageStart("发微博");
	}

	@Override
	protected void onDestroy() {
		// The viewer, picker and scanner are each released only if they were created.
		super.onDestroy();
		App.onPageEnd("发微博");
		App.log("on destroy");
		if (imageViewer != null)
			imageViewer.release();
		if (imagePicker != null)
			imagePicker.destroy();
		if (mediaScanner != null)
			mediaScanner.cancel();
	}
}
