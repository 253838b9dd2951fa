/*
 * A fragment delegate that shows a RecognitionCard in a RecognitionCardView, sized by the passed
 * width and height and pinned top-center in the root layout. create packs the type, the flag, the
 * detail id, the path and the size into arguments. onViewCreated reads them, builds the view and
 * shows an empty card that carries only the thumb path. updateData then sets the type and calls
 * init, which loads the stored card and rebuilds the view. The view's input-enabled callback is
 * passed on to the host activity.
 */
package com.lornera.app.views.recognition.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.databinding.DelegateRecognitiontxtBinding
import com.lornera.app.document.repository.DBDetailRepo
import com.lornera.app.document.repository.DBDetailResponseRepo
import com.lornera.app.views.recognition.enumeration.RecType
import com.lornera.app.views.recognition.view.RecognitionCardView
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.utils.StrZipUtil
import com.lornera.lib_database.doc.bean.card.RecognitionCard
import com.lornera.lib_database.doc.entity.OcrPageDetailResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecognitionCardKVDelegate : BaseBindingDelegate<DelegateRecognitiontxtBinding>(),
    RecognitionCardView.OnGestureDemoListener {

    /**
     * The getters hand back the shared repo objects on each access.
     */
    private val mDetailRepo: DBDetailRepo
        get() = DBDetailRepo
    private val mDetailResponseRepo: DBDetailResponseRepo
        get() = DBDetailResponseRepo

    //from db
    private var mInitFromDB: Boolean = true
    private var mRecognitionTxtType: Int = RecType.CARD
    /**
     * Holds this placeholder only until onViewCreated reads detailId, and a missing key there
     * yields 0.
     */
    private var mDetailId: Long = -999L
    private var mThumbPath:String = ""
    private var mWidth:Int = 0
    private var mHeight:Int = 0

    /**
     * Set in onViewCreated, so init, and with it updateData, must run after the view exists or
     * these accesses throw.
     */
    private lateinit var zoomView: RecognitionCardView
    private lateinit var rlp: RelativeLayout.LayoutParams

    /**
     * The loaded card starts empty, so it keeps its defaults when the detail or its response is
     * absent.
     */
    private fun init() {
        lifecycleScope.launch {
            var recognitionCard = RecognitionCard()
            withContext(Dispatchers.IO) {
                mDetailRepo.findDetailById(mDetailId)?.let { detail ->
                    if (mRecognitionTxtType == RecType.CARD && detail.cardResponseId != -9999L) {
                        val mDetailResponse =
                            mDetailResponseRepo.findResponseByDetail(detail.cardResponseId, detail.id)
                        mDetailResponse?.let { response->
                            //解压
                            val strCompress = StrZipUtil.uncompress(response.formatData)
                            recognitionCard = GsonUtils.fromJson(strCompress, RecognitionCard::class.java)
                        }
                    }
                    // The thumb path is set whenever the detail exists, even if no response was
                    // parsed.
                    recognitionCard.thumbPath = mThumbPath
                }
            }
            // Rebuild the card view on the UI thread after a short delay
            ThreadUtils.runOnUiThreadDelayed({
                // zoomView is already a child of root, and addView would throw for a view that
                // still has a parent.
                binding.root.removeAllViews()
                binding.root.addView(zoomView, rlp)
                zoomView.init(recognitionCard,"",mWidth, mHeight,true,false)
            }, 200)
        }
    }

    var onCallBackListener: OnCallBackListener? = null
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The host activity must implement OnCallBackListener, or this cast throws
        // ClassCastException.
        onCallBackListener = activity as OnCallBackListener
    }

    override fun onCurrentStringLine(strLine: String?) {
    }

    override fun onIsUserInputEnabled(isUserInputEnabled: Boolean) {
        onCallBackListener?.onIsUserInputEnabled(isUserInputEnabled)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            it.apply {
                // The keys must match those written in create.
                mRecognitionTxtType = getInt("type")
                mInitFromDB = getBoolean("PARAM_FROM_DB")
                mDetailId = getLong("detailId")
                mThumbPath = getString("path","")
                mWidth = getInt("width")
                mHeight = getInt("height")
            }
        }
        val recognitionCard = RecognitionCard()
        recognitionCard.thumbPath = mThumbPath
        zoomView= RecognitionCardView(context)
        zoomView.setOnGestureDemoListener(this)
        // A missing width or height key yields 0 for that dimension.
        rlp = RelativeLayout.LayoutParams(mWidth, mHeight)
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        binding.root.removeAllViews()
        binding.root.addView(zoomView, rlp)
        zoomView.init(recognitionCard,"",mWidth, mHeight,true,false)
    }

    companion object {
        fun create(
            recognitionTxtType: Int,
            initFromDB: Boolean,
            detailId: Long,
            thumbPath:String,
            w:Int,
            h:Int

        ): RecognitionCardKVDelegate {
            val bundle = Bundle()
            val fragment = RecognitionCardKVDelegate()
            bundle.apply {
                putInt("type", recognitionTxtType)
                putBoolean("PARAM_FROM_DB", initFromDB)
                putLong("detailId",detailId)
                putString("path",thumbPath)
                putInt("width",w)
                putInt("height",h)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    interface OnCallBackListener {
        fun onResultText(text: OcrPageDetailResponse)
        fun onCurrentStringLine(strLine: String)
        fun onIsUserInputEnabled(isInput: Boolean)
    }

    fun updateData(recognitionTxtType: Int) {
        // The new type only takes effect through the reload in init.
        mRecognitionTxtType = recognitionTxtType
        init()
    }

}
