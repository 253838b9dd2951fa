/*
 * Launches FileImportActivity with import options and reads back a single string result.
 * createIntent writes dirId, the two limits and source under string keys that Param.fromIntent
 * reads on the launched side, so both sets of keys must stay identical. The launched screen
 * answers through Result.toIntent, which parseResult unpacks.
 */
package com.lornera.app.views.filemanager.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lornera.app.views.filemanager.FileImportActivity

class FileImportActivityResultContract
    :ActivityResultContract<FileImportActivityResultContract.Companion.Param, FileImportActivityResultContract.Companion.Result?>(){
    val cls by lazy{
        FileImportActivity::class.java
    }
    companion object{
        data class Param(var dirId:Int,var maxCount:Int,var maxPageCount:Int, var source: String? = FileImportType.IMPORT){
            companion object{
                /**
                 * Missing extras fall back to dirId -1, maxCount 20 and maxPageCount 300. source
                 * becomes null when absent, because the IMPORT default applies only to direct
                 * construction.
                 */
                fun fromIntent(intent:Intent)= Param(dirId = intent.getIntExtra("dirId",-1), maxCount = intent.getIntExtra("PARAM_MAX_COUNT", 20),maxPageCount = intent.getIntExtra("PARAM_MAX_PAGE_COUNT", 300),source = intent.getStringExtra("source"))
            }
        }
        data class Result(var result:String?="") {
           fun toIntent():Intent{
               val intent=Intent()
               intent.putExtra("result",result)
               return intent
           }
       }
    }
    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context,cls).also { it->
            it.putExtra("dirId",input.dirId)
            it.putExtra("PARAM_MAX_COUNT",input.maxCount)
            it.putExtra("PARAM_MAX_PAGE_COUNT",input.maxPageCount)
            it.putExtra("source", input.source)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result? {
        // Any other result code, or a null intent, yields null. An intent without the "result"
        // extra gives Result(null), not the "" default.
        if ( resultCode==Activity.RESULT_OK&& intent!=null){
            val result = intent.getStringExtra("result") as String?
            return Result(result)
        }
        return null
    }
}
