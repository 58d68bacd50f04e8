/*
 * Shows the step list before a session starts. With a course, it shortens each recipe by time
 * already trained within the last 30 minutes and totals the remaining minutes for the tip. Without
 * a course, it shows a fixed five-step evaluation list. The footer action shows a one-time warning
 * before calling checkBluetoothEnable.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.view.View;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.train.adapter.OperationGuideAdapter;
import com.caltania.hometrain.business.train.model.OperationGuideModel;
import com.caltania.hometrain.business.train.model.RecipeModel;
import com.caltania.hometrain.databinding.ActivityOperationGuideBinding;
import com.caltania.hometrain.vendor.photochoose.utils.DateUtils;
import com.caltania.hometrain.vendor.uikit.AlertDialogFragment;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;

import java.util.ArrayList;
import java.util.List;

public class OperationGuideActivity extends AutoConnectActivity {

    private ActivityOperationGuideBinding binding;
    public RecipeModel recipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(service.serviceName);
        List<OperationGuideModel> guideList = new ArrayList<>();
        if(course != null) {
            int totalMinutes = 0;
            // If a recipe's timeEnd is under 30 minutes ago, the minutes between timeBegin and
            // timeEnd are subtracted. For example, 20 minutes with 8 already used becomes 12.
            // Otherwise both times are cleared and the full length remains.
            for (RecipeModel recipeItem : course.recipes) {
                int useMinutes = 0;
                // 结束时间距今不到半小时时，扣除中途退出前已训练的时间
                if (DateUtils.getMinutesBetween(recipeItem.timeEnd, DateUtils.getCurrentTime()).intValue() < 30) {
                    useMinutes = DateUtils.getMinutesBetween(recipeItem.timeBegin, recipeItem.timeEnd);
                } else {
                    recipeItem.timeBegin = "";
                    recipeItem.timeEnd = "";
                }
                // 保留原始时长，记录剩余时长
                int remainMinutes = StringUtil.getInteger(recipeItem.recipeTime) - useMinutes;
                // recipeTime is overwritten with the remaining minutes, so the full length is kept
                // in originalTime. The tip total sums remaining minutes.
                recipeItem.originalTime = recipeItem.recipeTime;
                recipeItem.recipeTime = String.valueOf(remainMinutes);
                guideList.add(new OperationGuideModel(recipeItem.recipeName, recipeItem.recipeTime + "分钟"));
                totalMinutes += StringUtil.getInteger(recipeItem.recipeTime);
            }
            binding.footer.setText("开始训练");
            String tipsStrBase = "全程%d分钟，中途切勿离开";
            binding.operationTips.setText(String.format(tipsStrBase, totalMinutes));
        }else {
            // Without a course, this is an evaluation: the list and footer text are fixed, and the
            // tip comes from a string resource.
            guideList.add(new OperationGuideModel("放松", "60秒"));
            guideList.add(new OperationGuideModel("快速收缩", "70秒"));
            guideList.add(new OperationGuideModel("慢肌收缩", "110秒"));
            guideList.add(new OperationGuideModel("耐力收缩", "80秒"));
            guideList.add(new OperationGuideModel("放松", "60秒"));
            binding.operationTips.setText(R.string.operation_tips);
            binding.footer.setText("开始评估");
        }

        OperationGuideAdapter adapter = new OperationGuideAdapter(guideList);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The warning dialog appears until the user confirms it once, which stores the isFirstTips
     * flag. It is skipped when the service runs in the background. Cancel passes no listener, so
     * only confirming continues to checkBluetoothEnable.
     */
    public void onStartEvaluateAction(View view) {
        if(SysSharePres.getInstance().getBoolean("isFirstTips", false) || service.runBackground) {
            checkBluetoothEnable();
        }else {
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "温馨提示",
                    "评估/训练过程中请勿将App切换到后台，否则可能会影响评估/训练效果",
                    "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            SysSharePres.getInstance().putBoolean("isFirstTips", true);
                            checkBluetoothEnable();
                        }
                    }, "取消", null);
        }
    }


    @Override
    public View getBindingView() {
        binding = ActivityOperationGuideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
