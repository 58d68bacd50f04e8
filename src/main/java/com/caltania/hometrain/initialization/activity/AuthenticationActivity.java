/*
 * Collects the details needed to finish a real-name sign-in and submits them. onCreate builds a
 * list of input rows for LoginInputAdapter, and adapter callbacks send clicks to the SMS, region,
 * birth-date, gender and submit handlers. Those handlers share the LoginModel fields: the pickers
 * write each chosen value into a model's value field and refresh the adapter, and onLoginAction
 * later reads those fields into a RealNameRequest. When the launching intent has no "mobile"
 * extra, region, phone and SMS rows are added and a second endpoint and type are used. A
 * successful response is stored through UserUtil, and the activity then hands over to
 * WorkbenchActivity.
 */
package com.caltania.hometrain.initialization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltania.hometrain.R;
import com.caltania.hometrain.databinding.ActivityAuthenticationBinding;
import com.caltania.hometrain.initialization.adapter.GenderAdapter;
import com.caltania.hometrain.initialization.adapter.LoginInputAdapter;
import com.caltania.hometrain.initialization.model.LoginModel;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.RealNameRequest;
import com.caltania.hometrain.initialization.model.SmsRandomRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.utils.SoftKeyBoardListener;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AuthenticationActivity extends AppCompatActivity {

    private ActivityAuthenticationBinding binding;
    private LoginInputAdapter inputAdapter;
    /**
     * The region, mobile and SMS models exist only when the intent has no "mobile" extra;
     * otherwise they stay null, and the handlers that use them can only be reached from rows that
     * were created.
     */
    private LoginModel regionModel, mobileModel, smsModel;
    private LoginModel nameModel, birthModel, genderModel;
    /**
     * Holds two parallel lists: index 0 has the stored gender values "1" and "0", and index 1 has
     * the matching display titles "男" and "女". showGenderDialog passes both lists to
     * GenderAdapter.
     */
    private ArrayList models;
    /**
     * These start with the app sign-in endpoint and type, and onCreate replaces them when the
     * phone rows are added. The same type is sent with the SMS request, so that request and the
     * final submit use the same flow.
     */
    private String url, type;

    //创建视图
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The models list is filled before the binding so that it is ready before any picker can
        // open.
        models = new ArrayList();
        {
            ArrayList arrayValue = new ArrayList();
            arrayValue.add("1");
            arrayValue.add("0");
            models.add(arrayValue);

            ArrayList arrayTitle = new ArrayList();
            arrayTitle.add("男");
            arrayTitle.add("女");
            models.add(arrayTitle);
        }
        binding = ActivityAuthenticationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        url = "/device/user/real-name";
        type = "APP_LOGIN";

        String mobile = getIntent().getStringExtra("mobile");

        ArrayList<LoginModel> arrayList = new ArrayList<>();

        // With no phone number from the caller, the user must type one and confirm it by SMS, so
        // three extra rows come first.
        if (mobile == null || mobile.length() == 0) {
            //第0行
            regionModel = new LoginModel(
                    LoginInputAdapter.ITEM_TYPE_INPUT_REGION,
                    R.mipmap.region,
                    "请选择地区",
                    null,
                    null
            );
            // The region defaults to "86" and is replaced only if the device country is in the
            // map. For example, country "HK" gives "852", while "US" is not in the map and keeps
            // "86".
            regionModel.value = "86";
            String country = Locale.getDefault().getCountry(); // 例如country 为： CN
            Map map = new HashMap();
            map.put("CN", "86");
            map.put("MO", "853");
            map.put("HK", "852");
            map.put("TW", "886");
            if (map.get(country) != null) {
                regionModel.value = (String) map.get(country);
            }
            arrayList.add(regionModel);

            //第一行
            mobileModel = new LoginModel(
                    LoginInputAdapter.ITEM_TYPE_INPUT_NORMAL,
                    R.mipmap.mobile,
                    "请输入手机号码",
                    3,
                    11
            );
            arrayList.add(mobileModel);
            //第二行
            smsModel = new LoginModel(
                    LoginInputAdapter.ITEM_TYPE_INPUT_SMS,
                    R.mipmap.smscode,
                    "请输入验证码",
                    3,
                    6
            );
            arrayList.add(smsModel);

            // Switching endpoint and type here means every later request in this screen uses the
            // flow without a phone number.
            url = "/device/weixin/auth-real-name";
            type = "WEIXIN_LOGIN";
        }

        //第三行
        nameModel = new LoginModel(
                LoginInputAdapter.ITEM_TYPE_INPUT_NORMAL,
                R.mipmap.name,
                "请输入姓名",
                1,
                20
        );
        arrayList.add(nameModel);
        //第四行
        birthModel = new LoginModel(
                LoginInputAdapter.ITEM_TYPE_INPUT_SELECT,
                R.mipmap.birth,
                "请选择出生日期",
                null,
                null
        );
        arrayList.add(birthModel);

        //第五行
        genderModel = new LoginModel(
                LoginInputAdapter.ITEM_TYPE_INPUT_SELECT,
                R.mipmap.gender,
                "请选择性别",
                null,
                null
        );
        arrayList.add(genderModel);

        //第六行
        arrayList.add(
                new LoginModel(
                        LoginInputAdapter.ITEM_TYPE_INPUT_BUTTON,
                        null,
                        null,
                        null,
                        null
                )
        );

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(manager);
        inputAdapter = new LoginInputAdapter(arrayList);
        inputAdapter.setOnItemClickListener(new LoginInputAdapter.OnClickListener() {
            @Override
            public void onSmsButtonClick(LoginModel item, int position, LoginInputAdapter.SMSViewHolder viewHolder) {
                onSendSmsCodeAction(viewHolder);
            }

            @Override
            public void onLoginButtonClick(LoginModel item, int position) {
                onLoginAction();
            }

            @Override
            public void onRegionButtonClick(LoginModel item, int position) {
                showRegionDialog();
            }

            @Override
            public void onItemClick(LoginModel item, int position) {
                // Only the birth model opens the date picker; a click on any other row that
                // reports onItemClick opens the gender picker.
                if (item.equals(birthModel)) {
                    showBirthDialog();
                } else {
                    showGenderDialog();
                }
            }
        });
        binding.recyclerView.setAdapter(inputAdapter);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        {
            // The tips view is hidden while the soft keyboard is open and shown again when it
            // closes. INVISIBLE keeps its layout space, so the rows do not move.
            SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    binding.tips.setVisibility(View.INVISIBLE);
                }

                @Override
                public void keyBoardHide(int height) {
                    binding.tips.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    void showRegionDialog() {
        // 第0项为地区代码，第1项为地区名称
        final ArrayList regions = new ArrayList();
        final ArrayList arrayValue = new ArrayList();
        {
            arrayValue.add("86");
            arrayValue.add("853");
            arrayValue.add("852");
            arrayValue.add("886");
            regions.add(arrayValue);

            ArrayList arrayTitle = new ArrayList();
            arrayTitle.add("中国大陆");
            arrayTitle.add("中国澳门特别行政区");
            arrayTitle.add("中国香港特别行政区");
            arrayTitle.add("中国台湾");
            regions.add(arrayTitle);
        }


        /**
         * 变量可以标示 设置 最终值
         * Java 规定使用外部变量时，该变量必须声明成final防止在类里面被改
         */
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        ((Button) contentView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
        }
        // indexOf returns -1 when the current code is not in the list; the value is passed to the
        // adapter as the selected position.
        int index = ((ArrayList) regions.get(0)).indexOf(regionModel.value);
        GenderAdapter adapter = new GenderAdapter(regions, index);
        adapter.setOnItemClickListener(new GenderAdapter.OnClickListener() {
            @Override
            public void onItemClick(String value, int position) {
                // The code is read from arrayValue by position rather than taken from the
                // callback's value, so the model always gets a code such as "853" and never a
                // display title.
                regionModel.value = (String) arrayValue.get(position);
                dialog.dismiss();
                inputAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Checks the phone length for the chosen region, then asks the server to send a code. On reply
     * code "200" the row's button starts its countdown; otherwise the server's msg is shown, or a
     * generic error if msg is empty.
     */
    public void onSendSmsCodeAction(LoginInputAdapter.SMSViewHolder viewHolder) {
        Map map = new HashMap();
        // Expected digit counts per region code: 86 needs 11 digits, 853 and 852 need 8, and 886
        // needs 10. For example, region "852" with "91234567" (8 digits) passes, but 7 digits
        // shows the error toast.
        map.put("86", 11);
        map.put("853", 8);
        map.put("852", 8);
        map.put("886", 10);
        Integer length = (Integer) map.get(regionModel.value);

        if (mobileModel.value == null || mobileModel.value.length() != length) {
            ToastUtil.showShort("手机号错误！");
            return;
        }

        SmsRandomRequest request = new SmsRandomRequest();
        request.mobile = mobileModel.value;
        request.type = type;
        request.region = regionModel.value;

        LoginTask.smsRandom(request).subscribe(new NetSubscriberProgress<BaseResponse>(this) {
            @Override
            public void onNext(BaseResponse entity) {
                super.onNext(entity);
                if (entity.code.equals("200")) {
                    viewHolder.countDownButtonAction();
                } else {
                    if (StringUtil.isNotEmpty(entity.msg)) {
                        ToastUtil.showShort(entity.msg);
                    } else {
                        ToastUtil.showShort("接口错误！");
                    }
                }
            }
        });

    }

    //登录事件处理
    public void onLoginAction() {
        // A number passed in by the caller skips the phone and SMS checks, and smscode is then
        // sent as an empty string.
        String mobile = getIntent().getStringExtra("mobile");
        String smscode = "";

        if (mobile == null || mobile.length() == 0) {
            mobile = mobileModel.value;
            smscode = smsModel.value;

            Map map = new HashMap();
            map.put("86", 11);
            map.put("853", 8);
            map.put("852", 8);
            map.put("886", 10);
            Integer length = (Integer) map.get(regionModel.value);

            if (mobile == null || mobile.length() != length) {
                ToastUtil.showShort("手机号错误！");
                return;
            }
            // The SMS code must be exactly 6 characters; only the length is checked here.
            if (smscode == null || smscode.length() != 6) {
                ToastUtil.showShort("验证码错误！");
                return;
            }
        }

        String name = nameModel.value;
        String gender = genderModel.value;
        String birth = birthModel.value;

        // The checks run in the order name, gender, birth date, and each stops at the first empty
        // field with its own toast.
        if (name.length() == 0) {
            ToastUtil.showShort("姓名不能为空！");
            return;
        }
        if (gender.length() == 0) {
            ToastUtil.showShort("性别不能为空！");
            return;
        }
        if (birth.length() == 0) {
            ToastUtil.showShort("出生日期不能为空！");
            return;
        }

        RealNameRequest request = new RealNameRequest();

        request.mobile = mobile;
        request.smsCode = smscode;
        request.name = name;
        // certifyStatus is always sent as "PASS"; this screen does no identity check of its own.
        request.certifyStatus = "PASS";
        request.appid = "WEIXIN_APP_ID_PLACEHOLDER";
        request.openid = getIntent().getStringExtra("openid");

        // sex is "1" only when the stored gender value equals the title "男"; any other value,
        // including "1", is sent as "0".
        request.sex = genderModel.value.equals("男") ? "1" : "0";
        request.birthDate = birthModel.value;

        // On success the response becomes the current login through UserUtil before the workbench
        // opens, so the next screen can read it.
        LoginTask.realName(url, request).subscribe(new NetSubscriberProgress<LoginResponseData>(this) {

            @Override
            public void onNext(LoginResponseData entity) {
                super.onNext(entity);
                UserUtil.getInstance().setLoginResp(entity);
                pushWorkbenchActivity();
            }
        });
    }


    //日期选择器
    private void showBirthDialog() {

        // Picks the date the wheel opens on: the saved birth date if there is one, otherwise today
        // minus 20 years. If parsing fails, the calendar keeps the current time.
        Calendar selectedDate = Calendar.getInstance();
        // The same yyyy-MM-dd format is used to parse the saved value and to write the picked one,
        // so a choice such as 3 May 1990 is stored as "1990-05-03" and sent unchanged as
        // birthDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        if (birthModel.value != null && birthModel.value.length() > 0) {
            try {
                selectedDate.setTime(format.parse(birthModel.value));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            selectedDate.setTime(new Date());
            selectedDate.add(Calendar.YEAR, -20);
        }


        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is saved to the model and the whole list is redrawn, so the
                // birth row shows the new text.
                birthModel.value = format.format(date);
                inputAdapter.notifyDataSetChanged();
            }
        })
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setItemVisibleCount(6)
                .setDate(selectedDate)
                .build();
        pvTime.show();
    }

    //性别选择器
    private void showGenderDialog() {
        /**
         * 变量可以标示 设置 最终值
         * Java 规定使用外部变量时，该变量必须声明成final防止在类里面被改
         */
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        ((Button) contentView.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        {
            RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
        }
        // The lookup runs against the value list ("1", "0"), so a stored value that is not in that
        // list gives index -1.
        int index = ((ArrayList) models.get(0)).indexOf(genderModel.value);
        GenderAdapter adapter = new GenderAdapter(models, index);
        adapter.setOnItemClickListener(new GenderAdapter.OnClickListener() {
            @Override
            public void onItemClick(String value, int position) {
                // The model takes whatever value the adapter passes for the chosen row; this is
                // the value the sex mapping in onLoginAction compares against "男".
                genderModel.value = value;
                dialog.dismiss();
                inputAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(contentView);
        dialog.show();
    }

    //点击空白区域，键盘收缩
    //按下屏幕时，若触点不在当前获得焦点的EditText范围内，则隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides once per touch, and the event is
        // always passed to super, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Focus is read before dispatch, so this checks the field that had focus when the
            // touch started.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when an EditText has focus and the touch is outside its window rectangle.
     * For example, a field at left 40, top 200, width 300, height 50 spans y from 200 to 250; a
     * touch at (100, 260) is below it and returns true. The comparisons are strict, so a touch
     * exactly on an edge also counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // When focus is on a view that is not an EditText, or nothing has focus, the keyboard is
        // left alone.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void pushWorkbenchActivity() {
        // The signed-in user's workbench and chat connection replace the tourist's.
        WebSocketInstance.getInstance().close();
        Intent intent = new Intent(this, WorkbenchActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity from the task, so Back from the
        // workbench cannot return to this screen or earlier sign-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
