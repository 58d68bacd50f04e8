/*
 * Home tab fragment that, on its first resume, sizes the banner area from the screen width and
 * then loads four requests in parallel: banners, news articles, the user's own services and the
 * general service list. The combined result fills a banner pager, a news pager and a sectioned
 * service list, and pull-to-refresh repeats the same batch. Banner taps and one-time popups lead
 * to a web page or a mini program. News taps open an article web page, and service taps are routed
 * by the service's client type to a device screen, an installed app or a mini program.
 */
package com.caltania.hometrain.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.adapter.HomeBannerAdapter;
import com.caltania.hometrain.business.home.adapter.HomeNewsAdapter;
import com.caltania.hometrain.business.home.adapter.HomeServiceAdapter;
import com.caltania.hometrain.business.home.model.AdvertisingResponseData;
import com.caltania.hometrain.business.home.model.DeviceParamsResponseData;
import com.caltania.hometrain.business.home.model.HomeContentResponseData;
import com.caltania.hometrain.business.home.model.HomeServiceItem;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.activity.SchemeActivity;
import com.caltania.hometrain.business.train.activity.WJWLSchemeActivity;
import com.caltania.hometrain.business.train.activity.XytDeviceDataActivity;
import com.caltania.hometrain.business.train.activity.YAKSchemeActivity;
import com.caltania.hometrain.databinding.FragmentHomeBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.ColorUtil;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.DpAndPx;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;
import com.caltania.hometrain.vendor.wxminiprogram.WXMiniProgram;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {

    /**
     * View binding created in onCreateView; every method below reads views through it, so none of
     * them may run before the view is created.
     */
    private FragmentHomeBinding binding;

    /**
     * Host activity, set in onAttach only when the host is a WorkbenchActivity and cleared in
     * onDetach. It is passed to the progress subscribers, used as the Intent context and supplies
     * the fragment manager for the banner popup.
     */
    private WorkbenchActivity mActivity;
    /**
     * Mini-program path prefix; onClickBanner appends the org id and the banner address to it.
     */
    private String redirect ="/pages/redirect/index?orgId=";
    /**
     * Makes the setup in onResume run once per fragment instance, so returning to the tab does not
     * reload data or register the refresh listener again.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;

            String id = StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id);
            LogUtil.m("xxxxx == "+id);

            binding.homeTitle.setText(UserUtil.getInstance().loginResp.orgInfo.orgName);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.homeRecyclerView.setLayoutManager(layoutManager);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;

            ViewGroup.LayoutParams params = binding.bannerPager.getLayoutParams();
            // Keeps the banner at a 352:127 aspect ratio on the width minus 20 px; multiplying
            // before dividing limits integer truncation, e.g. width 1080 gives 1060*127/352 = 382
            // px.
            params.height = (width-20)*127/352;
            Utility.codeForPad(getContext(), new Utility.UtilityInterface() {
                @Override
                public void padCode() {
                    // When codeForPad runs this callback, the height is recomputed from a third of
                    // the width: width 1080 gives 1060/3 = 353, then 353*127/352 = 127 px. Because
                    // params is the same object, setLayoutParams below applies whichever value was
                    // set last.
                    params.height = (width-20)/3*127/352;
                }
            });
            binding.bannerPager.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = binding.homeContainer.getLayoutParams();
            // The container is 60% of the final banner height, truncated, e.g. 382 px gives 229
            // px; it must follow the pad adjustment above so it uses the adjusted value.
            params2.height = (int) (params.height* 0.6);
            binding.homeContainer.setLayoutParams(params2);

            setUpBatchService();

            binding.homeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    setUpBatchService();
                }
            });
            binding.homeRefresh.setEnableLoadMore(false);
            Log.e("home", "home fragment");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WorkbenchActivity)
            mActivity = (WorkbenchActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public void setUpBatchService() {

        // The order of this list fixes the indices read in the zip function: 0 banners, 1 news, 2
        // the current user's services (path built from the user uid), 3 the general service list.
        List<Observable<?>> observableList = new ArrayList<>();
        observableList.add(HomeTask.queryAdvertising("APP-USER-INDEX"));
        observableList.add(HomeTask.queryHomeContent());
        observableList.add(HomeTask.queryHomeService(String.format("/device/index/user/service/%s", UserUtil.getInstance().loginResp.userInfo.uid)));
        observableList.add(HomeTask.queryHomeService("/device/index/service"));

        // zip emits once after every request has produced a value, passing the results as an
        // Object array; an error in any request goes to onError instead, and none of the setters
        // run. The casts rely on each HomeTask method emitting the list type named here.
        Observable.zip(observableList, objects -> {

            List<AdvertisingResponseData> bannerList = (List<AdvertisingResponseData>) objects[0];
            setBannerPagerData(bannerList);

            List<HomeContentResponseData> newsList = (List<HomeContentResponseData>) objects[1];
            setNewsPagerData(newsList);

            List<HomeServiceItem> serviceList = new ArrayList<>();
            List<HomeServiceResponseData> myServices = (List<HomeServiceResponseData>) objects[2];
            // The personal section is added only when the user has services. Otherwise a toast
            // asks the user to contact support, skipped only when both the uid and the orgId equal
            // the fixed values checked below.
            if (myServices.size() > 0)
                serviceList.add(new HomeServiceItem("我的服务", myServices));
            else {
                if (!(UserUtil.getInstance().loginResp.userInfo.uid.equals("19000000000") && UserUtil.getInstance().loginResp.orgInfo.orgId.equals("0"))) {
                    ToastUtil.showShort("请联系客服添加我的服务");
                }
            }

            // The featured section is added only when non-empty, so the service list can end up
            // with zero, one or two sections.
            List<HomeServiceResponseData> featuredServices = (List<HomeServiceResponseData>) objects[3];
            if (featuredServices.size() > 0)
                serviceList.add(new HomeServiceItem("精选服务", featuredServices));

            setServiceAdapter(serviceList);

            return true;
        }).subscribe(new NetSubscriberProgress<Boolean>(mActivity){
            @Override
            public void onNext(Boolean response) {
                super.onNext(response);
                if (binding.homeRefresh.isRefreshing())
                    binding.homeRefresh.finishRefresh();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code,message);
                if (binding.homeRefresh.isRefreshing())
                    binding.homeRefresh.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (binding.homeRefresh.isRefreshing())
                    binding.homeRefresh.finishRefresh();
            }
        });
    }

    /**
     * Configures the banner pager from the advertising list; a null or empty list returns early
     * and leaves whatever the pager already shows.
     */
    public void setBannerPagerData(List<AdvertisingResponseData> responseData) {
        if (binding.bannerPager == null)
            return;

        if (responseData == null || responseData.isEmpty()) {
            return;
        }

        binding.bannerPager.initIndicator();
        binding.bannerPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        Utility.codeForPad(getContext(), new Utility.UtilityInterface() {
            @Override
            public void padCode() {
                // Only in the codeForPad callback is the pager put into multi-screen mode, with a
                // ratio of 0.32.
                binding.bannerPager.setMultiScreen(0.32f);
            }
        });

        HomeBannerAdapter pagerAdapter = new HomeBannerAdapter(responseData);

        // Only the first banner that has a popup URL is considered. Its popup opens if the
        // shared-preference flag keyed by that URL is still false, and the loop stops there
        // whether or not it opened.
        for(AdvertisingResponseData responseData1 : responseData) {

            if (StringUtil.isNotEmpty(responseData1.popUpsUrl)) {
                boolean isShown = SysSharePres.getInstance().getBoolean(responseData1.popUpsUrl, false);
                if (!isShown)
                    showBannerPopup(responseData1);
                break;
            }
        }

        // A banner with a popup URL reopens its popup only while its flag is unset and does
        // nothing once it is set; banners without a popup URL go straight to onClickBanner.
        pagerAdapter.setOnItemClickListener(item -> {
            if (StringUtil.isNotEmpty(item.popUpsUrl)) {
                boolean isShown = SysSharePres.getInstance().getBoolean(item.popUpsUrl, false);
                if (!isShown)
                    showBannerPopup(item);
            }
            else
                onClickBanner(item);
        });

        binding.bannerPager.setAdapter(pagerAdapter);
        binding.bannerPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ColorUtil.getColor(R.color.red))
                .setNormalColor(ColorUtil.getColor(R.color.colorDiv))
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .setMargin(0,0,0, DpAndPx.DpToPx(getContext(), 5));

        // 循环播放
        binding.bannerPager.setAutoScroll(3000);
        // With a single banner there is no looping and the indicator is disabled; the indicator is
        // built only when there are at least two banners.
        binding.bannerPager.setInfiniteLoop(responseData.size() > 1);
        if (responseData.size() > 1) {
            binding.bannerPager.getIndicator().build();
        }
        else {
            binding.bannerPager.disableIndicator();
        }

    }

    /**
     * Both dialog callbacks set the flag keyed by popUpsUrl, so each popup URL opens automatically
     * at most once until that preference is cleared. Requires mActivity to be attached for the
     * fragment manager.
     */
    public void showBannerPopup(AdvertisingResponseData data) {
            BannerDialogFragment dialogFragment = new BannerDialogFragment(data);
            dialogFragment.setBannerClick(new BannerDialogFragment.BannerClick() {
                @Override
                public void onItemClick() {
                    onClickBanner(data);
                    SysSharePres.getInstance().putBoolean(data.popUpsUrl, true);
                }

                @Override
                public void onCancelClick() {
                    SysSharePres.getInstance().putBoolean(data.popUpsUrl, true);
                }
            });
            dialogFragment.show(mActivity.getSupportFragmentManager(), "banner");
    }

    /**
     * A null address ignores the tap. An address containing "prodId" opens the mini program at the
     * redirect path, e.g. orgId 12 and address a?prodId=5 give
     * /pages/redirect/index?orgId=12&redirect=a?prodId=5. Any other address opens in
     * BaseWebViewActivity.
     */
    public void onClickBanner(AdvertisingResponseData item) {
        if(item.address!=null){
            if(item.address.contains("prodId")){
                String url=redirect+UserUtil.getInstance().loginResp.orgInfo.orgId+"&redirect="+item.address;
                WXMiniProgram.gotoWXMiniProgram(getContext(), "YOUR_MINI_PROGRAM_ORIGINAL_ID", url);
            } else {
                Intent intent = new Intent(mActivity, BaseWebViewActivity.class);
                intent.putExtra("urlString", item.address);
                intent.putExtra("title", "活动");
                startActivity(intent);
            }
        }

    }

    /**
     * Same early returns as the banner setter; the news pager has no indicator and loops only when
     * it holds more than one item.
     */
    public void setNewsPagerData(List<HomeContentResponseData> responseData) {
        if (binding.newsPager == null)
            return;

        if (responseData == null || responseData.isEmpty()) {
            return;
        }

        binding.newsPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

        HomeNewsAdapter pagerAdapter = new HomeNewsAdapter(responseData);
        pagerAdapter.setOnItemClickListener(item -> {
            Intent intent = new Intent(mActivity, BaseWebViewActivity.class);
            // The article URL is the configured base URL plus the item's contentId, e.g. contentId
            // 42 gives Config.URL() followed by /mcollege/article/detail/42.
            intent.putExtra("urlString", Config.URL() + "/mcollege/article/detail/"+item.contentId);
            intent.putExtra("title", "资讯");
            startActivity(intent);
        });

        binding.newsPager.setAdapter(pagerAdapter);

        // 循环播放
        binding.newsPager.setAutoScroll(2000);
        binding.newsPager.setInfiniteLoop(responseData.size() > 1);
    }

    /**
     * Builds a new adapter on each load, so a refresh rebuilds the whole service list.
     */
    public void setServiceAdapter(List<HomeServiceItem> itemList) {
        HomeServiceAdapter adapter = new HomeServiceAdapter(itemList);
        adapter.setOnItemClickListener(new HomeServiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(HomeServiceResponseData data) {
                //判断是否登录
                Utility.codeForRegister(new Utility.UtilityInterface() {
                    @Override
                    public void loginCode() {
                        // Four client types open a dedicated screen, each receiving the service as
                        // a Parcelable extra plus its businessType; the cast requires
                        // HomeServiceResponseData to be Parcelable.
                        if (data.clientType.equals("ELECTRICAL_DEVICE")) { //低频电
                            Intent intent = new Intent(mActivity, SchemeActivity.class);
                            intent.putExtra("service", (Parcelable) data);
                            intent.putExtra("businessType",data.businessType);
                            startActivity(intent);
                        } else if(data.clientType.equals("ISCHEMIC_PRECONDITIONING")){
                            Intent intent = new Intent(mActivity, XytDeviceDataActivity.class);
                            intent.putExtra("service", (Parcelable) data);
                            intent.putExtra("businessType",data.businessType);
                            startActivity(intent);
                        } else if(data.clientType.equals("WJWL_DEVICE")){
                            Intent intent = new Intent(mActivity, WJWLSchemeActivity.class);
                            intent.putExtra("service", (Parcelable) data);
                            intent.putExtra("businessType",data.businessType);
                            startActivity(intent);
                        } else if(data.clientType.equals("TXJ_DEVICE")){//雅康
                            Intent intent = new Intent(mActivity, YAKSchemeActivity.class);
                            intent.putExtra("service", (Parcelable) data);
                            intent.putExtra("businessType",data.businessType);
                            startActivity(intent);
                        }else {
                            // Any other client type asks the server how to launch it. "APP"
                            // launches an installed package, "MINI_PROGRAM" opens a mini program,
                            // and any other answer shows the configuration-error toast.
                            TrainTask.queryDeviceParams(data.clientType).subscribe(new NetSubscriberProgress<DeviceParamsResponseData>(mActivity) {
                                @Override
                                public void onNext(DeviceParamsResponseData responseData) {
                                    super.onNext(responseData);
                                    if ("APP".equals(responseData.clientType)) {
                                        String AzPackegeName = responseData.clientParams.AzPackegeName;
                                        if (StringUtil.isEmpty(AzPackegeName)) {
                                            ToastUtil.showShort("获取配置异常，请联系客服！");
                                        } else {
                                            // getLaunchIntentForPackage returns null when the
                                            // package is not installed or has no launcher
                                            // activity, which leads to the install prompt.
                                            Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage(AzPackegeName);
                                            if (launchIntent != null) {
                                                startActivity(launchIntent);//null pointer check in case package name was not found
                                            } else {
                                                ToastUtil.showShort("请先安装对应的App");
                                            }
                                        }
                                    } else if ("MINI_PROGRAM".equals(responseData.clientType)) {
                                        String xcxID = responseData.clientParams.path;
                                        String appId = responseData.clientParams.appId;
                                        // extraData is a JSON object turned into a query string
                                        // appended to the path, and entries with an empty key or
                                        // value are dropped. For example, path pages/a with
                                        // {"x":"1","y":""} becomes pages/a?x=1; if nothing
                                        // remains, the path is left unchanged.
                                        if (StringUtil.isNotEmpty(responseData.clientParams.extraData)) {
                                            Map<String,String> extraData = GsonUtil.json2Map(responseData.clientParams.extraData);

                                            List<String> extraList = new ArrayList<>();
                                            Iterator iterator = extraData.entrySet().iterator();
                                            while(iterator.hasNext()){
                                                Map.Entry<String,String> entry = (Map.Entry<String, String>) iterator.next();
                                                String key = entry.getKey();
                                                String val = entry.getValue();

                                                if (StringUtil.isNotEmpty(key) && StringUtil.isNotEmpty(val))
                                                    extraList.add(key + "=" + val);
                                            }
                                            String extra = String.join("&", extraList);
                                            if (StringUtil.isNotEmpty(extra))
                                                xcxID += "?" + extra;
                                        }
                                        if (StringUtil.isNotEmpty(xcxID) && StringUtil.isNotEmpty(appId)) {
                                            WXMiniProgram.gotoWXMiniProgram(getContext(), appId, xcxID);//小程序apppId和跳转路径
                                        } else {
                                            ToastUtil.showShort("获取配置异常，请联系客服！");
                                        }
                                    } else {
                                        ToastUtil.showShort("获取配置异常，请联系客服！");
                                    }
                                }
                            });
                        }
                    }
                },mActivity);

            }
        });
        binding.homeRecyclerView.setAdapter(adapter);
    }
}
