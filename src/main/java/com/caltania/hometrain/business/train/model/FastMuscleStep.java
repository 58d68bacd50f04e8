/*
 * Fast-muscle assessment step. It draws its template curve from TempFastMuscleInfo, takes the
 * relax and tighten times from that template, and turns the collected points into an
 * AssessResultInfo. When a result is requested, the points are first grouped into tighten and
 * relax runs by the template's status, and then CalculateUtils summarises the full collected list.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.caltania.hometrain.vendor.utils.CalculateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FastMuscleStep extends BaseStep {
    /**
     * Runs of consecutive points filled by sortEntryList: relax runs hold points with the
     * long-rest status, and tighten runs hold points with any other status.
     */
    protected List<List<Entry>> tightenPeriods = new ArrayList<>();
    protected List<List<Entry>> relaxPeriods = new ArrayList<>();
    private TempFastMuscleInfo tempFastMuscleInfo;

    public FastMuscleStep() {
        // The default window is 60 to 130 seconds; the template gets the same start and period,
        // plus 40 and 10.
        super(60, 70);
        tempFastMuscleInfo = new TempFastMuscleInfo(start, period, 40, 10);
    }

    public FastMuscleStep(int start, int period) {
        super(start, period);
        tempFastMuscleInfo = new TempFastMuscleInfo(start, period, 40, 10);
    }


    @Override
    public int step() {
        return AssessResultInfo.TYPE_FAStT_MUSCLE;
    }

    @Override
    public ILineDataSet generateTempLine() {
        LineDataSet lineDataSet = createLineDataSet();
        for (Entry entry : tempFastMuscleInfo.generateLineChartData()) {
            lineDataSet.addEntry(entry);
        }
        return lineDataSet;
    }

    @Override
    public String getAlertMsg() {
        return String.format(Locale.US, "%d秒的快肌评估", period);
    }

    /**
     * Both durations come from the template, not from the collected data.
     */
    @Override
    public int getRelaxTime() {
        return tempFastMuscleInfo.fastrestTime;
    }

    @Override
    public int getTightenTime() {
        return tempFastMuscleInfo.fastduration;
    }

    @Override
    public AssessResultInfo getAssessResult() {
        sortEntryList();
        AssessResultInfo assessResultInfo = new AssessResultInfo();
        assessResultInfo.type = AssessResultInfo.TYPE_FAStT_MUSCLE;
        // The result shares the collected list itself, so the result and this step refer to the
        // same points.
        assessResultInfo.entryList = entryListCollected;


        CalculateUtils.FastMuscleEntry fastMuscleEntry = CalculateUtils.toFastMuscleEntry(entryListCollected);
        // The maximum average is cast to int, which drops its fraction, so 57.8 becomes 57; the
        // two time averages are divided by 1000.
        assessResultInfo.max = (int) fastMuscleEntry.getMaxAvg();
        assessResultInfo.tightenTime = fastMuscleEntry.getShrinkAvg() / 1000f;
        assessResultInfo.recoverTime = fastMuscleEntry.getRelaxAvg() / 1000f;

        log("FastMuscleStep.json", entryListCollected);
        return assessResultInfo;
    }

    /**
     * Walks the points in order and opens a new run whenever the template status changes. For
     * example, with L standing for STATUE_LONG_REST and T for any other status, statuses L,L,T,T,L
     * give relax [1,2], tighten [3,4] and relax [5]. Because lastSta starts at 0, leading points
     * whose status is 0 join no run.
     */
    protected void sortEntryList() {
        int lastSta = 0;
        List<Entry> entryTemp = null;

        for (Entry entry : entryListCollected) {
            int sta = tempFastMuscleInfo.getEntryStatue(entry);
            if (sta != lastSta) {
                entryTemp = new ArrayList<>();
                if (sta == TempFastMuscleInfo.STATUE_LONG_REST) {
                    relaxPeriods.add(entryTemp);
                } else {
                    tightenPeriods.add(entryTemp);
                }
                lastSta = sta;
            }
            if (entryTemp != null) {
                entryTemp.add(entry);
            }
        }
    }

    @Override
    public int getDelay() {
        return 7;
    }

    @Override
    public String getRecipe() {
        return "快肌评估";
    }

    @Override
    public String getVoiceContent() {
        return "快速收缩5次";
    }

    @Override
    public String getVoiceMsg() {
        return "下面将进行5次的快速收缩，在每次收缩前都会有语音提示";
    }
}
