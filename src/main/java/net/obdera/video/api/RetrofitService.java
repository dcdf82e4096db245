/*
 * Declares the Retrofit calls: a form-encoded POST of a field map to a given URL, and a streamed
 * GET download. Both return the raw response body wrapped in an Observable.
 */
package net.obdera.video.api;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> postForm(@Url String url, @FieldMap LinkedHashMap<String, String> params);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> download(@Url String url);

}
