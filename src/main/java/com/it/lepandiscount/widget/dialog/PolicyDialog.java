/*
 * Shows a consent notice that cannot be cancelled. Its text holds two tappable links, to the user
 * agreement and to the privacy policy, and each opens its page in NormalBrowserActivity. The agree
 * and disagree buttons dismiss the dialog and report through OnPolicyDialogClickListener. The
 * listener must be set before the dialog is shown, because neither button does anything without
 * it.
 */
package com.it.lepandiscount.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.net.HttpConfig;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_dis_agree)
    TextView tv_dis_agree;

    @BindView(R.id.tv_agree)
    TextView tv_agree;

    private OnPolicyDialogClickListener listener;

    public void setOnPolicyDialogClickListener(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }
    /**
     * Factory with no arguments; it only constructs the dialog.
     */
    public static PolicyDialog init(){
        return new PolicyDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            // Width is the screen width minus 72dp, so a 1080 px screen at density 3 gives 1080 −
            // 216 = 864 px; height wraps the content. It is set in onResume, once the dialog
            // window exists.
            Objects.requireNonNull(getDialog().getWindow()).setLayout(ScreenUtils.getScreenWidth() -
                    DensityUtils.dp2px(72), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this, inflate);
        // The back key and taps outside cannot close the dialog, so the user must pick a button.
        setCancelable(false);
        // The span offsets below index into this text, with the end exclusive: 11–19 covers
        // 《用户使用协议》 and 20–26 covers 《隐私政策》. Editing the text means updating both ranges.
        SpannableString spannableString = new SpannableString("我们根据相关法律制定了《用户使用协议》和《隐私政策》，请点击同意之前仔细阅读并充分理解相关条款。");
        //用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(),HttpConfig.USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both links are drawn in the same red, with no underline.
                ds.setColor(Color.parseColor("#FA2B19"));
                ds.setUnderlineText(false);   //设置 无下划线
            }
        }, 11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(),HttpConfig.PRIVACY_AGREEMENT_URL);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA2B19"));
                ds.setUnderlineText(false);   //设置 无下划线
            }
        }, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_dis_agree.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog is dismissed before the callback, so the listener runs while the
                // dialog is already closing.
                this.dismiss();
                listener.onExitClick();
            }
        });
        tv_agree.setOnClickListener(v -> {
            if (listener != null) {
                this.dismiss();
                listener.onAgreeClick();
            }
        });
        return inflate;
    }

    /**
     * Callbacks for the two buttons; onExitClick is fired by the disagree button.
     */
    public interface OnPolicyDialogClickListener {
        void onAgreeClick();

        void onExitClick();
    }
}
