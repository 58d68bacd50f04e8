/*
 * Runs one treatment step against a Bluetooth training device, as a base activity that concrete
 * treatment screens extend. onCreate reads the course and a recipe from the intent and switches to
 * the course's first unfinished recipe. Subclasses supply connect, initBluetooth, stop and
 * saveToGallery, and this class reports connection results through connectSubscriber and device
 * readings through readSubscriber. Disconnect and background events from EventBus pause training
 * and retry or prompt. Tasks that open dialogs run one at a time through a single-thread executor
 * gated by a one-permit semaphore. At the end, the uploaded record image and the saved treatment
 * record lead either to the next recipe's activity or to finish.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.train.bluetooth.BatteryOrMyoelectricBTResp;
import com.caltania.hometrain.business.train.bluetooth.DisConnectException;
import com.caltania.hometrain.business.train.bluetooth.EveryBTResp;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.AppStatusEvent;
import com.caltania.hometrain.business.train.model.BluetoothSaveReq;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.photochoose.utils.StringUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.FileUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.VoiceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type Base treat activity.
 * <p>
 * EventBus:
 * 监听{@link DisConnectException}蓝牙异常断开
 * {@link #connectSubscriber}蓝牙连接出现异常
 * <p>
 * 需要获取蓝牙连接状态弹框处理的，过程控制放一个队列里面去
 */
public abstract class BaseTreatActivity extends BaseActivity {

    /**
     * Read from the intent in onCreate and used without null checks, so the launching intent must
     * carry a "course" extra with a non-null recipes list.
     */
    public TreatmentResponseDataCourse course;
    public RecipeModel recipe;


    /**
     * Disposed in onDestroy if still active; subclasses are expected to assign the connection
     * subscription here.
     */
    public Disposable connectDisposable;

    /**
     * 设置之后，才能开始后续弹框业务
     */
    public boolean isAfterConnected;

    //保存蓝牙异常
    private List<String> connections = new ArrayList<>();

    /**
     * The single worker thread runs queued SingleThread tasks in submission order. onDestroy shuts
     * it down, and after that codeForSyncQueue drops new tasks.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    //需要运行任务的指令
    private Semaphore semaphore = new Semaphore(1);


    /**
     * May be null; every use here checks it first.
     */
    public VoiceUtil mGuideVoiceController;

    /**
     * Non-null while a disconnect or connect-failure dialog is showing, which keeps a second such
     * dialog from stacking. Each button handler resets it to null.
     */
    public AlertDialogFragment disConnectedDialogFragment;
    /**
     * Non-null while the background-pause dialog is up. While it is set, SingleThread skips queued
     * tasks and AppStatusEvent ignores further inactive events.
     */
    private AlertDialogFragment backgroundDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole session; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The intent's recipe is only a fallback: the loop below replaces it with the first
        // unfinished recipe, and it survives only when every recipe is already "SERVICE_END". If
        // that fallback is null too, the assignment at 119 throws.
        course = getIntent().getParcelableExtra("course");
        recipe = getIntent().getParcelableExtra("recipe");


        if (course.serviceName != null) {
            setTitle(course.serviceName);
        }

        /**
         * 取第一个未完成的处方
         */
        for (RecipeModel r : course.recipes) {
            // For example, with statuses [SERVICE_END, SERVICE_IN, SERVICE_IN], the second recipe
            // is chosen.
            if (!"SERVICE_END".equals(r.status)) {
                recipe = r;
                break;
            }
        }

        // Copies the service identity onto the recipe so the record sent later by saveTreatRecord
        // carries it.
        recipe.serviceId = course.serviceId;
        recipe.serviceName = course.serviceName;
        recipe.serviceType = course.serviceType;
    }

    /**
     * List.indexOf compares with equals. Only the course's first recipe shows the relaxation
     * prompt, and Bluetooth starts after it is confirmed; any later recipe connects at once.
     */
    public void initBT() {
        if (course.recipes.indexOf(recipe) == 0) {

            if (mGuideVoiceController != null) {
                mGuideVoiceController.play(R.raw.treament17);
            }

            AlertDialogFragment.showDialog(getSupportFragmentManager(), "下面开始训练，请保持放松状态", "确定", 5, new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {

                    if (mGuideVoiceController != null) {
                        mGuideVoiceController.stop();
                    }

                    initBluetooth();
                }
            });
        } else {
            initBluetooth();
        }
    }


    /**
     * 连接失败时弹框的subscriber
     */
    public SingleReusableSubscriber<Object> connectSubscriber = new SingleReusableSubscriber<Object>() {
        // The first successful emission marks the session connected, which enables the
        // DisConnectException handler.
        @Override
        public void onNext(Object o) {
            super.onNext(o);
            isAfterConnected = true;
        }

        @Override
        public void onError(Throwable e) {
            // On failure the link is dropped and a retry-or-quit dialog is offered unless one is
            // already up. The queue permit is returned at 182 so the next queued task can run.
            super.onError(e);

            LogUtil.m("连接设备失败，是否重试？");
            LEBlueToothInstance.getInstance().disConnect();


            if (disConnectedDialogFragment == null) {
                disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(), "连接设备失败，是否重试？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        // Retrying goes back through the subclass's connect with isReset false.
                        connect(false);
                        disConnectedDialogFragment = null;
                    }
                }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                    @Override
                    public void onCancelButtonClick() {
                        saveToGallery(false);
                        disConnectedDialogFragment = null;
                    }
                });
            }
            System.out.println(Thread.currentThread().getName() + "===完成指令操作 ");
            semaphore.release();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // runOnUiThread lets the subscription start on any thread while the dialog is still
            // shown on the UI thread.
            super.onSubscribe(d);

            runOnUiThread(()->showDialog(BaseTreatActivity.this));
        }
    };


    @Subscribe
    public void onEvent(DisConnectException event) {
        // Disconnects reported before the first successful connect or after saveTreatRecord has
        // started are ignored. EventBus delivers on the posting thread by default, hence the hop
        // to the UI thread.
        if (isAfterConnected) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDisConnectException();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(AppStatusEvent event) {
        // Reacts only to the app becoming inactive, and only once until the background dialog is
        // dismissed. The disconnect and dialog work is queued, so it waits for any task that holds
        // the permit.
        if (backgroundDialogFragment == null && !event.isActive) {
            pauseTrain("切换后台 ");
            codeForSyncQueue(new QueueInterface() {
                @Override
                public void taskCode() {

                    // Runs on the executor worker thread and then posts the dialog swap to the UI
                    // thread. Any open disconnect dialog is dismissed first so that only the
                    // background dialog stays visible.
                    LEBlueToothInstance.getInstance().disConnect();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (disConnectedDialogFragment != null) {
                                disConnectedDialogFragment.dismiss();
                                disConnectedDialogFragment = null;
                            }
                            backgroundDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(), "APP训练界面被切出，训练已暂停，是否继续训练？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                                @Override
                                public void onDoneButtonClick() {
                                    connect(false);
                                    backgroundDialogFragment = null;
                                }
                            }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                                @Override
                                public void onCancelButtonClick() {
                                    BaseTreatActivity.this.stop();
                                    BaseTreatActivity.this.saveToGallery(false);
                                    backgroundDialogFragment = null;
                                }
                            });
                        }
                    });
                    // The permit is returned as soon as the UI work is posted, not after the
                    // dialog appears. Once backgroundDialogFragment is set, SingleThread skips
                    // later tasks until a button clears it.
                    releaseSyncQueueSemaphore("断开蓝牙连接完成指令操作 ");
                }
            },"断开蓝牙连接");
        }
    }

    /**
     * Pauses, drops the link, schedules one automatic retry after 1000 ms on the main thread, and
     * uploads a disconnect log. retryConnect here is a no-op that subclasses override.
     */
    protected void onDisConnectException() {
        pauseTrain("蓝牙断开");

        LEBlueToothConnector bluetooth = LEBlueToothInstance.getInstance().defaultConnector;
        bluetooth.disConnect();

        // 1秒后自动重连
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                retryConnect();

                String time = DateUtils.getCurrentTime();
                // Each timestamped entry in connections is later joined into the recipe remark by
                // saveTreatRecord.
                connections.add(String.format("蓝牙自动重连时间：%s", time));
            }
        });

        String time = DateUtils.getCurrentTime();
        connections.add(String.format("蓝牙断开时间：%s", time));

        BluetoothSaveReq req = new BluetoothSaveReq();
        req.appType = "12";
        req.createTime = time;
        req.deviceCode = String.format("BRAND:%s MODEL:%s VERSION:%s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        req.macCode = bluetooth.address;
        req.newStatus = String.valueOf(bluetooth.newStatus);
        req.status = String.valueOf(bluetooth.status);
        req.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        // Read after disConnect at 249, so this records the connector's connection state after
        // that call.
        req.operation = bluetooth.isConnected() ? "1" : "0";

        // Recipe ids are attached only when a recipe is set; the log is still sent without them.
        if (recipe != null) {
            req.treatmentId = recipe.treatmentId;
            req.courseId = recipe.courseId;
            req.recipeId = recipe.id;
        }

        TrainTask.bluetoothLogSave(req).subscribe(new NextSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.m("蓝牙异常日志上传成功！");
            }
        });
    }

    public void retryConnect() {
    }

    /**
     * Records the failed retry, plays the disconnect sound and offers a manual reconnect or quit,
     * unless a disconnect dialog is already showing.
     */
    public void retryConnectAction() {
        if (disConnectedDialogFragment == null) {

            String time = DateUtils.getCurrentTime();
            connections.add(String.format("蓝牙重连失败时间：%s", time));

            playByName(R.raw.bluetooth_break);


            disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(), "设备已断开链接，是否重新连接？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    connect(false);
                    disConnectedDialogFragment = null;

                    String time = DateUtils.getCurrentTime();
                    connections.add(String.format("蓝牙手动重连时间：%s", time));

                }
            }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                @Override
                public void onCancelButtonClick() {
                    // This remark becomes the last segment of the joined remark in
                    // saveTreatRecord.
                    recipe.remark = "蓝牙断开";

                    stop();
                    saveToGallery(false);
                    disConnectedDialogFragment = null;
                }
            });
        }
    }

    public abstract void connect(boolean isReset);

    public void continueTrain() {

    }


    public abstract void saveToGallery(boolean isSuccess);

    /**
     * Subclasses return the milliseconds actually trained. With the default 0, saveTreatRecord
     * finishes without saving unless the recipe is already "SERVICE_END".
     */
    protected long getRunTimeMillis(){
        return 0;
    }

    private long endTime;
    public void recordEndTime(){
        this.endTime=System.currentTimeMillis();
    }
    /**
     * Must follow recordEndTime. For example, timeBegin and timeEnd 10 minutes apart, a run time
     * of 120000 ms and endTime T give T − 120000 − 600000 = T − 720000.
     */
    public String formateBeginTime() {
        int total = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
        long start = endTime - getRunTimeMillis() - total * 60 * 1000;
        return DateUtils.timestampToDateString(start);
    }


    public void pauseTrain(String content) {

    }

    public void dealDetectResp(BatteryOrMyoelectricBTResp resp) {
    }

    public void onRefreshUi(BatteryOrMyoelectricBTResp resp) {
    }

    public abstract void penddingView();
    public abstract void stopView();

    /**
     * Sums recipeTime across all recipes, counting finished ones too, and returns the total as a
     * decimal string.
     */
    public String getTotalTime() {
        int totalTime = 0;

        for (RecipeModel recipe : course.recipes) {
            totalTime += StringUtil.getInteger(recipe.recipeTime);
        }

        return String.valueOf(totalTime);
    }

    /**
     * Unlike getTotalTime, recipes with an empty recipeTime are left out, so the list can be
     * shorter than course.recipes.
     */
    public ArrayList<Integer> getTimes() {
        ArrayList<Integer> times = new ArrayList<>();

        for (RecipeModel recipe : course.recipes) {

            if (StringUtil.isNotEmpty(recipe.recipeTime)) {
                times.add(StringUtil.getInteger(recipe.recipeTime));
            }
        }

        return times;
    }

    public abstract void initData();

    private void gotoNext() {
        // If this recipe is not the last in the list, the next activity is chosen; the last recipe
        // ends the course with a completion sound and dialog.
        if (course.recipes.indexOf(recipe) != course.recipes.size() -1) {
            gotoNextTreatActivity();
        } else {

            playByName(R.raw.train_finish);
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练已完成，请继续坚持训练", "确定", 10, new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    // 发送状态更新的event
                    EventBus.getDefault().post(new UpdateTrainInfoEvent());
                    BaseTreatActivity.this.finish();
                }
            });
        }
    }

    private void gotoNextTreatActivity() {
        // Scans from the start of the list for the first unfinished recipe. After a successful
        // save the current recipe is "SERVICE_END", so the scan lands on a later one. If a recipe
        // matches no type below, the scan moves on; if none matches, no activity is started and
        // this one stays open.
        for (RecipeModel recipe : course.recipes) {
            if ("SERVICE_END".equals(recipe.status)) {
                continue;
            }

            // Carries the current recipe's dianLiu value over to the next recipe before it is
            // handed on.
            recipe.dianLiu = this.recipe.dianLiu;

            if (recipe.recipeType.equals("A")) {
                Intent intent = new Intent(this, NeuromuscularChartActivity.class);
                intent.putExtra("recipe", (Parcelable) recipe);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                return;
            }

            if (recipe.recipeType.equals("B")) {
                Intent intent = new Intent(this, ElectromyographyTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) recipe);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                return;
            }

            if (recipe.recipeType.equals("C")) {
                Intent intent = new Intent(this, KegelTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) recipe);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                return;
            }

            if (recipe.recipeType.equals("D")) {
                // Type "D" splits on tong and duan: both "0" opens the accurate screen, any other
                // combination opens the multimedia screen.
                if (recipe.tong.equals("0") && recipe.duan.equals("0")) {
                    Intent intent = new Intent(this, AccurateTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) recipe);
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                    return;
                }

                Intent intent = new Intent(this, MultimediaTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) recipe);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                return;
            }

            // A substring match, so any type containing "MININS" opens the combination screen.
            if (recipe.recipeType.contains("MININS")) {
                Intent intent = new Intent(this, CombinationTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) recipe);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();

                return;
            }
        }
    }

    public abstract void stop();

    @Override
    public void onPopBackAction() {
        // Clears any earlier remark so a back press does not carry an old reason such as a
        // disconnect into the saved record.
        recipe.remark = "";
        quitTrain();
    }

    public void quitTrain() {
        // A finished recipe closes straight away. Otherwise training pauses first, and cancelling
        // the confirmation resumes it through continueTrain.
        if ("SERVICE_END".equals(recipe.status)) {
            finish();
        } else {
            pauseTrain("退出训练");
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "您的训练未完成，您确定要退出训练？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                @Override
                public void onDoneButtonClick() {
                    BaseTreatActivity.this.stop();
                    BaseTreatActivity.this.saveToGallery(false);
                }
            }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                @Override
                public void onCancelButtonClick() {
                    continueTrain();
                }
            });
        }
    }

    /**
     * On success the local file is deleted, the recipe is marked finished or in progress according
     * to isSuccess, the returned URL is stored and the record is saved. On failure the user can
     * retry with the same path and flag, or leave.
     */
    public void upLoadTreatImage(String filePath, boolean isSuccess) {

        HomeTask.fileUpLoad(new File(filePath)).subscribe(new NetSubscriberProgress<FileResp>(this) {

            @Override
            public void onNext(FileResp fileResp) {
                super.onNext(fileResp);
                FileUtil.deleteFile(new File(filePath));

                recipe.status = isSuccess ? "SERVICE_END" : "SERVICE_IN";
                recipe.recipeUrl = fileResp.url;

                saveTreatRecord();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        upLoadTreatImage(filePath, isSuccess);
                    }
                }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
                    @Override
                    public void onCancelButtonClick() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 保存训练记录，recipe.timeBegin和recipe.timeEnd在这里计算
     */
    public void saveTreatRecord() {
        // Cleared first so that disconnects during the save and navigation no longer trigger
        // reconnect dialogs.
        isAfterConnected = false;

        recordEndTime();
        long runTime=getRunTimeMillis();

        //未完成且没有运行时间时直接退出
        if(!"SERVICE_END".equals(recipe.status)&& runTime<=0){
            finish();
            return;
        }

        recipe.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        recipe.deviceCode = SysSharePres.getInstance().getString("bluetooth_address");
        // These snapshots let a retry restore the fields before they are rewritten. Otherwise the
        // join would nest: with connections [a, b] and remark "x", the first attempt sends
        // "a-b-x", and an unrestored retry would send "a-b-a-b-x" and derive its begin time from
        // the already rewritten times.
        final String lastTimeBegin = recipe.timeBegin;
        final String lastTimeEnd = recipe.timeEnd;
        final String lastRemark = recipe.remark;

        recipe.timeBegin = formateBeginTime();
        recipe.timeEnd = DateUtils.timestampToDateString(endTime);
        // Resets recipeTime to the recipe's originalTime in the saved record.
        recipe.recipeTime=recipe.originalTime;
        List<String> entries = new ArrayList<>(connections);
        entries.add(recipe.remark);
        recipe.remark = StringUtils.join("-", entries);


        TrainTask.saveTreatRecord(recipe).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);

                // A finished recipe moves on through gotoNext; an unfinished one posts the update
                // event and closes.
                if ("SERVICE_END".equals(recipe.status)) {
                    gotoNext();
                } else {
                    // 发送状态更新的event
                    EventBus.getDefault().post(new UpdateTrainInfoEvent());
                    BaseTreatActivity.this.finish();
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);

                AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        // Restores the pre-save values so the recursive call rebuilds the times
                        // and remark from the same starting point.
                        recipe.timeBegin = lastTimeBegin;
                        recipe.timeEnd = lastTimeEnd;
                        recipe.remark = lastRemark;
                        saveTreatRecord();
                    }

                }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {

                    @Override
                    public void onCancelButtonClick() {
                        finish();
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Only disposed while still active, since disposing twice is unnecessary.
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }

        // shutdownNow interrupts a worker blocked in semaphore.acquire; SingleThread catches the
        // InterruptedException and ends.
        executorService.shutdownNow();
    }

    public abstract void initBluetooth();

    /**
     * 读取设备数据：type为2时刷新界面，type为1时处理检测结果
     */
    public SingleReusableSubscriber<BatteryOrMyoelectricBTResp> readSubscriber = new SingleReusableSubscriber<BatteryOrMyoelectricBTResp>() {
        @Override
        public void onNext(BatteryOrMyoelectricBTResp resp) {
            super.onNext(resp);
            // Responses of any other type are ignored.
            if (resp.type == EveryBTResp.TYPE_MYOELECTTRIC) {
                onRefreshUi(resp);
            } else if (resp.type == EveryBTResp.TYPE_BATTERY) {
                dealDetectResp(resp);
            }
        }
    };

    /**
     * The default taskCode does nothing, so an implementation that omits it must still return the
     * permit some other way.
     */
    public interface QueueInterface {

        /**
         * 在队列中执行的任务
         */
        default void taskCode() {

        }
    }

    /**
     * This holds the activity weakly and the task strongly, so the task is still there when the
     * worker runs it.
     */
    private static class SingleThread extends Thread {

        /**
         * SingleThread is handed to the executor as a plain Runnable and is never started itself,
         * so run executes on the executor's worker thread. The names it prints are that worker's
         * name.
         */
        private WeakReference<BaseTreatActivity> mActivity;
        private QueueInterface queueInterface;

        private String mName;

        public void setQueueInterface(QueueInterface task,String name) {
            this.queueInterface = task;
            this.mName=name;
        }

        public SingleThread(BaseTreatActivity mActivity) {
            this.mActivity = new WeakReference<>(mActivity);
        }

        @Override
        public void run() {
            // The thread has no target Runnable, so super.run does nothing here.
            super.run();
            try {
                if (mActivity.get().semaphore.availablePermits() == 0) {
                    System.out.println(Thread.currentThread().getName() + " "+mName + " 等待进入队列");
                }


                // Blocks until the one permit is free. Within this class the permit is returned
                // only by connectSubscriber.onError and releaseSyncQueueSemaphore, so a task must
                // lead to one of them or every later task waits.
                mActivity.get().semaphore.acquire();

                System.out.println(Thread.currentThread().getName() + " "+mName + " 成功进入队列");

                // While the background dialog is up, the task is skipped and the permit is
                // returned at once so the queue keeps draining.
                if (mActivity.get().backgroundDialogFragment == null) {

                    if (queueInterface != null) {
                        queueInterface.taskCode();
                    }
                } else {
                    mActivity.get().releaseSyncQueueSemaphore(Thread.currentThread().getName() + " "+mName + " 跳过指令操作 ");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The executor's shutdown state is checked before submitting, so tasks queued after onDestroy
     * are dropped instead of being rejected.
     */
    public void codeForSyncQueue(QueueInterface task,String name) {
        SingleThread singleThread = new SingleThread(this);
        singleThread.setQueueInterface(task,name);
        if (executorService.isShutdown()) return;
        executorService.execute(singleThread);
    }

    /**
     * Each call adds one permit whether or not one was taken, so calls must match acquires one for
     * one or the count rises above one and tasks overlap.
     */
    public void releaseSyncQueueSemaphore(String message) {
        System.out.println(message);
        semaphore.release();
    }

    public void playByName(int resId) {
        // Each call builds its own player, which releases itself when playback completes, so
        // overlapping sounds do not share state.
        MediaPlayer player = MediaPlayer.create(YAKApplication.getContext(), resId);
        player.setVolume(1, 1);
        player.setLooping(false);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
