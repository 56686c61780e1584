/*
 * Adapter for a swipe list of crop records. getView reuses or builds a SwipeItemView row, fills
 * its labels and photo from the CropList at that position, and attaches a delete tap. With a
 * network, the tap shows a confirm dialog whose OK runs Delect with the row's server id and
 * position. When the server reports a positive result, Delect removes the matching item from the
 * shared mMessageItems list and refreshes the list; otherwise it shows a failure toast.
 */
package com.lorbera.klnmy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.CropList;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.slideview.CustomSwipeListView;
import com.slideview.SwipeItemView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CropListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so removals made by Delect also change the caller's list.
	 */
	private List<CropList>  mMessageItems ;
	private Activity context;
	/**
	 * Overwritten on every bind; the delete handler looks up its own item by position instead of
	 * reading this field.
	 */
	CropList croplist;
	ImageLoader imageLoader=ImageLoader.getInstance();
	 DisplayImageOptions options;
	@SuppressLint("SimpleDateFormat")
	public CropListAdapter(List<CropList> baseModels, Activity activity) {
		// Runs on the shared ImageLoader singleton each time an adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		options = new DisplayImageOptions.Builder()  
	    .cacheInMemory()    //内存缓存  
	    .showStubImage(R.drawable.crop_photo)//默认图片
	    .build();      
		context = activity;
		mMessageItems = baseModels;
	}

	@Override
	public int getCount() {
		return mMessageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The row that last reported status 2, so it can be closed when another row slides.
	 */
	private SwipeItemView mLastSlideViewWithStatusOn;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast relies on convertView being null or a SwipeItemView returned earlier by this
		// method.
		SwipeItemView slideView = (SwipeItemView) convertView;

		ViewHolder holder;

		if (slideView == null) {
			View itemView = View.inflate(context, R.layout.croplist_item, null);
			slideView = new SwipeItemView(context);
			slideView.setContentView(itemView);
			holder = new ViewHolder(slideView);
			slideView.setOnSlideListener(new SwipeItemView.OnSlideListener() {

				@Override
				public void onSlide(View view, int status) {
					// A slide on any other row closes the previously open one, so sliding a second
					// row shrinks the first.
					if (mLastSlideViewWithStatusOn != null
							&& mLastSlideViewWithStatusOn != view) {
						mLastSlideViewWithStatusOn.shrink();
					}

					// status 2: item slid open
					if (status == 2) {
						mLastSlideViewWithStatusOn = (SwipeItemView) view;
					}
				}
			});

			// The holder is stored on the SwipeItemView, so a recycled row skips the findViewById
			// lookups.
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		croplist = mMessageItems.get(position);

		// Every bind closes the list's focused row before new data is written into a row.
		if (CustomSwipeListView.mFocusedItemView != null) {
			CustomSwipeListView.mFocusedItemView.shrink();
		}
		if (croplist != null) {
			if (croplist.getCrop()!= null) {
				holder.cropTv.setText(croplist.getCrop());
			}
			if (croplist.getVariety() != null) {
				holder.varietyTv.setText(croplist.getVariety());
			}
			if (croplist.getPlant_time() != null) {
				try {
					// parse(String) reads only the leading date and the 'T', ignoring the rest, so
					// "yyyy-MM-ddT..." shows as "yyyy-MM-dd". A value that fails to parse clears
					// the label.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'");
					SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
					Date d = sdf.parse(croplist.getPlant_time());
					String formattedTime = output.format(d);
					holder.plant_timeTv.setText(formattedTime);
				} catch (Exception e) {
					holder.plant_timeTv.setText("");
				}
			}
			if (croplist.getTitle() != null) {
				holder.regionTv.setText(croplist.getTitle());
			}
			if(croplist.getVariety()!=null){
			holder.varietyTv.setText(croplist.getVariety());
			}
			if("" + croplist.getPlant_area()!=null){
			holder.plant_areaTv.setText("" + croplist.getPlant_area());
			}
			if (croplist.getUrl() != null) {
				imageLoader.displayImage(croplist.getUrl().toString(), holder.crop_photo, options);
			} else {
				imageLoader.displayImage(null, holder.crop_photo, options);
			}
		}

		// The listener is replaced on each bind, so it always uses the position of the current
		// bind, not the row's first one.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the item at click time; if the list changed since the bind, this is
				// whatever now sits at that position.
				CropList croplist = mMessageItems.get(position);
				if (!NetworkDetector.isNetworkAvailable(context)) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.str_networkcheck),
							Toast.LENGTH_SHORT).show();
				} else {			
					// Order matters: Delect reads params[0] as the server id of the row to drop and
					// params[1] as the list position.
					final Integer params[]={croplist.getId(),position};
					new DialogUtil(context) {
						@Override
						protected void onOk() {
							new Delect().execute(params);
						}
						@Override
						protected void off() {
						}

						@Override
						protected void onOk1(String name) {
						}
					}.showDialog2("提示", "确定删除作物？", "确定","取消");
				}
			}
		});
		return slideView;
	}
	
	/**
	 * Built from the SwipeItemView, so each findViewById searches the inflated croplist_item
	 * content set inside it.
	 */
	private static class ViewHolder {
		TextView cropTv; 
		TextView varietyTv;
		TextView plant_timeTv;
		TextView regionTv;
		TextView plant_areaTv;
		TextView delect;
		ImageView crop_photo;
		TextView guanli;
		public ViewGroup deleteHolder;
		ViewHolder(View view) {
			cropTv = (TextView) view.findViewById(R.id.crop_name);
			varietyTv = (TextView) view.findViewById(R.id.variety_name);
			plant_timeTv = (TextView) view.findViewById(R.id.plant_time);
			regionTv = (TextView) view.findViewById(R.id.region_name);
			plant_areaTv = (TextView) view.findViewById(R.id.plant_area);
			delect=(TextView) view.findViewById(R.id.delect);
			crop_photo=(ImageView) view.findViewById(R.id.crop_photo);
			guanli = (TextView) view.findViewById(R.id.guanli);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}
	/**
	 * Takes (server id, position) and returns the server's result, or null on failure. The id is
	 * kept in pos so onPostExecute can find the row by id after the background call.
	 */
	public class Delect extends AsyncTask<Integer, Void, Integer> {
	int pos;
	int poss;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				pos=params[0];
				poss=params[1];
				// Runs on the background thread. An IOException or XmlPullParserException is
				// printed and null is returned, which onPostExecute treats as a failed delete.
				return LinkBackWeb.DeleteTraceCrop(pos);
			} catch (IOException e) {
				e.printStackTrace();
			 } catch (XmlPullParserException e) {
				e.printStackTrace();
			 }
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);			
			// For example, a result of 1 shows success and removes the row. A result of 0, a
			// negative value or null shows the failure toast and leaves the list unchanged.
			if(result != null && result>0){
				Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
				// The row is removed only after the server reports a positive count, matching the
				// server id captured when the delete was tapped.
				for (int i = 0; i < mMessageItems.size(); i++) {
					if (mMessageItems.get(i) != null && mMessageItems.get(i).getId() == pos) {
						mMessageItems.remove(i);
						// Only the first item whose id matches is removed.
						break;
					}
				}
				// Needed so the list calls getCount and getView again on the shortened list.
				notifyDataSetChanged();
			}else{
				Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	
}
