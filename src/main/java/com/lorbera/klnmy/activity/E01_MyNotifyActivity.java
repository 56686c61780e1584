/*
 * Shows nineteen NotifyFragment pages in a ViewPager linked to a SlidingTabLayout. Each page gets
 * a distinct "type" int in its arguments, and its title comes from a parallel string array. start
 * launches the screen. initView reuses the collection layout, overwrites its title and then calls
 * initViewPager to build the fragment list, adapter and tab link. Tab taps move the pager and the
 * back icon finishes the activity.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.CollectionModel;
import com.lorbera.klnmy.fragment.NotifyFragment;

import java.util.ArrayList;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

public class E01_MyNotifyActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, OnTabSelectListener {

    /**
     * Launches with no extras, so the set of pages is fixed by initViewPager.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, E01_MyNotifyActivity.class);

        context.startActivity(starter);
    }

    ViewPager mPager;
    SlidingTabLayout tablayout;

    public CollectionModel collectionModel;

    TextView text_title;


    /**
     * Nineteen pages in display order; page i is titled mTitles[i], and its "type" argument comes
     * from the block that added it.
     */
    private ArrayList<NotifyFragment> fragmentsList;


    private MyPagerAdapter mAdapter;

    /**
     * Nineteen titles, one per fragment, in the same order as the blocks in initViewPager.
     */
    private final String[] mTitles = {
            "买"
            , "卖", "租", "找帮手", "文章", "举报回复", "意见回复", "农技文章回复", "农技视频回复", "问答采纳", "疑问解答回复"
            , "追问", "追答", "诊断库回复",  "疑问解答", "举报疑问解答回复","举报农技文章评论","举报农技视频评论","举报诊断评论"
    };

    /**
     * Reassigned for each page in initViewPager, so after setup it refers to the last page's
     * fragment (type 29); this initial instance is replaced and never added.
     */
    NotifyFragment notifyFragment=new NotifyFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the collection screen's layout; only the title text differs, set in initView.
        setContentView(R.layout.e01_my_collection);
        initView();
    }


    void initView() {
        text_title= (TextView) findViewById(R.id.text_title);
        text_title.setText("我的消息");

        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);

        mPager = (ViewPager)findViewById(R.id.vPager);
        initViewPager();
    }

    private void initViewPager() {
        fragmentsList = new ArrayList<>();

        // Each page gets its own Bundle and fragment. The "type" values run 1 to 5, 8 to 16, 20
        // and 26 to 29, so from the sixth page onward a page's type is not its index plus one
        // (index 5 carries 8).
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);

        notifyFragment = new NotifyFragment();
        // Arguments are attached before the adapter hands the fragment to the FragmentManager.
        notifyFragment.setArguments(bundle);
        fragmentsList.add(notifyFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle2);
        fragmentsList.add(notifyFragment);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("type",3);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle3);
        fragmentsList.add(notifyFragment);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("type",4);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle4);
        fragmentsList.add(notifyFragment);

        Bundle bundle5 = new Bundle();
        bundle5.putInt("type",5);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle5);
        fragmentsList.add(notifyFragment);

        Bundle bundle6 = new Bundle();
        // The type jumps from 5 to 8 here; from this block on, the bundle number and the type
        // value differ.
        bundle6.putInt("type",8);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle6);
        fragmentsList.add(notifyFragment);

        Bundle bundle7 = new Bundle();
        bundle7.putInt("type",9);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle7);
        fragmentsList.add(notifyFragment);

        Bundle bundle8 = new Bundle();
        bundle8.putInt("type",10);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle8);
        fragmentsList.add(notifyFragment);

        Bundle bundle9 = new Bundle();
        bundle9.putInt("type",11);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle9);
        fragmentsList.add(notifyFragment);

        Bundle bundle10 = new Bundle();
        bundle10.putInt("type",12);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle10);
        fragmentsList.add(notifyFragment);

        Bundle bundle11 = new Bundle();
        bundle11.putInt("type",13);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle11);
        fragmentsList.add(notifyFragment);

        Bundle bundle12 = new Bundle();
        bundle12.putInt("type",14);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle12);
        fragmentsList.add(notifyFragment);

        Bundle bundle13 = new Bundle();
        bundle13.putInt("type",15);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle13);
        fragmentsList.add(notifyFragment);

        Bundle bundle14 = new Bundle();
        bundle14.putInt("type",16);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle14);
        fragmentsList.add(notifyFragment);

        Bundle bundle15 = new Bundle();
        // After 16 the next type is 20, and the following blocks continue with 26 to 29.
        bundle15.putInt("type",20);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle15);
        fragmentsList.add(notifyFragment);

        Bundle bundle16 = new Bundle();
        bundle16.putInt("type",26);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle16);
        fragmentsList.add(notifyFragment);

        Bundle bundle17 = new Bundle();
        bundle17.putInt("type",27);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle17);
        fragmentsList.add(notifyFragment);

        Bundle bundle18 = new Bundle();
        bundle18.putInt("type",28);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle18);
        fragmentsList.add(notifyFragment);

        Bundle bundle19 = new Bundle();
        bundle19.putInt("type",29);
        notifyFragment = new NotifyFragment();
        notifyFragment.setArguments(bundle19);
        fragmentsList.add(notifyFragment);



        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // Keeps up to 14 pages on each side of the current one. With 19 pages, a page farther
        // away, such as page 18 while page 0 is shown, has its view torn down and rebuilt when the
        // user returns to it.
        mPager.setOffscreenPageLimit(14);
        tablayout.setOnTabSelectListener(this);
        // Called after setAdapter, since the tab layout reads the page count and titles from the
        // adapter.
        tablayout.setViewPager(mPager);

    }


    @Override
    public void onTabSelect(int position) {
        // Tab taps move the pager; swipes update the tab strip through setViewPager.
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


    /**
     * 下标转data_type
     * @param position
     * @return
     */
    private int positionTodata(int position){
        // Positions 1 to 5 return unchanged; any other position takes the default branch and adds
        // 2, so 6 gives 8, 13 gives 15 and 0 gives 2.
        int dataType = position;

        switch (position){
            case 1:
                dataType =1;
                break;
            case 2:
                dataType =2;
                break;
            case 3:
                dataType =3;
                break;
            case 4:
                dataType =4;
                break;
            case 5:
                dataType =5;
                break;
            default:
                dataType =position + 2;
                break;

        }
        return dataType;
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
            // Count follows the fragment list; mTitles must have at least as many entries, or
            // getPageTitle reads past the array end.
            return fragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return mTitles[position];
        }

        @Override
        public NotifyFragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls this only when the manager
            // holds no fragment for the position, so after recreation it uses the restored
            // fragments with their saved arguments.
            return fragmentsList.get(position);
        }
    }







}
