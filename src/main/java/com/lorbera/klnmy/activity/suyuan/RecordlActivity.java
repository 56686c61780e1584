package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.http.HttpMultipartPost;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 添加记录: adds a growth record to a crop (extra "code"): its kind (植保, 灌溉, 施肥, 采摘, 其他),
 * day, what was done and up to three pictures (camera, or several from the phone's albums). The
 * record goes up in one multipart upload; RESULT_OK tells the crop's detail to reload.
 */
public class RecordlActivity extends BaseActivity implements View.OnClickListener {

    private static final int MAX_PICTURES = 3;
    /** The camera tile of AddPicturesAdapter. */
    private static final String CAMERA_TILE = "1";

    private String code;
    private RadioGroup typeGroup;
    private TextView timeTv;
    private EditText contentEt;
    private ProgressBar progressBar;
    private TextView saveTv;
    private String time;
    /** What the picture grid shows: the camera tile first while fewer than three are picked. */
    private final ArrayList<String> shown = new ArrayList<String>();
    private final ArrayList<String> pictures = new ArrayList<String>();
    private AddPicturesAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        code = getIntent().getStringExtra("code");
        ((TextView) findViewById(R.id.tv_search)).setText("添加记录");
        findViewById(R.id.btn_back).setOnClickListener(this);
        typeGroup = (RadioGroup) findViewById(R.id.type_rg);
        timeTv = (TextView) findViewById(R.id.time_tv);
        contentEt = (EditText) findViewById(R.id.content_et);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        saveTv = (TextView) findViewById(R.id.save_tv);
        Calendar cal = Calendar.getInstance();
        setTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        timeTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        RecyclerView pics = (RecyclerView) findViewById(R.id.pics_rv);
        pics.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES));
        adapter = new AddPicturesAdapter(this, shown);
        adapter.setOnLeftClickListener(new AddPicturesAdapter.OnLeftClickListener() {
            @Override
            public void clickListener(int posision) {
                choosePictures();
            }

            @Override
            public void closeListener(int posision) {
                pictures.remove(shown.get(posision));
                showPictures();
            }
        });
        pics.setAdapter(adapter);
        showPictures();
    }

    private void setTime(int year, int month, int day) {
        time = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
        timeTv.setText(time);
    }

    private void showPictures() {
        shown.clear();
        if (pictures.size() < MAX_PICTURES) {
            shown.add(CAMERA_TILE);
        }
        shown.addAll(pictures);
        adapter.notifyDataSetChanged();
    }

    private void choosePictures() {
        new AlertDialog.Builder(this).setItems(R.array.select_picture, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    try {
                        cameraFile = SelectPictureUtil.selectPicFromCamera(RecordlActivity.this);
                    } catch (RuntimeException e) {
                        errorMsg("无法打开相机");
                    }
                } else {
                    ArrayList<ImageInFolder> picked = new ArrayList<ImageInFolder>();
                    for (String p : pictures) {
                        ImageInFolder image = new ImageInFolder(p, 0);
                        image.setSelected(true);
                        picked.add(image);
                    }
                    SelectPictureUtil.selectPicFromSdCard(RecordlActivity.this, picked);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelectPictureUtil.SELECT_PIC_FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            if (cameraFile != null && cameraFile.exists() && pictures.size() < MAX_PICTURES) {
                pictures.add(cameraFile.getPath());
                SelectPictureUtil.notifySystemScanOneFile(this, cameraFile);
                showPictures();
            }
        } else if (requestCode == SelectPictureUtil.SELECT_PIC_FROM_SD_CARD_MULTIPLE
                && resultCode == SelectPictureUtil.SELECTED_IMAGE_OK && data != null) {
            ArrayList<ImageInFolder> picked =
                    data.getParcelableArrayListExtra(SelectPictureUtil.MULTIPLE_SELECT_PIC_KEY);
            pictures.clear();
            if (picked != null) {
                for (ImageInFolder image : picked) {
                    if (pictures.size() == MAX_PICTURES) {
                        errorMsg("最多选择" + MAX_PICTURES + "张图片");
                        break;
                    }
                    pictures.add(image.getPath());
                }
            }
            showPictures();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.time_tv:
                Calendar cal = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        setTime(year, month, day);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.save_tv:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        RadioButton type = (RadioButton) findViewById(typeGroup.getCheckedRadioButtonId());
        String content = contentEt.getText().toString().trim();
        if (type == null) {
            errorMsg("请选择记录类型");
        } else if (TextUtils.isEmpty(content) && pictures.isEmpty()) {
            errorMsg("请填写记录内容或添加图片");
        } else if (!NetworkDetector.isNetworkAvailable(this)) {
            errorMsg(getResources().getString(R.string.str_networkcheck));
        } else {
            saveTv.setClickable(false);
            new HttpMultipartPost(this, new ArrayList<String>(pictures), progressBar) {
                @Override
                public void upFinish(String result) {
                    saveTv.setClickable(true);
                    try {
                        if (result != null && new JSONObject(result).optInt("code") == 200) {
                            errorMsg("添加成功！");
                            setResult(RESULT_OK);
                            finish();
                            return;
                        }
                    } catch (JSONException e) {
                        // not the service's answer
                    }
                    errorMsg("添加失败！");
                }
            }.execute(content, type.getText().toString(), time, String.valueOf(FarmingApp.user_id), code);
        }
    }
}
