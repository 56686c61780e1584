/*
 * Shows the user's crops in a swipe list and switches between a current-year view and a history
 * view. onCreate binds the views, installs an empty adapter and starts the current-year fetch.
 * Each list is loaded by its own AsyncTask, which fetches through LinkBackWeb on a background
 * thread and then, on the UI thread, either clears the rows in place or replaces registList and
 * builds a new CropListAdapter on it. The lastYear label text is the state shared between the year
 * dialog and onResume: it decides which list is reloaded whenever the screen comes back. Tapping a
 * row opens its detail screen unless the static diss flag is set.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.adapter.CropListAdapter;
import com.lorbera.klnmy.model.CropList;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.slideview.CustomSwipeListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class MyCropActivity extends BaseActivity
        implements View.OnClickListener{
    /**
     * Public and static, so it is shared by every instance of this screen; while it is true, row
     * taps are ignored.
     */
    public static boolean diss =false;
    private CustomSwipeListView gridView1;
    /**
     * Row taps index this list by position, so it is reassigned together with the adapter each
     * time fresh data arrives.
     */
    private List<CropList> registList;
    CropListAdapter croplistAdapter;
    /**
     * addCrop is shown for the current-year view and hidden for the history view; loginCrop is
     * hidden from onCreate onward.
     */
    private LinearLayout addCrop,loginCrop;
    private TextView lastYear,emptyHintTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycrop_fragment);
        finViewById();
        loginCrop.setVisibility(View.GONE);
        addCrop.setVisibility(View.VISIBLE);
        // An empty list and adapter are installed before any fetch, so the clear-and-notify
        // branches of the tasks always have an adapter to act on.
        registList = new ArrayList<CropList>();
        croplistAdapter = new CropListAdapter(registList,MyCropActivity.this);
        gridView1.setAdapter(croplistAdapter);
        // onResume runs right after onCreate, so it starts another current-year fetch straight
        // after this one.
        getExperts();
    }

    private void finViewById() {
        gridView1=(CustomSwipeListView)findViewById(R.id.gridView1);
        addCrop=(LinearLayout)findViewById(R.id.add_crop);
        loginCrop=(LinearLayout)findViewById(R.id.login_crop);
        lastYear=(TextView)findViewById(R.id.find_last);
        emptyHintTv=(TextView)findViewById(R.id.bei);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCropActivity.this.finish();
            }
        });
        addCrop.setOnClickListener(this);
        loginCrop.setOnClickListener(this);
        lastYear.setOnClickListener(this);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomSwipeListView.mFocusedItemView.shrink();

                 if (diss == false){
                    // The position maps onto registList because both task branches that replace
                    // the rows bind a new adapter to that same list.
                    CropList croplist=registList.get(position);
                    Intent intent=new Intent(MyCropActivity.this,StartSyuanActivity2.class);
                    intent.putExtra("id", croplist.getId());
                     intent.putExtra("band_id", croplist.getBand_id());
                    intent.putExtra("mianji", croplist.getPlant_area());
                    intent.putExtra("imgUrl", croplist.getUrl());
                    intent.putExtra("crop", croplist.getCrop());
                    intent.putExtra("crop_type", croplist.getCrop_code());
                     intent.putExtra("variety", croplist.getVariety());
                    startActivity(intent);
                }


            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Once the dialog's onOk has set the history label, returning to this screen reloads
        // history. Any other label text, including the text the layout starts with, reloads the
        // current year.
        if (lastYear.getText().toString().equals("历史作物")){
            getExperts1();
        }else {
            getExperts();
        }
    }


    @Override
    public void onClick(View onclick) {
        switch (onclick.getId()) {
            case R.id.add_crop:
                // The add screen is opened only when a network is available; otherwise only the
                // network error is shown.
                if (NetworkDetector.isNetworkAvailable(this)) {
                    Intent intent=new Intent(MyCropActivity.this,StartActivity.class);
                    // Request code 8520 is matched in onActivityResult, which reloads the
                    // current-year list after the add screen closes.
                    startActivityForResult(intent, 8520);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }

                break;
            case R.id.find_last:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    // Choosing onOk in the year dialog switches to history, and off switches back
                    // to the current year; onOk1 does nothing on this screen.
                    DialogUtil du = new DialogUtil(MyCropActivity.this) {

                        @Override
                        protected void onOk() {
                           // The label is set before the fetch starts, so a later onResume reloads
                           // the same list.
                           lastYear.setText("历史作物");
                            getExperts1();
                        }

                        @Override
                        protected void onOk1(String area) {
                        }

                        @Override
                        protected void off() {
                            lastYear.setText("今年作物");
                            getExperts();
                        }
                    };
                    du.showYear();
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;

            case R.id.login_crop:
                Intent intentlogin = new Intent(MyCropActivity.this, A02_PhoneSigninActivity.class);
                startActivity(intentlogin);
                break;


            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the list is reloaded even when the add screen
        // closes without a result.
        if (requestCode == 8520) {
            getExperts();
        }
    }
    /**
     * A new task is created on every call because an AsyncTask instance can run only once.
     */
    private void getExperts() {
        new GetTraceCropList().execute();
    }
    private void getExperts1() {
        new GetLastYearTraceCropList().execute();
    }

    /**
     * Fetches last year's crops. An IOException or XmlPullParserException leaves the result null,
     * which is reported and then handled like an empty list.
     */
    public class GetLastYearTraceCropList extends AsyncTask<Void, Void, List<CropList>> {
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has returned.
         */
        private boolean failed;

        @Override
        protected List<CropList> doInBackground(Void... arg) {
            List<CropList> re = null;
            try {
                re = LinkBackWeb.GetLastYearTraceCropList();
            } catch (IOException e) {
                failed = true;
            } catch (XmlPullParserException e) {
                failed = true;
            }
            return re;
        }

        @Override
        protected void onPostExecute(List<CropList> re) {
            super.onPostExecute(re);
            // For an empty history result the existing rows are cleared. The add entry is
            // hidden and the hint is shown.
            if (re == null||re.size() == 0){
                // Unlike the current-year task, a failure here does not return early: the rows are
                // still cleared and the empty-history state is shown.
                if (failed){
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                if (registList!=null&&registList.size()>0){
                    registList.clear();
                    croplistAdapter.notifyDataSetChanged();
                }
                addCrop.setVisibility(View.GONE);
                emptyHintTv.setVisibility(View.VISIBLE);
            }else {

                registList=new ArrayList<CropList>();
                registList=re;
                addCrop.setVisibility(View.GONE);
                // The new adapter is built on the list now held in registList, so tap positions
                // match the rows on screen.
                croplistAdapter = new CropListAdapter(registList, MyCropActivity.this);
                gridView1.setAdapter(croplistAdapter);
            }


        }

    }


    /**
     * Fetches the current year's crops. Fetch errors are reported and leave the shown rows as
     * they are.
     */
    public class GetTraceCropList extends AsyncTask<Void, Void, List<CropList>> {
        private boolean failed;
        @Override
        protected List<CropList> doInBackground(Void... arg) {
            List<CropList> re = null;
            try {
                re = LinkBackWeb.GetTraceCropList();
            } catch (IOException e) {
                failed = true;
            } catch (XmlPullParserException e) {
                failed = true;
            }
            return re;
        }

        @Override
        protected void onPostExecute(List<CropList> re) {
            super.onPostExecute(re);
            if (failed){
                errorMsg(getResources().getString(R.string.str_networkcheck));
                return;
            }
            // An empty current-year result clears the rows in place and restores the add entry and
            // hint state that a history view may have changed.
            if (re == null||re.size() == 0){
                if (registList!=null&&registList.size()>0){
                    registList.clear();
                    croplistAdapter.notifyDataSetChanged();
                }
                // Both branches set visibility, so an add entry hidden by the history view becomes
                // visible again.
                addCrop.setVisibility(View.VISIBLE);
                emptyHintTv.setVisibility(View.GONE);
            }else {
                registList=re;
                addCrop.setVisibility(View.VISIBLE);
                emptyHintTv.setVisibility(View.GONE);
                croplistAdapter = new CropListAdapter(registList,MyCropActivity.this);
                gridView1.setAdapter(croplistAdapter);
                croplistAdapter.notifyDataSetChanged();
            }


        }
    }
    public class GetCropList extends AsyncTask<Void, Void, List<CropList>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<CropList> doInBackground(Void... arg0) {
            try {
                return LinkBackWeb.GetTraceCropList();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<CropList> result) {
            super.onPostExecute(result);
           registList=result;
            croplistAdapter = new CropListAdapter(registList,MyCropActivity.this);
            gridView1.setAdapter(croplistAdapter);

        }

    }
}
