/*
 * Shows the treatment courses of the service passed in the intent and starts device training for a
 * chosen course. After the storage check, initData registers for EventBus, builds the list and
 * queries the treatment. The reply shows an audit or no-scheme page with product pictures, or
 * lists the courses after reconciling each course's first recipe with its locally stored GreenDAO
 * record. A row's child click or go-train runs showDeviceTrainController, which uses the same
 * record to stop, resume with the remaining minutes, or start fresh, then sets the inherited
 * course and calls checkBluetoothEnable. UpdateTrainInfoEvent reloads the list.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.personal.activity.SchemeDetailActivity;
import com.caltania.hometrain.business.personal.activity.TreatSchemeActivity;
import com.caltania.hometrain.business.personal.adapter.TreatSchemeDecoration;
import com.caltania.hometrain.business.train.adapter.SchemeAdapter;
import com.caltania.hometrain.business.train.model.ProductDetailResponseData;
import com.caltania.hometrain.business.train.model.ProductDetailResponseDataUrl;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.business.train.model.TreatmentResponseData;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.UpdateTrainInfoEvent;
import com.caltania.hometrain.databinding.ActivitySchemeYakBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YAKSchemeActivity extends YAKAutoConnectActivity {
    private SchemeAdapter adapter;
    private ActivitySchemeYakBinding binding;
    private boolean mShouldHidenTitle;
    private TreatmentResponseData mTreatmentResponseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs only from storageEnableAction, not directly from onCreate.
        checkStorageEnable();
    }

    @Override
    public void storageEnableAction() {
        super.storageEnableAction();
        initData();
    }

    public void initData() {
        // Registration happens here rather than in onCreate, so reload events arrive only after
        // setup; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // service is an inherited field that the product detail, guide, record and query methods
        // all read after this point.
        service = getIntent().getParcelableExtra("service");
        // The detail header starts collapsed; changeHeaderViewStatus flips this flag.
        mShouldHidenTitle = true;
        setTitle(service.serviceName);
        // The evaluation guide, the header and the evaluate button are hidden when no report is
        // needed or the service has more than one device.
        if (service.needReport == 0 || service.deviceNum > 1) {
            binding.evaluateGuideContainer.setVisibility(View.INVISIBLE);
            binding.header.setVisibility(View.GONE);
            binding.goEvaluate.setVisibility(View.INVISIBLE);
        }
        adapter = new SchemeAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view click on a row starts training for that row's course.
                remindAction(position);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Whether the row's action view is hidden is passed on as notTreat, so the detail
                // screen follows what the row showed.
                View action = view.findViewById(R.id.action);
                Intent intent = new Intent(YAKSchemeActivity.this, SchemeDetailActivity.class);
                TreatmentResponseDataCourse course = (TreatmentResponseDataCourse) adapter.getData().get(position);
                // Service fields are copied into the course before it is parcelled, so the detail
                // screen receives them with the course.
                course.serviceId = service.serviceId;
                course.serviceName = service.serviceName;
                course.serviceType = service.serviceType;
                // mTreatmentResponseData is set only when courses are listed, which is the only
                // state in which rows exist to click.
                intent.putExtra("schemeStatus", mTreatmentResponseData.status);
                intent.putExtra("notTreat", action.getVisibility() != View.VISIBLE);
                intent.putExtra("course", (Parcelable) course);
                intent.putExtra("service", (Parcelable) service);
                intent.putExtra("data", mTreatmentResponseData);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new TreatSchemeDecoration());

        setUpQueryTreatmentService();
    }

    public void remindAction(int position) {
        showTrainController(position);


    }

    public void showTrainController(int position) {
        showDeviceTrainController((TreatmentResponseDataCourse) adapter.getData().get(position));
    }

    /**
     * Decides from the locally stored record of the course's first recipe whether training is
     * already complete, resumes with the remaining time, or starts anew; only the first recipe
     * counts, and a course without recipes does nothing.
     */
    public void showDeviceTrainController(TreatmentResponseDataCourse s) {
        List<RecipeModel> recipes = s.recipes;
        if (recipes == null || recipes.isEmpty()) {
            return;
        }
        RecipeModel recipeModel = recipes.get(0);
        // Looks up the stored record with the same id; if there is none, control falls through to
        // a fresh start with the full recipe time.
        RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
        List<RecipeModel> modelList = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipeModel.id)).list();
        boolean within30Minutes;
        if (modelList.size() > 0) {
            RecipeModel model = modelList.get(0);
            // This is true when the stored end time already lies before now, meaning the session
            // stopped; otherwise the session is treated as still running.
            boolean endTimePassed = System.currentTimeMillis() - DateUtils.dateStringToTimestamp(model.getTimeEnd()) > 0;
            if (endTimePassed) {//已经暂停
                int current = DateUtils.getMinutesBetween(model.getTimeBegin(), model.getTimeEnd());
                //已训练时长达到方案时长
                boolean isOver = current >= Integer.valueOf(recipeModel.recipeTime);
                // Example: if getMinutesBetween gives 20 for the stored begin and end and
                // recipeTime is 20, training counts as complete, a toast is shown and nothing
                // starts.
                if (isOver) {
                    // detachAll clears the DAO's cached entities, so the next query reads rows
                    // fresh from the database.
                    recipeModelDao.detachAll();
                    ToastUtil.showShort("训练已完成，请刷新页面");
                    return;
                }
                // The stored begin, end and dianLiu are carried over so that a resumed session
                // continues from them.
                recipeModel.timeBegin = model.timeBegin;
                recipeModel.timeEnd = model.timeEnd;
                recipeModel.dianLiu = model.dianLiu;
                //不足30分钟
                within30Minutes = DateUtils.getMinutesBetween(model.timeEnd, DateUtils.getCurrentTime()) < 30 && model.status.equals("SERVICE_END");
                // Training resumes only when the stored session has status SERVICE_END and ended
                // less than 30 minutes ago. Example: stored 10:00 to 10:12 and recipeTime 30;
                // originalTime becomes 30 if unset, 12 minutes were trained, so recipeTime becomes
                // 18.
                if (within30Minutes) {
                    // originalTime keeps the full length across repeated resumes, so each
                    // remainder is computed from the full time rather than from an already
                    // shortened one.
                    if (recipeModel.originalTime == null) {
                        recipeModel.originalTime = recipeModel.recipeTime;
                    }
                    int trainedMinutes = DateUtils.getMinutesBetween(recipeModel.timeBegin, recipeModel.timeEnd);
                    recipeModel.recipeTime = String.valueOf(Integer.valueOf(recipeModel.originalTime) - trainedMinutes);
                    course = s;
                    // runBackground is set only on the resume paths; the fresh-start path below
                    // leaves it unchanged.
                    runBackground = true;
                    checkBluetoothEnable();
                    return;
                }

            } else {
                // The session is still running, so the end is taken as now and the trained minutes
                // count up to the present.
                recipeModel.timeBegin = model.timeBegin;
                recipeModel.timeEnd = DateUtils.timestampToDateString(System.currentTimeMillis());
                recipeModel.dianLiu = model.dianLiu;
                //不足30分钟
                within30Minutes = DateUtils.getMinutesBetween(model.timeEnd, DateUtils.getCurrentTime()) < 30 && model.status.equals("SERVICE_END");
                if (within30Minutes) {
                    if (recipeModel.originalTime == null) {
                        recipeModel.originalTime = recipeModel.recipeTime;
                    }
                    int trainedMinutes = DateUtils.getMinutesBetween(recipeModel.timeBegin, recipeModel.timeEnd);
                    recipeModel.recipeTime = String.valueOf(Integer.valueOf(recipeModel.originalTime) - trainedMinutes);

                    course = s;
                    runBackground = true;
                    checkBluetoothEnable();
                    return;
                }

            }

        }
        // Fresh start, reached when there is no stored record or the resume conditions fail:
        // originalTime is reset to the current recipeTime.
        recipeModel.originalTime = recipeModel.recipeTime;


        course = s;
        checkBluetoothEnable();
    }

    /**
     * Any UpdateTrainInfoEvent reloads the treatment on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTrainInfoEvent event) {
        setUpQueryTreatmentService();
    }

    public void showProductDetail() {
        HomeTask.productDetail(service.prodId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriberProgress<ProductDetailResponseData>(this) {
                    @Override
                    public void onNext(ProductDetailResponseData result) {
                        super.onNext(result);
                        // Only DESC_PIC entries are shown, but the dialog opens whenever the reply
                        // has any URL, even if none of them match.
                        if (result.urls.size() > 0) {
                            List<ProductDetailResponseDataUrl> urls = new ArrayList<>();
                            for (ProductDetailResponseDataUrl model : result.urls) {
                                if ("DESC_PIC".equals(model.type)) {
                                    urls.add(model);
                                }
                            }
                            ProductDialogFragment fragment = new ProductDialogFragment(urls);
                            fragment.show(getSupportFragmentManager(), "product");
                        }
                    }
                });
    }

    public void setUpProductDetailInterfaceService() {
        showProductDetail();
    }

    public void setUpQueryTreatmentService() {
        // Does nothing when service is null. The reply selects one of three states: under audit,
        // courses present, or no courses.
        if (service != null) {
            TrainTask.queryTreatment(UserUtil.getInstance().loginResp.userInfo.uid, service.serviceId)
                    .subscribe(new NetSubscriberProgress<TreatmentResponseData>(this) {
                        @Override
                        public void onNext(TreatmentResponseData result) {
                            super.onNext(result);
                            // Under audit the list is emptied, an audit page is shown whose back
                            // button closes the screen, go-train is hidden and the product
                            // pictures are offered.
                            if ("SERVICE_AUDIT".equals(result.status)) {
                                View empty = LayoutInflater.from(YAKSchemeActivity.this).inflate(R.layout.item_audit_scheme, null);
                                empty.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                adapter.setList(null);
                                adapter.setEmptyView(empty);
                                binding.goTrain.setVisibility(View.INVISIBLE);
                                setUpProductDetailInterfaceService();

                            } else if (result.courses != null && result.courses.size() > 0) {
                                // The reply is kept for row clicks, which pass it and its status
                                // on to the detail screen.
                                mTreatmentResponseData = result;
                                adapter.setList(result.courses);
                                binding.course.setVisibility(View.VISIBLE);
                                binding.status.setVisibility(View.VISIBLE);
                                binding.course.setText(result.treatmentName);
                                binding.createTime.setText("方案创建时间：" + result.createTime);
                                binding.lastTime.setText("最后训练时间：" + result.lastTime);


                                // index ends at the first course whose status is null or
                                // SERVICE_IN after reconciliation, or stays 0 if there is none.
                                // Example: the statuses END, END, IN give 2.
                                int index = 0;


                                for (int i = 0; i < result.courses.size(); i++) {
                                    TreatmentResponseDataCourse s = result.courses.get(i);
                                    //判断当前训练是否跟本地数据匹配
                                    List<RecipeModel> recipes = s.recipes;
                                    // A stored local record overrides the server status: the
                                    // course and its first recipe become SERVICE_END once the
                                    // trained minutes reach the recipe time, and SERVICE_IN
                                    // otherwise. Courses after the first match keep the server's
                                    // status.
                                    if (recipes != null && recipes.size() > 0) {
                                        RecipeModel recipeModel = recipes.get(0);
                                        List<RecipeModel> recipeModels = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao().queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipeModel.id)).list();
                                        if (recipeModels.size() > 0) {
                                            RecipeModel model = recipeModels.get(0);
                                            boolean endTimePassed = System.currentTimeMillis() - DateUtils.dateStringToTimestamp(model.getTimeEnd()) > 0;
                                            if (endTimePassed) {//已经暂停
                                                int current = DateUtils.getMinutesBetween(model.getTimeBegin(), model.getTimeEnd());
                                                //已训练时长达到方案时长
                                                boolean isOver = current >= Integer.valueOf(recipeModel.recipeTime);
                                                if (isOver) {
                                                    recipeModel.status = "SERVICE_END";
                                                    s.status = "SERVICE_END";
                                                } else {
                                                    recipeModel.status = "SERVICE_IN";
                                                    s.status = "SERVICE_IN";
                                                }


                                            } else {
                                                s.status = "SERVICE_IN";
                                                recipeModel.status = "SERVICE_IN";
                                            }
                                        }

                                    }

                                    // onGoTrain uses the same test to pick the course it starts.
                                    if (s.status != null && !s.status.equals("SERVICE_IN")) {
                                        continue;
                                    }
                                    index = i;
                                    break;
                                }


                                // Position 0 is already at the top, so no scroll is needed.
                                if (index != 0) {
                                    binding.recyclerView.scrollToPosition(index);
                                }

                                binding.goTrain.setVisibility(View.VISIBLE);

                            } else {
                                // With no courses the handling matches the audit state, using the
                                // no-scheme layout instead.
                                View empty = LayoutInflater.from(YAKSchemeActivity.this).inflate(R.layout.item_no_scheme, null);
                                empty.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                adapter.setList(null);
                                adapter.setEmptyView(empty);
                                binding.goTrain.setVisibility(View.INVISIBLE);
                                setUpProductDetailInterfaceService();

                            }
                        }
                    });
        }
    }

    public void onTrainGuideAction(View view) {
        // The guide is HTML handed to the web view; without it only a toast is shown.
        if (StringUtil.isNotEmpty(service.acographyGuide)) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("htmlString", service.acographyGuide);
            intent.putExtra("title", "治疗指导");
            startActivity(intent);
        } else {
            ToastUtil.showShort("暂无治疗指导");
        }
    }


    public void changeHeaderViewStatus(View view) {
        // true means collapsed: the detail is gone and the status icon shows the expand image.
        mShouldHidenTitle = !mShouldHidenTitle;
        if (mShouldHidenTitle) {
            binding.detail.setVisibility(View.GONE);
            binding.status.setImageResource(R.mipmap.home_news_detail);
        } else {
            binding.detail.setVisibility(View.VISIBLE);
            binding.status.setImageResource(R.mipmap.arraw_down);
        }
    }


    /**
     * 显示训练记录
     */
    public void showTreatRecord(View view) {

        // The record screen opens only from the loginCode callback that codeForRegister invokes.
        Utility.codeForRegister(new Utility.UtilityInterface() {
            @Override
            public void loginCode() {
                Intent intent = new Intent(YAKSchemeActivity.this, TreatSchemeActivity.class);
                intent.putExtra("service", (Parcelable) service);
                startActivity(intent);
            }
        }, this);


    }

    /**
     * Starts the first course whose status is unset or SERVICE_IN; if every course has another
     * status, nothing happens.
     */
    public void onGoTrain(View view) {
        List<TreatmentResponseDataCourse> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TreatmentResponseDataCourse course = data.get(i);
            if (course.status == null || "SERVICE_IN".equals(course.status)) {
                remindAction(i);
                break;
            }
        }
    }

    @Override
    public View getBindingView() {
        binding = ActivitySchemeYakBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public int getInflateId() {
        return R.menu.menu_product_detail;
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        showProductDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
