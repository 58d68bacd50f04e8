/*
 * Expands an encoded treatment plan into a timeline of steps, each placed at a start second and
 * laid end to end until totalTime is reached. The plan string is split into tokens. A type letter
 * in each token selects electrical stimulation, rest, fast-muscle or slow-muscle, and
 * '*'-separated numbers follow the first character. Every parsed step goes into stepList, and
 * every type except electrical stimulation also goes into lineStepList. The constructor builds
 * both lists, so the getters are ready as soon as construction finishes.
 */
package com.caltania.hometrain.business.train.model;

import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CombinationInfo {
    /**
     * Raw lists that hold the mixed step objects built by generateStepList.
     */
    private List stepList;
    private List lineStepList;
    private String info;
    private int totalTime;

    public CombinationInfo(String info, int totalTime) {
        this.info = info;
        this.totalTime = totalTime;
        generateStepList();
    }

    /**
     * Rebuilds both lists from scratch on every call, discarding any earlier results.
     */
    public void generateStepList() {
        List<String> temp = StringUtil.getShanShanTreatString(info);
        stepList = new ArrayList();
        lineStepList = new ArrayList();


        int time = 0;
        // Repeats the whole token sequence until time reaches totalTime. A pass may run past
        // totalTime; the remaining tokens are still parsed but not added. For example, with one D
        // token whose on time is 60 and a totalTime of 150, steps start at 0, 60 and 120, and time
        // ends at 180.
        while (time < totalTime) {
            int passStart = time;
            for (int i = 0; i < temp.size(); i++) {
                String str = temp.get(i);
                int period = 0;
                // Tokens are matched by contained letter, checked in the order D, F, K, M, so a
                // token that holds several of these letters takes the earliest matching branch.
                if (str.contains("D")) {
                    String[] temp2 = str.substring(1).split("[*]");
                    // A token with too few fields is reported and skipped. A token with extra
                    // fields is reported too, but it is still parsed from its first five fields.
                    if (temp2.length != 5) {
                        ToastUtil.showShort("电刺激处方格式错误，请联系客服");
                        if (temp2.length < 5) {
                            continue;
                        }

                    }

                    int onTime = StringUtil.getInteger(temp2[0]);
                    int timeWork = StringUtil.getInteger(temp2[1]);
                    int timeRest = StringUtil.getInteger(temp2[2]);
                    int frequency = StringUtil.getInteger(temp2[3]);
                    int pulseWidth = StringUtil.getInteger(temp2[4]);
                    // This check only shows a warning when the on time is not a whole number of
                    // work-plus-rest cycles; the step is still added.
                    if (onTime % (timeWork + timeRest) != 0) {
                        ToastUtil.showShort("电刺激处方时长错误，请联系客服");
                    }
                    if (time < totalTime) {
                        ElectricalStimulationInfo eleInfo = new ElectricalStimulationInfo(time, onTime, frequency, pulseWidth, timeWork, timeRest);
                        stepList.add(eleInfo);
                        // For this step type, period is the token's on time exactly as given.
                        period = eleInfo.period;
                    }

                } else if (str.contains("F")) {
                    String[] temp2 = str.substring(1).split("[*]");
                    if (temp2.length != 2) {
                        ToastUtil.showShort("放松处方格式错误，请联系客服");
                        if (temp2.length < 2) {
                            continue;
                        }
                    }

                    int onTime = StringUtil.getInteger(temp2[0]);
                    int restTime = StringUtil.getInteger(temp2[1]);

                    if (time < totalTime) {
                        RestInfo restInfo = new RestInfo(time, onTime, restTime);
                        stepList.add(restInfo);
                        lineStepList.add(restInfo);
                        period = restInfo.period;
                    }

                } else if (str.contains("K")) {
                    String[] temp2 = str.substring(1).split("[*]");
                    if (temp2.length != 3) {
                        ToastUtil.showShort("快肌处方格式错误，请联系客服");
                        if (temp2.length < 3) {
                            continue;
                        }

                    }

                    int onTime = StringUtil.getInteger(temp2[0]);
                    int timeWork = StringUtil.getInteger(temp2[1]);
                    int timeRest = StringUtil.getInteger(temp2[2]);
                    if (onTime % 2 != 0) {
                        ToastUtil.showShort("快肌处方时长错误，请联系客服");
                    }
                    if (time < totalTime) {
                        TempFastMuscleInfo tempFastMuscleInfo = new TempFastMuscleInfo(time, onTime, timeWork, 0, timeRest, true);
                        stepList.add(tempFastMuscleInfo);
                        lineStepList.add(tempFastMuscleInfo);
                        period = tempFastMuscleInfo.period;
                    }

                } else if (str.contains("M")) {
                    String[] temp2 = str.substring(1).split("[*]");
                    if (temp2.length != 5) {
                        ToastUtil.showShort("慢肌处方格式错误，请联系客服");
                        if (temp2.length < 5) {
                            continue;
                        }

                    }

                    int onTime = StringUtil.getInteger(temp2[0]);
                    // The fields are read as on time, last time, work, rest and repeat count, but
                    // they are passed to the constructor in a different order.
                    int lastTime = StringUtil.getInteger(temp2[1]);
                    int timeWork = StringUtil.getInteger(temp2[2]);
                    int timeRest = StringUtil.getInteger(temp2[3]);
                    int times = StringUtil.getInteger(temp2[4]);
                    if (time < totalTime) {
                        TempSlowMuscleInfo tempSlowMuscleInfo = new TempSlowMuscleInfo(time, onTime, timeWork, timeRest, times, lastTime);
                        stepList.add(tempSlowMuscleInfo);
                        lineStepList.add(tempSlowMuscleInfo);
                        period = tempSlowMuscleInfo.period;
                    }
                }

                // Tokens skipped by continue never reach this line, and tokens not added because
                // time passed totalTime add 0 here.
                time += period;
            }
            // Stops once a full pass adds no time, for example when the token list is empty or
            // every token is skipped or has a zero period, so the outer loop cannot spin forever.
            if (time == passStart) {
                break;
            }

        }

    }

    public List getStepList() {
        return stepList;
    }

    public List getLineStepList() {
        return lineStepList;
    }
}
