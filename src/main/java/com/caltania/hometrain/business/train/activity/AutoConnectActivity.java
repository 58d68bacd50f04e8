/*
 * Runs a device reconnect flow before a treatment. checkBluetoothEnable asks for scan and connect
 * permission, bluetoothEnableAction asks the system to turn the adapter on and checks GPS, and
 * checkLocationEnable asks for location permission before permissionsGranted either connects or
 * falls back. EasyPermissions returns each result, routed by request code: 1010 location, 1011
 * Bluetooth, 1012 storage. A successful connect moves to a screen chosen from the course's
 * recipes. A missing saved address or a failed connect disconnects and opens FindDeviceActivity.
 * The service, course and runBackground extras read in onCreate are passed on to whichever screen
 * comes next.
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
import com.caltania.hometrain.business.train.bluetooth.TreatBTPresenter;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.server.NetSubscriber;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.uikit.ToastDialogFragment;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AutoConnectActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    public BluetoothAdapter mBluetoothAdapter;


    /**
     * Created on the first connect call and reused by later ones.
     */
    public TreatBTPresenter mTreatBTPresenter;
    public HomeServiceResponseData service;
    public  TreatmentResponseDataCourse course;
    /**
     * Built once by showLoading and reused, so it keeps the label of its first call.
     */
    public KProgressHUD pd;
    /**
     * Holds the explanation dialog of the latest permission request so onRequestPermissionsResult
     * can close it once the system prompt is answered.
     */
    public WeakReference<ToastDialogFragment> toastDialogFragment;
    /**
     * Taken from the launching intent, false when absent; gotoNext uses it to pick between the
     * backend screen and the current-adjust screen.
     */
    public boolean runBackground;
    public ActivityResultLauncher blueToothLaunch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing course extra leaves course null, which sends gotoNext to EvaluationActivity.
        service = getIntent().getParcelableExtra("service");
        course = getIntent().getParcelableExtra("course");
        this.runBackground = getIntent().getBooleanExtra("runBackground",false);
        // getDefaultAdapter returns null on hardware without Bluetooth; bluetoothEnableAction then
        // skips the enable request.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // AndroidX requires result launchers to be registered before the activity is started,
        // which is why this is done in onCreate.
        blueToothLaunch =  registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                      // RESULT_OK means the user let the adapter turn on, and the flow then goes
                      // straight to the location permission without the GPS check that
                      // bluetoothEnableAction does.
                      if(result.getResultCode() == Activity.RESULT_OK)
                      {
                          checkLocationEnable();
                      }else{
                          ToastUtil.showShort("请手动打开蓝牙，否则无法正常使用App！");
                      }
                    }
                });
    }



    /**
     * 检查蓝牙权限
     */
    public void checkBluetoothEnable() {
        // Above API 30, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions; older
        // versions go straight to the adapter step.
        if (Build.VERSION.SDK_INT >30) {
            String[] permissions = {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
            if (!EasyPermissions.hasPermissions(this, permissions)) {
                // The explanation dialog stays at the top while the system prompt is open.
                toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "蓝牙权限使用说明：" + "\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
                EasyPermissions.requestPermissions(this, "搜索设备需要用到蓝牙扫描连接权限，是否授予？", 1011, permissions);
            } else {
                bluetoothEnableAction();
            }
        } else {
            bluetoothEnableAction();
        }
    }

    /**
     * Same pattern as the Bluetooth check, with request code 1012; a grant here or later leads to
     * storageEnableAction.
     */
    public void checkStorageEnable(){
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "存储权限使用说明：" + "\n 用于图片缓存场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "图片缓存需要使用存储权限，是否授予？", 1012, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            storageEnableAction();
        }
    }


    public  void bluetoothEnableAction() {
        // A null adapter is treated like one already on and falls through to the GPS check.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            blueToothLaunch.launch(enableBtIntent);
        }else{
            // With GPS off the flow stops after the toast; nothing retries it from here.
            if(getGpsStatus()) {
                checkLocationEnable();
            }else{
                ToastUtil.showShort("请先打开系统定位，否则可能无法搜索到设备！");
            }
        }}

    public  void storageEnableAction()
    {

    }



    /********************************************** 动态权限检查 *******************************/
    public boolean getGpsStatus() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 定位权限
     */
    private void checkLocationEnable() {
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // hasPermissions needs both coarse and fine to be held; otherwise both are requested under
        // code 1010.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            toastDialogFragment = new WeakReference<>(ToastDialogFragment.showDialog(getSupportFragmentManager(), "定位权限使用说明：" + "\n 用于搜索附近蓝牙设备场景", Gravity.TOP));
            EasyPermissions.requestPermissions(this, "蓝牙功能需要用到定位权限，是否授予？", 1010, permissions);
        } else {
            permissionsGranted();
        }
    }

    public void permissionsGranted() {
        // An empty saved address means there is no known device, so the user is sent to search
        // instead of trying a connection.
        if(StringUtil.isNotEmpty(SysSharePres.getInstance().getString("bluetooth_address")))
        {
            connect();
        }else{
            connectError();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dismisses the explanation dialog shown just before the request, before the callbacks
        // may show the next one.
        if (toastDialogFragment != null && toastDialogFragment.get() != null) {
            toastDialogFragment.get().dismiss();
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // These codes match the ones passed to requestPermissions in the three check methods.
        if (requestCode == 1010) {
            permissionsGranted();
        }else if(requestCode == 1011){
            bluetoothEnableAction();
        }else if(requestCode == 1012){
            storageEnableAction();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1010) {
            // A denied location permission only shows a toast; the flow ends here.
            ToastUtil.showShort("定位权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }else if(requestCode == 1011){
            // A denied Bluetooth permission does not stop the flow while Bluetooth is already on or
            // absent: it still goes on to the location step, and the toast follows.
            if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled()) {
                bluetoothEnableAction();
            }
            ToastUtil.showShort("蓝牙权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }
        else if(requestCode == 1012){
            ToastUtil.showShort("存储权限已被拒绝，请手动打开，否则可能无法正常使用App");
        }
    }
    /**
     * 连接设备
     */
    public void connect() {
        // The presenter wraps the default connector of the shared Bluetooth singleton.
        if (mTreatBTPresenter == null) {
            mTreatBTPresenter = new TreatBTPresenter(LEBlueToothInstance.getInstance().defaultConnector);
        }
        // The loading HUD appears in onSubscribe before init runs. onNext and onError also hide
        // it, and doFinally hides it again on any end, which hideLoading allows because it only
        // dismisses an existing HUD.
        mTreatBTPresenter.init().doFinally(() -> hideLoading())
                .subscribe(new NetSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        // A completed init leads to gotoNext; an error leads to connectError.
                        gotoNext();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        super.onError(code, msg);
                        hideLoading();
                        connectError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        showLoading("连接设备中...");

                    }
                });
    }

    public void hideLoading() {
        if (pd != null) {
            pd.dismiss();
        }

    }

    public void showLoading(String  label) {
        if (pd == null) {
            // Not cancellable, so the user cannot dismiss the HUD while a connection is in
            // progress.
            pd = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(label)
                    .setCancellable(false);

        }
        pd.show();

    }


    public void connectError() {
        // Disconnecting first means FindDeviceActivity starts with no open connection; finish
        // removes this screen from the back stack.
        LEBlueToothInstance.getInstance().disConnect();
        Intent intent = new Intent(this, FindDeviceActivity.class);
        intent.putExtra("service", (Parcelable) service);
        intent.putExtra("serviceName", service.serviceName);
        intent.putExtra("course", (Parcelable) course);
        startActivity(intent);
        finish();
    }
    public void gotoNext(){

        // The first recipe that matches wins: type exactly "A" or "B", or type containing "MININS"
        // with pinLv containing "D". For example, with types ["C", "MININS"] and pinLv "XD" on the
        // second recipe, the second recipe is picked.
        if(course != null){
            RecipeModel recipeModel = null;
            for(int i = 0;i<course.recipes.size();i++)
            {
                RecipeModel model = course.recipes.get(i);
                if(model.recipeType.equals("A")||model.recipeType.equals("B")){
                    recipeModel = model;
                    break;
                }else if(model.recipeType.contains("MININS")&&model.pinLv.contains("D")){
                    recipeModel = model;
                    break;
                }
            }
            if(recipeModel != null) {
                // When true, the backend screen gets the recipe with hiddenTips set; otherwise
                // ElectricityAdjustActivity receives the service's own runBackground flag, not
                // this activity's.
                if(runBackground)
                {
                    Intent intent = new Intent(this, NeuromuscularBackendActivity.class);
                    intent.putExtra("recipe", (Parcelable) recipeModel);
                    intent.putExtra("course", (Parcelable) course);
                    intent.putExtra("hiddenTips", true);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(this, ElectricityAdjustActivity.class);
                    intent.putExtra("recipe", (Parcelable) recipeModel);
                    intent.putExtra("course", (Parcelable) course);
                    intent.putExtra("runBackground", service.runBackground);
                    startActivity(intent);
                }
                finish();
            }else{
                // If no recipe matches here, the choice falls to the C, D or MININS rules below.
                gotoNextTreatActivity();

            }
        }else{
            Intent intent = new Intent(this, EvaluationActivity.class);
            intent.putExtra("service", (Parcelable) service);
            startActivity(intent);
            finish();
        }
    }
    /**
     * The first recipe of type C, D or containing MININS decides the screen. C and D pass
     * recipes.get(0) as the recipe, while MININS passes the matched one. If none match, no screen
     * starts and this activity stays open.
     */
    private void gotoNextTreatActivity(){
        for(int i = 0;i<course.recipes.size();i++)
        {
            RecipeModel model = course.recipes.get(i);
            if (model.recipeType.equals("C")) {
                Intent intent = new Intent(this, KegelTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                break;
            }
            else if(model.recipeType.equals("D"))
            {
                // Type D goes to the multimedia screen when either tong or duan is not "0". For
                // example, tong "0" and duan "2" leads there, while both "0" leads to
                // AccurateTreatActivity.
                if(!model.tong.equals("0")||!model.duan.equals("0")) {
                    Intent intent = new Intent(this, MultimediaTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(this, AccurateTreatActivity.class);
                    intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
                    intent.putExtra("course", (Parcelable) course);
                    startActivity(intent);
                    finish();
                }
                break;
            }else if(model.recipeType.contains("MININS"))
            {
                Intent intent = new Intent(this, CombinationTreatActivity.class);
                intent.putExtra("recipe", (Parcelable) model);
                intent.putExtra("course", (Parcelable) course);
                startActivity(intent);
                finish();
                break;
            }
        }
    }

}
