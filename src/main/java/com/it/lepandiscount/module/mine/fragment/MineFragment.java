/*
 * Profile tab that switches between a logged-out view with only login prompts and a logged-in view
 * filled from several network calls. loadUserData is the single entry point. It runs from
 * initData, onResume, onHiddenChanged when the tab is shown, and pull-to-refresh. It reads login
 * state from MyApplication, sets visibility, and when logged in starts the user-data, three
 * ad-banner and order-config requests side by side. The wallet request is chained after user data
 * succeeds and is the one that ends a successful refresh. Ad image views keep their target URL in
 * the view tag, which onClick reads to open BrowserActivity.
 */
package com.it.lepandiscount.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.activity.LoginActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.mine.activity.SettingActivity;
import com.it.lepandiscount.module.mine.adapter.OrderTypeAdapter;
import com.it.lepandiscount.module.mine.api.OrderConfigApi;
import com.it.lepandiscount.module.mine.api.UserDataApi;
import com.it.lepandiscount.module.mine.api.WalletDataApi;
import com.it.lepandiscount.module.mine.bean.OrderTypeDataBean;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @BindView(R.id.tv_login_action)
    TextView tv_login_action;

    @BindView(R.id.ll_user_data)
    LinearLayout ll_user_data;

    @BindView(R.id.ll_func_list)
    LinearLayout ll_func_list;

    @BindView(R.id.ll_order_list)
    LinearLayout ll_order_list;

    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;

    @BindView(R.id.tv_username)
    TextView tv_username;

    @BindView(R.id.tv_vip_label)
    TextView tv_vip_label;

    @BindView(R.id.tv_open_vip)
    TextView tv_open_vip;

    @BindView(R.id.tv_click_login)
    TextView tv_click_login;

    @BindView(R.id.rl_tixian_setting)
    RelativeLayout rl_tixian_setting;

    @BindView(R.id.rl_service_setting)
    RelativeLayout rl_service_setting;

    @BindView(R.id.ll_can_get)
    LinearLayout ll_can_get;

    @BindView(R.id.ll_wait_in)
    LinearLayout ll_wait_in;

    @BindView(R.id.ll_total_save)
    LinearLayout ll_total_save;

    @BindView(R.id.tv_show_can_get)
    TextView tv_show_can_get;

    @BindView(R.id.tv_show_wait_in)
    TextView tv_show_wait_in;

    @BindView(R.id.tv_show_total_save)
    TextView tv_show_total_save;

    @BindView(R.id.rlv_order_list)
    RecyclerView rlv_order_list;

    /**
     * Created in initData. initListener registers a click callback on it, so initData has to run
     * before initListener or that line dereferences null.
     */
    private OrderTypeAdapter orderTypeAdapter;

    @BindView(R.id.iv_two_ad_1)
    ImageView iv_two_ad_1;

    @BindView(R.id.ll_two_ad)
    LinearLayout ll_two_ad;

    @BindView(R.id.iv_two_ad_2)
    ImageView iv_two_ad_2;

    @BindView(R.id.rl_open_vip_label)
    RelativeLayout rl_open_vip_label;

    @BindView(R.id.iv_vip_ad)
    ImageView iv_vip_ad;

    @BindView(R.id.iv_bottom_ad)
    ImageView iv_bottom_ad;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    public static MineFragment init(){
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(3,"我的", R.drawable.mine_selector);
    }

    /**
     * The adapter is attached before loadUserData starts any request, since
     * loadOrderListConfigFromNet writes straight into orderTypeAdapter when its response arrives.
     */
    @Override
    protected void initData() {
        orderTypeAdapter = new OrderTypeAdapter(getActivity());
        rlv_order_list.setAdapter(orderTypeAdapter);
        srl_refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        BarUtils.setStatusBarLightMode(getActivity(),true);
        loadUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is only hidden and shown again gets no onResume, so the status bar style
        // and user data are refreshed here when the tab becomes visible again.
        if(!hidden){
            BarUtils.setStatusBarLightMode(getActivity(),true);
            loadUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
    }

    private void loadUserData() {
        // Login is judged solely by the presence of login data in MyApplication, which
        // SettingActivity clears on logout.
        boolean isLogin = MyApplication.getInstance().getLoginBackData() != null;
        updateLoginStatus(isLogin);
        // The five requests run independently and may finish in any order; only the user-data then
        // wallet chain touches the refresh indicator.
        if(isLogin){
            loadUserDataFromNet();
            loadCommonAdData();
            loadBottomAdData();
            loadIsVipAdData();
            loadOrderListConfigFromNet();
        }
    }

    /**
     * Type 23 holds the member ad and only its first item is used. An empty list leaves any
     * earlier image and tag in place, and whether the view shows is decided by the VIP check in
     * loadUserDataFromNet, not here.
     */
    private void loadIsVipAdData() {
        EasyHttp.get(this).api(new BannerDataApi().setType(23))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData().size() > 0){
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_vip_ad);
                            iv_vip_ad.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    // Failures are ignored, keeping whatever the ad showed before.
                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Type 22 is the bottom banner. With at least one item, the first is shown and its URL stored
     * as the click target; with none, the view is hidden so it takes no space.
     */
    private void loadBottomAdData() {
        EasyHttp.get(this).api(new BannerDataApi().setType(22))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData().size() > 0){
                            iv_bottom_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_bottom_ad);
                            iv_bottom_ad.setTag(result.getData().get(0).getUrl());
                        }else{
                            iv_bottom_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * The logged-in branch shows only the fixed sections and leaves the two-ad row, bottom ad,
     * open-VIP label and VIP ad for the network callbacks to reveal. The logged-out branch hides
     * them all, so nothing from an earlier session stays on screen.
     */
    private void updateLoginStatus(boolean isLogin) {
        if(isLogin){
            // Refresh is enabled only when logged in; a logged-out refresh would request nothing,
            // because loadUserData skips the network in that case.
            srl_refresh.setEnableRefresh(true);
            ll_user_data.setVisibility(View.VISIBLE);
            tv_click_login.setVisibility(View.GONE);
            ll_func_list.setVisibility(View.VISIBLE);
            tv_login_action.setVisibility(View.GONE);
            ll_order_list.setVisibility(View.VISIBLE);
            iv_setting.setVisibility(View.VISIBLE);
        }else{
            srl_refresh.setEnableRefresh(false);
            ll_user_data.setVisibility(View.GONE);
            tv_click_login.setVisibility(View.VISIBLE);
            ll_func_list.setVisibility(View.GONE);
            tv_login_action.setVisibility(View.VISIBLE);
            ll_two_ad.setVisibility(View.GONE);
            iv_bottom_ad.setVisibility(View.GONE);
            rl_open_vip_label.setVisibility(View.GONE);
            ll_order_list.setVisibility(View.GONE);
            iv_setting.setVisibility(View.GONE);
            iv_vip_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Type 20 fills the pair of side-by-side ads and needs at least two items. With one item the
     * row is hidden; with three or more, only the first two are shown.
     */
    private void loadCommonAdData() {
        EasyHttp.get(this).api(new BannerDataApi().setType(20))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData().size()>=2){
                            ll_two_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_two_ad_1);
                            iv_two_ad_1.setTag(result.getData().get(0).getUrl());
                            Glide.with(getActivity()).load(result.getData().get(1).getImg()).into(iv_two_ad_2);
                            iv_two_ad_2.setTag(result.getData().get(1).getUrl());
                        }else{
                            ll_two_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {
        tv_open_vip.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        rl_tixian_setting.setOnClickListener(this);
        rl_service_setting.setOnClickListener(this);
        ll_can_get.setOnClickListener(this);
        ll_wait_in.setOnClickListener(this);
        ll_total_save.setOnClickListener(this);
        iv_two_ad_1.setOnClickListener(this);
        iv_two_ad_2.setOnClickListener(this);
        iv_vip_ad.setOnClickListener(this);
        iv_bottom_ad.setOnClickListener(this);
        tv_login_action.setOnClickListener(this);
        tv_click_login.setOnClickListener(this);
        // Each order type opens the link carried by its own bean in BrowserActivity.
        orderTypeAdapter.setOnOrderTypeClickListener(bean ->
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),bean.getLink()));
        // The spinner is not stopped here; the user-data or wallet callbacks end it.
        srl_refresh.setOnRefreshListener(layout -> {
            loadUserData();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_setting:       //设置
                SettingActivity.startSettingActivity((BaseActivity) getActivity());
                break;
            case R.id.tv_login_action:  //点击登录跳转  登录状态的时候这个看不见
            case R.id.tv_click_login:
                LoginActivity.startLoginActivity((BaseActivity) getActivity());
                break;
            case R.id.tv_open_vip:      //开通会员
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),"https://h5.app.example/vipMember/equityUpgrade");
                break;
            case R.id.rl_tixian_setting:        //提现设置
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),"https://h5.app.example/withdrawalMethod");
                break;
            case R.id.rl_service_setting:       //客服
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),"https://h5.app.example/customerService");
                break;
            case R.id.ll_can_get:           //可领取
            case R.id.ll_wait_in:           //待入账
            case R.id.ll_total_save:        //累计节省
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),"https://h5.app.example/createWithdrawal");
                break;
            case R.id.iv_two_ad_1:          //两个广告中的第一个
                // The tag stays null until loadCommonAdData succeeds with at least two items, so
                // taps before then do nothing. Once set, it is cast to String as the target URL.
                Object tag_1 = iv_two_ad_1.getTag();
                if(tag_1!=null)
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)tag_1);
                break;
            case R.id.iv_two_ad_2:          //两个广告中的第二个
                Object tag_2 = iv_two_ad_2.getTag();
                if(tag_2!=null)
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)tag_2);
                break;
            case R.id.iv_vip_ad:
                // The same tag rule applies to the VIP and bottom ads, which are filled by their
                // type 23 and type 22 loads.
                Object tag_3 = iv_vip_ad.getTag();
                if(tag_3 != null)
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)tag_3);
                break;
            case R.id.iv_bottom_ad:
                Object tag_4 = iv_bottom_ad.getTag();
                if(tag_4 != null)
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)tag_4);
                break;
        }
    }

    private void loadUserDataFromNet() {
        EasyHttp.get(this).api(new UserDataApi())
                .request(new OnHttpListener<HttpData<UserDataApi.UserData>>() {
                    @Override
                    public void onSucceed(HttpData<UserDataApi.UserData> result) {
                        // Stores the profile in MyApplication, where SettingActivity clears it on
                        // logout, before updating avatar, nickname and VIP state. Glide falls back
                        // to the demo head icon while loading or on error.
                        MyApplication.getInstance().setUserData(result.getData());
                        //更新view
                        Glide.with(getActivity())
                                .load(result.getData().getAvatar())
                                .placeholder(R.drawable.head_icon_demo).error(R.drawable.head_icon_demo).into(iv_head_icon);
                        tv_username.setText(result.getData().getNickname());
                        // VIP users see the member label and VIP ad and lose the open-VIP prompt;
                        // other users get the reverse. This is why loadIsVipAdData never sets
                        // visibility itself.
                        if(result.getData().isVip()){
                            tv_vip_label.setText("元梦会员");
                            rl_open_vip_label.setVisibility(View.GONE);
                            iv_vip_ad.setVisibility(View.VISIBLE);
                        }else{
                            tv_vip_label.setText("普通用户");
                            rl_open_vip_label.setVisibility(View.VISIBLE);
                            iv_vip_ad.setVisibility(View.GONE);
                        }
                        //加载钱包数据
                        loadWalletDataFromNet();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        // A failed user-data call never reaches the wallet request, so the refresh
                        // is ended here as failed.
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Runs only after user data succeeds. Amounts are passed straight to the text views. A null
     * payload leaves the old figures in place but still ends the refresh as successful.
     */
    private void loadWalletDataFromNet() {
        EasyHttp.get(this).api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {
                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
                        if(result.getData()!=null){
                            tv_show_can_get.setText(result.getData().getMoney());
                            tv_show_wait_in.setText(result.getData().getWaitMoney());
                            tv_show_total_save.setText(result.getData().getTotalMoney());
                        }
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Hands the returned list to the adapter; on failure only a toast is shown.
     */
    private void loadOrderListConfigFromNet(){
        EasyHttp.get(this).api(new OrderConfigApi())
                .request(new OnHttpListener<HttpData<List<OrderTypeDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<OrderTypeDataBean>> result) {
                        orderTypeAdapter.setOrderTypeDataBeans(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
