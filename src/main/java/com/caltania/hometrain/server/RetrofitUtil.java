package com.caltania.hometrain.server;

import com.caltania.hometrain.vendor.utils.Config;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the app's server. Every request carries the current RequestHeader
 * headers.
 */
public class RetrofitUtil {

    private static final RetrofitUtil instance = new RetrofitUtil();
    private final OkHttpClient client;

    public static RetrofitUtil getInstance() {
        return instance;
    }

    private RetrofitUtil() {
        client = new OkHttpClient.Builder()
                .connectTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : RequestHeader.getInstance().getHeaders().entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public Retrofit build() {
        return new Retrofit.Builder()
                .baseUrl(Config.URL() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Requests run on the io scheduler and deliver on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
