/*
 * Edits one free-text profile field, the name or the phone number, received through the "title"
 * and "value" extras. On the menu action it sends an UpdateInfoRequest through
 * LoginTask.updateInfo. The title both labels the screen and selects which request field is
 * filled. When the response arrives, it writes the new text into UserUtil's stored login data,
 * posts UpdateInfoEvent so PersonalInfoActivity and PersonalFragment refresh, and finishes.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.UpdateInfoEvent;
import com.caltania.hometrain.databinding.ActivityPersonalInfoModifyBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.UpdateInfoRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoModifyActivity extends BaseActivity {

    private ActivityPersonalInfoModifyBinding binding;

    /**
     * Holds the title passed in by PersonalInfoActivity; it stays null when the extra is missing
     * or empty.
     */
    private String cellTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String title = intent.getStringExtra("title");
        String value = intent.getStringExtra("value");

        if (title != null && title.length() > 0) {
            setTitle(title);
            cellTitle = title;
        }

        // setSelection(value.length()) puts the cursor after the existing text, so the user can
        // keep typing; for "Alice" the cursor lands at index 5.
        if (value != null && value.length() > 0) {
            binding.edittext.setText(value);
            binding.edittext.setSelection(value.length());
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityPersonalInfoModifyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        // Only a non-empty title leads to a request.
        if (cellTitle.length() > 0) {
            LoginResponseData data = UserUtil.getInstance().loginResp;
            UpdateInfoRequest request = new UpdateInfoRequest();
            // Only uid and the field that matches the title are set; the other fields are left as
            // the new request has them.
            request.uid = data.userInfo.uid;

            // A title other than these two still sends a request that carries only uid, and the
            // success branch then changes nothing locally.
            if (cellTitle.equals("姓名")) {
                if (binding.edittext.getText().length() == 0) {
                    ToastUtil.showShort("姓名不能为空！");
                    return;
                }
                request.name = binding.edittext.getText().toString();
            } else if (cellTitle.equals("手机号")) {
                if (binding.edittext.getText().length() == 0) {
                    ToastUtil.showShort("手机号不能为空！");
                    return;
                }
                // The empty check runs first, so an empty field gets the "cannot be empty" toast
                // rather than the format error.
                if (!StringUtil.isMobile(binding.edittext.getText().toString())) {
                    ToastUtil.showShort("手机号格式错误！");
                    return;
                }
                request.phonenum = binding.edittext.getText().toString();
            }

            // NetSubscriberProgress is bound to this activity; onNext calls super first and then
            // applies the change locally.
            LoginTask.updateInfo(request).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
                @Override
                public void onNext(BaseResponse response) {
                    super.onNext(response);

                    LoginResponseData data = UserUtil.getInstance().loginResp;
                    if (cellTitle.equals("姓名")) {
                        data.userInfo.name = binding.edittext.getText().toString();
                    } else if (cellTitle.equals("手机号")) {
                        data.userInfo.phonenum = binding.edittext.getText().toString();
                    }
                    // The edited object is handed back to UserUtil before the event is posted, so
                    // subscribers rebuild their rows from the new value.
                    UserUtil.getInstance().setLoginResp(data);

                    EventBus.getDefault().post(new UpdateInfoEvent());

                    PersonalInfoModifyActivity.this.finish();
                }
            });
        }
    }

    @Override
    public int getInflateId() {
        // Supplies the menu whose item triggers onMenuItemClickAction; PersonalInfoSelectActivity
        // uses the same resource.
        return R.menu.menu_personal_info_modify;
    }
}
