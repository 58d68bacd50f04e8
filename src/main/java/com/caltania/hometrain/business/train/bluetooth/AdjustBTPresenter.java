/*
 * Drives the device into stimulation output over BLE, building each step from the write and read
 * observables of the base presenter. It keeps the connector's mode and status fields in step with
 * what it writes: mode becomes 1 after a stimulation mode write, and status becomes 1 after start
 * and 0 after stop. init connects if needed and syncs state. switch2StimulationMode then sends a
 * countdown, the wave and start. stopOutputAndClose resets intensity, stops output and closes.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.business.train.model.ConfirmBTReq;
import com.caltania.hometrain.business.train.model.CountDownBTReq;
import com.caltania.hometrain.business.train.model.ElectricBTReq;
import com.caltania.hometrain.business.train.model.ModeBTReq;
import com.caltania.hometrain.business.train.model.OutputBTReq;
import com.caltania.hometrain.business.train.model.SyncBTResp;
import com.caltania.hometrain.business.train.model.WaveBTReq;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

public class AdjustBTPresenter extends BaseBTPresenter {

    /**
     * Last intensity the device acknowledged; stopOutputAndClose sends a reset only when this is
     * above 0.
     */
    int eleValue;

    public AdjustBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    /**
     * When not connected, a failure anywhere on the connect, read or confirm path disconnects the
     * connector before the error reaches the subscriber. An existing connection skips the read and
     * confirm and only syncs from the cached fields.
     */
    public Observable<String> init() {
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
        // The single sync reply seeds the cached mode and status that every later step decides on.
        return read(SyncBTResp.class).flatMap(syncBTResp -> {
            connector.mode = syncBTResp.mode;
            connector.status = syncBTResp.statue;
            return getConfirm();
        }).flatMap(str -> sync());
    }

    private Observable<String> sync() {
        // Stops a running output first, then checks mode inside the lambda so it sees state after
        // the stop; mode 0 triggers the switch to stimulation.
        return (1 == connector.status ? getStop() : Observable.just(""))
                .flatMap(str -> 0 == connector.mode ? getModeChange() : Observable.just(""));
    }

    private Observable<String> getModeChange() {
        return write(new ModeBTReq().setMode(ModeBTReq.MODE_STIMULATION)).doOnNext(str -> connector.mode = 1);
    }

    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_STOP)).doOnNext(str -> connector.status = 0);
    }

    private Observable<String> getStart() {
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_START)).doOnNext(str -> connector.status = 1);
    }

    private Observable<String> getConfirm() {
        // Sends confirm three times and emits once all three have answered. Each failure becomes
        // an empty string, so a lost confirm never fails init.
        return Observable.zip(
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                (s, s2, s3) -> "");
    }

    private Observable<String> getWave(WaveBTReq waveBTReq) {
        return write(waveBTReq);
    }

    public Observable<String> switch2StimulationMode(WaveBTReq waveBTReq) {
        Observable<String> wave = getWave(waveBTReq);
        Observable<String> output = getStart();
        // Observable.create is lazy, so building these three does nothing yet. They run in flatMap
        // order: a 300-second countdown, then the wave, then start.
        Observable<String> countDown = write(new CountDownBTReq().setSecond(300));
        return initBeforWave().flatMap(str -> countDown).flatMap(str -> wave)
                .flatMap(str -> output)
                .compose(RetrofitUtil.applySchedulers());
    }

    private Observable<String> initBeforWave() {
        // Unlike sync, both checks read the cached fields when this method is called, not when the
        // chain runs.
        Observable<String> stop = connector.status == 1 ? getStop() : Observable.just("");
        Observable<String> modeChange = connector.mode == 0 ? getModeChange() : Observable.just("");
        return stop.flatMap((Function<String, ObservableSource<String>>) str -> modeChange);
    }

    /**
     * Records value only after the write emits, so a failed write leaves eleValue unchanged.
     */
    public Observable<String> setEleValue(int value) {
        return write(new ElectricBTReq().setEleValue(value))
                .doOnNext(str -> eleValue = value)
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<String> stopOutputAndClose() {
        Observable<String> eleReset = eleValue > 0 ? setEleValue(0) : Observable.just("");
        Observable<String> stop = connector.status == 1 ? getStop() : Observable.just("");
        // Errors from the reset or stop are swallowed, and close runs in doFinally, so the
        // connector is closed even when the device does not answer.
        return eleReset
                .flatMap((Function<String, ObservableSource<String>>) s -> stop)
                .onErrorResumeNext(Observable.just(""))
                .doFinally(this::close)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
