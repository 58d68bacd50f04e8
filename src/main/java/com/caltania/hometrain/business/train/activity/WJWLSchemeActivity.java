/*
 * Lists the units of the user's treatment plan for one service and starts training from them.
 * initData registers for events, sets up the unit list and loads the data.
 * setUpQueryTreatmentService first fetches the treatment into mData and then its units into the
 * adapter, and an UpdateTrainInfoEvent repeats that load. Both the list button and onGoTrain
 * activate a WAIT_ACTIVE treatment before calling showBrainTrainController. That method picks the
 * first trainable unit, chains a games query and an OAuth query, and opens WJWLTrainActivity with
 * a URL that carries the token. Tapping a unlocked unit opens WJWLSchemeDetailActivity, and the
 * menu opens the product description images.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.personal.adapter.TreatSchemeDecoration;
import com.caltania.hometrain.business.train.adapter.WJWLSchemeAdapter;
import com.caltania.hometrain.business.train.model.BrainTreatmentResponseData;
import com.caltania.hometrain.business.train.model.OauthResponseData;
import com.caltania.hometrain.business.train.model.ProductDetailResponseData;
import com.caltania.hometrain.business.train.model.ProductDetailResponseDataUrl;
import com.caltania.hometrain.business.train.model.TreatmentGamesResponseData;
import com.caltania.hometrain.business.train.model.TreatmentUnitsResponseData;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.databinding.ActivityWjwlSchemeBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WJWLSchemeActivity extends BaseActivity {

    private ActivityWjwlSchemeBinding binding;
    /**
     * Parcelable read from the "service" extra; it supplies the title, the serviceId for the
     * treatment query and the prodId for showProductDetail.
     */
    private HomeServiceResponseData service;
    private WJWLSchemeAdapter adapter;
    /**
     * Current treatment, set by setUpQueryTreatmentService; it stays null until the first
     * treatment response arrives, which is why onGoTrain checks it first.
     */
    private BrainTreatmentResponseData mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // initData uses binding, so getBindingView must already have inflated the layout by
            // the time super.onCreate returns.
            initData();
    }

    public void initData() {
        // Paired with the unregister in onDestroy; while registered, onEvent reloads the treatment
        // whenever an UpdateTrainInfoEvent is posted.
        EventBus.getDefault().register(this);
        service = getIntent().getParcelableExtra("service");
        setTitle(service.serviceName);

        //初始化适配器
        adapter = new WJWLSchemeAdapter(new ArrayList<>());
        //按钮事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A WAIT_ACTIVE treatment is activated first, and the game is launched only from
                // onNext, so a failed activation never starts training.
                if ("WAIT_ACTIVE".equals(mData.status)) {
                    TrainTask.activateTreatment(mData.treatmentId)
                            .subscribe(new NetSubscriberProgress<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    super.onNext(baseResponse);
                                    showBrainTrainController();
                                }
                            });

                } else {
                    showBrainTrainController();
                }
            }
        });
        //item事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The cast holds because the adapter's list is only ever filled with
                // TreatmentUnitsResponseData by setList.
                TreatmentUnitsResponseData unit = (TreatmentUnitsResponseData) baseQuickAdapter.getData().get(position);
                // Status "1" with complete "-1" or "2" is the same test that
                // showBrainTrainController uses to find a unit to train; on the detail screen only
                // this pair shows the train button.
                if (("1".equals(unit.status) && "-1"
                        .equals(unit.complete)) || ("1".equals(unit.status) && "2"
                        .equals(unit.complete))) {
                    Intent intent = new Intent(WJWLSchemeActivity.this, WJWLSchemeDetailActivity.class);
                    intent.putExtra("treatmentId", unit.treatmentId);
                    intent.putExtra("unitId", unit.unitId);
                    intent.putExtra("userProgramId", unit.userProgramId);
                    intent.putExtra("complete", unit.complete);
                    intent.putExtra("status", unit.status);
                    intent.putExtra("treatmentStatus", mData.status);
                    startActivity(intent);
                } else if (("1".equals(unit.status) && "1"
                        .equals(unit.complete)) || ("2".equals(unit.status) && "1"
                        .equals(unit.complete))) {
                    Intent intent = new Intent(WJWLSchemeActivity.this, WJWLSchemeDetailActivity.class);
                    intent.putExtra("treatmentId", unit.treatmentId);
                    intent.putExtra("unitId", unit.unitId);
                    intent.putExtra("userProgramId", unit.userProgramId);
                    intent.putExtra("complete", unit.complete);
                    intent.putExtra("status", unit.status);
                    intent.putExtra("treatmentStatus", mData.status);
                    startActivity(intent);
                } else {
                    ToastUtil.showShort("单元未解锁");
                }

            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new TreatSchemeDecoration());

        // Initial load; the same call runs again from onEvent.
        setUpQueryTreatmentService();

    }

    public void onGoTrain(View view) {
        // Returns quietly while the treatment has not loaded yet, because both branches need
        // mData.
        if (mData == null) {
            return;
        }
        // Same activation step as the list button, so both entry points start training in the same
        // way.
        if ("WAIT_ACTIVE".equals(mData.status)) {
            TrainTask.activateTreatment(mData.treatmentId)
                    .subscribe(new NetSubscriberProgress<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            super.onNext(baseResponse);
                            showBrainTrainController();
                        }
                    });

        } else {
            showBrainTrainController();
        }
    }

    public void showBrainTrainController() {
        //取第一个待训练的单元
        List<TreatmentUnitsResponseData> data = adapter.getData();
        TreatmentUnitsResponseData treatmentUnitsResponseData = null;
        for (TreatmentUnitsResponseData unit : data) {
            if (("1".equals(unit.status) && "-1"
                    .equals(unit.complete)) || ("1".equals(unit.status) && "2"
                    .equals(unit.complete))) {
                treatmentUnitsResponseData = unit;
                break;
            }
        }

        // An empty list, or one with no unit in a trainable state, ends here with a toast and
        // makes no request.
        if (treatmentUnitsResponseData == null) {
            ToastUtil.showShort("没有需要训练的单元！");
            return;
        }
        // Copied into a variable that is never reassigned so the nested anonymous subscriber can
        // capture it.
        TreatmentUnitsResponseData finalTreatmentUnitsResponseData = treatmentUnitsResponseData;
        // The games query runs first, and the OAuth query starts only after it delivers a result;
        // the user id is converted by StringUtil.idToPhone before it is sent.
        TrainTask.queryTreatmentGames(UserUtil.getInstance().loginResp.userInfo.uid, StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id)
                , treatmentUnitsResponseData.userProgramId, treatmentUnitsResponseData.treatmentId)
                .subscribe(new NetSubscriberProgress<List<TreatmentGamesResponseData>>() {
                    @Override
                    public void onNext(List<TreatmentGamesResponseData> treatmentGamesResponseData) {
                        super.onNext(treatmentGamesResponseData);


                        TrainTask.queryWJOauth(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id),
                                UserUtil.getInstance().loginResp.userInfo.uid)
                                .subscribe(new NetSubscriberProgress<OauthResponseData>() {
                                    @Override
                                    public void onNext(OauthResponseData responseData) {
                                        super.onNext(responseData);

                                        // With patientId 12 and unitId 7, the URL becomes
                                        // Config.WJUrl() + "train?patientId=12&userUnitId=7", and
                                        // the next line appends "&h=" followed by the access
                                        // token.
                                        String gameUrlWithoutToken = Config.WJUrl() + "train" + "?patientId=" + responseData.patientId + "&userUnitId=" + finalTreatmentUnitsResponseData.unitId;
                                        String gameUrl = gameUrlWithoutToken + "&h=" + responseData.accessToken;

                                        Intent intent = new Intent(WJWLSchemeActivity.this, WJWLTrainActivity.class);
                                        // The logged string is built before the "&h=" token
                                        // parameter is added, so the token does not appear in the
                                        // log.
                                        LogUtil.m("gameUrl === " + gameUrlWithoutToken);
                                        intent.putExtra("gameUrl", gameUrl);
                                        startActivity(intent);
                                    }
                                });

                    }
                });
    }

    //在收到事件后进行处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UpdateTrainInfoEvent event) {
        // Runs on the main thread and reloads both the treatment and its units, so the adapter
        // ends up with the server's latest list.
        setUpQueryTreatmentService();
    }

    /**
     * Does nothing when no service was passed. mData is replaced before the unit query starts, and
     * the returned units replace whatever the adapter already holds.
     */
    public void setUpQueryTreatmentService() {
        if (service != null) {
            TrainTask.queryWJTreatment(UserUtil.getInstance().loginResp.userInfo.uid, service.serviceId)
                    .subscribe(new NetSubscriberProgress<BrainTreatmentResponseData>() {
                        @Override
                        public void onNext(BrainTreatmentResponseData responseData) {
                            super.onNext(responseData);
                            mData = responseData;

                            // Uses treatmentId and ospId from the response that was just stored in
                            // mData, so the units always belong to the treatment the screen holds.
                            TrainTask.queryTreatmentUnits(responseData.treatmentId, StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id), responseData.ospId)
                                    .subscribe(new NetSubscriberProgress<List<TreatmentUnitsResponseData>>() {
                                        @Override
                                        public void onNext(List<TreatmentUnitsResponseData> units) {
                                            super.onNext(units);
                                            //更新数据
                                            adapter.setList(units);
                                        }
                                    });
                        }
                    });

        }
    }

    public void showProductDetail() {
        // Results are observed on the main thread so the dialog can be shown from onNext.
        HomeTask.productDetail(service.prodId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriberProgress<ProductDetailResponseData>(this) {
                    @Override
                    public void onNext(ProductDetailResponseData productDetail) {
                        super.onNext(productDetail);
                        // The dialog is shown whenever the product has any URL, even if none of
                        // them is DESC_PIC. For example, urls [DESC_PIC, other] give a dialog with
                        // one image, and [other] gives an empty one.
                        if (productDetail.urls.size() > 0) {
                            List<ProductDetailResponseDataUrl> data = new ArrayList<>();
                            for (ProductDetailResponseDataUrl productDetailResponseDataUrl : productDetail.urls) {
                                if ("DESC_PIC".equals(productDetailResponseDataUrl.type)) {
                                    data.add(productDetailResponseDataUrl);
                                }
                            }
                            ProductDialogFragment productDialogFragment = new ProductDialogFragment(data);
                            productDialogFragment.show(getSupportFragmentManager(), "product");
                        }
                    }
                });
    }

    @Override
    public View getBindingView() {
        // Stores the binding in the field that initData uses later.
        binding = ActivityWjwlSchemeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getInflateId() {
        // Menu resource for this screen; a click on any of its items goes to
        // onMenuItemClickAction.
        return R.menu.menu_product_detail;
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        // Ignores which item was clicked and always shows the product detail.
        showProductDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery after the activity is destroyed, matching the register call in
        // initData.
        EventBus.getDefault().unregister(this);
    }
}
