package ith.disha.driver.rest;

import retrofit.Callback;

/**
 * The callback of UploadService's asynchronous upload: Retrofit takes an asynchronous method only
 * when its last argument is a retrofit.Callback.
 */
public interface CCR1<T> extends Callback<T> {
}
