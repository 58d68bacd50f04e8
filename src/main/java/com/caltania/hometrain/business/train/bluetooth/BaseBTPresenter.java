/*
 * Wraps the connector's connect, discover, write and read operations as RxJava observables, each
 * with its own timeout and retry count, for subclasses to chain into command sequences. Every
 * operation uses the one connector passed to the constructor.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class BaseBTPresenter {

    public LEBlueToothConnector connector;

    public BaseBTPresenter(LEBlueToothConnector connector) {
        this.connector = connector;
        LogUtil.m("ble_debug new adders:" + connector.address);
    }

    public Observable<String> connect() {
        // Discovery starts only after a connection emits. Each stage gets one retry after a
        // timeout or error, so it has up to two attempts.
        return Observable.create(new ConnectOnSubscribe(connector))
                .timeout(Config.TIMEOUT_BT_CONNECT, TimeUnit.MILLISECONDS)
                .retry(1L)
                .flatMap(str -> Observable.create(new DiscoverOnSubscribe(connector)).timeout(Config.TIMEOUT_BT_DISCOVER, TimeUnit.MILLISECONDS).retry(1L));
    }

    public <T extends BaseBTReq> Observable<String> write(T req) {
        return Observable.create(new WriteOnSubscribe<>(req, connector))
                .timeout(Config.TIMEOUT_BT_WRITE, TimeUnit.MILLISECONDS)
                .retry(2L);
    }

    public <T extends BaseBTResp> Observable<T> readLoop(Class<T> clazz) {
        // Passes true for continuous reading, sets no timeout, and delivers on the main thread.
        return Observable.create(new ReadOnSubscribe<>(true, clazz, connector))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T extends BaseBTResp> Observable<T> read(Class<T> clazz) {
        return Observable.create(new ReadOnSubscribe<>(false, clazz, connector))
                .timeout(Config.TIMEOUT_BT_READ, TimeUnit.MILLISECONDS)
                .retry(2L)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void close() {
        connector.close();
    }

    /**
     * 只在连接前信息报错时候执行
     */
    public void disConnect() {
        connector.disConnect();
    }
}
