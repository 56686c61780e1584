/*
 * Hosts ten fragment pages in a ViewPager linked to a SlidingTabLayout, with tab titles taken from
 * a fixed string array. onCreate inflates the layout, registers the activity as a response
 * listener on the shared CollectionModel, and then builds the pager through initView and
 * initViewPager; onDestroy removes that listener again. The inner adapter serves pages from a
 * prebuilt fragment list and titles from the array by the same position, so the two must stay in
 * the same order. Tab taps and swipes are kept in step through the tab layout.
 */
package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.CollectionModel;
import com.lorbera.klnmy.fragment.E01_MyCollectionActicleFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionBuyFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionDiagnosticFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionFarmArticleFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionFindHelpFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionFuWuFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionQuestionFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionSellFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionVideoFragment;
import com.lorbera.klnmy.fragment.E01_MyCollectionXuQiuFragment;

import java.util.ArrayList;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

public class E01_MyCollectionActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, OnTabSelectListener {

    ViewPager mPager;
    SlidingTabLayout tablayout;

    View img_line_0, img_line_1;
    TextView text_tab_0, text_tab_1;
    /**
     * Obtained from CollectionModel.getInstance in onCreate and unregistered as a listener in
     * onDestroy.
     */
    public CollectionModel collectionModel;
    View null_pager;
    XListView list_black;

    /**
     * Pages in display order; page i is shown under mTitles[i], so the array must have at least as
     * many entries as this list and follow its order.
     */
    private ArrayList<Fragment> fragmentsList;

    E01_MyCollectionActicleFragment acticleFragment;
    E01_MyCollectionVideoFragment videoFragment;
    E01_MyCollectionQuestionFragment questionFragment;
    E01_MyCollectionSellFragment sellFragment;
    E01_MyCollectionBuyFragment buyFragment;
    E01_MyCollectionFindHelpFragment findHelpFragment;

    E01_MyCollectionFarmArticleFragment farmArticleFragment;
    E01_MyCollectionDiagnosticFragment diagnosticFragment;
    E01_MyCollectionFuWuFragment fuWuFragment;

    E01_MyCollectionXuQiuFragment xuQiuFragment;
    private MyPagerAdapter mAdapter;

    /**
     * Indexed by page position in getPageTitle; ten entries for the ten fragments added in
     * initViewPager.
     */
    private final String[] mTitles = {
            "农技文章"
            , "农技视频"
            , "资讯", "问答", "卖", "买", "帮手信息"
            , "诊断库", "服务","需求"
    };

    int cur_tab = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e01_my_collection);
        collectionModel = CollectionModel.getInstance(this);
        // Paired with removeResponseListener in onDestroy, so the registration lasts only for this
        // activity's lifetime.
        collectionModel.addResponseListener(this);
        initView();
    }

    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        null_pager = findViewById(R.id.null_pager);

        mPager = (ViewPager)findViewById(R.id.vPager);
        // Runs last because it needs mPager and tablayout already looked up.
        initViewPager();
    }

    private void initViewPager() {
        fragmentsList = new ArrayList<Fragment>();
        videoFragment = new E01_MyCollectionVideoFragment();
        acticleFragment = new E01_MyCollectionActicleFragment();
        questionFragment = new E01_MyCollectionQuestionFragment();
        sellFragment = new E01_MyCollectionSellFragment();
        buyFragment = new E01_MyCollectionBuyFragment();
        findHelpFragment = new E01_MyCollectionFindHelpFragment();
        farmArticleFragment = new E01_MyCollectionFarmArticleFragment();
        diagnosticFragment = new E01_MyCollectionDiagnosticFragment();
        fuWuFragment = new E01_MyCollectionFuWuFragment();
        xuQiuFragment = new E01_MyCollectionXuQiuFragment();
        // The add order, not the creation order above, sets page order: the video fragment is
        // created first but becomes page 1, after the farm article page at 0.
        fragmentsList.add(farmArticleFragment);
        fragmentsList.add(videoFragment);
        fragmentsList.add(acticleFragment);
        fragmentsList.add(questionFragment);
        fragmentsList.add(sellFragment);
        fragmentsList.add(buyFragment);
        fragmentsList.add(findHelpFragment);
        fragmentsList.add(diagnosticFragment);
        fragmentsList.add(fuWuFragment);
        fragmentsList.add(xuQiuFragment);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // With ten pages and a limit of ten on each side, every page is created once and stays
        // alive while swiping.
        mPager.setOffscreenPageLimit(10);
        tablayout.setOnTabSelectListener(this);
        // Must follow setAdapter, since the tab layout builds its tabs from the adapter's page
        // count and titles.
        tablayout.setViewPager(mPager);

    }


    @Override
    public void onTabSelect(int position) {
        // Tab taps move the pager; swipes reach the tab strip through setViewPager, so both stay
        // in sync.
        mPager.setCurrentItem(position);

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        collectionModel.removeResponseListener(this);

    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            // Page count follows the fragment list, not mTitles.
            return fragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when the
            // FragmentManager has no fragment for the position yet, so a recreated activity can
            // show restored fragments instead of these.
            return fragmentsList.get(position);
        }
    }


}
