/*
 * Runs the same Kegel session as its parent, but replaces the top panel with a fast- or
 * slow-muscle GIF that plays only while the user contracts hard enough outside rest phases. The
 * bottom alert shows the remaining time instead of phase tips. Phase changes from the voice guide
 * set a flag, and onRefreshUi uses that flag with each reading to start or stop the animation.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.model.TempBaseInfo;
import com.caltania.hometrain.business.train.model.TempFastMuscleInfo;
import com.caltania.hometrain.business.train.model.TempSlowMuscleInfo;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

public class MultimediaTreatActivity extends KegelTreatActivity {
    private DraweeController mDrawwController;
    /**
     * Set on each phase change and false during relax, so readings in relax never start the
     * animation.
     */
    private boolean isShouldAnimate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The GIF view is set up after the parent's onCreate, and the alert starts as the full
        // length, so a recipeTime of "10" shows "10:00".
        super.onCreate(savedInstanceState);

        initAnimatView();
        binding.bottomRoot.tvAlert.setText(recipe.recipeTime + ":00");
    }

    @Override
    public TempBaseInfo getKegelTemp() {

        if (recipe.duan.equals("0")) {// 控制种类 0-快肌 其他-慢肌
            return new TempFastMuscleInfo(StringUtil.getInteger(recipe.faZhi), StringUtil.getInteger(recipe.tong));
        } else {
            return new TempSlowMuscleInfo(StringUtil.getInteger(recipe.faZhi), StringUtil.getInteger(recipe.duan),
                    StringUtil.getInteger(recipe.tong));
        }
    }

    private void initAnimatView() {
        // Hiding the top panel is also why showLoading uses the bottom spinner for this class.
        binding.topView.getRoot().setVisibility(View.INVISIBLE);
        binding.ivAnimation.setVisibility(View.VISIBLE);

        String url;


        if (recipe.duan.equals("0")) {// 控制种类 0-快肌 其他-慢肌
            // gif快肌
            url = Config.CdnUrl() + "43a5c720a4e296e030e7.gif";
        } else {
            // gif 慢肌
            url = Config.CdnUrl() + "b280a940075ed736f955.gif";
        }

        mDrawwController = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(false)
                .build();
        binding.ivAnimation.setController(mDrawwController);
    }

    @Override
    public void onRefreshUi(BatteryOrMyoelectricBTResp batteryOrMyoelectricBTResp) {
        super.onRefreshUi(batteryOrMyoelectricBTResp);
        if (mDrawwController == null) {
            return;
        }
        LogUtil.m("isshou" + mDrawwController.getAnimatable());

        if (isShouldAnimate && mDrawwController.getAnimatable() != null) {
            // Animates only if the reading exceeds both peaks. For example, with a fast peak of 30
            // and a slow peak of 50, a reading of 40 stops it. The running check avoids restarting
            // a playing GIF.
            if (batteryOrMyoelectricBTResp.myoelectric > kegelTemp.fastpeak && batteryOrMyoelectricBTResp.myoelectric > kegelTemp.slowpeak) {
                if (!mDrawwController.getAnimatable().isRunning()) {
                    mDrawwController.getAnimatable().start();
                }
            } else {
                mDrawwController.getAnimatable().stop();
            }

        }


    }

    @Override
    public void onTimeUpdate(String formatTime) {
        // Replaces the phase tip text with the formatted countdown time.
        binding.bottomRoot.tvAlert.setText(formatTime);
    }

    @Override
    public void onCounterStatueChange(VoiceUtil.StatueInfo statusIdentify) {
        // Does not call the parent, so no phase tip is written here; it only stops the GIF, which
        // restarts on the next strong enough reading.
        if (mDrawwController == null) {
            return;
        }

        // 放松阶段(-1)不播放动画
        isShouldAnimate = !(statusIdentify.statue == VoiceUtil.GUIDE_VOICE_RELAX);

        // getAnimatable may be null, so each use checks it first.
        if (mDrawwController.getAnimatable() != null) {
            mDrawwController.getAnimatable().stop();
        }
    }

 @Override
    public void onBackPressed() {

    }
}
