/*
 * Creates Retrofit service instances through RxSchedulers.createService, always with the single
 * OkHttp client from HttpClientProvider. When StringUtils.isEmpty accepts the given base URL,
 * AppConfig.apiBaseUrl is used instead, the same URL getApiService uses.
 */
package app.network;

import app.util.RxSchedulers;
import app.util.StringUtils;
import app.res.config.AppConfig;

import okhttp3.OkHttpClient;

public class ApiServiceFactory {
    public static ApiService getApiService() {
        return RxSchedulers.createService(AppConfig.apiBaseUrl, ApiService.class, createHttpClient());
    }

    public static <T> T createService(String baseUrl, Class<T> s) {
        if (StringUtils.isEmpty(baseUrl)) {
            return RxSchedulers.createService(AppConfig.apiBaseUrl, s, createHttpClient());
        } else
            return RxSchedulers.createService(baseUrl, s, createHttpClient());
    }

    public static OkHttpClient createHttpClient() {
        return HttpClientProvider.getClient();
    }

}
