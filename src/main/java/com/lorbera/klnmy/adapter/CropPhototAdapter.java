/*
 * Shows a list of photo records, one row per record, each with a title, an upload date, an image
 * and two buttons to rename or delete it. getView binds each row through a cached ViewHolder and
 * wires both buttons. Renaming opens a DialogUtil whose onOk1 callback edits the record in place.
 * Deleting asks for confirmation, then runs the Delete task off the UI thread. On success Delete
 * removes the record from the caller's list and refreshes the static counters and labels on
 * CropPhotoAvtivity.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.CropPhotoAvtivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.sy.Message;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class CropPhototAdapter extends BaseAdapter {

	/**
	 * The caller's own list, changed in place on rename and delete; every entry must be a Message
	 * because getView and the click handlers cast to it.
	 */
	List<BaseModel> baseModelList;
	Activity baseFragment;
	/** 网络获取图片的工具 */
	ImageLoader imageLoader;
	/** 图片加载配置文件 */
	DisplayImageOptions options;
	/**
	 * Record chosen by the last button click; a Delete task copies it when the task is built.
	 */
	Message juanshe;
	/**
	 * Set to the clicked row's position just before a delete starts.
	 */
	int position1=0;
	/**
	 * Passed unchanged to the rename dialog together with the record id.
	 */
	String crop_type;
	/**
	 * 构造方法
	 * 
	 * @param baseModelList
	 * @param baseFragment
	 */
	public CropPhototAdapter(List<BaseModel> baseModelList,
			Activity baseFragment,String type) {
		this.baseFragment = baseFragment;
		this.baseModelList = baseModelList;
		this.crop_type=type;
		// 获取对象空实例
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so every adapter built here configures the same
		// instance; options cache images in memory and show xiangcemoren until a download
		// finishes.
		imageLoader.init(ImageLoaderConfiguration.createDefault(baseFragment));
		// 加载网络默认图片
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.xiangcemoren).build();
	}

	@Override
	public int getCount() {
		return baseModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return baseModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift when a record above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no view is offered for reuse; its child views are looked up
		// once and kept in the tag.
		if (convertView == null) {
			convertView = View
					.inflate(baseFragment, R.layout.activity_xiangce_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.photo_title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.photo = (ImageView) convertView.findViewById(R.id.crop_photo);
			holder.xiu =(Button) convertView.findViewById(R.id.button1);
			holder.delete =(Button) convertView.findViewById(R.id.button2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Kept final so the rename callback below can write the new title into this same record.
		final Message juanse = (Message) baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getTitle()!= null) {
				holder.title.setText(juanse.getTitle());
			}
			if (juanse.getTime() != null) {
				try {
					// parse reads only the leading date up to the literal T and ignores what
					// follows; output rewrites it as year, month and day. Any parse failure blanks
					// the label instead of showing raw text.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'");
					SimpleDateFormat output = new SimpleDateFormat("yyyy年MM月dd日");
					Date d =sdf.parse(juanse.getTime());
					String formattedTime = output.format(d);
					holder.time.setText("上传时间:" + formattedTime);
				} catch (Exception e) {
					holder.time.setText("");
				}
			}
			// 异步加载图片
			if (juanse.getNei()!= null) {
				// The download runs off the UI thread and fills holder.photo when it completes.
				imageLoader.displayImage(juanse.getNei(), holder.photo, options);
			}
		}
		
		holder.xiu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no connection only a toast is shown and no dialog opens.
				if(NetworkDetector.isNetworkAvailable(baseFragment)){
					juanshe=(Message)baseModelList.get(position);
					//创建输入框对象
					DialogUtil du=new DialogUtil(baseFragment){

							@Override
							protected void onOk() {
							}

							@Override
							protected void off() {

							}

							// Receives the new title, stores it in the record, puts the record
							// back at the same position and redraws the list.
							@Override
							protected void onOk1(String title) {
								juanse.setTitle(title);
								baseModelList.set(position, juanse);
								notifyDataSetChanged();
							}
				   };
					// getId must hold a decimal integer or parseInt throws before the dialog
					// opens; the static CropPhotoAvtivity.trace_crop_id and crop_type go along
					// with it.
					du.showDialog6(Integer.parseInt(juanshe.getId()),CropPhotoAvtivity.trace_crop_id,crop_type);
				}else{
					Toast.makeText(baseFragment,
							baseFragment.getResources().getString(R.string.str_networkcheck),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//创建对话框
				DialogUtil du=new DialogUtil(baseFragment){
					@Override
					protected void onOk() {
						position1=position;
						// Delete keeps the item juanshe refers to when the task is created and
						// removes that item when it finishes.
						juanshe=(Message)baseModelList.get(position);
						new Delete().execute(Integer.parseInt(juanshe.getId()));
					}

					@Override
					protected void off() {

					}

					@Override
					protected void onOk1(String title) {

					}
				};
				// The delete starts only from onOk, the confirm callback of this dialog; off and
				// onOk1 do nothing here.
				du.showDialo("确定要删除吗？");
			}
		});
		
		return convertView;
	}

	/**
	 * Row views found once at inflation and reused whenever the row is recycled.
	 */
	public class ViewHolder {
		TextView title;
		TextView time;
		ImageView photo;
		Button xiu;
		Button delete;
	}

	/**
	 * 异步删除数据
	 */
	public class Delete extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Removal uses List.remove(Object), so it matches by object and still finds the right
		 * record even if rows above it were removed meanwhile.
		 */
		private final Message target = juanshe;

		@Override
		protected Integer doInBackground(Integer... params) {
			// params[0] is the record id parsed in onOk.
			int trace_crop_id = params[0];
			// Stays -1 when the request throws; onPostExecute counts only a result of 1 as
			// success.
			int re=-1;
			try {
				re = LinkBackWeb.DeleteTracePhoto(FarmingApp.user_id, trace_crop_id);
			} catch (IOException | XmlPullParserException e) {
			}
			return re;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result ==1) {
				Toast.makeText(baseFragment, "删除成功", Toast.LENGTH_SHORT)
						.show();
				// 如果删除成功就删除本条数据
				baseModelList.remove(target);
				//重新获取下top的值,跟新标题和底部
				CropPhotoAvtivity.top=baseModelList.size();
				// blew is what remains of an allowance of 20: with 7 photos left, top becomes 7
				// and blew 13.
				CropPhotoAvtivity.blew=20-baseModelList.size();
				// Labels are updated only when the activity's static title view exists; bottom is
				// set under the same check.
				if (CropPhotoAvtivity.title != null) {
					CropPhotoAvtivity.title.setText("相册【"+CropPhotoAvtivity.top+"】张");
					CropPhotoAvtivity.bottom.setText("(还能上传"+CropPhotoAvtivity.blew+")张");
				}

				// Redraws so the rows and position ids match the shortened list.
				notifyDataSetChanged();

			} else {
				Toast.makeText(baseFragment, "删除失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}



}
