package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorbera.klnmy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.Host;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    /** A record holding a video shows a play button that opens the video full screen. */
    @Test
    public void playsARecordsVideo() throws Exception {
        SuyuanFixture.traceUser("13900007013");
        int id = SuyuanFixture.crop("玉米", "YUMI", "郑单958", "东地", "10", SuyuanFixture.today());
        // A record uploaded with a video (as the record upload keeps it).
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("crop_id", String.valueOf(id));
        record.put("type", "灌溉");
        record.put("name", "滴灌");
        record.put("time", SuyuanFixture.today());
        record.put("imglist", "http://trace.agri-service.example/upload/1_guangai.mp4");
        Store.insert("sy_records", record);

        NewHomeItemFragment detail = Robolectric.buildActivity(NewHomeItemFragment.class,
                NewHomeItemFragmentTest.detail(id)).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.shengzhangjilu_rv);
        SuyuanFixture.row(list, 1, "滴灌");
        View row = SuyuanFixture.row(list, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_player_ll).getVisibility());
        row.findViewById(R.id.click_iv).performClick();
        VideoDetailActivity video = SuyuanFixture.next(detail, VideoDetailActivity.class).get();
        assertEquals("http://trace.agri-service.example/upload/1_guangai.mp4", video.getIntent().getStringExtra("videoUrl"));
        assertEquals("视频播放", SuyuanFixture.shown(video, R.id.title_tv));
    }
}
