/*
 * Runs one timed Kegel pelvic-floor training step from a recipe: it connects to the Bluetooth
 * device, streams myoelectric readings into a chart, and drives a countdown with voice and text
 * prompts until the step ends. onCreate builds the target curve from the recipe and sets up the
 * timer, and Bluetooth setup connects through a serial queue of tasks. Once connected, the start
 * button is clicked automatically, which starts the read loop. Each reading starts or resumes the
 * countdown and feeds onRefreshUi. When the countdown ends, stop() tears down reading and the
 * connection, and saveToGallery stores the chart image before the record is saved.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.KegelBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.model.TempBaseInfo;
import com.caltania.hometrain.business.train.model.TempFastMuscleInfo;
import com.caltania.hometrain.business.train.model.TempSlowMuscleInfo;
import com.caltania.hometrain.databinding.ActivityEvaluationBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class KegelTreatActivity extends BaseTreatActivity implements TimeCounterView.OnBtnClickListener,
        TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener {

    /**
     * Opened by init() in connect and retryConnect, read by readLoop on start and resume, and
     * closed in stop().
     */
    private KegelBTPresenter mKegelBTPresenter;

    /**
     * Target contraction profile chosen from the recipe in onCreate; it supplies the chart target
     * line, the voice timings and, in the subclass, the peaks that gate the animation.
     */
    public TempBaseInfo kegelTemp;
    /**
     * Assigned only in getBindingView; every view access in this class assumes that method has
     * already run.
     */
    public ActivityEvaluationBinding binding;

    @Override
    protected long getRunTimeMillis() {
        return binding.topView.timecounter.getRunTimeMillis();
    }

    @Override
    public View getBindingView() {
        binding = ActivityEvaluationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void stop() {
        binding.topView.timecounter.pause();
        readSubscriber.dispose();
        mKegelBTPresenter.close();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void connect(boolean isReset) {
        // Runs as a queued task so it cannot overlap a reconnect, and the queue is released only
        // from onNext, after the connection succeeds.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                mKegelBTPresenter.init().doOnNext(o -> {
                            // On a first connection the start button is shown and clicked
                            // automatically; on a reset-free reconnect the paused training
                            // resumes.
                            if (isReset) {
                                penddingView();
                            } else {
                                continueTrain();
                            }
                            releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
                        }
                ).doOnSubscribe(o -> {
                    isAfterConnected = false;
                }).subscribe(connectSubscriber);
            }
        }, "初始化连接");
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void retryConnect() {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // Loading is shown on the UI thread because the queued task may run on another
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });

                // Any existing link is dropped before init() so the reconnect starts from a clean
                // connection.
                LEBlueToothInstance.getInstance().disConnect();
                mKegelBTPresenter.init().subscribe(new NextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.m("重连成功！！！");
                        isAfterConnected = true;
                        hideLoading();
                        continueTrain();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.m("重连失败！！！");
                        LEBlueToothInstance.getInstance().disConnect();
                        hideLoading();
                        // On failure the link is dropped again and retryConnectAction decides what
                        // happens next.
                        retryConnectAction();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onSubscribe(Disposable connectDisposable) {
                        super.onSubscribe(connectDisposable);
                        isAfterConnected = false;
                        // Kept in the shared field so the pending reconnect can be disposed from
                        // outside this callback.
                        KegelTreatActivity.this.connectDisposable = connectDisposable;
                    }
                });
            }
        }, "重新连接");
    }

    public void showLoading() {
        // The multimedia subclass hides the top panel, so its spinner lives in the bottom panel
        // instead.
        if (this instanceof MultimediaTreatActivity) {
            binding.bottomRoot.loading.setVisibility(View.VISIBLE);
        } else {
            binding.topView.loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (this instanceof MultimediaTreatActivity) {
            binding.bottomRoot.loading.setVisibility(View.INVISIBLE);
        } else {
            binding.topView.loading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 剩余电池有关提示文字
     */
    @Override
    public void dealDetectResp(BatteryOrMyoelectricBTResp batteryOrMyoelectricBTResp) {
        // At 20% or below the text turns red and asks for a battery change, so 20 is warned and 21
        // is not.
        if (batteryOrMyoelectricBTResp.battery <= 20) {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
            binding.topView.ltvBattery.setText("设备电量：" + batteryOrMyoelectricBTResp.battery + "%\n" + "请及时更换电池");
        } else {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.main_black));
            binding.topView.ltvBattery.setText("设备电量：" + batteryOrMyoelectricBTResp.battery + "%");
        }
    }

    @Override
    public void onRefreshUi(BatteryOrMyoelectricBTResp batteryOrMyoelectricBTResp) {
        // Converts the device timestamp to milliseconds since the countdown started, which is the
        // chart's x axis.
        long time = batteryOrMyoelectricBTResp.time - binding.topView.timecounter.getStartTimeMillis();

        // Readings past the recipe length are dropped, so with a recipeTime of "10" only times up
        // to 600000 ms are plotted.
        if (time <= StringUtil.getInteger(recipe.recipeTime) * 60 * 1000) {
            int myoelectric = batteryOrMyoelectricBTResp.myoelectric;
            binding.values.line.addEntry(time, myoelectric);

            String currentValueStr = "实时值：" + myoelectric + "uV";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(currentValueStr);
            int customerColor = ContextCompat.getColor(YAKApplication.getContext(), R.color.device_disconnect);
            // Index 4 skips the four-character label, so only the number and unit are coloured.
            spannableString.setSpan(new ForegroundColorSpan(customerColor), 4, currentValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.values.currentValue.setText(spannableString);
            // The running max and min live in the view tags, which are seeded in onCreate with 0
            // and 10000. They must hold Integer values for these casts to work. The minimum
            // changes only once a reading falls below 10000.
            if ((int) binding.values.maxValue.getTag() < myoelectric) {
                binding.values.maxValue.setTag(myoelectric);
                currentValueStr = "最大值：" + myoelectric + "uV";
                spannableString = new SpannableStringBuilder(currentValueStr);
                spannableString.setSpan(new ForegroundColorSpan(customerColor), 4, currentValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.values.maxValue.setText(spannableString);
            }
            if ((int) binding.values.minValue.getTag() > myoelectric) {
                binding.values.minValue.setTag(myoelectric);
                currentValueStr = "最小值：" + myoelectric + "uV";
                spannableString = new SpannableStringBuilder(currentValueStr);
                spannableString.setSpan(new ForegroundColorSpan(customerColor), 4, currentValueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.values.minValue.setText(spannableString);
            }

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pause button is hidden, and the stop button starts out as a blue start button until
        // penddingView takes it over.
        binding.bottomRoot.pause.setVisibility(View.GONE);
        binding.bottomRoot.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
        binding.bottomRoot.stop.setText("开始");

        mGuideVoiceController = new VoiceUtil();
        binding.topView.tipsTv.setText(String.format("本次疗程总时间%s分钟，请持续完成", getTotalTime()));
        kegelTemp = getKegelTemp();
        // Countdown runs for recipeTime minutes, and its maximum is the same length in
        // milliseconds.
        binding.topView.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        binding.topView.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);
        // 0-recipe.recipeTime 分钟开始
        mGuideVoiceController.initialize(0, StringUtil.getInteger(recipe.recipeTime) * 60, kegelTemp.fastrestTime, kegelTemp.fastduration, kegelTemp.slowrestTime, kegelTemp.slowduration);
        binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
        binding.values.line.setExtraBottomOffset(4);
        binding.values.line.clearValues();
        // The target curve is drawn once, before any readings arrive.
        drawLine();

        // Seeds for the running max and min compared in onRefreshUi.
        binding.values.maxValue.setTag(0);
        binding.values.minValue.setTag(10000);

        initData();
        initView();
        initBT();
        if (binding.values.line != null) {
            // Anchors the readings line at the origin so the live trace starts at time zero.
            binding.values.line.addEntry(0, 0);
        }
    }

    @Override
    public void initBluetooth() {
        connect(true);
    }

    @Override
    public void initData() {
        // Uses the shared default connector, so this presenter works on the same link that
        // retryConnect disconnects.
        mKegelBTPresenter = new KegelBTPresenter(
                LEBlueToothInstance.getInstance().defaultConnector);

        // The step progress bar appears only when the course has several recipes, positioned at
        // this recipe's index.
        if (course.recipes.size() > 1) {
            binding.topView.treatProgress.setVisibility(View.VISIBLE);
            Integer position = course.recipes.indexOf(recipe);
            binding.topView.treatProgress.setProgress(position, getTimes());
        } else {
            binding.topView.treatProgress.setVisibility(View.GONE);
        }
        binding.topView.timecounter.setBtnOnClickListener(this);
        binding.topView.timecounter.setOnCounterStopListener(this);
        binding.topView.timecounter.setOnCountingListener(this);
    }

    protected void initView() {
        binding.bottomRoot.stepNameTv.setText(recipe.recipeName);
        binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
    }

    public TempBaseInfo getKegelTemp() {
        // A duan of "0" picks the fast-muscle profile (faZhi, tong); any other value picks the
        // slow-muscle profile with duan as well. duan must not be null, and tong in the slow
        // branch goes through Integer.valueOf, which throws NumberFormatException for non-numeric
        // text.
        if (recipe.duan.equals("0")) {// 控制种类 0-快肌 其他-慢肌
            return new TempFastMuscleInfo(StringUtil.getInteger(recipe.faZhi), StringUtil.getInteger(recipe.tong));
        } else {
            return new TempSlowMuscleInfo(StringUtil.getInteger(recipe.faZhi),
                    StringUtil.getInteger(recipe.duan), Integer.valueOf(recipe.tong));
        }
    }

    private void drawLine() {
        // Generates the target curve over 0 to recipeTime*60 seconds and copies each point into a
        // styled data set.
        List<Entry> chartData = kegelTemp
                .setStartPeriod(0, StringUtil.getInteger(recipe.recipeTime) * 60)
                .generateLineChartData();
        LineDataSet lineDataSet = createLineDataSet();
        for (Entry entry : chartData) {
            lineDataSet.addEntry(entry);
        }
        binding.values.line.addLine(lineDataSet, 0, 1);
    }

    private LineDataSet createLineDataSet() {
        // The label is the runtime class name, so a subclass gets its own label.
        LineDataSet lineDataSet = new LineDataSet(null, getClass().getSimpleName());
        // A fixed opaque green; the line draws no circles, values or highlights, and it is plotted
        // on the left axis.
        int lineColor = 0xFF73DB5D;

        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(lineColor);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(lineColor);
        lineDataSet.setHighLightColor(lineColor);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);

        return lineDataSet;
    }

    @Override
    public void onTimeCounterStartClick() {
        // 开始读蓝牙
        mKegelBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(resp -> {
            binding.topView.timecounter.start();

        }).subscribe(readSubscriber);
    }

    @Override
    public void onCounterStopped() {
        // A one-second vibration marks completion. The remark is set before stop() and saving, so
        // the record shows the step as finished.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        recipe.remark = "训练完成";
        stop();
        saveToGallery(true);
    }

    @Override
    public void onCounting(long runTimeMillis) {
        // play returns null when there is no new phase to announce at this moment, and nothing is
        // updated then.
        VoiceUtil.StatueInfo statueInfo = mGuideVoiceController.play(runTimeMillis);
        if (statueInfo == null) {
            return;
        }
        onCounterStatueChange(statueInfo);
    }

    public void onCounterStatueChange(VoiceUtil.StatueInfo statusIdentify) {
        String tip = "";
        // Phases not listed leave the tip empty, so the alert text stays unchanged; Locale.US
        // keeps %d in Western digits.
        switch (statusIdentify.statue) {
            case VoiceUtil.GUIDE_VOICE_RELAX:// 放松阶段
                tip = "请放松%d秒";
                break;
            case VoiceUtil.GUIDE_VOICE_TIGHTEN_KEEP_60:// 保持阶段
            case VoiceUtil.GUIDE_VOICE_TIGHTEN_KEEP_10:
            case VoiceUtil.GUIDE_VOICE_TIGHTEN_KEEP:
                tip = "请收缩并保持%d秒";
                break;
            case VoiceUtil.GUIDE_VOICE_TIGHTEN:// 快速收缩阶段
                tip = "请快速收缩%d秒";
                break;
        }
        if (StringUtil.isNotEmpty(tip)) {
            binding.bottomRoot.tvAlert.setText(String.format(Locale.US, tip, statusIdentify.period));
        }
    }

    @Override
    public void saveToGallery(boolean isSuccess) {
        if (binding.values.line != null) {
            // A non-empty image path is uploaded along with the result. An empty path or a failed
            // save still records the treatment without an image.
            binding.values.line.save().subscribe(new NetSubscriberProgress<String>() {

                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (StringUtil.isNotEmpty(s)) {
                        upLoadTreatImage(s, isSuccess);
                    } else {
                        saveTreatRecord();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    saveTreatRecord();
                }

            });
        } else {
            saveTreatRecord();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any voice prompt still playing once the screen is gone.
        mGuideVoiceController.stop();
    }

    /**
     * 显示view暂停样式
     */
    @Override
    public void penddingView() {
        binding.bottomRoot.stop.setText("开始");
        // The click starts the countdown view and then swaps the button to end mode, so it acts
        // only once as a start button.
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.topView.timecounter.click();
                stopView();
            }
        });
        // 连接完成后自动触发开始
        binding.bottomRoot.stop.performClick();
    }

    /**
     * 显示view停止样式
     */
    @Override
    public void stopView() {
        binding.bottomRoot.stop.setText("立即结束");
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark marks an early end before quitTrain closes the session.
                recipe.remark = "立即结束";
                quitTrain();
            }
        });
    }

    /**
     * 暂停倒计时并停止读取订阅
     */
    @Override
    public void pauseTrain(String dialogMessage) {
        super.pauseTrain(dialogMessage);
        //暂停倒计时
        binding.topView.timecounter.pause();
        // The read stream is disposed together with the pause, so no reading restarts the counter
        // while paused.
        readSubscriber.dispose();
    }

    /**
     * 开始之后重启订阅，继续数据刷新工作
     */
    @Override
    public void continueTrain() {
        super.continueTrain();

        // A new read loop resumes the counter on each reading, so counting continues only once
        // data flows again.
        mKegelBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(resp -> {
            //继续计时
            binding.topView.timecounter.continueCounter();
        }).subscribe(readSubscriber);
    }


}
