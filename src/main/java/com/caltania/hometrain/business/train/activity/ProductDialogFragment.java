/*
 * Shows a full-screen dialog that cannot be cancelled and that stacks one image for each entry of
 * the given product URL list. Each image is loaded with Glide and scaled to a fixed width. The
 * constructor supplies the list, and onCreateView builds an Image list plus one ImageView per
 * entry. Each load callback appends its view to the content container once its bitmap arrives.
 * Tapping any image opens PhotoSkimActivity with the whole list and closes the dialog, the close
 * button only closes it, and onStart then stretches the dialog window to fill the screen.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.model.ProductDetailResponseDataUrl;
import com.caltania.hometrain.databinding.ViewProductPopupBinding;
import com.caltania.hometrain.vendor.glide.GlideApp;
import com.caltania.hometrain.vendor.photochoose.activity.PhotoSkimActivity;
import com.caltania.hometrain.vendor.photochoose.entry.Image;
import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.util.ArrayList;
import java.util.List;

public class ProductDialogFragment extends DialogFragment {
    private List<ProductDetailResponseDataUrl> mData;
    private ViewProductPopupBinding mBinding;

    /**
     * The no-argument form leaves the list empty, so the dialog shows only its close button.
     */
    public ProductDialogFragment() {
        mData = new ArrayList<>();
    }

    public ProductDialogFragment(List<ProductDetailResponseDataUrl> data) {
        mData = data;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        // Recreated by the system, it has lost its pictures, so it closes at once; the scheme
        // screen opens it again when it loads.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = ViewProductPopupBinding.inflate(inflater);
        // Back presses and outside touches are ignored, so the close button or an image tap are
        // the only ways to dismiss the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The loop fills this list completely before the dialog is visible, so every image's click
        // listener passes the same full list, not just its own picture.
        ArrayList<Image> images = new ArrayList<>();
        for (ProductDetailResponseDataUrl product : mData) {
            Image image = new Image(product.url);
            images.add(image);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), PhotoSkimActivity.class);
                    intent.putExtra("images", images);
                    startActivity(intent);
                    dismiss();
                }
            });

            GlideApp.with(getContext())
                    .asBitmap()
                    .load(product.url)
                    .placeholder(R.mipmap.home_activity_placeholder)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The view joins the layout only here, after its bitmap arrives, so
                            // images appear in the order their loads finish rather than
                            // necessarily in list order.
                            imageView.setImageBitmap(bitmap);
                            // A load that completes after the fragment is detached must stop here,
                            // because getResources and getContext below need an attached fragment.
                            if (!ProductDialogFragment.this.isAdded()) {
                                return;
                            }
                            // Width is the screen width minus 100dp, and height keeps the bitmap's
                            // aspect ratio. On a 1080px screen at density 3, dx is 1080 - 300 =
                            // 780, and a 600x900 bitmap gets a height of 900 * 780 / 600 = 1170px.
                            int dx = getResources().getDisplayMetrics().widthPixels - DpAndPx.DpToPx(getContext(), 100f);
                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dx, bitmap.getHeight() * dx / bitmap.getWidth());
                            imageView.setLayoutParams(layoutParams);
                            mBinding.content.addView(imageView);
                        }
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // MATCH_PARENT on both sides replaces the size the dialog style would give. This runs
            // in onStart because the dialog's window exists by then.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
