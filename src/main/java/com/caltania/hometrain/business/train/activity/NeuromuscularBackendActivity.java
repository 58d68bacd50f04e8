/*
 * Runs one timed stimulation session on the default Bluetooth connector. onCreate reads the recipe
 * from the intent and sets up the current slider and countdown view, then either starts the
 * connect flow or, when restored from saved state, only tells the user to go back. connect()
 * initialises the presenter; its first emission drives switch2StimulationModeAndCountDown(), which
 * sends the wave, current and duration to the device, records startMillisecond, uploads the record
 * and starts the counter. startMillisecond is the shared clock: back navigation, reconnection
 * after a current change and the foreground event all derive elapsed seconds from it against
 * totalSecond. Both the counter stopping and a confirmed cancel send a stop command to the device.
 */
package com.caltania.hometrain.business.train.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.TimeCounterView;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NeuromBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.AppStatusEvent;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityNeuromuscularBackendBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.ElectricityMultiView;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself as the counter view's button, stop and counting listener and as the slider's
 * value listener, so both custom views report straight to this activity.
 */
public class NeuromuscularBackendActivity extends BaseActivity implements TimeCounterView.OnBtnClickListener, TimeCounterView.OnCounterStopListener, TimeCounterView.OnCountingListener, ElectricityMultiView.OnEleValueChangeListener {
    /**
     * Assigned only in getBindingView; onCreate dereferences it right after super.onCreate, so
     * that method must have run by then.
     */
    private ActivityNeuromuscularBackendBinding mBinding;
    /**
     * Built in onCreate around the default connector; every device command in this class goes
     * through it.
     */
    private NeuromBTPresenter mTreatmentBTPresenter;
    /**
     * Taken from the intent and then mutated in place (status, uid, deviceCode, dianLiu,
     * recipeTime, times) before it is uploaded and mirrored into the local database.
     */
    public RecipeModel recipe;
    public VoiceUtil mGuideVoiceController;
    /**
     * Formatted by DateUtils.timestampToDateString in switch2StimulationModeAndCountDown and
     * copied into the recipe by saveTreatRecord.
     */
    public String timeBegin = "";
    public String timeEnd = "";
    /**
     * Elapsed seconds since startMillisecond; it is not ticked by a timer but recomputed from the
     * wall clock whenever it is needed, and reset to 0 on a successful start.
     */
    public int seconds;
    /**
     * Session length in seconds, e.g. recipeTime "30" gives 30 * 60 = 1800; sent to the device on
     * start and used as the bound for remaining time.
     */
    public int totalSecond;
    /**
     * 0 means stimulation has not started; onBackAction, onEleValueChanged and onEvent all branch
     * on this.
     */
    public long startMillisecond;

    /**
     * 为true时跳过开始提示，直接连接设备
     */
    public boolean hiddenTips;

    /**
     * 连接时显示进度，连接失败时弹框
     */
    public SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {
        // Calls super first, then offers a retry that re-runs connect() with this same subscriber
        // instance, or exit through onBackAction(), which simply finishes while startMillisecond
        // is still 0.
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "设备连接失败，是否重新连接？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    connect();
                }
            }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                @Override
                public void onCancelButtonClick() {
                    onBackAction();
                }
            });
        }

        // The progress dialog is posted with runOnUiThread so it is shown on the main thread
        // whichever thread subscribes.
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            runOnUiThread(() -> showDialog(NeuromuscularBackendActivity.this));
        }
    };

    /**
     * The "status" marker is what onCreate checks to tell a recreated activity from a fresh
     * launch; when it is present the Bluetooth flow is not started again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("status", "destroy");
    }

    /**
     * Undoes the keep-screen-on flag set in onCreate and stops AppStatusEvent delivery; the
     * isRegistered check mirrors the guarded register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 注销前后台状态监听
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The recipe extra must be present; setTitle below dereferences it with no check.
        recipe = intent.getParcelableExtra("recipe");
        hiddenTips = intent.getBooleanExtra("hiddenTips", false);
        setTitle(recipe.recipeName);
        mBinding.deviceName.setText("蓝牙编码");
        // The address shown is that of the same defaultConnector handed to the presenter on the
        // next line.
        mBinding.deviceMac.setText(LEBlueToothInstance.getInstance().defaultConnector.address);
        mTreatmentBTPresenter = new NeuromBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        mBinding.adjust.setOnEleValueChangeListener(this);
        // limitDianLiu sets the slider's upper bound, falling back to 100 when it is null or
        // empty.
        if (recipe.limitDianLiu != null && recipe.limitDianLiu.length() > 0) {
            mBinding.adjust.setMaxEleValue(Integer.valueOf(recipe.limitDianLiu));
        } else {
            mBinding.adjust.setMaxEleValue(100);
        }
        // The slider starts at the recipe's dianLiu, or 0 when it is null or empty.
        if (recipe.dianLiu != null && recipe.dianLiu.length() > 0) {
            mBinding.adjust.setEleValue(Integer.valueOf(recipe.dianLiu));
        } else {
            mBinding.adjust.setEleValue(0);
        }
        mGuideVoiceController = new VoiceUtil();
        mBinding.adjust.setEnable(true);
        mBinding.remainTime.setText(String.format("此次治疗总时间%s分钟，请持续完成", recipe.recipeTime));
        mBinding.timecounter.setData(0, StringUtil.getInteger(recipe.recipeTime), 0);
        // The counter maximum is in milliseconds: recipeTime "30" gives 30 * 60 * 1000 =
        // 1,800,000.
        mBinding.timecounter.setMax(StringUtil.getInteger(recipe.recipeTime) * 60 * 1000);
        mBinding.timecounter.setBtnOnClickListener(this);
        mBinding.timecounter.setOnCounterStopListener(this);
        mBinding.timecounter.setOnCountingListener(this);
        totalSecond = Integer.valueOf(recipe.recipeTime) * 60;
        // Starting at 0 means a back press before the device confirms the start just finishes
        // without asking.
        startMillisecond = 0L;
        mBinding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAction();
            }
        });
        // 进行监听，方便判断进入前台后台，便于更新时长
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        /**
         * activity被杀死之后，状态有可能不准确，弹出提示，重新打开一下页面刷新状态
         */
        if (savedInstanceState == null || savedInstanceState.getString("status") == null) {
            initBT();
        } else {
            // On restore the device is not reconnected; confirming posts UpdateTrainInfoEvent and
            // closes the page.
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "由于长时间在后台停留，请返回上一个页面查看训练状态", "确定", 10, new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    // 发送事件便于列表页刷新数据
                    EventBus.getDefault().post(new UpdateTrainInfoEvent());
                    NeuromuscularBackendActivity.this.finish();
                }
            });
        }
    }

    /**
     * Either connects at once or plays the guide voice and waits for the tip dialog's
     * confirmation; the voice is stopped before connect() is called.
     */
    public void initBT() {
        if (hiddenTips) {
            connect();
        } else {
            // 语音及弹框提示
            if (mGuideVoiceController != null) {
                mGuideVoiceController.play(R.raw.treament17);
            }
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "下面开始训练，请保持放松状态", "确定", 5, new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    if (mGuideVoiceController != null) {
                        mGuideVoiceController.stop();
                    }
                    connect();
                }
            });
        }
    }

    /**
     * Hardware back and the title bar's back both go through onBackAction so the same confirmation
     * rule applies to each.
     */
    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    public void onPopBackAction() {
        onBackAction();
    }


    /**
     * Each init() emission starts stimulation inside doOnNext, before connectSubscriber's onNext
     * sees it, so an exception thrown by switch2StimulationModeAndCountDown also reaches
     * connectSubscriber.onError and its retry dialog.
     */
    public void connect() {
        mTreatmentBTPresenter
                .init()
                .doOnNext(o -> switch2StimulationModeAndCountDown())
                .subscribe(connectSubscriber);
    }

    /**
     * Pauses only the on-screen counter; no command is sent to the device.
     */
    public void stop() {
        mBinding.timecounter.pause();
    }

    /**
     * Inflates the layout, keeps the binding for later use and returns its root view.
     */
    @Override
    public View getBindingView() {
        mBinding = ActivityNeuromuscularBackendBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    /**
     * Rebuilt on every start and restart from the recipe's pinLv, maiKuan, tong and duan strings,
     * each converted by StringUtil.getInteger.
     */
    public WaveBTReq getWave() {
        WaveBTReq waveBTReq = new WaveBTReq();
        waveBTReq.setData(StringUtil.getInteger(recipe.pinLv), StringUtil.getInteger(recipe.maiKuan), StringUtil.getInteger(recipe.tong), StringUtil.getInteger(recipe.duan));
        return waveBTReq;
    }


    /**
     * If the recipe carries an earlier begin and end, the new begin is back-dated by the minutes
     * between them, e.g. a 10 minute earlier span gives current - 600,000 ms; the end is current
     * plus recipeTime minutes, while the device is still sent the full totalSecond.
     */
    public void switch2StimulationModeAndCountDown() {
        // 开始时间计算,时间减去当前训练时长
        long current = System.currentTimeMillis();
        if (recipe.timeBegin != null && recipe.timeBegin.length() > 0 && recipe.timeEnd != null && recipe.timeEnd.length() > 0) {
            // 开始时间减去已训练的分钟数
            int passedMinutes = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
            this.timeBegin = DateUtils.timestampToDateString(current - passedMinutes * 60 * 1000);
        } else {
            this.timeBegin = DateUtils.timestampToDateString(current);
        }
        this.timeEnd = DateUtils.timestampToDateString(current + Integer.valueOf(recipe.recipeTime) * 60 * 1000);
        // Status, user id and device code are set before the upload in saveTreatRecord; the device
        // code comes from the stored "bluetooth_address" preference, not from the connector.
        recipe.setStatus("SERVICE_END");
        recipe.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        recipe.deviceCode = SysSharePres.getInstance().getString("bluetooth_address");
        // The current sent is the slider's value at this moment, which may differ from
        // recipe.dianLiu if the user moved it before starting.
        mTreatmentBTPresenter.switch2StimulationModeAndCountDown(getWave(), mBinding.adjust.getEleValue(), totalSecond).subscribe(new SingleReusableSubscriber<String>() {
            @Override
            public void onNext(String response) {
                super.onNext(response);
                LogUtil.m("启动后台运行，时长: " + totalSecond);
                // current was captured before the command was sent, so every later elapsed-time
                // calculation measures from just before the device acknowledged.
                startMillisecond = current;
                saveTreatRecord();
                seconds = 0;
                mBinding.timecounter.click();
            }

            // Retry re-runs the whole method, so begin and end times are recomputed from a new
            // current.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "启动治疗失败，请尝试重启设备后再点击确定启动治疗", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        switch2StimulationModeAndCountDown();
                    }
                }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                    @Override
                    public void onCancelButtonClick() {
                        onBackAction();
                    }
                });
            }
        });
    }

    /**
     * Used when the link is still up; on success recipe.dianLiu takes the integer the presenter
     * emits so later saves record it, and on failure the slider is rolled back to its previous
     * value.
     */
    public void setElectricValue(int electricValue) {
        mTreatmentBTPresenter.setElectricValue(electricValue).subscribe(new SingleReusableSubscriber<Integer>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showShort("设置失败");
                mBinding.adjust.rollbackEleValue();
            }

            @Override
            public void onNext(Integer integer) {
                ToastUtil.showShort("设置成功,请稍等感受是否有感觉");
                recipe.dianLiu = String.valueOf(integer);
            }
        });
    }

    /**
     * Pressing the counter view's button starts the countdown.
     */
    @Override
    public void onTimeCounterStartClick() {
        mBinding.timecounter.start();
    }

    /**
     * Runs when the countdown ends: a one-second vibration, the finish sound, a stop command to
     * the device and the completion dialog.
     */
    @Override
    public void onCounterStopped() {
        //震动
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(1000);
        // 播放声音
        if (mGuideVoiceController != null) {
            mGuideVoiceController.play(R.raw.train_finish);
        }

        // The completion dialog below is shown without waiting for this command; a failed stop
        // only produces a toast.
        mTreatmentBTPresenter.stopOutputAndClose().subscribe(new NetSubscriber<String>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
            }

            public void onNext(String response) {
            }
        });
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练已完成，请继续坚持训练", "确定", 10, new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                // 发送事件便于列表页刷新数据
                EventBus.getDefault().post(new UpdateTrainInfoEvent());
                NeuromuscularBackendActivity.this.finish();
            }
        });
    }

    /**
     * When the link has dropped, a changed value reconnects and restarts stimulation with the new
     * current for the remaining time instead of only setting the current; startMillisecond is left
     * unchanged so elapsed time still counts from the first start.
     */
    @Override
    public void onEleValueChanged(int value) {
        Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(100);
        if (!mTreatmentBTPresenter.connector.isConnected()) {
            mTreatmentBTPresenter.init().subscribe(new SingleReusableSubscriber<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    runOnUiThread(() -> showDialog(NeuromuscularBackendActivity.this));
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // seconds is recomputed here from the wall clock once stimulation has started,
                    // or stays 0. For example, totalSecond 1800 with seconds 600 restarts the
                    // device for the remaining 1200 seconds.
                    if (startMillisecond != 0) {
                        seconds = (int) ((System.currentTimeMillis() - startMillisecond) / 1000);
                    }
                    int leftTime = totalSecond - seconds;
                    mTreatmentBTPresenter.switch2StimulationModeAndCountDown(getWave(), value, leftTime).subscribe(new SingleReusableSubscriber<String>() {
                        @Override
                        public void onNext(String response) {
                            super.onNext(response);
                            LogUtil.m("启动后台运行，时长: " + totalSecond);
                            ToastUtil.showShort("设置成功,请稍等感受是否有感觉");
                            // dianLiu takes the requested value only once the restart succeeds; on
                            // failure the slider is rolled back.
                            recipe.dianLiu = String.valueOf(value);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showShort("电流调整失败，请重试");
                            mBinding.adjust.rollbackEleValue();
                        }
                    });
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    ToastUtil.showShort("电流调整失败，请重试");
                    mBinding.adjust.rollbackEleValue();
                }
            });
        } else {
            setElectricValue(value);
        }
    }

    /**
     * 上传训练记录
     */
    public void saveTreatRecord() {
        // 时间赋值
        recipe.recipeTime = recipe.originalTime;
        // recipeTime is restored from originalTime before the upload, and the begin and end
        // computed at start replace the recipe's earlier ones.
        recipe.timeBegin = timeBegin;
        recipe.timeEnd = timeEnd;
        TrainTask.saveTreatRecord(recipe)
                .subscribe(new NetSubscriberProgress<BaseResponse>(NeuromuscularBackendActivity.this) {
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        // After a successful upload the local row with the recipe's id is updated,
                        // or a new one is created, and written back with status SERVICE_END.
                        RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
                        RecipeModel recipeModel;
                        List<RecipeModel> recipeModels = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipe.id)).list();
                        if (recipeModels.size() != 0) {
                            recipeModel = recipeModels.get(0);
                        } else {
                            recipeModel = new RecipeModel();
                        }
                        recipeModel.setTimeBegin(recipe.timeBegin);
                        recipeModel.setTimeEnd(recipe.timeEnd);
                        recipeModel.setDianLiu(recipe.dianLiu);
                        recipeModel.recipeId = recipe.recipeId;
                        recipeModel.id = recipe.id;
                        recipeModel.setStatus("SERVICE_END");
                        recipeModelDao.insertOrReplace(recipeModel);
                        // detachAll clears the DAO session's cached entities so later queries read
                        // the stored rows again.
                        recipeModelDao.detachAll();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Retry repeats the upload with the same times; exit sends the stop
                        // command and finishes at once without waiting for its result.
                        super.onError(code, msg);
                        // 点击重试则重新上传，点击退出则停止训练，退出页面
                        AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                saveTreatRecord();
                            }
                        }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
                            @Override
                            public void onCancelButtonClick() {
                                mTreatmentBTPresenter.stopOutputAndClose().subscribe(new NetSubscriberProgress<String>() {
                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
                                    }

                                    public void onNext(String response) {
                                        super.onNext(response);
                                    }
                                });
                                NeuromuscularBackendActivity.this.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Reports the cancel with the current time; on failure the device is still told to stop but
     * the page stays open.
     */
    public void cancelFinish() {
        long nowTime = System.currentTimeMillis();
        TrainTask.cancelTreat(recipe.treatmentId, recipe.courseId, nowTime)
                .subscribe(new NetSubscriberProgress<BaseResponse>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mTreatmentBTPresenter.stopOutputAndClose().subscribe(new NetSubscriberProgress<String>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
                            }

                            public void onNext(String response) {
                                super.onNext(response);
                            }
                        });
                    }

                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        mTreatmentBTPresenter.stopOutputAndClose().subscribe(new NetSubscriberProgress<String>() {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                ToastUtil.showShort("停止指令发送失败，请手动关闭设备");
                            }

                            public void onNext(String response) {
                                super.onNext(response);
                            }
                        });
                        // 保存timeEnd当前时间，允许继续训练
                        RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
                        RecipeModel recipeModel;
                        List<RecipeModel> recipeModels = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipe.id)).list();
                        if (recipeModels.size() != 0) {
                            recipeModel = recipeModels.get(0);
                            recipeModel.setTimeEnd(DateUtils.timestampToDateString(nowTime));
                            recipeModel.setDianLiu(recipe.dianLiu);
                            recipeModel.recipeId = recipe.recipeId;
                            recipeModel.id = recipe.id;
                            recipeModel.setStatus("SERVICE_IN");
                            recipeModelDao.update(recipeModel);
                        }
                        NeuromuscularBackendActivity.this.finish();
                    }
                });
    }

    /**
     * 训练未结束时返回需二次确认放弃治疗
     */
    public void onBackAction() {
        // 判断开始时长
        if (startMillisecond != 0) {
            seconds = (int) ((System.currentTimeMillis() - startMillisecond) / 1000);
            LogUtil.m("总治疗时间：" + seconds);
            int leftSeconds = totalSecond - seconds;
            if (leftSeconds <= 0) {
                finish();
            } else {
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "是否放弃治疗？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        cancelFinish();
                    }
                }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                    @Override
                    public void onCancelButtonClick() {

                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * 回到前台时对时长进行纠正，进入后台时暂停计时
     */
    @Subscribe
    public void onEvent(AppStatusEvent event) {
        if (event.isActive) {
            LogUtil.m("进入前台");
            if (startMillisecond != 0) {
                KProgressHUD dialog = KProgressHUD.create(this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("正在更新治疗进度...");
                dialog.show();
                // observeOn moves the counter and dialog calls onto the main thread after the
                // timer fires.
                Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    seconds = (int) ((System.currentTimeMillis() - startMillisecond) / 1000);
                    LogUtil.m("总治疗时间：" + seconds);
                    int leftSeconds = totalSecond - seconds;
                    if (leftSeconds <= 0) {
                        mBinding.timecounter.reset();
                    } else {
                        mBinding.timecounter.continueBackCounter(seconds);
                    }
                    dialog.dismiss();
                });
            }
        } else {
            LogUtil.m("进入后台");
            mBinding.timecounter.pause();
        }
    }

    /**
     * Left empty; progress is derived from startMillisecond rather than from these ticks.
     */
    @Override
    public void onCounting(long runTimeMillis) {
    }
}
