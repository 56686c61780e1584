/*
 * Lets the user pick up to nine images from the device's MediaStore, grouped by the directory they
 * sit in, and returns the picks to the caller. init wires the views, reads any preselected list
 * from the intent, and scans MediaStore through getImageFolders, which also re-marks preselected
 * images. It then opens the Camera folder if one exists, or else the folder list. A folder
 * ListView and an image GridView take turns on screen, and the back button and back key return
 * from the grid to the list. Selection lives in three places that are updated together: each
 * image's selected flag, curSelectedImageList, and the child views of the horizontal strip at
 * matching indices.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片选择界面
 */
public class ImageSelectAct extends Activity implements View.OnClickListener {
	/**
	 * Compared against the parent directory name of each image path; the folder with exactly this
	 * name becomes cameraFolder, is put first and is opened at start.
	 */
	private static final String CAMERA_FOLDER_NAME = "Camera";// 相机图片所在文件夹名
	/**
	 * Images whose parent directory has exactly this name are skipped during the MediaStore scan.
	 */
	private static final String EXCLUDED_FOLDER_NAME = "thumbnail";// 需要排除的文件夹名
	/**
	 * Prepended to absolute paths to form the URI string that is passed to ImageLoader.
	 */
	private static final String FILE = "file://";// 文件路径前缀

	private LinearLayout llOk;// 确认按钮
	private TextView tvSelectedImageCount;// 已选择图片的数量
	private Button btnBackToImageFolder;// 返回到图片文件夹选择

	private GridView gvImages;// 图片Grid
	private HorizontalScrollView hsSelectedImage;// 已选中图片
	private LinearLayout llSelectedImagesContainer;// 已选择图片容器
	private ListView lvImageFloders;// 显示图片文件夹的listview
	private TextView tvHeaderText;// 标题文本

	/**
	 * Stays null when no scanned image lies in a directory named Camera; init then shows the
	 * folder list instead of a grid.
	 */
	private ImageFolder cameraFolder;// 相机图片文件夹

	/**
	 * Kept in the same order as the children of llSelectedImagesContainer, because
	 * deleteSelectedImage removes from both at one shared index; the grid click handler caps its
	 * size at nine.
	 */
	private ArrayList<ImageInFolder> curSelectedImageList = new ArrayList<ImageInFolder>();// 当前已选中的所有图片列表
	/**
	 * Images passed in by the caller; getImageFolders removes each entry it matches as the scan
	 * proceeds.
	 */
	private ArrayList<ImageInFolder> createViewSelectedImageList;
	private List<ImageFolder> imageFolders = new ArrayList<ImageFolder>();// 所有图片的文件夹
	/**
	 * Backing list of the grid adapter; showImageListView refills it in place, so the adapter
	 * keeps the same list object.
	 */
	private List<ImageInFolder> curImageList = new ArrayList<ImageInFolder>(); // 当前显示的图片列表

	private ImageAdapter imageAdapter;// 图片Grid适配器
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions options;

	private Animation shakXAnim;// 左右抖动动画
	protected Animation imageSelectAnim;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_select_act);
		init();
	}


	/**
	 * 初始化
	 */
	private void init() {
		// Images are cached in memory only and decoded at a power-of-two sample size as RGB_565,
		// which uses two bytes per pixel instead of the four of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.transparent_image)
				.cacheInMemory(true)
				.cacheOnDisc(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		shakXAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		imageSelectAnim = AnimationUtils.loadAnimation(this, R.anim.image_select_anim);
		llOk = (LinearLayout) findViewById(R.id.ll_ok);
		tvSelectedImageCount = (TextView) findViewById(R.id.tv_image_count);
		llOk.setOnClickListener(this);
		btnBackToImageFolder = (Button) findViewById(R.id.btn_back);
		btnBackToImageFolder.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		tvHeaderText = (TextView) findViewById(R.id.tv_header_center_text);

		hsSelectedImage = (HorizontalScrollView) findViewById(R.id.hs_selected_images);
		llSelectedImagesContainer = (LinearLayout) findViewById(R.id.ll_selected_images);
		lvImageFloders = (ListView) findViewById(R.id.lv_image_folders);

		// An empty 84dp footer pads the end of the folder list; clicks on it fall past
		// imageFolders and are ignored by the position check below.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(ImageSelectAct.this, 84));
		View footerView = new View(ImageSelectAct.this);
		footerView.setLayoutParams(lp);
		lvImageFloders.addFooterView(footerView);

		gvImages = (GridView) findViewById(R.id.gv_images);
		// Pauses image loading while the grid scrolls or flings.
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		gvImages.setOnScrollListener(listener);
		imageAdapter = new ImageAdapter();
		gvImages.setAdapter(imageAdapter);

		lvImageFloders.setAdapter(new ImageFolderAdapter());

		lvImageFloders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < imageFolders.size()) {
					showImageListView(imageFolders.get(position));
				}
			}
		});

		gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past curImageList.size() are the filler cells the adapter
				// appends, so taps on them do nothing.
				if (position < curImageList.size()) {
					ImageInFolder image = curImageList.get(position);
					// The tapped cell's mark is toggled directly here rather than through
					// notifyDataSetChanged.
					View viewMark = view.findViewById(R.id.view_mark);
					if (image.isSelected()) {
						viewMark.setVisibility(View.GONE);
						deleteSelectedImage(image);
					} else {
						// With nine already selected, a new pick is refused and the confirm button
						// shakes instead.
						if (curSelectedImageList.size() >= 9) {
							llOk.startAnimation(shakXAnim);
						} else {
							viewMark.setVisibility(View.VISIBLE);
							addOneSelectedImage(image);
						}
					}
				}
			}
		});

		// The preselected list must be read before getImageFolders, which matches scanned images
		// against it. setSelectedImageView must come after the scan, because the scan is what
		// fills curSelectedImageList.
		Intent intent = getIntent();
		if (intent.hasExtra("selected_image_list")) {
			createViewSelectedImageList = intent.getParcelableArrayListExtra("selected_image_list");
		}

		imageFolders = getImageFolders();
		setSelectedImageView();
		// 没有相机文件夹时显示文件夹列表
		if (cameraFolder != null) {
			showImageListView(cameraFolder);
		} else {
			showImageFolderView();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Acts only while the grid is showing; on the folder list the button is hidden.
			if (gvImages.getVisibility() == View.VISIBLE) {
				showImageFolderView();
			}
			break;
		case R.id.ll_ok:
			Intent intent = new Intent();
			// Returns the selection under the same extra key that init reads, with result code
			// 83921, so the list can be passed back in on a later launch.
			intent.putParcelableArrayListExtra("selected_image_list", curSelectedImageList);
			setResult(83921, intent);
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}


	/**
	 * 当前文件夹的图片列表显示
	 *
	 * @param imageFolder
	 */
	private void showImageListView(ImageFolder imageFolder) {
		// Replaces the folder list with the grid of the given folder's images.
		tvHeaderText.setText(imageFolder.getFolderName());
		lvImageFloders.setVisibility(View.GONE);
		curImageList.clear();
		curImageList.addAll(imageFolder.getImageList());
		imageAdapter.notifyDataSetChanged();
		gvImages.setVisibility(View.VISIBLE);
		btnBackToImageFolder.setVisibility(View.VISIBLE);
	}


	/**
	 * 图片文件夹列表显示
	 */
	private void showImageFolderView() {
		btnBackToImageFolder.setVisibility(View.GONE);
		tvHeaderText.setText(R.string.photo_album);
		gvImages.setVisibility(View.GONE);
		lvImageFloders.setVisibility(View.VISIBLE);
	}


	/**
	 * 设置当前选中图片的显示
	 * 一般该方法在启动该Activity的时候调用，显示上一个Activity传递而来的选中图片
	 */
	private void setSelectedImageView() {
		// Builds one strip thumbnail per image already selected; tapping a thumbnail deselects it
		// and refreshes the grid so its mark clears.
		for (ImageInFolder image : curSelectedImageList) {
			View view = View.inflate(this, R.layout.selected_image_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
			setImage(imageView, image.getPath());
			view.setTag(image);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteSelectedImage((ImageInFolder) v.getTag());
					imageAdapter.notifyDataSetChanged();
				}
			});
			llSelectedImagesContainer.addView(view);
		}
		setSelectedImageCountText();
		// Posted so the scroll runs after the new children are laid out; scrolling to the right
		// end shows the latest picks.
		hsSelectedImage.post(new Runnable() {
			@Override
			public void run() {
				hsSelectedImage.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
	}


	/**
	 * 添加一个已选中的图片
	 *
	 * @param image
	 */
	private void addOneSelectedImage(ImageInFolder image) {
		// Sets the flag, appends to the list and appends a strip view in one step, so the list
		// index and the view index stay equal.
		image.setSelected(true);
		curSelectedImageList.add(image);
		View view = View.inflate(ImageSelectAct.this, R.layout.selected_image_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
		setImage(imageView, image.getPath());
		view.setTag(image);
		llSelectedImagesContainer.addView(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteSelectedImage((ImageInFolder) v.getTag());
				imageAdapter.notifyDataSetChanged();
			}
		});
		setSelectedImageCountText();
		hsSelectedImage.post(new Runnable() {
			@Override
			public void run() {
				hsSelectedImage.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
			}
		});
	}


	/**
	 * 删除一个已选中图片
	 *
	 * @param image
	 */
	private void deleteSelectedImage(ImageInFolder image) {
		image.setSelected(false);
		// One index addresses both the list entry and its strip view, which depends on the two
		// being kept in the same order.
		int index = curSelectedImageList.indexOf(image);
		curSelectedImageList.remove(index);
		llSelectedImagesContainer.removeViewAt(index);
		setSelectedImageCountText();
	}


	private void setSelectedImageCountText() {
		// Shows "n/9", for example "3/9" after three picks, and hides the counter when nothing is
		// selected.
		if (curSelectedImageList.size() == 0) {
			tvSelectedImageCount.setVisibility(View.GONE);
		} else {
			tvSelectedImageCount.setVisibility(View.VISIBLE);
			tvSelectedImageCount.setText(curSelectedImageList.size() + "/9");
		}
	}


	/**
	 * 获取所有图片和图片文件夹
	 *
	 * @return 图片文件夹列表
	 */
	public List<ImageFolder> getImageFolders() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = getContentResolver();

		// Rows come newest first by modification date, so each folder's images and the order in
		// which folders first appear follow that ordering.
		Cursor mCursor = mContentResolver.query(mImageUri,
				new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		List<ImageInFolder> allImages = new ArrayList<ImageInFolder>();
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				// 获取图片的路径
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				int imageId = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
				if (getFolderNameFromFullPath(path).equals(EXCLUDED_FOLDER_NAME)) {
					continue;
				}
				allImages.add(new ImageInFolder(path, imageId));
			}
			mCursor.close();
		}
		List<ImageFolder> imageFloderList = new ArrayList<ImageFolder>();
		Map<String, ImageFolder> tempImageFolderMap = new HashMap<String, ImageFolder>(); // 方便查找
		for (ImageInFolder image : allImages) {
			ImageFolder tempImageFloder;
			String tempFolderName = getFolderNameFromFullPath(image.getPath());
			// The map finds an existing folder by name, while the list keeps the display order.
			if (tempImageFolderMap.containsKey(tempFolderName)) {
				tempImageFloder = tempImageFolderMap.get(tempFolderName);
			} else {
				tempImageFloder = new ImageFolder(tempFolderName);
				tempImageFolderMap.put(tempFolderName, tempImageFloder);
				// The Camera folder is inserted at index 0; every other folder is appended when
				// its first image is seen.
				if (tempFolderName.equals(CAMERA_FOLDER_NAME)) {
					cameraFolder = tempImageFloder;
					imageFloderList.add(0, tempImageFloder);
				} else {
					imageFloderList.add(tempImageFloder);
				}
			}
			tempImageFloder.getImageList().add(image);
			// Matching uses indexOf, so it depends on how ImageInFolder defines equality; a
			// matched image is marked, added to the selection and dropped from the passed-in list.
			if (createViewSelectedImageList != null && createViewSelectedImageList.size() > 0) {
				if (createViewSelectedImageList.indexOf(image) != -1) {
					image.setSelected(true);
					curSelectedImageList.add(image);
					createViewSelectedImageList.remove(image);
				}
			}
		}
		return imageFloderList;
	}


	/**
	 * 根据图片的id获取缩略图的路径
	 *
	 * @param imageId 图片id
	 * @return 缩略图的全路径
	 */
	protected String getThumbPath(int imageId) {
		// Looks up the thumbnail row for the image id and returns the data path of the first
		// match. It returns null if the query gives no cursor or finds no row, and the finally
		// block closes the cursor on both the return path and the fall-through path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Thumbnails.DATA},
				MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
				new String[]{imageId + ""}, null);
		if (cursor == null) {
			return null;
		}
		try {
			while (cursor.moveToNext()) {
				String thumb_path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				Log.e("ssss", "thumb_path= " + thumb_path);
				return thumb_path;
			}
		} finally {
			cursor.close();
		}
		return null;
	}


	/**
	 * 从一个图片路径中分离出图片的文件夹名
	 *
	 * @param fullPath 一个图片路径
	 * @return
	 */
	private String getFolderNameFromFullPath(String fullPath) {
		// For "/sdcard/DCIM/Camera/a.jpg" the parts end with "Camera" and "a.jpg", so "Camera" is
		// returned; a path with no slash splits into one part, and index -1 throws.
		String[] strs = fullPath.split("/");
		return strs[strs.length - 2];
	}


	// 加载图片
	private void setImage(ImageView imageView, String iamgePath) {
		imageLoader.displayImage(FILE + iamgePath, imageView, options);
	}


	@Override
	public void onBackPressed() {
		// The back key first leaves the grid for the folder list, and only from the folder list
		// does it finish the activity.
		if (gvImages.getVisibility() == View.VISIBLE) {
			showImageFolderView();
		} else {
			super.onBackPressed();
		}
	}


	/**
	 * 当前选择的图片的文件夹列表显示的适配器
	 */
	private class ImageFolderAdapter extends BaseAdapter {
		/**
		 * Holds a row's views so that recycled rows skip findViewById.
		 */
		private class FolderViewHolder {
			TextView tvName;
			TextView tvCount;
		}
		@Override
		public int getCount() {
			return imageFolders.size();
		}
		@Override
		public Object getItem(int position) {
			return imageFolders.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FolderViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(ImageSelectAct.this, R.layout.image_folder_list_item, null);
				vh = new FolderViewHolder();
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvCount = (TextView) convertView.findViewById(R.id.tv_image_count);
				convertView.setTag(vh);
			} else {
				vh = (FolderViewHolder) convertView.getTag();
			}
			ImageFolder imageFolder = imageFolders.get(position);
			vh.tvName.setText(imageFolder.getFolderName());
			// The row shows the folder name and its image count followed by a fixed suffix.
			vh.tvCount.setText(imageFolder.getImageList().size() + "张图片");
			return convertView;
		}
	}


	/**
	 * 当前文件夹的图片显示适配器
	 */
	private class ImageAdapter extends BaseAdapter {

		private class ImageViewHolder {
			ImageView ivImage;
			View viewMark;
		}

		/**
		 * Four columns separated by three 5dp gaps: if 5dp is 15px on a 1080px-wide screen, each
		 * cell is (1080 - 45) / 4 = 258px square.
		 */
		private int imageSize = (FarmingApp.screenWidth - 3 * DensityUtil.dip2px(ImageSelectAct.this, 5)) / 4;
		private AbsListView.LayoutParams itemLp = new AbsListView.LayoutParams(imageSize, imageSize);
		@Override
		public int getCount() {
			// Four extra filler cells are appended after the folder's images.
			return curImageList.size() + 4;
		}
		@Override
		public Object getItem(int position) {
			return curImageList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageViewHolder vh;
			if (convertView == null) {
				vh = new ImageViewHolder();
				convertView = View.inflate(ImageSelectAct.this, R.layout.image_for_select_item, null);
				convertView.setLayoutParams(itemLp);
				vh.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
				vh.viewMark = convertView.findViewById(R.id.view_mark);
				convertView.setTag(vh);
			} else {
				vh = (ImageViewHolder) convertView.getTag();
			}
			// Cells past the image list get only the bare prefix with no path, and no mark.
			if (position < curImageList.size()) {
			ImageInFolder tempImageInFolder = curImageList.get(position);
				imageLoader.displayImage(FILE + tempImageInFolder.getPath(), vh.ivImage, options);
				// Recycled cells must set the mark either way, or a cell would keep the mark of
				// the image it showed before.
				if (tempImageInFolder.isSelected()) {
					vh.viewMark.setVisibility(View.VISIBLE);
				} else {
					vh.viewMark.setVisibility(View.GONE);
				}
			} else {
				imageLoader.displayImage(FILE, vh.ivImage, options);
				vh.viewMark.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
