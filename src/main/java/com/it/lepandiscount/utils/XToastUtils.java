/*
 * Shows short toasts through the application context, so callers need no context of their own;
 * this works only after MyApplication.onCreate has run.
 */
package com.it.lepandiscount.utils;

import android.widget.Toast;

import com.it.lepandiscount.base.MyApplication;

public class XToastUtils {
    public static void toast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
