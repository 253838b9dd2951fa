/*
 * Runs the picking screen, starting with permission. onCreate registers on EventBus, sets up the
 * toolbar, crop list and switches, then asks for the picture-read permission. Once that permission
 * is granted, the albums load off the main thread, and selectAlbum either adds the
 * MediaSelectionFragment under FRAGMENT_TAG or reloads it. The fragment reads selection and
 * currentAlbum through the Host interface and reports back through onSelectionUpdate,
 * onAlbumLoaded and onCapture. Commit, the camera result and the WeChat import all end in
 * taskOver, which writes the result and finishes the activity, while onCapture without
 * captureEvent leaves through a capture task.
 */
package com.lornera.matisse.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppConfig
import com.lornera.common.base.BaseBindingActivity
import com.lornera.common.utils.JsonUtils
import com.lornera.common.utils.ToastInstanceUtils
import com.lornera.common_module.permission.PermissionRequestFactory
import com.lornera.lib_wx_interface.type.WXType
import com.lornera.matisse.R
import com.lornera.matisse.adapter.OptionalAdapter
import com.lornera.matisse.bean.MatisseResult
import com.lornera.matisse.bean.WXImportEntry
import com.lornera.matisse.databinding.ActivityMatisseBinding
import com.lornera.matisse.internal.entity.Album
import com.lornera.matisse.internal.entity.SelectionSpec
import com.lornera.matisse.internal.loader.MediaStoreLoader
import com.lornera.matisse.internal.model.SelectedItemCollection
import com.lornera.matisse.internal.ui.MediaSelectionFragment
import com.lornera.matisse.internal.ui.adapter.AlbumsAdapter
import com.tencent.mm.opensdk.modelbase.BaseResp
import app.koin.android.ComponentScopeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import wechat.WeChatImportImageEvent
import wxapi.WxApi
import wxconfig.WXImportConfig
import wxconfig.WXImportParams
import java.io.File
import java.lang.reflect.ParameterizedType

/**
 * The picture picker. Lists the media store's pictures by album; the user picks up to
 * maxSelectable of them (tap, or long press and drag), chooses the crop mode of the optional
 * list, and imports them. The answer is a [MatisseResult] written to a file whose path comes back
 * under [PARAM_DATA_PATH]: RESULT_OK for a selection (or pictures imported from WeChat), or
 * [RESULT_CAPTURE] when the capture cell hands the selection to the caller's camera.
 */
class MatisseActivity : BaseBindingActivity<ActivityMatisseBinding>(), MediaSelectionFragment.Host {

    companion object {
        const val PARAM_DATA_PATH = "PARAM_DATA_PATH"

        /** The capture cell was tapped while the caller takes pictures itself (captureEvent off). */
        const val RESULT_CAPTURE = 2

        /**
         * Used both when the fragment is added and when mediaFragment looks it up.
         */
        private const val FRAGMENT_TAG = "MediaSelectionFragment"
    }

    /**
     * The shared SelectionSpec instance; its settings are read from it wherever they are needed.
     */
    private val mSpec: SelectionSpec = SelectionSpec.getInstance()

    /**
     * Created on first use and handed to the fragment through the selection property, so the
     * fragment and the toolbar share one selection.
     */
    val mSelectedCollection: SelectedItemCollection by lazy { SelectedItemCollection(this) }

    /** The crop mode chosen in the optional list; it goes back with the result. */
    var mOptionalStr: String = ""

    /**
     * Set from the binding in onCreate; the result tasks disable it while they run.
     */
    var mCommit: TextView? = null

    private var mAlbums: List<Album> = emptyList()
    private var mCurrentAlbum: Album? = null
    private var mAlbumPopup: ListPopupWindow? = null
    /**
     * The file given to the camera. It is kept only until the camera result arrives.
     */
    private var mCaptureFile: File? = null

    /**
     * Registered as a property initializer, because activity result launchers have to be
     * registered before the activity is started.
     */
    private val mTakePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = mCaptureFile
        // The file is cleared before the check, so a later capture never sees a stale file.
        mCaptureFile = null
        // An empty file is treated as no picture, even when the camera reports success.
        if (saved && file != null && file.length() > 0) {
            // The new photo goes back alone with RESULT_OK; it is not added to the current
            // selection.
            taskOver(arrayListOf(file.absolutePath), false)
        }
    }

    override val selection: SelectedItemCollection
        get() = mSelectedCollection

    override val currentAlbum: Album?
        get() = mCurrentAlbum

    override fun onCreate(savedInstanceState: Bundle?) {
        // UNSPECIFIED leaves the orientation as it is; any other value is applied before
        // super.onCreate.
        if (mSpec.orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = mSpec.orientation
        }
        super.onCreate(savedInstanceState)
        // Needed for onMessageEvent to receive WeChat import results; onDestroy unregisters.
        EventBus.getDefault().register(this)
        mCommit = vb.commit
        // A null optionalString becomes an empty crop mode.
        mOptionalStr = mSpec.optionalString ?: ""
        initView()
        updateBottomToolbar()
        // The permission request comes after initView because its callback touches the views.
        requestPermission()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mAlbumPopup?.dismiss()
        super.onDestroy()
    }

    override fun handleOnBack() {
        // The first back press only closes an open album popup; the next one cancels the picker
        // with no data.
        if (mAlbumPopup?.isShowing == true) {
            mAlbumPopup?.dismiss()
            return
        }
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun initView() {
        vb.btnBack.setOnClickListener { handleOnBack() }
        vb.allLy.setOnClickListener { showAlbums() }
        vb.selectedAlbum.visibility = View.GONE
        vb.buttonPreview.visibility = View.GONE
        vb.llPrompt.visibility = View.GONE
        vb.emptyView.visibility = View.GONE

        vb.commit.setOnClickListener {
            // An empty selection ignores the tap. Otherwise the button is disabled so a second tap
            // cannot start a second task.
            if (mSelectedCollection.isEmpty) return@setOnClickListener
            vb.commit.isEnabled = false
            if (mSpec.verificationLegality) {
                // Only files that really are pictures go back.
                lifecycleScope.launch(Dispatchers.IO) { OnClickTask(this@MatisseActivity).invoke() }
            } else {
                // Without the check, the selected paths go straight back.
                taskOver(ArrayList(mSelectedCollection.asListOfString()), false)
            }
        }

        // Hidden in single selection mode, where select all has no use.
        vb.btnSelect.visibility = if (mSpec.singleSelectionModeEnabled()) View.GONE else View.VISIBLE
        vb.btnSelect.setOnClickListener {
            // Does nothing until both the fragment and its adapter exist.
            val fragment = mediaFragment() ?: return@setOnClickListener
            val adapter = fragment.adapter ?: return@setOnClickListener
            // Toggles: if every item is selected, all are cleared; otherwise all are selected.
            if (adapter.isAllSelected()) adapter.unselectAll() else adapter.selectAll()
        }

        // the crop mode list
        vb.optionalLayout.visibility = if (mSpec.optionalEnable) View.VISIBLE else View.GONE
        vb.optionalRy.visibility = View.GONE
        vb.optionalTv.text = mOptionalStr
        vb.optionalRy.layoutManager = LinearLayoutManager(this)
        // The adapter marks the current mode. A choice is stored for the result, shown in the
        // label and closes the list.
        vb.optionalRy.adapter = OptionalAdapter(this, mSpec.optionalArray, mOptionalStr) { optional ->
            mOptionalStr = optional
            vb.optionalTv.text = optional
            vb.optionalRy.visibility = View.GONE
        }
        vb.optionalLayout.setOnClickListener {
            // With modeFixed the list cannot open, so the crop mode stays at its starting value.
            if (mSpec.modeFixed) return@setOnClickListener
            vb.optionalRy.visibility = if (vb.optionalRy.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        // the original picture switch
        vb.originalLayout.visibility = if (mSpec.originalable) View.VISIBLE else View.GONE
        vb.originalLayout.setOnClickListener {
            // The whole row toggles the switch, and onCheckedListener is told the new state.
            val checked = !vb.original.isChecked
            vb.original.setChecked(checked)
            mSpec.onCheckedListener?.onCheck(checked)
        }

        vb.wxImport.visibility = if (mSpec.canImportWX) View.VISIBLE else View.GONE
        vb.wxImport.setOnClickListener { importFromWx() }
    }

    private fun requestPermission() {
        // From Android 13 (TIRAMISU) reading pictures needs READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else Manifest.permission.READ_EXTERNAL_STORAGE
        // The purpose banner shows while the request is open and is hidden in the callback,
        // whether or not access is granted.
        vb.permissionPurpose.visibility = View.VISIBLE
        vb.permissionPurpose.setTitle(getString(R.string.matisse_permission_title))
        vb.permissionPurpose.setDetail(getString(R.string.matisse_permission_detail))
        PermissionRequestFactory.forActivity(this, false)
            .permissions(permission)
            .title(getString(R.string.matisse_permission_title))
            .detail(getString(R.string.matisse_permission_detail))
            .request { granted, _ ->
                vb.permissionPurpose.visibility = View.GONE
                if (granted) {
                    loadAlbums()
                } else {
                    ToastInstanceUtils.showToast(getString(R.string.matisse_no_permission))
                    // On denial the screen falls back to the same empty state as an album with no
                    // pictures.
                    onAlbumLoaded(true)
                }
            }
    }

    private fun loadAlbums() {
        val context = applicationContext
        lifecycleScope.launch {
            // The media store is queried on the IO dispatcher, and the coroutine resumes on the
            // main thread to show the result.
            mAlbums = withContext(Dispatchers.IO) { MediaStoreLoader.loadAlbums(context) }
            // The first album in the loader's order is the one shown first.
            selectAlbum(mAlbums.first())
        }
    }

    private fun selectAlbum(album: Album) {
        // Set before the fragment is added or reloaded, because the fragment reads it through
        // currentAlbum.
        mCurrentAlbum = album
        vb.allTv.text = album.displayName
        val fragment = mediaFragment()
        // The first selection adds the fragment under its tag, and later ones reload it in place.
        // commitAllowingStateLoss lets the commit run from the coroutine even after the state has
        // been saved.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(vb.container.id, MediaSelectionFragment(), FRAGMENT_TAG)
                .commitAllowingStateLoss()
        } else {
            fragment.reload()
        }
    }

    private fun showAlbums() {
        // Nothing to show until the albums have loaded.
        if (mAlbums.isEmpty()) return
        // The popup is created once and reused; its adapter and listeners are set again on each
        // showing.
        val popup = mAlbumPopup ?: ListPopupWindow(this).also { mAlbumPopup = it }
        popup.anchorView = vb.commonActionBar
        // The adapter gets the current album through a lambda, so it reads the value at the time
        // it draws.
        popup.setAdapter(AlbumsAdapter(mAlbums) { mCurrentAlbum })
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            selectAlbum(mAlbums[position])
        }
        // The arrow turns 180 degrees while the popup is open, and any dismissal, including back,
        // turns it back.
        popup.setOnDismissListener { vb.allImg.rotation = 0f }
        vb.allImg.rotation = 180f
        popup.show()
    }

    /**
     * Gives null when no fragment has that tag or when it is of another type.
     */
    private fun mediaFragment(): MediaSelectionFragment? =
        supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? MediaSelectionFragment

    private fun updateBottomToolbar() {
        // A count of 0 hides the badge and disables commit.
        val count = mSelectedCollection.count()
        vb.count.text = count.toString()
        vb.count.visibility = if (count > 0) View.VISIBLE else View.GONE
        vb.commit.isEnabled = count > 0
        // Before the fragment or its adapter exists, the label reads as select all.
        val allSelected = mediaFragment()?.adapter?.isAllSelected() == true
        vb.btnSelect.setText(if (allSelected) R.string.action_bar_un_all_selector else R.string.action_bar_all_selector)
    }

    override fun onSelectionUpdate() {
        updateBottomToolbar()
        // After each change the listener gets the whole selection as URIs and as path strings, not
        // just the change.
        mSpec.onSelectedListener?.onSelected(mSelectedCollection.asListOfUri(), mSelectedCollection.asListOfString())
    }

    override fun onAlbumLoaded(empty: Boolean) {
        // With capture on, the grid stays visible even when it is empty.
        vb.emptyView.visibility = if (empty && !mSpec.capture) View.VISIBLE else View.GONE
        vb.container.visibility = if (empty && !mSpec.capture) View.GONE else View.VISIBLE
        if (empty) vb.emptyViewContent.setText(R.string.matisse_empty_text)
        updateBottomToolbar()
    }

    override fun onCapture() {
        // When captureEvent is off, the caller takes the pictures: the selection so far is handed
        // to CaptureCollectionTask on IO, with commit disabled.
        if (!mSpec.captureEvent) {
            // The caller takes the pictures: the selection so far goes back with RESULT_CAPTURE.
            mCommit?.isEnabled = false
            lifecycleScope.launch(Dispatchers.IO) { CaptureCollectionTask(this@MatisseActivity).invoke() }
            return
        }
        // Without a capture strategy the capture tap is ignored.
        val strategy = mSpec.captureStrategy ?: return
        runCatching {
            // Uses the app-specific external directory, falling back to the internal files
            // directory when getExternalFilesDir returns null. A null directory name means the
            // root, and mkdirs creates any missing folders.
            val dir = File(getExternalFilesDir(null) ?: filesDir, strategy.directory.orEmpty()).apply { mkdirs() }
            // Named by the current time in milliseconds, so each capture gets a new file.
            val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
            // getUriForFile throws when the file lies outside the paths set up for the authority.
            // runCatching then clears mCaptureFile, and no camera starts.
            val uri: Uri = FileProvider.getUriForFile(this, strategy.authority, file)
            // Stored before launch, so the result callback can find the file.
            mCaptureFile = file
            mTakePicture.launch(uri)
        }.onFailure {
            mCaptureFile = null
        }
    }

    /** The selection goes back with RESULT_CAPTURE (see [CaptureOverTask]). */
    fun captureOver(results: ArrayList<String>) {
        // Runs on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) { CaptureOverTask(results, this@MatisseActivity).invoke() }
    }

    /** The pictures go back with RESULT_OK; isOss marks them as remote (WeChat) files. */
    fun taskOver(results: ArrayList<String>, isOss: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The loading view covers the screen while the result is written.
            showLoading(false, "")
            mCommit?.isEnabled = false
            val result = MatisseResult(results, mOptionalStr, isOss)
            // TaskOverSaveDataTask saves the result off the main thread and returns the intent
            // that carries it.
            val intent = withContext(Dispatchers.IO) { TaskOverSaveDataTask(result, Intent()).invoke() }
            setResult(RESULT_OK, intent)
            hideLoading()
            mCommit?.isEnabled = true
            // The activity finishes right after the result is set, with a fade.
            finish()
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private fun importFromWx() {
        // WxApi comes from the activity's component scope and is configured and registered on
        // every tap of the import button.
        val wxApi: WxApi = ComponentScopeResolver.getScope(this).get(WxApi::class, null, null)
        wxApi.setConfig(WXImportConfig(AppConfig.keyFour))
        wxApi.register(this)
        wxApi.registerReceiver(this)
        val handler = wxApi.createHandler(this, WXType.MainLandImportImage)
        // If no WeChat app can handle the request, a toast shows and no request is sent.
        if (!handler.canHandleActivity(this)) {
            ToastInstanceUtils.showToast(getString(R.string.wechat_uninstall))
            return
        }
        handler.onRequest(WXImportParams("YOUR_WX_MINI_PROGRAM_ID", mSpec.maxSelectable, mSpec.maxSelectable, 0))
    }

    /**
     * Delivered on the main thread because the handler shows toasts and starts taskOver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WeChatImportImageEvent) {
        // An event without a response is ignored.
        val resp = event.resp ?: return
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // A null extMsg becomes an empty string, which is not JSON, so the list comes back
                // empty.
                val paths = parseWxEntries(resp.extMsg ?: "")
                // An empty list leaves the picker open with nothing returned.
                if (paths.isNotEmpty()) taskOver(paths, true)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> ToastInstanceUtils.showToast(getString(R.string.home_root_cancel_wechat_import_pdf))
            else -> ToastInstanceUtils.showToast(getString(R.string.file_import_failed_try_again))
        }
    }

    /**
     * The WeChat answer {"type": "img", "prefixPath": ..., "data": [{name, viewPath}, ...]}: the
     * pictures' remote paths, prefixPath + viewPath.
     */
    private fun parseWxEntries(json: String): ArrayList<String> {
        val paths = ArrayList<String>()
        // Returns an empty list when the text is not JSON or when data is missing or not an array.
        if (!JsonUtils.isJson(json)) return paths
        val jsonObject = JSONObject(json)
        if (!jsonObject.has("data") || !JsonUtils.isJsonArray(jsonObject.getString("data"))) return paths
        // optString gives an empty string when prefixPath is missing, so the paths are the
        // viewPath values alone.
        val prefixPath = jsonObject.optString("prefixPath")
        // Reads WXImportEntry back from WxImportEntryTypeRef's generic superclass, because the
        // Moshi adapter needs a reflected Type.
        val type = (WxImportEntryTypeRef().javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
        val adapter = JsonUtils.moshi.adapter<WXImportEntry>(type)
        val array = jsonObject.getJSONArray("data")
        for (index in 0 until array.length()) {
            // An entry that fails to parse, or parses to null, is skipped; the rest keep their
            // order.
            val entry = runCatching { adapter.fromJson(array.getJSONObject(index).toString()) }.getOrNull() ?: continue
            // For example, prefix /files/ with viewPath a.jpg gives /files/a.jpg.
            paths.add(prefixPath + entry.viewPath)
        }
        return paths
    }
}
