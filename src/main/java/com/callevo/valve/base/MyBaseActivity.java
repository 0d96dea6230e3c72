package com.callevo.valve.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate runs: initLayoutBefore, setContentView(initLayout()), ButterKnife.bind,
 * EventBus registration (when registerEventBus() is true), then initBundle, initView, initTitle, initData and
 * initListener. initView runs first among the hooks because the others use what it builds.
 */
public abstract class MyBaseActivity extends FragmentActivity {
    protected Activity mActivity;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        initLayoutBefore();
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        if (registerEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Runs before the layout is set.
     */
    protected void initLayoutBefore() {
    }

    /**
     * true subscribes this screen to EventBus (it then needs at least one @Subscribe method).
     */
    protected boolean registerEventBus() {
        return false;
    }

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract void initListener();
}
