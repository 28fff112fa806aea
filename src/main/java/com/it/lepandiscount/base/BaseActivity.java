/*
 * Template for the app's screens: subclasses supply the layout, initData and initListener, and
 * each screen acts as the click listener for its own views.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.tencent.mmkv.MMKV;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected MMKV mmkv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before setContentView so that initData can already read it; it relies on
        // MMKV.initialize having run in MyApplication.onCreate.
        mmkv = MMKV.mmkvWithID(getPackageName());
        setContentView(getLayoutId());
        // Binding needs the inflated content, so initData runs with bound views, and it runs
        // before initListener.
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this, isShowStatusBarLight());
        initData();
        initListener();
    }

    /**
     * Subclasses override this to return true; the value is read once, during onCreate.
     */
    protected boolean isShowStatusBarLight() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();
}
