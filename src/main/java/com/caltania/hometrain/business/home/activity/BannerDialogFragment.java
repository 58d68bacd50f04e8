/*
 * Shows an advertising popup whose image is loaded by Glide from the banner's popUpsUrl. Tapping
 * either the close control or the image first notifies the optional BannerClick listener, then
 * dismisses the popup. The back key and outside touches cannot close it. When started, it
 * stretches the dialog window to full width with wrapped height.
 */
package com.caltania.hometrain.business.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.AdvertisingResponseData;
import com.caltania.hometrain.databinding.ViewBannerPopupBinding;
import com.caltania.hometrain.vendor.glide.GlideApp;

public class BannerDialogFragment extends DialogFragment {
    private ViewBannerPopupBinding mBinding;
    private AdvertisingResponseData mData;
    /**
     * Optional. It is read at click time, so setBannerClick works any time before the user taps.
     */
    private BannerClick mBannerClick;

    public BannerDialogFragment(AdvertisingResponseData data) {
        this.mData = data;
    }

    /**
     * Used by the system when it recreates the popup, which then closes at once: the banner and
     * the listener are gone, and the home screen opens the popup again when it loads.
     */
    public BannerDialogFragment() {
        this(new AdvertisingResponseData());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and theme to
        // apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    public void setBannerClick(BannerClick bannerClick) {
        mBannerClick = bannerClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = ViewBannerPopupBinding.inflate(inflater);

        // The image request is tied to this fragment's context. A null popUpsUrl, as from the
        // no-argument constructor, gives Glide nothing to load.
        GlideApp.with(getContext()).load(mData.popUpsUrl).into(mBinding.icon);

        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBannerClick != null) {
                    mBannerClick.onCancelClick();
                }
                // Dismissing happens whether or not a listener is set.
                dismiss();
            }
        });

        mBinding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBannerClick != null) {
                    mBannerClick.onItemClick();
                }
                dismiss();
            }
        });

        // setCancelable blocks the back key, and setCanceledOnTouchOutside blocks taps outside the
        // dialog. Together with the two buttons, these leave the click handlers as the only way to
        // close the popup.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取Dialog 窗口对象
        Window window = getDialog().getWindow();
        // 判空
        if (window != null) {
            // 获取当前Window 属性
            WindowManager.LayoutParams params = window.getAttributes();
            // 新设置属性
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Set in onStart, after the dialog window exists. Doing it earlier would be overridden
            // by the default window size.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }


    /**
     * Callbacks for the two ways the popup closes. Each is called before dismiss().
     */
    public interface BannerClick{

        void onCancelClick();

        void onItemClick();
    }
}
