/*
 * Shows a user's treatment plan for one service as a list of courses and decides how a chosen
 * course is started. Once storage access is granted, initData reads the service from the intent,
 * wires up the list and calls setUpQueryTreatmentService to load the plan. That result is kept in
 * mTreatmentResponseData, which the click and start paths read. Starting a course runs
 * remindAction (a possible evaluation prompt), then prepareTrainAction (a minimum-interval check),
 * then showTrainController, which sends video or music courses to a video screen and other courses
 * to a device guide. An UpdateTrainInfoEvent from the event bus reloads the plan.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.activity.QuestionnaireActivity;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.home.model.QuestionnaireData;
import com.caltania.hometrain.business.home.model.ReportListResponseData;
import com.caltania.hometrain.business.home.model.ReportListResponseDataRecord;
import com.caltania.hometrain.business.personal.activity.SchemeDetailActivity;
import com.caltania.hometrain.business.personal.activity.TreatReportActivity;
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
import com.caltania.hometrain.business.train.multidevice.MultiOperationGuideActivity;
import com.caltania.hometrain.databinding.ActivitySchemeBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.caltania.hometrain.vendor.utils.Utility;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchemeActivity extends AutoConnectActivity {

    /**
     * Tracks whether the plan detail panel is collapsed; initData sets it to true, so the first
     * call to changeHeaderViewStatus expands the panel.
     */
    private boolean mShouldHidenTitle;

    /**
     * Holds the last plan response that had courses, and is assigned only in
     * setUpQueryTreatmentService. Item clicks, remindAction and prepareTrainAction read it, so
     * they depend on that query having succeeded first.
     */
    private TreatmentResponseData mTreatmentResponseData;

    /**
     * Created in getBindingView, which the base activity is expected to call before any method
     * here touches the views.
     */
    private ActivitySchemeBinding binding;

    /**
     * Holds the plan's courses in server order, so a list position equals the course's index in
     * mTreatmentResponseData.courses.
     */
    private SchemeAdapter adapter;

    @Override
    public View getBindingView() {
        binding = ActivitySchemeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup is deferred: checkStorageEnable leads to storageEnableAction, and only that
        // callback runs initData.
        super.onCreate(savedInstanceState);
        checkStorageEnable();
    }

    @Override
    public void storageEnableAction() {
        super.storageEnableAction();
        initData();
    }

    public void initData() {
        // Registered here and unregistered in onDestroy; while registered, onEvent reloads the
        // plan.
        EventBus.getDefault().register(this);
        // The inherited service field must arrive as a Parcelable extra, because every later
        // branch reads it without a null check.
        service = getIntent().getParcelableExtra("service");
        mShouldHidenTitle = true;
        setTitle(service.serviceName);
        // Services that need no report, or that use more than one device, get no evaluation header
        // or button; remindAction skips evaluation under the same condition.
        if (service.needReport == 0 || service.deviceNum > 1) {
            binding.evaluateGuideContainer.setVisibility(View.INVISIBLE);
            binding.header.setVisibility(View.GONE);
            binding.goEvaluate.setVisibility(View.INVISIBLE);
        }
        adapter = new SchemeAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a child view starts the full start flow for that row.
                remindAction(position);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's action view tells the detail screen whether this row can be treated:
                // if it is not visible, notTreat is true.
                View action = view.findViewById(R.id.action);
                Intent intent = new Intent(SchemeActivity.this, SchemeDetailActivity.class);
                TreatmentResponseDataCourse course = (TreatmentResponseDataCourse) adapter.getData().get(position);
                // Sets service identifiers directly on the adapter's course object, which is then
                // sent to SchemeDetailActivity.
                course.serviceId = service.serviceId;
                course.serviceName = service.serviceName;
                course.serviceType = service.serviceType;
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
        // Single-report-free and multi-device services skip both the evaluation prompt and the
        // interval check and open the controller straight away.
        if (service.needReport == 0 || service.deviceNum >1) {
            showTrainController(position);
            return;
        }
        //根据疗程来判断是否需要评估
        int action;
        // Whether a position is an evaluation point depends on plan length. For example, with 20
        // courses lastIndex is 19, so evaluation falls on positions 0, 3, 6, 9, (20+10)/2 = 15 and
        // 19; with 5 courses, lastIndex 4 gives positions 0, 2 and 4.
        int lastIndex = mTreatmentResponseData.courses.size() - 1;
        if (lastIndex <= 3) {
            action = (position == 0 || position == lastIndex) ? 1 : 0;
        } else if (lastIndex <= 5) {
            action = (position == 0 || position == 2 || position == lastIndex) ? 1 : 0;
        } else if (lastIndex <= 12){
            action = (position == 0 || position == 3 || position == 6
                    || position == 9 || position == 12 || position == lastIndex) ? 1 : 0;
        } else {
            action = (position == 0 || position == 3 || position == 6
                    || position == 9 || position == (mTreatmentResponseData.courses.size()+10)/2
                    || position == lastIndex) ? 1 : 0;
        }

        if (action == 1){
            String createId = UserUtil.getInstance().loginResp.userInfo.uid;
            // Looks up the user's evaluation reports for this service. A network error does not
            // block treatment, because onError continues to prepareTrainAction.
            HomeTask.reportList("10",createId,"","","",service.serviceId,"1","","","").subscribe(new NetSubscriberProgress<ReportListResponseData>(){
                @Override
                public void onNext(ReportListResponseData responseData){
                    super.onNext(responseData);
                    boolean needEva = false;
                    if (responseData.records != null && responseData.records.size() > 0) {
                        // Treats the first record returned as the most recent evaluation.
                        ReportListResponseDataRecord latestRecord = responseData.records.get(0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long hours = 0;
                        try {
                            Date curDate = new Date();
                            Date lastEvaluationDate = simpleDateFormat.parse(latestRecord.createTime);
                            long diff = curDate.getTime() - lastEvaluationDate.getTime();
                            // Integer division truncates to whole hours. If parsing fails, hours
                            // stays 0, so a record with an unreadable time counts as a recent
                            // evaluation and no prompt is shown.
                            hours = diff/1000/3600;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (hours > 12){ //上次评估超过12小时
                            needEva = true;
                        }

                    } else { //无评估记录
                        needEva = true;
                    }

                    if (needEva){
                        // The user can either evaluate, which runs the same path as the evaluate
                        // button, or skip, which goes on to the interval check for the same
                        // position.
                        AlertDialogFragment.showDialog(getSupportFragmentManager(),"开始治疗前，请进行评估，为医生提供客观的数据，\n用于医护优化您的个性化治疗方案，提供更优质健康管理服务。", "确定评估", new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                onGoEvaluation(null);
                            }
                        }, "继续治疗", new AlertDialogFragment.AlertDialogCancelClickListener() {
                            @Override
                            public void onCancelButtonClick() {
                                prepareTrainAction(position);
                            }
                        });
                    } else{ //最近12小时内评估过，不再评估
                        prepareTrainAction(position);
                    }
                }

                @Override
                public void onError(String code, String msg){
                    super.onError(code,msg);
                    prepareTrainAction(position);
                }
            });

        } else {
            prepareTrainAction(position);
        }
    }

    public void prepareTrainAction(int position) {
        String lastTime = null;
        // Chooses the last training time and falls back to the plan creation time. The fallback
        // only fills seconds, because the branch below opens the controller without checking
        // seconds whenever lastTime is empty.
        if (StringUtil.isNotEmpty(mTreatmentResponseData.lastTime)) {
            lastTime = mTreatmentResponseData.lastTime;
        } else if (StringUtil.isNotEmpty(mTreatmentResponseData.createTime)) {
            lastTime = mTreatmentResponseData.createTime;
        }
        // Stays 0 if lastTime does not parse. With a non-empty lastTime, that 0 falls inside the
        // blocked range below, so the user sees the interval toast.
        long seconds = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (lastTime != null) {
            try {
                Date curDate = new Date();
                Date lastTrainDate = simpleDateFormat.parse(lastTime);
                long diff = curDate.getTime() - lastTrainDate.getTime();
                seconds = diff/1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (StringUtil.isEmpty(mTreatmentResponseData.lastTime)) { //未开始过治疗
            showTrainController(position);
        } else {
            // intervalTime is read as minutes. For example, intervalTime 720 blocks any start
            // within 43200 seconds of the last session, and the toast shows 720/60 = 12 hours. A
            // negative difference, meaning a last time in the future, is not blocked.
            if (seconds <= StringUtil.getInteger(service.intervalTime) * 60 && seconds >= 0) {
                ToastUtil.showShort(String.format("两次治疗时间需要间隔%s小时",StringUtil.getInteger(service.intervalTime) / 60));
            } else {
                showTrainController(position);
            }
        }
    }

    public void showTrainController(int position) {
        // Uses the first recipe's type to route the whole course, so every course here needs at
        // least one recipe.
        TreatmentResponseDataCourse course = (TreatmentResponseDataCourse) adapter.getData().get(position);
        RecipeModel recipeModel = course.recipes.get(0);
        if (recipeModel.recipeType.contains("MOVICE") || recipeModel.recipeType.contains("MUSIC")) {
            showChildTrainController(course);
        } else {
            showDeviceTrainController(course);
        }
    }

    public void showDeviceTrainController(TreatmentResponseDataCourse course) {
        Intent intent = new Intent(this, OperationGuideActivity.class);
        if (service.deviceNum > 1) {
            // For multi-device services, deviceParams must be a JSON array with exactly deviceNum
            // entries. The parsed list is stored on service.devices before the multi-device guide
            // is chosen.
            List list = GsonUtil.create().fromJson(service.deviceParams, List.class);
            if (list.size() != service.deviceNum) {
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            } else {
                service.devices = list;
            }
            intent = new Intent(this, MultiOperationGuideActivity.class);
        }

        // Background-capable services accept only a single type A recipe whose pinLv has no "/";
        // anything else is rejected as a format error.
        if (service.runBackground) { //支持后台运行
            if (course.recipes.size() != 1) {
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            }
            if (!course.recipes.get(0).recipeType.equals("A") || course.recipes.get(0).pinLv.contains("/")){ //不是A波
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            }
            // Works on a deep copy, so the time adjustments below do not change the course objects
            // shown in the list.
            course = CloneUtils.deepClone(course, TreatmentResponseDataCourse.class);
            RecipeModel recipeModel = course.recipes.get(0);
            RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
            // Looks for a locally saved copy of this recipe by id; a match means an earlier
            // session was recorded on this device.
            List<RecipeModel> localModes = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipeModel.id)).list();

            if (localModes.size() > 0){ //未完成治疗
                RecipeModel localModel = localModes.get(0);
                // A positive value means the saved end time is in the past, so the earlier session
                // stopped before now.
                long liushuijian = System.currentTimeMillis() - DateUtils.dateStringToTimestamp(localModel.getTimeEnd());
                if (liushuijian > 0){ //中途插入流水间
                    // If the saved begin-to-end span already covers the full recipeTime in
                    // minutes, the session counts as complete. detachAll clears the DAO's cached
                    // entities, and the user is told to refresh instead of starting again.
                    if (DateUtils.getMinutesBetween(localModel.getTimeBegin(), localModel.getTimeEnd()) >= Integer.valueOf(recipeModel.recipeTime)) { //治疗正常完成
                        recipeModelDao.detachAll();
                        ToastUtil.showShort("训练已完成，请刷新页面");
                        return;
                    } else { //治疗未正常完成
                        recipeModel.timeBegin = localModel.timeBegin;
                        recipeModel.timeEnd = localModel.timeEnd;
                        recipeModel.dianLiu = localModel.dianLiu;
                        // An unfinished session can be resumed only if it ended less than 30
                        // minutes ago with status SERVICE_END. Otherwise control falls through to
                        // a normal start with the full recipe.
                        if (DateUtils.getMinutesBetween(localModel.timeEnd, DateUtils.getCurrentTime()) < 30 && localModel.status.equals("SERVICE_END")){ //30分钟之内
                            recipeModel.originalTime = recipeModel.recipeTime;
                            int time = DateUtils.getMinutesBetween(recipeModel.timeBegin, recipeModel.timeEnd);
                            // The remaining time is the original minus the elapsed minutes, and
                            // originalTime keeps the full value. For example, 30 minutes planned
                            // with 12 elapsed gives a recipeTime of 18.
                            recipeModel.recipeTime = String.valueOf(Integer.valueOf(recipeModel.originalTime) - time);
                            // The resumed course and the runBackground flag are stored on
                            // inherited fields before checkBluetoothEnable; the flow goes on from
                            // there, not through the intent below.
                            this.course = course;
                            runBackground = true;
                            checkBluetoothEnable();
                            return;
                        }
                    }
                } else { //正常治疗
                    recipeModel.timeBegin = localModel.timeBegin;
                    // The saved end time is not yet in the past, so the session is treated as
                    // still running and its end is set to now before the same 30-minute resume
                    // check.
                    recipeModel.timeEnd = DateUtils.timestampToDateString(System.currentTimeMillis());
                    recipeModel.dianLiu = localModel.dianLiu;
                    if (DateUtils.getMinutesBetween(localModel.timeEnd, DateUtils.getCurrentTime()) < 30 && localModel.status.equals("SERVICE_END")){ //30分钟之内
                        recipeModel.originalTime = recipeModel.recipeTime;
                        int time = DateUtils.getMinutesBetween(recipeModel.timeBegin, recipeModel.timeEnd);
                        recipeModel.recipeTime = String.valueOf(Integer.valueOf(recipeModel.originalTime) - time);
                        this.course = course;
                        runBackground = true;
                        checkBluetoothEnable();
                        return;
                    }
                }
            }
        }

        ArrayList<RecipeModel> list = new ArrayList<>();
        for (RecipeModel model : course.recipes) {
            // Multi-device courses must contain only type A recipes; one other type aborts the
            // start.
            if (service.deviceNum > 1) {
                if (!model.recipeType.equals("A")) {
                    ToastUtil.showShort("处方格式错误，请联系客服!");
                    return;
                }
            }
            // Drops recipes already marked SERVICE_END, so the guide screen receives only the
            // recipes still to be done.
            if (model.status == null || !model.status.equals("SERVICE_END")) {
                list.add(model);
            }
        }
        // The copy carries the filtered recipes and the service fields, including deviceParams.
        // The adapter's course itself is left unchanged.
        TreatmentResponseDataCourse courseCopy = CloneUtils.deepClone(course, TreatmentResponseDataCourse.class);
        courseCopy.recipes = list;
        courseCopy.serviceName = service.serviceName;
        courseCopy.serviceId = service.serviceId;
        courseCopy.serviceType = service.serviceType;
        courseCopy.deviceParams = service.deviceParams;
        intent.putExtra("course", (Parcelable) courseCopy);
        intent.putExtra("service", (Parcelable) service);
        startActivity(intent);
    }

    public void showChildTrainController(TreatmentResponseDataCourse course) {
        // Same filtering and copying as the device path, but with no recipe type check and no
        // deviceParams, since video treatment uses no device.
        Intent intent = new Intent(this, VideoTreatActivity.class);
        ArrayList<RecipeModel> list = new ArrayList<>();
        for (RecipeModel model : course.recipes) {
            if (model.status == null || !model.status.equals("SERVICE_END")) {
                list.add(model);
            }
        }
        TreatmentResponseDataCourse courseCopy = CloneUtils.deepClone(course, TreatmentResponseDataCourse.class);
        courseCopy.recipes = list;
        courseCopy.serviceName = service.serviceName;
        courseCopy.serviceId = service.serviceId;
        courseCopy.serviceType = service.serviceType;
        intent.putExtra("course", (Parcelable) courseCopy);
        intent.putExtra("service", (Parcelable) service);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTrainInfoEvent event) {
        // Another screen posts this event when training data changes, and the plan is queried
        // again on the main thread.
        setUpQueryTreatmentService();
    }

    @Override
    public void onMenuItemClickAction(MenuItem item) {
        // Every menu item opens the product description, because the menu comes from getInflateId.
        showProductDetail();
    }

    public void showProductDetail() {
        HomeTask.productDetail(service.prodId).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetSubscriberProgress<ProductDetailResponseData>(this) {
            @Override
            public void onNext(ProductDetailResponseData productDetailResponseData) {
                super.onNext(productDetailResponseData);
                // Shows a dialog only when the product has URLs, and keeps just the DESC_PIC
                // entries. If URLs exist but none is DESC_PIC, the dialog opens with an empty
                // list.
                if (productDetailResponseData.urls.size() > 0) {
                    List<ProductDetailResponseDataUrl> urls = new ArrayList<>();
                    for (ProductDetailResponseDataUrl detailResponseDataUrl : productDetailResponseData.urls) {
                        if ("DESC_PIC".equals(detailResponseDataUrl.type)) {
                            urls.add(detailResponseDataUrl);
                        }
                    }
                    ProductDialogFragment fragment = new ProductDialogFragment(urls);
                    fragment.show(getSupportFragmentManager(), "product");
                }
            }
        });
    }

    @Override
    public int getInflateId() {
        return R.menu.menu_product_detail;
    }

    public void setUpProductDetailInterfaceService() {
        showProductDetail();
    }

    public void setUpQueryTreatmentService() {
        // Does nothing until initData has set service.
        if (service != null) {
            TrainTask.queryTreatment(UserUtil.getInstance().loginResp.userInfo.uid, service.serviceId).subscribe(new NetSubscriberProgress<TreatmentResponseData>(this) {
                @Override
                public void onNext(TreatmentResponseData treatmentResponseData) {
                    super.onNext(treatmentResponseData);
                    // A plan still under review shows the audit empty view with a back button,
                    // hides the train button and opens the product description.
                    if ("SERVICE_AUDIT".equals(treatmentResponseData.status)) {
                        View empty = LayoutInflater.from(SchemeActivity.this).inflate(R.layout.item_audit_scheme, null);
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
                    } else {
                        // Only a response with courses replaces mTreatmentResponseData, so an
                        // empty plan keeps any earlier value.
                        if (treatmentResponseData.courses != null && treatmentResponseData.courses.size() > 0) {
                            mTreatmentResponseData = treatmentResponseData;
                            adapter.setList(treatmentResponseData.courses);
                            binding.course.setVisibility(View.VISIBLE);
                            binding.status.setVisibility(View.VISIBLE);
                            binding.course.setText(treatmentResponseData.treatmentName);
                            binding.createTime.setText("方案创建时间：" + treatmentResponseData.createTime);
                            binding.lastTime.setText("最后训练时间：" + treatmentResponseData.lastTime);

                            // Finds the first course that is not finished (status null or
                            // SERVICE_IN) and scrolls to it. If every course is finished, position
                            // stays 0 and no scroll happens.
                            int position = 0;
                            for (int i = 0; i < treatmentResponseData.courses.size(); i++) {
                                TreatmentResponseDataCourse model = treatmentResponseData.courses.get(i);
                                // For background-capable services, the server status is overridden
                                // from the local record. A saved session whose span covers
                                // recipeTime becomes SERVICE_END, and any other saved session
                                // becomes SERVICE_IN. The adapter holds these same objects, so the
                                // list shows the new status.
                                if (service.runBackground && model.recipes != null && model.recipes.size() > 0) {
                                    RecipeModel recipeModel = model.recipes.get(0);
                                    RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
                                    List<RecipeModel> localModes = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipeModel.id)).list();
                                    if (localModes.size() > 0) {
                                        RecipeModel localModel = localModes.get(0);
                                        long liushuijian = System.currentTimeMillis() - DateUtils.dateStringToTimestamp(localModel.getTimeEnd());
                                        if (liushuijian > 0) { //中途插入流水间
                                            if (DateUtils.getMinutesBetween(localModel.getTimeBegin(), localModel.getTimeEnd()) >= Integer.valueOf(recipeModel.recipeTime)) { //治疗正常完成
                                                recipeModel.status = "SERVICE_END";
                                                model.status = "SERVICE_END";
                                            } else {
                                                recipeModel.status = "SERVICE_IN";
                                                model.status = "SERVICE_IN";
                                            }
                                        } else {
                                            recipeModel.status = "SERVICE_IN";
                                            model.status = "SERVICE_IN";
                                        }
                                    }
                                }
                                if (model.status == null || model.status.equals("SERVICE_IN")) {
                                    position = i;
                                    break;
                                }
                            }
                            if (position != 0) {
                                binding.recyclerView.scrollToPosition(position);
                            }
                            binding.goTrain.setVisibility(View.VISIBLE);
                        } else {
                            // No courses, and not under review: show the no-plan empty view with
                            // the same back handling and product description.
                            View empty = LayoutInflater.from(SchemeActivity.this).inflate(R.layout.item_no_scheme, null);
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
                }
            });
        }
    }

    public void onTrainGuideAction(View view) {
        // Opens the training guide HTML in a web view, or shows a toast when the service has none.
        if (StringUtil.isNotEmpty(service.acographyGuide)) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("htmlString", service.acographyGuide);
            intent.putExtra("title", "治疗指导");
            startActivity(intent);
        } else {
            ToastUtil.showShort("暂无治疗指导");
        }
    }

    public void onEvaluationGuideAction(View view) {
        // Same pattern as the training guide, using the service's reportGuide HTML.
        if (StringUtil.isNotEmpty(service.reportGuide)) {
            Intent intent = new Intent(this, BaseWebViewActivity.class);
            intent.putExtra("htmlString", service.reportGuide);
            intent.putExtra("title", "评估引导");
            startActivity(intent);
        } else {
            ToastUtil.showShort("暂无评估引导");
        }
    }

    public void changeHeaderViewStatus(View view) {
        // Flips the state and then sets the detail panel's visibility and the toggle icon to match
        // it.
        mShouldHidenTitle = !mShouldHidenTitle;
        if (mShouldHidenTitle) {
            binding.detail.setVisibility(View.GONE);
            binding.status.setImageResource(R.mipmap.home_news_detail);
        } else {
            binding.detail.setVisibility(View.VISIBLE);
            binding.status.setImageResource(R.mipmap.arraw_down);
        }
    }

    public void showTreatRecord(View view) {
        // The screen is opened inside the loginCode callback passed to Utility.codeForRegister.
        Utility.codeForRegister(new Utility.UtilityInterface() {
            @Override
            public void loginCode() {
                Intent intent = new Intent(SchemeActivity.this, TreatSchemeActivity.class);
                intent.putExtra("service", (Parcelable) service);
                startActivity(intent);
            }
        }, this);
    }

    public void onGoEvaluation(View view) {
        Utility.codeForRegister(new Utility.UtilityInterface() {
            @Override
            public void loginCode() {
                // If the user already has a questionnaire value for this service, evaluation goes
                // straight to the device guide; otherwise the questionnaire screen opens first.
                HomeTask.QuestionnaireQuery(UserUtil.getInstance().loginResp.userInfo.uid, service.serviceId).subscribe(new NetSubscriberProgress<QuestionnaireData>() {
                    @Override
                    public void onNext(QuestionnaireData questionnaireData) {
                        super.onNext(questionnaireData);
                        if (questionnaireData != null && questionnaireData.value != null && questionnaireData.value.length() > 0) {
                            Intent intent = new Intent(SchemeActivity.this, OperationGuideActivity.class);
                            intent.putExtra("service", (Parcelable) service);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SchemeActivity.this, QuestionnaireActivity.class);
                            intent.putExtra("service", (Parcelable) service);
                            startActivity(intent);
                        }
                    }
                });

            }
        }, this);
    }

    public void onGoTrain(View view) {
        // Starts the first unfinished course, using the statuses that setUpQueryTreatmentService
        // may have adjusted. If all courses are finished, the tap does nothing.
        List<TreatmentResponseDataCourse> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            TreatmentResponseDataCourse model = list.get(i);
            if (model.status == null || "SERVICE_IN".equals(model.status)) {
                remindAction(i);
                return;
            }
        }
    }

    public void onEvaluateReport(View view) {
        Utility.codeForRegister(new Utility.UtilityInterface() {
            @Override
            public void loginCode() {
                Intent intent = new Intent(SchemeActivity.this, TreatReportActivity.class);
                // The report list is filtered by the service's businessType, not by its id.
                intent.putExtra("businessType", service.businessType);
                startActivity(intent);

            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the event bus does not keep calling a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
