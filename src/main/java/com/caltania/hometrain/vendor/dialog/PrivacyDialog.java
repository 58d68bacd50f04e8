/*
 * Shows the consent prompt for the splash activity, with two bracketed document titles in its text
 * colored and clickable. Tapping a title opens the matching web page in BaseWebViewActivity.
 * Tapping a button reports BUTTON_NEGATIVE or BUTTON_POSITIVE to the listener from
 * setOnClickListener and then closes the dialog. Views are bound in onCreate and unbound when the
 * dialog leaves its window.
 */
package com.caltania.hometrain.vendor.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.shape.ShapeButton;
import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.activity.SplashActivity;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.Config;

import java.lang.ref.WeakReference;

public class PrivacyDialog extends AlertDialog {
    /**
     * Optional; when null the buttons only dismiss.
     */
    protected DialogInterface.OnClickListener onClickListener;
    /**
     * Weak so the dialog does not keep the splash activity alive; once it is gone, link taps do
     * nothing.
     */
    private WeakReference<SplashActivity> mContext;

    public PrivacyDialog(SplashActivity context) {
        super(context);
        this.mContext = new WeakReference<>(context);
    }

    Unbinder unbinder;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.cancel_btn)
    ShapeButton cancelBtn;
    @BindView(R.id.ok_btn)
    ShapeButton okBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);

        // Stored so onDetachedFromWindow can release the bindings made here.
        unbinder = ButterKnife.bind(this);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("在使用智慧家康的各项服务前，请您务必仔细阅读并透彻理解《用户协议》和《隐私政策》，在确认充分理解并同意后方使用相关产品和服务。如果你同意，请点击\"同意\"开始接受我们的服务。\n");
        int color = 0xff2c97e8;
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the white highlight
        // replaces the default press color on a tapped link.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setHighlightColor(Color.WHITE);
        // Span ends are exclusive, so 27 to 33 covers characters 27 through 32, the first
        // bracketed title, and 34 to 40 covers the second. Any change to the text needs these
        // offsets recomputed.
        spannableString.setSpan(new ForegroundColorSpan(color), 27, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 34, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The click spans cover exactly the colored ranges, so only the colored titles react to
        // taps.
        spannableString.setSpan(new AgreementClick(), 27, 33, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new PrivacyClick(), 34, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        contentTv.setText(spannableString);
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public PrivacyDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the single bind in onCreate; unbinding a second time throws.
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_btn, R.id.ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                // The listener learns which button was pressed before dismiss runs.
                if (onClickListener != null) onClickListener.onClick(this, BUTTON_NEGATIVE);
                dismiss();
                break;
            case R.id.ok_btn:
                if (onClickListener != null) onClickListener.onClick(this, BUTTON_POSITIVE);
                dismiss();
                break;
        }
    }

    /**
     * Opens the agreement page, whose URL is Config.URL() plus a static page path and whose title
     * goes in the title extra.
     */
    private class AgreementClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // getContext() builds the intent but the stored activity starts it, so a tap after
            // that activity is gone is dropped.
            Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
            intent.putExtra("urlString", Config.URL() + "/statichtml/user_agreement.html");
            intent.putExtra("title", "用户协议");
            if (mContext != null && mContext.get() != null)
                mContext.get().startActivity(intent);
        }
    }

    /**
     * Same as AgreementClick except for the page path and the title.
     */
    private class PrivacyClick extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
            intent.putExtra("urlString", Config.URL() + "/statichtml/privacy_policy.html");
            intent.putExtra("title", "隐私政策");
            if (mContext != null && mContext.get() != null)
                mContext.get().startActivity(intent);
        }
    }
}
