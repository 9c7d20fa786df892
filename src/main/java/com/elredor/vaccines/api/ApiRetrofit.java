/*
 * Builds one shared Retrofit client for the app: an OkHttp client with a 10 MiB (10,485,760-byte)
 * disk cache in the cache directory's http folder, a cache-rewriting interceptor, and 20-second
 * connect and read timeouts. Callers reach the ApiService proxy through
 * getInstance().getApiService(). The interceptor checks network availability on every call, so
 * cache behaviour switches between online and offline without rebuilding the client.
 */
package com.elredor.vaccines.api;

import com.google.gson.GsonBuilder;
import com.elredor.vaccines.AppContext;
import com.elredor.vaccines.util.NetWorkUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * net工具类
 *
 */
public class ApiRetrofit {
  private String TAG = "ApiRetrofit";
  private static volatile ApiRetrofit mApiRetrofit;
  private ApiService mApiService;
  private OkHttpClient mClient;
  private Interceptor mCacheInterceptor;
  private final Retrofit mRetrofit;

  public ApiRetrofit() {
    // Offline, the request is marked maxAge 0 and maxStale 365 days, so the cache may answer with
    // any stored copy up to a year old; online the request goes out unchanged.
    mCacheInterceptor = chain -> {
      CacheControl.Builder cacheBuilder = new CacheControl.Builder();
      cacheBuilder.maxAge(0, TimeUnit.SECONDS);
      cacheBuilder.maxStale(365, TimeUnit.DAYS);
      CacheControl cacheControl = cacheBuilder.build();
      Request request = chain.request();
      if (!NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
        request = request.newBuilder()
            .cacheControl(cacheControl)
            .build();
      }
      Response originalResponse = chain.proceed(request);
      // Availability is checked again after proceed, so the rewritten header reflects the state
      // when the response arrives; offline it allows 60*60*24*28 = 2,419,200 seconds of staleness.
      if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
        int maxAge = 0;
        // 有网络时 设置缓存超时时间0个小时
        return originalResponse.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public ,max-age=" + maxAge)
            .build();
      } else {
        int maxStale = 60 * 60 * 24 * 28;
        // 无网络时，设置超时为4周
        return originalResponse.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
            .build();
      }
    };
    // The same interceptor is registered at both application and network level, so the network
    // pass rewrites the headers OkHttp stores in the cache.
    mClient = new OkHttpClient.Builder()
        .cache(new Cache(new File(AppContext.getContext().getCacheDir(), "http"), 10 * 1024 * 1024))
        .addInterceptor(mCacheInterceptor)
        .addNetworkInterceptor(mCacheInterceptor)
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build();
    // Scalars is added before Gson so that Observable<String> endpoints receive the raw body;
    // every other return type falls through to Gson.
    mRetrofit = new Retrofit.Builder()
        .baseUrl(ApiConstant.BASE_SERVER_URL)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .client(mClient)
        .build();
    mApiService = mRetrofit.create(ApiService.class);
  }

  public static ApiRetrofit getInstance() {
    if (mApiRetrofit == null) {
      synchronized (Object.class) {
        if (mApiRetrofit == null) {
          mApiRetrofit = new ApiRetrofit();
        }
      }
    }
    return mApiRetrofit;
  }

  public ApiService getApiService() {
    return mApiService;
  }
}
