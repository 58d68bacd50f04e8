/*
 * Lists the user's reports in a pull-to-refresh list that pages twenty at a time, taking them from
 * one of two report services. onCreate wires the adapter and the refresh and load-more listeners,
 * then asks for the CLIENT_TYPE parameter. Once that answer or its error has set clientType, it
 * starts a refresh. Both listeners route on clientType: "WJWL_DEVICE" goes to
 * setUpTreatmentReportService and any other value to setUpReportListService. A refresh loads page
 * one and replaces the list, while load-more derives the next page from the item count and appends
 * it. Tapping a row opens TreatReportDetailActivity, either with the row's own report URL or with
 * one built after fetching an access token.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.business.home.model.ReportListResponseData;
import com.caltania.hometrain.business.home.model.ReportListResponseDataRecord;
import com.caltania.hometrain.business.personal.adapter.TreatReportAdapter;
import com.caltania.hometrain.business.personal.adapter.TreatReportDecoration;
import com.caltania.hometrain.business.train.model.OauthResponseData;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseData;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseDataRecord;
import com.caltania.hometrain.databinding.ActivityTreatReportBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TreatReportActivity extends BaseActivity {

    /**
     * Assigned in getBindingView; onCreate and every network callback below dereference it.
     */
    private ActivityTreatReportBinding binding;
    private TreatReportAdapter adapter;
    /**
     * Null until the CLIENT_TYPE lookup finishes, then either the server's paramValue or the
     * fallback "PENDI"; it decides which report service both listeners call.
     */
    private String clientType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("评估报告");

        adapter = new TreatReportAdapter(new ArrayList<>());
        // Rows hold one of two record types, depending on which service clientType picked, and the
        // instanceof test below tells them apart.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                Object object = baseQuickAdapter.getData().get(i);
                if (object instanceof ReportListResponseDataRecord){
                    final ReportListResponseDataRecord record = (ReportListResponseDataRecord)baseQuickAdapter.getData().get(i);
                    Intent intent = new Intent(TreatReportActivity.this, TreatReportDetailActivity.class);
                    // These records carry a ready report URL, so it is passed straight through
                    // with the score and creation time, which the detail screen sends on to chat.
                    intent.putExtra("urlString",record.reportUrl);
                    intent.putExtra("reportScore",record.reportScore);
                    intent.putExtra("createTime",record.createTime);
                    // Forwards this screen's own shouldSendReport flag (false when absent), which
                    // decides whether the detail screen shows its send menu.
                    intent.putExtra("shouldSendReport",getIntent().getBooleanExtra("shouldSendReport",false));
                    startActivity(intent);
                }else{
                    // The other record type has no URL, so one is assembled here; a fresh access
                    // token is fetched first because it goes into the URL's h parameter.
                    TrainTask.queryWJOauth(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id),UserUtil.getInstance().loginResp.userInfo.uid).subscribe(new NetSubscriberProgress<OauthResponseData>(){
                        @Override
                        public void onNext(OauthResponseData oauthResponseData) {
                            super.onNext(oauthResponseData);
                            // Looks the row up by the position captured at click time, once the
                            // token response has arrived.
                            TreatmentReportResponseDataRecord record = (TreatmentReportResponseDataRecord)baseQuickAdapter.getData().get(i);
                            // Maps the record's code to the path segment of the report page.
                            HashMap<String,String> map = new HashMap<String,String>(){
                                {
                                  put("evaluate_ability","new-pre-post-evaluation");
                                  put("evaluate_training_month","training/mvp");
                                  put("training_attention_chase","training/mvp");
                                  put("daily_b","daily_b");
                                  put("daily","daily");
                                  put("assessment","evaluation");
                                  put("evaluate_introduct","drainage");
                                  put("evaluate_whole_1","new-evaluation");
                                  put("evaluate_whole_2","new-evaluation");
                                  put("evaluate_whole_post","after-evaluation");
                                  put("evaluate_brain_month","month-001");
                                  put("tova_visual","tova-report");
                                }
                            };
                            // A code absent from the table yields null, and String.format then
                            // writes the text null into the path.
                            String type = map.get(record.code);
                            // Reports of type "daily" are addressed by weeklyReportId, and every
                            // other type by userProgramId.
                            String id = "daily".equals(type) ? record.weeklyReportId : record.userProgramId;
                            // Each %s is filled in order from the base URL, type, token, id, code
                            // and the record's ids, so reordering either the template or the
                            // arguments breaks the link.
                            String urlString = String.format("%sreport/dtx/%s?h=%s&source=miniprogram&id=%s&code=%s&patientId=%s&programId=%s&reportId=%s&userUnitId=%s",Config.WJUrl(),type,oauthResponseData.accessToken,id,record.code,record.userFamilyId,record.programId,record.reportId,record.userUnitId);
                            Intent intent = new Intent(TreatReportActivity.this, TreatReportDetailActivity.class);
                            LogUtil.m("urlString === "+urlString);
                            intent.putExtra("urlString",urlString);
                            intent.putExtra("title","报告详情");
                            intent.putExtra("shouldSendReport",getIntent().getBooleanExtra("shouldSendReport",false));
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new TreatReportDecoration());

        // Reached both by a pull-down and by the autoRefresh call after the client-type lookup,
        // and always loads page one.
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if ("WJWL_DEVICE".equals(clientType)){
                    setUpTreatmentReportService(true);
                }else{
                    setUpReportListService(true);
                }
            }
        });

        // Load-more appends the next page from the same service that clientType chose for the
        // refresh.
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if ("WJWL_DEVICE".equals(clientType)){
                    setUpTreatmentReportService(false);
                }else{
                    setUpReportListService(false);
                }
            }
        });
        // The list cannot load until this lookup sets clientType, so both outcomes end with
        // autoRefresh, which fires the refresh listener above.
        TrainTask.queryDictParameter("CLIENT_TYPE").subscribe(new NetSubscriberProgress<BaseResponse>(){
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                // A missing response, missing data or missing paramValue key all fall back to
                // "PENDI", which routes loading to setUpReportListService.
                if (response == null || response.data == null){
                    clientType = "PENDI";
                }else{
                    Map data = (Map)response.data;
                    clientType = (String)data.getOrDefault("paramValue","PENDI");
                }
                binding.refresh.autoRefresh();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                clientType = "PENDI";
                binding.refresh.autoRefresh();
            }
        });

    }

    /**
     * When isFirst is true it requests page 1. Otherwise the page is the item count divided by
     * twenty, plus one: 40 items gives 40/20+1 = 3.
     */
    public void setUpTreatmentReportService(boolean isFirst) {
        TrainTask.queryTreatmentReport(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id),isFirst ? "1" : String.valueOf(adapter.getData().size()/20+1),"20","2","<")
                .subscribe(new NetSubscriberProgress<TreatmentReportResponseData>(){
                    @Override
                    public void onNext(TreatmentReportResponseData responseData) {
                        super.onNext(responseData);
                        // The callback cannot tell whether a refresh or a load-more started it, so
                        // it checks the layout's state. Refreshing replaces the list, loading
                        // appends, and a response arriving in neither state is dropped.
                        if (binding.refresh.isRefreshing()){
                            binding.refresh.finishRefresh();
                            // A page shorter than twenty means the server has run out, so
                            // load-more is switched off; a full page keeps it on.
                            if (responseData.records.size() < 20){
                                binding.refresh.setNoMoreData(true);
                            }else{
                                binding.refresh.setNoMoreData(false);
                            }
                            adapter.setList(responseData.records);
                        }else if (binding.refresh.isLoading()){
                            binding.refresh.finishLoadMore();
                            if (responseData.records.size() < 20){
                                binding.refresh.setNoMoreData(true);
                            }else{
                                binding.refresh.setNoMoreData(false);
                            }
                            adapter.addData(responseData.records);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // On failure the list is left unchanged, and only the spinner for the
                        // current state is stopped, so the user can pull or scroll again.
                        super.onError(code, msg);
                        if (binding.refresh.isRefreshing()){
                            binding.refresh.finishRefresh();
                        }else if (binding.refresh.isLoading()){
                            binding.refresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Pages the same way as setUpTreatmentReportService but against HomeTask.reportList, filtered
     * by the businessType extra, which becomes an empty string when absent.
     */
    public void setUpReportListService(boolean flag){
        String businessType = getIntent().getStringExtra("businessType");
        if (businessType == null){
            businessType = "";
        }
        // The page size "20" passed first must match the divisor in the page number and the
        // under-twenty checks below.
        HomeTask.reportList("20", UserUtil.getInstance().loginResp.userInfo.uid,"","","","",flag ? "1" :
                String.valueOf(adapter.getData().size()/20+1),"",UserUtil.getInstance().loginResp.userInfo.phonenum,businessType)
                .subscribe(new NetSubscriberProgress<ReportListResponseData>(){

                    @Override
                    public void onNext(ReportListResponseData response) {
                        super.onNext(response);
                        // Makes the same replace-or-append choice by layout state as the other
                        // service.
                        if (binding.refresh.isRefreshing()){
                            binding.refresh.finishRefresh();
                            if (response.records.size() < 20){
                                binding.refresh.setNoMoreData(true);
                            }else{
                                binding.refresh.setNoMoreData(false);
                            }
                            adapter.setList(response.records);
                        }else if (binding.refresh.isLoading()){
                            binding.refresh.finishLoadMore();
                            if (response.records.size() < 20){
                                binding.refresh.setNoMoreData(true);
                            }else{
                                binding.refresh.setNoMoreData(false);
                            }
                            adapter.addData(response.records);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        if (binding.refresh.isRefreshing()){
                            binding.refresh.finishRefresh();
                        }else if (binding.refresh.isLoading()){
                            binding.refresh.finishLoadMore();
                        }
                    }
                });
    }


    @Override
    public View getBindingView() {
        // Sets binding, which onCreate and all callbacks dereference, so this must run before
        // them.
        binding = ActivityTreatReportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
