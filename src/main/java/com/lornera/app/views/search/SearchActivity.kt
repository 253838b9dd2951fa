/*
 * Runs a document search screen: with an empty field it lists recent searches and four
 * recommendation entries, and with text it lists matching documents. Typed text goes from the
 * TextWatcher through searchRes into mSearchQuery, whose collector in onCreate debounces it, calls
 * searchDocuments and switches the RecyclerView to ItemSearchAdapter; blanking the field switches
 * back to ItemSearchBeforeAdapter. mSearchHistoryList is reloaded from DBSearchHistoryRepo on IO
 * and shared with the history adapter. Recommendation taps start OcrCameraActivity, document taps
 * open the detail screen, and a matching EventBus event makes onBack post a refresh to the screen
 * named by the entry extra.
 */
package com.lornera.app.views.search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.lornera.app.R
import com.lornera.app.api.extension.HomePageUsageReport
import com.lornera.app.databinding.ActivitySearchBinding
import com.lornera.app.document.repository.DBPageRepo
import com.lornera.app.document.repository.DBSearchHistoryRepo
import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll
import com.lornera.app.model.OcrCameraDataImpl
import com.lornera.app.usercenter.repo.UserRepo
import com.lornera.app.views.camera.OcrCameraActivity
import com.lornera.app.views.dialog.interfaces.OnItemClick
import com.lornera.app.views.document.contract.DocumentDetailActivityResultContract
import com.lornera.app.views.home.bean.DocumentBean
import com.lornera.app.views.search.adapter.ItemSearchAdapter
import com.lornera.app.views.search.adapter.ItemSearchBeforeAdapter
import com.lornera.app.views.search.interfaces.ItemSearchBeforeOnItemClick
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.SDKUtils
import com.lornera.common_module.ext.everyStart
import com.lornera.lib_database.doc.entity.OcrDocument
import com.lornera.lib_database.doc.entity.SearchHistory
import com.lornera.common.utils.UuidUtils
import app.event.DocumentDetailTitleEvent
import app.event.FolderRefreshEvent
import app.event.HomeDocumentRefreshEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseBindingActivity<ActivitySearchBinding>() {

    /**
     * Launcher that openHot uses to start the camera screen; when the guards below pass, the
     * "result" string extra goes to onPictureTaken, which closes this screen.
     */
    private val startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.data == null || it.resultCode != RESULT_CANCELED) return@registerForActivityResult
        val result = it.data?.getStringExtra("result") ?: return@registerForActivityResult
        onPictureTaken(result)
    }
    /**
     * Set by openDoc to the tapped row; no shown code reads it back.
     */
    private var mPosition = 0
    /**
     * Becomes true only through onMessageEvent, and onBack reads it to decide whether the entry
     * screen gets a refresh event.
     */
    private var isAlter = false

    /**
     * Result-list adapter, created in onCreate and attached to searchResult each time the query
     * collector delivers results.
     */
    internal lateinit var mItemSearchAdapter: ItemSearchAdapter

    /**
     * History and recommendation adapter; it is attached at startup and again whenever the field
     * becomes blank.
     */
    private lateinit var mItemSearchBeforeAdapter: ItemSearchBeforeAdapter

    private var mLinearLayoutManager: LinearLayoutManager? = null

    /**
     * Local id of the signed-in user, or 0 when UserRepo has no user; every history read, write
     * and lookup is keyed by it.
     */
    internal var mUseId = 0L

    /**
     * Kept parallel to mDocumentBeans: both are replaced from the same emitted pair, so a row
     * position in the result adapter also indexes this list when a row is tapped.
     */
    internal var mOcrDocumentList: List<OcrDocument> = listOf()

    internal var mDocumentBeans: List<DocumentBean> = listOf()

    /**
     * The same list object is handed to ItemSearchBeforeAdapter and to its setList, and is cleared
     * and refilled in place rather than reassigned.
     */
    internal var mSearchHistoryList: MutableList<SearchHistory> = mutableListOf()

    /**
     * Filled once in onCreate with four recommendation strings; openHot compares the tapped text
     * against both string variants, so it matches whichever set was loaded.
     */
    private val mHotSearchList: MutableList<String> = mutableListOf()

    /**
     * Read from MMKV in onCreate with a default of true; it chooses the recommendation string set
     * and is passed to ItemSearchBeforeAdapter.
     */
    private var appSettingPush: Boolean = true

    /**
     * Taken from the "dirId" key of the JSON "data" extra; it stays 0 when the extra or the key is
     * missing.
     */
    internal var mDirId = 0

    // 打开页面的来源
    private val mEntry: Entry by lazy {
        // Uses the typed getSerializableExtra overload when SDKUtils.satisfy accepts TIRAMISU, and
        // the older untyped call with a safe cast otherwise.
        val entry =
            if (SDKUtils.satisfy(Build.VERSION_CODES.TIRAMISU)) {
                intent.getSerializableExtra("entry", Entry::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("entry") as? Entry
            }
        // A missing extra, or one that is not an Entry, falls back to HOME.
        entry ?: Entry.HOME
    }

    /**
     * Holds the latest non-blank query, or "" after the field is blanked; since a StateFlow skips
     * a value equal to its current one, setting the same text twice in a row starts only one
     * search.
     */
    private val mSearchQuery = MutableStateFlow("")
    private val mSearchQueryFlow = mSearchQuery.asStateFlow()

    /**
     * Logs a "gesture_back" event for the current page, then leaves through the same onBack used
     * by the cancel button.
     */
    override fun handleOnBack() {
        EventReportAllUtils.instance
            .report(
                EventReportAll(
                    fromWhere = "search",
                    operateType = "gesture_back",
                    here = EventReportAllUtils.currentPage
                )
            )
        onBack()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DocumentDetailTitleEvent) {
        when (event.target) {
            "SearchRefreshEvent" -> {
                isAlter = true
            }
        }
    }

    /**
     * Each read returns the DBPageRepo object itself.
     */
    internal val mPageRepo: DBPageRepo
        get() {
            return DBPageRepo
        }

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so events arriving during setup are received; onDestroy
        // removes the registration.
        EventBus.getDefault().register(this)

        intent.getStringExtra("data")?.let {
            mDirId = JsonUtils.getInt(it, "dirId", 0)
        }
        appSettingPush = MmkvSingle.decode(MmkvSingle.appSetting_push, true) as Boolean


        // Example: with the push setting on, the list holds the four doc_search_recommend_*
        // strings, and with it off, the four doc_search_recommend_func_* strings, in the same
        // order.
        val recommendResIds = if (appSettingPush) listOf(
            R.string.doc_search_recommend_rec,
            R.string.doc_search_recommend_card,
            R.string.doc_search_recommend_scan,
            R.string.doc_search_recommend_excel
        ) else listOf(
            R.string.doc_search_recommend_func_rec,
            R.string.doc_search_recommend_func_card,
            R.string.doc_search_recommend_func_scan,
            R.string.doc_search_recommend_func_excel
        )
        mHotSearchList.addAll(recommendResIds.map { getString(it) })

        mUseId = UserRepo.userInfo?.localId ?: 0L

        // The cast needs titleBar to sit in a LinearLayout; the top margin equals the status bar
        // height so the bar starts below it.
        val layoutParams = vb.titleBar.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        vb.titleBar.layoutParams = layoutParams

        vb.searchCancel.setOnClickListener {
            EventReportAllUtils.instance.report(
                EventReportAll(
                    fromWhere = "search",
                    operateType = "cancel",
                    locate = "top_bar"
                )
            )
            onBack()
        }
        // Only the keyboard's search action is consumed: it records the text in history through
        // search() and hides the keyboard. Any other action returns false so the default handling
        // still runs.
        vb.searchEdit.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                search()
                KeyboardUtils.hideSoftInput(this)
                true
            } else {
                false
            }
        }

        vb.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A null Editable is ignored.
            override fun afterTextChanged(s: Editable?) {
                s ?: return
                if (s.isBlank()) {
                    // Resetting the query to "" lets the next identical query pass the StateFlow's
                    // equality check; the collector's blank filter keeps "" from starting a
                    // search.
                    mSearchQuery.value = ""
                    vb.searchResult.visibility = View.VISIBLE
                    vb.emptyBody.visibility = View.GONE
                    val searchRecommendAdapter = mItemSearchBeforeAdapter // 最近搜索和推荐
                    vb.searchResult.adapter = searchRecommendAdapter
                    mItemSearchBeforeAdapter.setList(
                        mSearchHistoryList,
                        mHotSearchList
                    )
                } else {
                    // Non-blank text only updates mSearchQuery, and the debounced collector does
                    // the search.
                    searchRes()
                }
            }
        })

        vb.searchCross.setOnClickListener {
            // Clearing the text fires afterTextChanged, which shows history and recommendations
            // again.
            vb.searchEdit.setText("")
        }

        // Opens the keyboard on the search field 300 ms after setup instead of at once.
        ThreadUtils.runOnUiThreadDelayed({
            KeyboardUtils.showSoftInput(vb.searchEdit)
        }, 300)

        mLinearLayoutManager = LinearLayoutManager(applicationContext)
        mLinearLayoutManager?.orientation = LinearLayoutManager.VERTICAL

        vb.searchResult.layoutManager = mLinearLayoutManager
        // Built with the initial empty mDocumentBeans and the field's current text; the collector
        // supplies real results later through setList.
        mItemSearchAdapter = ItemSearchAdapter(
            applicationContext, this,
            lifecycleScope,
            mDocumentBeans,
            vb.searchEdit.text.toString(),
            object : OnItemClick {
                // Records the current text as history, then opens the document at the same
                // position in mOcrDocumentList.
                override fun onItemClick(position: Int) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                    search()
                    openDoc(position, mOcrDocumentList[position])
                }
            })
        // Tells the history adapter whether the screen was opened from a folder.
        val isInFolder = mEntry == Entry.FOLDER
        mItemSearchBeforeAdapter = ItemSearchBeforeAdapter(
            this@SearchActivity,
            mSearchHistoryList,
            mHotSearchList,
            appSettingPush,
            isInFolder,
            object : ItemSearchBeforeOnItemClick {
                override fun openMore(position: Int) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                }

                override fun openHistory(position: Int, searchHistory: SearchHistory) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                    search()
                    // Putting the label in the field fires afterTextChanged, which sends it to
                    // searchRes and the debounced search.
                    vb.searchEdit.setText(searchHistory.label)
                }

                override fun openHot(position: Int, text: String) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                    // stays uninitialized when the text matches no recommendation
                    lateinit var ocrCameraData: OcrCameraDataImpl
                    // Each branch starts a usage session stamped with the current time, builds
                    // camera data with its own defaultMode argument, starts a new report session
                    // and logs which recommendation was tapped; the !! throws if defaultMode
                    // returns null.
                    if (text == getString(R.string.doc_search_recommend_rec) ||
                        text == getString(R.string.doc_search_recommend_func_rec)
                    ) {
                        HomePageUsageReport.setSession(
                            System.currentTimeMillis(),
                            HomePageUsageReport.searchScan2Word,
                            HomePageUsageReport.searchScan2Word,
                        )
                        ocrCameraData = OcrCameraDataImpl.defaultMode(2000)!!.also {
                            EventReportAllUtils.instance.newSession()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    fromWhere = "search",
                                    operateType = "text_recgonize",
                                    locate = "recommend_search",
                                    here = EventReportAllUtils.currentPage
                                )
                            )
                        }

                    } else if (text == getString(R.string.doc_search_recommend_card) ||
                        text == getString(R.string.doc_search_recommend_func_card)
                    ) {
                        HomePageUsageReport.setSession(
                            System.currentTimeMillis(),
                            HomePageUsageReport.searchCardScan,
                            HomePageUsageReport.searchCardScan,
                        )
                        ocrCameraData = OcrCameraDataImpl.defaultMode(4000)!!.also {
                            EventReportAllUtils.instance.newSession()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    fromWhere = "search",
                                    operateType = "card_scan",
                                    locate = "recommend_search",
                                    here = EventReportAllUtils.currentPage
                                )
                            )
                        }

                    } else if (text == getString(R.string.doc_search_recommend_scan) ||
                        text == getString(R.string.doc_search_recommend_func_scan)
                    ) {
                        HomePageUsageReport.setSession(
                            System.currentTimeMillis(),
                            HomePageUsageReport.searchDocScan,
                            HomePageUsageReport.searchDocScan,
                        )
                        ocrCameraData = OcrCameraDataImpl.defaultMode(1000)!!.also {
                            EventReportAllUtils.instance.newSession()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    fromWhere = "search",
                                    operateType = "document_scan",
                                    locate = "recommend_search",
                                    here = EventReportAllUtils.currentPage
                                )
                            )
                        }
                    } else if (text == getString(R.string.doc_search_recommend_excel) ||
                        text == getString(R.string.doc_search_recommend_func_excel)
                    ) {
                        HomePageUsageReport.setSession(
                            System.currentTimeMillis(),
                            HomePageUsageReport.searchScan2Excel,
                            HomePageUsageReport.searchScan2Excel,
                        )
                        ocrCameraData = OcrCameraDataImpl.defaultMode(3000)!!.also {
                            EventReportAllUtils.instance.newSession()
                            EventReportAllUtils.instance.report(
                                EventReportAll(
                                    fromWhere = "search",
                                    operateType = "excel_scan",
                                    locate = "recommend_search",
                                    here = EventReportAllUtils.currentPage
                                )
                            )
                        }
                    }
                    // The chosen camera data goes to OcrCameraActivity as a Gson JSON string under
                    // "data", and the result comes back to the startActivity launcher.
                    val intent = Intent(this@SearchActivity, OcrCameraActivity::class.java)
                    val json = Gson().toJson(ocrCameraData)
                    intent.putExtra("data", json)
                    startActivity.launch(intent)
                }

                override fun clearPosition(
                    position: Int,
                    searchHistory: SearchHistory
                ) {
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                    //清空position条数据
                    deleteSearchHistory(searchHistory)
                    mSearchHistoryList.remove(searchHistory)
                }


                // Deletes every entry in the adapter-supplied list one by one, each in its own IO
                // coroutine, then empties the shared list.
                override fun clearAll(position: Int, mTaskBeans: List<SearchHistory>?) {
                    for (i in mTaskBeans!!.indices) {
                        deleteSearchHistory(mTaskBeans[i])
                    }
                    mSearchHistoryList.clear()
                    KeyboardUtils.hideSoftInput(this@SearchActivity)
                }

            }
        )

        // History and recommendations show first, and getSearchHistory fills them from the
        // database after its IO read.
        vb.searchResult.adapter = mItemSearchBeforeAdapter
        getSearchHistory()

        everyStart {
            // Waits for 300 ms without typing, drops blank queries, and lets flatMapLatest cancel
            // a running query when a newer one arrives. Only the latest text is shown. A query
            // typed again after the field was blanked runs again, since the list then shows history.
            mSearchQueryFlow
                .debounce(300)
                .filter { it -> it.isNotBlank() }
                .conflate()
                .flatMapLatest { keyWord ->
                    searchDocuments(keyWord)
                }
                .collect {
                    // Stored before the adapter is updated, so a row tap indexes documents from
                    // the same result.
                    mOcrDocumentList = it.first
                    // The current field text goes to the adapter with the beans.
                    mItemSearchAdapter.setList(it.second, vb.searchEdit.text.toString())

                    mDocumentBeans = it.second

                    // Switches the shared RecyclerView from the history adapter to the result
                    // adapter.
                    vb.searchResult.adapter = mItemSearchAdapter

                    // Shows the empty view only when the search returned no rows, and the list
                    // stays visible either way.
                    vb.emptyBody.visibility = if (mItemSearchAdapter.itemCount > 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    vb.searchResult.visibility = View.VISIBLE
                }
        }
    }

    /**
     * Fire-and-forget delete on IO inside lifecycleScope, so it is cancelled if the activity is
     * destroyed first.
     */
    private fun deleteSearchHistory(searchHistory: SearchHistory) {
        lifecycleScope.launch(Dispatchers.IO) {
            DBSearchHistoryRepo.deleteHistory(searchHistory)
        }
    }

    /**
     * Reads the user's history on IO and refills the shared list in place. Back on the main thread
     * it reattaches the history adapter and hands it both lists.
     */
    private fun getSearchHistory() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                val searchHistories = DBSearchHistoryRepo.getHistoryByUser(mUseId)
                mSearchHistoryList.clear()
                mSearchHistoryList.addAll(searchHistories)
            }
            val searchRecommendAdapter = mItemSearchBeforeAdapter
            vb.searchResult.adapter = searchRecommendAdapter
            mItemSearchBeforeAdapter.setList(mSearchHistoryList, mHotSearchList)
        }

    }


    /**
     * Records the field text as a history entry; an empty field does nothing.
     */
    fun search() {
        val s = vb.searchEdit.text
        if (s.isEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                //更新搜索到list
                val label = vb.searchEdit.text.toString()
                val now = System.currentTimeMillis()
                // Removing every existing entry with the same user and label before saving keeps
                // one entry per label. Example: searching "invoice" twice leaves one "invoice"
                // entry with the newer time.
                DBSearchHistoryRepo.getHistoryByUserAndLabel(mUseId, label).forEach { DBSearchHistoryRepo.deleteHistory(it) }
                // The new entry gets a fresh UUID-based hash as its id, and the same current time
                // is passed for both time arguments.
                DBSearchHistoryRepo.saveHistory(SearchHistory(UuidUtils.getUuidHashCode(), mUseId, label, now, now))
                val searchHistories = DBSearchHistoryRepo.getHistoryByUser(mUseId)
                mSearchHistoryList.clear()
                mSearchHistoryList.addAll(searchHistories)
            }
            // Refreshes the history adapter on the main thread, though the list is attached only
            // while the field is blank.
            mItemSearchBeforeAdapter.setList(mSearchHistoryList, mHotSearchList)
        }
    }

    /**
     * Sends non-empty text to mSearchQuery; the search itself runs in the collector set up in
     * onCreate.
     */
    fun searchRes() {
        val sequence = vb.searchEdit.text.toString()
        if (sequence.isEmpty()) {
            return
        }
        mSearchQuery.value = sequence
    }

    private fun openDoc(position: Int, document: OcrDocument) {
        mPosition = position
        // Opens the detail screen for the document's id, with "SearchRefreshEvent" as the source.
        val param = DocumentDetailActivityResultContract.Companion.Param(document.id, source = "SearchRefreshEvent")
        DocumentDetailActivityResultContract.startIntent(this, param)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When a document changed while this screen was open, HOME entries get
     * HomeDocumentRefreshEvent and FOLDER entries get FolderRefreshEvent, and the screen then
     * finishes.
     */
    private fun onBack() {
        if (isAlter) {
            when (mEntry) {
                Entry.HOME -> {
                    EventBus.getDefault().post(HomeDocumentRefreshEvent(""))
                }
                Entry.FOLDER -> {
                    EventBus.getDefault().post(FolderRefreshEvent(""))
                }

            }
        }
        finish()
    }

    /**
     * The returned path is not used; receiving it only closes this screen.
     */
    private fun onPictureTaken(resultPath: String) {
        finish()
    }

    /**
     * Sent through the "entry" extra as a Serializable, which every enum is; it selects the
     * refresh event in onBack and the isInFolder flag.
     */
    enum class Entry {
        HOME,
        FOLDER,
    }

    /**
     * Cold flow that emits one pair per collection, computed on IO by searchDocumentsRes;
     * flatMapLatest cancels it when a newer query arrives.
     */
    internal fun searchDocuments(query: String): Flow<Pair<List<OcrDocument>, List<DocumentBean>>> = flow {
        val res = withContext(Dispatchers.IO) {
            val (ocrDocuments, documentBeans) = searchDocumentsRes(query)
            ocrDocuments to documentBeans
        }
        emit(res)
    }
}
