/*
 * Retrofit call-adapter factory that accepts only service methods returning LiveData that wraps an
 * ApiResponse; it extracts the body type and hands it to LiveDataCallAdapter. Wrong inner types
 * fail with IllegalArgumentException when the service method is set up.
 */
package com.cyrolia.voting.di;

import android.arch.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.data.resource.ApiResponse;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return LiveData&lt;ApiResponse&lt;X&gt;&gt;; other return types are
 * left to the next factory.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // Takes the upper bound of the first type argument, so LiveData<? extends
        // ApiResponse<User>> resolves to ApiResponse<User>.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class) {
            throw new IllegalArgumentException("type must be an ApiResponse");
        }
        // A raw ApiResponse has no body type to extract.
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ApiResponse must be parameterized");
        }
        // Example: LiveData<ApiResponse<User>> gives User here, which the adapter uses as the
        // response body type.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }
}
