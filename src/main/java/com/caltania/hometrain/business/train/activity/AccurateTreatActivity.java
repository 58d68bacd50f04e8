/*
 * Runs a timed treatment session that reads battery and myoelectric values from a Bluetooth
 * device, shows them, and feeds them to an on-screen game. onCreate sizes the counter from the
 * recipe, seeds the max/min trackers, then connects via connect(true). A successful reset
 * connection runs penddingView, which clicks the start button itself, so the counter and the read
 * loop start without a tap. pauseTrain and continueTrain dispose and resubscribe the shared
 * readSubscriber, and the counter reaching its end triggers stop and a finished record.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.KegelBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.databinding.ActivityAccurateTreatBinding;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class AccurateTreatActivity extends BaseTreatActivity implements TimeCounterView.OnCounterStopListener, TimeCounterView.OnBtnClickListener, TimeCounterView.OnCountingListener {

    /**
     * Tears the session down: the game and counter pause, the read loop and presenter close, and
     * EventBus is unregistered only if still registered, so calling stop more than once does
     * nothing extra.
     */
    @Override
    public void stop() {
        binding.treatmentAccurateView.game.pauseTrain();
        binding.topRoot.timecounter.pause();
        readSubscriber.dispose();
        mKegelBTPresenter.close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Left empty so the back key does not leave mid-session; the session ends through the stop
     * button or the counter.
     */
    @Override
    public void onBackPressed() {

    }

    private KegelBTPresenter mKegelBTPresenter;

    /**
     * Runs inside the sync queue, and the semaphore is released on the first value from init().
     * isReset true starts fresh (button setup, game speed 8); false resumes the game and the read
     * loop. isAfterConnected is cleared on subscribe, and connectSubscriber gets the result.
     */
    @Override
    public void connect(boolean isReset) {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                mKegelBTPresenter.init().doOnNext(integer -> {
                    if (isReset) {
                        penddingView();//初始化连接状态设置为默认
                        binding.treatmentAccurateView.game.setSpeed(8);
                    } else {
                        continueTrain();
                        binding.treatmentAccurateView.game.continueTrain();
                    }
                    releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
                }).doOnSubscribe(disposable -> isAfterConnected = false).subscribe(connectSubscriber);
            }
        }, "初始化连接");
    }

    @Override
    public void retryConnect() {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // The loading indicator is shown via runOnUiThread because taskCode may run off
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.bluetoothLoading.setVisibility(View.VISIBLE);
                    }
                });
                // Drops any old link before init() so the reconnect starts from a disconnected
                // state.
                LEBlueToothInstance.getInstance().disConnect();
                mKegelBTPresenter.init().subscribe(new NextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.m("重连成功！！！");
                        // On success the reading loop resumes, and the semaphore is released so
                        // the next queued task can run.
                        isAfterConnected = true;
                        binding.bluetoothLoading.setVisibility(View.INVISIBLE);
                        continueTrain();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.m("重连失败！！！");
                        LEBlueToothInstance.getInstance().disConnect();
                        binding.bluetoothLoading.setVisibility(View.INVISIBLE);
                        retryConnectAction();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onSubscribe(Disposable connectSubscribe) {
                        super.onSubscribe(connectSubscribe);
                        isAfterConnected = false;
                        // Kept so the pending reconnect can be disposed elsewhere.
                        connectDisposable = connectSubscribe;
                    }
                });
            }
        }, "重新连接");
    }

    @Override
    public void dealDetectResp(BatteryOrMyoelectricBTResp batteryResp) {
        // 20 and below counts as low: 20 shows red with a replace-battery line, 21 shows black
        // with only the percentage.
        if (batteryResp.battery <= 20) {
            binding.batteryTv.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
            binding.batteryTv.setText("设备电量：" + batteryResp.battery + "%\n" + "请及时更换电池");
        } else {
            binding.batteryTv.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.main_black));
            binding.batteryTv.setText("设备电量：" + batteryResp.battery + "%");
        }

    }

    @Override
    public void onRefreshUi(BatteryOrMyoelectricBTResp myoelectricResp) {
        int myoelectric = myoelectricResp.myoelectric;
        // The game receives the value capped at 100 while the text shows the raw value, so a
        // reading of 135 moves the game as 100 but displays "135uV".
        binding.treatmentAccurateView.game.myoelectric = Math.min(myoelectric, 100);
        String value = "实时值：" + myoelectric + "uV";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(value);
        int color = ContextCompat.getColor(YAKApplication.getContext(), R.color.device_disconnect);
        // Start index 4 skips the four-character label, so only the number and unit are coloured.
        spannableString.setSpan(new ForegroundColorSpan(color), 4, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.treatmentAccurateView.currentValue.setText(spannableString);
        // The tags hold the running max and min and must already be Integers; onCreate and
        // penddingView set them to 0 and 10000, so any reading above 0 raises the max and any
        // below 10000 lowers the min.
        if ((Integer) binding.treatmentAccurateView.maxValue.getTag() < myoelectric) {
            binding.treatmentAccurateView.maxValue.setTag(myoelectric);
            String maxValue = "最大值：" + myoelectric + "uV";
            SpannableStringBuilder builderMaxValue = new SpannableStringBuilder(maxValue);
            builderMaxValue.setSpan(new ForegroundColorSpan(color), 4, maxValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.treatmentAccurateView.maxValue.setText(builderMaxValue);
        }
        if ((Integer) binding.treatmentAccurateView.minValue.getTag() > myoelectric) {
            binding.treatmentAccurateView.minValue.setTag(myoelectric);
            String minValueStr = "最小值：" + myoelectric + "uV";
            SpannableStringBuilder minBuilder = new SpannableStringBuilder(minValueStr);
            minBuilder.setSpan(new ForegroundColorSpan(color), 4, minValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.treatmentAccurateView.minValue.setText(minBuilder);
        }
    }

    /**
     * Filled in getBindingView; onCreate reads it only after super.onCreate.
     */
    private ActivityAccurateTreatBinding binding;

    @Override
    public View getBindingView() {
        binding = ActivityAccurateTreatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Minutes come from recipe.recipeTime, and setMax takes milliseconds, so "15" gives 15 ×
        // 60 × 1000 = 900000.
        binding.topRoot.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        binding.topRoot.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);

        // The stop button starts out labelled as start but quits the session until penddingView
        // replaces its listener.
        binding.bottomRoot.pause.setVisibility(View.GONE);
        binding.bottomRoot.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
        binding.bottomRoot.stop.setText("开始");
        binding.topRoot.tipsTv.setText(String.format("本次疗程总时间%s分钟，请持续完成", getTotalTime()));
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipe.remark = "立即结束";
                quitTrain();
            }
        });

        binding.treatmentAccurateView.maxValue.setTag(0);
        binding.treatmentAccurateView.minValue.setTag(10000);
        // The parsed recipe.faZhi goes to the game as game.value.
        binding.treatmentAccurateView.game.value = StringUtil.getInteger(recipe.faZhi);
        // initData must run before initBT, because connect uses mKegelBTPresenter, which initData
        // creates.
        initData();
        initView();
        initBT();
    }

    @Override
    public void initData() {
        mKegelBTPresenter = new KegelBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        binding.topRoot.timecounter.setOnCounterStopListener(this);
        binding.topRoot.timecounter.setOnCountingListener(this);
        binding.topRoot.timecounter.setBtnOnClickListener(this);
    }

    protected void initView() {
        binding.bottomRoot.stepNameTv.setText(recipe.recipeName);
        binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void initBT() {
        initBluetooth();
    }

    @Override
    public void onTimeCounterStartClick() {
        // Starts the read loop; the counter's start() is called on each reading, so timing begins
        // only once data arrives.
        mKegelBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(myoelectricResp -> binding.topRoot.timecounter.start()).subscribe(readSubscriber);
    }


    @Override
    public void onCounterStopped() {
        // One second of vibration signals that the full time has elapsed.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        recipe.remark = "训练完成";
        stop();
        // Game speed is set to zero after stop() so the finished screen stays still, then the
        // record is saved as finished.
        binding.treatmentAccurateView.game.setSpeed(0);
        saveToGallery(true);
    }

    @Override
    public void onTimeUpdate(String time) {
        binding.bottomRoot.tvAlert.setText(time);
    }

    @Override
    public void saveToGallery(boolean isFinished) {
        // true maps to "SERVICE_END", false to "SERVICE_IN"; saveTreatRecord stores the recipe
        // with that status.
        recipe.status = isFinished ? "SERVICE_END" : "SERVICE_IN";
        saveTreatRecord();
    }

    @Override
    public void initBluetooth() {
        connect(true);
    }

    /**
     * Resets the max/min trackers, wires the button to click the counter and switch to the end
     * action, then performClick fires that at once, so a fresh connection starts the session by
     * itself.
     */
    @Override
    public void penddingView() {
        binding.bottomRoot.stop.setEnabled(true);
        binding.bottomRoot.stop.setText("开始");
        binding.treatmentAccurateView.maxValue.setTag(0);
        binding.treatmentAccurateView.minValue.setTag(10000);
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.topRoot.timecounter.click();//开始计时
                stopView();
            }
        });
        binding.bottomRoot.stop.performClick();
    }

    @Override
    public void stopView() {
        binding.bottomRoot.stop.setEnabled(true);
        binding.bottomRoot.stop.setText("立即结束");
        // From here on the button only ends the session early, with remark "立即结束".
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipe.remark = "立即结束";
                quitTrain();
            }
        });
    }

    @Override
    public void pauseTrain(String reason) {
        super.pauseTrain(reason);
        binding.treatmentAccurateView.game.pauseTrain();
        binding.topRoot.timecounter.pause();
        // Disposing readSubscriber stops readings while paused; continueTrain subscribes it again.
        readSubscriber.dispose();
    }

    @Override
    public void continueTrain() {
        super.continueTrain();
        binding.treatmentAccurateView.game.continueTrain();
        // Each reading calls continueCounter, so the counter resumes only once the device sends
        // data again.
        mKegelBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(batteryResp -> binding.topRoot.timecounter.continueCounter()).subscribe(readSubscriber);
    }

    @Override
    protected long getRunTimeMillis() {
        // Elapsed time comes from the counter, so pauses are handled wherever the counter pauses.
        return binding.topRoot.timecounter.getRunTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The game's music player is released after the base class teardown.
        binding.treatmentAccurateView.game.releaseMusicPlayer();
    }
}
