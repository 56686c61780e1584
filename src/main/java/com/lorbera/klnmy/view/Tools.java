/*
 * Shows a one-time guide image over an activity and remembers whether it was dismissed, per
 * activity, in a SharedPreferences file named by preferenceName. The overlay is inflated into the
 * FrameLayout that holds the view with the given id. Tapping it removes it and records the
 * dismissal. For some preference names, the tap also starts the next guide in a chain on
 * R.id.main.
 */
package com.lorbera.klnmy.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorbera.klnmy.R;

public class Tools {


    /**
     * @param act 上下文
     * @param vID 其父布局用于添加引导图的View的ID
     * @param resuourID 引导图资源ID
     */
    public static void setGuidImage(final Activity act, int vID, final int resuourID, final String preferenceName , int type) {
        SharedPreferences sp = act.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sp.edit();
        // The key is the activity's class name plus "_firstLogin", so each activity has its own
        // flag inside each preference file.
        final String key = act.getClass().getName() + "_" + "firstLogin";
        // On the first visit this stores true so the guide shows; commit writes synchronously
        // before the check below.
        if (!sp.contains(key)) {
            edit.putBoolean(key, true);
            edit.commit();
        }
        // The default of true also covers a missing key; once the flag is false, the guide never
        // shows again for this file and activity.
        if (sp.getBoolean(key, true)) {
            View viewById = act.getWindow().getDecorView().findViewById(vID);
            ViewParent parent = viewById.getParent();
            // If the parent is not a FrameLayout, nothing is shown and the flag stays true, so the
            // guide is tried again on the next call.
            if (parent instanceof FrameLayout) {
                final FrameLayout frameLayout = (FrameLayout) parent;
                final View gui = LayoutInflater.from(act).inflate(R.layout.a00_tools, null, false);
                ImageView iv = (ImageView) gui.findViewById(R.id.guide_iv);
                // The WenDa guide is aligned to the bottom end; every other guide is aligned to
                // the top start.
                if ("WenDa".equals(preferenceName)){
                    iv.setScaleType(ImageView.ScaleType.FIT_END);
                }else{
                    iv.setScaleType(ImageView.ScaleType.FIT_START);
                }
                iv.setImageResource(resuourID);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(gui);
                        // Marks this guide as seen before chaining, so reopening the activity
                        // skips it.
                        edit.putBoolean(key, false);
                        edit.commit();
                        // Chains FirstMain1 to FirstMain2, and SheHui through NongShi, Mai and
                        // zhibo to WenDa; each step uses its own preference file and flag.
                        if ("FirstMain1".equals(preferenceName)){
                            setGuidImage(act,R.id.main, R.drawable.sends_bg, "FirstMain2",0);
                        }else if ("SheHui".equals(preferenceName)){
                            setGuidImage(act,R.id.main, R.drawable.tips_nongshi, "NongShi",0);
                        }else if ("NongShi".equals(preferenceName)){
                            setGuidImage(act, R.id.main,R.drawable.tips_mai1,"Mai",0);
                        }else if ("Mai".equals(preferenceName)){
                            setGuidImage(act, R.id.main,R.drawable.tips_zhibo,"zhibo",0);
                        }else if ("zhibo".equals(preferenceName)){
                            setGuidImage(act, R.id.main,R.drawable.tips_wenda,"WenDa",0);
                        }else if ("FirstMain4".equals(preferenceName)){

                        }else if ("FirstMessage".equals(preferenceName)){

                        }else if ("FirstMessage".equals(preferenceName)){

                        }else if ("FirstPhone".equals(preferenceName)){

                        }

                    }
                });
                // Added last, so the overlay draws above the frame's existing children.
                frameLayout.addView(gui);
            }
        }
    }
}
