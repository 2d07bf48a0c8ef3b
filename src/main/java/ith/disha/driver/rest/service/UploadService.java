/*
 * Declares a Retrofit interface that POSTs one file as the multipart part "file" to /upload,
 * either with a callback or synchronously.
 */
package ith.disha.driver.rest.service;

import com.android.volley.Response;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface UploadService {

    @Multipart
    @POST("/upload")
    void upload(
            @Part("file") TypedFile file,
            Callback<Response> callback
    );

    /**
     * Runs the request on the calling thread and returns the raw HTTP response.
     */
    @Multipart
    @POST("/upload")
    retrofit.client.Response uploadSync(
            @Part("file") TypedFile file
    );
}
