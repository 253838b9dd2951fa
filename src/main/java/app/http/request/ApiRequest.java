/*
 * Holds one fully configured HTTP call and runs it synchronously through the Retrofit ApiService
 * interface. Each public verb method picks an HttpMethod constant and hands it to executeRequest
 * or executeRequestWithHeaders. Those two check connectivity, fire the lifecycle listener and
 * loader, build the matching Call and block on execute(). The other fields feed asynchronous paths
 * instead: buildCall and buildUrl pass them to FileDownloadTask, and buildDownloadCall wraps the
 * callbacks and retry count into an ApiCallback. The constructor sets every field once, and only
 * service can be reassigned afterwards.
 */
package app.http.request;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.lornera.common_retrofit.rest.HttpMethod;
import com.lornera.common_retrofit.ui.loader.LoaderStyle;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.HashMap;

import app.download.FileDownloadTask;
import loader.LoaderHelper;
import net.callback.ApiCallback;
import net.callback.ErrorCallback2;
import net.callback.FailureCallback;
import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest {
    public final String url;
    public final HashMap<String, Object> headers;
    /**
     * Becomes query parameters for GET, DELETE, uploads and PUTUPHEAD, but form-encoded fields for
     * POST, PUT and POSTUPHEAD; post and put require it to be empty whenever body is set.
     */
    public final HashMap<String, Object> params;
    public final FailureCallback errorHandler;
    public final ErrorCallback2 bodyConverter;
    public final ProgressCallback resultHandler;
    /**
     * The only non-final field, so a caller may swap the Retrofit service after build(); each
     * matched case dereferences it, so it must be non-null before a verb method runs.
     */
    public ApiService service;
    public final RequestLifecycle listener;
    public final HeadersCallback callback;
    public final RequestBody body;
    /**
     * When non-null, the execute methods show a loader on context before the call and dismiss it
     * in their finally block; null means no loader.
     */
    public final LoaderStyle loaderStyle;
    public final Context context;
    public final File file;
    public final List<MultipartBody.Part> parts;
    /**
     * baseUrl, cookie, token and timeoutMillis reach only FileDownloadTask in buildCall and
     * buildUrl; the synchronous execute methods never read them.
     */
    public final String baseUrl;
    public final String cookie;
    public final String token;
    public final String fileKey;
    public final long timeoutMillis;
    /**
     * Read only by buildDownloadCall, which hands it to ApiCallback; the synchronous paths make a
     * single attempt.
     */
    public final int retryCount;
    /**
     * Takes every value positionally in the order ApiRequestBuilder.build supplies them; several
     * neighbours are Strings, so a swapped argument would still compile.
     */
    public ApiRequest(String url,
               HashMap<String, Object> headers,
               HashMap<String, Object> params,
               ApiService service,
               RequestLifecycle listener,
               HeadersCallback callback,
               FailureCallback errorHandler,
               ErrorCallback2 bodyConverter,
               ProgressCallback resultHandler,
               RequestBody body,
               LoaderStyle loaderStyle,
               Context context,
               File file,
               List<MultipartBody.Part> parts,
               String baseUrl,
               String cookie,
               String token,
               String fileKey,
               long timeoutMillis,
               int retryCount) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.service = service;
        this.listener = listener;
        this.callback = callback;
        this.body = body;
        this.errorHandler = errorHandler;
        this.bodyConverter = bodyConverter;
        this.resultHandler = resultHandler;
        this.loaderStyle = loaderStyle;
        this.context = context;
        this.file = file;
        this.parts = parts;
        this.baseUrl = baseUrl;
        this.cookie = cookie;
        this.token = token;
        this.fileKey = fileKey;
        this.timeoutMillis = timeoutMillis;
        this.retryCount = retryCount;
    }

    public static ApiRequestBuilder newBuilder() {
        return new ApiRequestBuilder();
    }

    /**
     * Handles only the variants without custom headers; a header variant falls to default and
     * yields null. Null also comes back when NetworkUtils.isConnected() is false, before the listener or
     * loader run. It is also returned when execute() throws IOException, so callers cannot tell
     * these cases apart.
     */
    public final Response<String> executeRequest(HttpMethod method) {
        if (!NetworkUtils.isConnected()) {
            return null;
        }

        // onRequestStart fires before the loader shows; the finally block below undoes them in the
        // same order, dismissing the loader before onRequestEnd.
        if (listener != null) {
            listener.onRequestStart();
        }
        if (loaderStyle != null) {
            LoaderHelper.showLoading(context, loaderStyle);
        }

        Call<String> responseBodyCall = null;

        // Each branch only builds the Call; nothing goes on the wire until execute() below.
        switch (method) {
            case GET:
                responseBodyCall = service.get(url, params);
                break;
            case POST:
                responseBodyCall = service.postFields(url, params);
                break;
            case POST_RAW:
                responseBodyCall = service.postRaw(url, body);
                break;
            case PUT:
                responseBodyCall = service.putForm(url, params);
                break;
            case PUT_RAW:
                responseBodyCall = service.putRaw(url, body);
                break;
            case DELETE:
                responseBodyCall = service.delete(url, params);
                break;
            case UPLOAD:
                // Wraps the whole file as a multipart/form-data body; e.g. file a.png with fileKey
                // "avatar" yields a part named avatar with filename a.png, while params travel as
                // query parameters.
                RequestBody mFileBody = RequestBody.create(
                        MediaType.parse(MultipartBody.FORM.toString()),
                        file
                );
                MultipartBody.Part mPart = MultipartBody.Part.createFormData(
                        fileKey,
                        file.getName(),
                        mFileBody);
                responseBodyCall = service.uploadFile(url, params, mPart);
                break;
            // Sends the caller-built parts list as is; file and fileKey are not read here.
            case UPLOADMOREFILE:
                responseBodyCall = service.uploadFiles(url, params, parts);
                break;
            default:
                break;
        }

        if (responseBodyCall == null) {
            return null;
        }

        // execute() blocks the calling thread until the response arrives, so these methods belong
        // off the Android main thread; a non-2xx status still comes back as a Response, and only
        // transport failures raise IOException.
        try {
            return responseBodyCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (loaderStyle != null) {
                LoaderHelper.dismiss();
            }
            if (listener != null) {
                listener.onRequestEnd();
            }
        }
        // Reached only after an IOException was caught and printed.
        return null;
    }

    /**
     * Same flow as executeRequest, but for the header variants plus PUTLOAD, each passing headers
     * first; a plain constant such as GET falls to default and yields null.
     */
    public final Response<String> executeRequestWithHeaders(HttpMethod method) {
        if (!NetworkUtils.isConnected()) {
            return null;
        }

        if (listener != null) {
            listener.onRequestStart();
        }
        if (loaderStyle != null) {
            LoaderHelper.showLoading(context, loaderStyle);
        }

        Call<String> responseBodyCall = null;

        switch (method) {
            case GETUPHEAD:
                responseBodyCall = service.getWithHeaders(headers, url, params);
                break;
            case POSTUPHEAD:
                responseBodyCall = service.postForm(headers, url, params);
                break;
            case POST_RAWUPHEAD:
                responseBodyCall = service.postRawWithHeaders(headers, url, body);
                break;
            // Unlike PUT in executeRequest, params go out as query parameters here, not form
            // fields.
            case PUTUPHEAD:
                responseBodyCall = service.putWithHeaders(headers, url, params);
                break;
            case PUT_RAWUPHEAD:
                responseBodyCall = service.putRawWithHeaders(headers, url, body);
                break;
            case UPLOADHEAD:
                RequestBody mBody = RequestBody.create(
                        MediaType.parse(MultipartBody.FORM.toString()),
                        file
                );
                MultipartBody.Part mPart = MultipartBody.Part.createFormData(
                        fileKey,
                        file.getName(),
                        mBody);
                responseBodyCall = service.uploadWithHeaders(headers, url, params, mPart);
                break;
            // Labels the file image/jpeg whatever its real type and sends it with PUT rather than
            // POST.
            case PUTLOAD:
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse("image/jpeg"),
                        file
                );
                MultipartBody.Part part = MultipartBody.Part.createFormData(
                        fileKey,
                        file.getName(),
                        fileBody);
                responseBodyCall = service.putUpload(headers, url, params, part);
                break;
            default:
                break;
        }

        if (responseBodyCall == null) {
            return null;
        }

        try {
            return responseBodyCall.execute();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (loaderStyle != null) {
                LoaderHelper.dismiss();
            }
            if (listener != null) {
                listener.onRequestEnd();
            }
        }
        return null;
    }

    public final Response<String> get() {
        return executeRequest(HttpMethod.GET);
    }

    public final Response<String> getWithHeaders() {
        return executeRequestWithHeaders(HttpMethod.GETUPHEAD);
    }

    /**
     * Form-field POST when no body is set; with a body, params must be empty, e.g. setJsonBody
     * plus addParam("id", 1) throws here before any connectivity check.
     */
    public final Response<String> post() {
        if (body == null) {
            return executeRequest(HttpMethod.POST);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeRequest(HttpMethod.POST_RAW);
        }
    }

    /**
     * Header counterpart of post, with the same body-versus-params rule.
     */
    public final Response<String> postWithHeaders() {
        if (body == null) {
            return executeRequestWithHeaders(HttpMethod.POSTUPHEAD);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeRequestWithHeaders(HttpMethod.POST_RAWUPHEAD);
        }
    }

    /**
     * Same rule as post: form PUT without a body, raw PUT with a body and empty params.
     */
    public final Response<String> put() {
        if (body == null) {
            return executeRequest(HttpMethod.PUT);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeRequest(HttpMethod.PUT_RAW);
        }
    }

    public final Response<String> putWithHeaders() {
        if (body == null) {
            return executeRequestWithHeaders(HttpMethod.PUTUPHEAD);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeRequestWithHeaders(HttpMethod.PUT_RAWUPHEAD);
        }
    }

    public final Response<String> putImage() {
        return executeRequestWithHeaders(HttpMethod.PUTLOAD);
    }

    public final Response<String> upload() {
        return executeRequest(HttpMethod.UPLOAD);
    }

    public final Response<String> uploadWithHeaders() {
        return executeRequestWithHeaders(HttpMethod.UPLOADHEAD);
    }

    public final Response<String> uploadMultipleFiles() {
        return executeRequest(HttpMethod.UPLOADMOREFILE);
    }

    public final Response<String> delete() {
        return executeRequest(HttpMethod.DELETE);
    }

    /**
     * Builds a FileDownloadTask from the URL, params, connection settings and callbacks and
     * returns whatever its enqueue() yields, typed as a raw Call.
     */
    public final Call buildCall() {
        return new FileDownloadTask(url, params, baseUrl, cookie, token, timeoutMillis,
                listener, callback, errorHandler, resultHandler, bodyConverter).enqueue();
    }

    public final String buildUrl() {
        return new FileDownloadTask(url, params, baseUrl, cookie, token, timeoutMillis,
                listener, callback, errorHandler, resultHandler, bodyConverter).downloadToFile();
    }

    /**
     * Sends nothing itself; returns a Retrofit Callback<String> carrying the lifecycle, headers,
     * failure and error callbacks, loader style and retryCount, for use with Call.enqueue.
     */
    public final Callback<String> buildDownloadCall() {
        return new ApiCallback(
                listener,
                callback,
                errorHandler,
                bodyConverter,
                loaderStyle,
                retryCount
        );
    }

}
