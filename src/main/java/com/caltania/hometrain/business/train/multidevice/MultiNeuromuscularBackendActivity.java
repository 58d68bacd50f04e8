/*
 * Runs one stimulation session for a recipe on every connected Bluetooth connector at once. On
 * creation it builds one list row per connector, each with its own NeuromBTPresenter, and puts
 * every presenter into stimulation mode with fixed work and rest times. The done button
 * re-initializes all presenters with the recipe's timing plus a countdown, but only after a
 * confirmation dialog; it then uploads a treatment record, stores the recipe locally, returns to
 * the workbench and schedules an alarm. Each row's step buttons change that row's value through
 * its own presenter. Back, title-bar back and the finish button all confirm first, then cancel on
 * the server, stop every output and write the local end time.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.receiver.AlarmReceiver;
import com.caltania.hometrain.business.train.adapter.NeuromuscularAdapter;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NeuromBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.NeuromuscularModel;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityMultiNeuromuscularBackendBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MultiNeuromuscularBackendActivity extends BaseActivity {

    public TreatmentResponseDataCourse course;
    /**
     * Read from the "recipe" extra and must be non-null, since onCreate and initView dereference
     * it at once; the done-button flow and saveTreatRecord mutate it in place, and onFinish copies
     * it into the local database.
     */
    public RecipeModel recipe;
    /**
     * Its data list holds one model per connector, in connector order; every Bluetooth step below
     * iterates this list, so rows and presenters stay paired.
     */
    private NeuromuscularAdapter neuromuscularAdapter;
    /**
     * Assigned only in getBindingView; every view access in this class goes through it.
     */
    private ActivityMultiNeuromuscularBackendBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras are read before initView, because initView already uses recipe to set each
        // row's limit and starting value.
        course = intent.getParcelableExtra("course");
        recipe = intent.getParcelableExtra("recipe");
        // initView must run before init, because init iterates the adapter data that initView
        // creates.
        initView();
        init();
        setTitle(recipe.recipeName);
        mBinding.deviceName.setText("蓝牙编码");
        mBinding.deviceMac.setText((LEBlueToothInstance.getInstance().defaultConnector).address);
        mBinding.remainTime.setText(String.format("此次治疗总时间%s分钟，请持续完成", recipe.recipeTime));
        // The label starts at the full recipe time, e.g. recipeTime "20" shows "20:00".
        mBinding.remainTimeLabel.setText(String.format("%s:00", recipe.recipeTime));
        mBinding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These observables are only assembled here; they start when
                // switch2StimulationModeAndCountDown subscribes to them after the user confirms
                // the dialog.
                List<Observable> list = new ArrayList<>();
                for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
                    // Any single row at zero or below aborts the whole action before the recipe's
                    // times or status are touched.
                    if (model.mEleValue <= 0) {
                        ToastUtil.showShort("电流不能为0，请调大电流！");
                        return;
                    }
                    NeuromBTPresenter presenter = model.presenter;
                    Observable<String> observable = presenter.init()
                            .flatMap(new Function<String, Observable<String>>() {
                                @Override
                                public Observable<String> apply(String s) throws Exception {
                                    WaveBTReq req = new WaveBTReq();
                                    req.timeRest = StringUtil.getInteger(recipe.duan);
                                    req.timeWork = StringUtil.getInteger(recipe.tong);
                                    req.frequency = StringUtil.getInteger(recipe.pinLv);
                                    req.pulseWidth = StringUtil.getInteger(recipe.maiKuan);
                                    // The countdown is given in seconds: recipeTime "20" minutes
                                    // becomes 1200.
                                    return presenter.switch2StimulationModeAndCountDown(req,
                                            model.mEleValue, StringUtil.getInteger(recipe.recipeTime) * 60);
                                }
                            })
                            .doOnNext(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    // A row counts as enabled only once its own presenter has
                                    // emitted, so rows light up one by one as each channel
                                    // answers.
                                    model.enable = true;
                                    neuromuscularAdapter.notifyItemChanged(
                                            neuromuscularAdapter.getItemPosition(model));
                                }
                            });
                    list.add(observable);
                }
                // One timestamp feeds the begin time, the end time and the dialog text, so all
                // three agree.
                long timeMillis = System.currentTimeMillis();
                final String previousBegin = recipe.timeBegin;
                final String previousEnd = recipe.timeEnd;
                if (recipe.timeBegin != null && recipe.timeBegin.length() > 0 && recipe.timeEnd != null && recipe.timeEnd.length() > 0) {
                    // keep the previously recorded duration, shifted to end now
                    int minutesBetween = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
                    // Begin is moved back from now by the earlier begin-to-end span, e.g. an
                    // earlier 10:00–10:30 (30 minutes) with now at 14:00 gives 13:30.
                    recipe.setTimeBegin(DateUtils.timestampToDateString(timeMillis - minutesBetween * 60 * 1000));
                } else {
                    recipe.setTimeBegin(DateUtils.timestampToDateString(timeMillis));
                }

                // End is now plus recipeTime minutes, e.g. recipeTime "20" at 14:00 gives 14:20;
                // Integer.valueOf throws if recipeTime is not a plain number.
                recipe.setTimeEnd(DateUtils.timestampToDateString(timeMillis + Integer.valueOf(recipe.recipeTime) * 60 * 1000));
                // The recipe's times and status are changed before the dialog appears. Cancel puts
                // the previous times back; the status stays changed.
                recipe.setStatus("SERVICE_END");
                // Only the first row's value is stored as the recipe's dianLiu, which needs at
                // least one row to exist.
                NeuromuscularModel neuromuscularModel = neuromuscularAdapter.getData().get(0);
                recipe.dianLiu = String.valueOf(neuromuscularModel.mEleValue);
                recipe.uid = UserUtil.getInstance().loginResp.userInfo.uid;
                // The device code comes from the saved preference, not from the default connector
                // whose address is shown on screen.
                recipe.deviceCode = SysSharePres.getInstance().getString("bluetooth_address");
                String message = String.format("训练即将开始，请确保已准备好所有必要的耗材，并调整至最舒适的状态。\n开始时间：%s\n预计结束：%s\n治疗结束后，设备将自动停止，请记得及时收纳耗材，保持设备整洁。",
                        DateUtils.timestampToDateString(timeMillis), recipe.timeEnd);
                AlertDialogFragment.showDialog(getSupportFragmentManager(),
                        "温馨提示", message, 3, "确定", 0,
                        new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                // Confirming is the only path that starts the countdown and,
                                // through it, the record upload.
                                switch2StimulationModeAndCountDown(list);
                            }
                        },
                        "取消", new AlertDialogFragment.AlertDialogCancelClickListener() {
                            @Override
                            public void onCancelButtonClick() {
                                // Only the two times are restored; the status, dianLiu, uid and
                                // deviceCode set above stay as changed.
                                recipe.setTimeBegin(previousBegin);
                                recipe.setTimeEnd(previousEnd);
                            }
                        });


            }
        });

        mBinding.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAction();
            }
        });


    }

    /**
     * Builds one row per connector: its maximum is recipe.limitDianLiu or "100" when that is
     * empty, and its starting value is recipe.dianLiu or 0 when that is empty.
     */
    private void initView() {
        List<NeuromuscularModel> items = new ArrayList<>();
        for (LEBlueToothConnector item : LEBlueToothInstance.getInstance().getConnectors()) {
            NeuromuscularModel model = new NeuromuscularModel();
            model.name = item.name;
            model.enable = false;
            if (recipe.limitDianLiu != null && recipe.limitDianLiu.length() > 0) {
                model.max = recipe.limitDianLiu;
            } else {
                model.max = "100";
            }
            model.presenter = new NeuromBTPresenter(item);
            if (recipe.dianLiu != null && recipe.dianLiu.length() > 0) {
                // Integer.valueOf throws on a non-numeric dianLiu, which would stop the activity
                // during creation.
                model.mEleValue = Integer.valueOf(recipe.dianLiu);
            } else {
                model.mEleValue = 0;
            }
            items.add(model);
        }
        neuromuscularAdapter = new NeuromuscularAdapter(items);
        // Maps the six step buttons to changes of -5, -3, -1, +1, +3 and +5; clicks on any other
        // child view are ignored.
        neuromuscularAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NeuromuscularModel item = neuromuscularAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.minus_five: {
                        onEleValueChanged(item, position, -5);
                        break;
                    }
                    case R.id.minus_three: {
                        onEleValueChanged(item, position, -3);
                        break;
                    }
                    case R.id.ele_adjust_cut1: {
                        onEleValueChanged(item, position, -1);
                        break;
                    }
                    case R.id.ele_adjust_add1: {
                        onEleValueChanged(item, position, 1);
                        break;
                    }
                    case R.id.add_three: {
                        onEleValueChanged(item, position, 3);
                        break;
                    }
                    case R.id.add_five: {
                        onEleValueChanged(item, position, 5);
                        break;
                    }
                }

            }
        });
        mBinding.recyclerView.setAdapter(neuromuscularAdapter);
        ((SimpleItemAnimator) mBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * Starts every channel in stimulation mode without a countdown, using fixed rest 1 and work 30
     * instead of the recipe's duan and tong; frequency and pulse width still come from the recipe.
     */
    private void init() {
        List<Observable> list = new ArrayList<>();
        for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
            NeuromBTPresenter presenter = model.presenter;
            Observable<String> observable = presenter.init()
                    .flatMap(new Function<String, Observable<String>>() {
                        @Override
                        public Observable<String> apply(String s) throws Exception {
                            WaveBTReq req = new WaveBTReq();
                            req.timeRest = 1;
                            req.timeWork = 30;
                            req.frequency = StringUtil.getInteger(recipe.pinLv);
                            req.pulseWidth = StringUtil.getInteger(recipe.maiKuan);
                            return presenter.switch2StimulationMode(req, model.mEleValue);
                        }
                    })
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            model.enable = true;
                            neuromuscularAdapter.notifyItemChanged(
                                    neuromuscularAdapter.getItemPosition(model));
                        }
                    });
            list.add(observable);
        }
        init(list);
    }

    /**
     * mergeArrayDelayError subscribes to every channel at once and holds any error until all
     * sources end, so a failing channel does not stop the others; onComplete runs only when every
     * source completes.
     */
    private void init(List<Observable> list) {
        Observable
                .mergeArrayDelayError(list.toArray(new Observable[list.size()]))
                .subscribe(new SingleReusableSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The base subscriber's dialog is shown as soon as the merged stream is
                        // subscribed, before any channel answers.
                        super.showDialog(MultiNeuromuscularBackendActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtil.m("双通道连接完毕");
                    }
                });

    }

    /**
     * Same merge as init(list), but full completion also triggers the record upload.
     */
    public void switch2StimulationModeAndCountDown(List<Observable> list) {
        Observable
                .mergeArrayDelayError(list.toArray(new Observable[list.size()]))
                .subscribe(new SingleReusableSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        super.showDialog(MultiNeuromuscularBackendActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtil.m("倒计时启动完毕");
                        // Runs only when every channel completed; if any source errors, onComplete
                        // is not called, so no record is uploaded and onFinish never runs.
                        saveTreatRecord();
                    }
                });
    }

    @Override
    public View getBindingView() {
        mBinding = ActivityMultiNeuromuscularBackendBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void onPopBackAction() {
        onBackAction();
    }

    /**
     * Keeps each row within 0..max: with value 98 and max "100", +5 gives 103 and is rejected with
     * the value left unchanged, while +1 gives 99. Integer.parseInt throws if max is not numeric.
     */
    public void onEleValueChanged(NeuromuscularModel model, int position, int valueDiff) {
        int tempValue = model.mEleValue + valueDiff;
        if (tempValue < 0) {
            ToastUtil.showCenterShort("电流不能小于0！");
            return;
        }
        if (tempValue > Integer.parseInt(model.max)) {
            ToastUtil.showCenterShort("电流不能大于" + model.max + "！");
            return;
        }
        // The old value is saved so onError can roll back; mEleValue changes before the device
        // answers, so the done button may read the new value while the write is still in flight.
        model.mOldEleValue = model.mEleValue;
        model.mEleValue = tempValue;
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibration is 100 ms and fires for each accepted step, before the device confirms.
        vibrator.vibrate(100);
        model.presenter.setElectricValue(model.mEleValue)
                .subscribe(new SingleReusableSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer value) {
                        // lineChatValue follows mEleValue only after the device accepted the
                        // write.
                        model.lineChatValue = model.mEleValue;
                        ToastUtil.showCenterShort("设置成功,请稍等感受是否有感觉");
                        // Refreshes by the position captured at click time rather than by looking
                        // the model up again.
                        neuromuscularAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ToastUtil.showCenterShort("设置失败");
                        model.mEleValue = model.mOldEleValue;
                    }
                });

    }


    /**
     * Finds the local recipe row by recipe.id, or builds a new one if there is none, copies times,
     * dianLiu and both ids into it and writes it with insertOrReplace.
     */
    public void onFinish() {
        RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
        List<RecipeModel> list = recipeModelDao.queryBuilder().where(
                RecipeModelDao.Properties.Id.eq(recipe.id)
        ).list();
        RecipeModel model = null;
        if (list.size() != 0) {
            model = list.get(0);
        } else {
            model = new RecipeModel();
        }
        model.setTimeBegin(recipe.timeBegin);
        model.setTimeEnd(recipe.timeEnd);
        model.setDianLiu(recipe.dianLiu);
        model.recipeId = recipe.recipeId;
        model.id = recipe.id;
        recipeModelDao.insertOrReplace(model);
        // detachAll clears the DAO's identity scope, so later queries load fresh entities from the
        // database instead of cached ones.
        recipeModelDao.detachAll();
        Intent intent = new Intent(this, WorkbenchActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing workbench instance and removes the
        // activities above it, including this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The fixed request code with the same receiver makes each new PendingIntent match the
        // earlier one, so cancel removes any earlier alarm and FLAG_UPDATE_CURRENT replaces its
        // recipeName extra.
        int requestCode = 9527;
        // 创建一个意图，指定执行闹钟任务的广播接收者
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        alarmIntent.putExtra("recipeName", recipe.recipeName);
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there only.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
            LogUtil.m("alarm is canceled");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.m("alarm is not canceled"+e.toString());
        }
        // By now saveTreatRecord has replaced recipeTime with originalTime, so the alarm fires
        // originalTime minutes from now, e.g. "30" gives now plus 30 minutes; a null value skips
        // the alarm, leaving any earlier one cancelled.
        if (recipe.recipeTime != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.MINUTE, StringUtil.getInteger(recipe.recipeTime));
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            LogUtil.m("alarm is setted");
        }
    }

    /**
     * Sends stop-and-close to every channel concurrently but does not wait for them: the database
     * update and finish() run right after subscribing.
     */
    public void onFinishButtonAction(long finishTime) {
        List<Observable> list = new ArrayList<>();
        for (NeuromuscularModel model : neuromuscularAdapter.getData()) {
            Observable<String> observable = model.presenter.stopOutputAndClose();
            list.add(observable);
        }
        Observable
                .mergeArrayDelayError(list.toArray(new Observable[list.size()]))
                .subscribe(new SingleReusableSubscriber() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
        List<RecipeModel> list1 = recipeModelDao.queryBuilder().where(
                RecipeModelDao.Properties.Id.eq(recipe.id)
        ).list();
        // Only an existing local row is updated; unlike onFinish, no row is created when none is
        // found.
        if (list1.size() != 0) {
            RecipeModel model = list1.get(0);
            // The end time is the moment the cancel request was issued, not when the stop commands
            // finish.
            model.setTimeEnd(DateUtils.timestampToDateString(finishTime));
            model.setDianLiu(recipe.dianLiu);
            model.recipeId = recipe.recipeId;
            model.id = recipe.id;
            recipeModelDao.update(model);
        }
        finish();
    }

    public void saveTreatRecord() {
        // recipeTime is reset from originalTime before upload, so the server and the alarm in
        // onFinish both see originalTime.
        recipe.recipeTime = recipe.originalTime;
        TrainTask.saveTreatRecord(recipe)
                .subscribe(new NetSubscriberProgress<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Local save, navigation and the alarm all wait for a successful upload.
                        onFinish();
                    }

                    @Override
                    public void onError(String userTips, String status) {
                        super.onError(userTips, status);
                        AlertDialogFragment.showDialog(getSupportFragmentManager(),
                                "训练记录上传失败，是否重试？",
                                "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                                    @Override
                                    public void onDoneButtonClick() {
                                        // Retry calls this method again, repeating the recipeTime
                                        // reset and the whole upload, as many times as the user
                                        // chooses.
                                        saveTreatRecord();
                                    }
                                }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
                                    @Override
                                    public void onCancelButtonClick() {
                                        // Exiting here finishes without onFinish, so neither the
                                        // local save nor the alarm happens.
                                        finish();
                                    }
                                });
                    }
                });
    }

    public void cancelFinish() {
        // One timestamp is sent to the server and later written as the local end time, so both
        // sides agree.
        long timeMillis = System.currentTimeMillis();
        TrainTask.cancelTreat(recipe.treatmentId, recipe.courseId, timeMillis)
                .subscribe(new NetSubscriberProgress<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Only a successful cancel response stops the channels and updates the
                        // local end time; on error nothing local changes and the activity stays
                        // open.
                        onFinishButtonAction(timeMillis);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * Back, title-bar back and the finish button all end here; only confirming cancels the
     * treatment, and choosing cancel just closes the dialog.
     */
    public void onBackAction() {
        AlertDialogFragment.showDialog(getSupportFragmentManager(),
                "提示", "是否放弃治疗？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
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
}
