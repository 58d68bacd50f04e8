/*
 * Runs a timed neuromuscular stimulation session on a Bluetooth device while drawing the delivered
 * current as a stepped line chart. After connecting, the pending view clicks start. The counter
 * then runs, a read loop receives battery responses, and each tick plots lineChatValue and asks
 * the voice controller whether a contract or relax phase begins. Phase changes set isStimulation,
 * mSubIndex and lineChatValue, which pauseTrain, continueTrain and switch2StimulationMode read
 * later. Every device command runs as a codeForSyncQueue task whose success and error handlers
 * both call releaseSyncQueueSemaphore. When the counter ends, output is closed, the chart image is
 * saved and the record is stored.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.LineDataSet;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NeuromBTPresenter;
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

/**
 * 神经肌肉康复治疗图表脉冲接收类型
 */
public class NeuromuscularChartActivity extends BaseTreatActivity implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener, ElectricityAdjustView.OnEleValueChangeListener {
    /**
     * Inflated in getBindingView; every view lookup in this class goes through it.
     */
    private ActivityEvaluationBinding binding;
    /**
     * 蓝牙协议层
     */
    private NeuromBTPresenter mTreatmentBTPresenter;
    /**
     * 电流值
     */
    int lineChatValue = 0;
    /**
     * 当前是否是刺激治疗中
     */
    private volatile boolean isStimulation = false;
    /**
     * 当前循环模式
     */
    private volatile int mSubIndex = 0;

    /**
     * The battery threshold is inclusive: 20 shows red text with a replace-battery hint, while 21
     * shows plain black text.
     */
    @Override
    public void dealDetectResp(BatteryOrMyoelectricBTResp resp) {
        if (resp.battery <= 20) {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.red));
            binding.topView.ltvBattery.setText("设备电量：" + resp.battery + "%\n请及时更换电池");
        } else {
            binding.topView.ltvBattery.setTextColor(ContextCompat.getColor(YAKApplication.getContext(), R.color.main_black));
            binding.topView.ltvBattery.setText("设备电量：" + resp.battery + "%");
        }
    }

    /**
     * Called from onCounterStopped before saveToGallery. It ends the read loop that
     * onTimeCounterStartClick subscribed readSubscriber to.
     */
    @Override
    public void stop() {
        // 停止定时器
        binding.topView.timecounter.pause();
        // 停止读取蓝牙上传的数据
        readSubscriber.dispose();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The first emission of init decides the next screen. A first connection (isReset true) goes
     * to penddingView, which auto-starts the session, and a reconnect resumes through
     * continueTrain. The queue is released only inside doOnNext. Errors go to connectSubscriber.
     */
    @Override
    public void connect(final boolean isReset) {
        codeForSyncQueue(new BaseTreatActivity.QueueInterface() {
            @Override
            public void taskCode() {
                mTreatmentBTPresenter.init().doOnNext(o -> {
                    if(isReset) {
                        // 如果是第一次连接 则切换到待命界面
                        penddingView();
                    } else {
                        // 如果是重连成功则开始继续运行方式
                        continueTrain();
                    }
                    releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
                }).doOnSubscribe(o -> isAfterConnected = false).subscribe(connectSubscriber);
            }
        }, "初始化连接");

    }

    /**
     * Tears down the current link before re-initialising. On success it marks the activity
     * connected and resumes. On failure it disconnects again and hands over to retryConnectAction.
     * Both paths hide the loading indicator and release the queue.
     */
    @Override
    public void retryConnect() {
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // 显示蓝牙连接中.....
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.topView.loading.setVisibility(View.VISIBLE);
                    }
                });
                LEBlueToothInstance.getInstance().disConnect();
                mTreatmentBTPresenter.init().subscribe(new NextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        LogUtil.m("重连成功！！！");
                        /**
                         * 连接成功后修改成已连接
                         */
                        isAfterConnected = true;
                        binding.topView.loading.setVisibility(View.INVISIBLE);
                        continueTrain();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.m("重连失败！！！");
                        LEBlueToothInstance.getInstance().disConnect();
                        binding.topView.loading.setVisibility(View.INVISIBLE);
                        retryConnectAction();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onSubscribe(Disposable connectDisposable) {
                        super.onSubscribe(connectDisposable);
                        isAfterConnected = false;
                        // The parameter shadows the field of the same name, so the outer instance
                        // must be named to store the disposable for later cancellation.
                        NeuromuscularChartActivity.this.connectDisposable = connectDisposable;
                    }
                });
            }
        }, "重新连接");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.bottomRoot.treatmentEleValueAdjust.setOnEleValueChangeListener(this);
        binding.values.values.setVisibility(View.GONE);
        binding.bottomRoot.pause.setVisibility(View.GONE);
        binding.bottomRoot.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
        binding.bottomRoot.stop.setText("开始");
        binding.bottomRoot.treatmentEleValueAdjust.setVisibility(View.VISIBLE);
        binding.bottomRoot.tvAlert.setVisibility(View.GONE);
        binding.topView.tipsTv.setText(String.format("本次疗程总时间%s分钟，请持续完成", getTotalTime()));
        // Must exist before initData runs, because initData calls initialize on it.
        this.mGuideVoiceController = new VoiceUtil();
        // 初始化数据
        initData();
        // 控件初始化
        initView();
        // 初始化蓝牙
        initBT();
        // Seeds the chart with a point at time 0 and value 0, so the line starts from the origin.
        if (binding.values.line != null)
            binding.values.line.addEntry(0, 0);
    }

    @Override
    public void initData() {
        this.mTreatmentBTPresenter = new NeuromBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        // A course with one recipe hides the step progress. Otherwise the bar shows this recipe's
        // index in the course, which is -1 if the recipe is not in the list.
        if (course.recipes.size() <= 1) {
            binding.topView.treatProgress.setVisibility(View.GONE);
        } else {
            binding.topView.treatProgress.setVisibility(View.VISIBLE);
            Integer pos = course.recipes.indexOf(recipe);
            binding.topView.treatProgress.setProgress(pos, getTimes());
        }
        binding.topView.timecounter.setBtnOnClickListener(this);
        binding.topView.timecounter.setOnCounterStopListener(this);
        binding.topView.timecounter.setOnCountingListener(this);
        binding.values.line.setMode(LineDataSet.Mode.STEPPED);
        binding.bottomRoot.treatmentEleValueAdjust.setVisibility(View.VISIBLE);
        binding.bottomRoot.treatmentEleValueAdjust.setOnEleValueChangeListener(this);
        // The adjuster cannot go above the recipe's current limit, and initView uses the same
        // limit as the chart's y maximum.
        binding.bottomRoot.treatmentEleValueAdjust.setMaxEleValue(StringUtil.getInteger(recipe.limitDianLiu));
        // Total time is given in seconds, for example recipeTime 20 gives 1200. The last count is
        // the number of wave segments, and switch2StimulationMode later indexes getWaveBTReqs() by
        // the subIndex this controller reports.
        this.mGuideVoiceController.initialize(
                0,
                StringUtil.getInteger(recipe.recipeTime) * 60,
                StringUtil.getInteger(recipe.duan),
                StringUtil.getInteger(recipe.tong),
                getWaveBTReqs().size(),
                true);
    }

    /**
     * The counter maximum is in milliseconds, so 20 minutes gives 1,200,000. The adjuster starts
     * at recipe.dianLiu but stays disabled until onCounting sees a contraction phase.
     */
    protected void initView() {
        binding.values.line.setyMaxValue(StringUtil.getInteger(recipe.limitDianLiu));
        binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
        binding.values.line.clearValues();
        binding.topView.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        binding.topView.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);
        binding.bottomRoot.stepNameTv.setText(recipe.recipeName);
        binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
        binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
        binding.bottomRoot.treatmentEleValueAdjust.setEleValue(StringUtil.getInteger(recipe.dianLiu));
    }

    /**
     * Queued so it cannot interleave with other device commands. On success the new value becomes
     * the plotted value and is written back to recipe.dianLiu. On failure the adjuster is rolled
     * back, so the screen matches the device.
     */
    @Override
    public void onEleValueChanged(final int eleValue) {
        codeForSyncQueue(new BaseTreatActivity.QueueInterface() {
            @Override
            public void taskCode() {
                mTreatmentBTPresenter.setElectricValue(eleValue).subscribe(new SingleReusableSubscriber<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort("设置失败");
                        binding.bottomRoot.treatmentEleValueAdjust.rollbackEleValue();
                        releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        ToastUtil.showShort("设置成功,请稍等感受是否有感觉");
                        lineChatValue = eleValue;
                        recipe.dianLiu = String.valueOf(eleValue);
                        releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                    }
                });
            }
        }, "设置电流");
    }

    /**
     * 获取脉宽 流型
     */
    public ArrayList<WaveBTReq> getWaveBTReqs() {
        // When pinLv contains "/" after its first character, it builds one request per maiKuan
        // part, paired with pinLv[i]. Each request gets tong divided by the segment count minus 1,
        // plus a fixed 8; for example tong 30 with maiKuan "200/300/400" gives 30/3-1 = 9. pinLv
        // must have at least as many parts as maiKuan, or indexing throws. Otherwise it builds a
        // single request from the raw values. In that case duan goes through Integer.parseInt,
        // which throws on non-numeric text. The list is rebuilt on every call.
        String[] pinLv = recipe.pinLv.split("/");
        String[] maiKuan = recipe.maiKuan.split("/");
        ArrayList<WaveBTReq> waveList = new ArrayList<>();
        if (recipe.pinLv.indexOf("/") > 0) {
            for (int i = 0; i < maiKuan.length; i++) {
                waveList.add(new WaveBTReq().setData(StringUtil.getInteger(pinLv[i]),
                        StringUtil.getInteger(maiKuan[i]),
                        (StringUtil.getInteger(recipe.tong) / maiKuan.length) - 1,
                        8
                ));
            }
        } else {
            waveList.add(new WaveBTReq().setData(StringUtil.getInteger(recipe.pinLv),
                    StringUtil.getInteger(recipe.maiKuan),
                    StringUtil.getInteger(recipe.tong),
                    Integer.parseInt(recipe.duan)
            ));
        }
        return waveList;
    }

    /**
     * 训练开始 读取蓝牙反馈的数据
     */
    @Override
    public void onTimeCounterStartClick() {
        // Starts the counter first, then subscribes readSubscriber to the read loop. Its battery
        // responses feed dealDetectResp, and stop disposes it.
        binding.topView.timecounter.start();
        mTreatmentBTPresenter.readLoop(BatteryOrMyoelectricBTResp.class).subscribe(readSubscriber);
    }

    /**
     * Fires when the counter reaches its maximum. It vibrates for one second, marks the recipe
     * finished, stops reading, then closes output and saves through saveToGallery(true).
     */
    @Override
    public void onCounterStopped() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        recipe.remark = "训练完成";
        this.stop();
        this.saveToGallery(true);
    }

    /**
     * 计时回调
     *
     * @param time
     */
    @Override
    public void onCounting(long time) {

        /**
         * 实时画点，使用当前设置的电流值
         */
        binding.values.line.addEntry(time, lineChatValue);
        // The point is plotted before the phase check, so a value changed by this tick appears
        // from the next tick on. A null status means no phase starts at this time, so only the
        // plot is updated.
        VoiceUtil.StatueInfo statue = mGuideVoiceController.playNoVoice(time);
        if(statue == null) {
            return;
        }
        switch (statue.statue) {
            case VoiceUtil.GUIDE_VOICE_TIGHTEN:
                isStimulation = true;
                // 启用调节按钮
                binding.bottomRoot.treatmentEleValueAdjust.setEnable(true);
                lineChatValue = binding.bottomRoot.treatmentEleValueAdjust.getEleValue();
                // Set before queuing, because the queued switch task reads mSubIndex when it runs,
                // not when it is queued.
                mSubIndex = statue.subIndex;
                switch2StimulationMode();
                break;
            case VoiceUtil.GUIDE_VOICE_RELAX:
                isStimulation = false;
                // 禁用调节按钮
                binding.bottomRoot.treatmentEleValueAdjust.setEnable(false);
                // Relaxation plots zero and resets the segment index, then queues a stop-output
                // command that releases the queue on both outcomes.
                lineChatValue = 0;
                mSubIndex = 0;
                codeForSyncQueue(new QueueInterface() {
                    @Override
                    public void taskCode() {
                        mTreatmentBTPresenter.stopOutput().subscribe(new NetSubscriber<String>() {
                            @Override
                            public void onNext(String s) {
                                releaseSyncQueueSemaphore("停止输出完成指令操作 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                releaseSyncQueueSemaphore("停止输出完成指令操作 ");
                            }
                        });
                    }
                }, "停止输出");
                break;
        }
    }

    /**
     * Two independent steps. A queued stop-and-close command, and a chart save that does not wait
     * for it. A non-empty image path is uploaded with the result flag. An empty path or a save
     * error falls back to saveTreatRecord without an image.
     */
    @Override
    public void saveToGallery(final boolean isSuccess) {
        // 停止输出并关闭
        codeForSyncQueue(new BaseTreatActivity.QueueInterface() {
            @Override
            public void taskCode() {
                mTreatmentBTPresenter.stopOutputAndClose().subscribe(new NetSubscriberProgress<String>() {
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
        if (binding.values.line != null) {
            binding.values.line.save().subscribe(new NetSubscriberProgress<String>(this) {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (StringUtil.isNotEmpty(s)) { // 上传图表图片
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

    // ------------------------------------- 神经肌肉 --------------------------------------

    /**
     * 开启输出 循环中每次切换都需要修改时间 脉宽 流型
     */
    public void switch2StimulationMode() {
        // Sends the wave segment at mSubIndex together with the adjuster's current value, so a
        // value changed during a contraction is used on the next switch or resume.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                WaveBTReq waveBTReq = getWaveBTReqs().get(mSubIndex);
                mTreatmentBTPresenter.switch2StimulationMode(waveBTReq, binding.bottomRoot.treatmentEleValueAdjust.getEleValue()).subscribe(new SingleReusableSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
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


    /**
     * Always a first connection, so a successful init leads to penddingView.
     */
    @Override
    public void initBluetooth() {
        connect(true);
    }

    /**
     * Wires the start button to click the counter and swap to the end-now button. It then performs
     * that click at once, so the session starts without a user tap.
     */
    @Override
    public void penddingView() {
        binding.bottomRoot.treatmentEleValueAdjust.setVisibility(View.VISIBLE);
        binding.bottomRoot.stop.setVisibility(View.VISIBLE);
        binding.bottomRoot.stepNameTv.setVisibility(View.VISIBLE);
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

    /**
     * After this, the button only ends the session early, recording "立即结束" as the remark before
     * quitTrain.
     */
    @Override
    public void stopView() {
        binding.bottomRoot.stop.setEnabled(true);
        binding.bottomRoot.stop.setText("立即结束");
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipe.remark = "立即结束";
                quitTrain();
            }
        });
    }

    /**
     * Output is only stopped when a contraction is in progress and the link is still up. During
     * relaxation the device has already been told to stop.
     */
    @Override
    public void pauseTrain(final String reason) {
        super.pauseTrain(reason);
        binding.topView.timecounter.pause();
        if (isStimulation && LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {
            codeForSyncQueue(new QueueInterface() {
                @Override
                public void taskCode() {
                    // 停止输出
                    mTreatmentBTPresenter.stopOutput().subscribe(new NetSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            releaseSyncQueueSemaphore(reason + "停止输出完成指令操作 ");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            releaseSyncQueueSemaphore(reason + "停止输出完成指令操作  ");
                        }
                    });
                }
            }, reason + "停止输出 ");
        }
    }

    /**
     * If paused mid-contraction, stimulation is resent for the current segment, because pauseTrain
     * stopped output. Only then does the counter resume.
     */
    @Override
    public void continueTrain() {
        super.continueTrain();
        LogUtil.m("continueTrain");
        if (isStimulation) {
            LogUtil.m("change stimulation");
            switch2StimulationMode();
        }
        binding.topView.timecounter.continueCounter();
    }

    @Override
    protected long getRunTimeMillis() {
        return binding.topView.timecounter.getRunTimeMillis();
    }

    @Override
    public View getBindingView() {
        binding = ActivityEvaluationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * The empty body keeps the back key from leaving the session. Ending goes through the stop
     * button's quitTrain instead.
     */
    @Override
    public void onBackPressed() {
    }
}
