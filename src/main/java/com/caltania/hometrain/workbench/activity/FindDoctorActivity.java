/*
 * Lists the doctors returned by HomeTask.doctorList for the current time and the logged-in user's
 * org. A child click in a row posts a user relation between the logged-in user and that doctor. A
 * response code of "200" shows a toast naming the doctor and closes the screen. Any other code
 * shows the server's message and keeps the screen open. onCreate needs recyclerView to exist
 * already when it sets the adapter, and only getBindingView creates it.
 */
package com.caltania.hometrain.workbench.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.business.home.adapter.DoctorAdapter;
import com.caltania.hometrain.business.home.model.DoctorListResponseData;
import com.caltania.hometrain.business.home.model.UserRelationRequest;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctors of the user's org on duty now; "咨询" sends the assessment report to that doctor by
 * binding the user to them.
 */
public class FindDoctorActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private DoctorAdapter adapter;

    @Override
    public View getBindingView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择医生");
        adapter = new DoctorAdapter(new ArrayList<>());
        // The click position indexes the adapter's current data, which holds the fetched doctors
        // once onNext has replaced the initial empty list.
        adapter.setOnItemChildClickListener((a, view, position) -> sendTo(adapter.getData().get(position)));
        recyclerView.setAdapter(adapter);
        LoginResponseData login = UserUtil.getInstance().loginResp;
        // When the login has no orgInfo, null is sent as the org id rather than the call failing.
        HomeTask.doctorList(DateUtils.getCurrentTime(), null, null, login.orgInfo == null ? null : login.orgInfo.orgId)
                .subscribe(new NetSubscriberProgress<List<DoctorListResponseData>>(this) {
                    @Override
                    public void onNext(List<DoctorListResponseData> doctors) {
                        super.onNext(doctors);
                        adapter.setList(doctors);
                    }
                });
    }

    private void sendTo(DoctorListResponseData doctor) {
        LoginResponseData login = UserUtil.getInstance().loginResp;
        UserRelationRequest request = new UserRelationRequest();
        // userInfo is read without a null check, so this path expects a logged-in user.
        request.uid = login.userInfo.uid;
        request.name = login.userInfo.name;
        request.relationUid = doctor.id;
        request.relationName = doctor.name;
        // The relation carries the doctor's own org id, not the user's, and the current time as
        // its creation time.
        request.orgID = doctor.orgId;
        request.createTime = DateUtils.getCurrentTime();
        HomeTask.userRelation(request).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if ("200".equals(response.code)) {
                    ToastUtil.showCenterShort("已发送给" + doctor.name + "医生");
                    finish();
                } else {
                    ToastUtil.showCenterShort(response.msg);
                }
            }
        });
    }
}
