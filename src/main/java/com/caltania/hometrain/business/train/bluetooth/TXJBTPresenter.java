/*
 * Builds each TXJ exchange as an Observable from its own OnSubscribe, then adds a timeout, retries
 * and the schedulers from RetrofitUtil. connect chains connecting, service discovery and MTU setup
 * in that order; reads and writes run on their own.
 */
package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.server.RetrofitUtil;
import com.caltania.hometrain.vendor.utils.Config;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The TXJ device speaks JSON over one characteristic: writes set the level and time or start
 * (1) and stop (0) it, a read returns its state (is_run, cure_time).
 */
public class TXJBTPresenter extends BaseBTPresenter {

    public TXJBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    @Override
    public Observable<String> connect() {
        // Connecting and discovery each get one retry after a timeout or error. An MTU failure is
        // turned into an empty item, so the connection still succeeds. Any other failure
        // disconnects before the error reaches the subscriber.
        return Observable.create(new ConnectOnSubscribe(connector))
                .timeout(Config.TIMEOUT_BT_CONNECT, TimeUnit.MILLISECONDS)
                .retry(1L)
                .flatMap(s -> Observable.create(new TXJDiscoverOnSubscribe(connector)).timeout(Config.TIMEOUT_BT_DISCOVER, TimeUnit.MILLISECONDS).retry(1L))
                .flatMap(s -> Observable.create(new TXJMTUOnSubscribe(connector)).onErrorReturnItem(""))
                .doOnError(e -> disConnect())
                .compose(RetrofitUtil.applySchedulers());
    }

    @SuppressWarnings("unchecked")
    public Observable<String> read() {
        // Up to three attempts in total, each limited by the read timeout.
        return Observable.<String>create(new TXJReadOnSubscribe(connector))
                .timeout(Config.TIMEOUT_BT_READ, TimeUnit.MILLISECONDS)
                .retry(2L)
                .compose(RetrofitUtil.applySchedulers());
    }

    public Observable<String> write(int level, int time) {
        // Both values travel in one write; for example, level 5 and time 20 go together in a
        // single map.
        Map<String, Integer> data = new HashMap<>();
        data.put("level", level);
        data.put("time", time);
        return write(data);
    }

    public Observable<String> write(int run) {
        Map<String, Integer> data = new HashMap<>();
        data.put("is_run", run);
        return write(data);
    }

    /**
     * Shared by both public writes: up to three attempts, each limited by the write timeout.
     */
    private Observable<String> write(Map<String, Integer> data) {
        return Observable.create(new TXJWriteOnSubscribe(data, connector))
                .timeout(Config.TIMEOUT_BT_WRITE, TimeUnit.MILLISECONDS)
                .retry(2L)
                .compose(RetrofitUtil.applySchedulers());
    }
}
