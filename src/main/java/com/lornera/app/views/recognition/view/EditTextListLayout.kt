/*
 * Builds a vertical list of title and edit rows from a RecognitionInvoice and saves each user edit
 * to the database. init clears the layout, inflates one row per invoice item and attaches a
 * watcher to each row. The watcher writes the edited text into the shared invoice object. Each
 * change serializes the whole invoice, compresses it and stores it on the page detail's response
 * record. These writes run on a single-thread dispatcher, so they apply in edit order. init must
 * run before any edit, and each edit reads mPageDetailId at the moment the text changes.
 */
package com.lornera.app.views.recognition.view

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.R
import com.lornera.app.document.service.DBRepoOperationService
import com.lornera.app.global.SingleThreadDispatcherProvider
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoice
import com.lornera.lib_database.doc.bean.invoice.RecognitionInvoiceChild
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EditTextListLayout : LinearLayout {
    /**
     * The invoice whose items back the rows; edits change its children in place, and every row's
     * watcher shares it.
     */
    private var mRecognitionInvoice: RecognitionInvoice? = null
    /**
     * Stays -1 until init sets it; each edit uses it to look up the page detail in the database.
     */
    private var mPageDetailId: Long = -1

    private companion object {
        // Single thread so invoice writes run one at a time, in the order they were queued.
        private val writeDispatcher = SingleThreadDispatcherProvider()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Inflates without a parent, so the row gets no layout params from its XML; init assigns
     * MATCH_PARENT width and WRAP_CONTENT height before adding it.
     */
    private fun getLayout(layoutId: Int): View {
        return LayoutInflater.from(context).inflate(layoutId, null)
    }

    fun init(context: Context, pageDetailId: Long, recognitionInvoice: RecognitionInvoice) {
        // Returns early when the new invoice equals (==) the current one, so binding the same data
        // again keeps the existing rows and watchers; any other invoice rebuilds every row.
        if (null != mRecognitionInvoice) {
            if (mRecognitionInvoice == recognitionInvoice) {
                return
            }

        }

        mPageDetailId = pageDetailId
        mRecognitionInvoice = recognitionInvoice


        setOrientation(VERTICAL)
        // Clears the previous rows so rows are not duplicated and the old watchers no longer fire.
        removeAllViews()


        for (position in 0 until mRecognitionInvoice!!.items.size) {
            var layout = getLayout(R.layout.item_recognitioninvoice_hild)

            val titleTextView = layout.findViewById<TextView>(R.id.title)
            val inputEditText = layout.findViewById<EditText>(R.id.edit)
            val line = layout.findViewById<View>(R.id.view)

            titleTextView.setText((mRecognitionInvoice!!.items[position] as RecognitionInvoiceChild).key)


            // The item whose key matches this literal shows red at 18sp; all other items show
            // black at 15sp with a normal typeface.
            if ("价税合计" == (mRecognitionInvoice!!.items[position] as RecognitionInvoiceChild).key) {
                inputEditText.setTextColor(ColorUtils.getColor(R.color.color_f40000))
                inputEditText.setTextSize(18f)
            } else {
                inputEditText.setTextColor(ColorUtils.getColor(R.color.black))
                inputEditText.setTextSize(15f)
                inputEditText.setTypeface(null, Typeface.NORMAL)
            }
            inputEditText.setText((mRecognitionInvoice!!.items[position] as RecognitionInvoiceChild).value)
            // The watcher is attached after setText, so filling in the initial value triggers no
            // database write.
            inputEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Compares the text with the stored value, so text equal to it causes no
                    // write.
                    if (inputEditText.getText()
                            .toString() != (mRecognitionInvoice!!.items[position] as RecognitionInvoiceChild).value
                    ) {

                        (mRecognitionInvoice!!.items[position] as RecognitionInvoiceChild).value =
                            inputEditText.getText().toString()

                        // 将修改后的发票数据写回数据库
                        val invoiceJson = GsonUtils.toJson(mRecognitionInvoice)
                        // The JSON and the id are captured on the UI thread before launching, so
                        // the background write stores the invoice as it was at this keystroke,
                        // even if later edits change it.
                        val pageDetailId = mPageDetailId
                        // Each changed keystroke launches one write; the single-thread dispatcher
                        // runs them in queue order, so the last snapshot is stored last.
                        CoroutineScope(writeDispatcher).launch {
                            val pageDetail = DBRepoOperationService.getDetail(pageDetailId)!!
                            // No write happens when the detail's invoiceResponseId equals -9999.
                            if (pageDetail.invoiceResponseId == -9999L) {
                                return@launch
                            }

                            val invoiceResponse =
                                DBRepoOperationService.getDetailResponse(pageDetail.invoiceResponseId)
                            try {
                                // The compressed JSON replaces formatData entirely; an IOException
                                // from compression is rethrown as a RuntimeException.
                                invoiceResponse!!.formatData =
                                    StrZipUtil.compress(invoiceJson)
                                DBRepoOperationService.updateDetailResponse(invoiceResponse)
                            } catch (e: IOException) {
                                throw RuntimeException(e)
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            layout.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            // Hides the divider only on the last row, keeping its space; with 3 items, positions 0
            // and 1 show it and position 2 does not.
            if (position == mRecognitionInvoice!!.items.size - 1) {
                line.setVisibility(View.INVISIBLE)
            } else {
                line.setVisibility(View.VISIBLE)
            }

            addView(layout)
        }

        requestLayout()
        invalidate()
    }
}
