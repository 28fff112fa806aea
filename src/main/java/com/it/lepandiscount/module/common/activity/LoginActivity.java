/*
 * Phone-and-password login screen. Tapping the login text checks both fields and posts a
 * LoginDataApi request. On success the returned session is kept in MyApplication, which supplies
 * the request header, and also stored as JSON in MMKV under "login_token"; the screen then closes.
 * On failure the screen stays open and shows the error message as a toast.
 */
package com.it.lepandiscount.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.tv_login)
    TextView tv_login;

    public static void startLoginActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The login text submits; the only other registered view, iv_back, closes the screen.
        if (view.getId() == R.id.tv_login) {
            login();
        } else {
            finish();
        }
    }

    private void login() {
        // The phone is trimmed but the password is kept as typed, so spaces count as part of a
        // password.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        // The check runs after trimming, so a phone made only of spaces is rejected without a
        // request.
        if (phone.isEmpty() || password.isEmpty()) {
            XToastUtils.toast("请输入手机号和密码");
            return;
        }
        // RequestHandler turns a reply whose code is not 200 into an exception, which arrives in
        // onFail.
        EasyHttp.post(this).api(new LoginDataApi(phone, password))
                .request(new OnHttpListener<HttpData<LoginDataApi.LoginBackData>>() {
                    @Override
                    public void onSucceed(HttpData<LoginDataApi.LoginBackData> result) {
                        // The in-memory copy feeds the token header for later requests; the stored
                        // JSON is a second copy of the same object.
                        MyApplication.getInstance().setLoginBackData(result.getData());
                        mmkv.putString("login_token", GsonFactory.getSingletonGson().toJson(result.getData()));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // When RequestHandler threw, this is the server's msg; other failures show
                        // their own message.
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
