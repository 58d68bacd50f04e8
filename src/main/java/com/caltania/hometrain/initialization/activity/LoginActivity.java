/*
 * Signs a user in either with a phone number plus SMS code or through WeChat, then sends them to
 * real-name authentication or to the workbench. onCreate builds a four-row input list whose
 * LoginModel objects are shared with LoginInputAdapter, so the adapter writes typed or picked
 * values into them and the actions read them back through regionModel, mobileModel and smsModel.
 * Both login paths end in pushNextActivity, which may swap the organisation in the login response
 * for the one from the user's work list before saveAndPushNextActivity stores it and starts the
 * next screen. A tap outside the focused EditText hides the soft keyboard.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.model.WorkListResponseData;
import com.caltania.hometrain.databinding.ActivityLoginBinding;
import com.caltania.hometrain.initialization.adapter.GenderAdapter;
import com.caltania.hometrain.initialization.adapter.LoginInputAdapter;
import com.caltania.hometrain.initialization.model.LoginModel;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.SmsLoginRequest;
import com.caltania.hometrain.initialization.model.SmsRandomRequest;
import com.caltania.hometrain.initialization.model.WeiXinLoginRequest;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.login.LoginTask;
import com.caltania.hometrain.server.personal.PersonalTask;
import com.caltania.hometrain.vendor.chatservice.WebSocketInstance;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {


    private ActivityLoginBinding binding;
    private LoginInputAdapter inputAdapter;
    /**
     * These rows are handed to inputAdapter in onCreate; the adapter fills their value fields, and
     * the send-code and login actions read those values, so they must stay the same objects the
     * adapter holds.
     */
    private LoginModel regionModel;
    private LoginModel mobileModel;
    private LoginModel smsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Back navigation is offered only when the caller passes showBack=true; INVISIBLE rather
        // than GONE keeps the toolbar's space in the layout, so the form does not shift.
        if (getIntent().getBooleanExtra("showBack", false))
            binding.toolbar.setVisibility(View.VISIBLE);
        else
            binding.toolbar.setVisibility(View.INVISIBLE);
        ArrayList<LoginModel> models = new ArrayList<>();
        regionModel = new LoginModel(LoginInputAdapter.ITEM_TYPE_INPUT_REGION, R.mipmap.region, "请选择地区", null, null);
        regionModel.value = "86";//先默认设置
        // 86 is the fallback, and the device locale's country overrides it only when it is one of
        // the four mapped regions, e.g. a device set to HK starts with 852 while US keeps 86.
        String country = Locale.getDefault().getCountry();
        Map<String, String> regionMap = new HashMap<>();
        regionMap.put("CN", "86");
        regionMap.put("MO", "853");
        regionMap.put("HK", "852");
        regionMap.put("TW", "886");
        if (regionMap.get(country) != null)
            regionModel.value = regionMap.get(country);
        models.add(regionModel);
        mobileModel = new LoginModel(LoginInputAdapter.ITEM_TYPE_INPUT_NORMAL, R.mipmap.mobile, "请输入手机号码", 3, 11);
        models.add(mobileModel);
        smsModel = new LoginModel(LoginInputAdapter.ITEM_TYPE_INPUT_SMS, R.mipmap.smscode, "请输入验证码", 3, 6);
        models.add(smsModel);
        // The fourth row has no icon or hint; its button reaches onLoginAction through
        // onLoginButtonClick below.
        LoginModel model4 = new LoginModel(LoginInputAdapter.ITEM_TYPE_INPUT_BUTTON, null, null, null, null);
        models.add(model4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.inputView.setLayoutManager(layoutManager);

        inputAdapter = new LoginInputAdapter(models);
        // Only the login, SMS and region callbacks act; a plain item click does nothing.
        inputAdapter.setOnItemClickListener(new LoginInputAdapter.OnClickListener() {
            @Override
            public void onItemClick(LoginModel model, int position) {
            }

            @Override
            public void onLoginButtonClick(LoginModel model, int position) {
                onLoginAction();
            }

            @Override
            public void onSmsButtonClick(LoginModel model, int position, LoginInputAdapter.SMSViewHolder viewHolder) {
                // The view holder is passed through so the countdown can be started on that row
                // only after the server accepts the send request.
                onSendSmsCodeAction(viewHolder);
            }

            @Override
            public void onRegionButtonClick(LoginModel model, int position) {
                showRegionDialog();
            }
        });
        binding.inputView.setAdapter(inputAdapter);

        binding.weixinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWeChatLoginAction();
            }
        });

    }

    /**
     * Shows a bottom sheet of the four dialing codes with their region names; dataLists holds the
     * codes at index 0 and the names at index 1 in matching order, so a picked position maps
     * straight back into regionCodes.
     */
    private void showRegionDialog() {
        List<List<String>> dataLists = new ArrayList<>();
        List<String> regionCodes = new ArrayList<>();
        regionCodes.add("86");
        regionCodes.add("853");
        regionCodes.add("852");
        regionCodes.add("886");
        dataLists.add(regionCodes);
        List<String> countryStrings = new ArrayList<>();
        countryStrings.add("中国大陆");
        countryStrings.add("中国澳门特别行政区");
        countryStrings.add("中国香港特别行政区");
        countryStrings.add("中国台湾");
        dataLists.add(countryStrings);
        //底部弹出框
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        //设置布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        //初始化控件
        Button closeBtn = view.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The current code's index preselects a row; a code not in the list gives -1.
        int selectIndex = dataLists.get(0).indexOf(regionModel.value);
        GenderAdapter adapter = new GenderAdapter((ArrayList) dataLists, selectIndex);
        adapter.setOnItemClickListener(new GenderAdapter.OnClickListener() {
            @Override
            public void onItemClick(String title, int position) {
                // Writes the chosen code into the shared model and refreshes the whole input list
                // so the region row redraws, e.g. picking position 2 sets 852.
                regionModel.value = regionCodes.get(position);
                dialog.dismiss();
                inputAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        //设置内容
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Checks the mobile length against the selected region before asking the server to send an
     * APP_LOGIN code: 11 digits for 86, 8 for 853 and 852, 10 for 886, so a 10-digit number under
     * 86 is rejected without any request.
     */
    public void onSendSmsCodeAction(LoginInputAdapter.SMSViewHolder viewHolder) {
        Map<String, Integer> regionMap = new HashMap<>();
        regionMap.put("86", 11);
        regionMap.put("853", 8);
        regionMap.put("852", 8);
        regionMap.put("886", 10);
        Integer length = regionMap.get(regionModel.value);
        // A number that was never typed is null and gets the same message as a wrong length.
        if (mobileModel.value == null || mobileModel.value.length() != length) {
            ToastUtil.showShort("手机号错误！");
            return;
        }
        SmsRandomRequest request = new SmsRandomRequest();
        request.mobile = mobileModel.value;
        request.type = "APP_LOGIN";
        request.region = regionModel.value;

        LoginTask.smsRandom(request)
                .subscribe(new NetSubscriberProgress<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        super.onNext(baseResponse);
                        // Any code other than the string 200 counts as failure; the server message
                        // is shown when present, otherwise a generic one, and the countdown is not
                        // started.
                        if (!baseResponse.code.equals("200")) {
                            if (StringUtil.isNotEmpty(baseResponse.msg)) {
                                ToastUtil.showShort(baseResponse.msg);
                            } else {
                                ToastUtil.showShort("接口错误！");
                            }
                            return;
                        } else {
                            // The countdown runs only on success.
                            viewHolder.countDownButtonAction();
                        }
                    }
                });

    }

    //登录
    public void onLoginAction() {
        // Checks run in order and stop at the first failure: agreement checkbox, region-specific
        // mobile length using the same table as onSendSmsCodeAction, then a code of exactly six
        // characters.
        if (!binding.licenseCb.isChecked()) {
            ToastUtil.showShort("请先同意用户隐私协议！");
            return;
        }
        String mobile_num_str = mobileModel.value;
        String verification_code_str = smsModel.value;
        Map<String, Integer> regionMap = new HashMap<>();
        regionMap.put("86", 11);
        regionMap.put("853", 8);
        regionMap.put("852", 8);
        regionMap.put("886", 10);
        Integer length = regionMap.get(regionModel.value);
        if (mobile_num_str == null || mobile_num_str.length() != length) {
            ToastUtil.showShort("手机号错误！");
            return;
        }
        if (verification_code_str == null || verification_code_str.length() != 6) {
            ToastUtil.showShort("验证码错误！");
            return;
        }

        SmsLoginRequest request = new SmsLoginRequest();
        request.mobile = mobile_num_str;
        request.smsCode = verification_code_str;
        request.type = "APP_LOGIN";

        LoginTask.smsLogin(request)
                .subscribe(new NetSubscriberProgress<LoginResponseData>(this) {
                    @Override
                    public void onNext(LoginResponseData responseData) {
                        super.onNext(responseData);
                        // The mobile number travels on under the key mobile so
                        // AuthenticationActivity receives it as an intent extra when real-name
                        // verification is required.
                        pushNextActivity(responseData, "mobile", mobile_num_str);
                    }
                });
    }


    /**
     * Requires the agreement checkbox, then asks ShareSDK's WeChat platform for the user's
     * profile; the result arrives asynchronously in ActionListener rather than being returned
     * here.
     */
    public void onWeChatLoginAction() {
        if (!binding.licenseCb.isChecked()) {
            ToastUtil.showShort("请先同意用户隐私协议！");
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new ActionListener(this));
        wechat.showUser(null);
    }

    //监听微信登录回调
    private static class ActionListener implements PlatformActionListener {
        /**
         * Held weakly so a pending WeChat callback does not keep a finished LoginActivity alive;
         * onComplete exits quietly once it has been collected.
         */
        private WeakReference<LoginActivity> mActivity;

        public ActionListener(LoginActivity activity) {
            mActivity = new WeakReference<LoginActivity>(activity);
        }

        @Override
        public void onComplete(Platform platform, int actionType,
                               HashMap<String, Object> hashMap) {
            final LoginActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The request is built and subscribed on the UI thread because the follow-up work
            // shows progress on the activity and starts new screens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WeiXinLoginRequest request = new WeiXinLoginRequest();
                    request.openid = (String) hashMap.get("openid");
                    request.appid = "YOUR_WECHAT_APP_ID";
                    request.nickname = (String) hashMap.get("nickname");
                    // sex comes in the profile map as an Integer; when it is absent the string 0
                    // is sent.
                    Integer sex = (Integer) hashMap.get("sex");
                    request.sex = sex != null ? sex.toString() : "0";
                    request.city = (String) hashMap.get("city");
                    request.country = (String) hashMap.get("country");
                    request.headimgurl = (String) hashMap.get("headimgurl");
                    request.unionid = (String) hashMap.get("unionid");
                    // observeOn makes onNext run on the main thread, where pushNextActivity starts
                    // another request and then switches activities.
                    LoginTask.weixinLogin(request).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetSubscriberProgress<LoginResponseData>(activity) {
                                @Override
                                public void onNext(LoginResponseData responseData) {
                                    super.onNext(responseData);
                                    // The openid is handed on under the key openid for the
                                    // authentication screen.
                                    activity.pushNextActivity(responseData, "openid", request.openid);
                                }
                            });
                }
            });

        }

        /**
         * Failures and cancellations have empty handlers, so the user stays on the login screen
         * with no message.
         */
        @Override
        public void onError(Platform platform, int actionType, Throwable t) {

        }

        @Override
        public void onCancel(Platform platform, int actionType) {

        }
    }

    /**
     * Takes a View so it can serve as a click handler; opens the user agreement page under the
     * configured server base URL in the in-app web view.
     */
    public void userProtocolAction(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("urlString", Config.URL() + "/statichtml/user_agreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    /**
     * Same as userProtocolAction but for the privacy policy page.
     */
    public void privacyPolicyAction(View view) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("urlString", Config.URL() + "/statichtml/privacy_policy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前有焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so each tap outside the focused field hides the
            // keyboard once rather than on every move event.
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }

        // The event is always passed on, so the tapped view still gets it even when the keyboard
        // was just hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its rectangle, taken from getLocationInWindow plus width and height; e.g. a field at
     * (40,300) sized 600x120 keeps the keyboard for a tap at (100,350) but hides it for (100,450).
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int l = 0;
            int t = 0;
            int r = 0;
            int b = 0;

            // Starts as zeros and is overwritten with the view's window coordinates.
            int[] leftTop = {l, t};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            b = top + v.getHeight();
            r = left + v.getWidth();
            if (event.getX() > left && event.getX() < r
                    && event.getY() > top && event.getY() < b) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // No focus, or focus on something other than an EditText, leaves the keyboard alone.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from; HIDE_NOT_ALWAYS hides
        // it unless it was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Before saving, looks up the user's work list; if its first entry names a different
     * organisation, that entry's ids, name and uids overwrite orgInfo. Every outcome, including an
     * empty list or a failed request, still reaches saveAndPushNextActivity, so login never stalls
     * on this lookup.
     */
    public void pushNextActivity(LoginResponseData responseData, String loginType, String loginValue) {
        PersonalTask.workList(responseData.userInfo.uid).subscribe(new NetSubscriberProgress<List<WorkListResponseData>>(this) {
            @Override
            public void onNext(List<WorkListResponseData> data) {
                super.onNext(data);
                // Only the first entry is consulted, and a null orgId there leaves orgInfo as the
                // server returned it; e.g. logging into org A with a list starting at org B
                // switches to B.
                if (data.size() > 0 && data.get(0).orgId != null && !data.get(0).orgId.equals(responseData.orgInfo.orgId)) {
                    responseData.orgInfo.orgId = data.get(0).orgId;
                    responseData.orgInfo.ptUid = data.get(0).ptUid;
                    responseData.orgInfo.csUid = data.get(0).csUid;
                    responseData.orgInfo.orgName = data.get(0).orgName;
                    responseData.orgInfo.akUid = data.get(0).akUid;
                    responseData.orgInfo.ptOrgId = data.get(0).ptOrgId;
                    saveAndPushNextActivity(responseData, loginType, loginValue);
                } else {
                    saveAndPushNextActivity(responseData, loginType, loginValue);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed lookup proceeds with the unchanged login response.
                saveAndPushNextActivity(responseData, loginType, loginValue);
            }
        });
    }


    /**
     * needRealName equal to YES stores the response and opens AuthenticationActivity; any other
     * value stores it, closes the chat socket and starts the workbench in a fresh task. The login
     * screen finishes in both cases.
     */
    public void saveAndPushNextActivity(LoginResponseData loginResp, String loginType, String loginValue) {
        if (loginResp.needRealName.equals("YES")) {
            UserUtil.getInstance().setLoginResp(loginResp);
            Intent intent = new Intent(this, AuthenticationActivity.class);
            // With a null value the extra is simply left off.
            if (loginValue != null)
                intent.putExtra(loginType, loginValue);
            startActivity(intent);
        } else {
            UserUtil.getInstance().setLoginResp(loginResp);
            // The signed-in user's workbench and chat connection replace the tourist's.
            WebSocketInstance.getInstance().close();
            Intent intent = new Intent(this, WorkbenchActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity beneath, so Back from the workbench
            // cannot return to login or the tourist workbench.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }


}
