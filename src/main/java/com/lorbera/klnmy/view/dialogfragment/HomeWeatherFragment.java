/*
 * A dialog that shows the current weather and a five-day forecast over the host screen.
 * getInstance packs three strings into the fragment arguments; onCreate reads them back and parses
 * the forecast JSON into a list of ForecastBean, which setDataAndListener then reads by index to
 * fill the layout. The first forecast day gets a black icon and the next four get gray ones.
 * Touching outside and the normal cancel path are switched off, so only the back key or the back
 * image closes it.
 */
package com.lorbera.klnmy.view.dialogfragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.fragment.HomeNewFragment;
import com.phychan.mylibrary.util.JsonUtil;
import com.phychan.mylibrary.util.StringUtils;

import java.util.List;

public class HomeWeatherFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    String weather, currentTemperature, temperaturesJson;
    List<HomeNewFragment.LocalWeather.ForecastBean> temperatures;

    /**
     * The values travel in the arguments Bundle rather than fields, so the framework can hand them
     * back to onCreate when it recreates the fragment.
     */
    public static HomeWeatherFragment getInstance(String weather, String currentTemperature, String temperaturesJson) {
        HomeWeatherFragment normalFragmentDialog = new HomeWeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("weather", weather);
        bundle.putString("currentTemperature", currentTemperature);
        bundle.putString("temperaturesJson", temperaturesJson);
        normalFragmentDialog.setArguments(bundle);
        return normalFragmentDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.transparentFrameWindowStyle);
        weather = getArguments().getString("weather");
        currentTemperature = getArguments().getString("currentTemperature");
        temperaturesJson = getArguments().getString("temperaturesJson");
        // Parsing happens once here, before any view exists; setDataAndListener later relies on
        // this list holding at least five entries.
        temperatures = JsonUtil.GetEntityS(JsonUtil.GetJsonArrayByLevel(temperaturesJson), HomeNewFragment.LocalWeather.ForecastBean.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0; // x小于0左移，大于0右移
        // Shifts the window downward by the full display height, as the existing comment's sign
        // rule describes.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();// y小于0上移，大于0下移
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Pushes the edited attributes back to the dialog so the new position, size and animation
        // take effect.
        getDialog().onWindowAttributesChanged(wl);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No-title must be requested before the dialog gets its content, and onCreateView runs
        // before the dialog fragment installs the inflated view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.layout_weather, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setDataAndListener(view);
    }

    private void setDataAndListener(View view) {
        // City and district are joined with no separator, and "°C" is appended to the raw current
        // temperature string.
        Activity mActivity = getActivity();
        ((TextView) view.findViewById(R.id.tv_location)).setText(AppUtils.getCurrCity(mActivity) + AppUtils.getCurrDistrict(mActivity));
        ((TextView) view.findViewById(R.id.tv_weather)).setText(weather);
        ((TextView) view.findViewById(R.id.tv_temperature)).setText(currentTemperature + "°C");

        ((TextView) view.findViewById(R.id.tv_weather_time_1)).setText(dealWeatherData(temperatures.get(0).getDate()));
        ((TextView) view.findViewById(R.id.tv_weather_high_1)).setText(StringUtils.cleanChineseForString(temperatures.get(0).getHigh()));
        ((TextView) view.findViewById(R.id.tv_weather_low_1)).setText(StringUtils.cleanChineseForString(temperatures.get(0).getLow()));
        // Day one uses the black icon set; days two to five below use the gray set. Indexes 0 to 4
        // are read directly, so a list shorter than five throws IndexOutOfBoundsException.
        HomeNewFragment.setWeatherBlack((ImageView) view.findViewById(R.id.iv_weather_1), temperatures.get(0).getType());

        ((TextView) view.findViewById(R.id.tv_weather_time_2)).setText(dealWeatherData(temperatures.get(1).getDate()));
        ((TextView) view.findViewById(R.id.tv_weather_high_2)).setText(StringUtils.cleanChineseForString(temperatures.get(1).getHigh()));
        ((TextView) view.findViewById(R.id.tv_weather_low_2)).setText(StringUtils.cleanChineseForString(temperatures.get(1).getLow()));
        HomeNewFragment.setWeatherGray((ImageView) view.findViewById(R.id.iv_weather_2), temperatures.get(1).getType());

        ((TextView) view.findViewById(R.id.tv_weather_time_3)).setText(dealWeatherData(temperatures.get(2).getDate()));
        ((TextView) view.findViewById(R.id.tv_weather_high_3)).setText(StringUtils.cleanChineseForString(temperatures.get(2).getHigh()));
        ((TextView) view.findViewById(R.id.tv_weather_low_3)).setText(StringUtils.cleanChineseForString(temperatures.get(2).getLow()));
        HomeNewFragment.setWeatherGray((ImageView) view.findViewById(R.id.iv_weather_3), temperatures.get(2).getType());

        ((TextView) view.findViewById(R.id.tv_weather_time_4)).setText(dealWeatherData(temperatures.get(3).getDate()));
        ((TextView) view.findViewById(R.id.tv_weather_high_4)).setText(StringUtils.cleanChineseForString(temperatures.get(3).getHigh()));
        ((TextView) view.findViewById(R.id.tv_weather_low_4)).setText(StringUtils.cleanChineseForString(temperatures.get(3).getLow()));
        HomeNewFragment.setWeatherGray((ImageView) view.findViewById(R.id.iv_weather_4), temperatures.get(3).getType());

        ((TextView) view.findViewById(R.id.tv_weather_time_5)).setText(dealWeatherData(temperatures.get(4).getDate()));
        ((TextView) view.findViewById(R.id.tv_weather_high_5)).setText(StringUtils.cleanChineseForString(temperatures.get(4).getHigh()));
        ((TextView) view.findViewById(R.id.tv_weather_low_5)).setText(StringUtils.cleanChineseForString(temperatures.get(4).getLow()));
        HomeNewFragment.setWeatherGray((ImageView) view.findViewById(R.id.iv_weather_5), temperatures.get(4).getType());

        // The back image is the on-screen way to close, since outside touches are disabled in
        // onActivityCreated.
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Keeps the text from the first "星" to the end, so "X星Y" becomes "星Y"; if "星" is absent,
     * indexOf gives -1 and substring throws.
     */
    private String dealWeatherData(String date) {
        String temp = date.substring(date.indexOf("星"), date.length());
        return temp;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off dismissal by back or outside touch at the dialog level; onKey below then
        // handles the back key itself.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the back key is consumed, by returning true; every other key returns false and is
        // left to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            dialog.dismiss();
            flag = true;
        }
        return flag;
    }

}
