/*
 * Hosts four fragments under swipeable tabs titled All, Listed, Awaiting listing and Delisted.
 * initViewPager creates one fragment per tab in the same order as mTitles and hands them to
 * MyPagerAdapter. It then links the pager with the SlidingTabLayout, and tapping a tab moves the
 * pager to that page.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.fragment.MyShopAllFragment;
import com.lorbera.klnmy.fragment.MyShopDownFragment;
import com.lorbera.klnmy.fragment.MyShopFinishFragment;
import com.lorbera.klnmy.fragment.MyShopUnFinishFragment;

import java.util.ArrayList;

import org.melvetro.activity.BaseActivity;

public class ShopSellActiivty extends BaseActivity implements View.OnClickListener,OnTabSelectListener {

    private ArrayList<Fragment> fragmentsList;
     MyShopAllFragment myShopAllFragment;
     MyShopFinishFragment myShopFinishFragment;
     MyShopUnFinishFragment myShopUnFinishFragment;
     MyShopDownFragment myShopDwonFragment;
     MyPagerAdapter mAdapter;
     ViewPager mPager;
     SlidingTabLayout tablayout;
     View null_pager;
    /**
     * The order must match fragmentsList, because getPageTitle and getItem use the same index.
     * With fewer titles than fragments, getPageTitle would throw ArrayIndexOutOfBoundsException.
     */
    private final String[] mTitles = {
            "全部", "已上架", "待上架","已下架"
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sell);
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tablayout = (SlidingTabLayout)findViewById(R.id.tablayout);
        null_pager = findViewById(R.id.null_pager);
        mPager = (ViewPager) findViewById(R.id.vPager);
        initViewPager();
    }

    private void initViewPager() {
        fragmentsList = new ArrayList<>();
        myShopAllFragment = new MyShopAllFragment();
        myShopFinishFragment = new MyShopFinishFragment();
        myShopUnFinishFragment = new MyShopUnFinishFragment();
        myShopDwonFragment = new MyShopDownFragment();
        fragmentsList.add(myShopAllFragment);
        fragmentsList.add(myShopFinishFragment);
        fragmentsList.add(myShopUnFinishFragment);
        fragmentsList.add(myShopDwonFragment);
        mAdapter = new MyPagerAdapter(this.getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // A limit of 4 covers the three pages beside any current one, so all four fragments stay
        // alive while swiping.
        mPager.setOffscreenPageLimit(4);
        tablayout.setOnTabSelectListener(this);
        // Called after the pager has its adapter, since the tab layout builds its tabs from the
        // adapter's count and titles.
        tablayout.setViewPager(mPager);

    }

    @Override
    public void onTabSelect(int position) {
            mPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v) {
             switch (v.getId()){
                 case R.id.img_back:
                     finish();
                     break;
             }
    }

    /**
     * Serves the prebuilt fragments by index. The page count comes from fragmentsList, and the
     * titles come from mTitles.
     */
    private class MyPagerAdapter  extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentsList.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentsList.get(position);
            return fragment;
        }

    }
}
