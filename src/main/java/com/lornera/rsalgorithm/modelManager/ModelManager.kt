/*
 * Keeps the model and resource files each function type needs present and MD5-verified under the
 * asset path. Callers pass function types to check, which refreshes the cached server file list in
 * MMKV when it is missing or older than ten minutes and then queues each type with its callback.
 * One background worker, started from init, takes types off the shared deque one at a time and
 * runs modelResourceCheck, which downloads any file that is absent or whose MD5 differs. It then
 * reports the result to every callback registered for that type. copyAssetsModelFiles separately
 * seeds the asset path from bundled assets when a stored version number differs.
 */
package com.lornera.rsalgorithm.modelManager

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.rsalgorithm.R
import com.lornera.rsalgorithm.Utils
import com.lornera.rsalgorithm.modelManager.bean.ErrorInfo
import com.lornera.rsalgorithm.modelManager.bean.ModelListBean
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

object ModelManager {
    private val TAG = ModelManager::class.java.simpleName
    /**
     * Compared with the stored "localModelVersion"; any other stored value, e.g. 11, makes
     * copyAssetsModelFiles recheck the model assets.
     */
    private const val LOCAL_MODEL_VERSION = 12  //本地模型存储版本
    /**
     * Compared with the stored "localMutableFileVersion" to gate the first copy pass in
     * copyAssetsModelFiles.
     */
    private const val LOCAL_MUTABLE_FILE_VERSION = 5  //本地非模型存储版本
    /**
     * Age limit for the cached server list: 1000 * 60 * 10 = 600000 ms, ten minutes.
     */
    private const val EXPIRE_TIME = 1000 * 60 * 10
    /**
     * Pending function types in processing order; add removes a type before re-inserting it, so
     * each type is queued at most once.
     */
    private val mDeque = LinkedBlockingDeque<Int>()
    /**
     * Callbacks waiting per queued type; the worker removes an entry just before reporting, so
     * later requests start a fresh entry.
     */
    private val mMap = ConcurrentHashMap<Int, ArrayList<CheckCallback>>()
    /**
     * Guards the deque and the map together, so a type and its callbacks are added or removed as
     * one step.
     */
    private val mLock = ReentrantLock()
    /**
     * Single worker thread, so types are checked one after another, never in parallel.
     */
    private val singleExecutor = Executors.newSingleThreadExecutor()
    private val mAssetsModelMap: HashMap<String, ModelListBean.File> = HashMap()

    /**
     * Indexes bundled asset files by name, later names overwriting earlier ones, then starts the
     * worker loop once, since init runs once for the object.
     */
    init {
        for (file in assetsModelList) {
            mAssetsModelMap[file.name] = file
        }
        execute()
    }

    /**
     * Per-type result, called on the worker thread: onSuccess when the check returns code 0,
     * otherwise onFailed with its code and message.
     */
    interface CheckCallback {
        fun onSuccess(funType: Int)

        fun onFailed(funType: Int, err: Int, msg: String)
    }

    interface Callback {
        fun onSuccess()

        fun onFailed(err: Int, msg: String?)
    }

    /**
     * Queues a type at the front when isAddFirst, so it is checked next, else at the back; a type
     * already pending is moved rather than duplicated.
     */
    private fun add(data: Int, isAddFirst: Boolean = true, callback: CheckCallback) {
        mLock.withLock {
            if (mMap.containsKey(data)) {
                mDeque.remove(data)
            }
            if (isAddFirst) {
                mDeque.addFirst(data)
            } else {
                mDeque.add(data)
            }
            // A new list already holds the callback, so the check below skips it; an existing list
            // gets it appended once.
            val list = mMap[data] ?: ArrayList<CheckCallback>().also { it.add(callback) }
            if (list.contains(callback).not()) {
                list.add(callback)
            }
            mMap[data] = list
        }
    }

    /**
     * Endless loop on the single executor; take blocks until a type is queued.
     */
    private fun execute() {
        singleExecutor.execute {
            while (true) {
                val data = mDeque.take()
                val errInfo = try {
                    modelResourceCheck(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErrorInfo(
                        1001,
                        StringUtils.getString(R.string.model_manager_error_res_load_fail)
                    )
                }
                // Removing under the lock before calling back means an add racing with this report
                // creates a new entry and queues the type again instead of being lost.
                mLock.withLock { mMap.remove(data) }?.forEach {
                    if (errInfo.code == 0) {
                        it.onSuccess(data)
                    } else {
                        it.onFailed(data, errInfo.code, errInfo.msg)
                    }
                }
            }
        }
    }

    /**
     * 模型检查
     * @param funcTypes Array<Int>
     * @param isAddFirst Boolean
     * @param callback CheckCallback
     */
    fun check(funcTypes: Array<Int>, isAddFirst: Boolean = true, callback: CheckCallback) {
        // Runs on a new thread because the list refresh is a blocking network call.
        Thread {
            val modelData = MmkvSingle.decode("serviceModelList", "") as String
            val lastGetModelListTime = MmkvSingle.decode("serviceModelListUpdateTime", 0L) as Long
            // Refreshes when nothing is cached or the last save is too old, e.g. saved 700000 ms
            // ago exceeds 600000.
            if (modelData.isNullOrEmpty() == true || System.currentTimeMillis() - lastGetModelListTime > EXPIRE_TIME) {
                val statusRet = ApiService.getModelList()
                // Only a non-null response is saved, so on failure the old list and time stay and
                // the next check retries; with nothing cached, modelResourceCheck returns 1002.
                statusRet.data?.let {
                    MmkvSingle.getNewInstance().encode("serviceModelList", it)
                    MmkvSingle.getNewInstance().encode("serviceModelListUpdateTime", System.currentTimeMillis())
                }
            }
            // Types are queued only after the refresh, so the worker reads the updated list.
            for (funcType in funcTypes) {
                add(funcType, isAddFirst, callback)
            }
        }.start()
    }

    /**
     * 将ModelListBean转换成键值对
     * @param config String
     * @return HashMap<String, ModelListBean.File>
     */
    private fun toMap(config: String): HashMap<String, ModelListBean.File> {
        // Parses the server list JSON and keys entries by file name; with duplicate names the last
        // one wins.
        val map = HashMap<String, ModelListBean.File>()
        val modelList = GsonUtils.fromJson(config, ModelListBean::class.java)
        for (it in modelList.files) {
            map[it.name] = it
        }
        return map
    }

    /**
     * 下载文件
     * @param url String
     * @param fileName String
     * @param filePath String
     * @param md5 String
     * @param callback Callback
     */
    internal fun downLoadFile(
        url: String, fileName: String, filePath: String, md5: String, callback: Callback
    ) {
        // Two steps: resolve the stored url into a download address, then fetch it into the temp
        // directory.
        ApiService.getOssFileDownLoadUrl(url, object : ApiServiceCallBack<String> {
            override fun onSuccess(response: RetrofitResult<String>) {
                val downloadUrl = response.data ?: ""
                val saveTempPath = Utils.getDownloadTempPath()
                ApiService.downloadFile(downloadUrl,
                    fileName,
                    saveTempPath,
                    object : ApiFileServiceCallBack<String> {
                        override fun onRequestStart() {}

                        override fun onProgress(p: Int) {

                        }

                        override fun onRequestEnd() {}

                        // Moves the temp file to filePath/fileName and accepts it only if the move
                        // worked and its MD5 matches case-insensitively; otherwise 1003.
                        override fun onSuccess(response: RetrofitResult<String>) {
                            val filePathRet = response.data
                            val modelFilePath = "$filePath${File.separator}$fileName"
                            val placed = FileUtils.move(filePathRet, modelFilePath)
                            val modelFile = File(modelFilePath)
                            if (placed && modelFile.exists() && (FileUtils.getFileMD5ToString(modelFile)).equals(
                                    md5, ignoreCase = true
                                )
                            ) {
                                callback.onSuccess()
                            } else {
                                callback.onFailed(
                                    1003,
                                    StringUtils.getString(R.string.model_manager_error_verification_failed)
                                )
                            }
                        }

                        override fun onFailure(code: Int, msg: String) {
                            callback.onFailed(code, msg)
                        }

                    })
            }

            // Network failures from either step pass their code and message through unchanged.
            override fun onFailure(code: Int, msg: String) {
                callback.onFailed(code, msg)
            }
        })
    }

    /**
     * 检查功能需要下载的资源
     * @param funcType Int 功能类型
     * @return ErrorInfo
     */
    private fun modelResourceCheck(funcType: Int): ErrorInfo {
        // Without a cached server list no file can be resolved, so the check fails with 1002.
        val localServiceModeJson = MmkvSingle.decode("serviceModelList", "") as String
        if (localServiceModeJson.isNullOrEmpty()) {
            return ErrorInfo(
                1002,
                StringUtils.getString(R.string.model_manager_error_config_load_fail)
            )
        }
        val configFiles = ModelConfig.getConfigFiles(listOf(funcType))
        val size = configFiles.size
        // Each file counts the latch down once, whether verified, downloaded or failed, while
        // okCounter counts only successes.
        val latch = CountDownLatch(size)
        val okCounter = AtomicInteger(0)
        val map = toMap(localServiceModeJson)

        for (fileName in configFiles) {
            val file = map[fileName]
            // A required file missing from the server list aborts with 1002, leaving the remaining
            // files unchecked.
            if (file == null) {
                return ErrorInfo(
                    1002,
                    StringUtils.getString(R.string.model_manager_error_miss_config)
                )
            }

            val filePath = "${Utils.getAssetPath()}${File.separator}$fileName"
            val modelFile = File(filePath)
            // A local copy with the expected MD5 counts as done without downloading.
            if (modelFile.exists() && (FileUtils.getFileMD5ToString(modelFile)).equals(
                    file.md5, ignoreCase = true
                )
            ) {
                okCounter.incrementAndGet()
                latch.countDown()
                continue
            }

            // Blocks until the download of this file has finished
            runBlocking {
                // Resumes only from the download callback, so files are fetched one at a time on
                // the worker thread.
                suspendCoroutine<Unit> {
                    downLoadFile(file.url, file.name, Utils.getAssetPath(), file.md5, object: Callback{
                        override fun onSuccess() {
                            okCounter.incrementAndGet()
                            latch.countDown()
                            it.resume(Unit)
                        }

                        // A failed download counts down without counting as a success, so the
                        // final comparison yields 1001.
                        override fun onFailed(err: Int, msg: String?) {
                            latch.countDown()
                            it.resume(Unit)
                        }

                    })
                }
            }
        }
        try {
            latch.await()
            // Example: three files, two valid locally and one failed download give okCounter 2,
            // not 3, so 1001; an empty file list gives 0 == 0 and success.
            return if (okCounter.get() != configFiles.size) {
                ErrorInfo(
                    1001,
                    StringUtils.getString(R.string.model_manager_error_res_load_fail)
                )
            } else {
                ErrorInfo(0, StringUtils.getString(R.string.model_manager_validated))
            }
        } catch (e: InterruptedException) {
            // An interrupted wait falls through to the 1001 result below.
            e.printStackTrace()
        }
        return ErrorInfo(
            1001,
            StringUtils.getString(R.string.model_manager_error_res_load_fail)
        )
    }

    /**
     * 将assets/model目录下的模型复制到外部存储
     * @param context Context
     */
    @Suppress("AssignedValueIsNeverRead")
    fun copyAssetsModelFiles(context: Context) {
        // The mutable files are checked first, only when the stored version differs from
        // LOCAL_MUTABLE_FILE_VERSION.
        val localMutableFileVersion =
            MmkvSingle.getNewInstance().decodeInt("localMutableFileVersion", 0)
        if (localMutableFileVersion != LOCAL_MUTABLE_FILE_VERSION) {
            var noChanged = true
            for (file in assetsMd5MutableList) {
                val modelFilePath =
                    Utils.getAssetPath() + File.separator + file.name
                val modelFile = File(modelFilePath)
                // Copies from assets/model only those files that are absent or whose MD5 differs.
                if (!(modelFile.exists() && (FileUtils.getFileMD5ToString(modelFile)).equals(
                        file.md5, ignoreCase = true
                ))) {
                    val result = Utils.copyAssetFile(context, "model", file.name)
                    if (result != 0) {
                        noChanged = false
                    }
                }
            }
            // The version is stored only when every copy returned 0, so a failed copy makes the
            // next call repeat the whole pass.
            if (noChanged) {
                MmkvSingle.getNewInstance().encode("localMutableFileVersion", LOCAL_MUTABLE_FILE_VERSION)
            }
        }

        val localModelVersion =
            MmkvSingle.getNewInstance().decodeInt("localModelVersion", 0)
        // Same scheme for the model files, gated by LOCAL_MODEL_VERSION.
        if (localModelVersion != LOCAL_MODEL_VERSION) {
            var noChanged = true
            for (file in assetsModelList) {
                val modelFilePath =
                    Utils.getAssetPath() + File.separator + file.name
                val modelFile = File(modelFilePath)
                if (!(modelFile.exists() && (FileUtils.getFileMD5ToString(modelFile)).equals(
                        file.md5, ignoreCase = true
                    ))) {
                    val result = Utils.copyAssetFile(context, "model", file.name)
                    if (result != 0) {
                        noChanged = false
                    }
                }
            }
            if (noChanged) {
                MmkvSingle.getNewInstance().encode("localModelVersion", LOCAL_MODEL_VERSION)
            }
        }
    }
}
