package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.DICTIONARY;
import com.lorbera.klnmy.api.model.DictionaryModel;
import com.lorbera.klnmy.fragment.E01_MyCollectionExpertFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;

/**
 * What I follow, from the "my" tab, in two tabs: the crops (the follow list of the dictionary
 * service; "添加" opens ChooseCropActivity with the current ones and a saved change reloads the
 * list) and the experts I keep (E01_MyCollectionExpertFragment).
 */
public class E01_MyFollowActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    static final int REQUEST_ADDCROP = 1;

    DictionaryModel followModel;
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<String> codes = new ArrayList<>();
    ArrayAdapter<String> cropAdapter;
    TextView tab_crop, tab_expert, text_no_crop;
    View crop_ll, follow_container;
    E01_MyCollectionExpertFragment expertFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e01_my_follow);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_add).setOnClickListener(this);
        tab_crop = (TextView) findViewById(R.id.tab_crop);
        tab_expert = (TextView) findViewById(R.id.tab_expert);
        tab_crop.setOnClickListener(this);
        tab_expert.setOnClickListener(this);
        text_no_crop = (TextView) findViewById(R.id.text_no_crop);
        crop_ll = findViewById(R.id.crop_ll);
        follow_container = findViewById(R.id.follow_container);
        ListView list_crop = (ListView) findViewById(R.id.list_crop);
        cropAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list_crop.setAdapter(cropAdapter);

        followModel = new DictionaryModel(this);
        followModel.addResponseListener(this);
        followModel.followType("开鲁农牧业", true);
        expertFragment = (E01_MyCollectionExpertFragment) getSupportFragmentManager().findFragmentById(R.id.follow_container);
        showTab(true);
    }

    void showTab(boolean crops) {
        crop_ll.setVisibility(crops ? View.VISIBLE : View.GONE);
        follow_container.setVisibility(crops ? View.GONE : View.VISIBLE);
        tab_crop.setTextColor(getResources().getColor(crops ? R.color.green : R.color.text_grey));
        tab_expert.setTextColor(getResources().getColor(crops ? R.color.text_grey : R.color.green));
        if (!crops && expertFragment == null) {
            expertFragment = new E01_MyCollectionExpertFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.follow_container, expertFragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tab_crop:
                showTab(true);
                break;
            case R.id.tab_expert:
                showTab(false);
                break;
            case R.id.img_add:
                Intent intent = new Intent(this, ChooseCropActivity.class);
                intent.putStringArrayListExtra("attentname", new ArrayList<>(names));
                intent.putStringArrayListExtra("attentcode", new ArrayList<>(codes));
                startActivityForResult(intent, REQUEST_ADDCROP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDCROP && resultCode == RESULT_OK) {
            followModel.followType("开鲁农牧业", true);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        super.OnMessageResponse(url, jo, status);
        if (url.contains("/DictionaryService/API_getUserAttention")) {
            names.clear();
            codes.clear();
            for (DICTIONARY d : followModel.data.follow_type) {
                names.add(d.name);
                codes.add(d.aboutCode);
            }
            cropAdapter.notifyDataSetChanged();
            text_no_crop.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        followModel.removeResponseListener(this);
        super.onDestroy();
    }
}
