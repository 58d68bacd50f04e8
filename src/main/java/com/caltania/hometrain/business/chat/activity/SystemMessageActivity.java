/*
 * Lists the system messages of the logged-in user, fetched from the server. mBinding is assigned
 * in getBindingView, so that must have run before the code after super.onCreate reaches the
 * recycler view. When the server returns anything, the local system-message table is replaced by
 * the first returned record and an UpdateSystemMessageEvent is posted so other screens can reread
 * it; every returned record is then shown.
 */
package com.caltania.hometrain.business.chat.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.business.chat.adapter.SystemMessageAdapter;
import com.caltania.hometrain.business.personal.model.SystemMessageResponseData;
import com.caltania.hometrain.business.personal.model.SystemMessageResponseDataDao;
import com.caltania.hometrain.business.train.model.UpdateSystemMessageEvent;
import com.caltania.hometrain.databinding.ActivitySystemMessageBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity {

    private ActivitySystemMessageBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list starts empty and is filled when the request answers.
        SystemMessageAdapter adapter = new SystemMessageAdapter(new ArrayList<SystemMessageResponseData>());
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The uid comes from the stored login response, so a user must already be logged in;
        // NetSubscriberProgress shows progress tied to this activity.
        PersonalTask.systemMessage(UserUtil.getInstance().loginResp.userInfo.uid).subscribe(new NetSubscriberProgress<List<SystemMessageResponseData>>(this) {
            @Override
            public void onNext(List<SystemMessageResponseData> list) {
                super.onNext(list);
                // For an empty result the table is left as it was and no event is posted.
                // Otherwise deleteAll then insertOrReplace leaves exactly one row, the first
                // record returned.
                if (list.size() > 0) {
                    SystemMessageResponseDataDao systemMessageResponseDataDao = GreenDaoManager.getInstance().getDaoSession().getSystemMessageResponseDataDao();
                    systemMessageResponseDataDao.deleteAll();
                    systemMessageResponseDataDao.insertOrReplace(list.get(0));
                    EventBus.getDefault().post(new UpdateSystemMessageEvent());
                }
                // addData appends to what the adapter already holds.
                adapter.addData(list);
            }
        });
    }

    @Override
    public View getBindingView() {
        // The binding is created here and returned as the content view.
        mBinding = ActivitySystemMessageBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }
}
