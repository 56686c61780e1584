package com.tencent.liteav.lyhy.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选图（可先拍一张）：列出本机图片，单选时点一张即返回，多选时最多选 max_select_count 张，
 * 点“完成”返回。结果放在 "select_result"（路径列表）。
 */
public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean multi;
    private int maxCount;
    private File cameraFile;
    private TextView doneTv;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", 9);
        multi = intent.getIntExtra("select_count_mode", 1) == SelectModel.MULTI.ordinal();
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
        if (defaults != null) {
            selected.addAll(defaults);
        }
        loadImages((ImageConfig) intent.getSerializableExtra("image_config"));

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTv = (TextView) findViewById(R.id.done_tv);
        doneTv.setVisibility(multi ? View.VISIBLE : View.GONE);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        GridView grid = (GridView) findViewById(R.id.grid);
        adapter = new PickerAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                String path = images.get(position - (showCamera ? 1 : 0));
                if (!multi) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                refreshDone();
                adapter.notifyDataSetChanged();
            }
        });
        refreshDone();
    }

    private void loadImages(ImageConfig config) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                if (config != null && (cursor.getInt(1) < config.minWidth || cursor.getInt(2) < config.minHeight
                        || cursor.getLong(3) < config.minSize)) {
                    continue;
                }
                images.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void refreshDone() {
        doneTv.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void openCamera() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            if (multi && selected.size() >= maxCount) {
                Toast.makeText(this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> result = new ArrayList<>(multi ? selected : new ArrayList<String>());
            result.add(cameraFile.getAbsolutePath());
            finishWith(result);
        }
    }

    private void finishWith(ArrayList<String> result) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private class PickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            CheckBox check = (CheckBox) view.findViewById(R.id.checkmark);
            if (showCamera && position == 0) {
                image.setImageResource(R.drawable.fabu_tianjia);
                check.setVisibility(View.GONE);
            } else {
                String path = images.get(position - (showCamera ? 1 : 0));
                Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
                check.setVisibility(multi ? View.VISIBLE : View.GONE);
                check.setChecked(selected.contains(path));
            }
            return view;
        }
    }
}
