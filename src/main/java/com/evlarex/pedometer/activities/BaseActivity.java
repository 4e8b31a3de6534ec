package com.evlarex.pedometer.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views, then runs initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int setContentViewId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding so ButterKnife finds the subclass's views, and both
        // init methods run with fields already bound.
        setContentView(setContentViewId());
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
