/*
 * In-app web page screen: a static starter puts the address in the Intent's "url" extra, initData
 * loads that address into a JavaScript-enabled WebView, and the back icon closes the screen.
 */
package com.it.lepandiscount.module.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;

public class BrowserActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.web_view)
    WebView web_view;

    public static void startBrowserActivity(BaseActivity baseActivity, String url) {
        start(baseActivity, BrowserActivity.class, url);
    }

    /**
     * Package-private and parameterised by class, so NormalBrowserActivity can start itself with
     * the same extra key.
     */
    static void start(Context context, Class<? extends BrowserActivity> cls, String url) {
        context.startActivity(new Intent(context, cls).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        web_view.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only iv_back registers this listener, so any click closes the screen.
        finish();
    }
}
