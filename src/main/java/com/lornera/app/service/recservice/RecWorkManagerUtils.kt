/*
 * Starts a one-time background recognition job through WorkManager and tracks its outcome. One
 * shared instance, reached via getInstance, builds a JSON payload from RecognitionParma, writes it
 * to a file and passes only that file's path as the work input. Under a class-wide lock it skips
 * enqueueing when work with the same tag is already enqueued or running. While the lifecycle owner
 * is active, an observer copies the job state into AppConfig.workState. On a finished state it
 * clears that field, notifies RecResultNotifier and resets RecWorkManager.currentCode to -999.
 */
package com.lornera.app.service.recservice

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.GsonUtils
import app.config.AppConfig
import com.lornera.app.views.recognition.bean.RecognitionParma
import com.lornera.common.utils.FileUtils
import notifier.RecResultNotifier
import org.json.JSONArray
import org.json.JSONObject

class RecWorkManagerUtils {
  companion object {

      fun getInstance(): RecWorkManagerUtils {
          return SingletonHolder.getInstance3()
      }
  }

  /**
   * A Kotlin object is initialised on first access, so the single instance is created lazily and
   * only once.
   */
  private object SingletonHolder {
      private val instance: RecWorkManagerUtils = RecWorkManagerUtils()

      fun getInstance3() : RecWorkManagerUtils { return instance }
  }

    //ENQUEUED 任务等待
    //RUNNING 任务开始
    //FAILED 任务失败
    //SUCCEEDED 任务成功
    //CANCELLED 任务取消
    fun enqueue2(
        context: Context, lifecycleOwner: LifecycleOwner,
        recognitionParma: RecognitionParma, isSttStart: Boolean,tag: String) {

        // Each language group becomes a comma-joined string, and a null or empty group becomes an
        // empty string, so positions match the source list, e.g. [[en, fr], null] gives ["en,fr",
        // ""].
        val recognitionLanguageStr = arrayOfNulls<String>(recognitionParma.recognitionLanguage.size)
        for (i in recognitionParma.recognitionLanguage.indices) {
            if (recognitionParma.recognitionLanguage[i] != null && recognitionParma.recognitionLanguage[i]?.isNotEmpty()==true) {
                recognitionLanguageStr[i] = recognitionParma.recognitionLanguage[i]?.joinToString(",")
            } else {
                recognitionLanguageStr[i] = ""
            }
        }
        val params = JSONObject().apply {
            this.put("code",recognitionParma.code)
            this.put("page",0)
            this.put("pageIds", JSONArray(GsonUtils.toJson(recognitionParma.pageIds)))
            this.put("detailIds", JSONArray(GsonUtils.toJson(recognitionParma.detailIds)))
            this.put("isFromDB", isSttStart)
            this.put("target", recognitionParma.target)
            //recognitionLanguage
            val recognitionLanguageArr= JSONArray()
            recognitionLanguageStr.forEach { recognitionLanguageArr.put(it) }
            this.put("recognitionLanguage", recognitionLanguageArr)
            //entrance
            this.put("entrance", recognitionParma.entrance.name)
        }

        //锁代码
        synchronized(RecWorkManagerUtils::class.java){
            // If work with this tag is ENQUEUED or RUNNING, the call returns without enqueueing.
            if (!hasRunningWork(context, tag)) {//没有运行中的Work任务
                // Writing the payload to a file and passing only its path keeps the WorkManager
                // input data small. The current time string in the file name keeps file names
                // apart between runs.
                val inputData = workDataOf("dataPath" to FileUtils.saveToFile("RecWork"+ TimeUtils.getNowString(), params.toString()))
                val recWorkRequest = OneTimeWorkRequestBuilder<RecWorkManager>()
                    .setInputData(inputData)
                    .addTag(tag)
                    .build()
                //添加监听
                val workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(recWorkRequest.id)
                // The observer is tied to lifecycleOwner, so state changes after the owner is
                // destroyed are not reported here.
                workInfoLiveData.observe(lifecycleOwner) { workInfo ->
                    AppConfig.workState = (workInfo ?: return@observe).state // null until the work is stored
                    if (workInfo.state==WorkInfo.State.CANCELLED){ //任务叫取消
                        AppConfig.workState = null
                        // Cancelled and failed runs have no output to read, so they report "true"
                        // with the code the worker last stored in currentCode.
                        RecResultNotifier.notifyResult("true", RecWorkManager.currentCode)
                        RecWorkManager.currentCode = -999
                    }
                    if (workInfo.state==WorkInfo.State.FAILED){ //任务失败
                        AppConfig.workState = null
                        RecResultNotifier.notifyResult("true", RecWorkManager.currentCode)
                        RecWorkManager.currentCode = -999
                    }
                    if (workInfo.state== WorkInfo.State.SUCCEEDED){ //任务成功
                        AppConfig.workState = null
                        // If the worker set no output, isFromDB defaults to true and code to 0.
                        val isFromDB=workInfo.outputData.getBoolean("isFromDB",true).toString()
                        val code=workInfo.outputData.getInt("code",0)
                        RecResultNotifier.notifyResult(isFromDB, code)
                        RecWorkManager.currentCode = -999
                    }
                }
                WorkManager.getInstance(context).enqueue(recWorkRequest)
            }
        }
    }

    // 检查是否有指定任务在ENQUEUED或RUNNING状态
    private fun hasRunningWork(context: Context, tag:String): Boolean {
        val workManager = WorkManager.getInstance(context)
        // get() blocks while the lock is held. Any exception from the query counts as no running
        // work, so a new job can still be enqueued.
        return runCatching {
            val workInfos = workManager.getWorkInfosByTag(tag).get()
            // A null result list also counts as no running work.
            workInfos?.any { it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING } ?: false
        }.getOrDefault(false)
    }

  }
