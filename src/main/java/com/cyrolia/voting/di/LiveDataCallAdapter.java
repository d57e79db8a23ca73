/*
 * Adapts a Retrofit Call into a LiveData that enqueues the call the first time it gains an active
 * observer. It posts the outcome wrapped in ApiResponse, built either from the response or from
 * the failure throwable. responseType is reported back to Retrofit so it can pick the body
 * converter.
 */
package com.cyrolia.voting.di;

import android.arch.lifecycle.LiveData;

import app.data.resource.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
    public final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final Call<R> call) {

        return new LiveData<ApiResponse<R>>() {
            // compareAndSet lets only the first activation enqueue the call; later reactivations
            // just receive the value already posted.
            public AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onFailure(Call<R> call, Throwable throwable) {
                            ApiResponse<R> mappedResponse = new ApiResponse<>(throwable);

                            // postValue can be called from any thread, so the result is delivered
                            // whichever thread the callback runs on.
                            postValue(mappedResponse);
                        }

                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            ApiResponse<R> mappedResponse = new ApiResponse<>(response);

                            postValue(mappedResponse);
                        }
                    });
                }
            }
        };
    }
}
