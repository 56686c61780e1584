package org.melvetro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.activity.A01_SigninActivity;
import com.lorbera.klnmy.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.model.ActivityManagerModel;
import org.melvetro.model.BusinessResponse;

/**
 * Base of the app's screens: short toasts, the login checks that send a signed-out user to the
 * sign-in screen, the status bar padding, the way home, and the foreground bookkeeping. As a
 * model listener it does nothing by default: screens that use a model's answers override
 * OnMessageResponse.
 */
public class BaseActivity extends AppCompatActivity implements BusinessResponse {

    /** For delayed work on the main thread (subclasses post to it). */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private static int statusBarHeight;

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManagerModel.addForegroundActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManagerModel.removeForegroundActivity(this);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        ActivityManagerModel.removeForegroundActivity(this);
        super.onDestroy();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }

    /**
     * Shows msg in a short toast; from another thread the toast is posted to the main thread.
     */
    public void errorMsg(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * True when a user is logged in; otherwise opens the sign-in screen and returns false.
     */
    public boolean checkLogined() {
        if (AppUtils.isLogin(this)) {
            return true;
        }
        startActivity(new Intent(this, A01_SigninActivity.class));
        return false;
    }

    /**
     * As checkLogined: the social-service screens use this name.
     */
    public boolean checkLogined1() {
        return checkLogined();
    }

    /**
     * Runs listener once the logged-in user's account is allowed to publish (see
     * AppUtils.checkUserListener); a signed-out user is sent to the sign-in screen instead.
     */
    public void checkLoginUsed(AppUtils.UserDoListener listener) {
        if (checkLogined()) {
            AppUtils.checkUserListener(this, listener);
        }
    }

    /**
     * Lets the window draw under a translucent status bar; isShow pads the content down by the
     * bar's height so it stays visible below the bar, false lets the content reach the top.
     */
    public void refreshStatusBar(boolean isShow) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setPadding(root.getPaddingLeft(), isShow ? statusBarHeight : 0,
                    root.getPaddingRight(), root.getPaddingBottom());
        }
    }

    /**
     * Opens the main screen (bringing an open one to the front and closing what lies above it)
     * and closes this screen. It uses the base finish, so a subclass whose finish() calls
     * gotoHome does not loop.
     */
    public void gotoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        super.finish();
    }
}
