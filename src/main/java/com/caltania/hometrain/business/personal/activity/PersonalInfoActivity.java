/*
 * Shows the logged-in user's profile as five rows built from UserUtil's login data, and sends a
 * tapped row to an editor chosen by its cellIdentifier. Type 0 (avatar) opens
 * PersonalAvatarModifyActivity, type 1 (name, phone number) opens the free-text
 * PersonalInfoModifyActivity, and type 2 (sex, birth date) opens the picker-based
 * PersonalInfoSelectActivity, passing the title and the current value as extras. The editors post
 * UpdateInfoEvent after a save, and this activity rebuilds the same list in onEvent from the
 * updated data. It is registered with EventBus from onCreate to onDestroy, so it still receives
 * events while an editor is on top.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.adapter.PersonalInfoAdapter;
import com.caltania.hometrain.business.personal.adapter.PersonalInfoDecoration;
import com.caltania.hometrain.business.personal.model.PersonalInfoViewModel;
import com.caltania.hometrain.business.personal.model.UpdateInfoEvent;
import com.caltania.hometrain.databinding.ActivityPersonalInfoBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends BaseActivity {

    private ActivityPersonalInfoBinding binding;
    private PersonalInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("个人信息");

        // Registration here is paired with unregister in onDestroy, which covers the whole time an
        // editor launched from this screen can post its update.
        EventBus.getDefault().register(this);

        List<PersonalInfoViewModel> dataList = new ArrayList<>();
        LoginResponseData data = UserUtil.getInstance().loginResp;
        // The third argument is the cellIdentifier that the click listener below uses to choose
        // the editor.
        dataList.add(new PersonalInfoViewModel("头像", data.userInfo.avatarUrl, 0));
        dataList.add(new PersonalInfoViewModel("姓名", data.userInfo.name , 1));
        // "0" is shown as 女 and any other value, including "1", as 男; this matches the id/label
        // lists in PersonalInfoSelectActivity, where "1" pairs with 男 and "0" with 女.
        String gender = "";
        if (data.userInfo.sex.equals("0")) {
            gender = "女";
        } else {
            gender = "男";
        }
        dataList.add(new PersonalInfoViewModel("性别", gender, 2));
        dataList.add(new PersonalInfoViewModel("手机号", data.userInfo.phonenum , 1));
        dataList.add(new PersonalInfoViewModel("出生日期", data.userInfo.birthDate , 2));

        adapter = new PersonalInfoAdapter(dataList);
        adapter.setOnItemClickListener(new PersonalInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(PersonalInfoViewModel cell) {
                // cellIdentifier 0 sends only the value to the avatar editor, because that screen
                // needs no title.
                if (cell.cellIdentifier == 0) {
                    Intent intent = new Intent(PersonalInfoActivity.this, PersonalAvatarModifyActivity.class);
                    intent.putExtra("value", cell.cellValue);
                    startActivity(intent);
                } else if (cell.cellIdentifier == 1) {
                    Intent intent = new Intent(PersonalInfoActivity.this, PersonalInfoModifyActivity.class);
                    // The editors compare this title against the exact strings used here (姓名, 手机号,
                    // 性别) to decide which profile field to update, so the two sides have to stay
                    // identical.
                    intent.putExtra("title", cell.cellTitle);
                    intent.putExtra("value", cell.cellValue);
                    startActivity(intent);
                } else if (cell.cellIdentifier == 2) {
                    Intent intent = new Intent(PersonalInfoActivity.this, PersonalInfoSelectActivity.class);
                    intent.putExtra("title", cell.cellTitle);
                    intent.putExtra("value", cell.cellValue);
                    startActivity(intent);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Adds dividers between the rows, drawn with the decoration_personal_info drawable.
        binding.recyclerView.addItemDecoration(new PersonalInfoDecoration(this, R.drawable.decoration_personal_info));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public View getBindingView() {
        binding = ActivityPersonalInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfoEvent event) {
        // Repeats the row construction from onCreate with fresh login data, so any change to the
        // rows has to be made in both places.
        List<PersonalInfoViewModel> dataList = new ArrayList<>();
        LoginResponseData data = UserUtil.getInstance().loginResp;
        dataList.add(new PersonalInfoViewModel("头像", data.userInfo.avatarUrl, 0));
        dataList.add(new PersonalInfoViewModel("姓名", data.userInfo.name , 1));
        String gender = "";
        if (data.userInfo.sex.equals("0")) {
            gender = "女";
        } else {
            gender = "男";
        }
        dataList.add(new PersonalInfoViewModel("性别", gender, 2));
        dataList.add(new PersonalInfoViewModel("手机号", data.userInfo.phonenum , 1));
        dataList.add(new PersonalInfoViewModel("出生日期", data.userInfo.birthDate , 2));

        // Replaces the whole list rather than a single row, because the event does not say which
        // field changed.
        adapter.setMdataList(dataList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
