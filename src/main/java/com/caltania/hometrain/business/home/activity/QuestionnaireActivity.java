/*
 * Symptom questionnaire screen that shows a fixed list of twelve options, which the user toggles
 * by tapping, then submits the selected ones. Each submitted item is stamped with the logged-in
 * user's uid and org id and with the service id from the launching Intent's "service" extra. On
 * success the screen opens OperationGuideActivity with the same service and finishes.
 */
package com.caltania.hometrain.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.home.model.QuestionnaireData;
import com.caltania.hometrain.business.home.model.QuestionnaireSaveRequest;
import com.caltania.hometrain.business.personal.adapter.PersonalInfoDecoration;
import com.caltania.hometrain.business.personal.adapter.QuestionnaireAdapter;
import com.caltania.hometrain.business.train.activity.OperationGuideActivity;
import com.caltania.hometrain.databinding.ActivityQuestionnaireBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.ToastUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class QuestionnaireActivity extends BaseActivity {

    private ActivityQuestionnaireBinding binding;
    private QuestionnaireAdapter mAdapter;
    /**
     * Holds the option objects shown by the adapter; their selected flags are the only record of
     * the user's choices and are read back on submit.
     */
    private ArrayList<QuestionnaireData> dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("问卷");

        // Each option passes the same text as both constructor arguments.
        QuestionnaireData data1=new QuestionnaireData("咳嗽漏尿","咳嗽漏尿");
        QuestionnaireData data2=new QuestionnaireData("小便时尿道区牵扯","小便时尿道区牵扯");
        QuestionnaireData data3=new QuestionnaireData("阴道异物感","阴道异物感");
        QuestionnaireData data4=new QuestionnaireData("阴道针刺感","阴道针刺感");
        QuestionnaireData data5=new QuestionnaireData("阴道下坠感","阴道下坠感");
        QuestionnaireData data6=new QuestionnaireData("阴道排气","阴道排气");
        QuestionnaireData data7=new QuestionnaireData("性生活疼痛","性生活疼痛");
        QuestionnaireData data8=new QuestionnaireData("性生活松弛","性生活松弛");
        QuestionnaireData data9=new QuestionnaireData("肛门坠胀","肛门坠胀");
        QuestionnaireData data10=new QuestionnaireData("便秘","便秘");
        QuestionnaireData data11=new QuestionnaireData("粪失禁","粪失禁");
        QuestionnaireData data12=new QuestionnaireData("其他","其他");

        // Copied into an ArrayList so the list is a plain mutable list rather than the fixed-size
        // view returned by Arrays.asList.
        dataSource = new ArrayList<>(Arrays.asList(data1,data2,data3,data4,data5,data6,data7,data8,data9,data10,data11,data12));

        mAdapter = new QuestionnaireAdapter(dataSource);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Flips the selection in the data object and redraws only that row.
                dataSource.get(position).selected = !dataSource.get(position).selected;
                mAdapter.notifyItemChanged(position);
            }
        });
        // binding is assigned only in getBindingView, so that method must have run before this
        // line.
        binding.questionnaire.setAdapter(mAdapter);

        PersonalInfoDecoration mDecoration = new PersonalInfoDecoration(this, R.drawable.decoration_personal_info,12);
        binding.questionnaire.addItemDecoration(mDecoration);

        binding.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<QuestionnaireData> selectedData = new ArrayList<>();
                // The service extra must be present: its serviceId is copied into each selected
                // option, and it is forwarded unchanged to the next screen.
                HomeServiceResponseData service = getIntent().getParcelableExtra("service");
                for (QuestionnaireData data : dataSource) {

                    // Options are stamped in place, so pressing apply again re-stamps the same
                    // objects; with nothing selected, an empty list is still sent.
                    if (data.selected) {
                        data.uid = UserUtil.getInstance().loginResp.userInfo.uid;
                        data.serviceId = service.serviceId;
                        data.orgId = UserUtil.getInstance().loginResp.orgInfo.orgId;
                        selectedData.add(data);
                    }
                }

                QuestionnaireSaveRequest request = new QuestionnaireSaveRequest();
                request.list = selectedData;

                HomeTask.QuestionnaireSave(request).subscribe(new NetSubscriberProgress<BaseResponse>(){
                    @Override
                    public void onNext(BaseResponse response) {
                        super.onNext(response);
                        ToastUtil.showShort("问卷提交成功");

                        Intent intent = new Intent(QuestionnaireActivity.this, OperationGuideActivity.class);
                        intent.putExtra("service", (Parcelable) service);
                        startActivity(intent);

                        // Finishing after starting the guide removes the questionnaire from the
                        // back stack, so Back does not return to it.
                        finish();

                    }
                });

            }
        });

    }

    @Override
    public View getBindingView() {
        binding = ActivityQuestionnaireBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
