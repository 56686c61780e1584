package com.lorbera.klnmy.http;

import android.app.Application;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.api.model.UserInfoModel;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvetro.model.BusinessResponse;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Call;
import stubs.server.Host;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HTTP layer against the server stand-in: a framework model (sign-in by phone, then the daily
 * sign-in) and a Retrofit call (the profile, as the "my" tab asks for it), each answering the
 * listener the screens pass.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private Application app;

    @BeforeClass
    public static void host() {
        Host.setUp();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        SESSION.getInstance().clear(app);
    }

    /** Collects what a model tells its listeners. */
    static class Listener implements BusinessResponse {
        final List<String> urls = new ArrayList<String>();

        @Override
        public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
            urls.add(url);
        }

        void await(final int n) {
            Host.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return urls.size() >= n;
                }
            });
        }
    }

    private GetUserInfoResultBean profile() {
        final List<HttpResult<GetUserInfoResultBean>> got = new ArrayList<HttpResult<GetUserInfoResultBean>>();
        RetrofitClient.getInstance().getUserInfo(app, new GetUserInfoRequestBean(SESSION.getInstance().uid,
                "开鲁农牧业", "通辽市", "device-1"), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> response) {
                got.add(response);
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        Host.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !got.isEmpty();
            }
        });
        assertTrue(got.get(0).getMsg(), got.get(0).isSuccessful());
        return got.get(0).getData();
    }

    @Test
    public void phoneSigninThenProfileAndDailySignin() {
        Listener listener = new Listener();
        LoginModel login = new LoginModel(app);
        login.addResponseListener(listener);
        login.signin("13800138000", "123456");
        listener.await(1);
        assertTrue(listener.urls.get(0).endsWith("/InfoAgentService/API_loginNotPwd"));
        assertEquals(200, login.lastStatus.error_code);
        assertEquals("13800138000", SESSION.getInstance().sid);
        assertFalse(SESSION.getInstance().uid.isEmpty());

        GetUserInfoResultBean before = profile();
        assertEquals("13800138000", before.getPhone());
        assertEquals(SESSION.getInstance().uid, before.getId());
        assertEquals(0, before.getIssign());

        UserInfoModel userInfo = new UserInfoModel(app);
        userInfo.addResponseListener(listener);
        userInfo.signin(false);
        listener.await(2);
        assertTrue(listener.urls.get(1).endsWith("/UserService/API_signin"));
        assertEquals(200, userInfo.lastStatus.error_code);
        assertEquals("1", userInfo.user.signnum);

        GetUserInfoResultBean after = profile();
        assertEquals(1, after.getIssign());
        assertEquals(before.getCoupon() + 5, after.getCoupon());

        userInfo.signin(false);
        listener.await(3);
        assertEquals(201, userInfo.lastStatus.error_code);
    }
}
