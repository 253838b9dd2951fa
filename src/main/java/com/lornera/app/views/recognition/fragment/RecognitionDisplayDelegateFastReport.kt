/*
 * Builds the fast report for the rows on screen. Each visible result whose page and detail both
 * exist becomes one JSON object of page effects and crop state, and its image path is added to a
 * comma-joined list. The dialog is then shown on the UI thread, with a duration chosen by document
 * subtype.
 */
package com.lornera.app.views.recognition.fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lornera.app.views.dialog.bottomsheet.FastReportBottomSheetDialogFragment
import com.lornera.lib_database.type.OcrSubType
import org.json.JSONArray
import org.json.JSONObject

// 生成快速报告
internal suspend fun RecognitionDisplayDelegate.fastReportEventResult() {
                // 遍历所有可见Item，收集图片信息后显示快速报告弹框
                val first = mLinearLayoutManager!!.findFirstVisibleItemPosition()
                val last = mLinearLayoutManager!!.findLastVisibleItemPosition()

                val jsonArray = JSONArray()
                var image = ""
                // coerceAtLeast(0) turns the -1 no-position value into 0, and last + 1 makes the
                // range include the last visible row; if both are -1, the range 0 until 0 is
                // empty.
                for (i in first.coerceAtLeast(0) until last + 1) {
                    val page = mPageRepo.getPageById(mRecognizeResults[i].pageId)
                    val detail = mDetailRepo.findDetailById(mRecognizeResults[i].pageDetailId)
                    if (detail != null && page != null) {
                        val json = GsonUtils.toJson(
                            FastReportBottomSheetDialogFragment.FastReport(
                                page.effectList,
                                detail.cropState ?: ""
                            )
                        )
                        jsonArray.put(JSONObject(json))
                        // Every path gets a trailing comma, so two pages give "a.jpg,b.jpg,".
                        image = image + page.imagePath + ","
                    }
                }

                ThreadUtils.runOnUiThread {
                    // Word documents keep the dialog for 5000, others for 3000.
                    val duration = if (mDoc!!.subType == OcrSubType.word.name) 5000 else 3000
                    showFastReportDialog(duration, jsonArray.toString(), image)
                }

            }
