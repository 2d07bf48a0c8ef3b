/*
 * Builds a Retrofit client once, in the constructor, with a Gson converter and a fixed base URL.
 * getService returns that same UploadService proxy on every call, so all requests made through one
 * instance share one adapter.
 */
package ith.disha.driver.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ith.disha.driver.rest.service.UploadService;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RCR1 {

    private String URL = "https://uploads.example/upload/ParkingImage/";

    private UploadService uploadService;

    public RCR1() {
        final Gson gson = new GsonBuilder().create();
           uploadService = new RestAdapter.Builder().setEndpoint(URL)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    // The interceptor adds no headers or parameters, so requests are sent exactly
                    // as UploadService declares them.
                    @Override
                    public void intercept(RequestFacade request) {
                    }
                })
                .build()
                .create(UploadService.class);
    }

    public UploadService getService() {
        return uploadService;
    }
}
