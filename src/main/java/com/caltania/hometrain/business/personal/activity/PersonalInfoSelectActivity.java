/*
 * Edits a choice-based profile field, either sex through a BottomSheet or, for any other title,
 * birth date through a date picker, received through the title and value extras. models holds two
 * parallel lists, ids "1","0" and labels 男, 女, so equal indices belong together. cellValue keeps
 * the stored form, a sex id or a date string, that seeds each dialog, while textView shows the
 * user-facing text. The menu action builds an UpdateInfoRequest from textView and sends it; on the
 * response it copies the values into the stored login data, posts UpdateInfoEvent and finishes.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.UpdateInfoEvent;
import com.caltania.hometrain.databinding.ActivityPersonalInfoSelectBinding;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.UpdateInfoRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.bottomsheet.BottomSheet;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoSelectActivity extends BaseActivity {

    private ActivityPersonalInfoSelectBinding binding;

    private String cellTitle;
    private String cellValue;

    /**
     * Raw list of two lists: index 0 holds the sex ids and index 1 the display labels; the whole
     * structure is handed to BottomSheet.
     */
    private ArrayList models;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the intent check, so showGenderDialog can use it even when the activity has
        // no extras.
        models = new ArrayList();
        ArrayList ids = new ArrayList();
        ids.add("1");
        ids.add("0");
        models.add(ids);
        ArrayList genders = new ArrayList();
        genders.add("男");
        genders.add("女");
        models.add(genders);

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

        if (value != null && value.length() > 0) {
            binding.textView.setText(value);

            // For sex the displayed label is translated to its id: value "女" has index 1 in
            // genders, so cellValue becomes ids.get(1) = "0".
            if (cellTitle.equals("性别")) {
                cellValue = (String) ids.get(genders.indexOf(value));
            } else {
                cellValue = value;
            }
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivityPersonalInfoSelectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        LoginResponseData data = UserUtil.getInstance().loginResp;
        UpdateInfoRequest request = new UpdateInfoRequest();
        request.uid = data.userInfo.uid;

        // Without a title nothing is sent.
        if (cellTitle != null && cellTitle.length() > 0) {
            if (cellTitle.equals("性别")) {
                // Maps the shown label back to its id: "男" becomes "1" and anything else becomes
                // "0", mirroring the display rule in PersonalInfoActivity.
                request.sex = binding.textView.getText().toString().equals("男") ? "1" : "0";
            } else {
                // The birth date is sent exactly as displayed, in the picker's yyyy-MM-dd form or
                // as the original value if it was left unchanged.
                request.birthDate = binding.textView.getText().toString();
            }
        } else {
            return;
        }

        LoginTask.updateInfo(request).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);

                // Copies the values that were sent rather than re-reading the screen, so the
                // stored data matches the request.
                if (cellTitle.equals("性别")) {
                    data.userInfo.sex = request.sex;
                } else {
                    data.userInfo.birthDate = request.birthDate;
                }
                UserUtil.getInstance().setLoginResp(data);

                EventBus.getDefault().post(new UpdateInfoEvent());

                PersonalInfoSelectActivity.this.finish();
            }
        });
    }


    /**
     * Opens the dialog that matches the title, using the same sex-or-otherwise split as
     * onMenuItemClickAction.
     */
    public void onClick(View view) {
        if (cellTitle != null && cellTitle.length() > 0) {
            if (cellTitle.equals("性别")) {
                showGenderDialog();
            } else {
                showBirthDialog();
            }
        }
    }

    private void  showBirthDialog() {
        Calendar calendar = Calendar.getInstance();

        // One format both parses the stored value and formats the picked date, e.g. "1990-05-12"
        // in and out.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        if (cellValue != null && cellValue.length() > 0) {
            try {
                Date date = format.parse(cellValue);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored date the picker starts twenty years before the current date, on the
            // same month and day.
            Date currentDate = new Date();
            calendar.setTime(currentDate);
            calendar.add(Calendar.YEAR, -20);
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = format.format(date);
                binding.textView.setText(dateStr);
            }
        }).setContentTextSize(16).setLineSpacingMultiplier(2.5f).setItemVisibleCount(6).setDate(calendar).build();

        pvTime.show();
    }

    private void showGenderDialog() {
        // With no stored sex the default "1" makes the sheet preselect index 0, the 男 entry.
        if (cellValue == null || cellValue.length() == 0) {
            cellValue = "1";
        }

        ArrayList ids = (ArrayList) models.get(0);
        // ids.indexOf(cellValue) gives the preselected row, e.g. "0" selects index 1; the click
        // sets only textView, so reopening the sheet preselects the original value again.
        BottomSheet sheet = new BottomSheet(this, ids.indexOf(cellValue), models,new BottomSheet.OnClickListener() {
            @Override
            public void onItemClick(int index, String id, String name) {
                binding.textView.setText(name);
            }
        });
        sheet.show();
    }

    @Override
    public int getInflateId() {
        // Reuses the menu of PersonalInfoModifyActivity for the save action.
        return R.menu.menu_personal_info_modify;
    }
}
