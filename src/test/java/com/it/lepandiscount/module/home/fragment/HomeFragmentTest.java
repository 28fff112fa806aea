/*
 * Drags the home floating ad with synthetic touch events, then checks how far it moved, the clamp
 * at the parent's edge and the close button.
 */
package com.it.lepandiscount.module.home.fragment;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.it.lepandiscount.AppTest;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {
    @Test
    public void floatingAdDragsInsideItsParentAndCloses() {
        HomeFragment home = (HomeFragment) start().getSupportFragmentManager().getFragments().get(0);
        View ad = home.floating_ad;
        float x = ad.getX(), y = ad.getY();
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Raw coordinates equal x and y here, so the move from (10,10) to (-90,-190) is a delta of
        // (-100,-200).
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -90, -190, 0));
        assertEquals(x - 100, ad.getX(), 1);
        assertEquals(y - 200, ad.getY(), 1);
        // Far beyond the parent, so x stops at the parent's width minus the ad's width.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5000, 5000, 0));
        assertEquals(((View) ad.getParent()).getWidth() - ad.getWidth(), ad.getX(), 1);

        home.iv_close_floating.performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }
}
