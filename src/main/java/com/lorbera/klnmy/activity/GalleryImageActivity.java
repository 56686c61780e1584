package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import org.melvetro.activity.BaseActivity;

/**
 * The first-run pages, opened by the splash (org.melvetro.activity.StartActivity). On the first
 * run the user pages through a short introduction; leaving it (skip or the last page's button)
 * records in prefs "userInfo" that the first run is over ("isFirstRun" false, which the splash
 * reads to skip the consent dialog) and opens the main screen. On later runs this screen opens
 * the main screen at once. The launching intent's data is passed on either way.
 */
public class GalleryImageActivity extends BaseActivity {

    /** The introduction pages: picture, title and line of each. */
    static final int[] PAGE_IMAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};
    static final int[] PAGE_TITLES = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
    static final int[] PAGE_TEXTS = {R.string.guide_text_1, R.string.guide_text_2, R.string.guide_text_3};

    ViewPager pager_guide;
    LinearLayout layout_dots;
    TextView text_skip;
    TextView button_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if (!shared.getBoolean("isFirstRun", true)) {
            openMain();
            return;
        }
        setContentView(R.layout.gallery_image);
        pager_guide = (ViewPager) findViewById(R.id.pager_guide);
        layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
        text_skip = (TextView) findViewById(R.id.text_skip);
        button_start = (TextView) findViewById(R.id.button_start);

        pager_guide.setAdapter(new GuideAdapter());
        for (int i = 0; i < PAGE_IMAGES.length; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.guide_dot);
            dot.setPadding(8, 8, 8, 8);
            layout_dots.addView(dot);
        }
        pager_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        View.OnClickListener leave = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFirstRun();
            }
        };
        text_skip.setOnClickListener(leave);
        button_start.setOnClickListener(leave);
        showPage(0);
    }

    /** The start button shows on the last page only; the dot of the shown page is highlighted. */
    void showPage(int position) {
        for (int i = 0; i < layout_dots.getChildCount(); i++) {
            layout_dots.getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
        button_start.setVisibility(position == PAGE_IMAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    void finishFirstRun() {
        getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        openMain();
    }

    void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGE_IMAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(GalleryImageActivity.this).inflate(R.layout.gallery_image_page, container, false);
            ((ImageView) page.findViewById(R.id.img_guide)).setImageResource(PAGE_IMAGES[position]);
            ((TextView) page.findViewById(R.id.text_guide_title)).setText(PAGE_TITLES[position]);
            ((TextView) page.findViewById(R.id.text_guide)).setText(PAGE_TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
