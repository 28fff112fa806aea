/*
 * Settings screen that shows the app version, opens the about, user agreement and privacy pages in
 * NormalBrowserActivity, and logs the user out. Listeners are attached in initListener and all
 * routed to onClick, which dispatches on the clicked view's id. The logout row appears only while
 * MyApplication holds login data. A successful logout request clears that data, the cached user
 * data and the stored token, then closes the screen.
 */
package com.it.lepandiscount.module.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.module.mine.api.LogoutApi;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rl_about_use)
    RelativeLayout rl_about_use;

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.rl_user_aggrement)
    RelativeLayout rl_user_aggrement;

    @BindView(R.id.rl_privity)
    RelativeLayout rl_privity;

    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    /**
     * Starts the screen from any BaseActivity with no extras, so everything it shows comes from
     * MyApplication when it loads.
     */
    public static void startSettingActivity(BaseActivity baseActivity){
        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
    }

    @Override
    protected boolean isShowStatusBarLight() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for all five views, so any id handled in onClick
        // must also be registered here to react to taps.
        iv_back.setOnClickListener(this);
        rl_about_use.setOnClickListener(this);
        rl_user_aggrement.setOnClickListener(this);
        rl_privity.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version text is a fixed string set here, not read from the installed package.
        tv_version_name.setText("1.0.14");
        // Logged-out users get no logout row, so logoutAction is only reachable while login data
        // is present.
        if(MyApplication.getInstance().getLoginBackData()!=null){
            tv_logout.setVisibility(View.VISIBLE);
        }else{
            tv_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through with no action.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about_use:
                NormalBrowserActivity.startNormalBrowserActivity(this,"https://h5.app.example/systemSettings/aboutUs");
                break;
            case R.id.rl_user_aggrement:
                NormalBrowserActivity.startNormalBrowserActivity(this,"https://h5.app.example/systemSettings/userAgreement");
                break;
            case R.id.rl_privity:
                NormalBrowserActivity.startNormalBrowserActivity(this,"https://h5.app.example/systemSettings/privacyAgreement");
                break;
            case R.id.tv_logout:
                logoutAction();
                break;
        }
    }

    private void logoutAction() {
        // Posts LogoutApi. Local session state is cleared only after the server reports success,
        // so on failure the user stays logged in and just sees the error toast.
        EasyHttp.post(this).api(new LogoutApi())
        .request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                // Clearing login data before finish means a screen that checks getLoginBackData on
                // resume, as MineFragment does, shows its logged-out layout when it returns.
                MyApplication.getInstance().setLoginBackData(null);
                MyApplication.getInstance().setUserData(null);
                // mmkv is inherited from BaseActivity; removing login_token drops the persisted
                // session key as well as the in-memory login data.
                mmkv.remove("login_token");
                finish();
            }

            @Override
            public void onFail(Exception e) {
                XToastUtils.toast(e.getMessage());
            }
        });
    }
}
