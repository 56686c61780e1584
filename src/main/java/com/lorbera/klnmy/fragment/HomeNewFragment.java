package com.lorbera.klnmy.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.B01_SearchActivity;
import com.lorbera.klnmy.activity.C01_FarmNewsItemDetailActivity;
import com.lorbera.klnmy.activity.C01_SayAgrotechniqueVideoActivity;
import com.lorbera.klnmy.activity.C02_AgrotechniqueVideoDetailActivity;
import com.lorbera.klnmy.activity.ChooseDistrictActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.ImagesActivity;
import com.lorbera.klnmy.activity.LuckyActivity;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.MyCropActivity;
import com.lorbera.klnmy.activity.SheHuiServiceActivity;
import com.lorbera.klnmy.activity.experts.ExpertsActivity;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetWarningRequestBean;
import com.lorbera.klnmy.http.requestBean.VideoBannerRequeatBean;
import com.lorbera.klnmy.http.requestBean.ZhuanpanRequestBean;
import com.lorbera.klnmy.http.resultBean.GetHomeTopResultBean;
import com.lorbera.klnmy.http.resultBean.GetWarningResultBean;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.VideoBannerResultBean;
import com.lorbera.klnmy.model.Luky;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.view.dialogfragment.HomeWeatherFragment;
import com.lorbera.klnmy.view.mzbanner.MZBannerView;
import com.lorbera.klnmy.view.mzbanner.holder.MZHolderCreator;
import com.lorbera.klnmy.view.mzbanner.holder.MZViewHolder;

import org.melvetro.fragment.BaseFragment;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The home tab: the current place and its weather, the place switch and search, the top banner,
 * farming warnings, the lottery and the entries to the services, the carousel videos and the
 * article list of the place.
 */
public class HomeNewFragment extends BaseFragment implements View.OnClickListener {

    /** The weather service (five-day forecast by place name). */
    static final String WEATHER_URL = "http://weather.example/weather_mini?city=";
    /** The lucky wheel of the app, as LuckyActivity names it. */
    static final String LUCKY_DIAL_ID = "eb8ff34330514030b1e7a4ae89c721e3";
    /** The place the app serves when no place is stored (A02_Band_AreaActivity presets it too). */
    static final String DEFAULT_CITY = "通辽市";
    static final String DEFAULT_DISTRICT = "开鲁县";
    static final int REQUEST_LUCKY = 300;
    static final int ARTICLE_PAGE_SIZE = 10;

    View mainView;
    TextView text_city;
    LinearLayout layout_weather;
    ImageView img_weather;
    TextView text_temperature;
    TextView text_weather;
    TextView text_warning;
    MZBannerView banner_top;
    LinearLayout layout_videos;
    LinearLayout layout_articles;
    TextView text_more;

    LocalWeather localWeather;
    List<GetHomeTopResultBean> tops = new ArrayList<>();
    List<GetWarningResultBean> warnings = new ArrayList<>();
    int articlePage = 1;
    /** Counts the article requests; only the answer to the latest one is shown. */
    int articleRequest = 0;
    boolean articleLoading;
    final OkHttpClient weatherClient = new OkHttpClient();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.home_new_fragment, container, false);
        text_city = (TextView) mainView.findViewById(R.id.text_city);
        layout_weather = (LinearLayout) mainView.findViewById(R.id.layout_weather);
        img_weather = (ImageView) mainView.findViewById(R.id.img_weather);
        text_temperature = (TextView) mainView.findViewById(R.id.text_temperature);
        text_weather = (TextView) mainView.findViewById(R.id.text_weather);
        text_warning = (TextView) mainView.findViewById(R.id.text_warning);
        banner_top = (MZBannerView) mainView.findViewById(R.id.banner_top);
        layout_videos = (LinearLayout) mainView.findViewById(R.id.layout_videos);
        layout_articles = (LinearLayout) mainView.findViewById(R.id.layout_articles);
        text_more = (TextView) mainView.findViewById(R.id.text_more);

        text_city.setOnClickListener(this);
        layout_weather.setOnClickListener(this);
        text_warning.setOnClickListener(this);
        text_more.setOnClickListener(this);
        mainView.findViewById(R.id.text_search).setOnClickListener(this);
        mainView.findViewById(R.id.entry_shehui).setOnClickListener(this);
        mainView.findViewById(R.id.entry_video).setOnClickListener(this);
        mainView.findViewById(R.id.entry_experts).setOnClickListener(this);
        mainView.findViewById(R.id.entry_suyuan).setOnClickListener(this);
        mainView.findViewById(R.id.entry_lucky).setOnClickListener(this);
        banner_top.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                GetHomeTopResultBean top = tops.get(position);
                if (!TextUtils.isEmpty(top.getLink())) {
                    Intent intent = new Intent(getActivity(), HtmlViewActivity.class);
                    intent.putExtra("link", top.getLink());
                    intent.putExtra("title", top.getTitle());
                    startActivity(intent);
                }
            }
        });
        refresh();
        return mainView;
    }

    /** Reloads everything for the current place (also after the place was switched). */
    public void refresh() {
        if (mainView == null) {
            return;
        }
        text_city.setText(placeName());
        loadWeather();
        loadTop();
        loadWarning();
        loadVideos();
        articlePage = 1;
        loadArticles();
    }

    /** The district chosen or located, else its city, else the app's own county. */
    String placeName() {
        String district = AppUtils.getCurrDistrict(getActivity());
        if (!TextUtils.isEmpty(district)) {
            return district;
        }
        String city = AppUtils.getCurrCity(getActivity()).trim();
        return TextUtils.isEmpty(city) ? DEFAULT_DISTRICT : city;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.text_city:
                String city = AppUtils.getCurrCity(getActivity()).trim();
                // The result (RESULT_OK, place saved) reaches MainActivity, which calls refresh().
                ChooseDistrictActivity.start(getActivity(), TextUtils.isEmpty(city) ? DEFAULT_CITY : city);
                break;
            case R.id.text_search:
                startActivity(new Intent(getActivity(), B01_SearchActivity.class));
                break;
            case R.id.layout_weather:
                if (localWeather != null && localWeather.getData() != null
                        && localWeather.getData().getForecast() != null
                        && localWeather.getData().getForecast().size() >= 5) {
                    LocalWeather.DataBean data = localWeather.getData();
                    HomeWeatherFragment.getInstance(data.getForecast().get(0).getType(), data.getWendu(),
                            new Gson().toJson(data.getForecast()))
                            .show(getActivity().getFragmentManager(), "weather");
                }
                break;
            case R.id.text_warning:
                if (warnings.size() > 0) {
                    GetWarningResultBean warning = warnings.get(0);
                    new AlertDialog.Builder(getActivity()).setTitle(warning.getTitle())
                            .setMessage(warning.getContent())
                            .setPositiveButton(R.string.home_know, null).show();
                }
                break;
            case R.id.text_more:
                if (!articleLoading) {
                    loadArticles();
                }
                break;
            case R.id.entry_shehui:
                startActivity(new Intent(getActivity(), SheHuiServiceActivity.class));
                break;
            case R.id.entry_video:
                startActivity(new Intent(getActivity(), C01_SayAgrotechniqueVideoActivity.class));
                break;
            case R.id.entry_experts:
                startActivity(new Intent(getActivity(), ExpertsActivity.class));
                break;
            case R.id.entry_suyuan:
                startActivity(new Intent(getActivity(), MyCropActivity.class));
                break;
            case R.id.entry_lucky:
                showChoujiang();
                break;
            default:
                break;
        }
    }

    // ---- lottery ----

    /**
     * Opens the lucky wheel: its prizes are loaded first (the wheel draws its sectors from
     * FarmingApp.lukies as it opens).
     */
    public void showChoujiang() {
        ZhuanpanRequestBean request = new ZhuanpanRequestBean();
        request.setInfo_from("开鲁农牧业");
        request.setDialid(LUCKY_DIAL_ID);
        RetrofitClient.getInstance().getPrizeByDialId(getActivity(), request, new OnHttpResultListener<HttpResult<List<Luky>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResult<List<Luky>>> call, HttpResult<List<Luky>> httpResult) {
                if (!isAdded()) {
                    return;
                }
                if (httpResult.isSuccessful() && httpResult.getData() != null && httpResult.getData().size() > 0) {
                    FarmingApp.lukies = httpResult.getData();
                    startActivityForResult(new Intent(getActivity(), LuckyActivity.class), REQUEST_LUCKY);
                } else {
                    ((MainActivity) getActivity()).errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<List<Luky>>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wheel closes with RESULT_OK when the points ran short and the user chose to earn
        // some: the my tab holds the daily sign-in.
        if (requestCode == REQUEST_LUCKY && resultCode == android.app.Activity.RESULT_OK) {
            ((MainActivity) getActivity()).tabs_fragment.tabSelected(3);
        }
    }

    // ---- weather ----

    void loadWeather() {
        String url;
        try {
            url = WEATHER_URL + URLEncoder.encode(placeName(), "UTF-8");
        } catch (IOException e) {
            return;
        }
        weatherClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                final LocalWeather weather;
                try {
                    weather = new Gson().fromJson(body, LocalWeather.class);
                } catch (RuntimeException e) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showWeather(weather);
                    }
                });
            }
        });
    }

    void showWeather(LocalWeather weather) {
        if (!isAdded() || weather == null || weather.getData() == null
                || weather.getData().getForecast() == null || weather.getData().getForecast().isEmpty()) {
            return;
        }
        localWeather = weather;
        LocalWeather.ForecastBean today = weather.getData().getForecast().get(0);
        text_temperature.setText(weather.getData().getWendu() + "℃");
        text_weather.setText(today.getType());
        setWeatherBlack(img_weather, today.getType());
        ((MainActivity) getActivity()).temperature = weather.getData().getWendu() + "℃";
    }

    /** The dark icon of a weather kind (today's weather). */
    public static void setWeatherBlack(ImageView imageView, String type) {
        imageView.setImageResource(weatherIcon(type, true));
    }

    /** The grey icon of a weather kind (the days ahead). */
    public static void setWeatherGray(ImageView imageView, String type) {
        imageView.setImageResource(weatherIcon(type, false));
    }

    static int weatherIcon(String type, boolean black) {
        String t = type == null ? "" : type;
        if (t.contains("雪")) {
            return black ? R.drawable.weather_xue_black : R.drawable.weather_xue_gray;
        } else if (t.contains("雨")) {
            return black ? R.drawable.weather_yu_black : R.drawable.weather_yu_gray;
        } else if (t.contains("雾") || t.contains("霾") || t.contains("沙") || t.contains("尘")) {
            return black ? R.drawable.weather_wu_black : R.drawable.weather_wu_gray;
        } else if (t.contains("多云")) {
            return black ? R.drawable.weather_duoyun_black : R.drawable.weather_duoyun_gray;
        } else if (t.contains("阴")) {
            return black ? R.drawable.weather_yin_black : R.drawable.weather_yin_gray;
        }
        return black ? R.drawable.weather_qing_black : R.drawable.weather_qing_gray;
    }

    // ---- banner, warnings, videos, articles ----

    void loadTop() {
        RetrofitClient.getInstance().getHomeTop(getActivity(), new OnHttpResultListener<HttpResult<List<GetHomeTopResultBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResult<List<GetHomeTopResultBean>>> call, HttpResult<List<GetHomeTopResultBean>> httpResult) {
                if (!isAdded() || !httpResult.isSuccessful() || httpResult.getData() == null) {
                    return;
                }
                tops = httpResult.getData();
                banner_top.setVisibility(tops.isEmpty() ? View.GONE : View.VISIBLE);
                banner_top.setPages(tops, new MZHolderCreator<TopHolder>() {
                    @Override
                    public TopHolder createViewHolder() {
                        return new TopHolder();
                    }
                });
                banner_top.start();
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<List<GetHomeTopResultBean>>> call, Throwable t) {
            }
        });
    }

    static final class TopHolder implements MZViewHolder<GetHomeTopResultBean> {
        ImageView img;
        TextView title;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            img = (ImageView) view.findViewById(R.id.iv_banner);
            title = (TextView) view.findViewById(R.id.tv_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int position, GetHomeTopResultBean data) {
            GlideUtil.loadImage(context, img, data.getImgUrl());
            title.setText(data.getTitle());
        }
    }

    void loadWarning() {
        GetWarningRequestBean request = new GetWarningRequestBean("开鲁农牧业", AppUtils.getCurrProvince(getActivity()),
                AppUtils.getCurrCity(getActivity()), placeName(), SESSION.getInstance().sid);
        RetrofitClient.getInstance().getWaring(getActivity(), request, new OnHttpResultListener<HttpResult<List<GetWarningResultBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResult<List<GetWarningResultBean>>> call, HttpResult<List<GetWarningResultBean>> httpResult) {
                if (!isAdded()) {
                    return;
                }
                warnings = httpResult.isSuccessful() && httpResult.getData() != null
                        ? httpResult.getData() : new ArrayList<GetWarningResultBean>();
                if (warnings.isEmpty()) {
                    text_warning.setVisibility(View.GONE);
                } else {
                    text_warning.setVisibility(View.VISIBLE);
                    text_warning.setText(getString(R.string.home_warning, warnings.get(0).getTitle()));
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<List<GetWarningResultBean>>> call, Throwable t) {
            }
        });
    }

    void loadVideos() {
        VideoBannerRequeatBean request = new VideoBannerRequeatBean();
        request.setInfo_from("开鲁农牧业");
        request.setCity(AppUtils.getCurrCity(getActivity()));
        request.setCrop_type("new");
        request.setCycle_type("");
        request.setSort("0");
        RetrofitClient.getInstance().getcarouselvideo(getActivity(), request, new OnHttpResultListener<HttpResult<List<VideoBannerResultBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResult<List<VideoBannerResultBean>>> call, HttpResult<List<VideoBannerResultBean>> httpResult) {
                if (!isAdded() || !httpResult.isSuccessful() || httpResult.getData() == null) {
                    return;
                }
                layout_videos.removeAllViews();
                for (final VideoBannerResultBean video : httpResult.getData()) {
                    View item = LayoutInflater.from(getActivity()).inflate(R.layout.home_video_item, layout_videos, false);
                    GlideUtil.loadImage(getActivity(), (ImageView) item.findViewById(R.id.img_video), video.getTitlePicurl());
                    ((TextView) item.findViewById(R.id.text_video)).setText(video.getTitle());
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), C02_AgrotechniqueVideoDetailActivity.class);
                            intent.putExtra("url", video.getVideoUrl());
                            intent.putExtra("id", video.getId());
                            intent.putExtra("cycle", video.getCycle());
                            startActivity(intent);
                        }
                    });
                    layout_videos.addView(item);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<List<VideoBannerResultBean>>> call, Throwable t) {
            }
        });
    }

    /** Loads page articlePage of the place's articles; page 1 replaces the list. */
    void loadArticles() {
        final int page = articlePage;
        final int request = ++articleRequest;
        articleLoading = true;
        RetrofitClient.getInstance().getArticleList(getActivity(), page, new OnHttpResultListener<HttpResult<List<HomeArticleResultBean>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResult<List<HomeArticleResultBean>>> call, HttpResult<List<HomeArticleResultBean>> httpResult) {
                if (request != articleRequest) {
                    return;
                }
                articleLoading = false;
                if (!isAdded() || !httpResult.isSuccessful()) {
                    return;
                }
                List<HomeArticleResultBean> list = httpResult.getData() == null
                        ? new ArrayList<HomeArticleResultBean>() : httpResult.getData();
                if (page == 1) {
                    layout_articles.removeAllViews();
                }
                for (HomeArticleResultBean article : list) {
                    layout_articles.addView(articleRow(article));
                }
                articlePage = page + 1;
                // A short page is the last one.
                text_more.setVisibility(list.size() < ARTICLE_PAGE_SIZE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResult<List<HomeArticleResultBean>>> call, Throwable t) {
                if (request == articleRequest) {
                    articleLoading = false;
                }
            }
        });
    }

    View articleRow(final HomeArticleResultBean article) {
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.home_article_item, layout_articles, false);
        ((TextView) row.findViewById(R.id.text_article_title)).setText(article.getTitle());
        ((TextView) row.findViewById(R.id.text_article_info)).setText(
                (article.getSource() == null ? "" : article.getSource() + "  ")
                        + (article.getCreate_time() == null ? "" : article.getCreate_time()));
        ImageView img = (ImageView) row.findViewById(R.id.img_article);
        if (TextUtils.isEmpty(article.getTitlePicurl())) {
            img.setVisibility(View.GONE);
        } else {
            GlideUtil.loadImage(getActivity(), img, article.getTitlePicurl());
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picture set opens the picture viewer, any other article its page.
                Intent intent = new Intent(getActivity(), "1".equals(article.getAtlas())
                        ? ImagesActivity.class : C01_FarmNewsItemDetailActivity.class);
                intent.putExtra("id", article.getId());
                startActivity(intent);
            }
        });
        return row;
    }

    @Override
    public void onPause() {
        super.onPause();
        banner_top.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!tops.isEmpty()) {
            banner_top.start();
        }
    }

    /**
     * The weather service's answer: {"data":{"city","wendu","ganmao","forecast":[...]},"status"}.
     */
    public static class LocalWeather {
        private DataBean data;
        private int status;
        private String desc;

        public DataBean getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public static class DataBean {
            private String city;
            /** The temperature now, in ℃. */
            private String wendu;
            private String ganmao;
            private List<ForecastBean> forecast;

            public String getCity() {
                return city;
            }

            public String getWendu() {
                return wendu;
            }

            public String getGanmao() {
                return ganmao;
            }

            public List<ForecastBean> getForecast() {
                return forecast;
            }
        }

        /** One day: date like "17日星期四", high "高温 5℃", low "低温 -3℃", type like "晴". */
        public static class ForecastBean {
            private String date;
            private String high;
            private String low;
            private String type;
            private String fengxiang;

            public String getDate() {
                return date;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }

            public String getType() {
                return type;
            }

            public String getFengxiang() {
                return fengxiang;
            }
        }
    }
}
