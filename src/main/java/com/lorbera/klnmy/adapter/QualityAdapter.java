/*
 * Shows a list of records, each row with a title, a date, a status text, an image and a delete
 * button. getView binds rows through a cached ViewHolder and colors the status. Its button either
 * refuses deletion for reviewed records or starts the Change task. Change sends the delete request
 * off the UI thread. On success it removes the record from the caller's list and refreshes the
 * static count and title on QualityActivity.
 */
package com.lorbera.klnmy.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.QualityActivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.sy.Message;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class QualityAdapter extends BaseAdapter {

	/**
	 * The caller's own list, shrunk in place on a successful delete; every entry must be a
	 * Message.
	 */
	List<BaseModel> baseModelList;
	Activity baseFragment;
	/** 网络获取图片的工具 */
	ImageLoader imageLoader;
	/** 图片加载配置文件 */
	DisplayImageOptions options;
	/**
	 * Record chosen by the last delete click; Change reads it only when its request finishes.
	 */
	Message juanshe;

	/**
	 * 构造方法
	 * 
	 * @param baseModelList
	 * @param baseFragment
	 */
	public QualityAdapter(List<BaseModel> baseModelList,
						  Activity baseFragment) {
		this.baseFragment = baseFragment;
		this.baseModelList = baseModelList;
		// 获取对象空实例
		imageLoader = ImageLoader.getInstance();
		// Same process-wide ImageLoader singleton; options cache images in memory and show the
		// zhimo drawable until a download completes.
		imageLoader.init(ImageLoaderConfiguration.createDefault(baseFragment));
		// 加载网络默认图片
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.zhimo).build();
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
		// Ids are row positions and shift after a removal.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View
					.inflate(baseFragment, R.layout.activity_zhijian_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.zhi_title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.right = (TextView) convertView.findViewById(R.id.right);
			// The layout's own text colors are saved once per inflated row, so a recycled row that
			// was gray can be restored.
			holder.rightColor = holder.right.getTextColors();
			holder.photo = (ImageView) convertView.findViewById(R.id.zhi_photo);
			holder.btn =(Button) convertView.findViewById(R.id.button1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Message juanse = (Message) baseModelList.get(position);
		if (juanse != null) {
			if (juanse.getStatus()!= null) {
				// "未审核" is drawn in gray. Other statuses use the row's original color.
				if (juanse.getStatus().toString().equals("未审核")) {
					holder.right.setTextColor(Color.GRAY);
					holder.right.setText(juanse.getStatus());
				}else{
					holder.right.setTextColor(holder.rightColor);
					holder.right.setText(juanse.getStatus());
				}
			}
			if (juanse.getTitle()!= null) {
				holder.title.setText(juanse.getTitle());
			}
			if (juanse.getTime() != null) {
				try {
					// Only the date before 'T' is parsed; trailing time text is ignored. On a
					// parse failure the raw time text is shown.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'");
					SimpleDateFormat output = new SimpleDateFormat("yyyy年MM月dd日");
					// Text after the T, such as a time of day, is not read.
					Date d =sdf.parse(juanse.getTime());
					String formattedTime = output.format(d);
					holder.time.setText(formattedTime);
				} catch (Exception e) {
					holder.time.setText(juanse.getTime());
				}
			}
			// 异步加载图片
			if (juanse.getNei()!= null) {
				// The download runs off the UI thread and fills holder.photo when it completes.
				imageLoader.displayImage(juanse.getNei(), holder.photo,  options);
			}

			holder.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The record is looked up again at click time from the current list.
					Message item=(Message)baseModelList.get(position);
					// Records marked "已审核" or "已通过" get only a toast and no request. A null status
					// goes to the delete path, since the constants sit on the left of equals.
					if("已审核".equals(item.getStatus())||"已通过".equals(item.getStatus())){
						Toast.makeText(baseFragment, "不能删除",
								Toast.LENGTH_SHORT).show();
					}else{
						// juanshe must be set before the task runs because onPostExecute removes
						// whatever it holds then; getId must parse as an integer or parseInt
						// throws.
						juanshe=item;
						new Change().execute(Integer.parseInt(juanshe.getId()));
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Views are looked up once per inflated row; rightColor holds the default status color.
	 */
	public class ViewHolder {
		Button btn;
		TextView title;
		TextView time;
		TextView right;
		ColorStateList rightColor;
		ImageView photo;
	}
	/**
	 * 异步删除数据
	 */
	public class Change extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... params) {
			// params[0] is the record id parsed in the click handler.
			int quality_id = params[0];
			// Stays -1 when the request throws; only a result of 1 counts as success.
			int re=-1;
			try {
				re = LinkBackWeb.DeleteQualityRecord(quality_id);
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
				baseModelList.remove(juanshe);
				// top follows the list size after removal: 5 records minus the deleted one puts 4
				// into the title text.
				QualityActivity.top=baseModelList.size();
				// The title is refreshed only when the activity's static view exists.
				if (QualityActivity.title != null) {
					QualityActivity.title.setText("质检【"+QualityActivity.top+"】张");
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
