/*
 * Lets the user pick languages for one of three modes and returns the picked ids to the caller.
 * onCreate reads the mode and the already checked ids from the launching intent, builds a fixed
 * catalogue for that mode, marks the entries whose ids were passed in, and hands the list to
 * RecognitionLanguageAdapter, which holds the selection afterwards. Confirm sends the adapter's
 * checkIds back as RESULT_OK through RecognitionLanguageActivityResultContract, and the title bar
 * back button ends with RESULT_CANCELED. Both exits report an analytics event whose page name
 * depends on the mode.
 */
package com.lornera.app.views.recognition

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.ActivityRecognitionLanguageBinding
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.views.recognition.adapter.RecognitionLanguageAdapter
import com.lornera.app.views.recognition.bean.RecognitionLanguage
import com.lornera.app.views.recognition.constants.RecognitionLanguageActivityResultContract
import com.lornera.common.base.BaseBindingActivity
import view.DebouncedClickListener

class RecognitionLanguageActivity : BaseBindingActivity<ActivityRecognitionLanguageBinding>() {

    companion object {
        /**
         * Intent extra key for a string array list of ids that should start out checked; ids are
         * matched exactly against RecognitionLanguage.id.
         */
        const val CHECKED_LANGUAGE = "CHECKED_LANGUAGE"

        /**
         * Intent extra key for the int mode; when it is absent onCreate falls back to
         * SELECT_MODE_RECOGNITION_LANGUAGE.
         */
        const val LANGUAGE_SELECT_MODE = "LANGUAGE_SELECT_MODE"

        /**
         * Only these three values are expected; any other value gets the translation title,
         * confirm label and event page name, but the recognition catalogue, because only
         * SELECT_MODE_TRANSLATION picks the translation list.
         */
        const val SELECT_MODE_RECOGNITION_LANGUAGE = 1
        const val SELECT_MODE_WRITING_RECOGNITION_LANGUAGE = 2
        const val SELECT_MODE_TRANSLATION = 3
    }

    private var linearLayoutManager: LinearLayoutManager? = null

    private var mAdapter: RecognitionLanguageAdapter? = null

    /**
     * The entries actually shown, filled once in onCreate and passed to the adapter as its data
     * list.
     */
    private val mRecognitionLanguages: MutableList<RecognitionLanguage> = ArrayList()

    /**
     * Shared exit for back handling: the caller receives RESULT_CANCELED with no data intent, so
     * no checkIds are returned.
     */
    private fun cancelBack() {

        setResult(Activity.RESULT_CANCELED)

        finish()

    }

    override fun handleOnBack() {
        cancelBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val languageSelectMode = intent.getIntExtra(
            LANGUAGE_SELECT_MODE,
            SELECT_MODE_RECOGNITION_LANGUAGE
        )

        val checkedLanguage = intent.getStringArrayListExtra(CHECKED_LANGUAGE)

        val recognitionLanguage: MutableList<RecognitionLanguage> = ArrayList()

        // Chooses the catalogue. For example, mode 7 is not SELECT_MODE_TRANSLATION, so it lands
        // in the else list here, yet the title and event page further down still use the
        // translation values.
        if (languageSelectMode == SELECT_MODE_TRANSLATION) {

            recognitionLanguage.add(RecognitionLanguage("zh", StringUtils.getString(R.string.translation_language_name1), false))
            recognitionLanguage.add(RecognitionLanguage("en", StringUtils.getString(R.string.translation_language_name4), false))
            recognitionLanguage.add(RecognitionLanguage("ja", StringUtils.getString(R.string.translation_language_name2), false))
            recognitionLanguage.add(RecognitionLanguage("ko", StringUtils.getString(R.string.translation_language_name3), false))
            recognitionLanguage.add(RecognitionLanguage("fr", StringUtils.getString(R.string.translation_language_name5), false))
            recognitionLanguage.add(RecognitionLanguage("es", StringUtils.getString(R.string.translation_language_name7), false))
            recognitionLanguage.add(RecognitionLanguage("pt", StringUtils.getString(R.string.translation_language_name8), false))
            recognitionLanguage.add(RecognitionLanguage("de", StringUtils.getString(R.string.translation_language_name6), false))

        } else {

            // Both catalogues have eight entries and every entry starts unchecked; the order they
            // are added is the order they are displayed.
            recognitionLanguage.add(RecognitionLanguage("100", StringUtils.getString(R.string.recognition_language_name1), false))
            recognitionLanguage.add(RecognitionLanguage("200", StringUtils.getString(R.string.recognition_language_name4), false))
            recognitionLanguage.add(RecognitionLanguage("101", StringUtils.getString(R.string.recognition_language_name2), false))
            recognitionLanguage.add(RecognitionLanguage("102", StringUtils.getString(R.string.recognition_language_name3), false))
            recognitionLanguage.add(RecognitionLanguage("201", StringUtils.getString(R.string.recognition_language_name5), false))
            recognitionLanguage.add(RecognitionLanguage("204", StringUtils.getString(R.string.recognition_language_name7), false))
            recognitionLanguage.add(RecognitionLanguage("205", StringUtils.getString(R.string.recognition_language_name8), false))
            recognitionLanguage.add(RecognitionLanguage("203", StringUtils.getString(R.string.recognition_language_name6), false))

        }

        // Copies the catalogue into mRecognitionLanguages, checking each entry whose id appears in
        // checkedLanguage. For example, writing mode with checked ids ["200"] shows two rows, and
        // only the second is checked.
        when (languageSelectMode) {
            SELECT_MODE_RECOGNITION_LANGUAGE -> {

                for (recognition in recognitionLanguage) {
                    if (checkedLanguage!!.contains(recognition.id)) {
                        recognition.setCheck(true)
                    }
                    mRecognitionLanguages.add(recognition)
                }

            }
            SELECT_MODE_WRITING_RECOGNITION_LANGUAGE -> {

                // Writing recognition only offers the languages with ids "100" and "200"
                for (recognition in recognitionLanguage) {

                    if (recognition.id == "100" || recognition.id == "200") {
                        if (checkedLanguage!!.contains(recognition.id)) {
                            recognition.setCheck(true)
                        }
                        mRecognitionLanguages.add(recognition)
                    }

                }

            }

            else -> {
                // Covers SELECT_MODE_TRANSLATION and any unknown mode, with the same behaviour as
                // the recognition branch: every entry is kept.
                for (recognition in recognitionLanguage) {
                    if (checkedLanguage!!.contains(recognition.id)) {
                        recognition.setCheck(true)
                    }
                    mRecognitionLanguages.add(recognition)
                }
            }
        }

        vb.titleBar.setCenterTitle(
            when (languageSelectMode) {
                SELECT_MODE_RECOGNITION_LANGUAGE -> R.string.language_recognition_language
                SELECT_MODE_WRITING_RECOGNITION_LANGUAGE -> R.string.language_writing_recognition_language
                else -> R.string.language_translation_language
            }
        )

        // Reports the "back" event before leaving; handleOnBack then goes through cancelBack, so
        // this path also returns RESULT_CANCELED.
        vb.titleBar.setBackClick {

            EventReportAllUtils.instance.report(
                EventReportAll(
                    page = when (languageSelectMode) {
                        SELECT_MODE_RECOGNITION_LANGUAGE, SELECT_MODE_WRITING_RECOGNITION_LANGUAGE -> "text_recognition_language"
                        else -> "translation_target_language"
                    },
                    name = "back",
                    module = "top_bar"
                )
            )

            handleOnBack()

        }


        linearLayoutManager = LinearLayoutManager(this)

        vb.ry.layoutManager = linearLayoutManager

        // The adapter receives the mode together with the already checked list, so the checked
        // state set above is what the user sees first.
        mAdapter = RecognitionLanguageAdapter(this, languageSelectMode, mRecognitionLanguages)

        vb.ry.adapter = mAdapter


        // Translation mode gets a plain confirm label; the other modes use the
        // confirm-and-recognition label.
        vb.confirm.text = getString(
            if (languageSelectMode == SELECT_MODE_TRANSLATION) {
                R.string.language_confirm
            } else {
                R.string.language_confirm_and_recognition
            }
        )

        vb.confirm.setOnClickListener(object:DebouncedClickListener(){
            override fun onSingleClick(v: View) {

                // The checked ids are joined with commas for the event attribute, e.g. ["100",
                // "200"] becomes "100,200", and an empty selection gives an empty value.
                val mapTemp = hashMapOf<String, String>("symbol" to mAdapter!!.checkIds.joinToString(","))

                EventReportAllUtils.instance.report(
                    EventReportAll(
                        page = when (languageSelectMode) {
                            SELECT_MODE_RECOGNITION_LANGUAGE, SELECT_MODE_WRITING_RECOGNITION_LANGUAGE -> "text_recognition_language"
                            else -> "translation_target_language"
                        },
                        name = "ok",
                        module = "main",
                        attributes = mapTemp
                    )
                )

                // Wraps the same checkIds in the contract's Result so the caller can read them
                // from the returned intent.
                setResult(
                    Activity.RESULT_OK,
                    RecognitionLanguageActivityResultContract.Companion.Result(mAdapter!!.checkIds).toIntent()
                )

                // Finishing only after setResult ensures the caller receives RESULT_OK together
                // with the selected ids.
                finish()

            }

        })



    }

}
