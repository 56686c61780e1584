package com.tencent.liteav.lyhy;

/**
 * Base of the meeting module's plain screens: the app's own base screen serves them too.
 */
public class BaseActivity extends org.melvetro.activity.BaseActivity {
}
