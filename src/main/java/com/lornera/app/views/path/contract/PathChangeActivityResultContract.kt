/*
 * Launches PathChangeActivity with a list of document ids and turns its reply into a Result
 * holding one string. createIntent writes the "docIdArray" extra that Param.fromIntent reads.
 * Result.toIntent writes the "result" extra that parseResult reads, so each pair of keys must
 * change together.
 */
package com.lornera.app.views.path.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lornera.app.views.path.PathChangeActivity

class PathChangeActivityResultContract : ActivityResultContract<PathChangeActivityResultContract.Companion.Param, PathChangeActivityResultContract.Companion.Result?>() {

    companion object {

        data class Param(

            var docIdArray: ArrayList<Int>? = ArrayList()

        ) {
            companion object {

                           /**
                            * getIntegerArrayListExtra returns null when the extra is absent, so
                            * docIdArray can be null here despite its default.
                            */
                           fun fromIntent(intent: Intent) = with(intent) {
                    Param(

                        docIdArray = getIntegerArrayListExtra("docIdArray"),

                        )
                }
            }
        }

        data class Result(

            var result: String? = ""

        ) {

            fun toIntent(): Intent = Intent().apply {

                putExtra("result", result)

            }
        }
    }

    val cls: Class<PathChangeActivity> by lazy { PathChangeActivity::class.java }

    override fun createIntent(context: Context, input: Param) = Intent(context, cls).apply {

        putExtra("docIdArray", input.docIdArray)

          }

    /**
     * Any result code other than RESULT_OK, or a missing intent, yields null instead of a Result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = when {

        resultCode != Activity.RESULT_OK || intent == null -> null
        else -> Result(intent.getStringExtra("result"))

    }
}
