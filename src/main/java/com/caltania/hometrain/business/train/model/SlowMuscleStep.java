/*
 * Runs a slow-muscle assessment step on a fixed template of 10-second rests and 10-second
 * contractions peaking at 35. The template draws the reference chart line and also classifies each
 * collected entry by phase. sortEntryList groups the entries into rest and contraction runs, and
 * getAssessResult turns the contraction runs into an average and a variability. The other
 * overrides return fixed prompt text, a delay of 8 and the template's phase lengths.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caltania.hometrain.vendor.utils.CalculateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SlowMuscleStep extends BaseStep {

    /**
     * Each inner list is one unbroken run of collected entries in a contraction phase, in
     * collection order. sortEntryList clears and refills it, so it is stale until that method
     * runs.
     */
    protected List<List<Entry>> tightenPeriods = new ArrayList<>();
    protected List<List<Entry>> relaxPeriods = new ArrayList<>();
    protected TempSlowMuscleInfo tempSlowMuscleInfo;

    public SlowMuscleStep() {
        super(130, 110);
        // Peak 35, rest 10 s and contraction 10 s, built from the inherited start and period after
        // the super call.
        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 35, 10, 10);
    }

    public SlowMuscleStep(int start, int period) {
        super(start, period);

        tempSlowMuscleInfo = new TempSlowMuscleInfo(start, period, 35, 10, 10);
    }

    @Override
    public ILineDataSet generateTempLine() {
        LineDataSet dataSet = createLineDataSet();
        // Template x values are seconds times 1000, the same scale getEntryStatue divides by when
        // it classifies collected entries.
        List<Entry> entryList = tempSlowMuscleInfo.generateLineChartData();

        for (Entry entry : entryList) {
            dataSet.addEntry(entry);
        }
        return dataSet;
    }

    @Override
    public String getAlertMsg() {
        return String.format(Locale.US, "%d秒的慢肌评估", period);
    }

    @Override
    public String getRecipe() {
        return "慢肌评估";
    }

    @Override
    public String getVoiceContent(){
        return "持续收缩和放松5次";
    }
    @Override
    public String getVoiceMsg() {
        return "下面将进行5次的10秒收缩，在收缩前会有10秒钟的时间进行放松";
    }

    @Override
    public int getDelay() {
        return 8;
    }

    @Override
    public int getRelaxTime() {
        return tempSlowMuscleInfo.slowrestTime;
    }

    @Override
    public int getTightenTime() {
        return tempSlowMuscleInfo.slowduration;
    }

    /**
     * 评估 慢肌评估 平均离散
     */
    @Override
    public AssessResultInfo getAssessResult(){
        sortEntryList();

        AssessResultInfo assessResultInfo = new AssessResultInfo();
        assessResultInfo.type = AssessResultInfo.TYPE_SLOW_MUSCLE;
        assessResultInfo.entryList = entryListCollected;

        sortEntryList();

        // Both figures use only contraction runs; relax runs are built but not read here.
        assessResultInfo.average = CalculateUtils.calculateTightenAverage(tightenPeriods);

        assessResultInfo.variability = CalculateUtils.calculateTightenVariability(tightenPeriods);

        log("SlowMuscleStep.json", entryListCollected);
        return assessResultInfo;
    }


    /**
     * Splits entryListCollected into consecutive runs by template state, keeping the collection
     * order. state starts at 0, which matches neither constant, so the first entry always opens a
     * new run. Both lists are cleared first, then each new run is appended to relaxPeriods or
     * tightenPeriods.
     */
    protected void sortEntryList(){
        relaxPeriods.clear();
        tightenPeriods.clear();
        int statue = 0;
        List<Entry> periodEntryList = null;
        for (Entry entry : entryListCollected) {
            // With the default template (start 130, rest 10, contraction 10), x 135000 is rest and
            // 145000 is contraction. An x exactly on a boundary, such as 140000, falls into no
            // open window and comes back as rest.
            int entryStatue = tempSlowMuscleInfo.getEntryStatue(entry);

            if (entryStatue != statue){
                periodEntryList = new ArrayList<>();

                if (entryStatue == TempSlowMuscleInfo.STATUE_REST) {
                    relaxPeriods.add(periodEntryList);
                } else {
                    tightenPeriods.add(periodEntryList);
                }
                statue = entryStatue;
            }

            if (periodEntryList != null){
                periodEntryList.add(entry);
            }
        }
    }



    /**
     * Averages the per-run averages, so each contraction run counts equally whatever its length;
     * with no runs this is 0/0 and yields NaN.
     */
    protected float calculateTightenAverage() {
        float sumAverage = 0;
        for (List<Entry> entries : tightenPeriods) {
            sumAverage += CalculateUtils.calculateAverage(entries);
        }

        return sumAverage / tightenPeriods.size();
    }

    /**
     * 收缩时的离散度
     */
    protected float calculateTightenVariability(){
        double sumVariability = 0;

        for (List<Entry> entries : tightenPeriods) {
            float average = CalculateUtils.calculateAverage(entries);
            sumVariability += CalculateUtils.calculateVariability(entries ,average);
        }
        // Mean of per-run variability plus 0.5, kept as a fraction: runs of 2.0 and 3.0 give 3.0,
        // and no runs give NaN.
        return (float) ((sumVariability / tightenPeriods.size()) + 0.5);
    }

    @Override
    public int step(){
        return AssessResultInfo.TYPE_SLOW_MUSCLE;
    }
}
