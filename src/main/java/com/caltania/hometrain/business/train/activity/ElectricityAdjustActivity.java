/*
 * Lets the user set the stimulation current for one recipe before a treatment starts. On creation
 * it reads the course, recipe and background flag from the intent and sets up the adjust view. The
 * presenter then initialises the Bluetooth link and switches the device to stimulation mode, using
 * frequency and pulse width parsed from the recipe. Each value the user picks is written to the
 * device, and only a successful write is stored in recipe.dianLiu. Confirming stops output and
 * opens the treatment screen for the first unfinished recipe of the course, carrying that current.
 * Disconnect events come in through EventBus and offer a reconnect that runs the whole init again.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.caltania.hometrain.business.train.bluetooth.AdjustBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.DisConnectException;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.NextSubscriber;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityElectricityAdjustBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.ClockDialogFragment;
import com.caltania.hometrain.vendor.uikit.ElectricityAdjustView;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElectricityAdjustActivity extends BaseActivity implements ElectricityAdjustView.OnEleValueChangeListener {

    public RecipeModel recipe;
    /**
     * The course whose recipes are walked in gotoNextTreatActivity; course.serviceName becomes the
     * title.
     */
    public TreatmentResponseDataCourse course;
    /**
     * When true, the next recipe always opens NeuromuscularBackendActivity, whatever its type.
     */
    public boolean runBackground;
    private ActivityElectricityAdjustBinding binding;

    AdjustBTPresenter adjustBTPresenter;

    @Override
    public View getBindingView() {
        binding = ActivityElectricityAdjustBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Asks before abandoning. On confirm the presenter stops output and closes, and the activity
     * finishes only when that call emits.
     */
    @Override
    public void onPopBackAction() {
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "是否放弃训练？",
                "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        adjustBTPresenter.stopOutputAndClose()
                                .subscribe(new NetSubscriberProgress<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        super.onNext(s);
                                        finish();
                                    }
                                });
                    }
                }, "取消", null);
    }

    /**
     * Swallows the system back key, so this screen does not close on it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the isRegistered
        // guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Both extras must be present: course is dereferenced just below, and recipe is
        // dereferenced in initView.
        course = getIntent().getParcelableExtra("course");
        recipe = getIntent().getParcelableExtra("recipe");
        runBackground = getIntent().getBooleanExtra("runBackground", false);
        binding.synchro.setVisibility(View.GONE);
        setTitle(course.serviceName);
        initView();
        init();
    }

    private void initView() {
        binding.adjust.setOnEleValueChangeListener(this);
        // A set limit is parsed with Integer.valueOf, so it must be a plain integer string. A null
        // or empty limit falls back to 100.
        if (recipe.limitDianLiu != null && recipe.limitDianLiu.length() > 0)
            binding.adjust.setMaxEleValue(Integer.valueOf(recipe.limitDianLiu));
        else binding.adjust.setMaxEleValue(100);
        binding.adjust.setEnable(true);
        binding.name.setText(recipe.recipeName);
        // Stays disabled until the device has entered stimulation mode (enabled in onNext below).
        binding.done.setEnabled(false);
    }

    private void init() {
        // A new presenter is built on every call, because the reconnect path in
        // onDisConnectException calls init again.
        adjustBTPresenter = new AdjustBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        // Runs init on the link, then builds the waveform request and switches the device to
        // stimulation mode. Only the result of that second call reaches the subscriber.
        adjustBTPresenter.init()
                .flatMap(s -> {
                    WaveBTReq waveBTReq = new WaveBTReq();
                    waveBTReq.timeRest = 1;
                    waveBTReq.timeWork = 30;
                    // There are three ways to read frequency and pulse width. For MININS recipes,
                    // the first split segment of pinLv that contains "D" is used. For example
                    // "Dx*y*z*50*200" drops its first char, splits into [x,y,z,50,200] and gives
                    // frequency 50 and pulse width 200. If no segment contains "D", both fields
                    // keep their WaveBTReq defaults.
                    if (recipe.recipeType.contains("MININS")) {
                        List<String> recipes = StringUtil.getShanShanTreatString(recipe.pinLv);
                        for (int i = 0; i < recipes.size(); i++) {
                            String data = recipes.get(i);
                            if (data.contains("D")) {
                                // "[*]" is a regex character class, needed because a bare * is a
                                // regex quantifier.
                                String[] params = data.substring(1).split("[*]");
                                waveBTReq.frequency = StringUtil.getInteger(params[3]);
                                waveBTReq.pulseWidth = StringUtil.getInteger(params[4]);
                                break;
                            }
                        }
                    } else if (recipe.pinLv.indexOf("/") > 0 ) {
                        String[] pinlv = recipe.pinLv.split("/");
                        String[] maikuan = recipe.maiKuan.split("/");
                        waveBTReq.frequency = StringUtil.getInteger(pinlv[0]);
                        waveBTReq.pulseWidth = StringUtil.getInteger(maikuan[0]);
                    } else {
                        waveBTReq.frequency = StringUtil.getInteger(recipe.pinLv);
                        waveBTReq.pulseWidth = StringUtil.getInteger(recipe.maiKuan);
                    }
                    return adjustBTPresenter.switch2StimulationMode(waveBTReq);
                }).subscribe(new SingleReusableSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                binding.done.setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                onDisConnectException();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showDialog(ElectricityAdjustActivity.this);
            }
        });
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread. The dialog work is
     * therefore moved onto the UI thread.
     */
    @Subscribe
    public void onEvent(DisConnectException disConnectException) {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                onDisConnectException();
            }
        });
    }
    /**
     * Drops the link first, then offers reconnect, which reruns init with a fresh presenter, or
     * exit, which finishes the activity.
     */
    private void onDisConnectException() {
        LEBlueToothInstance.getInstance().disConnect();
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "设备已断开连接", "重新连接", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {
                init();
            }
        }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
            @Override
            public void onCancelButtonClick() {
                finish();
            }
        });
    }

    private int elevalue;
    /**
     * Writes each new value to the device. On failure it shows a toast and rolls the view back to
     * its previous value. On success it saves the value as a string in recipe.dianLiu, which
     * adjustDoneAction checks, and advances the clock dialog if one is showing.
     */
    @Override
    public void onEleValueChanged(int value) {
        adjustBTPresenter.setEleValue(value)
                .subscribe(new NextSubscriber<String>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ToastUtil.showCenterShort("设置失败");
                        binding.adjust.rollbackEleValue();
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtil.showCenterShort("设置成功,请稍等感受是否有感觉");
                        recipe.dianLiu = String.valueOf(value);
                        if (dialogFragment != null) {
                            dialogFragment.mBinding.clock.setCompleteDegree(value);
                        }
                    }
                });
    }

    /**
     * Set only by synchroElectricAction, which is why onEleValueChanged null-checks it.
     */
    private ClockDialogFragment dialogFragment;

    /**
     * Walks course.recipes, skips entries whose status is SERVICE_END, and copies the chosen
     * current into each remaining model. The first model that matches a branch starts its screen
     * and ends the loop. For example, with [A marked SERVICE_END, B pending], the B model opens
     * ElectromyographyTreatActivity. If no model matches any branch, nothing starts and this
     * screen stays open.
     */
    private void gotoNextTreatActivity() {
        for (RecipeModel model : course.recipes) {
            if ("SERVICE_END".equals(model.status)) continue;
            model.dianLiu = recipe.dianLiu;
            if (runBackground) {
                Intent intent = new Intent(ElectricityAdjustActivity.this, NeuromuscularBackendActivity.class);
                intent.putExtra("recipe", (Parcelable) model);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                return;
            } else {
                if (model.recipeType.equals("A")) {//肌肉性
                    Intent intent = new Intent(ElectricityAdjustActivity.this, NeuromuscularChartActivity.class);
                    intent.putExtra("recipe", (Parcelable) model);
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                    return;
                } else if (model.recipeType.equals("B")) {//肌电
                    Intent intent = new Intent(ElectricityAdjustActivity.this, ElectromyographyTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) model);
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                    return;
                } else if (model.recipeType.equals("C")) {//凯格尔
                    Intent intent = new Intent(ElectricityAdjustActivity.this, KegelTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) model);
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                    return;
                } else if (model.recipeType.equals("D")) {//睿智练
                    // Type D opens AccurateTreatActivity only when both tong and duan are "0"; any
                    // other pair opens MultimediaTreatActivity.
                    if (model.tong.equals("0") && model.duan.equals("0")) {//正常睿智练
                        Intent intent = new Intent(ElectricityAdjustActivity.this, AccurateTreatActivity.class);
                        intent.putExtra("recipe", (Parcelable) model);
                        intent.putExtra("course", (Parcelable) course);
                        startActivity(intent);
                        finish();
                        return;
                    } else {//多媒体训练
                        Intent intent = new Intent(ElectricityAdjustActivity.this, MultimediaTreatActivity.class);
                        intent.putExtra("recipe", (Parcelable) model);
                        intent.putExtra("course", (Parcelable) course);
                        startActivity(intent);
                        finish();
                        return;
                    }
                } else if (model.recipeType.contains("MININS")) {//组合疗法
                    Intent intent = new Intent(ElectricityAdjustActivity.this, CombinationTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) model);
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Disposable of the sync interval. It is kept so the clock dialog's cancel button can stop the
     * stepping early.
     */
    private Disposable mTimer;

    /**
     * Clicks the adjust view's +1 button once per tick, elevalue times, while a clock dialog
     * shows. If the view already shows elevalue, it only shows a toast.
     */
    public void synchroElectricAction(View view) {
        if (binding.adjust.getEleValue() == elevalue) {
            ToastUtil.showShort("已同步电流，如需调节大小，请手动设置");
            return;
        }
        dialogFragment = ClockDialogFragment.showDialog(getSupportFragmentManager(), new ClockDialogFragment.ClockDialogCancelClickListener() {
            @Override
            public void onCancelButtonClick() {
                if (mTimer != null) mTimer.dispose();
            }
        });
        // Ticks every 500 ms and stops after elevalue emissions. Ticks are observed on the main
        // thread because the handler clicks a view.
        Observable.interval(500, TimeUnit.MILLISECONDS).take(elevalue).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        binding.adjust.getBtnAdd1().performClick();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mTimer = d;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mTimer != null) {
                            mTimer.dispose();
                            dialogFragment.dismiss();
                        }
                    }
                });
    }

    /**
     * The current counts only once a device write has succeeded and stored it in recipe.dianLiu,
     * so null, empty or "0" blocks progress. After confirmation, output is stopped before
     * navigating.
     */
    public void adjustDoneAction(View view) {
        if (recipe.dianLiu == null || recipe.dianLiu.length() == 0 || "0".equals(recipe.dianLiu)) {
            ToastUtil.showShort("电流不能为0，请调大电流！");
            return;
        }
        AlertDialogFragment.showDialog(getSupportFragmentManager(),
                "确定已调至合适的电流值？", "确定",
                new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        adjustBTPresenter.stopOutputAndClose().subscribe(new NetSubscriberProgress<String>() {
                            @Override
                            public void onNext(String s) {
                                super.onNext(s);
                                gotoNextTreatActivity();
                            }});
                    }
                }, "取消", null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
    }
}
