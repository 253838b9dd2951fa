/*
 * Connects the UMeng verify UI to an AuthViewBase page. viewDelegate hands the created custom view
 * to the page. clickListener turns UMeng control codes into a ClickType with a JSON result and
 * passes them to the page's onClick. The constructor registers this adapter on the page through
 * setAdapter, so the page can look up views through findView.
 */
package com.lornera.comp_login_mainland.libs.umeng

import android.content.Context
import android.view.View
import com.lornera.lib_login_interface.type.ClickType
import com.umeng.umverify.listener.UMAuthUIControlClickListener
import com.umeng.umverify.view.UMAbstractPnsViewDelegate
import auth.AuthViewBase
import app.view.ViewProvider
import org.json.JSONObject

class UmViewDelegateAdapter(
    private val pageDelegate: AuthViewBase
) : ViewProvider {

    /**
     * Only these three codes reach the page. For example, 700003 becomes CHECK_BOX, and any other
     * code is dropped.
     */
    private val clickTypes = mapOf(
        "700002" to ClickType.LOGIN_BUTTON,
        "700004" to ClickType.RICH_TEXT,
        "700003" to ClickType.CHECK_BOX
    )

    //接入点
    val viewDelegate = object : UMAbstractPnsViewDelegate() {
        override fun onViewCreated(view: View?) {
            // 输出总的CustomView，将其传递给用户
            pageDelegate.onViewCreated(view)
        }
    }

    //接入点
    val clickListener = UMAuthUIControlClickListener { code, context, jsonObj ->
        handleClick(code, context, jsonObj)
    }

    init {
        //注入点击回调
        pageDelegate.setAdapter(this)
    }

    private fun handleClick(code: String?, context: Context?, payload: String?) {
        // A null code throws. An unknown code returns before context and payload are checked, and the
        // page is not called.
        val clickType = findClickType(code!!) ?: return
        // If the payload is not valid JSON, the result is null, and onClick still runs with it.
        val resultJson = buildResultJson(clickType, payload!!)
        pageDelegate.onClick(clickType, context!!, resultJson)
    }

    override fun findView(id: Int): View? {
        return viewDelegate.findViewById(id)
    }
    private fun findClickType(codeStr: String): ClickType? {
        return clickTypes[codeStr]
    }

    private fun buildResultJson(clickType: ClickType, jsonStr: String): String? {
        val payload = runCatching { JSONObject(jsonStr) }.getOrNull() ?: return null
        val result = JSONObject()
        // Only the listed fields are copied. For example, {"isChecked":true,"x":1} on CHECK_BOX
        // becomes {"isChecked":true}, and a missing isChecked becomes false.
        when (clickType) {
            ClickType.LOGIN_BUTTON -> {
                result.put("isChecked", payload.optBoolean("isChecked", false))
            }
            ClickType.RICH_TEXT -> {
                val name = payload.optString("name")
                val url = payload.optString("url")
                result.put("name", name)
                result.put("url", url)
            }
            ClickType.CHECK_BOX -> {
                result.put("isChecked", payload.optBoolean("isChecked", false))
            }
            else -> return null
        }
        return result.toString()
    }

    //接入点
    val layoutId: Int
        get() = pageDelegate.getLayoutId()
}
