/*
 * Runs a timed neuromuscular stimulation session across every connected Bluetooth device at once,
 * with one list row and one chart line per device. Connection, current changes, output switching
 * and shutdown are each wrapped in a codeForSyncQueue task, and the task signals its end with
 * releaseSyncQueueSemaphore from its subscriber callbacks. The time counter drives the session:
 * each tick plots every device's lineChatValue and asks the voice controller whether to enter or
 * leave stimulation, which sets isStimulation and mSubIndex and queues a switch or a stop. When
 * the counter ends or the user quits, outputs are closed, the chart is saved and the treatment
 * record is uploaded.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.mikephil.charting.data.LineDataSet;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.NeuromuscularAdapter;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.EveryBTResp;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NeuromBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.NeuromuscularModel;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityMultiNeuromuscularChartBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.WhiteLineChartView;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultiNeuromuscularChartActivity extends BaseMultiTreatActivity implements TimeCounterView.OnBtnClickListener,
        TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener {

    /**
     * Assigned only in getBindingView, and read from onCreate onward.
     */
    private ActivityMultiNeuromuscularChartBinding binding;


    /**
     * True while the voice schedule says the devices should be outputting. It is written on each
     * counter tick in onCounting and read from device callbacks, hence volatile. It decides
     * whether pause and continue stop or resend output, and whether a confirmed current shows on
     * the chart.
     */
    private volatile boolean isStimulation = false;
    /**
     * Index into getWaveBTReqs chosen by the voice schedule. switch2StimulationMode reads it when
     * its queued task runs, and leaving stimulation resets it to 0.
     */
    private volatile int mSubIndex = 0;//当前的模式索引

    /**
     * Order matters here. mGuideVoiceController must exist before initData initializes it, and
     * initView builds neuromuscularAdapter, which the seeding loop below and the connect tasks
     * iterate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.pause.setVisibility(View.GONE);
        binding.stop.setBackgroundColor(ColorUtil.getColor(R.color.main_blue));
        binding.stop.setText("开始");
        binding.tipsTv.setText(recipe.recipeName);
        mGuideVoiceController = new VoiceUtil();
        initData();
        initView();
        initBT();
        // Seeds one point at time 0 and value 0 per device, using dataset index i + 1 to match
        // what onCounting plots, so each line starts at the origin. For example, two devices give
        // datasets 1 and 2.
        if (binding.values.line != null) {
            for (int i = 0; i < neuromuscularAdapter.getData().size(); i++) {
                WhiteLineChartView line = binding.values.line;
                line.addEntry(0, 0, i + 1);
            }
        }
    }


    /**
     * Wires the three counter callbacks to this activity and draws in stepped mode, so the current
     * shows as flat levels between changes.
     */
    @Override
    public void initData() {
        binding.timecounter.setBtnOnClickListener(this);
        binding.timecounter.setOnCounterStopListener(this);
        binding.timecounter.setOnCountingListener(this);
        binding.values.line.setMode(LineDataSet.Mode.STEPPED);
        // The session length is passed in seconds, so recipeTime "20" becomes 1200. The number of
        // wave sub-modes passed here is the same count getWaveBTReqs yields, which mSubIndex later
        // indexes.
        mGuideVoiceController.initialize(0, StringUtil.getInteger(recipe.recipeTime) * 60
                , StringUtil.getInteger(recipe.duan)
                , StringUtil.getInteger(recipe.tong)
                , getWaveBTReqs().size(), true);
    }

    /**
     * Builds one list row per connector known to LEBlueToothInstance, each with its own
     * NeuromBTPresenter. Row position, chart dataset (position + 1) and device therefore stay in
     * the same order.
     */
    protected void initView() {
        binding.values.line.setyMaxValue(StringUtil.getInteger(recipe.limitDianLiu));
        binding.values.line.initByTime(StringUtil.getInteger(recipe.recipeTime));
        binding.values.line.clearValues();
        binding.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        // The counter max is in milliseconds: recipeTime "20" gives 20 * 60 * 1000 = 1,200,000.
        binding.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);
        List<NeuromuscularModel> models = new ArrayList<>();
        for (LEBlueToothConnector connector : LEBlueToothInstance.getInstance().getConnectors()) {
            NeuromuscularModel model = new NeuromuscularModel();
            model.name = connector.name;
            // Output starts off; only a confirmed switch into stimulation turns it on.
            model.enable = false;
            // The per-device ceiling falls back to "100" when the recipe has no limit, and
            // onEleValueChanged parses it as the upper bound.
            if (recipe.limitDianLiu != null && recipe.limitDianLiu.length() > 0) {
                model.max = recipe.limitDianLiu;
            } else {
                model.max = "100";
            }
            model.presenter = new NeuromBTPresenter(connector);
            // Starts from the connector's stored current, not from zero.
            model.mEleValue = connector.dianLiu;
            models.add(model);
        }
        neuromuscularAdapter = new NeuromuscularAdapter(models);
        neuromuscularAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NeuromuscularModel model = neuromuscularAdapter.getItem(position);
                switch (view.getId()) {
                    // Each press steps the current by one unit in either direction.
                    case R.id.ele_adjust_add1:
                        onEleValueChanged(model, position, 1);
                        break;
                    case R.id.ele_adjust_cut1:
                        onEleValueChanged(model, position, -1);
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(neuromuscularAdapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        // Turning off change animations keeps rows from cross-fading every time a battery reading
        // or a current change calls notifyItemChanged.
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Passes isStart true, so a successful connection leads to penddingView, which starts the
     * session.
     */
    @Override
    public void initBluetooth() {
        connect(true);
    }

    @Override
    public void connect(boolean isStart) {
        // Builds one init observable per device. isAfterConnected is cleared when that device's
        // init is subscribed and set on each value it emits, so it reads true only after that
        // device answered. The merge and its callbacks live in init.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                List<Observable> observables = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
                    observables.add(
                            model.presenter.init()
                                    .doOnNext(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            model.isAfterConnected = true;
                                        }
                                    })
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            model.isAfterConnected = false;
                                        }
                                    })
                    );

                }
                init(observables, isStart);
            }
        }, "初始化连接");
    }

    /**
     * Unlike connect, a successful reconnect always resumes through continueTrain, and a failure
     * hands off to retryConnectAction instead of showing the retry dialog.
     */
    @Override
    public void retryConnect() {
        // 重连则用同步队列
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                // The loading view is posted to the UI thread from inside the queued task.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.loading.setVisibility(View.VISIBLE);
                    }
                });
                // Devices that are not connected are disconnected first, so every init starts from
                // a disconnected state.
                LEBlueToothInstance.getInstance().disConnectUnConnect();
                List<Observable> observables = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
                    observables.add(
                            model.presenter.init()
                                    .doOnNext(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            model.isAfterConnected = true;
                                        }
                                    })
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            model.isAfterConnected = false;
                                        }
                                    })
                    );

                }
                // mergeArrayDelayError lets every device finish its attempt before a single
                // onError is delivered, so one failing device does not cut off the others.
                Observable.mergeArrayDelayError(
                        observables.toArray(new Observable[observables.size()])
                ).subscribe(new SingleReusableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.m("重连失败！！！");
                        LEBlueToothInstance.getInstance().disConnectUnConnect();
                        binding.loading.setVisibility(View.INVISIBLE);
                        // Each outcome releases the queue semaphore after its follow-up has been
                        // started.
                        retryConnectAction();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtil.m("重连成功！！！");
                        binding.loading.setVisibility(View.INVISIBLE);
                        continueTrain();
                        releaseSyncQueueSemaphore("重新连接完成指令操作 ");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept in connectDisposable so the reconnect in progress can be disposed
                        // elsewhere.
                        connectDisposable = disposable;
                    }
                });
            }
        }, "重新连接");

    }

    /*
     * 连接所有设备，失败时提示重试或退出训练
     */
    private void init(List<Observable> observables, boolean isStart) {
        // All devices are merged with delayed errors, so the failure dialog appears once, after
        // every init has finished, even if several devices fail.
        Observable.mergeArrayDelayError(
                observables.toArray(new Observable[observables.size()])
        ).subscribe(new SingleReusableSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.m("连接设备失败，是否重试？");
                LEBlueToothInstance.getInstance().disConnectUnConnect();
                // The null check keeps repeated failures from stacking dialogs. Both buttons clear
                // the field, so the next failure can show a dialog again.
                if (disConnectedDialogFragment == null) {
                    disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(),
                            "连接设备失败，是否重试？", "确定",
                            new AlertDialogFragment.AlertDialogDoneClickListener() {
                                @Override
                                public void onDoneButtonClick() {
                                    // The retry keeps isStart, so a first connection still goes to
                                    // the start view and a reconnection resumes the training
                                    // through continueTrain.
                                    connect(isStart);
                                    disConnectedDialogFragment = null;
                                }
                            }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                                @Override
                                public void onCancelButtonClick() {
                                    // Quitting here saves with isFinish false, which marks the
                                    // session as ended before completion.
                                    saveToGallery(false);
                                    disConnectedDialogFragment = null;
                                }
                            });
                }
                // The semaphore is released while the dialog is still open, so the connect
                // queued by the retry button is not blocked behind this task.
                releaseSyncQueueSemaphore(Thread.currentThread().getName() + "===完成指令操作 ");
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The connecting dialog is posted to the UI thread as soon as the merged
                // connection is subscribed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(MultiNeuromuscularChartActivity.this);
                    }
                });
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // When isStart is true, penddingView starts the counter immediately; when false,
                // the paused session resumes.
                if (isStart) {
                    penddingView();
                } else {
                    continueTrain();
                }
                releaseSyncQueueSemaphore("初始化连接完成指令操作 ");
            }
        });
    }

    /*
     *调节控制器输出的电流值大小
     */
    public void onEleValueChanged(NeuromuscularModel model, int position, int value) {
        // Works on the row's pending value. With mEleValue 11 and max "12", +1 gives 12 and is
        // accepted, but a second +1 gives 13 and is rejected with a toast. A -1 from 0 is rejected
        // too.
        int v = model.mEleValue + value;
        if (v < 0) {
            ToastUtil.showCenterShort("电流不能小于0！");
            return;
        }
        if (v > Integer.parseInt(model.max)) {
            ToastUtil.showCenterShort("电流不能大于" + model.max + "！");
            return;
        }
        // The model is updated before the device answers, and mOldEleValue keeps the previous
        // value so onError can roll back to it.
        model.mOldEleValue = model.mEleValue;
        model.mEleValue = v;
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        // The device command goes through the same queue as mode switches and stops.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                model.presenter.setElectricValue(model.mEleValue)
                        .subscribe(new SingleReusableSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer current) {
                                // Outside stimulation the chart value is left alone; the new
                                // mEleValue is plotted when switch2StimulationMode next copies it.
                                if (isStimulation) {
                                    model.lineChatValue = model.mEleValue;
                                }
                                ToastUtil.showCenterShort("设置成功,请稍等感受是否有感觉");
                                neuromuscularAdapter.notifyItemChanged(position);
                                releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                error.printStackTrace();
                                ToastUtil.showCenterShort("设置失败");
                                model.mEleValue = model.mOldEleValue;
                                releaseSyncQueueSemaphore("设置电流完成指令操作 ");
                            }
                        });
            }
        }, "设置电流");
    }

    /**
     * Splits the recipe's slash-separated pinLv and maiKuan lists into one wave request per
     * sub-mode. Both mSubIndex and the voice controller's sub-mode count rely on this list.
     */
    public ArrayList<WaveBTReq> getWaveBTReqs() {
        String[] pinLvList = recipe.pinLv.split("/");
        String[] maiKuanList = recipe.maiKuan.split("/");
        ArrayList<WaveBTReq> reqs = new ArrayList<>();
        // A slash after the first character means several sub-modes. With maiKuan "200/300/400"
        // and tong "30", three requests are built, each pairing pinLv[i] with maiKuan[i], with 30
        // / 3 - 1 = 9 and a last argument of 8. pinLv needs at least as many entries as maiKuan.
        if (recipe.pinLv.indexOf("/") > 0) {
            for (int i = 0; i < maiKuanList.length; i++) {
                reqs.add(new WaveBTReq()
                        .setData(StringUtil.getInteger(pinLvList[i]), StringUtil.getInteger(maiKuanList[i]),
                                StringUtil.getInteger(recipe.tong) / maiKuanList.length - 1, 8));
            }
        } else {
            // With a single value, one request carries tong and duan directly. duan goes through
            // Integer.parseInt here, so it must be numeric.
            reqs.add(new WaveBTReq()
                    .setData(StringUtil.getInteger(recipe.pinLv), StringUtil.getInteger(recipe.maiKuan),
                            StringUtil.getInteger(recipe.tong), Integer.parseInt(recipe.duan)));
        }
        return reqs;
    }

    /**
     * Starts the counter, then opens a read loop on each device and keeps the merged subscription
     * in readSubscriber, which stop disposes.
     */
    @Override
    public void onTimeCounterStartClick() {
        binding.timecounter.start();
        List<Observable> observables = new ArrayList<>();
        for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
            // 读取电池
            observables.add(
                    model.presenter.readLoop(BatteryOrMyoelectricBTResp.class)
                            .doOnNext(new Consumer<BatteryOrMyoelectricBTResp>() {
                                @Override
                                public void accept(BatteryOrMyoelectricBTResp mBatteryResp) throws Exception {
                                    // Only battery responses are used; other response types from
                                    // the same loop are ignored.
                                    if (mBatteryResp.type == EveryBTResp.TYPE_BATTERY) {
                                        model.battery = mBatteryResp.battery;
                                        // The row is looked up by model because this callback has
                                        // no position.
                                        neuromuscularAdapter.notifyItemChanged(neuromuscularAdapter.getItemPosition(model));
                                    }
                                }
                            })

            );
        }

        Observable.mergeArrayDelayError(observables.toArray(new Observable[observables.size()]))
                .subscribe(new SingleReusableSubscriber<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        readSubscriber = disposable;
                    }

                });
    }

    /**
     * Fires when the counter reaches its max. It gives a long vibration, marks a full session in
     * the remark, stops reading and saves with isFinish true.
     */
    @Override
    public void onCounterStopped() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
        recipe.remark = "训练完成";
        stop();
        saveToGallery(true);
    }

    /**
     * Runs on each counter tick. Each device adds a point at the tick time on dataset i + 1 using
     * its lineChatValue, which is the current during stimulation and 0 after a scheduled stop.
     */
    @Override
    public void onCounting(long timeCount) {
        for (int i = 0; i < neuromuscularAdapter.getData().size(); i++) {
            NeuromuscularModel model = neuromuscularAdapter.getData().get(i);
            binding.values.line.addEntry(timeCount, model.lineChatValue, i + 1);
        }
        // A null status means no change. Statue -2 enters stimulation with the given sub-mode, and
        // -1 leaves it.
        VoiceUtil.StatueInfo statueInfo = mGuideVoiceController.playNoVoice(timeCount);
        if (statueInfo == null) return;
        switch (statueInfo.statue) {
            case -2:
                isStimulation = true;
                mSubIndex = statueInfo.subIndex;
                switch2StimulationMode();
                break;
            case -1:
                isStimulation = false;
                mSubIndex = 0;
                // The empty message makes stopStimulationMode zero the chart values.
                stopStimulationMode("");
                break;
        }

    }

    /**
     * Ends the reading side of a session: pauses the counter, disposes the battery loop stored by
     * onTimeCounterStartClick and drops the EventBus registration if there is one. It does not
     * touch device output; saveToGallery does that.
     */
    @Override
    public void stop() {
        binding.timecounter.pause();
        readSubscriber.dispose();
        if (EventBus.getDefault().isRegistered(MultiNeuromuscularChartActivity.this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Elapsed running time comes from the counter itself.
     */
    @Override
    protected long getRunTimeMillis() {
        return binding.timecounter.getRunTimeMillis();
    }

    /**
     * Queues stopOutputAndClose first, then saves the chart. A non-empty saved path is uploaded
     * along with isFinish. An empty path or a save error still saves the record, without an image.
     */
    @Override
    public void saveToGallery(boolean isFinish) {
        stopOutputAndClose();
        if (binding.values.line != null) {
            binding.values.line.save().subscribe(new NetSubscriberProgress<String>(this) {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (StringUtil.isNotEmpty(s)) {
                        upLoadTreatImage(s, isFinish);
                    } else {
                        saveTreatRecord();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    saveTreatRecord();
                }
            });
        } else {
            saveTreatRecord();
        }

    }

    /*
     * 停止输出
     */
    public void stopStimulationMode(String msg) {
        // A non-empty msg, as passed from pauseTrain, keeps each lineChatValue so the chart holds
        // its level; a null or empty msg zeroes it. enable is cleared per device once that device
        // confirms, and the list is refreshed whether or not a device failed.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                List<Observable> observables = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
                    if (msg == null || msg.length() == 0) {
                        model.lineChatValue = 0;
                    }
                    observables.add(
                            model.presenter.stopOutput()
                                    .doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(String result) throws Exception {
                                            model.enable = false;
                                        }
                                    })
                    );
                }
                Observable.mergeArrayDelayError(
                        observables.toArray(new Observable[observables.size()])
                ).subscribe(new SingleReusableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        neuromuscularAdapter.notifyDataSetChanged();
                        releaseSyncQueueSemaphore("停止输出完成指令操作 ");
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        neuromuscularAdapter.notifyDataSetChanged();
                        releaseSyncQueueSemaphore("停止输出完成指令操作 ");
                    }
                });
            }
        }, msg + "停止输出 ");
    }

    /*
     * 切换刺激模式
     */
    public void switch2StimulationMode() {
        // The wave request is read from mSubIndex when the queued task runs, so it uses the latest
        // sub-mode rather than the one current when the task was queued.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                WaveBTReq req = getWaveBTReqs().get(mSubIndex);
                List<Observable> observables = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
                    // The chart value is set before the device confirms.
                    model.lineChatValue = model.mEleValue;
                    observables.add(
                            model.presenter
                                    .switch2StimulationMode(req, model.mEleValue)
                                    .doOnNext(new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            // enable is set only if isStimulation is still true
                                            // when the device answers, so a stop that arrives
                                            // during the switch does not leave a row shown as on.
                                            if (isStimulation)
                                                model.enable = true;
                                        }
                                    })
                    );

                }
                Observable.mergeArrayDelayError(
                        observables.toArray(new Observable[observables.size()])
                ).subscribe(new SingleReusableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        neuromuscularAdapter.notifyDataSetChanged();
                        releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        neuromuscularAdapter.notifyDataSetChanged();
                        releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                    }
                });
            }
        }, "切换刺激模式");
    }

    /*
     * 停止并关闭输出
     */
    public void stopOutputAndClose() {
        // Records each device's final current in recipe.dianLiu, joined by dots, so currents 10
        // and 12 become "10.12". It then sends stopOutputAndClose to every device and releases the
        // queue on both outcomes.
        codeForSyncQueue(new QueueInterface() {
            @Override
            public void taskCode() {
                List<Observable> observables = new ArrayList<>();
                List<String> strings = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData
                        ()) {
                    observables.add(model.presenter.stopOutputAndClose());
                    strings.add(model.mEleValue + "");
                }
                recipe.dianLiu = String.join(".", strings);
                Observable.mergeArrayDelayError(
                        observables.toArray(new Observable[observables.size()])
                ).subscribe(new SingleReusableSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        releaseSyncQueueSemaphore("切换刺激模式完成指令操作 ");
                    }
                });
            }
        }, "关闭输出");
    }

    /**
     * Shown after the first connection. The button is set up as a start button and then clicked at
     * once, so the counter starts and the button switches to stopView without waiting for the
     * user.
     */
    @Override
    public void penddingView() {
        binding.stop.setVisibility(View.VISIBLE);
        binding.stop.setEnabled(true);
        binding.stop.setText("开始");
        binding.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.timecounter.click();
                stopView();
            }
        });
        binding.stop.performClick();
    }

    /**
     * From here on the button ends the session early, recording that in the remark before
     * quitTrain.
     */
    @Override
    public void stopView() {
        binding.stop.setEnabled(true);
        binding.stop.setText("立即结束");
        binding.stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recipe.remark = "立即结束";
                quitTrain();
            }
        });
    }

    /**
     * Pauses the counter and stops output only during stimulation, passing msg so
     * stopStimulationMode can keep the chart level.
     */
    @Override
    public void pauseTrain(String msg) {
        super.pauseTrain(msg);
        binding.timecounter.pause();
        if (isStimulation == true) {
            stopStimulationMode(msg);
        }
    }


    /**
     * Mirrors pauseTrain: if stimulation was active, the current sub-mode's wave is resent to
     * every device before the counter resumes.
     */
    @Override
    public void continueTrain() {
        super.continueTrain();
        LogUtil.m("continueTrain");
        if (isStimulation == true) {
            LogUtil.m("change stimulation");
            switch2StimulationMode();
        }
        binding.timecounter.continueCounter();
    }

    /**
     * The back key does nothing here. The session is left through the button, the failure dialog
     * or the counter finishing.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The only place binding is assigned.
     */
    @Override
    public View getBindingView() {
        binding = ActivityMultiNeuromuscularChartBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
