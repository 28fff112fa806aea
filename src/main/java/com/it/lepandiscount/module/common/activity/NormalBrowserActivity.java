/*
 * The same page screen as BrowserActivity under its own class, started from any Context rather
 * than only from a BaseActivity.
 */
package com.it.lepandiscount.module.common.activity;

import android.content.Context;

/** The browser screen for plain pages (agreements, settings info). */
public class NormalBrowserActivity extends BrowserActivity {
    public static void startNormalBrowserActivity(Context context, String url) {
        start(context, NormalBrowserActivity.class, url);
    }
}
