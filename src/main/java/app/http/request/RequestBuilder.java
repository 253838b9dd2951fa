/*
 * Fluent builder that fills the request fields inherited from RequestConfig and freezes them into
 * a RequestExecutor. Each setter writes one field and returns this so calls can be chained.
 * build() hands every field to the executor constructor, including the headers and params maps
 * themselves, so the executor shares those map instances instead of copying them. Fields left
 * unset keep RequestConfig's defaults, such as the default service and a retry count of 1.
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

public class RequestBuilder extends RequestConfig {

    // 请求头 SET
    public final RequestBuilder addHeader(String name, Object value) {
        // Stores into the inherited HashMap; a second call with the same name replaces the earlier
        // value.
        this.headers.put(name, value);
        return this;
    }

    //请求头 PUTALL
    public final RequestBuilder addHeaders(WeakHashMap<String, Object> headers) {
        // Copies only the entries present at this moment; later changes to the passed WeakHashMap
        // are not seen, and names already set are overwritten.
        this.headers.putAll(headers);
        return this;
    }

    public final RequestExecutor build() {
        // Argument order must match the RequestExecutor constructor, which takes errorHandler
        // before resultHandler and loaderStyle before context; swapping same-typed values such as
        // tag, token and sign would still compile.
        return new RequestExecutor(url,
                headers,
                params,
                service,
                startListener,
                listener,
                progressListener,
                errorHandler,
                resultHandler,
                body,
                loaderStyle,
                context,
                file,
                parts,
                tag,
                token,
                sign,
                fileField,
                timeout,
                retryCount
        );
    }

    public final RequestBuilder setRetryCount(int retryCount) {
        // Passed through to ApiCallback by the executor's createCallback().
        this.retryCount = retryCount;
        return this;
    }

    public final RequestBuilder setTimeout(long timeout) {
        // Of the executor's paths, only the FileDownloadTask ones receive this value, and the same
        // holds for tag, token and sign.
        this.timeout = timeout;
        return this;
    }


    public final RequestBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }


    public final RequestBuilder setErrorHandler(ErrorCallback2 errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public final RequestBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public final RequestBuilder setProgressListener(FailureCallback failureCallback) {
        this.progressListener = failureCallback;
        return this;
    }

    public final RequestBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public final RequestBuilder setFilePath(String filePath) {
        // Builds the File from the path without checking that it exists; a missing file only
        // surfaces when an upload creates its request body.
        this.file = new File(filePath);
        return this;
    }

    public final RequestBuilder setFileField(String fileField) {
        this.fileField = fileField;
        return this;
    }

    public final RequestBuilder setParts(List<MultipartBody.Part> parts) {
        this.parts = parts;
        return this;
    }

    public final RequestBuilder setContextWithDefaultLoader(Context context) {
        this.context = context;
        // A non-null loaderStyle makes the executor show a loader on this context before the
        // request is sent.
        this.loaderStyle = LoaderStyle.BallSpinFadeLoaderIndicator;
        return this;
    }

    public final RequestBuilder setContextAndLoader(Context context, LoaderStyle loaderStyle) {
        this.context = context;
        this.loaderStyle = loaderStyle;
        return this;
    }

    public final RequestBuilder setSign(String sign) {
        this.sign = sign;
        return this;
    }

    //请求参数 Map<String, Object>
    public final RequestBuilder addParam(String name, Object value) {
        this.params.put(name, value);
        return this;
    }

    //请求参数 putAll ,
    public final RequestBuilder addParams(WeakHashMap<String, Object> params) {
        this.params.putAll(params);
        return this;
    }


    public final RequestBuilder setResultHandler(ProgressCallback resultHandler) {
        this.resultHandler = resultHandler;
        return this;
    }

    public final RequestBuilder setJsonBody(final String raw) {
        final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        // Once body is non-null, post(), put() and their header variants switch to the raw
        // endpoints and throw if any param has been added.
        body = RequestBody.create(JSON, raw);
        return this;
    }

    public final RequestBuilder setStartListener(RequestLifecycle startListener) {
        this.startListener = startListener;
        return this;
    }

    public final RequestBuilder setService(ApiService apiService) {

        // Replaces the default service from RequestConfig, for example with
        // ApiClients.tertiaryService() for long-running requests.
        this.service = apiService;
        return this;
    }

    public final RequestBuilder setListener(HeadersCallback listener) {
        this.listener = listener;
        return this;
    }

    public final RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }


}
