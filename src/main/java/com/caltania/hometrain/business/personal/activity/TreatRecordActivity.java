/*
 * Shows a paged list of the user's treatment records and opens a detail screen for the row that is
 * tapped. The list first asks the server for the CLIENT_TYPE dictionary parameter, and then starts
 * a refresh. That value decides which feed fills the list: the treatment-report feed for
 * "WJWL_DEVICE", or the scheme list otherwise. Both feeds share one adapter, so a click is routed
 * by the row's runtime type. A scheme record opens TreatRecordDetailActivity. A report row first
 * gets an access token and then opens a built report URL in TreatReportDetailActivity.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.SchemeListResponseData;
import com.caltania.hometrain.business.home.model.SchemeListResponseDataRecord;
import com.caltania.hometrain.business.personal.adapter.PersonalInfoDecoration;
import com.caltania.hometrain.business.personal.adapter.TreatRecordAdapter;
import com.caltania.hometrain.business.train.model.OauthResponseData;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseData;
import com.caltania.hometrain.business.train.model.TreatmentReportResponseDataRecord;
import com.caltania.hometrain.databinding.ActivityTreatRecordBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TreatRecordActivity extends BaseActivity {

    /**
     * Assigned only in getBindingView, so that method must have run before the lines after
     * super.onCreate use it.
     */
    private ActivityTreatRecordBinding binding;
    /**
     * Holds rows of either SchemeListResponseDataRecord or TreatmentReportResponseDataRecord,
     * depending on clientType, and its size drives the page number for load-more.
     */
    private TreatRecordAdapter adapter;
    /**
     * Stays null until the CLIENT_TYPE query returns or fails; both paths set it before the first
     * refresh, so the listeners see a value.
     */
    private String clientType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("治疗记录");

        // Starts with an empty list; rows only arrive through setList on refresh or addData on
        // load-more.
        adapter = new TreatRecordAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                // Rows from setUpSchemeListService are scheme records, and every other row is
                // treated as a treatment report by the cast in the else branch.
                if (object instanceof SchemeListResponseDataRecord) {
                    Intent intent = new Intent(TreatRecordActivity.this, TreatRecordDetailActivity.class);
                    SchemeListResponseDataRecord record = (SchemeListResponseDataRecord) object;
                    intent.putExtra("treatmentId", record.treatmentId);
                    intent.putExtra("courseId", record.courseId);
                    intent.putExtra("title", record.treatmentName);
                    // Passes this screen's own shouldSendRecord flag through, so the detail screen
                    // can decide whether to show its send menu.
                    intent.putExtra("shouldSendRecord", getIntent().getBooleanExtra("shouldSendRecord", false));
                    startActivity(intent);
                } else {
                    // Builds the report URL only after the token request succeeds, because
                    // response.accessToken is embedded as the h parameter.
                    TrainTask.queryWJOauth(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id), UserUtil.getInstance().loginResp.userInfo.uid).subscribe(new NetSubscriberProgress<OauthResponseData>() {
                        @Override
                        public void onNext(OauthResponseData response) {
                            super.onNext(response);
                            // Here adapter is the click callback's parameter, which is the same
                            // adapter the row came from, and the row is read again by position
                            // when the token arrives.
                            TreatmentReportResponseDataRecord record = (TreatmentReportResponseDataRecord) adapter.getData().get(position);
                            // Maps a record's code to the report path segment placed after
                            // report/dtx/ in the URL, and several codes share one segment, such as
                            // both evaluate_whole codes giving new-evaluation.
                            HashMap<String, String> hashMap = new HashMap<String, String>() {
                                {
                                    put("evaluate_ability", "new-pre-post-evaluation");
                                    put("evaluate_training_month", "training/mvp");
                                    put("training_attention_chase", "training/mvp");
                                    put("daily_b", "daily_b");
                                    put("daily", "daily");
                                    put("assessment", "evaluation");
                                    put("evaluate_introduct", "drainage");
                                    put("evaluate_whole_1", "new-evaluation");
                                    put("evaluate_whole_2", "new-evaluation");
                                    put("evaluate_whole_post", "after-evaluation");
                                    put("evaluate_brain_month", "month-001");
                                    put("tova_visual", "tova-report");
                                }
                            };
                            String reportType = hashMap.get(record.code);
                            // Only the "daily" segment takes weeklyReportId. For example, code
                            // "daily" gives reportType "daily" and so the weekly report id, while
                            // code "daily_b" gives "daily_b" and so falls back to userProgramId.
                            String id = "daily".equals(reportType) ? record.weeklyReportId : record.userProgramId;

                            // Config.WJUrl() is expected to end where "report/" can follow
                            // directly, since no separator is added between them.
                            String urlString = String.format("%sreport/dtx/%s?h=%s&source=miniprogram&id=%s&code=%s&patientId=%s&programId=%s&reportId=%s&userUnitId=%s", Config.WJUrl(), reportType, response.accessToken, id, record.code, record.userFamilyId, record.programId, record.reportId, record.userUnitId);
                            Intent intent = new Intent(TreatRecordActivity.this, TreatReportDetailActivity.class);
                            intent.putExtra("urlString", urlString);
                            intent.putExtra("title", "报告详情");
                            // Forwards the caller's shouldSendReport flag unchanged to the report
                            // screen.
                            intent.putExtra("shouldSendReport", getIntent().getBooleanExtra("shouldSendReport", false));
                            startActivity(intent);
                        }
                    });
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);

        PersonalInfoDecoration decoration = new PersonalInfoDecoration(this, R.drawable.decoration_personal_info, 0);
        binding.recyclerView.addItemDecoration(decoration);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads page 1 of whichever feed clientType selects, and the
                // comparison is written constant-first so a null clientType picks the scheme list.
                if ("WJWL_DEVICE".equals(clientType)) {
                    setUpTreatmentReportService(true);
                } else {
                    setUpSchemeListService(true);
                }
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more follows the same choice of feed as refresh, so both always hit one
                // feed for a given clientType.
                if ("WJWL_DEVICE".equals(clientType)) {
                    setUpTreatmentReportService(false);
                } else {
                    setUpSchemeListService(false);
                }
            }
        });

        TrainTask.queryDictParameter("CLIENT_TYPE").subscribe(new NetSubscriberProgress<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                super.onNext(response);
                if (response != null && response.data != null) {
                    Map<String, String> map = (Map) response.data;
                    // The response data is read as a raw map, and a missing paramValue key falls
                    // back to "PENDI", the same default used for a null body and for errors.
                    clientType = map.getOrDefault("paramValue", "PENDI");
                } else {
                    clientType = "PENDI";
                }
                // The first load is triggered from here rather than from onCreate, so paging never
                // starts before clientType is known.
                binding.refresh.autoRefresh();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                clientType = "PENDI";
                // A failed lookup still loads the list, using the "PENDI" default, instead of
                // leaving the screen empty.
                binding.refresh.autoRefresh();
            }
        });
    }

    /**
     * Loads one page of 20 treatment reports. On refresh it asks for page 1. Otherwise it computes
     * the next page from the row count: with 40 rows loaded, 40 / 20 + 1 gives page 3.
     */
    public void setUpTreatmentReportService(boolean isRefresh) {
        String pageNum;
        if (isRefresh) {
            pageNum = "1";
        } else {
            pageNum = String.valueOf(adapter.getData().size() / 20 + 1);
        }
        TrainTask.queryTreatmentReport(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id), pageNum, "20", "1", "<").subscribe(new NetSubscriberProgress<TreatmentReportResponseData>() {
            @Override
            public void onNext(TreatmentReportResponseData response) {
                super.onNext(response);
                // The layout's current state decides what to do: a refresh replaces the list, a
                // load-more appends to it, and a reply that arrives in neither state is dropped.
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.finishRefresh();
                    // A page shorter than 20 records is taken as the last page, which disables
                    // further load-more. A full page of 20 re-enables it, in case an earlier short
                    // page had disabled it.
                    if (response.records.size() < 20) {
                        binding.refresh.setNoMoreData(true);
                    } else {
                        binding.refresh.setNoMoreData(false);
                    }
                    adapter.setList(response.records);
                } else if (binding.refresh.isLoading()) {
                    binding.refresh.finishLoadMore();
                    if (response.records.size() < 20) {
                        binding.refresh.setNoMoreData(true);
                    } else {
                        binding.refresh.setNoMoreData(false);
                    }
                    adapter.addData(response.records);
                }
            }

            @Override
            public void onError(String errorCode, String err) {
                super.onError(errorCode, err);
                // Ends whichever indicator is active so the spinner stops, and leaves the rows
                // already shown untouched.
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.finishRefresh();
                } else if (binding.refresh.isLoading()) {
                    binding.refresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * Same paging scheme as setUpTreatmentReportService, but for scheme records of the logged-in
     * user's uid, with page size "20" and an empty first argument.
     */
    public void setUpSchemeListService(boolean isRefresh) {
        String pageNum;
        if (isRefresh) {
            pageNum = "1";
        } else {
            pageNum = String.valueOf(adapter.getData().size() / 20 + 1);
        }
        HomeTask.schemeList("", UserUtil.getInstance().loginResp.userInfo.uid, "20", pageNum).subscribe(new NetSubscriberProgress<SchemeListResponseData>(this) {
            @Override
            public void onNext(SchemeListResponseData response) {
                super.onNext(response);
                // Replace-or-append follows the same isRefreshing/isLoading rule as the report
                // feed, so both feeds keep the 20-row page math consistent.
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.finishRefresh();
                    if (response.records.size() < 20) {
                        binding.refresh.setNoMoreData(true);
                    } else {
                        binding.refresh.setNoMoreData(false);
                    }
                    adapter.setList(response.records);
                } else if (binding.refresh.isLoading()) {
                    binding.refresh.finishLoadMore();
                    if (response.records.size() < 20) {
                        binding.refresh.setNoMoreData(true);
                    } else {
                        binding.refresh.setNoMoreData(false);
                    }
                    adapter.addData(response.records);
                }
            }

            @Override
            public void onError(String errorCode, String err) {
                super.onError(errorCode, err);
                if (binding.refresh.isRefreshing()) {
                    binding.refresh.finishRefresh();
                } else if (binding.refresh.isLoading()) {
                    binding.refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public View getBindingView() {
        // Inflates the view binding and stores it in the field that the rest of the class reads.
        binding = ActivityTreatRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
