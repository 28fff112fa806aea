/*
 * Shared base for the Robolectric UI tests. Before each test, the local API server is started once
 * per JVM run, on port 0, and the port it actually uses is published in the "api.url" property.
 * Helpers launch MainActivity, log in through the real LoginActivity, open the Mine tab, read the
 * stored session, report the next started activity, and poll the main looper until asynchronous
 * HTTP results arrive.
 */
package com.it.lepandiscount;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.module.common.activity.LoginActivity;
import com.it.lepandiscount.module.main.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** The stand-in API server, started once for the run, and the app as a user starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so that one server serves every test class in the run; the null check in startServer
     * limits it to a single start.
     */
    protected static ApiServer server;
    protected static int port;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer("stubs/standin/data.json");
            port = server.start(0);
            System.setProperty("api.url", "http://127.0.0.1:" + port);
        }
    }

    protected MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so initData has
        // already run when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return main = controller.get();
    }

    protected static LoginActivity login(String phone, String password) {
        // Fills the fields and clicks the login text, the same path a user takes; the HTTP reply
        // arrives later, so callers wait on isFinishing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    /** Starts the app, logs in when a phone is given, taps the Mine tab and returns its view. */
    protected View mine(String phone) throws InterruptedException {
        start();
        if (phone != null) {
            // Uses the fixed password that the server data accepts; waitFor fails the test if the
            // login does not finish in time.
            waitFor(login(phone, "123456")::isFinishing);
        }
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).view.performClick();
        // Runs the queued show and hide transactions, so the Mine fragment's view is in place
        // before it is returned.
        shadowOf(getMainLooper()).idle();
        // Index 1 follows the order in which MainActivity added the fragments.
        return main.getSupportFragmentManager().getFragments().get(1).requireView();
    }

    protected String stored() {
        return MMKV.mmkvWithID(main.getPackageName()).getString("login_token", "");
    }

    /** The simple name and the url of the next activity started. */
    protected String nextStarted() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Keeps only the text after the last dot, so ".module.common.activity.LoginActivity"
        // becomes "LoginActivity"; a missing url prints as "null".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getStringExtra("url");
    }

    /** Idles the main looper until the condition holds, 5 s at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, each sleeping 10 ms of real time and advancing the looper by 10 ms:
        // the real time lets HTTP threads answer, and the looper time delivers their callbacks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }
}
