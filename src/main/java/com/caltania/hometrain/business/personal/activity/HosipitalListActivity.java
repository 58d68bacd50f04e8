/*
 * Search screen over the hospital list passed in by HosipitalBindActivity as the "dataList" extra.
 * It shows the whole list first and filters it by hospital name when the keyboard's search action
 * or Enter fires. A tapped hospital is bound through this class's own bindHosipital, which follows
 * the same steps as the bind screen: send the bind request, store the returned org fields in the
 * shared login data, clear the fetch flag, close the WebSocket and restart WorkbenchActivity in a
 * cleared task.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.business.home.model.HospitalBindRequest;
import com.caltania.hometrain.business.home.model.HospitalBindResponseData;
import com.caltania.hometrain.business.personal.adapter.HosipitalAdapter;
import com.caltania.hometrain.business.personal.adapter.HosipitalDecoration;
import com.caltania.hometrain.business.personal.model.WorkListResponseData;
import com.caltania.hometrain.databinding.ActivityHosipitalListBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import java.util.ArrayList;
import java.util.List;

public class HosipitalListActivity extends BaseActivity {
    private ActivityHosipitalListBinding binding;
    private HosipitalAdapter mAdapter;
    /**
     * Copy of the extra that backs the adapter at first; searches read the intent extra again
     * rather than this field.
     */
    private ArrayList<WorkListResponseData> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        ArrayList<WorkListResponseData> list = getIntent().getParcelableArrayListExtra("dataList");
        // A missing extra gives an empty list instead of null, so the adapter always starts with a
        // list.
        dataList = list != null ? new ArrayList<>(list) : new ArrayList<>();
        mAdapter = new HosipitalAdapter(dataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the adapter's current data, so after a search the position refers to the
                // filtered list.
                WorkListResponseData data = mAdapter.getData().get(position);
                bindHosipital(StringUtil.getString(data.orgId),
                        StringUtil.getString(UserUtil.getInstance().loginResp.userInfo.uid),
                        StringUtil.getString(data.ptUid));
            }
        });
        binding.recyclerView.addItemDecoration(new HosipitalDecoration());
        binding.recyclerView.setAdapter(mAdapter);
        binding.searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
                // A key-down Enter also counts as a search, which covers keys that arrive without
                // the search action id; the key-up of the same press is not treated as a second
                // search.
                isSearch |= keyEvent != null &&
                        keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;

                if (isSearch) {
                    // An empty query shows a toast and returns false, leaving the event unconsumed
                    // and the shown list unchanged.
                    if (textView.getText().length() == 0) {
                        ToastUtil.showShort("请输入医院名");
                        return false;
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                    List<WorkListResponseData> list = new ArrayList<>();
                    // Filtering starts from the original extra every time, so one search does not
                    // narrow the next: searching for A and then B shows every name containing B.
                    ArrayList<WorkListResponseData> source = getIntent().getParcelableArrayListExtra("dataList");
                    for (WorkListResponseData data :
                            source != null ? source : new ArrayList<WorkListResponseData>()) {
                        // A case-sensitive substring test on orgName; when nothing matches, the
                        // list is set to empty.
                        if (data.orgName.contains(textView.getText())) {
                            list.add(data);
                        }
                    }
                    mAdapter.setList(list);
                }
                // Returning true consumes the search action; any other action is passed on.
                return isSearch;
            }
        });
    }

    public void bindHosipital(String orgId,String uid,String ptUid){
        LoginResponseData loginResp = UserUtil.getInstance().loginResp;
        // Choosing the hospital already held in the login data stops here without a request.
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
                        // The six org fields from the response overwrite the shared login object
                        // before it is persisted.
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
                        WebSocketInstance.getInstance().close();
                        Intent intent = new Intent(HosipitalListActivity.this, WorkbenchActivity.class);
                        // Clearing the task means neither this search screen nor the bind screen
                        // beneath it stays on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public View getBindingView() {
        binding = ActivityHosipitalListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
