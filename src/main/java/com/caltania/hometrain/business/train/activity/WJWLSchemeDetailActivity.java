/*
 * Shows the games of one treatment unit and, when that unit can be trained, offers a button that
 * opens the web game. All input arrives as intent extras. The fromYak extra chooses which games
 * query fills the list. The status and complete pair decides whether the button is visible. The
 * button activates a WAIT_ACTIVE treatment first and then runs the same OAuth and URL steps that
 * WJWLSchemeActivity uses.
 */
package com.caltania.hometrain.business.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.business.personal.adapter.TreatSchemeDecoration;
import com.caltania.hometrain.business.train.adapter.WJWLSchemeDetailAdapter;
import com.caltania.hometrain.business.train.model.OauthResponseData;
import com.caltania.hometrain.business.train.model.TreatmentGamesResponseData;
import com.caltania.hometrain.databinding.ActivityWjwlTrainDetailBinding;
import com.caltania.hometrain.server.BaseResponse;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class WJWLSchemeDetailActivity extends BaseActivity {
    private ActivityWjwlTrainDetailBinding binding;
    private WJWLSchemeDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads binding, so getBindingView must already have run by the time
        // super.onCreate returns.
        initData();
    }

    public void initData() {
        //初始化适配器

        adapter = new WJWLSchemeDetailAdapter(new ArrayList<>());
        binding.recyclerView.addItemDecoration(new TreatSchemeDecoration());
        binding.recyclerView.setAdapter(adapter);

        // These extras are written by WJWLSchemeActivity's item click; fromYak is never set there,
        // so screens opened from that list always take the queryTreatmentGames branch.
        String unitId = getIntent().getStringExtra("unitId");
        String treatmentId = getIntent().getStringExtra("treatmentId");
        String userProgramId = getIntent().getStringExtra("userProgramId");
        String complete = getIntent().getStringExtra("complete");
        String status = getIntent().getStringExtra("status");
        String fromYak = getIntent().getStringExtra("fromYak");
        // Only the exact value "YES" selects the unit-based query; a missing or different value
        // falls through to the program and treatment query.
        if (fromYak != null && "YES".equals(fromYak)) {
            TrainTask.queryYakTreatmentGames(unitId)
                    .subscribe(new NetSubscriberProgress<List<TreatmentGamesResponseData>>() {
                        @Override
                        public void onNext(List<TreatmentGamesResponseData> treatmentGamesResponseData) {
                            super.onNext(treatmentGamesResponseData);
                            // addData appends to the list rather than replacing it.
                            adapter.addData(treatmentGamesResponseData);
                        }
                    });
        } else {
            TrainTask.queryTreatmentGames(UserUtil.getInstance().loginResp.userInfo.uid, StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id)
                    , userProgramId, treatmentId)
                    .subscribe(new NetSubscriberProgress<List<TreatmentGamesResponseData>>() {
                        @Override
                        public void onNext(List<TreatmentGamesResponseData> treatmentGamesResponseData) {
                            super.onNext(treatmentGamesResponseData);
                            adapter.addData(treatmentGamesResponseData);
                        }
                    });
        }

        //判断是否显示
        if (("1".equals(status) && "-1"
                .equals(complete)) || ("1".equals(status) && "2"
                .equals(complete))) {
            binding.train.setVisibility(View.VISIBLE);
        } else {
            binding.train.setVisibility(View.GONE);
        }
        //按钮事件
        binding.train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The treatment status is read when the button is clicked, not when the screen
                // opens; a missing extra skips activation.
                String treatmentStatus = getIntent().getStringExtra("treatmentStatus");
                if ("WAIT_ACTIVE".equals(treatmentStatus)) {
                    TrainTask.activateTreatment(treatmentId)
                            .subscribe(new NetSubscriberProgress<BaseResponse>() {
                                @Override
                                public void onNext(BaseResponse baseResponse) {
                                    super.onNext(baseResponse);
                                    // Launch happens only after activation succeeds.
                                    showBrainTrainController(unitId);
                                }
                            });

                } else {
                    showBrainTrainController(unitId);
                }
            }
        });
    }


    /**
     * The game URL gets patientId from the OAuth response and userUnitId from the given unitId,
     * then "&h=" and the access token; only the part without the token is logged.
     */
    public void showBrainTrainController(String unitId) {
        TrainTask.queryWJOauth(StringUtil.idToPhone(UserUtil.getInstance().loginResp.userInfo.id),
                UserUtil.getInstance().loginResp.userInfo.uid)
                .subscribe(new NetSubscriberProgress<OauthResponseData>() {
                    @Override
                    public void onNext(OauthResponseData responseData) {
                        super.onNext(responseData);

                        String gameUrlWithoutToken = Config.WJUrl() + "train" + "?patientId=" + responseData.patientId + "&userUnitId=" + unitId;
                        String gameUrl = gameUrlWithoutToken + "&h=" + responseData.accessToken;

                        Intent intent = new Intent(WJWLSchemeDetailActivity.this, WJWLTrainActivity.class);
                        LogUtil.m("gameUrl === " + gameUrlWithoutToken);
                        intent.putExtra("gameUrl", gameUrl);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public View getBindingView() {
        binding = ActivityWjwlTrainDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


}
