/*
 * Models a fast-muscle template repeated from start for period seconds: rests of fastrestTime
 * seconds at level bottom, each followed by a 2-second contraction reaching fastpeak. Both chart
 * builders emit x in milliseconds, and getEntryStatue maps a collected entry back onto the same
 * rest-plus-2 cycle.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class TempFastMuscleInfo extends TempBaseInfo {

    public static final int STATUE_LONG_REST = 1;
    public static final int STATUE_FAST_TIGHTEN = 2;

    public int bottom = 2;
    public boolean continuous = false;

    public TempFastMuscleInfo(int fastpeak, int fastrestTime) {
        // Every constructor fixes the contraction at 2 seconds, which is the width of each tighten
        // window in getEntryStatue.
        this.fastduration = 2;
        this.fastpeak = fastpeak;
        this.fastrestTime = fastrestTime;
    }

    public TempFastMuscleInfo(int start, int period, int fastpeak, int fastrestTime) {
        this.fastduration = 2;
        this.start = start;
        this.period = period;
        this.fastpeak = fastpeak;
        this.fastrestTime = fastrestTime;
    }

    public TempFastMuscleInfo(int start, int period, int fastpeak, int fastrestTime, int bottom, boolean continuous) {
        this.fastduration = 2;
        this.start = start;
        this.period = period;
        this.fastpeak = fastpeak;
        this.fastrestTime = fastrestTime;
        this.bottom = bottom;
        this.continuous = continuous;
    }


    @Override
    public List<Entry> generateLineChartData() {
        List<Entry> list = new ArrayList<>();

        boolean relax = true;

        for (int i = start; i <= start + period; i++) {
            if (relax) {
                list.add(new Entry(1000 * i, bottom));
                // The loop's own i++ then adds one more second, so each peak sits one second after
                // its rest ends. For example, start 0, period 10, rest 3 gives bottom at 0 and 3,
                // peak at 4, bottom at 5 and 8, peak at 9, and bottom at 10.
                i += fastrestTime;
                if (i <= start + period){
                    list.add(new Entry(1000 * i, bottom));
                } else {
                    list.add(new Entry(1000 * (start + period), bottom));
                }
            } else {
                list.add(new Entry(1000 * i, fastpeak));
            }

            relax = !relax;
        }
        return list;
    }

    @Override
    public List<Entry> generateShanShanLineChartData() {
        List<Entry> list = new ArrayList<>();

        boolean relax = false;

        for (int i = start; i <= start + period; i++) {
            if (relax) {
                list.add(new Entry(1000 * i, bottom));
                // Minus one here and plus one in the x below offset the loop's i++. With start 0,
                // period 10, rest 3, the line rises from 0 to 1, drops at 2, rests until 5 and
                // rises again at 6.
                i += fastrestTime - 1;
                if (i <= start + period){
                    list.add(new Entry(1000 * (i + 1), bottom));
                } else {
                    list.add(new Entry(1000 * (start + period), bottom));
                }
            } else {
                list.add(new Entry(1000 * i, bottom));
                i++;
                if (i <= start + period){
                    list.add(new Entry(1000 * i, fastpeak));
                } else {
                    // Past the window the last point stays at bottom rather than peak.
                    list.add(new Entry(1000 * (start + period), bottom));
                }
            }

            relax = !relax;
        }
        return list;
    }


    public int getEntryStatue(Entry entry){
        float xscale = entry.getX() / 1000;
        float start = this.start;
        float end = this.start + this.fastrestTime;
        while (start < this.start + this.period){
            if (xscale > start && xscale < end) {
                return STATUE_LONG_REST;
            }
            if (xscale > end && xscale < (end + this.fastduration)){
                return STATUE_FAST_TIGHTEN;
            }

            start = end + this.fastduration;
            end = start + this.fastrestTime;
        }

        // Boundary seconds and entries outside the window fall through to rest. For example, with
        // start 0, period 10 and rest 3, x 3000 is rest and x 4000 is contraction.
        return STATUE_LONG_REST;
    }



}
