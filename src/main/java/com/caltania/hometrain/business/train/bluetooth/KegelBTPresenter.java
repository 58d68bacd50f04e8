/*
 * Uses the same connect, sync-frame read and triple-confirm startup as the stimulation presenter,
 * but brings the device into detection mode. After copying status and mode from the sync frame, it
 * stops running output (status 1). It then switches mode 1 to detection and records the results in
 * connector.status and connector.mode.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.business.train.model.ConfirmBTReq;
import com.caltania.hometrain.business.train.model.ModeBTReq;
import com.caltania.hometrain.business.train.model.OutputBTReq;
import com.caltania.hometrain.business.train.model.SyncBTResp;
import com.caltania.hometrain.server.RetrofitUtil;

import io.reactivex.Observable;

public class KegelBTPresenter extends BaseBTPresenter {

    public KegelBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    public Observable<?> init(){
        if (!connector.isConnected()){
            // Errors anywhere on the connect path disconnect the connector before they reach the
            // subscriber.
            return connect().flatMap(s -> initSync()).doOnError(e -> this.disConnect()).compose(RetrofitUtil.applySchedulers());
        }else {
            return sync().compose(RetrofitUtil.applySchedulers());
        }
    }

    private Observable<String> initSync(){
        return read(SyncBTResp.class).flatMap(syncBTResp -> {
            connector.mode = syncBTResp.mode;
            connector.status = syncBTResp.statue;
            return getConfirm();
        }).flatMap(s -> sync());
    }

    private Observable<String> sync(){
        // Example: status 1 and mode 1 send a stop, then the detection-mode command, leaving
        // status 0 and mode 0. Status 0 and mode 0 write nothing.
        return (1 == connector.status ? getStop() : Observable.just(""))
                .flatMap(s -> 1 == connector.mode ? getModeChange() : Observable.just(""));
    }

    private Observable<String> getModeChange(){
        return write(new ModeBTReq().setMode(ModeBTReq.MODE_DETECTION))
                .doOnNext(s -> {
                    connector.mode = 0;
                });
    }

    /**
     * 确认命令，发三下
     */
    private Observable<String> getConfirm(){
        // Each failed confirm write becomes "", so this step always emits one value and never
        // errors.
        return Observable.zip(write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                (s, s2, s3) -> "");
    }

    private Observable<String> getStop(){
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_STOP))
                .doOnNext(s -> {
                    connector.status = 0;
                });
    }

    @Override
    public void close() {
        super.close();
    }
}
