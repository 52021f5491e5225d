/*
 * Builds a screen for composing a post: a text box capped at 140 characters, an original/forward
 * toggle and a strip of chosen photos, with an album grid and a full-screen pager laid into the
 * same root FrameLayout. onCreate builds the main layout, then loadImages scans each storage
 * volume's DCIM/Camera folder into a camera album and starts background workers. selectedItems is
 * the shared selection that refreshPicker, openViewer and the album counter all read; it holds
 * path Strings for new captures and ImageItem objects for album picks. Back presses unwind the
 * layers in order: album photos, album list, pager, then the activity itself.
 */
package com.jalmetro.yizhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.AnalyticsHelper;
import com.app.util.ViewUtils;
import com.pelsarix.EmojiEditText;
import com.pelsarix.ItemListener;
import com.pelsarix.OnSelectionListener;
import com.pelsarix.PageSource;
import com.pelsarix.PagerView;
import com.pelsarix.PhotoGridView;
import com.app.widget.HeaderView;
import com.app.widget.ViewFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActivitySelectImage extends Activity
{
	/**
	 * Filled by reflection in loadImages; stays null if that call fails, and then only the two
	 * fixed albums are built.
	 */
	String[] volumePaths;
	Context context;
	PagerView viewer;
	LinearLayout mainLayout, albumLayout;
	FrameLayout rootLayout;
	private TextView albumDoneButton;
	TextView countText;
	private GridView gridView;
	private ImageView backButton;
	ImageGridAdapter gridAdapter;
	/**
	 * True while the pager has replaced mainLayout in rootLayout; onBackPressed uses it to put the
	 * main layout back.
	 */
	boolean inViewer = false;

	Button originalButton, forwardButton;
	TextView wordCount, doneText;
	EmojiEditText contentEdit;
	/**
	 * AlbumItem entries; index 0 is always the capture entry and index 1 the camera album.
	 * refreshVisibleItem treats an item's position as an index into this list when no album is
	 * open.
	 */
	ArrayList albums = new ArrayList();
	/**
	 * Mixed list of String paths and ImageItem objects, kept in the order the user picked them.
	 */
	ArrayList selectedItems = new ArrayList();
	private PhotoGridView picker;
	ThumbnailLoader scanThread;
	boolean canSelect = true;
	/**
	 * Renamed into App.captureDir when a capture result comes back.
	 */
	File cameraTempFile;
	/**
	 * Size bounds used to choose the sample size when a captured photo is decoded in
	 * onActivityResult.
	 */
	int maxWidth, maxHeight;

	private View.OnClickListener backClick = new ClearSelectionClickListener(this);
	private View.OnClickListener albumDoneClick = new ResetSelectionClickListener(this);
	private View.OnClickListener doneClick = new SendClickListener(this);

	/**
	 * 初始化主界面布局
	 * */
	private void initLayout()
	{
		// rootLayout is the only content view; the main, album and pager layers are added to it or
		// removed from it instead of starting new screens.
		rootLayout = new FrameLayout(context);
		setContentView(rootLayout);
		mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(ViewUtils.createLayoutParams(-1, -1));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);
		rootLayout.addView(mainLayout);
		HeaderView header = new HeaderView(context, "发动态", closeClick);
		mainLayout.addView(header);
		doneText =
			ViewFactory.createLabel(
				context,
				ViewUtils.createGravityLinearParamsWithMargins(
					-2,
					-2,
					Gravity.RIGHT | Gravity.CENTER_VERTICAL,
					0,
					0,
					ViewUtils.dpToPx(8),
					0),
				"完成",
				Color.WHITE,
				18,
				doneClick);
		header.addView(doneText);

		ScrollView scroll = new ScrollView(context);
		// Weight 1 lets the scroll area take all height left below the header.
		scroll.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
		mainLayout.addView(scroll);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(ViewUtils.createLayoutParams(-1, -1));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(contentLayout);
		contentEdit = new EmojiEditText(context);
		contentEdit.setLayoutParams(ViewUtils.createLayoutParams(-1, -2));
		contentEdit.setBackgroundColor(Color.TRANSPARENT);
		contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		contentEdit.setTextColor(0xFF323232);
		contentEdit.setTextSize(18);
		contentEdit.setMinLines(4);
		// The 140 limit matches the "0/140" counter built below.
		contentEdit.setFilters(new InputFilter[]	{ new InputFilter.LengthFilter(140)});
		contentEdit.setOnEditorActionListener(new EnterKeyListener(this));
		contentEdit.addTextChangedListener(textWatcher);
		contentLayout.addView(contentEdit);

		LinearLayout sourceLayout = new LinearLayout(context);
		sourceLayout.setLayoutParams(ViewUtils.createSizedLinearParams(-1, -2));
		sourceLayout.setOrientation(LinearLayout.HORIZONTAL);
		sourceLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.addView(sourceLayout);
		originalButton = new Button(context);
		originalButton.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-2, -2, ViewUtils.dpToPx(8), 0, ViewUtils.dpToPx(12), 0));
		originalButton.setBackgroundResource(R.drawable.green_selected);
		originalButton.setPadding(originalButton.getPaddingLeft(), 0, originalButton.getPaddingRight(), 0);
		originalButton.setTextColor(0xFF212121);
		originalButton.setTextSize(14);
		originalButton.setText("原创");
		originalButton.setOnClickListener(sourceTypeClick);
		sourceLayout.addView(originalButton);
		forwardButton = new Button(context);
		forwardButton.setLayoutParams(ViewUtils.createSizedLinearParams(-2, -2));
		forwardButton.setBackgroundResource(R.drawable.green_unselected);
		forwardButton.setPadding(forwardButton.getPaddingLeft(), 0, forwardButton.getPaddingRight(), 0);
		forwardButton.setTextColor(0xFF212121);
		forwardButton.setTextSize(14);
		forwardButton.setText("转载");
		forwardButton.setOnClickListener(sourceTypeClick);
		sourceLayout.addView(forwardButton);
		wordCount =
			ViewFactory.createLabel(
				context,
				ViewUtils.createWeightedLinearParamsWithMargins(
					-2,
					-2,
					1,
					0,
					ViewUtils.dpToPx(4),
					ViewUtils.dpToPx(12),
					ViewUtils.dpToPx(4)),
				"0/140",
				0xFFD3D3D3,
				18,
				null);
		wordCount.setGravity(Gravity.RIGHT);
		wordCount.setPadding(0, 0, 0, 0);
		sourceLayout.addView(wordCount);
		TextView line = new TextView(context);
		line.setLayoutParams(ViewUtils.createLinearParamsWithMargins(-1, 1, 0, 0, 0, ViewUtils.dpToPx(12)));
		line.setBackgroundColor(0xFFD3D3D3);
		contentLayout.addView(line);

		picker = new PhotoGridView(context);
		picker.setLayoutParams(ViewUtils.createSizedLinearParams(-1, -2));
		picker.set_listener(this.pickerListener);
		// Fills the picker from selectedItems, which is still empty at this point.
		this.refreshPicker();
		contentLayout.addView(picker);
	}

	/**
	 * 打开图片预览界面
	 * @param index 图片在已选择集合中的索引
	 * */
	void openViewer(int index)
	{
		inViewer = true;
		// The pager is built once and reused; later calls only give it new pages.
		if (viewer == null)
		{
			viewer = new PagerView(context, 10007);
			viewer.setLayoutParams(ViewUtils.createLayoutParams(-1, -1));
			viewer.set_can_zoom(true);
			viewer.set_loop(true);
			viewer.set_can_delete(true);
			viewer.set_show_page_number(10004);
			viewer.set_listen_eventer(viewerListener);
		}
		// Each selected entry becomes a PageSource made from its file name and parent folder, so
		// the pages keep selectedItems' order and index refers to that order.
		ArrayList sources = new ArrayList();
		for (int i = 0; i < selectedItems.size(); i++)
		{
			Object item = selectedItems.get(i);
			if (item instanceof String)
			{
				File file = new File((String)item);
				sources.add(new PageSource(null, file.getName(), file.getParentFile().getAbsolutePath(), null));
			}
			else if (item instanceof ImageItem)
			{
				ImageItem imageItem = (ImageItem)item;
				sources.add(new PageSource(null, imageItem.sourceFile.getName(), imageItem.sourceFile.getParentFile().getAbsolutePath(), null));
			}
		}
		viewer.setPages(sources, index);
		// mainLayout is removed, not hidden; onBackPressed adds it back when it leaves the pager.
		rootLayout.removeView(mainLayout);
		rootLayout.addView(viewer);
		// Lets the pager rotate with the device; leaving it restores portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	/**
	 * 初始化相册数据
	 * */
	private void loadImages()
	{
		// The thumbnail loader thread starts before any items exist; onDestroy shuts it down.
		scanThread = new ThumbnailLoader(this);
		scanThread.start();
		try
		{
			StorageManager msm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
			// getVolumePaths is called by reflection. Any failure is only logged and leaves
			// volumePaths null.
			volumePaths = (String[]) msm.getClass().getMethod("getVolumePaths", null).invoke(msm, null);
		}
		catch (Exception e)
		{
			ViewUtils.log("获取路径失败:" + e.toString());
		}
		AlbumItem captureAlbum = new AlbumItem();
		captureAlbum.type = 1;
		captureAlbum.name = "拍照";
		captureAlbum.cover = context.getResources().getDrawable(R.drawable.capture);
		albums.add(captureAlbum);

		// The camera album starts with an empty placeholder cover whose sourceFile is set below to
		// the newest camera photo.
		AlbumItem cameraAlbum = new AlbumItem();
		cameraAlbum.type = 2;
		cameraAlbum.name = "相册";
		cameraAlbum.image = new ImageItem(this, 1, null, null);
		albums.add(cameraAlbum);
		if (volumePaths != null)
		{
			// Declared outside the volume loop, so the cover becomes the newest photo across all
			// volumes, not just the last one scanned.
			long lastModifi = 0;
			for(int i=0; i<volumePaths.length; i++)
			{
				File cameraDir = new File(volumePaths[i], "DCIM/Camera");
				if (cameraDir.exists())
				{
					File[] files = cameraDir.listFiles();
					for (int j = 0; files != null && j < files.length; j++)
					{
						String lowerCaseFileName = files[j].getName().toLowerCase();
						// Keeps only non-empty files whose name ends in .jpg, .jpeg or .png in any
						// letter case.
						if(files[j].length()>0 && 
								(lowerCaseFileName.endsWith(".jpg")
									|| lowerCaseFileName.endsWith(".jpeg")
									|| lowerCaseFileName.endsWith(".png")
								)
						)
						{
							// The cache name joins name, length and mtime, so an edited file gets
							// a new thumbnail key: "a.jpg" of 2048 bytes modified at 1000 maps to
							// "a.jpg_2048_1000". The index passed here is replaced by sortByTime.
							ImageItem item =
								new ImageItem(
									this,
									cameraAlbum.images.size(),
									files[j],
									new File(App.thumbDir, files[j].getName() + "_" + files[j].length() + "_" + files[j].lastModified()));
							item.modifiedTime = files[j].lastModified();
							cameraAlbum.images.add(item);
							if (cameraAlbum.image.sourceFile == null || files[j].lastModified() > lastModifi)
							{
								lastModifi = files[j].lastModified();
								cameraAlbum.image.sourceFile = files[j];
							}
						}
					}
					// Rebuilds the cover's cache file from the same name_length_mtime key once a
					// volume has been scanned.
					if (cameraAlbum.image.sourceFile != null)
					{
						cameraAlbum.image.cacheFile =
							new File(
								App.thumbDir,
								cameraAlbum.image.sourceFile.getName()
									+ "_"
									+ cameraAlbum.image.sourceFile.length()
									+ "_"
									+ cameraAlbum.image.sourceFile.lastModified());
					}
				}
			}
		}
		// Sorts newest first and renumbers positions before imageCount is taken.
		sortByTime(cameraAlbum.images);
		cameraAlbum.imageCount = cameraAlbum.images.size();
		ViewUtils.log("camera size:" + cameraAlbum.imageCount);
		if (cameraAlbum.image.sourceFile != null)
		{
			ViewUtils.log("camera image:" + cameraAlbum.image.sourceFile.getAbsolutePath());
			ViewUtils.log("camera thum:" + cameraAlbum.image.cacheFile.getAbsolutePath());
		}
		// The storage search starts only after the camera album is complete.
		new StorageImageSearcher(this).start();
	}

	private OnSelectionListener pickerListener = new ScrollPositionListener(this);
	private AbsListView.RecyclerListener recycleListener = new RecycledViewListener(this);
	private ItemListener viewerListener = new PhotoSelectionHandler(this);

	/**
	 * 初始化相册布局
	 * */
	final void showAlbumView()
	{
		// The album layer is built and added to rootLayout on the first call only; later calls
		// just switch visibility.
		if (albumLayout == null)
		{
			albumLayout = new LinearLayout(context);
			albumLayout.setLayoutParams(ViewUtils.createLayoutParams(-1, -1));
			albumLayout.setOrientation(LinearLayout.VERTICAL);
			albumLayout.setBackgroundColor(Color.WHITE);
			LinearLayout header =
				ViewFactory.createLinearLayout(
					context,
					ViewUtils.createLayoutParams(-1, ViewUtils.dpToPx(45)),
					0,
					Color.WHITE,
					null);
			header.setBackgroundResource(R.drawable.head_bg);
			header.setGravity(Gravity.CENTER_VERTICAL);
			albumLayout.addView(header);
			backButton =
				ViewFactory.createImageView(
					context,
					ViewUtils.createLinearParamsWithMargins(-2, -2, ViewUtils.dpToPx(15), 0, 0, 0),
					R.drawable.common_back,
					backClick);
			header.addView(backButton);
			countText = new TextView(context);
			countText.setLayoutParams(ViewUtils.createWeightedLinearParams(-2, -2, 1));
			countText.setTextColor(Color.WHITE);
			countText.setTextSize(20);
			header.addView(countText);
			albumDoneButton =
				ViewFactory.createLabel(
					context,
					ViewUtils.createLinearParamsWithMargins(
						-2,
						-2,
						0,
						0,
						ViewUtils.dpToPx(18),
						0),
					"完成",
					Color.WHITE,
					20,
					albumDoneClick);
			header.addView(albumDoneButton);
			gridView = new GridView(context);
			gridView.setLayoutParams(ViewUtils.createWeightedLinearParams(-1, -2, 1));
			gridView.setNumColumns(3);
			gridView.setRecyclerListener(this.recycleListener);
			gridAdapter = new ImageGridAdapter(this);
			gridView.setAdapter(gridAdapter);
			albumLayout.addView(gridView);
			rootLayout.addView(albumLayout);
		}
		// Shows how many photos are selected, out of 9.
		countText.setText("已选择" + selectedItems.size() + "/9张");
		mainLayout.setVisibility(View.GONE);
		albumLayout.setVisibility(View.VISIBLE);
		// Hides the keyboard that contentEdit may have opened on the main layer.
		ViewUtils.hideSoftInput(context, contentEdit);
	}

	/**
	 * 刷新已选择列表
	 * */
	final void refreshPicker()
	{
		// Turns each entry into an absolute path in the same order, so picker positions match
		// selectedItems indexes.
		ArrayList urls = new ArrayList();
		for (int i = 0; i < selectedItems.size(); i++)
		{
			Object item = selectedItems.get(i);
			if (item instanceof String)
			{
				urls.add((String)item);
			}
			else if (item instanceof ImageItem)
			{
				urls.add(((ImageItem)item).sourceFile.getAbsolutePath());
			}
		}
		picker.set_data(urls);
	}

	/**
	 * 相册图片在可视区内更新
	 * @param item 相册图片对象
	 * */
	public void refreshVisibleItem(ImageItem item)
	{
		// Only items inside the visible range are redrawn; anything else is drawn fresh when it
		// scrolls into view.
		int first = gridView.getFirstVisiblePosition();
		int last = gridView.getLastVisiblePosition();
		if (item.position >= first && item.position <= last)
		{
			// With no album open the grid lists albums, so position is read as an album index and
			// a redraw happens only when the item is that album's cover.
			if (gridAdapter.filteredImages == null)
			{
				AlbumItem album = (AlbumItem)albums.get(item.position);
				if (item.equals(album.image))
				{
					ViewUtils.log("1 index:" + item.position);
					// Grid children are indexed from the first visible row: with first = 6 and
					// position 8 the child is at index 2.
					View child = gridView.getChildAt(item.position - first);
					if (child != null)
					{
						// postInvalidate may be called from a worker thread, such as a thumbnail
						// loader.
						child.postInvalidate();
					}
				}
			}
			else if (item == (ImageItem)gridAdapter.filteredImages.get(item.position))
			{
				View child = gridView.getChildAt(item.position - first);
				if (child != null)
				{
					child.postInvalidate();
				}
			}
		}
	}

	/**
	 * 从相册中移除图片
	 * @param item 图片对象
	 * */
	public void removeItem(ImageItem item)
	{
		ViewUtils.log("移除:" + item.sourceFile.getAbsolutePath());
		// Searches every album and removes only the first match, then returns.
		for (int i = 0; i < albums.size(); i++)
		{
			AlbumItem album = (AlbumItem)albums.get(i);
			for (int j = 0; j < album.images.size(); j++)
			{
				ImageItem temp = (ImageItem)album.images.get(j);
				if (item.equals(temp))
				{
					album.images.remove(temp);
					album.imageCount--;
					// If the grid is showing this album's list, the adapter is told about the
					// change on the UI thread through post.
					if (gridAdapter.filteredImages != null && gridAdapter.filteredImages == album.images)
					{
						gridView.post(new NotifyAdapterRunnable(this));
					}
					return;
				}
			}
		}
	}

	private View.OnClickListener sourceTypeClick = new TabToggleClickListener(this);

	private View.OnClickListener closeClick = new BackClickListener(this);

	/**
	 * 对相册数据按修改时间排序
	 * */
	void sortByTime(ArrayList images)
	{
		// Bubble sort, newest first: n-1 full passes that swap only on a strictly later time, so
		// equal times keep their order. For times [1,3,2], the first pass gives [3,1,2] and then
		// [3,2,1].
		for (int i = 1; i < images.size(); i++)
		{
			for (int j = 0; j < images.size() - 1; j++)
			{
				ImageItem item = (ImageItem)images.get(j);
				ImageItem next = (ImageItem)images.get(j + 1);
				if (next.modifiedTime > item.modifiedTime)
				{
					images.set(j, next);
					images.set(j + 1, item);
				}
			}
		}
		// Positions are reassigned to match the new order; refreshVisibleItem and the grid depend
		// on them.
		for (int i = 0; i < images.size(); i++)
		{
			((ImageItem)images.get(i)).position = i;
		}
	}

	private TextWatcher textWatcher = new TextChangeWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// context must be set before initLayout and loadImages, which both use it.
		context = this;
		AnalyticsHelper.recordEvent(context, "new_发微博");
		this.initLayout();
		this.loadImages();
	}

	/**
	 * 处理拍照结果
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only on a successful result for request code 1001.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			// The temp capture is renamed to HJ_ plus a yyyy-MM-dd_HH-mm-ss timestamp in
			// captureDir.
			File file = new File(App.captureDir, ("HJ_" + format.format(new Date(System.currentTimeMillis())) + ".jpg"));
			cameraTempFile.renameTo(file);
			try
			{
				Options options = new Options();
				// First decode reads only the image size, without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				int oldWidth = options.outWidth;
				int oldHeight = options.outHeight;
				// Downsamples only when both sides exceed the bounds, using twice the smaller
				// ratio: 4000x3000 against 800x600 gives ratios 5 and 5, so inSampleSize is 10.
				// BitmapFactory rounds this down to a power of two.
				if (oldWidth > this.maxWidth && oldHeight > this.maxHeight)
				{
					int wRatio = oldWidth / this.maxWidth;
					int hRatio = oldHeight / this.maxHeight;
					options.inSampleSize = (wRatio < hRatio ? wRatio : hRatio) * 2;
				}
				else
				{
					options.inSampleSize = 1;
				}
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				if (bitmap != null)
				{
					// Writes the decoded bitmap under the same name_length_mtime key that the
					// album scan uses for thumbnails.
					File cacheFile = new File(App.thumbDir, file.getName() + "_" + file.length() + "_" + file.lastModified());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(cacheFile.getAbsolutePath()));
					bitmap.recycle();
					// A capture is stored as a plain path String, not an ImageItem.
					selectedItems.add(file.getAbsolutePath());
					this.refreshPicker();
				}
			}
			catch (Exception e)
			{
				ViewUtils.log("拍照error:" + e.toString());
			}
			mainLayout.setVisibility(View.VISIBLE);
			albumLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves an open album, then the album list, then the pager, and only then
		// finishes the activity.
		if (albumLayout != null && albumLayout.getVisibility() == View.VISIBLE)
		{
			if (gridAdapter.filteredImages != null)
			{
				// Clearing the filter returns the grid from one album's photos to the album list.
				gridAdapter.setFilteredImages(null);
			}
			else
			{
				mainLayout.setVisibility(View.VISIBLE);
				albumLayout.setVisibility(View.GONE);
			}
		}
		else if (inViewer)
		{
			inViewer = false;
			rootLayout.removeView(viewer);
			rootLayout.addView(mainLayout);
			// Empties the pager's pages and redraws the picker from selectedItems after the pager
			// is closed.
			viewer.setPages(null, 0);
			this.refreshPicker();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else
		{
			super.onBackPressed();
			this.setResult(Activity.RESULT_CANCELED);
			finishActivity(2001);
			overridePendingTransition(R.anim.activity_in_left, R.anim.activity_out_right);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases the pager and the picker bitmaps and stops the thumbnail thread, each only if
		// it was created.
		super.onDestroy();
		ViewUtils.log("on destroy");
		if(viewer!=null)
		{
			viewer.destroy();
		}
		if(picker!=null)
		{
			picker.clearBitmaps();
		}
		if (scanThread != null)
		{
			scanThread.shutdown();
		}
	}
}
