package com.callevo.valve.base;

import com.radish.framelibrary.base.BaseActivity;

/**
 * Base of the app's screens: the frame library's BaseActivity (layout, binding, EventBus and the init hooks, initView
 * first among them because the others use what it builds).
 */
public abstract class MyBaseActivity extends BaseActivity {
}
