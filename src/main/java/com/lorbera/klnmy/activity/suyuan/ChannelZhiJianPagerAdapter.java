package com.lorbera.klnmy.activity.suyuan;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of quality-inspection pictures, one ZhiJianFragment per page.
 */
public class ChannelZhiJianPagerAdapter extends FragmentPagerAdapter {

    private final List<ZhiJianFragment> fragments;

    public ChannelZhiJianPagerAdapter(List<ZhiJianFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public ZhiJianFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
