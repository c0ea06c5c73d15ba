/*
 * Builds Retrofit API interfaces, runs their RxJava Observables and hands the results to a
 * two-method callback. createApi configures the base URL from HttpConstants, Gson conversion,
 * RxJava call adaptation and the application's HTTP client. request checks connectivity first,
 * then subscribes on the io scheduler and calls onSuccess or onFail on the Android main thread.
 * errorDo separately turns a Throwable into either a toast or a launch of NoNetActivity.
 */
package com.example.jlzg.presenter;

import android.content.Context;
import android.content.Intent;

import com.example.jlzg.base.LjApplication;
import com.example.jlzg.constant.HttpConstants;
import com.example.jlzg.utils.LogUtils;
import com.example.jlzg.utils.NetworkUtils;
import com.example.jlzg.utils.ToastUtils;
import com.example.jlzg.view.activity.common.NoNetActivity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据请求presenter
 */
public class RetrofitPresenter {

    /**
     * Holds only the application context, so this field never keeps an Activity alive.
     */
    private Context mContext;

    public RetrofitPresenter(Context context) {
        // context must not be null, or getApplicationContext throws.
        mContext = context.getApplicationContext();
    }

    /**
     * Builds a new Retrofit on every call and reads HttpConstants.getDomain() each time, so a
     * changed domain takes effect for interfaces created afterwards.
     */
    public static <T> T createApi(Class<T> clazz) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpConstants.getDomain())    //设置 Base URL
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(LjApplication.getInstance().genericClient())
                .build();
        return retrofit.create(clazz);    //通过 retrofit.create 创建接口实例
    }

    /**
     * When the network check fails, nothing is subscribed: the toast shows, onFail receives "请求失败"
     * synchronously on the calling thread, and the Observable never runs. listener may be null, in
     * which case the results are dropped.
     */
    public static <T> void request(Observable<T> observable, final IResponseListener<T> listener) {
        if (!NetworkUtils.isNetworkAvailable(LjApplication.getInstance())) {
            ToastUtils.showShortMessage(LjApplication.getInstance(), "网络不可用,请检查网络...");
            if (listener != null) {
                listener.onFail("请求失败");
            }
            return;
        }
        // subscribeOn moves the HTTP work to the io scheduler, and observeOn delivers onNext and
        // onError on the main thread, so listener callbacks may touch the UI.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.e("onError",e.getMessage());
                if (listener != null) {
                    listener.onFail("请求失败");
                }
            }

            @Override
            public void onNext(T t) {
                if (listener != null) {
                    listener.onSuccess(t);
                }
            }
        });
    }

    /**
     * Callback contract for request: onSuccess receives each emitted item, and onFail receives a
     * fixed message from either the offline check or onError.
     */
    public interface IResponseListener<T> {
        public void onSuccess(T data);

        public void onFail(String message);
    }

    /**
     * Does nothing when mContext is null. A SocketTimeoutException shows a timeout toast, while a
     * ConnectException and any other throwable open NoNetActivity.
     */
    public void errorDo(Throwable throwable) {
        if (mContext != null) {
            if (throwable instanceof SocketTimeoutException) {
                ToastUtils.showShortMessage(mContext, "网络连接超时，请检查您的网络状态");
            } else if (throwable instanceof ConnectException) {
                Intent intent = new Intent(mContext, NoNetActivity.class);
                // mContext is the application context, so a new task is required
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, NoNetActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

}
