package app.data.resource;

import android.arch.lifecycle.LiveData;

import app.threading.AppExecutors;

import android.arch.lifecycle.MediatorLiveData;

/**
 * Loads a resource from the network and publishes its state as {@link Resource} values.
 *
 * @param <ResultType>  type of the published data
 * @param <RequestType> type of the network response body
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    public final AppExecutors appExecutors;

    public final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    /**
     * LOADING with null data is published before load() runs, so observers always see it first.
     */
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        result.setValue(Resource.loading(null));
        load();
    }

    public LiveData<Resource<ResultType>> getResult() {
        return result;
    }

    public final void load() {

        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            // The source is dropped on its first value, so each createCall() result is handled
            // once.
            result.removeSource(apiResponse);
            //noinspection ConstantConditions
            if (response.isSuccessful()) {
                appExecutors.getDiskIO().execute(() -> {
                    appExecutors.getNetworkIO().execute(() -> {
                        result.postValue(Resource.success((ResultType) response.body));
                    });
                });
            } else {
                // On failure, onFetchFailed runs before the error is published, and the error
                // always carries null data.
                onFetchFailed();

                result.setValue(Resource.error(response.errorMessage, null));
            }
        });
    }

    public void onFetchFailed() {
    }

    /**
     * Called from the constructor, so subclass fields are not yet assigned when it runs.
     */
    public abstract LiveData<ApiResponse<RequestType>> createCall();
}
