/*
 * Shows a bottom sheet that asks for a PDF password and passes only an accepted password to the
 * ImplPdfEncryption listener. On every edit, a TextWatcher recomputes isPasswordRight and then
 * refreshes the error text and the confirm button, both of which read that flag. Before the first
 * draw, the background layers are resized to the sum of the laid-out child heights.
 */
package com.lornera.app.views.dialog.bottomsheet

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.OneShotPreDrawListener

import app.ext.makeInvisible
import app.ext.setOnSafeClick
import app.ext.show

import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.databinding.DialogPdfEncryptionBinding
import com.lornera.common.base.BaseBottomSheetDialogFragment

import me.jessyan.autosize.utils.AutoSizeUtils

class PdfEncryptionBottomSheetDialogFragment(private val listener: ImplPdfEncryption) :
  BaseBottomSheetDialogFragment() {

  /**
   * Starts false, so the confirm button begins disabled; only afterTextChanged changes it.
   */
  private var isPasswordRight = false

  private val vb: DialogPdfEncryptionBinding by lazy {
    DialogPdfEncryptionBinding.inflate(layoutInflater)
  }

  interface ImplPdfEncryption {
    fun sure(password: String)
    fun cancel()
  }

  override fun getTheme(): Int = R.style.TransparentBottomSheetDialog

  override fun initRootView(): View {
    return vb.root
  }

  override fun init() {
    // Touching outside the sheet does not close it.
    dialog?.setCanceledOnTouchOutside(false)
    val fragment = this
    // Before the first draw, size the background layers to the measured content height
    OneShotPreDrawListener.add(vb.bg) {
      // Child heights are known only after layout, so this runs in the pre-draw callback rather
      // than directly in init.
      val contentHeight = fragment.getContentHeight()
      val bgLayoutParam = vb.bg.layoutParams
      val bgViewLayoutParam = vb.bgView.layoutParams
      val bodyLayoutParam = vb.body.layoutParams
      bgLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
      bgLayoutParam.height = contentHeight
      vb.bg.layoutParams = bgLayoutParam
      bgViewLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
      bgViewLayoutParam.height = contentHeight
      vb.bgView.layoutParams = bgViewLayoutParam
      bodyLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
      bodyLayoutParam.height = contentHeight
      vb.body.layoutParams = bodyLayoutParam
    }

    initPasswordEdit()

    vb.cancel.setOnSafeClick {
      dismiss()
      listener.cancel()
    }

    vb.sure.setOnSafeClick {
      if (isPasswordRight) {
        dismiss()
        listener.sure(vb.editPassword.text.toString())
      }
    }
  }

  private fun getContentHeight(): Int {
    // The casts assume title and des sit in a LinearLayout; any other parent type would throw
    // ClassCastException.
    val marginTitle = (vb.title.layoutParams as LinearLayout.LayoutParams)
    val marginDes = (vb.des.layoutParams as LinearLayout.LayoutParams)
    // For example, title 40 px with a 16 px top margin, des 60 px with a 12 px margin and
    // passwordLy 48 px give 176 px, plus 60 dp in pixels.
    return vb.title.height + marginTitle.topMargin +
            vb.des.height + marginDes.topMargin +
            vb.passwordLy.height + AutoSizeUtils.dp2px(context, 60f)
  }

  private fun initPasswordEdit() {
    checkPasswordBtnEnable()
    vb.editPassword.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

    vb.editPassword.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        s?.let {
          if (it.isNotBlank()) {
            vb.btnPasswordClear.show()
          } else {
            vb.btnPasswordClear.makeInvisible()
          }
          // Validation must run first, because errorPassword and checkPasswordBtnEnable both read
          // the updated isPasswordRight.
          isPasswordRight = validatePassword(it.toString())
          errorPassword()
          checkPasswordBtnEnable()
        }
      }
    })
    vb.btnPasswordClear.setOnSafeClick {
      // Clearing fires afterTextChanged with empty text, which hides this button, marks the
      // password invalid and blanks the error.
      vb.editPassword.text.clear()
    }
    val fragment = this
    // The clear button shows only while the field has focus and non-blank text; losing focus hides
    // it.
    vb.editPassword.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus && fragment.vb.editPassword.text.isNotBlank()) {
        fragment.vb.btnPasswordClear.show()
      } else {
        fragment.vb.btnPasswordClear.makeInvisible()
      }
    }
  }

  private fun checkPasswordBtnEnable(): Boolean {
    if (isPasswordRight) {
      vb.sure.setBackgroundResource(R.drawable.bg_corner_3f66f2_12)
      vb.sure.isEnabled = true
    } else {
      vb.sure.setBackgroundResource(R.drawable.bg_corner_8fa7ff_12)
      vb.sure.isEnabled = false
    }
    return isPasswordRight
  }

  fun validatePassword(password: String?): Boolean {
    if (password.isNullOrEmpty()) return false
    // The length limit comes from the limitPdfPassword integer resource, and longer input is
    // rejected before the pattern is tried.
    if (password.isEmpty() || password.length > resources.getInteger(R.integer.limitPdfPassword)) {
      return false
    } else {
      // Accepts letters, digits, underscore and hyphen, optionally followed by one dot and
      // alphanumerics: "my_doc-1.pdf" passes, while "a.b.c", "a." and "a b" fail.
      val pattern = Regex("^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9]+)?$")
      return pattern.matches(password)
    }
  }

  private fun errorPassword() {
    if (!isPasswordRight) {
      // Too-long input gets the length message, empty input gets no message, and any other
      // rejected input gets the format message.
      if (vb.editPassword.text.toString().length > resources.getInteger(R.integer.limitPdfPassword)) {
        vb.passWordError.text = StringUtils.getString(R.string.pdf_encryption_dialog_error)
      } else {
        if (vb.editPassword.text.isNullOrEmpty()) {
          vb.passWordError.text = ""
        } else {
          vb.passWordError.text = StringUtils.getString(R.string.pdf_encryption_dialog_password_error)
        }
      }
    } else {
      vb.passWordError.text = ""
    }
  }
}
