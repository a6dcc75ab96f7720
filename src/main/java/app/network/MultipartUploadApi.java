/*
 * Retrofit interface for multipart POST uploads in which each call supplies the full target URL,
 * its own headers and the parts, and receives the raw response body.
 */
package app.network;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public  interface MultipartUploadApi {
    @Multipart
    @POST
    Observable<ResponseBody> uploadMultipart(@Url String url, @HeaderMap Map<String, Object> headers, @Part List<MultipartBody.Part> parts);
}
