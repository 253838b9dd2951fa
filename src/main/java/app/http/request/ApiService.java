/*
 * Declares the Retrofit endpoints that ApiRequest turns into Calls; each takes its address through
 * @Url, which Retrofit resolves against the client's base URL. The String-returning methods cover
 * GET, form and raw POST and PUT, DELETE and multipart uploads. A parallel set takes a @HeaderMap
 * for per-request headers. The ResponseBody methods marked @Streaming serve downloads without
 * buffering the whole body in memory.
 */
package app.http.request;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 *
 * 自定义http请求类
 */

public interface ApiService {

    /**
     * Streams a download; params become query parameters.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadStream(
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    /**
     * start is sent as the RANGE header value, e.g. "bytes=1024-" to resume from byte 1024; HTTP
     * header names are case-insensitive, so this acts as Range.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadRange(
            @Header("RANGE") String start,
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(
            @Url String url
    );

    @GET
    Call<String> get(
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST
    Call<String> postFields(
            @Url String url,
            @FieldMap Map<String, Object> params
    );

    /**
     * The body is sent with its own media type, e.g. the JSON body from setJsonBody.
     */
    @POST
    Call<String> postRaw(
            @Url String url,
            @Body RequestBody body
    );

    @FormUrlEncoded
    @PUT
    Call<String> putForm(
            @Url String url,
            @FieldMap Map<String, Object> params
    );

    @PUT
    Call<String> putRaw(
            @Url String url,
            @Body RequestBody body
    );

    @DELETE
    Call<String> delete(
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    /**
     * params are appended to the URL as query parameters rather than added as parts; only file
     * goes in the multipart body.
     */
    @Multipart
    @POST
    Call<String> uploadFile(
            @Url String url,
            @QueryMap Map<String, Object> params,
            @Part MultipartBody.Part file
    );

    /**
     * Each Part in the list becomes its own section of the multipart body.
     */
    @Multipart
    @POST
    Call<String> uploadFiles(
            @Url String url,
            @QueryMap Map<String, Object> params,
            @Part List<MultipartBody.Part> partList
    );

    /**
     * Unlike the upload methods, params here become multipart parts named by their map keys.
     */
    @Multipart
    @POST
    Call<String> postMultipart(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @PartMap Map<String, RequestBody> params,
            @Part List<MultipartBody.Part> partList
    );

    @GET
    Call<String> getWithHeaders(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST
    Call<String> postForm(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @FieldMap Map<String, Object> params
    );

    @POST
    Call<String> postRawWithHeaders(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @Body RequestBody body
    );

    /**
     * Sends params as query parameters, whereas putForm sends them as form fields.
     */
    @PUT
    Call<String> putWithHeaders(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @QueryMap Map<String, Object> params
    );

    @PUT
    Call<String> putRawWithHeaders(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @Body RequestBody body
    );

    @Multipart
    @POST
    Call<String> uploadWithHeaders(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @QueryMap Map<String, Object> params,
            @Part MultipartBody.Part file
    );

    /**
     * Multipart PUT used by ApiRequest.putImage, with the file typed image/jpeg.
     */
    @Multipart
    @PUT
    Call<String> putUpload(
            @HeaderMap Map<String, Object> headers,
            @Url String url,
            @QueryMap Map<String, Object> params,
            @Part MultipartBody.Part file);
}
