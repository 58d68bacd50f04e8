/*
 * Builds the device start-up sequence as a single Observable on the schedulers from RetrofitUtil.
 * When not connected, it connects and reads a sync response, storing its mode and status on the
 * connector. It then sends three confirm writes and finally stops the device if the status is 1.
 * Any error in that chain disconnects. When already connected only the stop check runs.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.business.train.model.ConfirmBTReq;
import com.caltania.hometrain.business.train.model.OutputBTReq;
import com.caltania.hometrain.business.train.model.SyncBTResp;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

public class TreatBTPresenter extends BaseBTPresenter {

    public TreatBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    public Observable<String> init() {
        if (!connector.isConnected())
            return connect()
                    .flatMap(s -> initSync())
                    .doOnError(e -> disConnect())
                    .compose(RetrofitUtil.applySchedulers());
        return sync().compose(RetrofitUtil.applySchedulers());
    }

    private Observable<String> initSync() {
        return read(SyncBTResp.class)
                .flatMap(syncBTResp -> {
                    connector.mode = syncBTResp.mode;
                    // The response field is named statue and is copied into connector.status.
                    connector.status = syncBTResp.statue;
                    return getConfirm();
                })
                .flatMap(s -> sync());
    }

    private Observable<String> sync() {
        // Status 1 triggers a stop write that resets the status to 0; any other status emits an
        // empty string at once.
        return 1 == connector.status ? getStop() : Observable.just("");
    }

    private Observable<String> getStop() {
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_STOP))
                .doOnNext(s -> connector.status = 0);
    }

    private Observable<String> getConfirm() {
        // Each confirm write swallows its own error, so the zip always emits one empty string
        // after all three writes have produced a value.
        return Observable.zip(
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                (s, s1, s2) -> "");
    }
}
