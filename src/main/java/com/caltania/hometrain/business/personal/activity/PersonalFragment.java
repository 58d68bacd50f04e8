/*
 * Builds the personal-center list shown inside WorkbenchActivity, setting it up only on the first
 * onResume from the login data held by UserUtil. That setup registers the fragment with EventBus
 * and fills a PersonalAdapter with a header row, a type-1 row and four type-2 menu rows. Adapter
 * callbacks come back into this fragment's handler methods, and most of them run their navigation
 * through Utility.codeForRegister with the host activity. The four menu models are kept as fields
 * so taps can be told apart by reference. An UpdateInfoEvent rebuilds the header row, and
 * onDestroy undoes the registration.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.personal.adapter.PersonalAdapter;
import com.caltania.hometrain.business.personal.model.PersonalViewModel;
import com.caltania.hometrain.business.personal.model.UpdateInfoEvent;
import com.caltania.hometrain.databinding.FragmentPersonalBinding;
import com.caltania.hometrain.initialization.activity.LoginActivity;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends Fragment {

    /**
     * Inflated again on every onCreateView, so it always points at the current view hierarchy.
     */
    private FragmentPersonalBinding binding;
    /**
     * Created once in the first onResume; onCreateView reattaches this same instance whenever the
     * view is recreated later.
     */
    private PersonalAdapter adapter;

    /**
     * The four menu rows are kept so itemClickListener can match a tapped cell by identity; they
     * stay null until the first onResume.
     */
    private PersonalViewModel hosipitalModel;
    private PersonalViewModel clienttelModel;
    private PersonalViewModel clientModel;
    private PersonalViewModel aboutModel;

    /**
     * Guards the one-time setup, so EventBus registration happens once per fragment instance;
     * registering the same subscriber twice makes EventBus throw.
     */
    private boolean isFirstLoad = true;
    /**
     * Set only when the host is a WorkbenchActivity and cleared in onDetach; it serves as the
     * Context for every Intent and codeForRegister call below.
     */
    private WorkbenchActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the fragment's own inflater rather than the inflater parameter, and does not attach
        // the view to the container.
        binding = FragmentPersonalBinding.inflate(getLayoutInflater());
        binding.personalSettting.setOnClickListener(v -> startActivity(new Intent(mActivity, SettingActivity.class)));
        // On the first creation the adapter does not exist yet and the list is wired in onResume;
        // on later view recreations the existing adapter and its rows are put back here.
        if (adapter != null) {
            binding.personalRecyclerView.setAdapter(adapter);
            binding.personalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WorkbenchActivity) {
            this.mActivity = (WorkbenchActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isFirstLoad) {
            isFirstLoad = false;
            EventBus.getDefault().register(this);

            List<PersonalViewModel> dataList = new ArrayList<>();
            // orgInfo and userInfo on the stored login response are dereferenced directly when the
            // rows are built.
            LoginResponseData data = UserUtil.getInstance().loginResp;
            hosipitalModel = new PersonalViewModel("医院", data.orgInfo.orgName,2, R.mipmap.personalcenter_myhosipital);
            clienttelModel = new PersonalViewModel("客服电话", "400-0000-000",2, R.mipmap.personalcenter_myclienttel);
            clientModel = new PersonalViewModel("在线客服", null,2, R.mipmap.personalcenter_myclient);
            aboutModel = new PersonalViewModel("关于我们", null,2, R.mipmap.personalcenter_abous);
            // Row order matters: index 0 is the header (type 0, user name and avatar URL), index 1
            // is a type-1 row with no data, and indices 2 to 5 are the menu rows; onEvent replaces
            // position 0 only.
            dataList.add(new PersonalViewModel(data.userInfo.name, data.userInfo.avatarUrl, 0, null));
            dataList.add(new PersonalViewModel(null, null, 1, null));
            dataList.add(hosipitalModel);
            dataList.add(clienttelModel);
            dataList.add(clientModel);
            dataList.add(aboutModel);

            adapter = new PersonalAdapter(dataList);
            // Each adapter callback is forwarded to a method of this fragment, except the login
            // button, which is handled inline.
            adapter.setOnItemClickListener(new PersonalAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(PersonalViewModel cell) {
                    itemClickListener(cell);
                }

                @Override
                public void onModifyButtonClickListener() {
                    modifyButtonClickListener();
                }

                @Override
                public void onLoginButtonClickListener() {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    // showBack is set to true so LoginActivity is opened in its back-navigable
                    // form, since it is pushed on top of the workbench.
                    intent.putExtra("showBack", true);
                    startActivity(intent);
                }

                @Override
                public void onHealthyButtonClickListener() {
                    healthyButtonClickListener();
                }

                @Override
                public void onSchemeButtonClickListener() {
                    schemeButtonClickListener();
                }

                @Override
                public void onReportButtonClickListener() {
                    reportButtonClickListener();
                }

                @Override
                public void onRecordButtonClickListener() {
                    recordButtonClickListener();
                }
            });
            binding.personalRecyclerView.setAdapter(adapter);
            binding.personalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            Log.e("mine", "mine fragment");
        }
    }

    /**
     * Matches the cell by reference against the four menu fields, so only those exact instances
     * react; the header, the type-1 row and any other object fall through and do nothing.
     */
    public void itemClickListener(PersonalViewModel model) {
        if (model == clienttelModel) {
            // ACTION_DIAL opens the dialer with the number filled in from the row's value, as
            // "tel:" plus cellValue, but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + model.cellValue);
            intent.setData(data);
            startActivity(intent);
        } else if (model == aboutModel) {
            // The tap is passed to codeForRegister as a LoginCode lambda together with the host
            // activity.
            Utility.codeForRegister((LoginCode) () -> {
                Intent intent = new Intent(mActivity, AboutUsActivity.class);
                startActivity(intent);
            }, mActivity);
        } else if(model == hosipitalModel) {
            Utility.codeForRegister((LoginCode) () -> {
                Intent intent = new Intent(mActivity, HosipitalBindActivity.class);
                startActivity(intent);
            }, mActivity);
        } else if(model == clientModel) {
            Utility.codeForRegister((LoginCode) () -> {
                // 通过 WXAPIFactory 工厂，获取 IWXAPI 的实例
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID");

                // 调用 getWXAppSupportAPI 方法，判断当前微信的版本是否支持openCustomerServiceChat接口
                int wxSdkVersion = api.getWXAppSupportAPI();
                // The customer-service request is sent only when the support level reported by the
                // installed client reaches this threshold; below it, the tap does nothing.
                if (wxSdkVersion >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";  // 企业微信的corpId
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";  // 客服URL
                    api.sendReq(req);
                }
            }, mActivity);
        }
    }

    public void modifyButtonClickListener() {
        Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
        startActivity(intent);
    }

    public void healthyButtonClickListener() {
        Utility.codeForRegister((LoginCode) () -> {
            Intent intent = new Intent(mActivity, HealthyPhotoActivity.class);
            startActivity(intent);
        }, mActivity);
    }

    public void schemeButtonClickListener() {
        Utility.codeForRegister((LoginCode) () -> {
            Intent intent = new Intent(mActivity, TreatSchemeActivity.class);
            startActivity(intent);
        }, mActivity);
    }

    public void reportButtonClickListener() {
        Utility.codeForRegister((LoginCode) () -> {
            Intent intent = new Intent(mActivity, TreatReportActivity.class);
            startActivity(intent);
        }, mActivity);
    }

    public void recordButtonClickListener() {
        Utility.codeForRegister((LoginCode) () -> {
            Intent intent = new Intent(mActivity, TreatRecordActivity.class);
            startActivity(intent);
        }, mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in the first onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread whichever thread posted the event, so the adapter
     * can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfoEvent event) {
        LoginResponseData data = UserUtil.getInstance().loginResp;
        // Rebuilds the header from the login data that the editors updated before posting, and
        // replaces row 0 only, leaving the menu rows as they are.
        PersonalViewModel headerModel = new PersonalViewModel(data.userInfo.name, data.userInfo.avatarUrl, 0, null);
        adapter.updateData(headerModel, 0);
    }

    /** The registered-user branch of Utility.codeForRegister, as a lambda. */
    private interface LoginCode extends Utility.UtilityInterface {
        /**
         * The casts of the form (LoginCode) () -> { ... } make each lambda above implement this
         * single method.
         */
        void loginCode();
    }
}
