/*
 * Runs a timed, multi-step muscle-signal assessment against a Bluetooth device: it charts live
 * readings, gives voice and text guidance for each step, and finally posts the collected points to
 * the server to get a report. A countdown widget drives the flow, and its ticks in onCounting
 * decide whether the current step goes on or a new step begins, which pauses reading until the
 * user confirms. Readings arrive through readSubscriber from the presenter's read loop and are
 * split into chart updates and battery updates. Connecting, reconnecting and background
 * disconnects run as jobs on one worker thread guarded by a single-permit semaphore. EventBus
 * events for disconnects and app backgrounding lead into pause, reconnect and quit dialogs, and
 * when the counter ends, reading stops and assessment builds and submits the request.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.AssessBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.DisConnectException;
import com.caltania.hometrain.business.train.bluetooth.EveryBTResp;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.AppStatusEvent;
import com.caltania.hometrain.business.train.model.AssessResultInfo;
import com.caltania.hometrain.business.train.model.BaseStep;
import com.caltania.hometrain.business.train.model.BluetoothSaveReq;
import com.caltania.hometrain.business.train.model.GeneratorAssessmentReq;
import com.caltania.hometrain.business.train.model.GeneratorAssessmentResp;
import com.caltania.hometrain.databinding.ActivityEvaluationBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the counter's button, stop and tick callbacks, so the widget drives start, pause,
 * continue, step changes and the final submission.
 */
public class EvaluationActivity extends BaseActivity implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener {

    /**
     * One permit shared by connect, retryConnect and the background disconnect job. connect and
     * retryConnect keep it until the presenter's init reports success or failure, so a job queued
     * behind them waits for that asynchronous result, not just for the earlier job's run method to
     * return.
     */
    private Semaphore semaphore = new Semaphore(1);
    /**
     * A single worker thread, so connection jobs run one at a time in the order they are
     * submitted; it is shut down in onDestroy.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * True only after an init has succeeded. DisConnectException events are ignored while it is
     * false, so failures during a connect attempt go through connectSubscriber instead of the
     * automatic retry.
     */
    private boolean isAfterConnected;

    private ActivityEvaluationBinding binding;

    protected VoiceUtil mGuideVoiceController;


    protected AssessBTPresenter mAssessPresenter;

    /**
     * The step the counter is in now, set from whichStepNow. It becomes null once no step matches,
     * and then onCounting and onRefreshUi skip their step work.
     */
    protected BaseStep currentStep;

    protected int time;

    protected HomeServiceResponseData service;

    /**
     * Requires the "service" extra, because its name is read at once. binding must already be set
     * here, and only getBindingView assigns it. The isRegistered check avoids a second EventBus
     * registration, which EventBus rejects with an exception.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        service = getIntent().getParcelableExtra("service");
        setTitle(service.serviceName);

        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitTrain();
            }
        });

        mGuideVoiceController = new VoiceUtil();

        //计时器初始化
        mAssessPresenter = new AssessBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);

        mAssessPresenter.setTime(time);

        // The counter starts at zero and runs up to the presenter's total assessment length.
        binding.topView.timecounter.setData(0, 0, mAssessPresenter.getTotalAssessSeconds());
        binding.topView.timecounter.setBtnOnClickListener(this);
        binding.topView.timecounter.setOnCounterStopListener(this);
        binding.topView.timecounter.setOnCountingListener(this);
        // The tags hold the running max and min. Seeding them with 0 and 10000 lets the first
        // reading replace both: for example, a first value of 35 becomes both max 35 and min 35.
        binding.values.maxValue.setTag(0);
        binding.values.minValue.setTag(10000);

        // initData must run before initBT, because once the connection succeeds penddingView
        // clicks the counter, whose callbacks read currentStep and the voice guide.
        initData();

        initBT();
    }

    /**
     * Draws one template line per step on the chart, then points currentStep and the voice guide
     * at the step that holds time 0.
     */
    private void initData() {
        binding.values.line.initByTime(380);
        binding.values.line.setExtraBottomOffset(4);
        int totalStep = mAssessPresenter.stepList.size();

        for (int i = 0; i < totalStep; i++) {
            BaseStep step = mAssessPresenter.stepList.get(i);
            binding.values.line.addLine(step.generateTempLine(), i, totalStep);
        }
        currentStep = mAssessPresenter.whichStepNow(0);
        //语音提示引导
        mGuideVoiceController.initialize(currentStep.start, currentStep.period, currentStep.getRelaxTime(), currentStep.getTightenTime(), 0, 0);

    }

    private void initBT() {
        //初始化
        initBluetooth();
    }

    protected void initBluetooth() {
        connect(false);
    }

    /**
     * Plays the step's voice prompt while the dialog shows. The done button stops the prompt and
     * only then starts the counter and the read loop, so nothing is recorded before the user
     * confirms.
     */
    @Override
    public void onTimeCounterStartClick() {
        mGuideVoiceController.play(currentStep);
        AlertDialogFragment.showDialog(getSupportFragmentManager(), currentStep.getVoiceMsg(), currentStep.getVoiceContent(), "确定", currentStep.getDelay(), new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                binding.bottomRoot.stepNameTv.setText(currentStep.getRecipe());
                mGuideVoiceController.stop();
                startAssess();
            }
        });
    }

    @Override
    public void onTimeCounterPauseClick() {
        pauseAssess();
    }

    @Override
    public void onTimeCounterContinueClick() {
        continueAssess();
    }

    /**
     * Starts the counter and seeds the chart at (0, 0) so the plot begins at the origin. Each
     * reading from the loop sets the bottom button to its running state before readSubscriber
     * handles it.
     */
    protected void startAssess() {
        binding.topView.timecounter.start();
        binding.values.line.addEntry(0, 0);
        mAssessPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(batteryOrMyoelectricBTResp -> resumeView()).subscribe(readSubscriber);
    }

    /**
     * Resumes the counter without reseeding the chart and subscribes readSubscriber to a new read
     * loop, since pauseAssess disposed the earlier subscription.
     */
    protected void continueAssess() {
        binding.topView.timecounter.continueCounter();
        mAssessPresenter.readLoop(BatteryOrMyoelectricBTResp.class).doOnNext(batteryOrMyoelectricBTResp -> resumeView()).subscribe(readSubscriber);
    }

    /**
     * The button label changes first, then the counter pauses, then the read subscription is
     * disposed, so no reading is charted while paused.
     */
    protected void pauseAssess() {
        pasueView();
        binding.topView.timecounter.pause();
        readSubscriber.dispose();
    }

    /**
     * Called on each counter tick with the elapsed counter value. Inside the current step's period
     * it shows the relax, tighten or hold prompt with the seconds the voice guide returns, for
     * example "请收缩5秒" for a tighten phase of 5. Outside the period it asks the presenter which
     * step holds that time.
     */
    @Override
    public void onCounting(long counter) {
        if (currentStep == null) {
            return;
        }
        if (currentStep.isInPeriod(counter)) {
            VoiceUtil.StatueInfo statueInfo = mGuideVoiceController.play(counter);
            if (statueInfo == null) return;
            String statueFormat = "";
            // Any other statue leaves the format empty, so the alert label keeps its old text.
            switch (statueInfo.statue) {
                case VoiceUtil.GUIDE_VOICE_RELAX:
                    statueFormat = "请放松%s秒";
                    break;
                case VoiceUtil.GUIDE_VOICE_TIGHTEN:
                    statueFormat = "请收缩%s秒";
                    break;
                case VoiceUtil.GUIDE_VOICE_TIGHTEN_KEEP:
                case VoiceUtil.GUIDE_VOICE_TIGHTEN_KEEP_60:
                    statueFormat = "收缩并保持%s秒";
                    break;
            }
            if (StringUtil.isNotEmpty(statueFormat)) {
                binding.bottomRoot.tvAlert.setText(String.format(Locale.US, statueFormat, statueInfo.period));
            }
        } else {//进入下一阶段，需弹框提示
            // A null step means the counter is past every step. currentStep then stays null, and
            // later ticks return early until the counter stops.
            BaseStep newStep = mAssessPresenter.whichStepNow(counter);
            currentStep = newStep;
            if (newStep != null) {
                mGuideVoiceController.initialize(currentStep.start, currentStep.period, currentStep.getRelaxTime(), currentStep.getTightenTime(), 0, 0);
                // Reading pauses before the alert, so no samples are collected for the new step
                // until the user confirms it.
                pauseAssess();
                showNewStepAlert();
            }
        }
    }

    /**
     * End of the whole assessment: stop tears down reading and the device link, then assessment
     * submits the results.
     */
    @Override
    public void onCounterStopped() {
        //结束评估,去生成评估结果
        stop();
        showReportAlert();
    }

    /**
     * Same prompt-and-confirm flow as the first start, but confirming continues the paused
     * counter. The null check covers currentStep being cleared before the button is pressed.
     */
    protected void showNewStepAlert() {
        mGuideVoiceController.play(currentStep);
        AlertDialogFragment.showDialog(getSupportFragmentManager(), currentStep.getVoiceMsg(), currentStep.getVoiceContent(), "确定", currentStep.getDelay(), new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                if (currentStep != null) {
                    binding.bottomRoot.stepNameTv.setText(currentStep.getRecipe());
                }
                mGuideVoiceController.stop();
                continueAssess();
            }
        });
    }


    /**
     * Builds the report request from each step's collected points, placing them by step type into
     * slots one to five, so list order does not matter for collected data. Any slot left empty
     * gets a one-point placeholder from getEntries. Service fields, the user id and the stored
     * device address are added, then the request is sent with a progress subscriber.
     */
    protected void assessment() {
        //提交评估
        GeneratorAssessmentReq req = new GeneratorAssessmentReq();
        req.rowdata = new GeneratorAssessmentReq.RowdataResp();
        for (BaseStep baseStep : mAssessPresenter.stepList) {
            if (baseStep.step() == AssessResultInfo.TYPE_PRE_REST) {
                req.rowdata.one = baseStep.getEntryListCollected();
            } else if (baseStep.step() == AssessResultInfo.TYPE_FAStT_MUSCLE) {
                req.rowdata.two = baseStep.getEntryListCollected();
            } else if (baseStep.step() == AssessResultInfo.TYPE_SLOW_MUSCLE) {
                req.rowdata.three = baseStep.getEntryListCollected();
            } else if (baseStep.step() == AssessResultInfo.TYPE_ENDURANCE) {
                req.rowdata.four = baseStep.getEntryListCollected();
            } else if (baseStep.step() == AssessResultInfo.TYPE_LAST_REST) {
                req.rowdata.five = baseStep.getEntryListCollected();
            }

        }
        //如果当前测试步骤未采集到数据，就填充一个默认点
        if (req.rowdata.one == null || req.rowdata.one.size() <= 0) {
            // Placeholders go by list position, not step type: slot one uses index 0 and slot five
            // uses index 4. They match the step types only when stepList is ordered the same way.
            req.rowdata.one = getEntries(0);
        }
        if (req.rowdata.two == null || req.rowdata.two.size() <= 0) {
            req.rowdata.two = getEntries(1);
        }
        if (req.rowdata.three == null || req.rowdata.three.size() <= 0) {
            req.rowdata.three = getEntries(2);
        }
        if (req.rowdata.four == null || req.rowdata.four.size() <= 0) {
            req.rowdata.four = getEntries(3);
        }
        if (req.rowdata.five == null || req.rowdata.five.size() <= 0) {
            req.rowdata.five = getEntries(4);
        }
        if (service != null) {
            req.serviceId = service.serviceId;
            req.serviceName = service.serviceName;
            // serviceType is fixed, whatever the service's own fields say.
            req.serviceType = "TREATMENT";
            req.businessType = service.businessType;
        }
        req.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        // The device code comes from the address saved in shared preferences, not from the live
        // connector.
        req.deviceCode = SysSharePres.getInstance().getString("bluetooth_address");
        //提交到服务器，失败时可重新生成评估报告
        TrainTask.generatorAssessment(req).subscribe(new NetSubscriberProgress<GeneratorAssessmentResp>(this) {
            // On success, records when this service's report was made under "reportTime-" plus the
            // service id, opens the report screen with the response and closes this screen.
            @Override
            public void onNext(GeneratorAssessmentResp rsp) {
                super.onNext(rsp);
                String key = String.format("reportTime-%s", service.serviceId);
                SysSharePres.getInstance().putLong(key, System.currentTimeMillis());
                //跳转报告
                Intent intent = new Intent(EvaluationActivity.this, EvaluateReportActivity.class);
                intent.putExtra("report", rsp);
                startActivity(intent);
                finish();
            }

            // On failure, the stop button becomes a regenerate button that reruns the whole
            // submission.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                regeneratorAssessment();
            }
        });
    }

    /**
     * Returns a single point at y 100 whose x is the start of step i, or x 0 when stepList has no
     * index i. For example, with three steps, getEntries(3) gives (0, 100).
     */
    private List<Entry> getEntries(int i) {
        List<BaseStep> baseSteps = mAssessPresenter.stepList;
        List<Entry> entries = new ArrayList<>();
        if (baseSteps.size() > i) {
            entries.add(new Entry(baseSteps.get(i).start, 100));
        } else {
            entries.add(new Entry(0, 100));
        }
        return entries;
    }

    private void showReportAlert() {
        assessment();
    }

    /**
     * Unregistering EventBus here means disconnect and background events after the assessment ends
     * no longer open reconnect or pause dialogs.
     */
    private void stop() {
        binding.topView.timecounter.pause();
        readSubscriber.dispose();
        mAssessPresenter.close();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 连接订阅者：连接失败时切换为重新连接蓝牙按钮。
     */
    public SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {
        // On each connect attempt, clears the connected flag and shows the activity's dialog on
        // the UI thread, because connect subscribes from the worker thread.
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            isAfterConnected = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(EvaluationActivity.this);
                }
            });
        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
            reconnectView();
        }
    };

    /**
     * Drops any half-open link first, then makes the pause button start a fresh connect(false),
     * which ends in penddingView like the first connection.
     */
    public void reconnectView() {
        LEBlueToothInstance.getInstance().disConnect();
        binding.bottomRoot.pause.setText("重新连接蓝牙");
        binding.bottomRoot.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reconnect();

            }
        });
    }

    /**
     * Reuses the stop button, so after a failed submission it no longer quits; each press reruns
     * assessment.
     */
    public void regeneratorAssessment() {
        binding.bottomRoot.stop.setText("重新生成评估报告");
        binding.bottomRoot.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportAlert();
            }
        });
    }

    /**
     * Sorts each reading by type: signal values go to the chart and the step collection, battery
     * values go to the battery label, and other types are ignored. It is disposed on pause, stop
     * and quit, and subscribed again by startAssess and continueAssess.
     */
    public SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {
        @Override
        public void onNext(BatteryOrMyoelectricBTResp resp) {
            super.onNext(resp);
            if (resp.type == EveryBTResp.TYPE_MYOELECTTRIC) {
                onRefreshUi(resp);
            } else if (resp.type == EveryBTResp.TYPE_BATTERY) {
                dealDetectResp(resp);
            }

        }
    };

    protected void resumeView() {
        runningView();
    }

    /**
     * Paused state: the button resumes through continueAssess, not through the counter's own
     * start.
     */
    protected void pasueView() {
        binding.bottomRoot.pause.setText("开始");
        binding.bottomRoot.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueAssess();
            }
        });
    }

    /**
     * Running state: the button pauses the assessment.
     */
    protected void runningView() {
        binding.bottomRoot.pause.setText("暂停");
        binding.bottomRoot.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseAssess();
            }
        });
    }

    /**
     * Used after a connect(false) succeeds. The button's handler clicks the counter and switches
     * to the running state, and performClick runs that handler at once, so the counter click
     * happens without a user tap.
     */
    protected void penddingView() {
        binding.bottomRoot.pause.setText("开始");
        binding.bottomRoot.pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.topView.timecounter.click();
                runningView();
            }
        });
        binding.bottomRoot.pause.performClick();
    }


    /**
     * shutdownNow interrupts the worker and drops queued connection jobs; a job blocked in acquire
     * ends in its InterruptedException handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mGuideVoiceController.stop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        executorService.shutdownNow();
    }

    /**
     * The toolbar back action goes through the same quit confirmation as the stop button.
     */
    @Override
    public void onPopBackAction() {
        quitTrain();
    }

    /**
     * Pauses first so nothing is recorded while the dialog is open. Confirming releases the
     * counter, read loop and presenter and closes the screen without submitting; cancelling
     * resumes reading.
     */
    public void quitTrain() {
        pauseAssess();
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "您的评估未完成，您确定要退出评估？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                binding.topView.timecounter.pause();
                readSubscriber.dispose();
                mAssessPresenter.close();
                finish();
            }
        }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
            @Override
            public void onCancelButtonClick() {
                continueAssess();
            }
        });
    }

    /**
     * At 20 percent or less the label turns red and adds a prompt to replace the battery; above
     * that it uses the normal text colour. For example, 20 shows the warning and 21 does not.
     */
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
     * Turns the reading's timestamp into an offset from the counter's start and uses it as the
     * chart x. Readings with an offset above 380000, or earlier than the chart's newest x, are
     * dropped, which keeps x increasing. For example, with start 1000 a reading stamped 6000 gives
     * x 5000, and a reading stamped 5500 after it (offset 4500) is dropped.
     */
    public void onRefreshUi(BatteryOrMyoelectricBTResp resp) {
        long time = resp.time - binding.topView.timecounter.getStartTimeMillis();
        if (time > 380000L || time < binding.values.line.getLatestX()) return;
        int value = resp.myoelectric;
        binding.values.line.addEntry(time, value);

        String text = "实时值：" + value + "uV";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int color = ContextCompat.getColor(YAKApplication.getContext(), R.color.device_disconnect);
        // The span starts at 4, the length of the four-character label prefix, so only the number
        // and unit are coloured; the max and min labels below do the same.
        builder.setSpan(new ForegroundColorSpan(color), 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.values.currentValue.setText(builder);

        // Max and min live in the views' tags, so they survive pauses and step changes and reset
        // only when the activity is created.
        if ((int) binding.values.maxValue.getTag() < value) {
            binding.values.maxValue.setTag(value);

            String textMax = "最大值：" + value + "uV";
            SpannableStringBuilder builderMax = new SpannableStringBuilder(textMax);
            builderMax.setSpan(new ForegroundColorSpan(color), 4, textMax.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.values.maxValue.setText(builderMax);
        }

        if ((int) binding.values.minValue.getTag() > value) {
            binding.values.minValue.setTag(value);

            String textMin = "最小值：" + value + "uV";
            SpannableStringBuilder builderMin = new SpannableStringBuilder(textMin);
            builderMin.setSpan(new ForegroundColorSpan(color), 4, textMin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.values.minValue.setText(builderMin);
        }

        // The same point also goes into the current step's own list, which assessment later sends
        // to the server.
        if (currentStep != null) {
            currentStep.collectEntry(new Entry(time, value));
        }
    }

    /**
     * EventBus delivers on the posting thread, so the handler moves to the UI thread. Events that
     * arrive before a successful init are ignored.
     */
    @Subscribe
    public void onEvent(DisConnectException exception) {
        if (isAfterConnected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDisConnectException();
                }
            });
        }
    }

    /**
     * Acts only when the app goes to the background and no background dialog is open, so repeated
     * events do not stack dialogs. It pauses, queues a device disconnect behind any running
     * connection job, closes an open disconnect dialog and asks whether to continue. Confirming
     * reconnects and resumes; cancelling closes the screen. Clearing the field lets the next
     * background event show the dialog again.
     */
    @Subscribe
    public void onEvent(AppStatusEvent event) {
        if (backgroundDialogFragment == null && !event.isActive) {
            pauseAssess();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (semaphore.availablePermits() == 0) {
                            System.out.println("正在处理其他指令，请耐心等待");
                        }
                        // Here acquire and release surround a blocking disconnect inside the same
                        // job, unlike connect, where release waits for init's callbacks.
                        semaphore.acquire();//申请资源
                        System.out.println(Thread.currentThread().getName() + "===" + "成功进入队列");
                        LEBlueToothInstance.getInstance().disConnect();
                        System.out.println(Thread.currentThread().getName() + "完成指令操作 ");
                        semaphore.release();//释放资源
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, "断开蓝牙连接");
            // The Thread object is used only as a Runnable: it is not started, and the executor's
            // worker calls its run method.
            executorService.execute(thread);
            if (disConnectedDialogFragment != null) {
                disConnectedDialogFragment.dismiss();
            }
            backgroundDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(),
                    "APP评估界面被切出，评估已暂停，是否继续评估？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            connect(true);
                            backgroundDialogFragment = null;
                        }
                    }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            finish();
                            backgroundDialogFragment = null;
                        }
                    });
        }
    }

    /**
     * The only place binding is assigned; everything else in the class uses it after this has run.
     */
    @Override
    public View getBindingView() {
        binding = ActivityEvaluationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Non-null while its dialog is shown; each is set back to null when one of the dialog's
     * buttons is pressed.
     */
    private AlertDialogFragment backgroundDialogFragment;
    private AlertDialogFragment disConnectedDialogFragment;


    /**
     * Handles a dropped link after a successful connect: it pauses, drops the link and calls
     * retryConnect one second later on the main thread. Alongside this it uploads a log with the
     * connector's address, its status values, the device's build info, and whether the connector
     * still reports connected ("1") or not ("0").
     */
    protected void onDisConnectException() {
        pauseAssess();
        //断开当前连接
        LEBlueToothConnector connector = LEBlueToothInstance.getInstance().defaultConnector;
        connector.disConnect();
        //延迟1秒后重连
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                retryConnect();
            }
        });

        //记录断连日志
        BluetoothSaveReq bluetoothSaveReq = new BluetoothSaveReq();
        bluetoothSaveReq.appType = "12";
        bluetoothSaveReq.createTime = DateUtils.getCurrentTime();
        bluetoothSaveReq.deviceCode = String.format("BRAND:%s MODEL:%s VERSION:%s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        bluetoothSaveReq.macCode = connector.address;
        bluetoothSaveReq.newStatus = String.valueOf(connector.newStatus);
        bluetoothSaveReq.status = String.valueOf(connector.status);
        bluetoothSaveReq.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        bluetoothSaveReq.operation = connector.isConnected() ? "1" : "0";

        TrainTask.bluetoothLogSave(bluetoothSaveReq).subscribe(new NextSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.m("蓝牙异常日志上传成功！");
            }
        });
    }

    /**
     * Queues a reconnect behind other connection jobs and shows the loading indicator while it
     * runs. Success marks the link usable and continues the assessment; failure disconnects and
     * opens the reconnect-or-quit dialog. The permit is released in either callback, not when the
     * job returns.
     */
    private void retryConnect() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (semaphore.availablePermits() == 0) {
                        System.out.println("正在处理其他指令，请耐心等待");
                    }
                    semaphore.acquire();//申请资源
                    System.out.println(Thread.currentThread().getName() + "===" + "成功进入队列");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.topView.loading.setVisibility(View.VISIBLE);
                        }
                    });
                    LEBlueToothInstance.getInstance().disConnect();
                    //断开后，重新进行初始化，再次连接
                    mAssessPresenter.init().subscribe(new NextSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            LogUtil.m("重连成功！！！");
                            isAfterConnected = true;
                            binding.topView.loading.setVisibility(View.INVISIBLE);
                            continueAssess();
                            System.out.println(Thread.currentThread().getName() + "完成指令操作 ");
                            semaphore.release();//释放资源
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LogUtil.m("重连失败！！！");
                            isAfterConnected = false;
                            LEBlueToothInstance.getInstance().disConnect();
                            binding.topView.loading.setVisibility(View.INVISIBLE);
                            retryConnectAction();
                            System.out.println(Thread.currentThread().getName() + "完成指令操作 ");
                            semaphore.release();//释放资源
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "重新连接");
        // execute on a shut-down executor throws RejectedExecutionException, which the delayed
        // timer could hit if it fires after onDestroy.
        if (executorService.isShutdown()) return;
        executorService.execute(thread);
    }

    /**
     * Confirming reconnects with continuation, so the counter resumes where it paused; quitting
     * closes the screen without submitting.
     */
    public void retryConnectAction() {
        disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(), "设备已断开链接", "重新连接", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                connect(true);
                disConnectedDialogFragment = null;
            }
        }, "退出评估", new AlertDialogFragment.AlertDialogCancelClickListener() {
            @Override
            public void onCancelButtonClick() {
                finish();
                disConnectedDialogFragment = null;
            }
        });
    }

    /**
     * System back does nothing; leaving goes through onPopBackAction or the stop button's quit
     * dialog.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * A fresh connect after a failure, so success lands in penddingView rather than
     * continueAssess.
     */
    private void reconnect() {
        connect(false);
    }

    /**
     * Queues one connection attempt. The job takes the permit and subscribes connectSubscriber to
     * the presenter's init. On success it marks the link usable and either continues the paused
     * assessment (isContinue) or prepares and fires the start button; on error, connectSubscriber
     * swaps in the reconnect button. The permit is released in the success or error hook, so a
     * queued job waits for this result.
     */
    private void connect(boolean isContinue) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (semaphore.availablePermits() == 0) {
                        System.out.println("正在处理其他指令，请耐心等待");
                    }
                    semaphore.acquire();//申请资源
                    System.out.println(Thread.currentThread().getName() + "===" + "成功进入队列");
                    mAssessPresenter.init().doOnNext(o -> {
                                isAfterConnected = true;
                                if (isContinue) {
                                    continueAssess();
                                } else {
                                    penddingView();
                                }
                                System.out.println(Thread.currentThread().getName() + "===" + "完成指令操作 ");
                                semaphore.release();//释放资源
                            })
                            .doOnError(o -> {
                                System.out.println(Thread.currentThread().getName() + "===" + "完成指令操作 ");
                                semaphore.release();//释放资源
                            })
                            .subscribe(connectSubscriber);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, "初始化连接");
        executorService.execute(thread);
    }

}
