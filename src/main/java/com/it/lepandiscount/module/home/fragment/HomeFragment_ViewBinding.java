/*
 * Wires the layout's views into HomeFragment's fields when it is constructed with the fragment and
 * its root view, and releases them again in unbind. The base class constructor runs first, so its
 * own bindings are in place before these seventeen fields are filled. Every lookup is required:
 * Utils.findRequiredViewAsType throws IllegalStateException if an id is absent from the source
 * view or the view is not of the requested class, and it uses the quoted field description in the
 * message. unbind may run only once per instance.
 */
package com.it.lepandiscount.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only so unbind can null the fields; it is set to null there to mark the binding as
   * released.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // A view missing from the inflated layout fails here at bind time, not later as a
    // NullPointerException inside the fragment.
    target.iv_top_right_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_right_ad, "field 'iv_top_right_ad'", ImageView.class);
    target.banner_head = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'banner_head'", Banner.class);
    target.ll_three_ad = Utils.findRequiredViewAsType(source, R.id.ll_three_ad, "field 'll_three_ad'", LinearLayout.class);
    target.iv_three_ad_1 = Utils.findRequiredViewAsType(source, R.id.iv_three_ad_1, "field 'iv_three_ad_1'", ImageView.class);
    target.iv_three_ad_2 = Utils.findRequiredViewAsType(source, R.id.iv_three_ad_2, "field 'iv_three_ad_2'", ImageView.class);
    target.iv_three_ad_3 = Utils.findRequiredViewAsType(source, R.id.iv_three_ad_3, "field 'iv_three_ad_3'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_qycp = Utils.findRequiredViewAsType(source, R.id.ll_qycp, "field 'll_qycp'", LinearLayout.class);
    target.tab_qy = Utils.findRequiredViewAsType(source, R.id.tab_qy, "field 'tab_qy'", TabLayout.class);
    target.vp_qy = Utils.findRequiredViewAsType(source, R.id.vp_qy, "field 'vp_qy'", ViewPager.class);
    target.ll_yxsp = Utils.findRequiredViewAsType(source, R.id.ll_yxsp, "field 'll_yxsp'", LinearLayout.class);
    target.vp_youxuan = Utils.findRequiredViewAsType(source, R.id.vp_youxuan, "field 'vp_youxuan'", ViewPager.class);
    target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", LinearLayout.class);
    target.rlv_goods = Utils.findRequiredViewAsType(source, R.id.rlv_goods, "field 'rlv_goods'", RecyclerView.class);
    target.floating_ad = Utils.findRequiredViewAsType(source, R.id.floating_ad, "field 'floating_ad'", FloatDragLayout.class);
    target.iv_floating_ad = Utils.findRequiredViewAsType(source, R.id.iv_floating_ad, "field 'iv_floating_ad'", ImageView.class);
    target.iv_close_floating = Utils.findRequiredViewAsType(source, R.id.iv_close_floating, "field 'iv_close_floating'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind lands here because the first call already cleared the field.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_top_right_ad = null;
    target.banner_head = null;
    target.ll_three_ad = null;
    target.iv_three_ad_1 = null;
    target.iv_three_ad_2 = null;
    target.iv_three_ad_3 = null;
    target.srl_refresh = null;
    target.ll_qycp = null;
    target.tab_qy = null;
    target.vp_qy = null;
    target.ll_yxsp = null;
    target.vp_youxuan = null;
    target.ll_indicator = null;
    target.rlv_goods = null;
    target.floating_ad = null;
    target.iv_floating_ad = null;
    target.iv_close_floating = null;

    // Hands off to the base binding's unbind only after this level's fields are cleared.
    super.unbind();
  }
}
