/*
 * Hosts a loading layout that switches between loading, empty, fail and content views, and passes
 * its look in through fragment arguments. create turns the settings into one JSON string under the
 * "data" argument key. onViewCreated reads that JSON back into the fields and applies them to the
 * layout. setEmptyState changes the empty view at runtime and rewrites the same JSON so that a
 * rebuilt view gets the new values.
 */
package com.lornera.common.loading

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ColorUtils
import com.lornera.common.R
import com.lornera.common.base.BaseBindingDelegate
import com.lornera.common.databinding.DelegateLoadingBinding
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

class PageLoadingDelegate: BaseBindingDelegate<DelegateLoadingBinding>() {
    /**
     * These defaults stay in use when arguments are absent or lack a key.
     */
    private var intercept: Boolean = false
    private var backColor: Int = R.color.white
    private var loadingSrc: Int = R.drawable.loading_new
    private var loadingDescText: String = ""
    private var emptySrc: Int = R.drawable.ic_file_empty
    private var emptyDescText: String = ""
    private var emptyActionText: String = ""
    private var failSrc: Int = R.drawable.nohttp
    private var failDescText: String = ""
    private var failActionText: String = ""

    companion object{
        fun create(
            backColor: Int,
            loadingSrc: Int,
            loadingDescText: String,
            emptySrc: Int,
            emptyDescText: String,
            emptyActionText: String,
            failSrc: Int,
            failDescText: String,
            failActionText: String,
            intercept: Boolean,
        ): PageLoadingDelegate{
            // Values pass through JSON rather than separate Bundle entries, so every number comes
            // back from Gson as a Double and must be converted in onViewCreated.
            val bundle = Bundle()
            val data = HashMap<String, Any?>()
            data["backColor"] = backColor
            data["loadingSrc"] = loadingSrc
            data["loadingDescText"] = loadingDescText
            data["emptySrc"] = emptySrc
            data["emptyDescText"] = emptyDescText
            data["emptyActionText"] = emptyActionText
            data["failSrc"] = failSrc
            data["failDescText"] = failDescText
            data["failActionText"] = failActionText
            data["intercept"] = intercept
            bundle.putString("data", GsonUtils.toJson(data))
            return PageLoadingDelegate().apply { arguments = bundle }
        }
    }

    /**
     * These calls read binding, so they work only after the view is created.
     */
    fun showLoading() = binding.loadingLayout.showLoading()

    fun showEmpty() = binding.loadingLayout.showEmpty()

    fun showFail() = binding.loadingLayout.showFail()

    fun showContent() = binding.loadingLayout.showContent()

    fun setEmptyState( @DrawableRes src: Int ,descText: String,actionText: String ){
        this.emptySrc = src
        this.emptyDescText = descText
        this.emptyActionText = actionText
        // Rewrites the stored JSON so the new empty state survives view recreation. Without
        // arguments, only the fields and the layout change.
        arguments?.getString("data")?.let { json ->
            val data: HashMap<String, Any> = GsonUtils.fromJson(json, PageArgsTypeToken().type)
            data["emptySrc"] = src
            data["emptyDescText"] = descText
            data["emptyActionText"] = actionText
            requireArguments().putString("data", GsonUtils.toJson(data))
        }
        // Applies the change to the live layout at once, which requires the binding to exist.
        binding.loadingLayout.setEmptySrc(ResourceUtils.getDrawable(this.emptySrc))
        binding.loadingLayout.setEmptyDescText(this.emptyDescText)
        binding.loadingLayout.setEmptyActionText(this.emptyActionText)
    }


    /**
     * Marks this override as needing API level 33 for lint.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null){
            // PageArgsTypeToken makes Gson build a HashMap<String, Any>, where JSON numbers become
            // Double and JSON booleans become Boolean.
            val requestParams: HashMap<String, Any> = GsonUtils.fromJson(requireArguments().getString("data"), PageArgsTypeToken().type)
            // Each key overrides its default only when present. For example, an id of 2131034200
            // comes back as 2.1310342E9 and returns to 2131034200 through toInt, since a Double
            // holds any Int exactly.
            if (requestParams.containsKey("backColor")) backColor = (requestParams["backColor"] as Double).toInt()
            if (requestParams.containsKey("loadingSrc")) loadingSrc = (requestParams["loadingSrc"] as Double).toInt()
            if (requestParams.containsKey("loadingDescText")) loadingDescText = (requestParams["loadingDescText"] as String)
            if (requestParams.containsKey("emptySrc")) emptySrc = (requestParams["emptySrc"] as Double).toInt()
            if (requestParams.containsKey("emptyDescText")) emptyDescText = (requestParams["emptyDescText"] as String)
            if (requestParams.containsKey("emptyActionText")) emptyActionText = (requestParams["emptyActionText"] as String)
            if (requestParams.containsKey("failSrc")) failSrc = (requestParams["failSrc"] as Double).toInt()
            if (requestParams.containsKey("failDescText")) failDescText = (requestParams["failDescText"] as String)
            if (requestParams.containsKey("failActionText")) failActionText = (requestParams["failActionText"] as String)
            if (requestParams.containsKey("intercept")) intercept = (requestParams["intercept"] as Boolean)
        }

        binding.apply {
            // Every field is pushed into the layout here, after the arguments have been merged, so
            // the values from create win over the defaults.
            loadingLayout.setLoadingSrc(ResourceUtils.getDrawable(loadingSrc))
            loadingLayout.setLoadingDescText(loadingDescText)

            loadingLayout.setEmptySrc(ResourceUtils.getDrawable(emptySrc))
            loadingLayout.setEmptyDescText(emptyDescText)
            loadingLayout.setEmptyActionText(emptyActionText)

            loadingLayout.setFailSrc(ResourceUtils.getDrawable(failSrc))
            loadingLayout.setFailDescText(failDescText)
            loadingLayout.setFailActionText(failActionText)

            loadingLayout.setIntercept(intercept)

            // The fail and empty action taps pass a LoadFail or LoadEmpty with an empty message to
            // EventBus.getDefault().q, not to a callback held here.
            loadingLayout.setOnFailListener{ EventBus.getDefault().post(LoadFail("")) }
            loadingLayout.setOnEmptyListener{ EventBus.getDefault().post(LoadEmpty("")) }
            // backColor holds a color resource id, not a color value, so ColorUtils resolves it
            // first.
            loadingLayout.rootLayout.setBackgroundColor(ColorUtils.getColor(backColor))
        }
    }

    /**
     * Adds nothing beyond the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The anonymous subclass keeps the generic HashMap<String, Any> type at runtime for Gson.
     */
    class PageArgsTypeToken: TypeToken<HashMap<String, Any>>()
}
