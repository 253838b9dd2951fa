/*
 * Carries a fully configured request and turns it into an asynchronous Retrofit call. Verbs such
 * as get(), post(), put(), upload() and their header variants pick an HttpMethod value and pass it
 * to execute() or executeWithHeaders(). Those check connectivity, fire the start listener, show
 * the loader, ask the ApiService for the matching Call and enqueue it with a fresh ApiCallback.
 * The two FileDownloadTask methods bypass the service and hand url, params and the tag, token,
 * sign and timeout values to that task instead.
 */
package app.http.request;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lornera.common_retrofit.R;
import com.lornera.common_retrofit.rest.HttpMethod;
import com.lornera.common_retrofit.ui.loader.LoaderStyle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.download.FileDownloadTask;
import net.callback.ApiCallback;
import net.callback.ErrorCallback2;
import net.callback.FailureCallback;
import net.callback.HeadersCallback;
import net.callback.ProgressCallback;
import net.callback.RequestLifecycle;
import loader.LoaderHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class RequestExecutor {
    public final String url;
    public final HashMap<String, Object> headers;
    public final HashMap<String, Object> params;
    public ApiService service;
    public final RequestLifecycle startListener;
    public final HeadersCallback listener;
    public final FailureCallback progressListener;
    public final ProgressCallback resultHandler;
    public final ErrorCallback2 errorHandler;
    public final RequestBody body;
    public final Context context;
    public final LoaderStyle loaderStyle;
    public final File file;
    public final List<MultipartBody.Part> parts;


    public final String tag;
    public final String token;
    public final String sign;

    public final String fileField;
    public final long timeout;
    public final int retryCount;

    public RequestExecutor(String url, HashMap<String, Object> headers, HashMap<String, Object> params, ApiService service, RequestLifecycle startListener, HeadersCallback listener, FailureCallback progressListener, ErrorCallback2 errorHandler, ProgressCallback resultHandler,


                           RequestBody body, LoaderStyle loaderStyle, Context context, File file, List<MultipartBody.Part> parts, String tag, String token, String sign, String fileField, long timeout, int retryCount) {
        // Stores every argument as given, so headers and params are the same map objects the
        // builder filled.
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.service = service;
        this.startListener = startListener;
        this.listener = listener;
        this.progressListener = progressListener;
        this.resultHandler = resultHandler;
        this.errorHandler = errorHandler;
        this.body = body;
        this.loaderStyle = loaderStyle;
        this.context = context;
        this.file = file;
        this.parts = parts;
        this.tag = tag;
        this.token = token;
        this.sign = sign;
        this.fileField = fileField;
        this.timeout = timeout;
        this.retryCount = retryCount;

    }

    /**
     * Typical use: RequestExecutor.builder().setUrl(...).addParam(...).build().get().
     */
    public static RequestBuilder builder() {
        return new RequestBuilder();
    }


    // 通过FileDownloadTask执行请求（enqueue）
    public final Call<String> getWithHeaders() {
        // Returns the Call from FileDownloadTask.enqueue(); the service, headers, body and loader
        // settings are not used on this path.
        return new FileDownloadTask(
                url,
                params,
                tag,
                token,
                sign,
                timeout,
                startListener,
                listener,
                progressListener,
                resultHandler,
                errorHandler).enqueue();
    }

    /**
     * 通过FileDownloadTask执行请求（resume）
     */
    public final Call<String> postRawWithHeaders() {
        // Same task as getWithHeaders(), but started through resume() instead of enqueue().
        return new FileDownloadTask(
                url,
                params,
                tag,
                token,
                sign,
                timeout,
                startListener,
                listener,
                progressListener,
                resultHandler,
                errorHandler).resume();
    }

    /**
     * 执行HTTP GET请求
     */
    public final Call<String> get() {
        return execute(HttpMethod.GET);
    }

    /**
     * 执行HTTP DELETE请求
     */
    public final Call<String> delete() {
        return execute(HttpMethod.DELETE);
    }

    /**
     * 创建Callback<String>
     */
    public final Callback<String> createCallback() {
        // Builds a new ApiCallback for each request from the listeners, loader style and retry
        // count; resultHandler is not among its arguments.
        return new ApiCallback(startListener, listener, progressListener, errorHandler, loaderStyle, retryCount);

    }

    /**
     * Turns each param into a text/plain body using toString(); for example, page -> 3 becomes an
     * entry named page with body "3". A null value throws NullPointerException.
     */
    public final Map<String, RequestBody> toRequestBodies(Map<String, Object> params) {
        Map<String, RequestBody> requestBodies = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String value = entry.getValue().toString();
            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
            requestBodies.put(entry.getKey(), requestBody);
        }
        return requestBodies;
    }

    public final Call<String> getUploadHead() {
        return executeWithHeaders(HttpMethod.GETUPHEAD);
    }


    /**
     * 执行HTTP POST请求
     */
    public final Call<String> post() {
        // Sends a form POST when no raw body is set; with a body, params must be empty, because
        // postRaw takes only url and body.
        if (body == null) {
            return execute(HttpMethod.POST);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return execute(HttpMethod.POST_RAW);
        }
    }

    /**
     * Same choice as post(), but routed through executeWithHeaders() so the header map is sent
     * too.
     */
    public final Call<String> postWithUploadHeaders() {
        if (body == null) {
            return executeWithHeaders(HttpMethod.POSTUPHEAD);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeWithHeaders(HttpMethod.POST_RAWUPHEAD);
        }
    }


    /**
     * 执行HTTP PUT请求
     */
    public final Call<String> put() {
        // Same rule as post(): params are used only when no raw body is set.
        if (body == null) {
            return execute(HttpMethod.PUT);
        }

        if (!params.isEmpty()) {
            throw new RuntimeException("params must be null!");
        }
        return execute(HttpMethod.PUT_RAW);
    }

    /**
     * 执行带请求头的HTTP PUT请求
     */
    public final Call<String> putUploadHead() {

        if (body == null) {
            return executeWithHeaders(HttpMethod.PUTUPHEAD);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return executeWithHeaders(HttpMethod.PUT_RAWUPHEAD);
        }
    }

    /**
     * 上传文件..
     */
    public final Call<String> putFile() {
        // Sends file as a multipart part typed image/jpeg, named by fileField, together with the
        // headers and params; file must be set or building the part throws.
        return executeWithHeaders(HttpMethod.PUTLOAD);
    }


    /**
     * Only the methods listed in the switch produce a call; any other HttpMethod, such as a header
     * variant, leaves call null, so null is returned and nothing is enqueued.
     */
    public final Call<String> execute(final HttpMethod method) {

        Call<String> call = null;

        // When NetworkUtils.isConnected() is false, nothing is sent, errorHandler gets code 502 and null is
        // returned.
        if (NetworkUtils.isConnected()) {
            // The start listener and loader run on the calling thread before the call is built or
            // enqueued.
            if (startListener != null) {
                startListener.onRequestStart();
            }
            if (loaderStyle != null) {
                LoaderHelper.showLoader(context, loaderStyle);
            }

            switch (method) {
                case GET:
                    call = service.get(url, params);
                    break;
                case POST:
                    call = service.postFields(url, params);
                    break;
                case POST_RAW:
                    call = service.postRaw(url, body);
                    break;
                case PUT:
                    call = service.putForm(url, params);
                    break;
                case PUT_RAW:
                    call = service.putRaw(url, body);
                    break;
                case DELETE:
                    call = service.delete(url, params);
                    break;
                case UPLOAD:

                    // Needs file and fileField: the file becomes a multipart/form-data part named
                    // fileField, with the file's own name as filename, and a null file throws
                    // here.
                    final RequestBody requestBody =
                            RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                    // This local body shadows the raw-body field within this case only.
                    final MultipartBody.Part body =
                            MultipartBody.Part.createFormData(fileField, file.getName(), requestBody);
                    call = service.uploadFile(url, params, body);
                    break;
                case UPLOADMOREFILE:
                    // The parts list comes from setParts and is passed unchanged, alongside
                    // params.
                    call = service.uploadFiles(url, params, parts);
                    break;
                default:
                    break;
            }
        } else {
            if (errorHandler != null) {
                errorHandler.onError(502, StringUtils.getString(R.string.no_network_please_check));
            }
        }

        if (call != null) {
            // enqueue() sends asynchronously and reports through the ApiCallback; the returned
            // Call lets the caller cancel the request.
            call.enqueue(createCallback());
        }
        return call;
    }

    /**
     * Header-carrying counterpart of execute(): it follows the same connectivity check, listener,
     * loader and enqueue steps, but each service method also receives the headers map.
     */
    public final Call<String> executeWithHeaders(final HttpMethod method) {

        Call<String> call = null;

        if (NetworkUtils.isConnected()) {
            if (startListener != null) {
                startListener.onRequestStart();
            }
            if (loaderStyle != null) {
                LoaderHelper.showLoader(context, loaderStyle);
            }

            switch (method) {

                case GETUPHEAD:
                    call = service.getWithHeaders(headers, url, params);
                    break;
                case POSTUPHEAD:
                    call = service.postForm(headers, url, params);
                    break;
                case POST_RAWUPHEAD:
                    call = service.postRawWithHeaders(headers, url, body);
                    break;
                case PUTUPHEAD:
                    call = service.putWithHeaders(headers, url, params);
                    break;
                case PUT_RAWUPHEAD:
                    call = service.putRawWithHeaders(headers, url, body);
                    break;
                case UPLOADHEAD:
                    final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                    final MultipartBody.Part body = MultipartBody.Part.createFormData(fileField, file.getName(), requestBody);
                    call = service.uploadWithHeaders(headers, url, params, body);
                    break;
                case PUTLOAD:
                    final RequestBody jpegBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                    final MultipartBody.Part jpegPart = MultipartBody.Part.createFormData(fileField, file.getName(), jpegBody);
                    call = service.putUpload(headers, url, params, jpegPart);
                    break;
                case UPLOADUPMOREFILE:
                    // 将每个值转换为 RequestBody
                    Map<String, RequestBody> partsMap = toRequestBodies(params);
                    // Params go out as named text/plain entries next to the parts list supplied by
                    // the caller.
                    call = service.postMultipart(headers, url, partsMap, parts);
                    break;
                default:
                    break;
            }

        } else {
            if (errorHandler != null) {
                errorHandler.onError(502, StringUtils.getString(R.string.no_network_please_check));

            }
        }
        if (call != null) {
            call.enqueue(createCallback());
        }
        return call;
    }


    public final Call<String> upload() {
        // Single-file upload without headers; needs file and fileField to be set.
        return execute(HttpMethod.UPLOAD);
    }

    public final Call<String> uploadWithHeaders() {
        return executeWithHeaders(HttpMethod.UPLOADHEAD);
    }

    public final Call<String> uploadMoreFiles() {
        // Sends the parts set through setParts together with params, without the header map.
        return execute(HttpMethod.UPLOADMOREFILE);
    }

    public final Call<String> uploadMoreFilesWithHeaders() {
        return executeWithHeaders(HttpMethod.UPLOADUPMOREFILE);
    }

}
