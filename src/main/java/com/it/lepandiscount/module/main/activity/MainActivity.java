/*
 * Entry screen that hosts both tab fragments in one container. All fragments are added hidden in a
 * single transaction and the first is then shown, while the tabs are built from each fragment's
 * getTabData. Switching tabs hides and shows fragments instead of replacing them, so each keeps
 * its view and state.
 */
package com.it.lepandiscount.module.main.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.fragment.HomeFragment;
import com.it.lepandiscount.module.mine.fragment.MineFragment;
import com.it.lepandiscount.widget.dialog.PolicyDialog;

/** The start: Home and Mine under bottom tabs; the consent dialog on a first start. */
public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.tab_main)
    TabLayout tab_main;

    /**
     * Created together with the activity; tab position i always maps to fragments[i], so the array
     * order must match the tab order built in initData.
     */
    private final BaseFragment[] fragments = {HomeFragment.init(), MineFragment.init()};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            // Every fragment is added and hidden first, so only the show call below makes one of
            // them visible.
            transaction.add(R.id.fl_content, fragment).hide(fragment);
            FragmentDataBean bean = fragment.getTabData();
            tab_main.addTab(tab_main.newTab().setText(bean.getTitle()).setIcon(bean.getIcon()));
        }
        transaction.show(fragments[0]).commit();
        // A missing flag reads as false, so the dialog appears until onAgreeClick stores true;
        // exiting finishes the activity without storing the flag.
        if (!mmkv.getBoolean("agree_policy", false)) {
            PolicyDialog dialog = PolicyDialog.init();
            dialog.setOnPolicyDialogClickListener(new PolicyDialog.OnPolicyDialogClickListener() {
                @Override
                public void onAgreeClick() {
                    mmkv.putBoolean("agree_policy", true);
                }

                @Override
                public void onExitClick() {
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "policy");
        }
    }

    @Override
    protected void initListener() {
        // Registered after initData has built the tabs, so the automatic selection of the first
        // tab while tabs are added fires no extra transaction.
        tab_main.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This only shows the new fragment; the hide comes from onTabUnselected, which TabLayout
        // also calls for the previous tab.
        getSupportFragmentManager().beginTransaction().show(fragments[tab.getPosition()]).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onClick(View view) {
    }
}
