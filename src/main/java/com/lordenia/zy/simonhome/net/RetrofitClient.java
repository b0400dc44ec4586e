package com.lordenia.zy.simonhome.net;

import com.dorrovan.common.utils.GsonConvert;
import com.lordenia.zy.simonhome.element.MyData;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit client of the app. api() gives the ServiceApi; each call runs on an IO thread
 * and is delivered on the main thread, so observers may touch views and LiveData. Every request
 * carries the signed-in user's id and token (as stored at login) in the user_id and user_token
 * headers.
 */
public class RetrofitClient {
    /** Base URL of the app's server; the system property "simonhome.api.url" replaces it. */
    private static final String DEFAULT_URL = "http://api.app.example";

    private static volatile ServiceApi api;

    public static String url() {
        return System.getProperty("simonhome.api.url", DEFAULT_URL);
    }

    public static ServiceApi api() {
        if (api == null) {
            synchronized (RetrofitClient.class) {
                if (api == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                                Request.Builder request = chain.request().newBuilder();
                                String uid = MyData.INSTANCE.getString("user_id", "");
                                String token = MyData.INSTANCE.getString("user_token", "");
                                if (!uid.isEmpty()) request.header("user_id", uid);
                                if (!token.isEmpty()) request.header("user_token", token);
                                return chain.proceed(request.build());
                            })
                            .build();
                    api = new Retrofit.Builder()
                            .baseUrl(url() + "/")
                            .client(client)
                            .addConverterFactory(GsonConvert.create())
                            .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                            .build()
                            .create(ServiceApi.class);
                }
            }
        }
        return api;
    }

    /** RxJava 2 calls subscribed on an IO thread, observed on the main thread. */
    private static final class MainThreadCallAdapterFactory extends CallAdapter.Factory {
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> delegate = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            if (delegate == null) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return delegate.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    Object adapted = delegate.adapt(call);
                    if (adapted instanceof Observable) {
                        return ((Observable<?>) adapted).observeOn(AndroidSchedulers.mainThread());
                    }
                    return adapted;
                }
            };
        }
    }
}
