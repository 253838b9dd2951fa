/*
 * Gates app features behind a membership and per-feature limits, and keeps one process-wide cache
 * of feature rules keyed by FunctionName. initData fills the cache from the server list and stores
 * it through VipManager2. If the server call fails, it uses rows stored for the local user, and if
 * there are none, a built-in JSON list chosen by build flavor; each fill posts VipFunctionUpdated
 * on EventBus. Click handlers read the cache through getFunctionInfo, which turns a stored
 * limitType into a FunctionInfo subtype. They then run the caller's action, open login, show a
 * trial dialog or open the H5 pay page. A separate flow claims a trial membership over the network
 * and records claimed user ids in MMKV under "receiveTrialVip".
 */
package com.lornera.app.vip

import android.content.Context
import vip.function.FunctionApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.lornera.app.R
import com.lornera.app.global.H5Url
import com.lornera.app.global.LoginRouter
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.usercenter.service.LoginService
import com.lornera.app.vip.bean.ClickParams
import com.lornera.app.vip.bean.Free
import com.lornera.app.vip.bean.FunctionInfo
import com.lornera.app.vip.bean.FunctionName
import com.lornera.app.vip.bean.FunctionResult
import com.lornera.app.vip.bean.FunctionState
import com.lornera.app.vip.bean.GiftCount
import com.lornera.app.vip.bean.LimitTimeFree
import com.lornera.app.vip.bean.TrialCount
import com.lornera.app.vip.bean.TrialTime
import com.lornera.app.vip.bean.Vip
import com.lornera.app.vip.bean.VipCount
import com.lornera.app.views.dialog.BottomTrialDialog
import com.lornera.app.views.dialog.GiftVipDialog
import com.lornera.app.views.dialog.manager.BottomTrialDialogManager
import com.lornera.app.views.dialog.manager.GiftVipDialogManager
import com.lornera.app.views.pay.api.PaymentApi
import com.lornera.app.views.pay.bean.TrialVipCheckResult
import com.lornera.app.views.pay.contract.PayH5DialogActivityResultContract
import com.lornera.common.app.BuildInfo
import com.lornera.common.utils.EnumUtils
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.lib_database.vip.entity.VipFunctionInfo
import vip.VipManager2
import app.usercenter.UserCenterErrors
import org.greenrobot.eventbus.EventBus
import app.event.FunctionInfoChangeEvent
import app.event.VipFunctionUpdated
import app.event.VipStateChangeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import networkresult.toErrorState
import java.util.concurrent.ConcurrentHashMap

object VipManager {
    /**
     * Shared rule cache. cacheFunctionInfos writes it and updateFunctionLimits changes its values
     * in place; this object only adds or overwrites entries, so a code missing from a newer list
     * keeps its older rule. The concurrent map lets IO coroutines and UI click handlers use it at
     * the same time.
     */
    val functionInfos = ConcurrentHashMap<FunctionName, VipFunctionInfo>()
    /**
     * Persistence for rule rows: getVipFunctions reads the rows for a local user id and
     * saveVipFunctions writes a list of rows.
     */
    private val vipFunctionDao = VipManager2

    /**
     * With requestService false, the network is skipped and the cache is filled only from storage
     * or the built-in config. Otherwise the server list wins, and any failure of the call falls
     * back to loadFunctionInfos.
     */
    suspend fun initData(requestService: Boolean = true) {
        val startTime = System.currentTimeMillis()
        if (!requestService) {
            loadFunctionInfos()
            return
        }
        // A failed result leads to the local fallback in the else branch below.
        val result = FunctionApi.getInstance().getFunctionList()
        if (result.isSuccess()) {
            // A successful result with a null body caches nothing and posts no event, so the
            // previous cache stays as it was.
            result.getOrNull()?.let { funcList ->
                val infos = funcList.toVipFunctionInfos()
                // Rows are saved before they are cached. If the save throws, the cache is not
                // updated for this fetch. Each row carries the local user id stamped by
                // toVipFunctionInfos.
                saveToDatabase(infos)
                cacheFunctionInfos(infos)
            }
        } else {
            loadFunctionInfos()
        }
    }

    /**
     * The condition tells whether the action needs membership. A member always gets the action. A
     * non-member with condition true gets the pay page if logged in or the login page if not, and
     * the action does not run. With condition false the action runs for anyone.
     */
    fun requireVipOrLogin(context: Context, condition: Boolean, action: (() -> Unit)? = null) {
        if (isVip()) {
            action?.invoke()
        } else {
            if (condition) {
                if (LoginService.isLoggedIn()) {
                    openVipPage(context)
                } else {
                    openLoginPage(context)
                }
            } else {
                action?.invoke()
            }
        }
    }

    /**
     * Members always get clickAction. Every limited type first checks login: a logged-out user
     * gets the login page when isShowLoginDialog is set, and otherwise the action runs unchecked.
     * Only after that check is the type's own counter or time used to choose between the action, a
     * trial dialog and the pay page.
     */
    fun onFunctionClick(
        context: Context, info: FunctionInfo,
        clickParams: ClickParams = ClickParams(), clickAction: () -> Unit
    ) {
        if (isVip()) {
            clickAction.invoke()
            return
        }

        // Free and LimitTimeFree, and any other subtype, fall through to the else branch and run
        // the action with no checks.
        when (info) {
            is Vip -> {
                // The login check comes before any limit check, so a logged-out user never reaches
                // the pay page from this method.
                if (!LoginService.isLoggedIn()) {
                    if (clickParams.isShowLoginDialog) {
                        openLoginPage(context)
                    } else {
                        clickAction.invoke()
                    }
                    return
                }

                if (clickParams.isShowVipDialog) {
                    openVipPage(context)
                } else {
                    clickAction.invoke()
                }
            }
            is VipCount -> {
                if (!LoginService.isLoggedIn()) {
                    if (clickParams.isShowLoginDialog) {
                        openLoginPage(context)
                    } else {
                        clickAction.invoke()
                    }
                    return
                }

                // For VipCount, isShowVipDialog is not read. A boughtCount of 0 or less always
                // opens the pay page, and 1 or more runs the action.
                if (info.boughtCount > 0) {
                    clickAction.invoke()
                } else {
                    openVipPage(context)
                }
            }
            is TrialCount -> {
                if (!LoginService.isLoggedIn()) {
                    if (clickParams.isShowLoginDialog) {
                        openLoginPage(context)
                    } else {
                        clickAction.invoke()
                    }
                    return
                }

                // Example: count 3 with isShowTrialDialog set shows the bottom dialog. Count 0
                // opens the pay page whatever the flags say.
                if (info.count > 0) {
                    if (clickParams.isShowTrialDialog) {
                        // The action is not run here; it moves into the dialog's OnClickListener
                        // and runs only when that callback fires.
                        BottomTrialDialogManager.builder(context, info, object : BottomTrialDialog.OnClickListener {
                            override fun onClick() {
                                clickAction.invoke()
                            }
                        })
                    } else {
                        clickAction.invoke()
                    }
                } else {
                    openVipPage(context)
                }
            }
            is TrialTime -> {
                if (!LoginService.isLoggedIn()) {
                    if (clickParams.isShowLoginDialog) {
                        openLoginPage(context)
                    } else {
                        clickAction.invoke()
                    }
                    return
                }

                // Same flow as TrialCount, keyed on remaining time instead of remaining uses; a
                // time of 0 or less opens the pay page.
                if (info.time > 0) {
                    if (clickParams.isShowTrialDialog) {
                        BottomTrialDialogManager.builder(context, info, object : BottomTrialDialog.OnClickListener {
                            override fun onClick() {
                                clickAction.invoke()
                            }
                        })
                    } else {
                        clickAction.invoke()
                    }
                } else {
                    openVipPage(context)
                }
            }
            is GiftCount -> {
                if (!LoginService.isLoggedIn()) {
                    if (clickParams.isShowLoginDialog) {
                        openLoginPage(context)
                    } else {
                        clickAction.invoke()
                    }
                    return
                }

                // Unlike the trial types, GiftCount honors isShowVipDialog when it runs out: with
                // the flag unset, the action still runs at count 0.
                if (info.count > 0) {
                    clickAction.invoke()
                } else {
                    if (clickParams.isShowVipDialog) {
                        openVipPage(context)
                    } else {
                        clickAction.invoke()
                    }
                }
            }
            else -> clickAction.invoke()
        }
    }

    /**
     * A missing entry, or a limitType equal to none of the listed FunctionState values, yields
     * Free, so any feature without a known rule is unrestricted. Example: a cached row whose
     * limitType equals FunctionState.TRIAL_COUNT.value becomes TrialCount wrapping that row.
     */
    fun getFunctionInfo(functionName: FunctionName): FunctionInfo {
        return functionInfos[functionName]?.let {
            when (it.limitType) {
                FunctionState.VIP.value -> Vip(it)
                FunctionState.LIMIT_TIME_FREE.value -> LimitTimeFree(it)
                FunctionState.GIFT_COUNT.value -> GiftCount(it)
                FunctionState.TRIAL_COUNT.value -> TrialCount(it)
                FunctionState.TRIAL_TIME.value -> TrialTime(it)
                FunctionState.VIP_COUNT.value -> VipCount(it)
                else -> Free()
            }
        } ?: Free()
    }

    /**
     * Maps a service path, plus an optional params variant, to the FunctionName whose rule
     * applies, then resolves it through getFunctionInfo. Example: ".../multilingual/ft" with
     * params "hand" gives en_rec_hand, with "twoLayerPdf" gives export_overlay_pdf, and with null
     * gives rec_text_full_text. An unknown path gives no_care, which resolves to Free unless
     * no_care has a cached entry.
     */
    fun getFunctionInfoByUrl(url: String, params: String? = null): FunctionInfo {
        val functionName = when (url) {
            "ocr-api/service/ocr/multilingual/segment/ly" -> {
                // The "hand" variant is tested first, so a handwriting request maps to en_rec_hand
                // on either OCR path.
                if (params == "hand") FunctionName.en_rec_hand else
                    FunctionName.rec_text_segment
            }
            "ocr-api/service/ocr/multilingual/ft" -> {
                if (params == "hand") FunctionName.en_rec_hand else
                    if (params == "twoLayerPdf") FunctionName.export_overlay_pdf
                    else FunctionName.rec_text_full_text
            }

            "ocr-api/service/ocr/kv" -> {
                FunctionName.detail_more_rec_card
            }

            "ocr-api/service/ocr/cp" -> {
                FunctionName.en_article_correct
            }

            "ocr-api/service/ocr/tb" -> {
                FunctionName.en_picture_to_excel
            }
            "ocr-api/service/ocr/vat" -> {
                FunctionName.invoice_vat
            }
            "ocr-api/service/ocr/mvs" -> {
                FunctionName.invoice_mvs
            }

            "system/translate/text" -> {
                FunctionName.translate
            }

            "system/translate/search_word" -> {
                FunctionName.en_rec_rarely
            }

            "image-api/service/ocr/process/docFormat/ly/v3" -> {
                FunctionName.en_picture_to_word
            }


            else -> FunctionName.no_care
        }
        return getFunctionInfo(functionName)
    }

    /**
     * Any funcCode that EnumUtils.fromString cannot turn into a FunctionName is dropped without
     * notice. The update event is posted once per call, even when the list is empty or nothing
     * matched.
     */
    private fun cacheFunctionInfos(functions: List<VipFunctionInfo>) {
        functions.forEach {
            EnumUtils.fromString<FunctionName>(it.funcCode)?.let { name ->
                functionInfos[name] = it
            }
        }
        EventBus.getDefault().post(VipFunctionUpdated)
    }

    /**
     * Returns 0 when there is no login result, so rows built while logged out are stored and read
     * under user id 0.
     */
    fun getLocalUserId(): Long {
        return LoginRepo.getLoginResult()?.localUserId ?: 0L
    }

    /**
     * Missing user info counts as roleId 0. Example: roleId 1 gives true, while 0 or 2 gives
     * false.
     */
    fun isSpecialRole(): Boolean {
        return (UserRepo.getUserInfo()?.roleId ?: 0) != 2 && (UserRepo.getUserInfo()?.roleId ?: 0) != 0
    }

    /**
     * Reads rows stored for the current local user id, so after a switch of user the previous
     * user's rows are not read. An empty result falls back to the built-in config.
     */
    suspend fun loadFunctionInfos() {
        val functions = vipFunctionDao.getVipFunctions(getLocalUserId())
        if (functions.isNotEmpty()) {
            cacheFunctionInfos(functions)
        } else {
            loadFunctionInfosFromConfig()
        }
    }

    /**
     * Rules parsed from the built-in config are cached but not saved to storage. A null parse
     * result leaves the cache untouched and posts no event.
     */
    fun loadFunctionInfosFromConfig() {
        val list = JsonUtils.fromJson<List<FunctionResult>>(getFunctionConfigJson())
        list?.let {
            val result = it.toVipFunctionInfos()
            cacheFunctionInfos(result)
        }
    }

    private suspend fun saveToDatabase(functions: List<VipFunctionInfo>) {
        vipFunctionDao.saveVipFunctions(functions)
    }

    /**
     * Turns server or config entries into storage rows. The arguments are positional, so their
     * order must match the VipFunctionInfo constructor. Every row is stamped with the user id at
     * call time, and the isShare Boolean is stored as 1 or 0.
     */
    private fun List<FunctionResult>.toVipFunctionInfos(): List<VipFunctionInfo> {
        val result = ArrayList<VipFunctionInfo>()
        this.forEach { item ->
            result.add(
                VipFunctionInfo(
                    getLocalUserId(), item.funcCode, item.funcGroupId,
                    item.limitType, item.limit, item.subscript, item.boughtLimit,
                    if (item.isShare) 1 else 0, item.colorStart, item.colorEnd
                )
            )
        }
        return result
    }

    /**
     * A group id that is not an integer returns with nothing changed. Otherwise, every cached rule
     * in that group is changed in place and saved. Example: group "3" with count 5 sets limit 5 on
     * every entry whose funcGroupId is 3. No VipFunctionUpdated is posted, so listeners learn of
     * the change only by reading the cache again.
     */
    suspend fun updateFunctionLimits(functionGroupId: String, count: Int, boughtCount: Int) {
        val groupId = functionGroupId.toIntOrNull() ?: return
        val vipFunctions = mutableListOf<VipFunctionInfo>()
        // map is used only for its side effects; matched values are collected into vipFunctions
        // for the save. If nothing matches, an empty list is saved.
        functionInfos.map {
            if (it.value.funcGroupId == groupId) {
                it.value.limit = count
                it.value.boughtLimit = boughtCount
                vipFunctions.add(it.value)
            }
        }
        saveToDatabase(vipFunctions)
    }

    /**
     * Each call starts a new IO scope that no lifecycle owns. The event is posted only when the
     * refresh succeeds, and it is posted from that IO coroutine.
     */
    fun userVipStateRefresh() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = UserRepo.refreshUserInfo(true)
            if (result.isSuccess) {
                EventBus.getDefault().post(VipStateChangeEvent)
            }
        }
    }

    /**
     * Unlike userVipStateRefresh, FunctionInfoChangeEvent is posted even when the user refresh
     * fails.
     */
    fun functionInfoRefresh() {
        CoroutineScope(Dispatchers.IO).launch {
            UserRepo.refreshUserInfo(true)
            EventBus.getDefault().post(FunctionInfoChangeEvent)
        }
    }

    /**
     * Built-in rule list, used only when the server call fails and no rows are stored. The primary
     * flavor gets the first array. Entries in the other array have no colorStart, colorEnd or
     * isShare keys, so those fields get whatever the JSON parser leaves in FunctionResult.
     */
    private fun getFunctionConfigJson(): String? {
        return if (BuildInfo.isPrimaryFlavor()) {
            "[{\"funcCode\":\"en_card_scan\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"hd_scan\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"flow_image_filter_ai_enhance\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"add_water_mark_save\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_tool_merge_export\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_tool_sort_export\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_tool_extract_export\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_pdf_to_word\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_pdf_to_excel\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_pdf_encrypt\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"translate\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_translation\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"add_signature_save\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_add_water_mark_save\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"jigsaw_save\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":0,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"export_overlay_pdf\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"rec_text_full_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"rec_text_segment\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_picture_to_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"flow_image_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_more_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_rec_text_icon\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_large_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"crop_next_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"flow_image_rm_hand_write\",\"funcGroupId\":29,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"flow_image_rm_water_mark\",\"funcGroupId\":30,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"en_picture_to_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#FF5EE9DB\",\"colorEnd\":\"#FF3597FF\",\"isShare\":true},{\"funcCode\":\"en_picture_to_excel\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#FF5EE9DB\",\"colorEnd\":\"#FF3597FF\",\"isShare\":true},{\"funcCode\":\"en_rec_hand\",\"funcGroupId\":32,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#9c28b1\",\"colorEnd\":\"#353535\",\"isShare\":false},{\"funcCode\":\"crop_next_rec_hand\",\"funcGroupId\":32,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_rec_hand_icon\",\"funcGroupId\":32,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"rec_text_copy\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"rec_hand_copy\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_word_copy\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_excel_copy\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_more_to_excel\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_more_to_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_rec_word_icon\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"detail_rec_excel_icon\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"flow_image_to_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_to_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"rec_text_to_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":null,\"colorEnd\":null,\"isShare\":false},{\"funcCode\":\"pdf_setting_encryption\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#000000\",\"colorEnd\":\"#000000\",\"isShare\":false},{\"funcCode\":\"crop_next_word\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#000000\",\"colorEnd\":\"#000000\",\"isShare\":false},{\"funcCode\":\"crop_next_excel\",\"funcGroupId\":31,\"limit\":10,\"limitType\":3,\"subscript\":1,\"boughtLimit\":0,\"colorStart\":\"#000000\",\"colorEnd\":\"#000000\",\"isShare\":false}]"
        } else {
            "[{\"funcCode\":\"en_picture_to_excel\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"detail_more_to_excel\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"en_pdf_to_excel\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"en_picture_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"translate\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1},{\"funcCode\":\"en_article_correct\",\"funcGroupId\":9,\"limit\":1,\"limitType\":2,\"subscript\":0},{\"funcCode\":\"export_overlay_pdf\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1},{\"funcCode\":\"flow_image_rm_water_mark\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":2},{\"funcCode\":\"en_rec_hand\",\"funcGroupId\":12,\"limit\":5,\"limitType\":3,\"subscript\":0},{\"funcCode\":\"rec_text_full_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"rec_text_segment\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"flow_image_rm_hand_write\",\"funcGroupId\":5,\"limit\":1000,\"limitType\":1,\"subscript\":2},{\"funcCode\":\"detail_more_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"rec_text_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"pdf_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"en_pdf_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"export_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"export_ppt\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"export_excel\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"detail_edit_pdf\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"flow_image_edit_pdf\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"card_compress\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"water_mark_image\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1},{\"funcCode\":\"crop_next_rec_hand\",\"funcGroupId\":12,\"limit\":5,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"detail_rec_hand_icon\",\"funcGroupId\":12,\"limit\":5,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"en_picture_to_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":0},{\"funcCode\":\"flow_image_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"detail_more_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"detail_rec_text_icon\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"detail_large_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"crop_next_rec_text\",\"funcGroupId\":3,\"limit\":10,\"limitType\":3,\"subscript\":1},{\"funcCode\":\"flow_image_to_word\",\"funcGroupId\":7,\"limit\":-1,\"limitType\":0,\"subscript\":1},{\"funcCode\":\"hd_scan\",\"funcGroupId\":11,\"limit\":0,\"limitType\":1,\"subscript\":1}]"
        }
    }

    /**
     * Opens the H5 pay page through the activity-result contract, tagged "VIP_PAY"; every pay
     * redirect in onFunctionClick and requireVipOrLogin ends here.
     */
    fun openVipPage(context: Context) {
        val param = PayH5DialogActivityResultContract.Companion.Param(
            H5Url.getVipPayUrl(),
            "VIP_PAY"
        )
        PayH5DialogActivityResultContract.startIntent(context, param)
    }

    /**
     * Same pay launch as openVipPage, but with the ID-photo pay URL and the "ID_PHOTO_PAY" tag.
     */
    fun openIdPhotoPayPage(context: Context) {
        val param = PayH5DialogActivityResultContract.Companion.Param(
            H5Url.getIdPhotoPayUrl(),
            "ID_PHOTO_PAY"
        )
        PayH5DialogActivityResultContract.startIntent(context, param)
    }

    /**
     * The third argument is true only when a top activity exists and its class is not
     * HomeActivity.
     */
    fun openLoginPage(context: Context) {
        LoginRouter.launchLogin(
            context,
            "VIP_MANAGER",
            ActivityUtils.getTopActivity() != null &&
                "com.lornera.app.views.home.HomeActivity" != ActivityUtils.getTopActivity().componentName.className
        )
    }

    /**
     * Runs on a new IO scope. nextAction is called on the IO thread on the check-failure, no-claim
     * and claim-failure paths, and on Main after a successful claim, so callers must not assume
     * which thread it runs on. On every path that reaches a result, nextAction runs once,
     * including a null check body.
     */
    fun showPresentDialog(context: Context, fromLogin: Boolean, nextAction: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            val checkResult = PaymentApi.getInstance().trialVipCheck()
            if (!checkResult.isSuccess()) {
                // Setting this flag when the check fails means a later successful claim skips the
                // gift dialog at the flag test below.
                MmkvSingle.encode("showGiftVip", true)
                nextAction?.invoke()
                return@launch
            }
            val trialVipCheckResult: TrialVipCheckResult? = checkResult.getOrNull()
            trialVipCheckResult?.let {
                // receive false is treated as nothing to claim: the user is recorded as handled
                // and nextAction runs without any claim request.
                if (!it.receive) {
                    addReceivedTrialUser()
                    if (fromLogin && !isUserInReceivedTrialList()) {
                        ToastInstanceUtils.showToast(
                            StringUtils.getString(
                                R.string.gift_vip_dialog_become_effective
                            )
                        )
                    }
                    nextAction?.invoke()
                } else {
                    // Claims the trial membership; this path is reached only when the check
                    // reports receive true.
                    val receiveResult = PaymentApi.getInstance().trialVipReceive()
                    if (!receiveResult.isSuccess()) {
                        val errorState = receiveResult.toErrorState()
                        // A claim rejected as already received still shows the "become effective"
                        // message; any other error shows the network message.
                        if (errorState == UserCenterErrors.ALREADY_RECEIVED) {
                            ToastInstanceUtils.showToast(
                                StringUtils.getString(
                                    R.string.gift_vip_dialog_become_effective
                                )
                            )
                        } else {
                            ToastInstanceUtils.showToast(
                                StringUtils.getString(
                                    R.string.no_network_please_check
                                )
                            )
                        }
                        nextAction?.invoke()
                    } else {
                        // The user info is refreshed before the event is posted, so listeners that
                        // read isVip see the new roleId.
                        val userInfo = UserRepo.refreshUserInfo(true)
                        // The event, the dialog and the toast below run on Main because they touch
                        // UI.
                        withContext(Dispatchers.Main) {
                            if (userInfo.isSuccess) {
                                EventBus.getDefault().post(VipStateChangeEvent)
                                // The flag is read with default false. When it is true, no dialog
                                // is shown; the user is recorded and nextAction runs at once.
                                if (MmkvSingle.decode("showGiftVip", false) as? Boolean == true) {
                                    addReceivedTrialUser()
                                    nextAction?.invoke()
                                } else {
                                    GiftVipDialogManager.getNewInstance().builder(
                                        context,
                                        StringUtils.getString(
                                            R.string.gift_vip_dialog_7_day_free_membership_for_you
                                        ),
                                        StringUtils.getString(
                                            R.string.gift_vip_dialog_7_day_free_membership_become_effective
                                        ),
                                        StringUtils.getString(
                                            R.string.gift_vip_dialog_i_see
                                        ), "showGiftVip", false,
                                        object : GiftVipDialog.IGiftVipDialog {
                                            // Confirming records the user, closes the dialog
                                            // through the manager, and only then runs nextAction.
                                            override fun doConfirm(right: String) {
                                                addReceivedTrialUser()
                                                GiftVipDialogManager.getNewInstance()
                                                    .dismiss()
                                                nextAction?.invoke()
                                            }
                                        }
                                    )
                                }
                            } else {
                                ToastInstanceUtils.showToast(
                                    StringUtils.getString(
                                        R.string.no_network_please_check
                                    )
                                )
                                nextAction?.invoke()
                            }
                        }
                    }
                }
            } ?: nextAction?.invoke()
        }
    }

    /**
     * True whenever the stored value under "receiveTrialVip" is non-empty. Because
     * addReceivedTrialUser writes a non-empty array for whichever user is logged in, this does not
     * check the current user id.
     */
    fun hasReceivedTrialVip(): Boolean = (MmkvSingle.decode("receiveTrialVip", "") as String).isNotEmpty()

    /**
     * 记录当前用户已领取试用会员（以 JSON 数组保存用户 id）
     */
    private fun addReceivedTrialUser() {
        // The key holds a JSON array of user id strings, such as ["0","42"]. A null parse result
        // starts from an empty array.
        val users = JsonUtils.fromJson<Array<String>>(MmkvSingle.decode("receiveTrialVip", "") as String)
            ?: emptyArray()
        val list = users.toMutableList()
        // The contains check stops a duplicate id from being added, and the value is written only
        // when the list changed.
        if (!list.contains(getLocalUserId().toString())) {
            list.add(getLocalUserId().toString())
            MmkvSingle.encode("receiveTrialVip", JsonUtils.toJson(list.toTypedArray()))
        }
    }

    private fun isUserInReceivedTrialList(): Boolean {
        val users = JsonUtils.fromJson<Array<String>>(MmkvSingle.decode("receiveTrialVip", "") as String)
        // A null parse result counts as not in the list.
        return users?.toMutableList()?.contains(getLocalUserId().toString()) == true
    }

    /**
     * Used as an expression without else, this when compiles only while the listed subtypes cover
     * FunctionInfo, so a new subtype needs a branch here. VipCount counts as unlimited here even
     * though onFunctionClick can still send it to the pay page.
     */
    fun isLimitedFunction(info: FunctionInfo): Boolean {
        return when (info) {
            is Free -> {
                false
            }
            is GiftCount -> {
                true
            }
            is LimitTimeFree -> {
                false
            }
            is TrialCount,
            is TrialTime,
            is Vip -> {
                true
            }
            is VipCount -> {
                false
            }
        }
    }

    /**
     * Members always pass. For a GiftCount rule, the requested count must not exceed what remains:
     * a request of 3 against a remaining 2 gives false. Every other rule type passes, so only gift
     * counts are checked.
     */
    fun canUseGiftCount(count: Int, url: String, params: String): Boolean {
        val functionInfo = getFunctionInfoByUrl(url, params)
        return if (isVip()) true else {
            if (functionInfo is GiftCount) {
                count <= functionInfo.count
            } else {
                true
            }
        }
    }

    /**
     * 是否是会员
     */
    fun isVip(): Boolean = (UserRepo.getUserInfo()?.roleId ?: 0) >= 1

    /**
     * 角色到期时间
     */
    fun getRoleExpiredTime(): String = UserRepo.getUserInfo()?.roleExpiredTime ?: ""
}
