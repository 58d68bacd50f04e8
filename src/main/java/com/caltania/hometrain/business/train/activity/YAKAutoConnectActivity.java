/*
 * Reconnects automatically to a saved Bluetooth LE device before a training session. It then
 * either resumes a session the device reports as running, or programs and starts a new one and
 * records it. The flow starts at checkBluetoothEnable and chains through several checks: Bluetooth
 * permissions on newer Android, turning the adapter on, GPS, and location permission. It then
 * connects only when a device address is stored, and otherwise hands off to the device search
 * screen. After connecting, gotoNext reads the device state, startTreat writes the recipe settings
 * and a start command, and saveTreatRecord uploads and caches the record before opening the
 * training screen. The first recipe of course is read and changed throughout, and mBTPresenter is
 * shared by every device call.
 */
package com.caltania.hometrain.business.train.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.bluetooth.TXJBTPresenter;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that permission results come back keyed by request
 * code: 1010 for location, 1011 for Bluetooth scan and connect, 1012 for storage.
 */
public class YAKAutoConnectActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Progress dialog built lazily by showLoading and reused afterwards, so its label stays the
     * one given on first creation.
     */
    public KProgressHUD pd;
    public HomeServiceResponseData service;
    public TreatmentResponseDataCourse course;
    public TXJBTPresenter mBTPresenter;
    /**
     * Holds the explanatory dialog shown at the top while a system permission prompt is open. The
     * reference is weak, so it may already be cleared when onRequestPermissionsResult dismisses
     * it.
     */
    public WeakReference<ToastDialogFragment> toastDialogFragment;
    /**
     * Set by startTreat and read by saveTreatRecord; keeping them in fields lets an upload retry
     * reuse the same times.
     */
    public String timeBegin = "";
    public String timeEnd = "";
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * The Activity Result API requires this launcher to be registered before the activity starts,
     * which is why onCreate registers it.
     */
    public ActivityResultLauncher blueToothLaunch;
    public boolean runBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recipes of course are later read at index 0, so the course passed in needs at least
        // one recipe.
        service = getIntent().getParcelableExtra("service");
        course = getIntent().getParcelableExtra("course");
        runBackground = getIntent().getBooleanExtra("runBackground", false);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        blueToothLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Once the user turns Bluetooth on, the flow goes straight to the location
                // permission check and skips the GPS check in bluetoothEnableAction.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    checkLocationEnable();
                } else {
                    ToastUtil.showShort("请手动打开蓝牙，否则无法正常使用App！");
                }
            }
        });
    }

    public void checkBluetoothEnable() {
        // Android 12 and above (API 31+) make BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime
        // permissions, so only those versions ask for them here.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {//大于11
            String[] perms = {Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(),
                        "蓝牙权限使用说明：\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
                EasyPermissions.requestPermissions(this, "搜索设备需要用到蓝牙扫描连接权限，是否授予？", 1011, perms);
            } else {
                bluetoothEnableAction();
            }

        } else {
            bluetoothEnableAction();
        }

    }


    public void checkStorageEnable() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(),
                    "存储权限使用说明：\n 用于图片缓存场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "图片缓存需要使用存储权限，是否授予？", 1012, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            storageEnableAction();
        }
    }

    public void bluetoothEnableAction() {
        // A null adapter (no Bluetooth hardware) does not stop the flow; it falls through to the
        // GPS check.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            //提示用户打开蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            blueToothLaunch.launch(enableBtIntent);
        } else {
            // With GPS off, the flow ends at the toast, and nothing retries on its own.
            if (getGpsStatus()) {
                checkLocationEnable();
            } else {
                ToastUtil.showShort("请先打开系统定位，否则可能无法搜索到设备！");
            }

        }
    }


    public boolean getGpsStatus() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a phone with just network location enabled is treated
        // as having location off.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    private void checkLocationEnable() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(),
                    "定位权限使用说明：\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "蓝牙功能需要用到定位权限，是否授予？", 1010, perms);
        } else {
            permissionsGranted();
        }
    }

    public void permissionsGranted() {
        // A non-empty saved device address means a device was paired before, so a direct connect
        // is tried; otherwise the user is sent to search for one.
        if (StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address"))) {
            connect();
        } else {
            connectError();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes the explanatory dialog before EasyPermissions dispatches the result, so it never
        // stays on screen after the system prompt.
        if (toastDialogFragment != null && toastDialogFragment.get() != null) {
            toastDialogFragment.get().dismiss();
        }
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions calls this with the granted subset and onPermissionsDenied with the
        // rest, so a partial grant of a two-permission request fires both. Code 1011 re-enters at
        // bluetoothEnableAction, so the permissions are not checked again.
        if (requestCode == 1010) {
            permissionsGranted();
        } else if (requestCode == 1011) {
            bluetoothEnableAction();
        } else if (requestCode == 1012) {
            storageEnableAction();
        }
    }

    public void storageEnableAction() {

    }

    public void connect() {
        // If the shared connector is already connected, the connect step is skipped and the flow
        // goes straight to reading the device state.
        if (LEBlueToothInstance.getInstance().defaultConnector.isConnected()) {
            gotoNext();
        } else {
            // Created once and kept in a field, because gotoNext and startTreat issue their device
            // reads and writes through the same presenter.
            if (mBTPresenter == null) {
                mBTPresenter = new TXJBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
            }
            // Loading shows on subscribe and hides on either outcome. A failed connect falls back
            // to connectError, which sends the user to device search.
            mBTPresenter.connect().subscribe(new NetSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    hideLoading();
                    gotoNext();
                }

                @Override
                protected void onError(String errorCode, String msg) {
                    super.onError(errorCode, msg);
                    hideLoading();
                    connectError();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    showLoading("设备连接中");
                }
            });
        }

    }

    public void hideLoading() {
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Shows the existing dialog if there is one, without changing its label.
     */
    public void showLoading(String msg) {
        if (pd == null) {
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(msg)
                    .setCancellable(false);
        }
        pd.show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1010) {
            ToastUtil.showShort("定位权限已被拒绝，请手动打开，否则可能无法正常使用App");
        } else if (requestCode == 1011) {
            // Even when the Bluetooth permissions are refused, the flow still moves on, unless the
            // adapter is off, since asking to enable it needs the connect permission.
            if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled()) {
                bluetoothEnableAction();
            }
            ToastUtil.showShort("蓝牙权限已被拒绝，请手动打开，否则可能无法正常使用App");
        } else if (requestCode == 1012) {
            ToastUtil.showShort("存储权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }
    }


    /**
     * Drops any half-open connection before handing service and course to the search screen.
     * Calling finish removes this screen from the back stack.
     */
    public void connectError() {
        LEBlueToothInstance.getInstance().disConnect();
        Intent intent = new Intent(this, YAKFindDeviceActivity.class);
        intent.putExtra("service", (Parcelable) service);
        intent.putExtra("serviceName", service.serviceName);
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
        finish();
    }

    /**
     * The loading dialog stays up through the read. It is hidden on the resume branch and on
     * error, but the startTreat branch leaves it visible until the device writes finish.
     */
    public void gotoNext() {
        //先获取当前设备状态，再决定下一步
        showLoading("初始化中");
        if (mBTPresenter == null) {
            mBTPresenter = new TXJBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        }
        mBTPresenter.read().subscribe(new NetSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // Gson turns JSON numbers in an untyped Map into Double, hence the cast and the
                // comparison with 1.0. For example, {"is_run":1} resumes the running session,
                // while {"is_run":0}, a missing key or a null map starts a new one.
                Map map = GsonUtil.create().fromJson(s, Map.class);
                if (map != null) {
                    if (map.get("is_run") != null && (double) map.get("is_run") == 1.0) {
                        hideLoading();
                        Intent intent = new Intent(YAKAutoConnectActivity.this, TXJTrainActivity.class);
                        intent.putExtra("course", (Parcelable) course);
                        // When resuming, the first recipe is passed on untouched, with no times
                        // recomputed and no record saved.
                        intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
                        startActivity(intent);
                        finish();
                    } else {
                        startTreat();
                    }
                } else {
                    startTreat();
                }

            }

            @Override
            protected void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtil.showShort("初始化失败，请重试");
                hideLoading();
            }
        });
    }

    public void startTreat() {
        // When the recipe already has both times, timeBegin is moved back by their span. For
        // example, a stored 10:00 to 10:15 gives m = 15, so timeBegin = now − 900000 ms. Otherwise
        // timeBegin is now.
        long currentTime = System.currentTimeMillis();
        if (course.recipes.get(0).timeBegin != null && course.recipes.get(0).timeBegin.length() > 0
                && course.recipes.get(0).timeEnd != null && course.recipes.get(0).timeEnd.length() > 0) {
            int m = DateUtils.getMinutesBetween(course.recipes.get(0).timeBegin, course.recipes.get(0).timeEnd).intValue();
            timeBegin = DateUtils.timestampToDateString(currentTime - (m * 60 * 1000));
        } else {
            timeBegin = DateUtils.timestampToDateString(currentTime);
        }
        // timeEnd is always now plus recipeTime minutes; for example, "20" gives now + 1200000 ms.
        // Both products use int arithmetic, which stays exact up to 35791 minutes, and recipeTime
        // and pinLv must be decimal integer strings or Integer.valueOf throws.
        timeEnd = DateUtils.timestampToDateString(currentTime + (Integer.valueOf(course.recipes.get(0).recipeTime) * 60 * 1000));
        // The status and uid are set on the recipe before the upload, so saveTreatRecord sends
        // them with the times.
        course.recipes.get(0).setStatus("SERVICE_END");
        course.recipes.get(0).uid = UserUtil.getInstance().loginResp.userInfo.uid;

        // The first write sends pinLv and recipeTime. Only after it succeeds does a 2-second timer
        // fire, observed on the main thread so the UI calls that follow are valid.
        mBTPresenter.write(Integer.valueOf(course.recipes.get(0).pinLv).intValue(), Integer.valueOf(course.recipes.get(0).recipeTime).intValue()).subscribe(new NetSubscriber<String>() {
            @Override
            public void onNext(String s) {
                Observable.timer(2, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetSubscriber<Long>() {
                            @Override
                            public void onNext(Long s) {
                                // The single-argument write with 1 goes out only after the
                                // settings write and the delay. The record is saved only when this
                                // write succeeds.
                                mBTPresenter.write(1).subscribe(new NetSubscriber<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        hideLoading();
                                        saveTreatRecord();
                                    }

                                    @Override
                                    protected void onError(String errorCode, String msg) {
                                        super.onError(errorCode, msg);
                                        ToastUtil.showShort("初始化失败，请重试");
                                        hideLoading();
                                    }
                                });
                            }
                        });

            }

            @Override
            protected void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtil.showShort("初始化失败，请重试");
                hideLoading();
            }
        });
    }

    public void saveTreatRecord() {
        // The upload sends originalTime in place of recipeTime. The working value is kept here and
        // put back before the next screen opens, and before a retry, so that a retry's save sees
        // the working value again and not originalTime.
        String recipeTime = course.recipes.get(0).recipeTime;//保存原始治疗时长
        course.recipes.get(0).recipeTime = course.recipes.get(0).originalTime;
        course.recipes.get(0).timeBegin = timeBegin;
        course.recipes.get(0).timeEnd = timeEnd;
        TrainTask.saveTreatRecord(course.recipes.get(0)).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse o) {
                super.onNext(o);
                RecipeModelDao dao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();

                // Looks up the cached recipe by id and updates it, or builds a new one when none
                // exists. insertOrReplace then writes it either way.
                List<RecipeModel> datas = dao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(course.recipes.get(0).id)).list();
                RecipeModel model;
                if (datas.size() != 0) {
                    model = datas.get(0);
                } else {
                    model = new RecipeModel();
                }
                model.setTimeBegin(course.recipes.get(0).timeBegin);
                model.setTimeEnd(course.recipes.get(0).timeEnd);
                model.setDianLiu(course.recipes.get(0).dianLiu);
                model.recipeId = course.recipes.get(0).recipeId;
                model.id = course.recipes.get(0).id;
                model.setStatus("SERVICE_END");

                dao.insertOrReplace(model);
                // detachAll clears the greenDAO session's identity cache, so later queries reload
                // these rows from the database and do not return stale cached objects.
                dao.detachAll();
                SysSharePres.getInstance().putBoolean("show", true);

                Intent intent = new Intent(YAKAutoConnectActivity.this, TXJTrainActivity.class);
                intent.putExtra("course", (Parcelable) course);
                course.recipes.get(0).recipeTime = recipeTime;
                // The recipe is put in the intent after recipeTime is restored, so the training
                // screen gets the working duration, not originalTime.
                intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode, msg);
                // Retry restores the working recipeTime and runs the save again with the times
                // already stored in the fields. Exit sends write(0) to the device, ignores its
                // result and closes the screen.
                AlertDialogFragment.showDialog(getSupportFragmentManager(), "训练记录上传失败，是否重试？", "重试", new AlertDialogFragment.AlertDialogDoneClickListener() {
                    @Override
                    public void onDoneButtonClick() {
                        course.recipes.get(0).recipeTime = recipeTime;
                        saveTreatRecord();
                    }
                }, "退出", new AlertDialogFragment.AlertDialogCancelClickListener() {
                    @Override
                    public void onCancelButtonClick() {
                        mBTPresenter.write(0).subscribe(new NetSubscriber<String>() {
                            @Override
                            public void onNext(String s) {

                            }
                        });
                        finish();
                    }
                });
            }
        });
    }
}
