/*
 * Computes summary figures over chart samples, reading each Entry's Y as the measured value and X
 * as its position in time. The single-list helpers (mean, coefficient of variation, capped
 * maximum, rise and recovery spans) are reused by the per-contraction versions, which average one
 * figure per inner list. The fast muscle analysis runs as a chain: toFastMuscleEntry calls
 * avgAndMax for reference levels, avgAndMax calls getPeak to set maxAvg, and the returned
 * FastMuscleEntry then collects shrink and relax samples. No state is kept between calls.
 */
package com.caltania.hometrain.vendor.utils;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalculateUtils {


    /**
     * Mean of all Y values, found by grouping them into a flat list of value and count pairs and
     * then summing value times count over the list size. Example: Y 2, 2, 5 gives pairs (2, 2) and
     * (5, 1), so 2*2/3 + 5*1/3 = 3.0. An empty list skips both loops and returns 0.
     */
    public static float calculateAverage(List<Entry> dataList) {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); ++i) {
            float value = dataList.get(i).getY();
            if (list.size() == 0) {
                list.add(value);
                list.add(1.0F);
            } else {
                int j;
                for (j = 0; j < list.size(); j += 2) {
                    if (list.get(j) == value) {
                        list.set(j + 1, list.get(j + 1) + 1);
                        break;
                    }
                }
                if (j >= list.size()) {
                    list.add(value);
                    list.add(1.0F);
                }
            }
        }
        int size = dataList.size();
        float res = 0.0F;
        for (int k = 0; k < list.size(); k += 2) {
            res += list.get(k) * list.get(k + 1) / size;
        }
        return res;
    }

    /**
     * Population standard deviation of Y about avgValue, divided by avgValue, i.e. the coefficient
     * of variation. Example: Y 2 and 4 with average 3 give squared deviations 1 + 1 = 2, sqrt(2 /
     * 2) = 1, and 1 / 3 ≈ 0.333.
     */
    public static float calculateVariability(List<Entry> dataLists, float avgValue) {
        float sum = 0.0f;
        for (Entry item : dataLists) {
            float data = item.getY();
            data -= avgValue;
            sum += Math.pow(data, 2);
        }
        float sd = (float) Math.sqrt(sum / dataLists.size());
        return sd / avgValue;
    }

    /**
     * Largest Y above 0 and at most 100000; larger values are skipped, a list with no positive Y
     * returns 0, and the cast truncates. Example: Y 3.7, 200000, 2 returns 3.
     */
    public static int calculateMax(List<Entry> dataList) {
        float max = 0;
        float value = 0;
        for(Entry item : dataList) {
            value = item.getY();
            if(value > max && value <= 100000) {
                max = value;
            }
        }
        return (int) (max);
    }

    /**
     * 快速肌群分析特使工具类
     */
    public static FastMuscleEntry toFastMuscleEntry(List<Entry> dataList) {

        FastMuscleEntry entry = avgAndMax(dataList);
        float dis = entry.getDis();

        int size = dataList.size();
        Entry curData, nextData;

        // 最大随意收缩部分的和,用于计算耐力的变量
        float maxAvgCount = 0.0f;
        // 轻松放松部分的和,用于计算耐力的变量
        float relaxCount = 0.0f;
        // 随意收缩持续时间
        int maxTimeIndex = -1;
        // 轻松放松持续时间
        int minTimeIndex = -1;

        // maxTimeIndex is set on every rise but cleared only when the next sample leaves the
        // shrink band, so after a rise, later falling steps that stay in the band still count;
        // minTimeIndex is set on every step that does not rise and is cleared the same way for the
        // relax band.
        for (int i = 0; i < size - 1; ++i) {
            curData = dataList.get(i);
            nextData = dataList.get(i + 1);

            // 上升时记录收缩起点, 否则记录放松起点
            if (nextData.getY() - curData.getY() > 0) {
                maxTimeIndex = i;
            } else {
                minTimeIndex = i;
            }

            // 如果数据在最大随意收缩区间, 则按照耐力最大随意收缩部分求解
            if (nextData.getY() > entry.getMaxAvg() - dis && nextData.getY() <= entry.getMaxValue()) {
                if (maxTimeIndex != -1) {
                    entry.getShrink().add(curData);
                    maxAvgCount += nextData.getX() - curData.getX();
                }
            } else {
                maxTimeIndex = -1;
            }

            // 如果数据在轻松放松区间, 则按照耐力的轻松放松部分求解
            if (nextData.getY() < entry.getMaxAvg() - dis && nextData.getY() >= entry.getMaxCountAvg()) {
                if (minTimeIndex != -1) {
                    entry.getRelax().add(curData);
                    relaxCount += nextData.getX() - curData.getX();
                }
            } else {
                minTimeIndex = -1;
            }

        }
        // Each average is twice the summed X gaps over the number of stored samples. Example: gaps
        // totalling 3.0 over 6 samples give 3 * 2 / 6 = 1.0; with no stored samples this is 0 / 0
        // in float, which is NaN.
        entry.setShrinkAvg(maxAvgCount * 2 / entry.getShrink().size());
        entry.setRelaxAvg(relaxCount * 2 / entry.getRelax().size());
        return entry;
    }

    public static FastMuscleEntry avgAndMax(List<Entry> dataList) {
        // 统计每个数值出现的次数
        Map<Float, Integer> entryMap = new HashMap<>();
        for (Entry item : dataList) {
            Integer counter = entryMap.get(item.getY());
            if (counter == null) {
                counter = 0;
            }
            counter++;
            entryMap.put(item.getY(), counter);
        }
        // 按出现次数降序排序
        List<Map.Entry<Float, Integer>> list = new ArrayList<>(entryMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Float, Integer>>() {
            @Override
            public int compare(Map.Entry<Float, Integer> obj1, Map.Entry<Float, Integer> obj2) {
                return (obj2.getValue()).compareTo(obj1.getValue());
            }
        });


        // avgCount is the mean number of repeats per distinct value, by integer division; an empty
        // list makes size 0 and throws ArithmeticException here.
        int size = list.size();
        float maxCountAvg = 0.0F;
        float minCountAvg = 2.1474836E9F;

        int avgCount = dataList.size() / size;
        // Takes the values repeated more than avgCount times; the list is sorted by count, so the
        // first one not above ends the scan. Example: Y 1, 1, 1, 2, 2, 3 gives avgCount 6 / 3 = 2,
        // only value 1 qualifies, so both levels are 1 and dis is 0. If none qualifies, both keep
        // their starting values.
        for (int i = 0; i < size; ++i) {
            if (list.get(i).getValue() > avgCount) {
                if (maxCountAvg < list.get(i).getKey()) {
                    maxCountAvg = list.get(i).getKey();
                }
                if (minCountAvg > list.get(i).getKey()) {
                    minCountAvg = list.get(i).getKey();
                }
            } else {
                break;
            }
        }
        FastMuscleEntry entry = new FastMuscleEntry();
        entry.setMaxCountAvg(maxCountAvg);
        entry.setMinCountAvg(minCountAvg);
        // 求最大随意收缩
        float dis = maxCountAvg - minCountAvg;
        dis *= 3;
        entry.setDis(dis);

        // 最大随意收缩平均值
        float maxAvg = 0.0f;
        int maxCount = 0;
        boolean isGet = false;
        int time = 0;
        Collections.sort(list, new Comparator<Map.Entry<Float, Integer>>() {
            @Override
            public int compare(Map.Entry<Float, Integer> a, Map.Entry<Float, Integer> b) {
                if (b.getKey().equals(a.getKey())) {
                    return 0;
                } else if (b.getKey() > a.getKey()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        // Walks three consecutive distinct values from the highest. The first triple with both
        // gaps within dis sets maxValue, which the getMaxValue() <= 0 test then stops later
        // triples from replacing, and time = 5 - i caps the sum at time + 1 values. The loop
        // breaks at the first value below maxCountAvg + dis, and does not run with fewer than
        // three distinct values.
        for (int i = 0; i < size - 2; ++i) {
            float first = list.get(i).getKey();
            float second = list.get(i + 1).getKey();
            float third = list.get(i + 2).getKey();
            float firstSub = first - second;
            float secondSub = second - third;
            if (firstSub <= dis && secondSub < dis && entry.getMaxValue() <= 0) {
                entry.setMaxValue(first);
                isGet = true;
                time = 5 - i;
            }
            if (first >= maxCountAvg + dis && maxCount <= time) {
                if (isGet) {
                    maxCount++;
                    maxAvg += first;
                }
            } else {
                break;
            }
        }

        entry.setMaxAvg(maxAvg / maxCount);

        // The maxAvg the entry is returned with is the mean Y of the five segment peaks. Example:
        // peaks 10, 12, 8, 11, 9 give 50 / 5 = 10.
        List<Entry> peak = getPeak(dataList);
        float maxPeak = 0.0F;
        for (Entry item : peak) {
            maxPeak += item.getY();
        }
        entry.setMaxAvg(maxPeak / peak.size());
        return entry;
    }

    /**
     * Splits the list into five chunks of size / 5 samples and returns one peak per chunk, so the
     * result always has five entries. The last size % 5 samples are never examined: with 12
     * samples the chunks are [0,2) to [8,10) and indices 10 and 11 are skipped. Below five samples
     * every chunk is empty.
     */
    public static List<Entry> getPeak(List<Entry> dataList) {
        List<Entry> list = new ArrayList<>();
        int size = dataList.size();
        int perst = size / 5;
        int beginIndex = 0;
        int endIndex;
        for (int i = 0; i < 5; ++i) {
            endIndex = (i + 1) * perst;
            Entry peak = getPeak(dataList, beginIndex, endIndex);
            list.add(peak);
            beginIndex = endIndex;
        }
        return list;
    }

    /**
     * Returns the first sample with the largest Y in [begin, end); the strict comparison keeps the
     * earlier one on ties. When no Y is above 0, the new Entry with Y 0 is returned instead of a
     * list element.
     */
    public static Entry getPeak(List<Entry> list, int begin, int end) {
        Entry entry = new Entry();
        entry.setY(0.0f);
        for (int i = begin; i < end; ++i) {
            if (list.get(i).getY() > entry.getY()) {
                entry = list.get(i);
            }
        }
        return entry;
    }


    /**
     * 1. 跟随每次收缩开始时间和结束时间
     */
    public static int calculateTightenTime(List<Entry> dataList) {
        // X span from the start of the rise to the first highest sample, found by walking back
        // while Y strictly falls. Example: Y 5, 3, 4, 8, 6 at X 0 to 4 walks 8, 4, 3 and returns 3
        // - 1 = 2. A rise from index 0 counts from there; an empty list gives 0.
        float maxValue = 0.0F;
        int maxIndex = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            float curValue = dataList.get(i).getY();
            if (curValue > maxValue) {
                maxValue = curValue;
                maxIndex = i;
            }
        }

        // Starting at 10000 means a peak of 10000 or more fails the first comparison, so the walk
        // stops at once, minIndex stays 0 and the span runs from the first sample.
        float minValue = 10000.0F;
        int minIndex = 0;
        for (int i = dataList.isEmpty() ? -1 : maxIndex; i >= 0; --i) {
            float value = dataList.get(i).getY();
            if (minValue > value) {
                minValue = value;
                minIndex = i;
            } else {
                break;
            }
        }
        if (dataList.size() > 0) {
            return (int) (dataList.get(maxIndex).getX() - dataList.get(minIndex).getX());
        } else {
            return 0;
        }
    }

    /**
     * 1. 跟随每次收缩开始时间和结束时间
     */
    public static int calculateRecoverTime(List<Entry> dataList) {
        // Mirror of calculateTightenTime: from the first highest sample it walks forward while Y
        // strictly falls and returns the X span to the last falling sample. Example: Y 5, 3, 8, 6,
        // 2, 4 at X 0 to 5 walks 8, 6, 2, stops at 4 and returns 4 - 2 = 2.
        float maxValue = 0.0F;
        int maxIndex = 0;
        for (int i = 0; i < dataList.size(); ++i) {
            float curValue = dataList.get(i).getY();
            if (curValue > maxValue) {
                maxValue = curValue;
                maxIndex = i;
            }
        }

        float minValue = 10000.0F;
        int minIndex = 0;
        // As above, a peak of 10000 or more stops the walk at once, leaving minIndex 0 and giving
        // the first sample's X minus the peak's X.
        for (int i = maxIndex; i < dataList.size(); ++i) {
            float value = dataList.get(i).getY();
            if (minValue > value) {
                minValue = value;
                minIndex = i;
            } else {
                break;
            }
        }
        // With no samples, dataList.get(0) throws IndexOutOfBoundsException.
        return (int) (dataList.get(minIndex).getX() - dataList.get(maxIndex).getX());
    }



    /**
     * 计算各次收缩平均值的平均
     */
    public static float calculateTightenAverage(List<List<Entry>> data) {
        // Mean of the per-list means, so each inner list weighs the same whatever its length.
        // Example: [2, 4] and [6] give (3 + 6) / 2 = 4.5, not the pooled 4. An empty outer list
        // gives 0 / 0, NaN.
        float sum = 0.0F;
        for (List<Entry> list : data) {
            sum += calculateAverage(list);
        }
        return (sum / data.size());
    }

    /**
     * 肌力变异性
     */
    public static float calculateTightenVariability(List<List<Entry>> data) {

        float sum = 0.0f;
        for (List<Entry> item : data) {
            float variability = calculateVariability(item, calculateAverage(item));
            sum += variability;
        }
        return sum / data.size();
    }

    public static class FastMuscleEntry {
        private float shrinkAvg;
        private float relaxAvg;
        // 参考值
        private float maxCountAvg;
        private float minCountAvg;
        private float maxValue;
        private float maxAvg;
        private float minValue;
        private float dis;
        private List<Entry> shrink;
        private List<Entry> relax;

        /**
         * maxValue must start at 0 because avgAndMax treats 0 or less as not yet found. The sample
         * lists are created here, and getShrink and getRelax return them directly, so
         * toFastMuscleEntry adds to this entry's own lists.
         */
        public FastMuscleEntry() {
            shrink = new ArrayList<>();
            relax = new ArrayList<>();
            maxCountAvg = 0.0f;
            minCountAvg = 0.0F;
            maxValue = 0.0F;
            maxAvg = 0.0F;
            minValue = 2.1474836E9F;
            dis = 0.0F;
            shrinkAvg = 0.0F;
            relaxAvg = 0.0F;
        }

        public float getShrinkAvg() {
            return shrinkAvg;
        }

        public void setShrinkAvg(float shrinkAvg) {
            this.shrinkAvg = shrinkAvg;
        }

        public float getRelaxAvg() {
            return relaxAvg;
        }

        public void setRelaxAvg(float relaxAvg) {
            this.relaxAvg = relaxAvg;
        }

        public float getMaxAvg() {
            return maxAvg;
        }

        public void setMaxAvg(float maxAvg) {
            this.maxAvg = maxAvg;
        }

        public float getDis() {
            return dis;
        }

        public void setDis(float dis) {
            this.dis = dis;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public void setMinValue(float minValue) {
            this.minValue = minValue;
        }

        public float getMaxCountAvg() {
            return maxCountAvg;
        }

        public void setMaxCountAvg(float maxCountAvg) {
            this.maxCountAvg = maxCountAvg;
        }

        public float getMinCountAvg() {
            return minCountAvg;
        }

        public void setMinCountAvg(float minCountAvg) {
            this.minCountAvg = minCountAvg;
        }

        public List<Entry> getShrink() {
            return shrink;
        }

        public void setShrink(List<Entry> shrink) {
            this.shrink = shrink;
        }

        public List<Entry> getRelax() {
            return relax;
        }

        public void setRelax(List<Entry> relax) {
            this.relax = relax;
        }
    }


}
