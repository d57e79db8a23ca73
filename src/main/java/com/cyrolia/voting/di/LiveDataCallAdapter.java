package com.cyrolia.voting.di;

import android.arch.lifecycle.LiveData;

import com.cyrolia.voting.data.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import t.b;
import t.c;
import t.q_2;

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
public class LiveDataCallAdapter<R> implements c<R, LiveData<ApiResponse<R>>> {
    public final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final b<R> call) {

        return new LiveData<ApiResponse<R>>() {
            public AtomicBoolean started = new AtomicBoolean(false);

            @Override
            public void onActive() {
                super.onActive();
                // A LiveData can become active many times; the flag makes the call run only on the
                // first activation, so a request is never repeated.
                if (started.compareAndSet(false, true)) {
                    call.a(new t.d<R>() {
                        @Override
                        public void onFailure(b<R> call, Throwable throwable) {
                            ApiResponse<R> mappedResponse = new ApiResponse<>(throwable);

                            // postValue is used because the callbacks may arrive off the main
                            // thread.
                            postValue(mappedResponse);
                        }

                        @Override
                        public void onResponse(b<R> call, q_2<R> response) {
                            // Any received response, including an unsuccessful HTTP status, is
                            // wrapped here; only a failure to complete the call goes through
                            // onFailure.
                            ApiResponse<R> mappedResponse = new ApiResponse<>(response);

                            postValue(mappedResponse);
                        }
                    });
                }
            }
        };
    }
}
