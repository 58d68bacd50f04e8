/*
 * Lists every Bluetooth LE connector held by the shared instance as a row, puts each device into
 * stimulation mode with frequency and pulse width parsed from the recipe, and lets the user step
 * each channel's current up or down. onCreate reads the course and recipe, initView builds one
 * model and presenter per connector, and init merges one startup stream per presenter, enabling
 * each row as its device answers. Disconnect events arrive through EventBus and lead to one shared
 * dialog that either reruns init or stops every device and exits. Confirming or abandoning stops
 * output on all devices before moving to the next recipe or finishing.
 */
package com.caltania.hometrain.business.train.multidevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.ElectricityAdjustAdapter;
import com.caltania.hometrain.business.train.bluetooth.AdjustBTPresenter;
import com.caltania.hometrain.business.train.bluetooth.DisConnectException;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothConnector;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.SingleReusableSubscriber;
import com.caltania.hometrain.business.train.model.ElectricityAdjustModel;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.databinding.ActivityMultiElectricityAdjustBinding;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MultiElectricityAdjustActivity extends BaseActivity {
    private ActivityMultiElectricityAdjustBinding binding;
    public RecipeModel recipe;
    public TreatmentResponseDataCourse course;

    private ElectricityAdjustAdapter electricityAdjustAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Both extras are required, because setTitle and initView dereference course and recipe
        // directly.
        course = getIntent().getParcelableExtra("course");
        recipe = getIntent().getParcelableExtra("recipe");
        setTitle(course.serviceName);
        // initView must run before init, since init iterates the adapter's data, which initView
        // creates.
        initView();
        init();
    }

    private void initView() {

        List<ElectricityAdjustModel> data = new ArrayList<>();
        // One row per connector; with no connectors the list is empty and init merges an empty
        // array, which just completes.
        for (LEBlueToothConnector connector : LEBlueToothInstance.getInstance().getConnectors()) {
            ElectricityAdjustModel model = new ElectricityAdjustModel();
            model.name = connector.name;
            model.enable = false;

            // max is later parsed with Integer.parseInt in onEleValueChanged, so limitDianLiu must
            // hold a whole number when present; otherwise the limit is 100.
            if (recipe.limitDianLiu != null && recipe.limitDianLiu.length() > 0) {
                model.max = recipe.limitDianLiu;
            } else {
                model.max = "100";
            }

            model.presenter = new AdjustBTPresenter(connector);
            data.add(model);
        }
        electricityAdjustAdapter = new ElectricityAdjustAdapter(data);
        electricityAdjustAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ElectricityAdjustModel model = electricityAdjustAdapter.getItem(position);
                // Each button id maps to a signed step of 1, 3 or 5 for that row.
                switch (view.getId()) {
                    case R.id.ele_adjust_cut1:
                        onEleValueChanged(model, position, -1);
                        break;
                    case R.id.ele_adjust_add1:
                        onEleValueChanged(model, position, 1);
                        break;
                    case R.id.minus_five:
                        onEleValueChanged(model, position, -5);
                        break;
                    case R.id.add_five:
                        onEleValueChanged(model, position, 5);
                        break;
                    case R.id.minus_three:
                        onEleValueChanged(model, position, -3);
                        break;
                    case R.id.add_three:
                        onEleValueChanged(model, position, 3);
                        break;
                }
            }
        });
        binding.recyclerView.setAdapter(electricityAdjustAdapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    private void init() {
        List<Observable> list = new ArrayList<>();

        for (ElectricityAdjustModel electricityAdjustModel : electricityAdjustAdapter.getData()) {

            AdjustBTPresenter presenter = electricityAdjustModel.presenter;
            // The device is initialised first, and only then switched to stimulation mode with the
            // request built below.
            Observable observable = presenter.init().flatMap(s -> {

                WaveBTReq waveBTReq = new WaveBTReq();
                // Rest and work times are fixed at 1 and 30 whatever the recipe says.
                waveBTReq.timeRest = 1;
                waveBTReq.timeWork = 30;
                // The first segment containing "D" is used; its first character is dropped and
                // fields 3 and 4 of the "*"-split rest become frequency and pulse width, e.g.
                // "Da*b*c*50*200" gives 50 and 200. If no segment contains "D", both keep their
                // defaults.
                if (recipe.recipeType.contains("MININS")) {
                    List<String> shanShanStrings = StringUtil.getShanShanTreatString(recipe.pinLv);
                    for (int i = 0; i < shanShanStrings.size(); i++) {
                        String data = shanShanStrings.get(i);
                        if (data.contains("D")) {
                            String adData = data.substring(1);
                            String[] arr = adData.split("[*]");
                            waveBTReq.frequency = StringUtil.getInteger(arr[3]);
                            waveBTReq.pulseWidth = StringUtil.getInteger(arr[4]);

                            break;
                        }
                    }
                } else {
                    // Only a slash after position 0 counts; pinLv "20/50" with maiKuan "200/300"
                    // sends frequency 20 and pulse width 200, so only the first values are used.
                    if (recipe.pinLv.indexOf("/") > 0) {

                        String[] pinlvArr = recipe.pinLv.split("/");
                        String[] maikuanArr = recipe.maiKuan.split("/");
                        waveBTReq.frequency = StringUtil.getInteger(pinlvArr[0]);
                        waveBTReq.pulseWidth = StringUtil.getInteger(maikuanArr[0]);
                    } else {
                        waveBTReq.frequency = StringUtil.getInteger(recipe.pinLv);
                        waveBTReq.pulseWidth = StringUtil.getInteger(recipe.maiKuan);
                    }
                }
                return presenter.switch2StimulationMode(waveBTReq);
            }).doOnNext(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // The row is enabled on the device's reply and refreshed by its current
                    // position in the adapter.
                    electricityAdjustModel.enable = true;
                    electricityAdjustAdapter.notifyItemChanged(electricityAdjustAdapter.getItemPosition(electricityAdjustModel));

                }
            });
            list.add(observable);

        }
        init(list);


    }
    private void init(List<Observable> list) {
        // All devices start in parallel; with delayed errors a failure is reported only after the
        // other streams end, as a single onError that opens the disconnect dialog.
        Observable.mergeArrayDelayError(list.toArray(new Observable[list.size()])).subscribe(new SingleReusableSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onDisConnectException();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                showDialog(MultiElectricityAdjustActivity.this);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LogUtil.m("双通道连接完毕");
            }
        });
    }

    /**
     * 设备断开连接回调
     */
    @Subscribe
    public void onEvent(DisConnectException exception) {
        // The exception message is compared with each connector's address, and only the matching
        // row is disabled; a null exception or message disables nothing but still opens the
        // dialog.
        for (ElectricityAdjustModel electricityAdjustModel : electricityAdjustAdapter.getData()) {
            if (exception != null && exception.getMessage() != null && exception.getMessage().equals(electricityAdjustModel.presenter.connector.address)) {
                electricityAdjustModel.enable = false;

            }
        }
        // EventBus delivers on the posting thread by default, so the adapter refresh is moved onto
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                electricityAdjustAdapter.notifyDataSetChanged();
            }
        });

        onDisConnectException();
    }
    public AlertDialogFragment disConnectedDialogFragment;

    private void onDisConnectException() {

        // The null check keeps a single dialog even when both a startup error and a disconnect
        // event arrive; each button clears the field so a later disconnect can show it again.
        if (disConnectedDialogFragment == null) {

            LEBlueToothInstance.getInstance().disConnectUnConnect();
            disConnectedDialogFragment = AlertDialogFragment.showDialog(getSupportFragmentManager(), "设备已断开连接", "重新连接"
                    , new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            // Reconnect reruns startup on the same models and presenters rather
                            // than rebuilding the rows.
                            MultiElectricityAdjustActivity.this.init();
                            disConnectedDialogFragment = null;
                        }
                    }, "退出训练", new AlertDialogFragment.AlertDialogCancelClickListener() {
                        @Override
                        public void onCancelButtonClick() {
                            disConnectedDialogFragment = null;
                            // Exit stops output on every device and finishes whether the merged
                            // stop succeeds or fails.
                            List<Observable> list = new ArrayList<>();
                            for (ElectricityAdjustModel model : electricityAdjustAdapter.getData()) {
                                list.add(model.presenter.stopOutputAndClose());
                            }
                            Observable.mergeArrayDelayError(list.toArray(new Observable[list.size()])).subscribe(new SingleReusableSubscriber<Object>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    finish();
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    finish();
                                }
                            });
                        }
                    });

        }
    }


    public void onEleValueChanged(ElectricityAdjustModel model, int position, int v) {

        // From 10, a step of -3 gives 7; from 2 it would give -1 and is refused; with max "100",
        // 98 + 5 = 103 is refused.
        final int newEleValue = model.mEleValue + v;
        if (newEleValue < 0) {
            ToastUtil.showCenterShort("电流不能小于0！");
            return;
        }
        if (newEleValue > Integer.parseInt(model.max)) {
            ToastUtil.showCenterShort("电流不能大于" + model.max + "！");
            return;
        }
        // The model is updated before the device confirms; the previous value is kept so onError
        // can restore it.
        model.mOldEleValue = model.mEleValue;
        model.mEleValue = newEleValue;


        // A 100 ms vibration acknowledges each accepted step.
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        model.presenter.setEleValue(model.mEleValue)
                .subscribe(new NetSubscriber<String>() {
                    @Override
                    public void onNext(String s) {

                        // Only on success is the value copied to the connector and the row
                        // redrawn.
                        model.presenter.connector.dianLiu = model.mEleValue;
                        ToastUtil.showCenterShort("设置成功,请稍等感受是否有感觉");
                        electricityAdjustAdapter.notifyItemChanged(position);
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



    private void gotoNextTreatActivity() {

        // The first recipe not marked "SERVICE_END" opens the chart screen with the same course;
        // if every recipe has ended, nothing starts and this screen stays open.
        for (RecipeModel recipeModel : course.recipes) {
            if (!"SERVICE_END".equals(recipeModel.status)) {
                Intent intent = new Intent(MultiElectricityAdjustActivity.this, MultiNeuromuscularChartActivity.class);
                intent.putExtra("recipe", (Parcelable) recipeModel);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    /**
     * With b false every channel must be above 0; one zero channel shows a toast and returns
     * before any stop is sent. adjustFunction runs only when all stops complete, not on error.
     */
    public void close(boolean b, AdjustFunction adjustFunction) {
        List<Observable> list = new ArrayList<>();
        for (ElectricityAdjustModel treatAdapterData : electricityAdjustAdapter.getData()) {

            if (!b && treatAdapterData.mEleValue <= 0) {
                ToastUtil.showShort("电流不能为0，请调大电流！");
                return;
            }
            list.add(treatAdapterData.presenter.stopOutputAndClose());
        }
        Observable.mergeArrayDelayError(list.toArray(new Observable[list.size()])).subscribe(new SingleReusableSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void onComplete() {
                super.onComplete();

                adjustFunction.close();
            }
        });
    }

    public void adjustDoneAction(View view) {
        AlertDialogFragment.showDialog(getSupportFragmentManager(), "确定已调至合适的电流值？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {

                // Confirming requires nonzero current on every channel, then moves on to the next
                // recipe.
                MultiElectricityAdjustActivity.this.close(false, new AdjustFunction() {
                    @Override
                    public void close() {
                        gotoNextTreatActivity();

                    }
                });
            }
        }, "取消", null);


    }

    /**
     * Callback run after every device has been stopped and closed.
     */
    public interface AdjustFunction {

        void close();

    }

    /**
     * The empty override ignores the system back key, so leaving goes through onPopBackAction and
     * its confirmation.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public View getBindingView() {
        // binding is assigned only here, and initView reads binding.recyclerView, so this must run
        // before onCreate reaches initView.
        binding = ActivityMultiElectricityAdjustBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onPopBackAction() {

        AlertDialogFragment.showDialog(getSupportFragmentManager(), "是否放弃训练？", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
            @Override
            public void onDoneButtonClick() {

                // Abandoning passes true so zero-current channels don't block stopping, then the
                // screen finishes.
                MultiElectricityAdjustActivity.this.close(true, new AdjustFunction() {
                    @Override
                    public void close() {
                        finish();
                    }
                });

            }
        }, "取消", null);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so no further disconnect events reach this
        // activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
