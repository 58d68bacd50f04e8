/*
 * Lets the logged-in user switch the hospital they are bound to, either by tapping one of their
 * hospitals fetched from the server or by scanning a QR code. Both paths end in bindHosipital,
 * which sends the bind request and, on success, rewrites the shared login data in UserUtil, clears
 * the cached-fetch flag, closes the WebSocket and restarts WorkbenchActivity in a fresh task. The
 * menu action hands a copy of the loaded list to HosipitalListActivity, which searches it.
 */
package com.caltania.hometrain.business.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HospitalBindRequest;
import com.caltania.hometrain.business.home.model.HospitalBindResponseData;
import com.caltania.hometrain.business.personal.adapter.HosipitalAdapter;
import com.caltania.hometrain.business.personal.adapter.HosipitalDecoration;
import com.caltania.hometrain.business.personal.model.WorkListResponseData;
import com.caltania.hometrain.databinding.ActivityHosipitalBindBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.qrcode.QRCodeScanActivity;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import java.util.ArrayList;
import java.util.List;

public class HosipitalBindActivity extends BaseActivity {
    private ActivityHosipitalBindBinding binding;
    private HosipitalAdapter mAdapter;
    /**
     * Launcher for the scanner screen; it is registered inside onCreate because the Activity
     * Result API rejects registration once the activity has started.
     */
    private ActivityResultLauncher qrCodeLaunch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("医院");
        mAdapter = new HosipitalAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's own data, so the tapped row maps straight to
                // the record whose orgId and ptUid are bound.
                WorkListResponseData data = mAdapter.getData().get(position);
                bindHosipital(StringUtil.getString(data.orgId),
                        StringUtil.getString(UserUtil.getInstance().loginResp.userInfo.uid),
                        StringUtil.getString(data.ptUid));
            }
        });
        // Relies on binding having been assigned by getBindingView before this point, since
        // recyclerView is read from it.
        binding.recyclerView.addItemDecoration(new HosipitalDecoration());
        binding.recyclerView.setAdapter(mAdapter);
        // Starts an asynchronous fetch; the list fills in later, when the response arrives.
        setUpWorkListService();
        //用activity result 获取对应内容
        ActivityResultContracts.StartActivityForResult contractForResult = new ActivityResultContracts.StartActivityForResult();
        qrCodeLaunch = registerForActivityResult(contractForResult, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Any result other than RESULT_OK, including the user backing out of the scanner,
                // goes to the else branch and shows the failure toast.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    String value = intent.getStringExtra("result");
                    LoginResponseData loginResponseData = UserUtil.getInstance().loginResp;
                    // Binding needs the user's uid, so a missing login or a scan with no result
                    // text stops here with a prompt to log in.
                    if(loginResponseData == null || loginResponseData.userInfo == null || loginResponseData.userInfo.uid == null || value == null){
                        ToastUtil.showShort("请先进行登录");
                        return;
                    }
                    // Only host and path are compared, so the query string does not affect the
                    // prefix check; the patient uid is read from the query separately below.
                    String key = StringUtil.getUrlHostAndPath(value);
                    // Scans that do not carry the expected hospital path are dropped with no
                    // message.
                    if(key.contains("https://work.hosp-app.example/hospital/")){
                        // 路径末段为医院 orgId
                        LogUtil.m("path =" + key.substring(39));
                        bindHosipital(StringUtil.getString(key.substring(39)
                                ),
                                StringUtil.getString(UserUtil.getInstance().loginResp.userInfo.uid),StringUtil.getString(StringUtil.getUrlParams(value).get("uid")));
                    }
                } else {
                    ToastUtil.showShort("获取医院信息失败，请联系客服");
                }
            }
        });
    }

    public void bindHosipital(String orgId,String uid,String ptUid){
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // Re-binding the hospital already stored in the login data is refused before any request
        // is sent.
        if (loginResp.orgInfo.orgId.equals(orgId)) {
            ToastUtil.showShort("请选择其他医院！");
            return;
        }
        HospitalBindRequest request = new HospitalBindRequest();
        request.orgId = orgId;
        request.uid = uid;
        request.scenes = "1011";
        request.ptUid = ptUid;
        HomeTask.hospitalBind(request)
                .subscribe(new NetSubscriberProgress<HospitalBindResponseData>(this){
                    @Override
                    public void onNext(HospitalBindResponseData data) {
                        super.onNext(data);
                        LoginResponseData userData = UserUtil.getInstance().loginResp;
                        // Copies the six org fields from the response into the shared login object
                        // before it is persisted, so later screens read the new hospital.
                        userData.orgInfo.orgId = data.orgId;
                        userData.orgInfo.ptUid = data.ptUid;
                        userData.orgInfo.csUid = data.csUid;
                        userData.orgInfo.orgName = data.orgName;
                        userData.orgInfo.akUid = data.akUid;
                        userData.orgInfo.ptOrgId = data.ptOrgId;
                        UserUtil.getInstance().setLoginResp(userData);
                        // 切换医院后重新获取数据
                        SysSharePres.getInstance().putBoolean("hasFetchFromServer",false);
                        ToastUtil.showShort("切换医院成功！");
                        // The open socket belongs to the previous hospital's session, so it is
                        // closed before leaving this screen.
                        WebSocketInstance.getInstance().close();
                        Intent intent = new Intent(HosipitalBindActivity.this, WorkbenchActivity.class);
                        // NEW_TASK combined with CLEAR_TASK discards the existing back stack, this
                        // screen included, so the user cannot navigate back into the old
                        // hospital's pages.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public View getBindingView() {
       binding = ActivityHosipitalBindBinding.inflate(getLayoutInflater());
       return binding.getRoot();
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        Intent intent = new Intent(HosipitalBindActivity.this,HosipitalListActivity.class);
        // The adapter data is copied into an ArrayList because putParcelableArrayListExtra accepts
        // only that type; the search screen gets a snapshot, not the live list.
        ArrayList<WorkListResponseData> list = mAdapter.getData() != null ? new ArrayList<>(mAdapter.getData()) : new ArrayList<>();
        intent.putParcelableArrayListExtra("dataList", list);
        startActivity(intent);
    }

    public void setUpWorkListService() {
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // Without a logged-in uid no request is made and the list stays empty.
        if (loginResp.userInfo == null || loginResp.userInfo.uid == null) {
            return;
        }
        // The response is appended through addData, so calling this method again would add the
        // whole server list a second time rather than replacing it.
        PersonalTask.workList(loginResp.userInfo.uid).subscribe(new NetSubscriberProgress<List<WorkListResponseData>>(this) {
            @Override
            public void onNext(List<WorkListResponseData> list) {
                super.onNext(list);
                // 这里可以获取用户绑定的所有医院数据
                mAdapter.addData(list);
            }
        });
    }

    public void onBinding(View view){
        // 跳转扫码界面
        final Intent intent = new Intent(HosipitalBindActivity.this, QRCodeScanActivity.class);
        // The scanner's result comes back in the callback registered in onCreate.
        qrCodeLaunch.launch(intent);
    }

    @Override
    public int getInflateId() {
        // Supplies the toolbar menu resource to the base activity.
        return R.menu.menu_hosipital_list;
    }
}
