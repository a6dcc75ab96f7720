package app.util;

import android.app.Application;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rx 线程切换与 Retrofit 服务创建
 */
public class RxSchedulers {
    public static final RxSchedulers instance = new RxSchedulers();

    public static RxSchedulers getInstance() {
        return instance;
    }

    /**
     * Hands the application to the helpers that work without a Context.
     */
    public void init(Application application) {
        ActivityStack.setApplication(application);
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    /**
     * Builds the Retrofit service of the given interface: JSON through Gson, calls as Rx Observables.
     */
    public static <T> T createService(String baseUrl, Class<T> service, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
