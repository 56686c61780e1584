package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetZiDianRequest;
import com.lorbera.klnmy.http.resultBean.GetZiDian;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import org.melvetro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Crop picker: the crop classes of the dictionary on the left, the crops of the chosen class on
 * the right. Tapping a crop returns RESULT_OK with "crop" and "crop_code" (the crop) and
 * "crop_name0" and "crop_code0" (its class).
 */
public class C04_ChooseCropActivity extends BaseActivity implements View.OnClickListener {

    /** The dictionary's type of crops. */
    static final String CROP_TYPE = "ZUOWU";

    TextView text_title;
    TextView text_ok;
    TextView text_selected;
    ListView list_class;
    GridView grid_crop;
    View null_pager;

    List<GetZiDian> classes = new ArrayList<>();
    List<GetZiDian> crops = new ArrayList<>();
    int classIndex;
    NameAdapter classAdapter;
    NameAdapter cropAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c04_choose_crop);
        findViewById(R.id.img_back).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_ok = (TextView) findViewById(R.id.text_ok);
        text_selected = (TextView) findViewById(R.id.text_selected);
        list_class = (ListView) findViewById(R.id.list_class);
        grid_crop = (GridView) findViewById(R.id.grid_crop);
        null_pager = findViewById(R.id.null_pager);
        text_ok.setOnClickListener(this);

        classAdapter = new NameAdapter(classes) {
            @Override
            boolean chosen(int position) {
                return position == classIndex;
            }
        };
        cropAdapter = new NameAdapter(crops) {
            @Override
            boolean chosen(int position) {
                return isChosen(crops.get(position));
            }
        };
        list_class.setAdapter(classAdapter);
        grid_crop.setAdapter(cropAdapter);
        list_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classIndex = position;
                crops.clear();
                cropAdapter.notifyDataSetChanged();
                classAdapter.notifyDataSetChanged();
                loadCrops();
            }
        });
        grid_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCropClick(classes.get(classIndex), crops.get(position));
            }
        });
        initMode();
        loadClasses();
    }

    /** One pick: no done button and no list of chosen crops. */
    protected void initMode() {
        text_title.setText(R.string.crop_choose_title);
        text_ok.setVisibility(View.GONE);
        text_selected.setVisibility(View.GONE);
    }

    /** The crop tapped is the answer. */
    protected void onCropClick(GetZiDian cropClass, GetZiDian crop) {
        Intent data = new Intent();
        data.putExtra("crop", crop.getName());
        data.putExtra("crop_code", crop.getCode());
        data.putExtra("crop_name0", cropClass.getName());
        data.putExtra("crop_code0", cropClass.getCode());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Whether a crop shows as chosen. */
    protected boolean isChosen(GetZiDian crop) {
        return false;
    }

    void loadClasses() {
        GetZiDianRequest request = new GetZiDianRequest();
        request.setType_code(CROP_TYPE);
        request.setSup_code("");
        request.setAll_code("");
        RetrofitClient.getInstance().getZiDianList(this, request, true, new OnHttpResultListener<HttpResult<List<GetZiDian>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetZiDian>>> call, HttpResult<List<GetZiDian>> httpResult) {
                classes.clear();
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    classes.addAll(httpResult.getData());
                } else {
                    errorMsg(httpResult.getMsg());
                }
                classIndex = 0;
                classAdapter.notifyDataSetChanged();
                null_pager.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
                if (!classes.isEmpty()) {
                    loadCrops();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetZiDian>>> call, Throwable t) {
            }
        });
    }

    void loadCrops() {
        final GetZiDian cropClass = classes.get(classIndex);
        GetZiDianRequest request = new GetZiDianRequest();
        request.setType_code(CROP_TYPE);
        request.setSup_code(cropClass.getCode());
        request.setAll_code("");
        RetrofitClient.getInstance().getZiDianList(this, request, true, new OnHttpResultListener<HttpResult<List<GetZiDian>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetZiDian>>> call, HttpResult<List<GetZiDian>> httpResult) {
                // A class tapped meanwhile has its own answer coming.
                if (classes.isEmpty() || classes.get(classIndex) != cropClass) {
                    return;
                }
                crops.clear();
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    crops.addAll(httpResult.getData());
                }
                cropAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetZiDian>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /** Names of dictionary entries, the chosen ones in green. */
    abstract class NameAdapter extends BaseAdapter {
        final List<GetZiDian> items;

        NameAdapter(List<GetZiDian> items) {
            this.items = items;
        }

        abstract boolean chosen(int position);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(C04_ChooseCropActivity.this).inflate(R.layout.c04_crop_item, parent, false));
            view.setText(items.get(position).getName());
            boolean chosen = chosen(position);
            view.setTextColor(chosen ? Color.WHITE : getResources().getColor(R.color.text_black));
            view.setBackgroundColor(chosen ? getResources().getColor(R.color.green) : Color.WHITE);
            return view;
        }
    }
}
