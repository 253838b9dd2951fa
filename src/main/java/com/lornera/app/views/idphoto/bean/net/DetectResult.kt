package com.lornera.app.views.idphoto.bean.net

/**
 * Both item lists and mt_check_id are non-null vals fixed at construction.
 */
data class DetectResult(
    val failed_item_list: FailedItemList,
    val mt_check_id: String,
    val success_item_list: SuccessItemList
)
