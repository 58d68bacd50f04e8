/*
 * Drives an electrical stimulation device through BaseBTPresenter's connect, read and write
 * Observables. It tracks the output state in connector.status (1 running, 0 stopped) and the mode
 * in connector.mode (0 detection, 1 stimulation). init connects when needed, loads status and mode
 * from the device's sync frame and sends three confirm commands. It then stops running output and
 * switches to stimulation mode. switch2StimulationMode repeats that stop-and-mode step, then
 * writes countdown, wave parameters, start and current in order. stopOutputAndClose zeroes the
 * current and stops output before closing.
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

public class ElectromBTPresenter extends BaseBTPresenter {

    /**
     * Last current value the device acknowledged through setEleValue; stopOutputAndClose sends 0
     * only when it is positive.
     */
    int eleValue;

    public ElectromBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    public Observable<String> init(){
        if (!connector.isConnected()){
            // On this path an error from connecting, reading or writing disconnects the connector
            // before it reaches the subscriber.
            return connect().flatMap(s -> initSync()).doOnError(e -> this.disConnect()).compose(RetrofitUtil.applySchedulers());
        }else {
            // Already connected: no sync frame is read, so the checks use whatever status and mode
            // the connector already holds.
            return sync().compose(RetrofitUtil.applySchedulers());
        }
    }

    private Observable<String> initSync(){
        return read(SyncBTResp.class).flatMap(syncBTResp -> {
            connector.mode = syncBTResp.mode;
            connector.status = syncBTResp.statue;
            // sync() is built inside the next flatMap, after this lambda has copied the device's
            // status and mode, so its checks see the device values.
            return getConfirm();
        }).flatMap(s -> sync());
    }
    /**
     *同步开启状态和模式
     */
    private Observable<String> sync(){
        // The mode test sits inside flatMap, so it runs after any stop has finished. Example:
        // status 1 and mode 0 send stop, then the stimulation-mode command, ending with status 0
        // and mode 1. Status 0 and mode 1 write nothing and emit "".
        return (1 == connector.status ? getStop() : Observable.just(""))
                .flatMap(s -> 0 == connector.mode ? getModeChange() : Observable.just(""));
    }

    //连接后讲模式需要转换成1 ，刺激模式
    private Observable<String> getModeChange(){
        return write(new ModeBTReq().setMode(ModeBTReq.MODE_STIMULATION))
                .doOnNext(s -> connector.mode = 1);
    }
    //切换到检测模式
    private Observable<String> getModeDet(){
        return write(new ModeBTReq().setMode(ModeBTReq.MODE_DETECTION))
                .doOnNext(s -> connector.mode = 0);
    }

    private Observable<String> getStop(){
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_STOP))
                .doOnNext(s -> connector.status = 0);
    }

    private Observable<String> getStart(){
        return write(new OutputBTReq().setAction(OutputBTReq.ACTION_START))
                .doOnNext(s -> connector.status = 1);
    }

    /**
     * 确认命令，发三下
     */
    private Observable<String> getConfirm(){
        // zip waits for all three writes, and each failure is replaced by "", so this step emits
        // exactly one "" and never errors.
        return Observable.zip(write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                write(new ConfirmBTReq()).onErrorResumeNext(Observable.just("")),
                (s, s2, s3) -> "");
    }

    /**
     * 参数设置
     */
    private Observable<String> getWave(WaveBTReq request){
        return write(request);
    }

    /**
     * 切换到检测模式
     */
    public Observable<String> switch2DetectionMode(){
        return getStop().flatMap(s -> getModeDet())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 切换到刺激模式
     */
    public Observable<String> switch2StimulationMode(WaveBTReq request, int eleValue){

        Observable<String> cbWave = getWave(request);
        Observable<String> cbCountDown = write(new CountDownBTReq().setSecond(request.timeWork));
        Observable<String> cbStart = getStart();
        Observable<String> cbEle = setEleValue(eleValue);
        //开始刺激之前，同sync
        return initBeforWave().flatMap(s -> cbCountDown)
                .flatMap((Function<String, ObservableSource<String>>) s -> cbWave)
                .flatMap((Function<String, ObservableSource<String>>) s -> cbStart)
                //设置电流大小
                .flatMap((Function<String, ObservableSource<String>>) s->cbEle).compose(RetrofitUtil.applySchedulers());
    }
    /**
     *设置波形之前先同步开启状态和模式
     */
    private Observable<String> initBeforWave(){
        // Unlike sync(), both conditions are read here when the method is called, before any stop
        // command runs.
        Observable<String> cbStop = 1 == connector.status ? getStop() : Observable.just("");
        Observable<String> cbMode = 0 == connector.mode ? getModeChange() : Observable.just("");
        return cbStop.flatMap((Function<String, ObservableSource<String>>) s -> cbMode);
    }

    public Observable<String> setEleValue(int value){
        return write(new ElectricBTReq().setEleValue(value))
                .doOnNext(s -> {
                    // Assigned only after the device write emits, so a failed write keeps the
                    // previous value.
                    eleValue = value;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> stopOutput(){
        return getStop().observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> stopOutputAndClose(){
        Observable<String> cbEle = eleValue > 0 ? setEleValue(0) : Observable.just("");
        Observable<String> cbStop = 1 == connector.status ? getStop() : Observable.just("");
        // Any error is turned into "", and doFinally closes the presenter on completion, error or
        // disposal alike.
        return cbEle.flatMap((Function<String, ObservableSource<String>>) s -> cbStop)
                .doFinally(this::close).onErrorResumeNext(Observable.just(""))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void close() {
        super.close();
    }
}
