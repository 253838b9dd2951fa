package com.lornera.app.views.dialog.bottomsheet

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lornera.app.R
import com.lornera.app.databinding.DialogDocumentpushBinding
import com.lornera.app.views.dialog.adapter.DocumentPushAdapter
import com.lornera.app.views.dialog.bean.DocumentPush
import com.lornera.app.views.dialog.bean.DocumentPushItem
import com.lornera.app.views.dialog.bean.DocumentPushSource
import com.lornera.common.base.BaseBottomSheetDialogFragment

/**
 * 选择导入方式：图片、PDF、微信（文档、文件夹）或图片、PDF、拍照、已有文档（水印）
 * */
class DocumentPushBottomSheetDialogFragment() : BaseBottomSheetDialogFragment() {
    // Title and source live in the arguments; attachFragment and listener cannot, so a sheet the
    // framework re-creates has neither and closes itself in init().
    constructor(attachFragment: Fragment, title: String, source: DocumentPushSource, listener: Listener? = null) : this() {
        this.attachFragment = attachFragment
        this.listener = listener
        arguments = bundleOf("title" to title, "source" to source)
    }
    private var attachFragment: Fragment? = null
    private var listener: Listener? = null
    private val title get() = requireArguments().getString("title")!!
    private val source get() = requireArguments().getSerializable("source") as DocumentPushSource
    private val vb: DialogDocumentpushBinding by lazy { DialogDocumentpushBinding.inflate(layoutInflater) }

    private fun pushItems(): ArrayList<DocumentPushItem> {
        val pic = DocumentPushItem(DocumentPush.PIC_PUSH, getString(R.string.gen_name_import_image), R.drawable.app_intro_other_image)
        val pdf = DocumentPushItem(DocumentPush.PDF_PUSH, getString(R.string.file_import_pdf_name), R.drawable.ic_pdf)
        return when (source) {
            DocumentPushSource.WATER -> arrayListOf(
                pic, pdf,
                DocumentPushItem(DocumentPush.CAMERA_PUSH, getString(R.string.document_push_camera), R.drawable.ic_camera_take_picture_1),
                DocumentPushItem(DocumentPush.DOCUMENT_PUSH, getString(R.string.document_push_document), R.drawable.ic_homedoc_placeholder)
            )
            DocumentPushSource.DOCUMENT, DocumentPushSource.FOLDER -> arrayListOf(
                pic, pdf,
                DocumentPushItem(DocumentPush.WX_PDF_PUSH, getString(R.string.file_import_wechat_import), R.drawable.ic_import_wx_file)
            )
        }
    }

    override fun getTheme(): Int {
        return R.style.CommonCustomBottomSheetDialog
    }

    override fun init() {
        val attachFragment = attachFragment ?: return dismiss()
        vb.tvTitle.text = title
        vb.ivClose.setOnClickListener { dismiss() }
        vb.vpBanner.setAdapter(
            DocumentPushAdapter(
                attachFragment.requireContext(),
                listOf(DocumentPushAdapter.PushEntry(pushItems())),
                object : DocumentPushAdapter.IDocumentPushAdapter {
                    override fun onCheck(d: DocumentPush) {
                        listener?.doConfirm(d)
                    }
                })
        )
    }

    override fun initRootView(): View {
        return vb.root
    }

    interface Listener {
        fun doConfirm(push: DocumentPush)
    }
}
