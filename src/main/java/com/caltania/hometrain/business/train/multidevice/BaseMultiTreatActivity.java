/*
 * Runs one step of a multi-device neuromuscular training course and defines the shared lifecycle
 * that concrete screens extend. On creation it picks the first unfinished recipe of the course
 * passed in the intent. While training runs, it reacts to Bluetooth disconnect and app-background
 * events from EventBus by pausing, logging, reconnecting or asking the user. When training ends,
 * it uploads the chart image, saves the treatment record with a joined log of connection events,
 * and then opens the next unfinished recipe or closes the course. Work that must not overlap, such
 * as disconnecting all devices, goes through a single-thread executor gated by a one-permit
 * semaphore that each task must release itself.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.application.YAKApplication;
import com.caltania.hometrain.business.personal.model.FileResp;
import com.caltania.hometrain.business.train.adapter.NeuromuscularAdapter;
import com.caltania.hometrain.business.train.bluetooth.DisConnectException;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.model.AppStatusEvent;
import com.caltania.hometrain.business.train.model.BluetoothSaveReq;
import com.caltania.hometrain.business.train.model.NeuromuscularModel;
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
 * Subclasses supply Bluetooth setup, connecting, stopping and saving; retryConnect, continueTrain,
 * pauseTrain and getRunTimeMillis are no-op or zero defaults meant to be overridden.
 */
public abstract class BaseMultiTreatActivity extends BaseActivity {

    /**
     * Recipe being trained; onCreate replaces the intent value with the first course recipe whose
     * status is not SERVICE_END, and saveTreatRecord rewrites its times, status and remark before
     * upload.
     */
    public RecipeModel recipe;
    public TreatmentResponseDataCourse course;
    /**
     * Non-null while the reconnect dialog is showing, so retryConnectAction never opens a second
     * copy; its buttons set it back to null.
     */
    public AlertDialogFragment disConnectedDialogFragment;
    /**
     * Must be set by the subclass before any disconnect event or save, because onEvent and
     * resetAfterConnected iterate its items without a null check.
     */
    public NeuromuscularAdapter neuromuscularAdapter;
    /**
     * Timestamped disconnect and reconnect entries gathered during this screen; saveTreatRecord
     * joins them in front of the recipe remark.
     */
    private List<String> connections = new ArrayList<>();
    public io.reactivex.disposables.Disposable connectDisposable;
    public io.reactivex.disposables.Disposable readSubscriber;

    public VoiceUtil mGuideVoiceController;
    /**
     * Wall-clock end of training in milliseconds, set by recordEndTime; used for timeEnd and to
     * derive timeBegin.
     */
    private long endTime;
    /**
     * One permit means at most one queued task runs at a time; SingleThread takes it and only
     * releaseSyncQueueSemaphore gives it back.
     */
    private Semaphore semaphore = new Semaphore(1);
    /**
     * Runs queued SingleThread runnables one after another in submission order; shut down in
     * onDestroy.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for the whole session; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Guarded so a repeated onCreate on the same instance does not register twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // The course extra is required: the title check and the recipe search below both
        // dereference it.
        course = getIntent().getParcelableExtra("course");
        recipe = getIntent().getParcelableExtra("recipe");
        if (course.serviceName != null) {
            setTitle(course.serviceName);
        }

        // Example: with statuses SERVICE_END, SERVICE_IN, null, the second recipe is chosen; if
        // every recipe is SERVICE_END, the recipe from the intent is kept.
        for (RecipeModel treatmentRecord : course.recipes) {
            if (!"SERVICE_END".equals(treatmentRecord.status)) {
                recipe = treatmentRecord;
                break;
            }
        }

        // Copies the service fields onto the recipe because the whole recipe object is what
        // saveTreatRecord uploads.
        recipe.serviceId = course.serviceId;
        recipe.serviceName = course.serviceName;
        recipe.serviceType = course.serviceType;
    }

    public void initBT() {
        // Only the first recipe of the course gets the voice prompt and a start dialog before
        // Bluetooth setup. Later recipes, or a recipe not found by equals (index -1), go straight
        // to initBluetooth.
        if (course.recipes.indexOf(recipe) == 0) {
            if (mGuideVoiceController != null)
                mGuideVoiceController.play(R.raw.treament17);
            AlertDialogFragment.showDialog(getSupportFragmentManager(),
                    "下面开始训练，请保持放松状态", "确定", 5, new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            // Cuts the prompt short if the user confirms before it finishes
                            // playing.
                            if (mGuideVoiceController != null)
                                mGuideVoiceController.stop();
                            initBluetooth();
                        }
                    });
        } else {
            initBluetooth();
        }
    }

    public abstract void initBluetooth();

    public abstract void stopView();

    public abstract void stop();

    public abstract void connect(boolean isAuto);

    public abstract void saveToGallery(boolean keepCurrentPage);

    public abstract void initData();

    public abstract void penddingView();

    @Subscribe
    public void onEvent(DisConnectException exception) {
        // The exception message carries a device address. Each adapter item whose connector
        // matches and that is flagged isAfterConnected is disabled, and onDisConnectException runs
        // once per match on the UI thread.
        for (NeuromuscularModel data : neuromuscularAdapter.getData()) {
            if (exception != null && exception.getMessage() != null &&
                    exception.getMessage().equals(data.presenter.connector.address) && data.isAfterConnected) {
                data.enable = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDisConnectException(exception);
                    }
                });
            }
        }
        // The list is refreshed even when nothing matched, so the view always reflects the current
        // enable flags.
        runOnUiThread(() -> {
            neuromuscularAdapter.notifyDataSetChanged();
        });
    }

    private AlertDialogFragment backgroundDialogFragment;

    @Subscribe
    public void onEvent(final AppStatusEvent appStatusEvent) {
        // Acts only when the app leaves the foreground and no background dialog is already open,
        // so repeated inactive events do not stack dialogs or disconnects.
        if (backgroundDialogFragment == null && !appStatusEvent.isActive) {
            pauseTrain("切换后台 ");
            codeForSyncQueue(new QueueInterface() {
                @Override
                public void taskCode() {
                    // Runs on the queue's worker thread; the dialog work is posted back to the UI
                    // thread because fragment transactions must happen there.
                    LEBlueToothInstance.getInstance().disConnect();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only one prompt is shown: any reconnect dialog is closed before the
                            // background dialog appears.
                            if (disConnectedDialogFragment != null) {
                                // 显示断开连接的弹窗，把它去掉
                                disConnectedDialogFragment.dismiss();
                            }
                            // 显示后台的弹窗
                            backgroundDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(),
                                    "APP训练界面被切出，训练已暂停，是否继续训练？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                                        @Override
                                        public void onDoneButtonClick() {
                                            // Clearing the field re-arms the background handler
                                            // and stops SingleThread from skipping queued tasks.
                                            connect(false);
                                            backgroundDialogFragment = null;
                                        }
                                    }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                                        @Override
                                        public void onCancelButtonClick() {
                                            // Cancelling ends the session and saves what was
                                            // recorded instead of resuming.
                                            stop();
                                            saveToGallery(false);
                                            backgroundDialogFragment = null;
                                        }
                                    });
                        }
                    });
                    // The permit is returned as soon as the disconnect is done and the dialog is
                    // posted, not when the user answers.
                    releaseSyncQueueSemaphore("断开蓝牙连接完成指令操作 ");
                }
            }, "断开蓝牙连接");
        }
    }

    protected void onDisConnectException(DisConnectException exception) {
        // Looks up the registered connector whose address equals the exception message. If none
        // matches, the locally built connector created on the next line is the one disconnected
        // and reported.
        pauseTrain("蓝牙断开");
        LEBlueToothConnector connector = new LEBlueToothConnector("00:00:00:00:00:00");
        if (exception != null && exception.getMessage() != null) {
            for (LEBlueToothConnector data : LEBlueToothInstance.getInstance().getConnectors()) {
                if (exception.getMessage().equals(data.address)) {
                    connector = data;
                    break;
                }
            }
        }
        connector.disConnect();
        // After a one-second delay on the main thread, retryConnect is called (a no-op unless a
        // subclass overrides it) and an auto-reconnect time is logged.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        retryConnect();
                        String currentTime = DateUtils.getCurrentTime();
                        connections.add(String.format("蓝牙自动重连时间：%s", currentTime));
                    }
                });
        // Added synchronously, so in connections the disconnect entry always comes before the
        // auto-reconnect entry logged one second later.
        String currentTime = DateUtils.getCurrentTime();
        connections.add(String.format("蓝牙断开时间：%s", currentTime));

        BluetoothSaveReq req = new BluetoothSaveReq();
        req.appType = "12";
        req.createTime = currentTime;
        // Identifies the phone, for example "BRAND:b MODEL:m VERSION:v", using the Android Build
        // constants.
        req.deviceCode = String.format("BRAND:%s MODEL:%s VERSION:%s", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
        req.macCode = connector.address;
        req.newStatus = String.valueOf(connector.newStatus);
        req.status = String.valueOf(connector.status);
        req.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        // Reports "1" if the connector still says it is connected after disconnect() was called
        // above, otherwise "0".
        req.operation = connector.isConnected() ? "1" : "0";
        // The treatment, course and recipe ids are attached only when a recipe is present; the log
        // is sent either way.
        if (recipe != null) {
            req.treatmentId = recipe.treatmentId;
            req.courseId = recipe.courseId;
            req.recipeId = recipe.id;
        }
        // Fire-and-forget upload of the Bluetooth log; only success is logged here.
        TrainTask.bluetoothLogSave(req).subscribe(new NextSubscriber<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.m("蓝牙异常日志上传成功！");
            }
        });
    }

    /**
     * Hook called one second after each handled disconnect; subclasses put their reconnection
     * attempt here.
     */
    public void retryConnect() {

    }

    public void retryConnectAction() {
        // Shows at most one reconnect dialog. It logs the failure time and plays the disconnect
        // sound before asking.
        if (disConnectedDialogFragment == null) {

            String currentTime = DateUtils.getCurrentTime();
            connections.add(String.format("蓝牙重连失败时间：%s", currentTime));

            playByName(R.raw.bluetooth_break);
            disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(),
                    "设备已断开链接，是否重新连接？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            // Manual reconnection goes through the subclass connect with isAuto
                            // false, and its time is logged as a separate entry.
                            connect(false);
                            disConnectedDialogFragment = null;
                            String currentTime = DateUtils.getCurrentTime();
                            connections.add(String.format("蓝牙手动重连时间：%s", currentTime));
                        }
                    }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            // This remark ends up after the connection log entries when
                            // saveTreatRecord joins them.
                            recipe.remark = "蓝牙断开";
                            stop();
                            saveToGallery(false);
                            disConnectedDialogFragment = null;
                        }
                    });
        }
    }

    /**
     * Hook for resuming after the user cancels the quit dialog.
     */
    public void continueTrain() {

    }

    /**
     * Hook called with a reason text whenever training must halt: backgrounding, disconnect or a
     * quit request.
     */
    public void pauseTrain(String cause) {

    }

    public void recordEndTime() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Begin time = endTime − run time − the planned minutes between the current timeBegin and
     * timeEnd. Example: endTime 10:30:00, 10 minutes run, 5-minute interval gives 10:15:00. The
     * minute product is computed in int, so it stays exact up to 35791 minutes.
     */
    public String formateBeginTime() {
        int intervalTime = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
        return DateUtils.timestampToDateString(endTime - getRunTimeMillis() - intervalTime * 60 * 1000);
    }

    /**
     * Base value 0 means the empty-session exit in saveTreatRecord is taken unless the recipe is
     * already SERVICE_END or a subclass overrides this.
     */
    protected long getRunTimeMillis() {
        return 0;
    }

    public String getTotalTime() {
        // Sums recipeTime over every recipe in the course; for example "10" and "15" give "25".
        int totalTime = 0;
        for (RecipeModel treatmentRecord : course.recipes) {
            totalTime += StringUtil.getInteger(treatmentRecord.recipeTime);
        }
        return String.valueOf(totalTime);
    }

    public ArrayList<Integer> getTimes() {
        // Recipes with empty recipeTime are skipped, so list positions can differ from recipe
        // positions in the course.
        ArrayList<Integer> list = new ArrayList<>();
        for (RecipeModel treatmentRecord : course.recipes) {
            if (StringUtil.isNotEmpty(treatmentRecord.recipeTime)) {
                list.add(StringUtil.getInteger(treatmentRecord.recipeTime));
            }
        }
        return list;
    }

    private void gotoNext() {
        // If the current recipe is not the last one, the next screen opens. On the last recipe,
        // the finish sound plays, and confirming posts UpdateTrainInfoEvent so other screens
        // refresh before this one closes.
        if (course.recipes.indexOf(recipe) != course.recipes.size() - 1) {
            gotoNextTreatActivity();
        } else {
            playByName(R.raw.train_finish);
            AlertDialogFragment.showDialog(getSupportFragmentManager(),
                    "训练已完成，请继续坚持训练", "确定", 10, new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            EventBus.getDefault().post(new UpdateTrainInfoEvent());
                            finish();
                        }
                    });
        }
    }

    private void gotoNextTreatActivity() {
        // Starts a new chart screen with the first recipe not marked SERVICE_END. Because the
        // current recipe was just saved as SERVICE_END, that is the next unfinished one. This
        // screen then finishes so only one session stays on the back stack.
        for (RecipeModel recipeModel : course.recipes) {
            if ("SERVICE_END".equals(recipeModel.status))
                continue;
            Intent intent = new Intent(this, MultiNeuromuscularChartActivity.class);
            intent.putExtra("recipe", (Parcelable) recipeModel);
            intent.putExtra("course", (Parcelable) course);
            startActivity(intent);
            finish();
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // Disposes a still-running connection stream so it does not deliver into a destroyed
        // activity.
        if (connectDisposable != null && !connectDisposable.isDisposed())
            connectDisposable.dispose();
        // Interrupts a SingleThread blocked on acquire; later codeForSyncQueue calls are ignored
        // once the executor is shut down.
        executorService.shutdownNow();
    }


    @Override
    public void onPopBackAction() {
        // Back navigation clears any earlier remark so it is not saved with a voluntary exit.
        recipe.remark = "";
        quitTrain();
    }

    public void quitTrain() {
        // A finished recipe closes at once. Otherwise training is paused and the user confirms:
        // confirming stops and saves, cancelling resumes through continueTrain.
        if ("SERVICE_END".equals(recipe.status)) {
            finish();
        } else {
            pauseTrain("退出训练");
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "您的训练未完成，您确定要退出训练？", "确定",
                    new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            stop();
                            saveToGallery(false);
                        }
                    }, "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            continueTrain();
                        }
                    });

        }
    }


    public void upLoadTreatImage(String path, boolean success) {
        // On success the local image is deleted, the status becomes SERVICE_END or SERVICE_IN
        // depending on success, and the record is saved with the returned URL. On failure the user
        // can retry with the same arguments or leave.
        HomeTask.fileUpLoad(new File(path)).subscribe(new NetSubscriberProgress<FileResp>(this) {
            @Override
            public void onNext(FileResp fileResp) {
                super.onNext(fileResp);
                FileUtil.deleteFile(new File(path));
                recipe.status = success ? "SERVICE_END" : "SERVICE_IN";
                recipe.recipeUrl = fileResp.url;
                saveTreatRecord();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试",
                        new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                upLoadTreatImage(path, success);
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

    public void saveTreatRecord() {
        // Clears the reconnect flags first so a disconnect arriving during or after saving is not
        // treated as a training interruption.
        resetAfterConnected();
        recordEndTime();
        long runTimeMillis = getRunTimeMillis();
        // An unfinished recipe with no run time is not saved at all; the screen just closes.
        if (!"SERVICE_END".equals(recipe.status) && runTimeMillis <= 0) {
            finish();
            return;
        }
        recipe.uid = UserUtil.getInstance().loginResp.userInfo.uid;
        recipe.deviceCode = SysSharePres.getInstance().getString("bluetooth_address");
        // Originals are kept so a retry can restore them. Without this, the retry would derive the
        // begin time from already rewritten times and prefix the connection log to the remark a
        // second time.
        final String timeBegin = recipe.timeBegin;
        final String timeEnd = recipe.timeEnd;
        final String remark = recipe.remark;
        // formateBeginTime reads the old timeBegin and timeEnd, so it must run before either is
        // overwritten.
        recipe.timeBegin = formateBeginTime();
        recipe.timeEnd = DateUtils.timestampToDateString(endTime);
        recipe.recipeTime = recipe.originalTime;
        // The remark sent is every connection entry followed by the prior remark, joined with "-".
        List<String> remarks = new ArrayList<>(connections);
        remarks.add(recipe.remark);
        recipe.remark =  StringUtils.join("-", remarks);
        TrainTask.saveTreatRecord(recipe).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse baseResponse) {
                super.onNext(baseResponse);
                // A completed recipe moves on through gotoNext; an incomplete one notifies
                // listeners and closes.
                if ("SERVICE_END".equals(recipe.status)) {
                    //疗程结束后跳转下一个疗程页面
                    gotoNext();
                } else {
                    EventBus.getDefault().post(new UpdateTrainInfoEvent());
                    finish();
                }
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试",
                        new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                recipe.timeBegin = timeBegin;
                                recipe.timeEnd = timeEnd;
                                recipe.remark = remark;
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

    public void resetAfterConnected() {
        // Dropping isAfterConnected makes onEvent ignore later disconnects for these devices.
        for (NeuromuscularModel data : neuromuscularAdapter.getData()) {
            data.isAfterConnected = false;
        }
    }

    public void codeForSyncQueue(QueueInterface queueInterface, String tag) {
        // SingleThread is used only as a Runnable on the executor, never started itself. The task
        // passed in must call releaseSyncQueueSemaphore when done, or every later queued task
        // blocks on acquire.
        SingleThread thread = new SingleThread(this);
        thread.setQueueInterface(queueInterface, tag);
        // Submissions after onDestroy are silently dropped.
        if (executorService.isShutdown()) return;
        executorService.execute(thread);
    }

    public void releaseSyncQueueSemaphore(String tag) {
        // Returns the permit that SingleThread acquired, letting the next queued task start; the
        // tag is only printed.
        System.out.println(tag);
        semaphore.release();
    }

    public void playByName(int resId) {
        // Each call creates its own player and releases it when playback completes, so overlapping
        // sounds do not share state.
        MediaPlayer mp = MediaPlayer.create(YAKApplication.getContext(), resId);
        mp.setVolume(1, 1);
        mp.setLooping(false);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }

    public interface QueueInterface {
        /**
         * Default no-op body so callers override only taskCode.
         */
        default void taskCode() {

        }
    }

    private static class SingleThread extends Thread {

        private QueueInterface queueInterface;
        /**
         * Weak reference so a queued task does not keep a finished activity alive.
         */
        private WeakReference<BaseMultiTreatActivity> mActivity;
        private String mName;

        public void setQueueInterface(QueueInterface queueInterface, String tag) {
            this.queueInterface = queueInterface;
            mName = tag;
        }

        public SingleThread(BaseMultiTreatActivity multiTreatActivity) {
            mActivity = new WeakReference<>(multiTreatActivity);
        }

        @Override
        public void run() {
            super.run();
            try {
                if (mActivity.get().semaphore.availablePermits() == 0) {
                    System.out.println(Thread.currentThread().getName() + " " + mName + " 等待进入队列");
                }
                // Blocks until the previous task releases the permit; the waiting message above is
                // printed only when none is free.
                mActivity.get().semaphore.acquire();
                System.out.println(Thread.currentThread().getName() + " " + mName + " 成功进入队列");
                // While the background dialog is open, queued work is skipped and the permit is
                // released at once. Otherwise the task runs and becomes responsible for releasing
                // it.
                if (mActivity.get().backgroundDialogFragment == null) {
                    if (queueInterface != null)
                        queueInterface.taskCode();
                } else {
                    mActivity.get().releaseSyncQueueSemaphore(Thread.currentThread().getName() + " " + mName + " 跳过指令操作 ");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
