/*
 * Runs one electromyography-triggered stimulation step of a course, judged by how it alternates a
 * Bluetooth device between detection and stimulation. In detection mode the device's myoelectric
 * readings arrive in onRefreshUi, which plots them against a threshold line and tracks the live,
 * maximum and minimum values. Timer ticks in onCounting ask the VoiceUtil controller for
 * tighten/relax states. On tighten, stimulation starts with a wave from getWaveBTReqs once the
 * reading is above threshold; on relax the device returns to detection and reading restarts. The
 * volatile flags are shared between those two paths, and every device command is queued through
 * codeForSyncQueue, whose tasks release the semaphore on success and on error alike.
 */
package com.caltania.hometrain.business.train.activity;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.ElectromBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityEvaluationBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.vendor.uikit.ElectricityAdjustView;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//肌电
public class ElectromyographyTreatActivity extends BaseTreatActivity
        implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener, ElectricityAdjustView.OnEleValueChangeListener {


    private ActivityEvaluationBinding binding;
    private ElectromBTPresenter mElectromBTPresenter;
    /**
     * Set true only after the device confirms the switch to stimulation, and cleared on relax;
     * while true, timer ticks plot the output intensity instead of readings.
     */
    private volatile boolean isStimulation = false; //当前是否是刺激模式
    /**
     * Recomputed on every accepted reading with a strict comparison against recipe.faZhi.
     */
    private volatile boolean isGreaterThreshold = false; //实时值是否大于阈值
    /**
     * True between a tighten state and the next relax state, the window in which crossing the
     * threshold triggers stimulation.
     */
    private volatile boolean isStimulationTime = false; //是否到达通断时间
    /**
     * Index into the list from getWaveBTReqs, chosen on tighten and reset to 0 on relax.
     */
    private volatile int mSubIndex = 0; //当前通断波段索引

    /**
     * Halts the counter and the detection read loop, and unregisters from EventBus only if
     * registered, so calling it twice does not throw.
     */
    @Override
    public void stop() {
        binding.topView.timecounter.pause();
        readSubscriber.dispose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void connect(boolean isReset) {
        // The whole init runs as one queued task; both branches release the semaphore once the
        // first init result arrives.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                mElectromBTPresenter.init()
                        .doOnNext(s -> {
                            // isReset true means a fresh start, which shows the start button and
                            // clicks it; false resumes an interrupted session.
                            if (isReset) {
                                penddingView();
                            } else {
                                continueTrain();
                            }
                            releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
                        })
                        .doOnSubscribe(s -> isAfterConnected = false)
                        .subscribe(connectSubscriber);
            }
        }, "初始化连接");
    }

    @Override
    public void retryConnect() {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // The queued task may not run on the UI thread, so showing the spinner is posted
                // explicitly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.topView.loading.setVisibility(View.VISIBLE);
                    }
                });
                // Drops any half-open link before init, so the retry always begins from a
                // disconnected state.
                LEBlueToothInstance.getInstance().disConnect();
                mElectromBTPresenter.init()
                        .subscribe(new NextSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                LogUtil.m("重连成功！！！");
                                // Marks the link usable before continueTrain puts the device back
                                // into detection or stimulation.
                                isAfterConnected = true;
                                binding.topView.loading.setVisibility(View.INVISIBLE);
                                continueTrain();
                                releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                LogUtil.m("重连失败！！！");
                                binding.topView.loading.setVisibility(View.INVISIBLE);
                                // On failure the link is dropped again and another retry is
                                // scheduled; the semaphore is still released so later commands are
                                // not blocked.
                                LEBlueToothInstance.getInstance().disConnect();
                                retryConnectAction();
                                releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                isAfterConnected = false;
                                // Kept so the pending reconnect can be cancelled elsewhere.
                                connectDisposable = d;
                            }
                        });
            }
        }, "重新连接");

    }

    @Override
    public void dealDetectResp(BatteryOrMyoelectricBTResp resp) {
        // 20% or less turns the text red and adds a replace-battery hint; for example 20 shows the
        // warning and 21 does not.
        if (resp.battery <= 20) {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
            binding.topView.ltvBattery.setText("设备电量：" + resp.battery + "%\n请及时更换电池");
        } else {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.main_black));
            binding.topView.ltvBattery.setText("设备电量：" + resp.battery + "%");
        }
    }

    @Override
    public void onRefreshUi(BatteryOrMyoelectricBTResp resp) {
        // Elapsed treatment time in ms, from the device timestamp minus the counter's start time.
        long currentTimeOfTreat = resp.time - binding.topView.timecounter.getStartTimeMillis();

        // Keeps only readings inside the recipe duration and not earlier than the last plotted x,
        // so the curve never moves backwards in time; for example recipeTime "10" gives a 600000
        // ms limit.
        if (currentTimeOfTreat <= StringUtil.getInteger(recipe.recipeTime) * 60 * 1000 && currentTimeOfTreat >= binding.values.line.getLatestX()) {
            int value = resp.myoelectric;
            binding.values.line.addEntry(currentTimeOfTreat, value);
            String str1 = "实时值：" + value + "uV";
            SpannableStringBuilder builder = new SpannableStringBuilder(str1);
            int color = ContextCompat.getColor(YAKApplication.getContext(), R.color.device_disconnect);
            // Offset 4 skips the label "实时值：" (three characters plus a full-width colon), so only
            // the number and unit get the color.
            builder.setSpan(new ForegroundColorSpan(color), 4, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.values.currentValue.setText(builder);
            // The tags hold the running extremes; onCreate seeds them with 0 and 10000, so the
            // casts rely on that seeding having run.
            int historyMax = (int) binding.values.maxValue.getTag();
            if (historyMax < value) {
                binding.values.maxValue.setTag(value);
                String str2 = "最大值：" + value + "uV";
                SpannableStringBuilder maxbuilder = new SpannableStringBuilder(str2);
                maxbuilder.setSpan(new ForegroundColorSpan(color), 4, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.values.maxValue.setText(maxbuilder);
            }
            int historyMin = (int) binding.values.minValue.getTag();
            if (historyMin > value) {
                binding.values.minValue.setTag(value);
                String str2 = "最小值：" + value + "uV";
                SpannableStringBuilder minBuilder = new SpannableStringBuilder(str2);
                minBuilder.setSpan(new ForegroundColorSpan(color), 4, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.values.minValue.setText(minBuilder);
            }

            // Above threshold inside an open window, the tighten/relax schedule restarts from now,
            // so the next relax comes a full cycle after the muscle reached the threshold.
            isGreaterThreshold = value > StringUtil.getInteger(recipe.faZhi);
            if (isGreaterThreshold && isStimulationTime) {
                //通断时间内达到阈值，从当前时间重新计算通断并切换刺激模式
                int startTime = (int) (binding.values.line.getLatestX() / 1000f);
                LogUtils.e("重新计算通断时间");
                LogUtils.e("startTime: " + startTime);
                LogUtils.e("currentTreatTime: " + recipe.recipeTime);
                mGuideVoiceController.initialize(startTime,
                        StringUtil.getInteger(recipe.recipeTime) * 60 - startTime,
                        StringUtil.getInteger(recipe.duan), StringUtil.getInteger(recipe.tong),
                        getWaveBTReqs().size(),
                        false);
                switch2StimulationMode();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listener attached before setEleValue below runs.
        binding.bottomRoot.treatmentEleValueAdjust.setOnEleValueChangeListener(this);

        // Pause is hidden; the single button acts first as start and then as finish-now, see
        // penddingView and stopView.
        binding.bottomRoot.pause.setVisibility(View.GONE);
        binding.bottomRoot.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
        binding.bottomRoot.stop.setText("开始");

        binding.bottomRoot.treatmentEleValueAdjust.setVisibility(View.VISIBLE);
        binding.bottomRoot.tvAlert.setVisibility(View.GONE);
        binding.topView.tipsTv.setText(String.format("本次疗程总时间%s分钟，请持续完成", getTotalTime()));

        mGuideVoiceController = new VoiceUtil();

        // The course progress bar is shown only when the course has more than one recipe, at this
        // recipe's index.
        if (course.recipes.size() > 1) {
            binding.topView.treatProgress.setVisibility(View.VISIBLE);
            Integer currentIndex = course.recipes.indexOf(recipe);
            binding.topView.treatProgress.setProgress(currentIndex, getTimes());
        } else {
            binding.topView.treatProgress.setVisibility(View.GONE);
        }

        binding.topView.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        // Counter maximum in ms: minutes × 60 × 1000, for example 10 → 600000.
        binding.topView.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);

        binding.bottomRoot.treatmentEleValueAdjust.setEnable(true);
        // The adjuster starts at the recipe's intensity and is capped by its limit.
        binding.bottomRoot.treatmentEleValueAdjust.setEleValue(StringUtil.getInteger(recipe.dianLiu));
        binding.bottomRoot.treatmentEleValueAdjust.setMaxEleValue(StringUtil.getInteger(recipe.limitDianLiu));

        binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
        binding.values.line.setExtraBottomOffset(4);
        binding.values.line.clearValues();
        drawLine();
        drawLoopLine();
        // Seed values for the running extremes: any first reading above 0 becomes the max, and any
        // below 10000 becomes the min; readings of 10000 or more never update the min.
        binding.values.maxValue.setTag(0);
        binding.values.minValue.setTag(10000);
        initData();
        initView();
        initBT();
        // An origin point, so later readings connect from (0, 0).
        if (binding.values.line != null) {
            binding.values.line.addEntry(0, 0);
        }

    }


    @Override
    public void initData() {
        // The presenter must exist before initBT and any queued command use it.
        mElectromBTPresenter = new ElectromBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);

        binding.topView.timecounter.setBtnOnClickListener(this);
        binding.topView.timecounter.setOnCounterStopListener(this);
        binding.topView.timecounter.setOnCountingListener(this);
        //初始化通断波段
        mGuideVoiceController.initialize(0,
                StringUtil.getInteger(recipe.recipeTime) * 60,
                StringUtil.getInteger(recipe.duan),
                StringUtil.getInteger(recipe.tong),
                getWaveBTReqs().size(), true);

    }

    protected void initView() {
        binding.bottomRoot.stepNameTv.setText(recipe.recipeName);
        binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
    }

    /**
     * @return 处理后的通断波段数据集合
     */
    public ArrayList<WaveBTReq> getWaveBTReqs() {
        // A newly parsed list is built on every call; switch2StimulationMode indexes it by
        // mSubIndex, so that index must stay below its size.
        String[] pinLvArr = recipe.pinLv.split("/");
        String[] maiKuanArr = recipe.maiKuan.split("/");
        ArrayList<WaveBTReq> waveBTReqs = new ArrayList<>();
        // A multi-segment recipe needs a "/" after the first character; a leading "/" at index 0
        // falls through to the single-wave branch.
        if (recipe.pinLv.indexOf("/") > 0) {
            // Loops over maiKuan segments, so pinLv must have at least as many segments; each
            // segment gets (tong / segmentCount) - 1 in integer arithmetic, for example tong "10"
            // with "200/300" gives 10 / 2 - 1 = 4, and a fixed 8.
            for (int i = 0; i < maiKuanArr.length; i++) {
                waveBTReqs.add(new WaveBTReq().setData(StringUtil.getInteger(pinLvArr[i]),
                        StringUtil.getInteger(maiKuanArr[i]),
                        StringUtil.getInteger(recipe.tong) / maiKuanArr.length - 1,
                        8));
            }
        } else {
            // A single wave uses the full tong and duan; Integer.parseInt throws
            // NumberFormatException if duan is not a plain integer.
            waveBTReqs.add(new WaveBTReq().setData(StringUtil.getInteger(recipe.pinLv),
                    StringUtil.getInteger(recipe.maiKuan),
                    StringUtil.getInteger(recipe.tong),
                    Integer.parseInt(recipe.duan)));
        }

        return waveBTReqs;
    }

    /**
     * Draws the threshold as a horizontal line at faZhi from 0 to the full recipe duration in ms.
     */
    private void drawLine() {
        binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
        binding.values.line.clearValues();
        ArrayList<Entry> values = new ArrayList<>();
        values.add(new Entry(0, StringUtil.getInteger(recipe.faZhi)));
        values.add(new Entry(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000,
                StringUtil.getInteger(recipe.faZhi)));
        LineDataSet threshold = new LineDataSet(values, "reference");
        threshold.setAxisDependency(YAxis.AxisDependency.LEFT);
        threshold.setColor(0xFF73DB5D);
        threshold.setLineWidth(1f);
        threshold.setDrawCircles(false);
        threshold.setFillColor(0xFF73DB5D);
        threshold.setHighLightColor(0xFF73DB5D);
        threshold.setHighlightEnabled(false);
        threshold.setDrawValues(false);
        threshold.setMode(LineDataSet.Mode.LINEAR);
        binding.values.line.addLine(threshold, 0, 1);
    }

    private void drawLoopLine() {
        // The cycle marker sits half a unit below the threshold line rather than on top of it.
        float y = (float) (StringUtil.getInteger(recipe.faZhi) - 0.5);
        int duanMillis = StringUtil.getInteger(recipe.duan) * 1000;
        int tongMillis = StringUtil.getInteger(recipe.tong) * 1000;
        // Number of on/off cycles plus one, so the last partial cycle is covered; for example 10
        // minutes with duan 5 and tong 10 gives 600000 / 15000 + 1 = 41. duan + tong must not be
        // 0, or this divides by zero.
        int circleCount = StringUtil.getInteger(recipe.recipeTime) * 60 * 1000 / (duanMillis + tongMillis) + 1;
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0 ; i < circleCount ;i ++ ) {
            // In STEPPED mode each point holds until the next one, so the marker stays at 0 for
            // duan ms and at y for tong ms in each cycle.
            int startTimeMillis = i * (duanMillis + tongMillis);
            values.add(new Entry(startTimeMillis, 0));
            values.add(new Entry(startTimeMillis + duanMillis, y));
        }

        LineDataSet loopLine = new LineDataSet(values, "loop");
        loopLine.setColor(0xFF1E90FF);
        loopLine.setLineWidth(0.5f);
        loopLine.setDrawCircles(false);
        loopLine.setFillColor(0xFF1E90FF);
        loopLine.setHighLightColor(0xFF1E90FF);
        loopLine.setHighlightEnabled(false);
        loopLine.setDrawValues(false);
        loopLine.setMode(LineDataSet.Mode.STEPPED);
        binding.values.line.addLine(loopLine);
    }


    @Override
    public void onTimeCounterStartClick() {
        // While counting in detection mode the intensity adjuster is locked;
        // switch2StimulationMode unlocks it.
        binding.topView.timecounter.start();
        binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
    }

    @Override
    public void onCounterStopped() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // A one-second vibration signals completion before the device is shut down and the result
        // saved.
        vibrator.vibrate(1000);
        recipe.remark = "训练完成";
        stop();
        saveToGallery(true);
    }

    @Override
    public void onEleValueChanged(int elevalue) {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // On failure the adjuster is rolled back to its previous value; the recipe keeps
                // the new intensity only after the device accepts it.
                mElectromBTPresenter.setEleValue(elevalue)
                        .subscribe(new NextSubscriber<String>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                ToastUtil.showShort("设置失败");
                                binding.bottomRoot.treatmentEleValueAdjust.rollbackEleValue();
                                releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                            }

                            @Override
                            public void onNext(String s) {
                                ToastUtil.showShort("设置成功,请稍等感受是否有感觉");
                                recipe.dianLiu = String.valueOf(elevalue);
                                releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                            }
                        });
            }
        }, "设置电流");
    }

    @Override
    public void saveToGallery(boolean isSuccess) {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // The adjuster's final value is written into the recipe before the output is
                // closed, so the saved record carries it.
                int currentEleValue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();
                recipe.dianLiu = String.valueOf(currentEleValue);
                mElectromBTPresenter.stopOutputAndClose()
                        .subscribe(new NetSubscriberProgress<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                releaseSyncQueueSemaphore("关闭输出完成指令操作 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                releaseSyncQueueSemaphore("关闭输出完成指令操作 ");
                            }
                        });
            }
        }, "关闭输出");

        // The chart save runs right away, outside the queue, alongside the queued close command.
        if (binding.values.line != null) {
            binding.values.line.save()
                    .subscribe(new NetSubscriberProgress<String>(this) {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            // A non-empty path means an image was produced and is uploaded;
                            // otherwise, or on error, only the record is saved.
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

    /**
     * Tick time in ms of the last keep-prompt or state change, used to space the prompts.
     */
    private long mLastKeepPlay = 0;

    @Override
    public void onCounting(long currentMillis) {

        //到达通断时间但未达到阈值时保持检测，每隔两秒播放一次提示
        if (isStimulationTime && !isGreaterThreshold) {
            if (currentMillis - mLastKeepPlay > 2000) {
                mLastKeepPlay = currentMillis;
                mGuideVoiceController.keepPlay();
            }
            return;
        }

        VoiceUtil.StatueInfo statueInfo = mGuideVoiceController.play(currentMillis);

        // Null means no state change on this tick; while stimulating, the current intensity is
        // plotted so the chart shows the output level.
        if (statueInfo == null) {
            if (isStimulation && currentMillis >= binding.values.line.getLatestX()) {
                int elevalue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();
                binding.values.line.addEntry(currentMillis, elevalue);
            }
            return;
        }

        switch (statueInfo.statue) {
            case VoiceUtil.GUIDE_VOICE_TIGHTEN:
                // Opens the window; if the reading is already above threshold stimulation starts
                // now, otherwise onRefreshUi starts it when the reading crosses.
                isStimulationTime = true;
                if (isGreaterThreshold) {
                    mLastKeepPlay = currentMillis;
                    mSubIndex = statueInfo.subIndex;
                    switch2StimulationMode();
                }
                break;
            case VoiceUtil.GUIDE_VOICE_RELAX:
                // All flags are reset first, so stale readings cannot retrigger stimulation before
                // detection resumes.
                isStimulation = false;
                isStimulationTime = false;
                mSubIndex = 0;
                binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
                mLastKeepPlay = currentMillis;
                codeForSyncQueue(new QueueInterface() {
                    @Override
                    public void taskCode() {
                        mElectromBTPresenter.switch2DetectionMode()
                                .subscribe(new NextSubscriber<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        // The semaphore is released before the read loop
                                        // subscribes, so the continuous reading does not hold up
                                        // later queued commands; the first reading restarts the
                                        // counter.
                                        releaseSyncQueueSemaphore("切换检测模式完成指令操作");
                                        mElectromBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
                                                .doOnNext(next -> binding.topView.timecounter.start())
                                                .subscribe(readSubscriber);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        releaseSyncQueueSemaphore("切换检测模式完成指令操作");
                                    }
                                });
                    }
                }, "切换检测模式");


                // Repeats the last y at the current tick, extending the curve flat up to the relax
                // moment.
                binding.values.line.addEntry(currentMillis, binding.values.line.getLatestY());
                break;
            default:
                break;
        }
    }

    private void switch2StimulationMode() {
        // Detection reads stop before the device is told to stimulate.
        readSubscriber.dispose();
        // Intensity and wave are captured at call time, so the queued task uses these values even
        // if the task runs later.
        int finalEleValue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();
        binding.bottomRoot.treatmentEleValueAdjust.setEnable(true);
        int subIndex = mSubIndex;
        // Throws IndexOutOfBoundsException if mSubIndex is not below the wave count.
        WaveBTReq wave = getWaveBTReqs().get(subIndex);
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                mElectromBTPresenter.switch2StimulationMode(wave, finalEleValue)
                        .subscribe(new SingleReusableSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                // The stimulation flag is set only after the device confirms; on
                                // error it stays false.
                                isStimulation = true;
                                releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                            }
                        });
            }
        }, "切换刺激模式");

    }

    @Override
    public void initBluetooth() {
        connect(true);
    }

    @Override
    public void penddingView() {
        // Sets the start action and clicks it immediately, so the session starts on its own once
        // the connection completes, and the button becomes finish-now.
        binding.bottomRoot.stop.setEnabled(true);
        binding.bottomRoot.stop.setText("开始");
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.topView.timecounter.click();
                stopView();
            }
        });
        binding.bottomRoot.stop.performClick();
    }

    @Override
    public void stopView() {
        binding.bottomRoot.stop.setEnabled(true);
        binding.bottomRoot.stop.setText("立即结束");
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is set before quitting, so the saved record shows an early stop.
                recipe.remark = "立即结束";
                quitTrain();
            }
        });
    }

    @Override
    public void pauseTrain(String reason) {
        super.pauseTrain(reason);
        binding.topView.timecounter.pause();
        // Output is stopped only when stimulation would be running and the link is still up;
        // otherwise only the detection read loop is cancelled.
        if (isGreaterThreshold && isStimulationTime && LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {
            codeForSyncQueue(new QueueInterface() {
                @Override
                public void taskCode() {
                    mElectromBTPresenter.stopOutput()
                            .subscribe(new NetSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    releaseSyncQueueSemaphore(reason + "停止输出完成指令操作 ");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    releaseSyncQueueSemaphore(reason + "停止输出完成指令操作 ");
                                }
                            });
                }
            }, reason + "停止输出 ");
        } else {
            readSubscriber.dispose();
        }
    }


    @Override
    public void continueTrain() {
        super.continueTrain();
        // Resumes whichever mode was active: stimulation if the threshold had been met inside an
        // open window, detection with a fresh read loop otherwise.
        if (isGreaterThreshold && isStimulationTime) {
            //之前达到阈值了,重新切换刺激模式
            switch2StimulationMode();
        } else {
            codeForSyncQueue(new QueueInterface() {
                @Override
                public void taskCode() {
                    mElectromBTPresenter.switch2DetectionMode()
                            .subscribe(new NextSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");
                                    mElectromBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class)
                                            .doOnNext(next -> binding.topView.timecounter.start())
                                            .subscribe(readSubscriber);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    releaseSyncQueueSemaphore("切换检测模式完成指令操作 ");
                                }
                            });
                }
            }, "切换检测模式");

        }

        // Called in both branches, after the device command has been queued.
        binding.topView.timecounter.continueCounter();

    }

    @Override
    protected long getRunTimeMillis() {
        return binding.topView.timecounter.getRunTimeMillis();
    }

    @Override
    public View getBindingView() {
        // onCreate uses binding right after super.onCreate, so this must have run by then.
        binding = ActivityEvaluationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Back press does nothing and does not call super; leaving goes through the on-screen buttons
     * instead.
     */
    @Override
    public void onBackPressed() {
        //屏蔽系统返回按钮功能
    }


}
