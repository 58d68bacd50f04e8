package com.caltania.hometrain.business.train.bluetooth;

import com.caltania.hometrain.business.train.model.CountDownBTReq;
import com.caltania.hometrain.business.train.model.WaveBTReq;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Neuromuscular electrical stimulation: the stimulation presenter's connect, wave, output and
 * current, with the current reported back as a number and the device's countdown set to the
 * session's remaining time.
 */
public class NeuromBTPresenter extends ElectromBTPresenter {

    public NeuromBTPresenter(LEBlueToothConnector connector) {
        super(connector);
    }

    /**
     * Emits the value once the device has acknowledged it.
     */
    public Observable<Integer> setElectricValue(int value) {
        return setEleValue(value).map(s -> value);
    }

    /**
     * As switch2StimulationMode, then the countdown of the whole session, in seconds.
     */
    public Observable<String> switch2StimulationModeAndCountDown(WaveBTReq request, int eleValue, int totalSecond) {
        return switch2StimulationMode(request, eleValue)
                .flatMap(s -> write(new CountDownBTReq().setSecond(totalSecond)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
