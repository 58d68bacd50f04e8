/*
 * Shows one course of a treatment plan, with its recipes and its treatment log, and decides how
 * training starts when the train button is tapped. onCreate reads the course, service, plan data
 * and course position from the intent, fills the header and lists, then fetches the log
 * asynchronously. A tap runs remindAction, which may ask for an evaluation first, then
 * prepareTrainAction, which enforces the minimum gap since the last treatment, then
 * showTrainController, which picks the video screen or the device guide screen. The device path
 * can also resume an unfinished background run from a locally stored record instead of launching a
 * new screen.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.blankj.utilcode.util.CloneUtils;
import com.google.gson.Gson;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.home.model.ReportListResponseData;
import com.caltania.hometrain.business.home.model.ReportListResponseDataRecord;
import com.caltania.hometrain.business.home.model.TreatRecordResponseData;
import com.caltania.hometrain.business.personal.adapter.TreatmentLogAdapter;
import com.caltania.hometrain.business.personal.adapter.TreatmentProgramAdapter;
import com.caltania.hometrain.business.train.activity.AutoConnectActivity;
import com.caltania.hometrain.business.train.activity.OperationGuideActivity;
import com.caltania.hometrain.business.train.activity.VideoTreatActivity;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.business.train.model.RecipeModelDao;
import com.caltania.hometrain.business.train.model.TreatmentResponseData;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.multidevice.MultiOperationGuideActivity;
import com.caltania.hometrain.databinding.ActivitySchemeDetailBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.uikit.RecycleViewDivider;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchemeDetailActivity extends AutoConnectActivity {

    /**
     * Plan this course belongs to; remindAction uses its course count, and prepareTrainAction uses
     * its lastTime and createTime.
     */
    private TreatmentResponseData data;
    /**
     * When true, the train button stays hidden whatever the course status.
     */
    private boolean notTreat;
    private ActivitySchemeDetailBinding binding;
    /**
     * Index of this course within data.courses, 0 by default; it decides whether the evaluation
     * reminder applies.
     */
    private int position;
    /**
     * Starts empty and receives the records once the treat record request returns.
     */
    private TreatmentLogAdapter logAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // course and service are inherited fields; they are filled here before anything below
        // reads them, and every later method assumes both are non-null.
        course = (TreatmentResponseDataCourse) getIntent().getSerializableExtra("course");
        service = (HomeServiceResponseData) getIntent().getSerializableExtra("service");
        notTreat = getIntent().getBooleanExtra("notTreat", false);
        data = (TreatmentResponseData) getIntent().getSerializableExtra("data");

        position = getIntent().getIntExtra("position", 0);
        setTitle(StringUtil.getString(course.serviceName));

        // binding is assigned in getBindingView, so it must already be set by the time onCreate
        // reaches this point.
        binding.stvDetail.setLeftTopString(course.courseName);
        binding.stvDetail.setLeftString("完成时间：" + StringUtil.format(course.finishTime));
        // An empty status means not started, SERVICE_END means finished and hides the button, and
        // any other status means unfinished; the notTreat check below can still hide the button.
        if(StringUtil.isEmpty(course.status)){
            binding.stvDetail.setLeftBottomString("状态: 未开始");
            binding.train.setText("开始训练");
        }else if("SERVICE_END".equals(course.status)){
            binding.stvDetail.setLeftBottomString("状态: 已完成");
            binding.train.setVisibility(View.GONE);
        }else {
            binding.stvDetail.setLeftBottomString("状态: 未完成");
            binding.train.setText("开始训练");
        }
        if(notTreat){
            binding.train.setVisibility(View.GONE);
        }
        TreatmentProgramAdapter programAdapter = new TreatmentProgramAdapter(course.recipes);
        binding.rvProgram.setAdapter(programAdapter);
        binding.rvProgram.addItemDecoration(new RecycleViewDivider(this));

        logAdapter = new TreatmentLogAdapter(new ArrayList<>());
        binding.rvLog.setAdapter(logAdapter);

        // Log rows come from the server, so the list stays empty until the response arrives.
        setUpTreatRecordService();
    }


    public void setUpTreatRecordService(){
        String treatmentId = course.treatmentId;
        String courseId = course.courseId;
        // Loads the records for this treatment and course pair; only the success path is handled
        // here, appending the list to logAdapter.
        HomeTask.treatRecord(treatmentId, courseId).subscribe(new NetSubscriberProgress<List<TreatRecordResponseData>>(this) {
            @Override
            public void onNext(List<TreatRecordResponseData> treatRecordResponseData) {
                super.onNext(treatRecordResponseData);
                logAdapter.addData(treatRecordResponseData);
            }
        });
    }



    @Override
    public View getBindingView() {
        binding = ActivitySchemeDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void startTrain(View view){

        remindAction();

    }

    public void remindAction(){
        // Services with needReport 0 and multi-device services skip the reminder and go straight
        // to showTrainController, which also bypasses the interval check in prepareTrainAction.
        boolean skipRemind = false;
        if(service.needReport == 0){
            skipRemind = true;
        }
        if(service.deviceNum > 1){
            skipRemind = true;
        }
        if(skipRemind){
            showTrainController();
            return;
        }
        //根据疗程总数，只在第一个、最后一个及部分中间疗程弹窗提醒评估
        boolean needAlert = false;
        // Checkpoints depend on the last index, which is size minus one. With 10 courses the last
        // index is 9, in the up-to-12 band, so positions 0, 3, 6 and 9 alert. With 20 courses the
        // last index is 19, so positions 0, 3, 6, 9, 15 (from (20 + 10) / 2) and 19 alert.
        if(data.courses.size() - 1 <= 3){
            if(position == 0 || position == data.courses.size() - 1){
                needAlert = true;
            }
        }else if(data.courses.size() - 1 <= 5){
            if(position == 0 || position == 2 || position == data.courses.size() - 1){
                needAlert = true;
            }
        }else if(data.courses.size() - 1 <= 12){
            if(position == 0 || position == 3 || position == 6 || position == 9 || position == 12 || position == data.courses.size() - 1){
                needAlert = true;
            }
        }else {
            if(position == 0 || position == 3 || position == 6 || position == 9 || position == (data.courses.size() + 10) / 2 || position == data.courses.size() - 1){
                needAlert = true;
            }
        }
        if(!needAlert){
            prepareTrainAction();
        }else {
            // Queries the report list for the logged-in user and this service to see when the last
            // evaluation was made.
            HomeTask.reportList("10", UserUtil.getInstance().loginResp.userInfo.uid, "", "", "", service.serviceId, "1", "", "", "").subscribe(new NetSubscriberProgress<ReportListResponseData>() {
                @Override
                public void onNext(ReportListResponseData reportListResponseData) {
                    super.onNext(reportListResponseData);
                    boolean shouldAlert = false;
                    // With no report at all the user is reminded; otherwise only the first record
                    // is checked.
                    if(reportListResponseData.records != null && reportListResponseData.records.size() > 0){
                        ReportListResponseDataRecord record = reportListResponseData.records.get(0);
                        long hour = 0;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date now = new Date();
                            Date old = format.parse(record.createTime);
                            long diff = now.getTime() - old.getTime();
                            // Whole hours since the report was created, truncated, so 13.9 hours
                            // gives 13. If createTime cannot be parsed, hour stays 0 and no
                            // reminder is shown.
                            hour = diff / 1000 / 3600;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Reminds only when the newest report is more than 12 hours old; exactly
                        // 12 hours does not trigger it.
                        if(hour > 12){
                            shouldAlert = true;
                        }
                    }else {
                        shouldAlert = true;
                    }
                    if(shouldAlert){
                        // Both buttons lead on: confirming opens the evaluation screen, and
                        // continuing goes through the interval check as usual.
                        AlertDialogFragment.showDialog(getSupportFragmentManager(), "开始治疗前，请进行评估，为医生提供客观的数据，\n用于医护优化您的个性化治疗方案，提供更优质健康管理服务。", "确定评估", new AlertDialogFragment.AlertDialogDoneClickListener() {
                            @Override
                            public void onDoneButtonClick() {
                                onGoEvaluation();
                            }
                        }, "继续治疗", new AlertDialogFragment.AlertDialogCancelClickListener() {
                            @Override
                            public void onCancelButtonClick() {
                                prepareTrainAction();
                            }
                        });
                    }else {
                        prepareTrainAction();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    super.onError(code, msg);
                    // A failed report query does not block training; it proceeds as if no reminder
                    // were needed.
                    prepareTrainAction();
                }
            });
        }
    }

    public void prepareTrainAction(){
        // The reference time prefers lastTime, then createTime; if both are empty it stays null
        // and diff stays 0.
        String time = null;
        if(StringUtil.isNotEmpty(data.lastTime)){
            time = data.lastTime;
        }else if(StringUtil.isNotEmpty(data.createTime)){
            time = data.createTime;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date old;
        long diff = 0;
        if(time != null){
            try {
                Date now = new Date();
                old = format.parse(time);
                diff = now.getTime() - old.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // With no previous treatment there is no gap to enforce.
        if(StringUtil.isEmpty(data.lastTime)){
            showTrainController();
        }else {
            // intervalTime is read as minutes and compared with elapsed seconds, so an interval of
            // 720 needs more than 43200 seconds. A negative gap, where the reference time lies in
            // the future, also lets training start. If the time failed to parse, diff is 0 and the
            // user is stopped.
            if(diff / 1000 >  StringUtil.getInteger(service.intervalTime) * 60 || diff / 1000 < 0){
                showTrainController();

            }else {
                // Whole hours for the message, so 90 minutes shows as 1.
                int hour = StringUtil.getInteger(service.intervalTime) / 60;
                ToastUtil.showShort(String.format("两次治疗时间需要间隔%s小时！", hour));
            }
        }
    }

    public void showTrainController(){

        // Only the first recipe decides the route, so course.recipes must not be empty; MOVICE and
        // MUSIC go to the video screen, and every other type goes to the device guide.
        RecipeModel recipeModel = course.recipes.get(0);
        if("MOVICE".equals(recipeModel.recipeType) || "MUSIC".equals(recipeModel.recipeType)){
            showChildTrainController();
        }else {
            showDeviceTrainController();
        }
    }

    public void showDeviceTrainController(){

        Intent intent = new Intent(this, OperationGuideActivity.class);
        // Multi-device services parse deviceParams as a JSON list that must have exactly deviceNum
        // entries; the list is stored on service.devices so it travels with the service extra to
        // the multi-device guide.
        if(service.deviceNum > 1){
            Gson gson = GsonUtil.create();
            List list = gson.fromJson(service.deviceParams, List.class);
            if(list.size() != service.deviceNum){
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            }
            service.devices = list;
            intent = new Intent(this, MultiOperationGuideActivity.class);
        }
        // Background runs accept only a single recipe of type A whose pinLv contains no slash.
        if(service.runBackground){
            if(course.recipes.size() != 1 || !course.recipes.get(0).recipeType.equals("A") || course.recipes.get(0).pinLv.contains("/")){
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            }
            RecipeModel recipe = course.recipes.get(0);
            RecipeModelDao recipeModelDao = GreenDaoManager.getInstance().getDaoSession().getRecipeModelDao();
            // Looks up a locally saved execution of this recipe by id; if none exists, the method
            // falls through to a normal launch.
            List<RecipeModel> execList = recipeModelDao.queryBuilder().where(RecipeModelDao.Properties.Id.eq(recipe.id)).list();
            if(execList.size() > 0){
                RecipeModel execRecipe = execList.get(0);
                // If the saved end time has passed, the earlier run has stopped, so its length is
                // compared with the prescribed minutes.
                if(System.currentTimeMillis() - DateUtils.dateStringToTimestamp(execRecipe.timeEnd) > 0){
                    if(Integer.valueOf(DateUtils.getMinutesBetween(execRecipe.timeBegin, execRecipe.timeEnd)) >= Integer.valueOf(recipe.recipeTime)){
                        // Detaches all cached entities from the DAO before telling the user the
                        // recipe is already done.
                        recipeModelDao.detachAll();
                        ToastUtil.showShort("训练已完成，请刷新页面");
                        return;
                    }else{
                        // recipe is the object inside course.recipes, so if no resume happens, the
                        // deep clone below carries these copied values.
                        recipe.timeBegin = execRecipe.timeBegin;
                        recipe.timeEnd = execRecipe.timeEnd;
                        recipe.dianLiu = execRecipe.dianLiu;
                        // Resumes only if the run stopped less than 30 minutes ago with status
                        // SERVICE_END. The remaining time is the prescribed minutes minus the
                        // minutes run: 30 prescribed and 12 run gives 18, with 30 kept in
                        // originalTime. It then sets the inherited runBackground flag and calls
                        // checkBluetoothEnable instead of launching a screen.
                        if(Integer.valueOf(DateUtils.getMinutesBetween(execRecipe.timeEnd, DateUtils.getCurrentTime())) < 30 && execRecipe.status.equals("SERVICE_END")){
                            recipe.originalTime = recipe.recipeTime;
                            int minute = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
                            recipe.recipeTime = String.valueOf(Integer.valueOf(recipe.originalTime) - minute);
                            runBackground = true;
                            checkBluetoothEnable();
                            return;
                        }
                    }
                }else{
                    // If the end time is still in the future, the run is treated as ending now, so
                    // elapsed minutes count only up to the present.
                    recipe.timeBegin = execRecipe.timeBegin;
                    recipe.timeEnd = DateUtils.timestampToDateString(System.currentTimeMillis());
                    recipe.dianLiu = execRecipe.dianLiu;
                    if(Integer.valueOf(DateUtils.getMinutesBetween(execRecipe.timeEnd, DateUtils.getCurrentTime())) < 30 && execRecipe.status.equals("SERVICE_END")){
                        recipe.originalTime = recipe.recipeTime;
                        int minute = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
                        recipe.recipeTime = String.valueOf(Integer.valueOf(recipe.originalTime) - minute);
                        runBackground = true;
                        checkBluetoothEnable();
                        return;
                    }
                }

            }
        }
        ArrayList<RecipeModel> models = new ArrayList<>();
        for(RecipeModel recipeModel : course.recipes){
            // Every recipe in a multi-device course must be of type A, otherwise nothing launches.
            if(service.deviceNum > 1 && !recipeModel.recipeType.equals("A")){
                ToastUtil.showShort("处方格式错误，请联系客服!");
                return;
            }
            // Keeps every recipe whose status is anything but SERVICE_END, null included, so only
            // unfinished recipes are sent on.
            if(recipeModel.status == null || recipeModel.status.equals("") || !recipeModel.status.equals("SERVICE_END")){
                models.add(recipeModel);
            }
        }
        // Works on a deep copy, so trimming recipes and adding service fields leaves this
        // activity's course unchanged.
        TreatmentResponseDataCourse course1 = CloneUtils.deepClone(course, TreatmentResponseDataCourse.class);
        course1.recipes = models;
        course1.serviceName = service.serviceName;
        course1.serviceId = service.serviceId;
        course1.serviceType = service.serviceType;
        intent.putExtra("course", (Parcelable) course1);
        intent.putExtra("service", (Parcelable) service);
        startActivity(intent);
        // Closes this screen after handing off to the device guide; the video path below keeps it
        // on the back stack.
        finish();
    }

    public void showChildTrainController(){

        Intent intent = new Intent(this, VideoTreatActivity.class);
        ArrayList<RecipeModel> models = new ArrayList<>();
        for(RecipeModel recipeModel : course.recipes){
            if(recipeModel.status == null || recipeModel.status.equals("") || !recipeModel.status.equals("SERVICE_END")){
                models.add(recipeModel);
            }
        }
        // Same filtering and copy as the device path, without the type checks or the background
        // resume.
        TreatmentResponseDataCourse course1 = CloneUtils.deepClone(course, TreatmentResponseDataCourse.class);
        course1.recipes = models;
        course1.serviceName = service.serviceName;
        course1.serviceId = service.serviceId;
        course1.serviceType = service.serviceType;

        intent.putExtra("course", (Parcelable) course1);
        intent.putExtra("service", (Parcelable) service);
        startActivity(intent);
    }

    public void onGoEvaluation(){

        // Opens the guide with only the service extra and no course.
        Intent intent = new Intent(this, OperationGuideActivity.class);
        intent.putExtra("service", (Parcelable) service);
        startActivity(intent);
    }
}
