/*
 * Base of the 4G recorder screens: a toolbar (the support action bar) above the screen's own layout
 * (getLayoutId), ButterKnife bindings, then initView and initData.
 */
package com.landetia.rcc.camera_4g.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landetia.rcc.R;

/**
 * Base screen; subclasses give a layout and the two init steps, and onCreate runs them in a fixed
 * order.
 */
public abstract class DVRBaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame holds the toolbar and an empty content container; the subclass layout
        // is inflated into that container.
        setContentView(R.layout.dvr_base_activity);
        toolbar = findViewById(R.id.dvr_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Inflating with attach set to true places the screen's own layout inside dvr_content.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.dvr_content), true);
        // Binding has to follow inflation, since @BindView fields are looked up in the views just
        // added; before this they are null.
        unbinder = ButterKnife.bind(this);
        // initView runs before initData so data loading can use views and adapters already set up,
        // as RemoteFileActivity's showFiles needs its adapter.
        initView();
        initData();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Uses the action bar when one is set and otherwise the toolbar directly.
     */
    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Rebuilds the options menu of the activity that shows the given view.
     */
    public static void invalidateOptionsMenu(View view) {
        Context context = view.getContext();
        // A view's context may be a wrapper, for example a themed one, around the activity, so
        // base contexts are unwrapped until an Activity appears; if none turns up, nothing is
        // done.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).invalidateOptionsMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
