/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getLayoutId without attaching it,
 * binds the fields to that view, then runs initData and initListener; onDestroyView releases the
 * binding; getTabData gives MainActivity the subclass's tab title and icon.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.it.lepandiscount.module.common.bean.FragmentDataBean;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by the last onCreateView, so the fields stop pointing into the
        // destroyed view.
        unbinder.unbind();
    }

    /** The bottom tab this fragment shows under. */
    public FragmentDataBean getTabData() {
        return getFragmentDataBean();
    }

    protected abstract int getLayoutId();

    protected abstract FragmentDataBean getFragmentDataBean();

    protected abstract void initData();

    protected abstract void initListener();
}
