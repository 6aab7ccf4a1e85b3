/*
 * Keeps one Retrofit client, built on the first getRetrofit call and reused afterwards for every
 * request the screens send.
 */
package com.zenvetec.bobmoymtkgv.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /** The app's server; the stand-in in stubs/backend answers here. */
    public static final String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // This main-looper handler becomes the callback executor, so onResponse and onFailure
            // may touch views and show toasts directly.
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
