/*
 * Builds the step list shown before a multi-device session. With a course, each recipe's time is
 * reduced by the minutes already used in a recent run, and the screen shows the remaining minutes
 * and their total. Without a course, it shows a fixed five-step assessment list. The start action
 * shows a one-time warning and then hands off to the inherited Bluetooth check. binding is
 * assigned in getBindingView, so the code after super.onCreate relies on the superclass having
 * called that method.
 */
package com.caltania.hometrain.business.train.multidevice;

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

public class MultiOperationGuideActivity extends MultiAutoConnectActivity {

    /**
     * Assigned only in getBindingView, and null before the superclass asks for the content view.
     */
    private ActivityOperationGuideBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(service.serviceName);

        List<OperationGuideModel> testList = new ArrayList<>();
        if (course != null) {
            int totalCourseTime = 0;
            for (RecipeModel recipe : course.recipes) {
                // Minutes already trained on this recipe; it stays 0 unless the recorded run ended
                // recently.
                int used = 0;
                if (DateUtils.getMinutesBetween(recipe.timeEnd, DateUtils.getCurrentTime()) < 30) {
                    //可获取30分钟以内的数据为断点时间
                    used = DateUtils.getMinutesBetween(recipe.timeBegin, recipe.timeEnd);
                } else {
                    // A stale run is forgotten: its times are cleared and nothing is deducted from
                    // the recipe.
                    recipe.timeBegin = "";
                    recipe.timeEnd = "";
                }

                // Example: recipeTime "20", with timeBegin and timeEnd five minutes apart and a
                // recent end, gives used 5 and residueTime 15, shown as "15分钟". A stale run keeps
                // the full 20.
                int residueTime = StringUtil.getInteger(recipe.recipeTime) - used;
                // The recipe is changed in place and recipeTime is overwritten with the remainder,
                // so the full length survives only in originalTime.
                recipe.originalTime = recipe.recipeTime;
                recipe.recipeTime = String.valueOf(residueTime);//改为剩余时间
                OperationGuideModel guideModel = new OperationGuideModel(recipe.recipeName, recipe.recipeTime + "分钟");
                testList.add(guideModel);
                // Sums the remaining minutes, so two recipes left at 15 and 20 produce "全程35分钟".
                totalCourseTime += StringUtil.getInteger(recipe.recipeTime);
            }
            binding.footer.setText("开始训练");
            String operationMsg = String.format("全程%d分钟，中途切勿离开", totalCourseTime);
            binding.operationTips.setText(operationMsg);
        } else {
            // Without a course, the list is a fixed assessment sequence given in seconds rather
            // than minutes.
            testList.add(new OperationGuideModel("放松", "60秒"));
            testList.add(new OperationGuideModel("快速收缩", "70秒"));
            testList.add(new OperationGuideModel("慢肌收缩", "110秒"));
            testList.add(new OperationGuideModel("耐力收缩", "80秒"));
            testList.add(new OperationGuideModel("放松", "60秒"));
            binding.operationTips.setText(R.string.operation_tips);
            binding.footer.setText("开始评估");
        }

        OperationGuideAdapter adapter = new OperationGuideAdapter(testList);
        binding.recyclerView.setAdapter(adapter);

    }

    public void onStartEvaluateAction(View v) {
        // The default is false, so the warning is shown before the first start on a fresh install.
        boolean isFirstTips = SysSharePres.getInstance().getBoolean("isFirstTips", false);
        if (!isFirstTips) {
            AlertDialogFragment.showDialog(getSupportFragmentManager(), "温馨提示",
                    "评估/训练过程中请勿将App切换到后台，否则可能会影响评估/训练效果", "确定", new AlertDialogFragment.AlertDialogDoneClickListener() {
                        @Override
                        public void onDoneButtonClick() {
                            // The flag is saved only on confirm. The cancel button has no
                            // listener, so cancelling starts nothing and the warning appears again
                            // next time.
                            SysSharePres.getInstance().putBoolean("isFirstTips", true);
                            checkBluetoothEnable();
                        }
                    }, "取消", null);
        } else {
            checkBluetoothEnable();
        }

    }

    @Override
    public View getBindingView() {
        // Overrides the superclass hook for the content view. Creating binding here is what makes
        // it usable in onCreate.
        binding = ActivityOperationGuideBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
