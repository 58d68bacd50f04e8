/*
 * Base RxJava observer for network calls. It turns every failure into a (code, message) pair and
 * hands that pair to an overridable onError hook. A ResponseException reaches the hook when the
 * token check passes; otherwise it goes to RespCodeProcessor. Connection failures map to "404",
 * HTTP 417 bodies are parsed as BaseResponse JSON, and any other failure maps to "9999". The
 * Disposable captured in onSubscribe is disposed after onComplete or onError, so a subclass that
 * overrides onSubscribe must call super. Subclasses supply onNext.
 */
package com.caltania.hometrain.server;

import com.google.gson.JsonParseException;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public abstract class NetSubscriber<T> implements Observer<T> {

    /**
     * Set by onSubscribe. It stays null if no subscription has happened, and dispose tolerates
     * that.
     */
    private Disposable disposable;

    @Override
    public void onComplete() {
        LogUtil.m("onCompleted");
        dispose();
    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();

        // RespParse throws this when the envelope code is not "200", and retCode carries the
        // server's code.
        if (e instanceof ResponseException) {
            String code = ((ResponseException) e).retCode;
            String msg = e.getMessage();
            // The default check delegates to RespCodeProcessor, which returns true. Unless a
            // subclass overrides ifTokenValid, the business error therefore reaches onError(code,
            // msg).
            if (ifTokenValid(code, msg)) {
                onError(code, msg);
            } else {
                RespCodeProcessor.processTokenError(code, msg);
            }
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException
                || e instanceof SocketTimeoutException) {
            // Network-level failures get the fixed code "404", not an HTTP status. For example, a
            // SocketTimeoutException yields ("404", this message).
            onError("404", "网络连接异常");
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // Only status 417 has its body inspected. Any other HTTP status falls through to
            // "9999" with the exception message.
            if (exception.code() == 417) {
                // 417 carries a BaseResponse JSON body with the business error
                ResponseBody body = exception.response().errorBody();
                try {
                    // string() reads and consumes the whole body, so it can be read only once. It
                    // may throw IOException, which is handled below.
                    String string = body.string();
                    try {
                        // Parses into the raw BaseResponse and ignores data. For example,
                        // {"code":"5001","msg":"x"} gives onError("5001","x"). Gson returns null
                        // for an empty body, which is why the null check falls back to "9999".
                        BaseResponse baseResponse = GsonUtil.create().fromJson(string, BaseResponse.class);
                        if (baseResponse != null) {
                            onError(baseResponse.code, baseResponse.msg);
                        } else {
                            onError("9999", e.getMessage());
                        }
                    } catch (IllegalStateException | JsonParseException ee) {
                        ee.printStackTrace();
                        // Malformed JSON falls back to "9999" and uses the HTTP exception's
                        // message, not the body.
                        onError("9999", e.getMessage());
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    onError("9999", e.getMessage());
                }
            } else {
                onError("9999", e.getMessage());
            }
        } else {
            onError("9999", e.getMessage());
        }
        // Disposes only after the hook has run, so error handling finishes before the subscription
        // is released.
        dispose();
    }

    /**
     * Hook for subclasses. Returning false routes a ResponseException to processTokenError instead
     * of onError(code, msg).
     */
    protected boolean ifTokenValid(String retCode, String message) {
        return RespCodeProcessor.ifTokenValid(retCode, message);
    }

    /**
     * Empty default. Subclasses override it to react to the normalised code and message.
     */
    protected void onError(String code, String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * Can be called repeatedly: it disposes only when a Disposable has been received and is not
     * already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
