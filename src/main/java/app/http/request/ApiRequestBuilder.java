/*
 * Fluent setters fill the mutable fields inherited from RequestConfig, and build() copies them
 * into a new ApiRequest. Several setters write fields whose names differ from the setter. build()
 * passes those fields in ApiRequest's constructor order, so the pairing holds end to end:
 * setCookie stores into token, which reaches ApiRequest.cookie, and setToken stores into sign,
 * which reaches ApiRequest.token. Every setter returns this for chaining.
 */
package app.http.request;

import android.content.Context;

import com.lornera.common_retrofit.ui.loader.LoaderStyle;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import net.callback.ErrorCallback2;
import net.callback.FailureCallback;
import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiRequestBuilder extends RequestConfig{
    /**
     * A null style leaves the loader off in ApiRequest's execute methods even though a context is
     * set.
     */
    public final ApiRequestBuilder setContextWithStyle(Context clsContext, LoaderStyle mStyle) {
        context = clsContext;
        loaderStyle = mStyle;
        return this;
    }

    /**
     * Switches the loader on with BallSpinFadeLoaderIndicator; use setContextWithStyle for any
     * other style.
     */
    public final ApiRequestBuilder setContext(Context con) {
        context = con;
        loaderStyle = LoaderStyle.BallSpinFadeLoaderIndicator;
        return this;
    }

    // 上传文件
    public final ApiRequestBuilder setFilePath(String filePath) {
        file = new File(filePath);
        return this;
    }

    // 上传文件

    public final ApiRequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public final ApiRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    // 上传多个文件
    public final ApiRequestBuilder setParts(List<MultipartBody.Part> mParts) {
        parts = mParts;
        return this;
    }

    // 上传文件的 Key 值
    public final ApiRequestBuilder setFileKey(String fileKey) {
        // Stored as fileField, which build() passes as ApiRequest.fileKey, the multipart part
        // name.
        fileField = fileKey;
        return this;
    }

    public final ApiRequestBuilder setCookie(String cookie) {
        // The cookie lands in the inherited token field; build() passes token into the
        // constructor's cookie slot.
        token = cookie;
        return this;
    }

    public final ApiRequestBuilder setToken(String token) {
        // Stored in sign, which build() passes as ApiRequest.token.
        this.sign = token;
        return this;
    }

    public final ApiRequestBuilder setTimeoutMillis(long timeoutMillis) {
        timeout = timeoutMillis;
        return this;
    }

    public final ApiRequestBuilder setBaseUrl(String baseUrl) {
        tag = baseUrl;
        return this;
    }

    public final ApiRequestBuilder addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public final ApiRequestBuilder addParams(WeakHashMap<String, Object> arg) {
        params.putAll(arg);
        return this;
    }

    public final ApiRequestBuilder addHeader(String key, Object value) {
        headers.put(key, value);
        return this;
    }

    public final ApiRequestBuilder addHeaders(WeakHashMap<String, Object> arg) {
        headers.putAll(arg);
        return this;
    }

    public final ApiRequestBuilder setService(ApiService mService){
        this.service = mService;
        return this;
    }

    public final ApiRequestBuilder setResultHandler(ProgressCallback mResultHandler){
        this.resultHandler=mResultHandler;
        return this;
    }

    public final ApiRequestBuilder setErrorHandler(FailureCallback  mErrorHandler) {
        // Kept in progressListener, which build() passes into the FailureCallback slot,
        // ApiRequest.errorHandler.
        this.progressListener=mErrorHandler;
        return this;
    }

    public final ApiRequestBuilder setBodyConverter(ErrorCallback2  mBodyConverter){
        // Kept in errorHandler, which becomes ApiRequest.bodyConverter.
        this.errorHandler=mBodyConverter;
        return this;
    }
    public final ApiRequestBuilder setCallback(HeadersCallback callback){
        listener = callback;
        return this;
    }
    public final ApiRequestBuilder setListener(RequestLifecycle listeners){
        this.startListener=listeners;
        return this;
    }


    public final ApiRequestBuilder setJsonBody(String jsonBody) {
        // Setting a body makes post and put choose their raw variants, and params must then stay
        // empty or they throw.
        body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonBody);
        return this;
    }
    public final ApiRequestBuilder setRetryCount(int retries) {
        this.retryCount = retries;
        return this;
    }
    public final ApiRequest build() {
        // The argument order must match ApiRequest's constructor exactly, because the neighbouring
        // String slots would accept a swap silently.
        return new ApiRequest(url, headers, params,service, startListener, listener,
                progressListener, errorHandler, resultHandler,body, loaderStyle, context, file,parts,tag,token,sign,fileField,timeout,retryCount);
    }
}
