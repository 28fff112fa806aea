/*
 * Home tab fragment: it supplies the home layout and its tab entry, and it wires a single action,
 * the close icon, which hides the draggable floating ad.
 */
package com.it.lepandiscount.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/** "Home" tab; its views are bound by HomeFragment_ViewBinding. */
public class HomeFragment extends BaseFragment {
    /**
     * Package-private so that code in this package, HomeFragmentTest included, can read them
     * directly; they stay null until onCreateView has bound the layout.
     */
    ImageView iv_top_right_ad;
    Banner banner_head;
    LinearLayout ll_three_ad;
    ImageView iv_three_ad_1;
    ImageView iv_three_ad_2;
    ImageView iv_three_ad_3;
    SmartRefreshLayout srl_refresh;
    LinearLayout ll_qycp;
    TabLayout tab_qy;
    ViewPager vp_qy;
    LinearLayout ll_yxsp;
    ViewPager vp_youxuan;
    LinearLayout ll_indicator;
    RecyclerView rlv_goods;
    FloatDragLayout floating_ad;
    ImageView iv_floating_ad;
    ImageView iv_close_floating;

    /**
     * Returns a new instance on every call; MainActivity keeps the instance it creates.
     */
    public static HomeFragment init() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Builds a new bean on each call; the selector drawable lets the tab icon follow the tab's
        // selection state.
        return new FragmentDataBean(0, "首页", R.drawable.home_selector);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        iv_close_floating.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The view is not checked: only iv_close_floating uses this listener, so any click hides
        // the whole floating layout.
        floating_ad.setVisibility(View.GONE);
    }
}
