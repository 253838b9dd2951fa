package com.lornera.app.global

import com.blankj.utilcode.util.GsonUtils
import com.lornera.app.api.ApiEventService
import com.lornera.app.model.EventReportAll
import com.lornera.app.usercenter.repo.LoginRepo
import com.lornera.common.utils.MmkvSingle
import com.lornera.common.utils.UuidUtils

/**
 * The app's event reports (埋点). An event is kept in a local queue (MMKV, as JSON) and sent with
 * the others in one request through ApiEventService.reportAllEvents (data-center/event/report/all
 * on the API host); the ones that went through are then dropped from the queue. The queue is sent
 * once it holds [BATCH_SIZE] events, when asked to, and again when reporting is enabled; while the
 * app is in the background reporting is disabled and events only queue up.
 *
 * It also keeps the ids that events carry: the session (new at each app start), the trace of one
 * flow, and the entry the flow came from.
 */
class EventReportAllUtils private constructor() {

    /** 事件名: what was done. */
    enum class Name {
        A3TA4, a3, a4, about, account, add, addCard, add_blank, add_box, add_document, add_water, adjust,
        album_import, all, auto, auto_box, back, backHome, beauty, bg, cancel, capture, card, cardPackEdit,
        card_layout, card_package, card_scan, changeAplha, changeSize, change_density, change_rotate, check,
        check_directory, check_document, check_update, choose, choose_document, clear, clip_a4, clip_custom,
        close, clothes, cloud_dalvetec, code_scan, composition, compress, compress_pdf, confirm, continiue_sync,
        copyFirst, copySecond, correct, create_custom_size, create_new_old, create_old_new, cross, delete,
        delete_box, delete_completely, deselect_all, direction, directory_more, document, document_scan, done,
        double, edit, edit_setting, excel_scan, export, feedback, filter, gesture_back, got_it, grade_select,
        handwriting_recgonize, hanvonbook, help, hideInfo, horizontal, id_photo, id_photo_list, ignore, image,
        image2pdf, image_correct, import_, install, invoice_scan, item_beauty, item_bg, item_clothes, item_size,
        jigsaw, jigsaw_layout, layout, layoutStyle, local_export_file, merge, message, middle, modify_new_old,
        modify_old_new, move, move_multiple, multi_line, name_a_z, name_z_a, narrow, new_directory, next,
        next_page, ngo_activity, no_vip_export, ok, onlyPicture, only_wifi, origin, padding, page_extract,
        paper_clear, pdf, pdf2excel, pdf2image, pdf2longImage, pdf2word, pdf_import, pdf_tool, pdfextract,
        pdfmerge, pdfsort, portrait, ppt_scan, pre_page, print, profile_protocal, rarely, rarely_large,
        rarely_mid, rarely_play, rarely_rec, rarely_small, recapture, recommend, recover, recycle, rename,
        rerecognition, retake, retry, rmWaterMark, rotate, save, saveToAlbum, scroll_next_page, scroll_pre_page,
        search, select, select_all, send, setting, showInfo, showmode_change, single, single_line, size, sort,
        start_sync, subscribe_management, sure, sync_card, take_contract, take_extracting_line, take_pinyin,
        text_recgonize, to_album, to_dir, tool_more, total, translate, upgrade_vip, user_protocal, vertical,
        water_mark, watermark, welfare_code, welfare_edu, wide, word_scan, wx_import
    }

    /** 模块: where on the page it was done. */
    enum class Moudle {
        add_water, back_alert, bottom_view, choose, choose_bar, close_wifi, close_wwan, delete_alert,
        delete_directory, delete_document, dialog, directory_menu, editInfo, edit_bar, edit_setting, education,
        empty, export, fomat, imageProcess, import_tip, latest, latest_document, layoutStyle, layout_bar, main,
        mine_tool, page_control, page_delete, pdftool, process, remove_water, save, sceen_bar, setting, size_bar,
        sort_menu, tool_bar, top_bar, user_info, wifi_wwan, work
    }

    /** 页面 */
    enum class Page {
        a3_preview_a4, a3_split, login_auto, login_phone, login_phone_half, pic_adjust
    }

    private val lock = Any()

    /** Reporting is paused (events only queue up) while this is false. */
    private var enabled = true

    /** A send is under way; set back by its callback. */
    @Volatile
    var isPosting = false

    // ---- reporting ----

    fun report(data: EventReportAll) {
        val size = synchronized(lock) {
            val queue = load()
            queue.add(data)
            save(queue)
            queue.size
        }
        if (size >= BATCH_SIZE) uploadEventReportAll(false)
    }

    /** The queued events. */
    fun queryEventReportAllList(): ArrayList<EventReportAll> = synchronized(lock) { load() }

    /**
     * Sends the queued events, unless a send is under way or nothing is queued; while reporting
     * is paused only a [force]d send goes out.
     */
    fun uploadEventReportAll(force: Boolean) {
        val list = synchronized(lock) {
            if (isPosting || (!enabled && !force)) return
            val queue = load()
            if (queue.isEmpty()) return
            isPosting = true
            queue
        }
        ApiEventService.reportAllEvents(list, EventReportAllPostCallback(this, list))
    }

    /** Sends what is queued now, even while paused. */
    fun flush() = uploadEventReportAll(true)

    /** Drops the events that were sent from the queue. */
    fun onReportsPosted(list: ArrayList<EventReportAll>) {
        synchronized(lock) {
            val queue = load()
            queue.removeAll(list.toSet())
            save(queue)
        }
    }

    fun setEnabled(enable: Boolean) {
        enabled = enable
        if (enable) uploadEventReportAll(false)
    }

    // ---- session and trace ----

    /** A new session (at each start of the app). */
    fun newSession() {
        currentSessionId = UuidUtils.getUUID()
    }

    /** A new trace for the flow that starts now. */
    fun refreshTraceId() {
        currentTraceId = UuidUtils.getUUID()
    }

    fun clearTrace() {
        currentTraceId = ""
    }

    private fun load(): ArrayList<EventReportAll> {
        val json = MmkvSingle.decode(KEY_QUEUE, EmptyEventReportAllJson()) as String
        return runCatching {
            GsonUtils.fromJson<ArrayList<EventReportAll>>(json, EventReportAllListTypeToken().type)
        }.getOrNull() ?: arrayListOf()
    }

    private fun save(queue: List<EventReportAll>) {
        MmkvSingle.encode(KEY_QUEUE, GsonUtils.toJson(queue))
    }

    companion object {
        private const val KEY_QUEUE = "eventReportAllList"

        /** The queue is sent once it holds this many events. */
        const val BATCH_SIZE = 50

        private var currentSessionId: String = UuidUtils.getUUID()
        private var currentTraceId: String = ""
        private var currentSource: String = ""

        @JvmStatic
        val instance: EventReportAllUtils by lazy { EventReportAllUtils() }

        // ---- ids carried by the events ----

        val sessionId: String get() = currentSessionId

        val traceId: String get() = currentTraceId

        /** The entry the current flow came from. */
        var source: String
            get() = currentSource
            set(value) {
                currentSource = value
            }

        /** The button and sub-entry that opened the current page (empty when none). */
        var sBtnName: String = ""

        var subEntrance: String = ""

        /** The page the events come from; no page sets one, so it is empty. */
        val currentPage: String get() = ""

        fun currentStatus(): String = ""

        val commonInfo: String get() = ""

        fun getUserId(): String = LoginRepo.getLoginResult()?.user_id ?: ""
    }
}
