/*
 * Runs a timed assessment. It puts the device into detection mode over BLE, using a connect,
 * read-sync and confirm sequence, and holds an ordered list of steps that together form the
 * assessment timeline. Callers map elapsed seconds to the current step with whichStepNow and get
 * the total length from getTotalAssessSeconds. Both follow the list that setTime last built.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.business.train.model.BaseStep;
import com.caltania.hometrain.business.train.model.ConfirmBTReq;
import com.caltania.hometrain.business.train.model.EnduranceStep;
import com.caltania.hometrain.business.train.model.FastMuscleStep;
import com.caltania.hometrain.business.train.model.LastRestStep;
import com.caltania.hometrain.business.train.model.ModeBTReq;
import com.caltania.hometrain.business.train.model.OutputBTReq;
import com.caltania.hometrain.business.train.model.PreRestStep;
import com.caltania.hometrain.business.train.model.SlowMuscleStep;
import com.caltania.hometrain.business.train.model.SyncBTResp;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AssessBTPresenter extends BaseBTPresenter {

    /**
     * Ordered timeline: the constructor fills it with five default steps, and setTime replaces it.
     */
    public List<BaseStep> stepList = new ArrayList<>();

    public AssessBTPresenter(LEBlueToothConnector connector) {
        super(connector);
        stepList.add(new PreRestStep());
        stepList.add(new FastMuscleStep());
        stepList.add(new SlowMuscleStep());
        stepList.add(new EnduranceStep());
        stepList.add(new LastRestStep());
    }

    /**
     * time 1 builds three steps and time 3 builds four. Their second numbers sum to 60 and 180,
     * and each first number equals the previous first plus second (0, 36, 56), so the steps sit
     * end to end. Any other value restores the five defaults.
     */
    public void setTime(int time) {
        stepList.clear();
        if (time == 1) {
            stepList.add(new FastMuscleStep(0, 36));
            stepList.add(new EnduranceStep(36, 20));
            stepList.add(new LastRestStep(56, 4));
        } else if (time == 3) {
            stepList.add(new PreRestStep(0, 20));
            stepList.add(new FastMuscleStep(20, 60));
            stepList.add(new EnduranceStep(80, 60));
            stepList.add(new LastRestStep(140, 40));
        } else {
            stepList.add(new PreRestStep());
            stepList.add(new FastMuscleStep());
            stepList.add(new SlowMuscleStep());
            stepList.add(new EnduranceStep());
            stepList.add(new LastRestStep());
        }
    }

    public Observable<?> init() {
        if (!connector.isConnected()) {
            return connect()
                    .flatMap(str -> initSync())
                    .doOnError(throwable -> disConnect())
                    .compose(RetrofitUtil.applySchedulers());
        } else {
            return sync().compose(RetrofitUtil.applySchedulers());
        }
    }

    private Observable<String> initSync() {
        return read(SyncBTResp.class).flatMap(syncBTResp -> {
            connector.mode = syncBTResp.mode;
            connector.status = syncBTResp.statue;
            return getConfirm();
        }).flatMap(str -> sync());
    }

    private Observable<String> sync() {
        // Mode 1 here triggers the switch to detection, after which mode is cached as 0, which is
        // the inverse of the stimulation presenter.
        return (1 == connector.status ? getStop() : Observable.just(""))
                .flatMap(str -> 1 == connector.mode ? getModeChange() : Observable.just(""));
    }

    private Observable<String> getModeChange() {
        return write(new ModeBTReq().setMode(ModeBTReq.MODE_DETECTION)).doOnNext(str -> connector.mode = 0);
    }

    private Observable<String> getConfirm() {
        return Observable.zip(
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                (s, s2, s3) -> "");
    }

    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_STOP)).doOnNext(str -> connector.status = 0);
    }

    /**
     * Adds the period of each step in stepList.
     */
    public int getTotalAssessSeconds() {
        int second = 0;
        for (BaseStep step : stepList) {
            second += step.period;
        }
        return second;
    }

    /**
     * Returns the first step, in list order, whose period contains second; when no step matches it
     * returns null, which callers must handle.
     */
    public BaseStep whichStepNow(long second) {
        for (BaseStep baseStep : stepList) {
            if (baseStep.isInPeriod(second)) {
                return baseStep;
            }
        }
        return null;
    }

    @Override
    public void close() {
        super.close();
    }
}
