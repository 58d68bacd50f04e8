/*
 * Models a slow-muscle template from start over period seconds, where rests of slowrestTime
 * seconds alternate with contractions of slowduration seconds held at slowpeak.
 * generateLineChartData draws that alternation, and generateShanShanLineChartData draws
 * back-to-back contractions shaped by startY and endY. getEntryStatue classifies an entry by the
 * same rest-plus-duration cycle.
 */
package com.caltania.hometrain.business.train.model;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class TempSlowMuscleInfo extends TempBaseInfo {

    public static final int STATUE_REST = 1;
    public static final int STATUE_TIGHTEN = 2;

    /**
     * Y values at the start and end of each contraction in the ShanShan line; the first two
     * constructors set both to 2.
     */
    public int startY ;
    public int endY ;

    public TempSlowMuscleInfo(int slowpeak, int slowrestTime, int slowduration) {
        this.start = start;
        this.period = period;
        this.slowpeak = slowpeak;
        this.slowrestTime = slowrestTime;
        this.slowduration = slowduration;

        this.startY = 2;
        this.endY = 2;
    }

    public TempSlowMuscleInfo(int start, int period, int slowpeak, int slowrestTime, int slowduration) {
        this.start = start;
        this.period = period;
        this.slowpeak = slowpeak;
        this.slowrestTime = slowrestTime;
        this.slowduration = slowduration;

        this.startY = 2;
        this.endY = 2;
    }

    /**
     * Leaves slowrestTime at 0, so getEntryStatue then has empty rest windows.
     */
    public TempSlowMuscleInfo(int start, int period, int startY, int slowpeak, int endY, int slowduration) {
        this.start = start;
        this.period = period;
        this.startY = startY;
        this.slowpeak = slowpeak;
        this.endY = endY;
        this.slowduration = slowduration;
    }


    @Override
    public List<Entry> generateLineChartData() {
        List<Entry> list = new ArrayList<>();

        boolean relax = true;

        for (int i = start; i <= start + period; i++) {
            if (relax) {
                // Rest points use a fixed y of 2 here, not startY or endY.
                list.add(new Entry(1000 * i, 2));
                i += slowrestTime;
                if (i <= start + period){
                    list.add(new Entry(1000 * i, 2));
                } else {
                    list.add(new Entry(1000 * (start + period), 2));
                }
            } else {
                list.add(new Entry(1000 * i, slowpeak));
                // The minus 2, together with the loop's i++ on both sides, makes each cycle last
                // rest plus duration seconds. Start 130, period 110, rest 10, duration 10, peak 35
                // gives rest 130–140, peak 141–149, rest from 150, and so on: five contractions in
                // all, ending at rest at 240.
                i += slowduration - 2;
                if (i <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                } else {
                    list.add(new Entry(1000 * (start + period), slowpeak));
                }
            }

            relax = !relax;
        }
        return list;
    }

    /**
     * 治疗 曲线图 计算闪闪 的折点
     */
    @Override
    public List<Entry> generateShanShanLineChartData() {
        List<Entry> list = new ArrayList<>();

        for (int i = start; i <= start + period; i++) {
            // Each pass draws one contraction, and the loop's i++ adds a second before the next.
            // With startY equal to endY, duration 10 and start 0, this gives startY at 0, slowpeak
            // at 1 and 9, endY at 10, and the next contraction at 11. The last branch emits the
            // same shape.
            if (startY == endY) {
                list.add(new Entry(1000 * i, startY));
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += slowduration - 2) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, endY));
                }

            } else if(slowpeak == endY){
                list.add(new Entry(1000 * i, startY));
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += slowduration - 1) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }

            } else if(startY == slowpeak){

                // Starts at slowpeak and holds until duration minus one, then drops to endY one
                // second later.
                if ((i) <= start + period){
                    list.add(new Entry(1000 * i, startY));
                }
                if ((i += slowduration - 1) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, endY));
                }

            } else {

                list.add(new Entry(1000 * i, startY));
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += slowduration - 2) <= start + period){
                    list.add(new Entry(1000 * i, slowpeak));
                }
                if ((i += 1) <= start + period){
                    list.add(new Entry(1000 * i, endY));
                }

            }
        }
        return list;
    }



    /**
     * Same open-window rule as the fast template: boundary seconds and anything past start plus
     * period come back as rest.
     */
    public int getEntryStatue(Entry entry){
        float xscale = entry.getX() / 1000;
        float start = this.start;
        float end = this.start + this.slowrestTime;
        while (start < this.start + this.period){
            if (xscale > start && xscale < end) {
                return STATUE_REST;
            }
            if (xscale > end && xscale < (end + this.slowduration)){
                return STATUE_TIGHTEN;
            }

            start = end + this.slowduration;
            end = start + this.slowrestTime;
        }

        return STATUE_REST;
    }

}
