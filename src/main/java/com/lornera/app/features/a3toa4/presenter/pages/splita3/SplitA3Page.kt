/*
 * Holds one A3 page's state: image, blocks and selected block, detection status and flags; blocks
 * and the selection are mutable in place.
 */
package com.lornera.app.features.a3toa4.presenter.pages.splita3

import com.lornera.app.features.a3toa4.domain.entity.DetectBlockStatus
import app.scan.model.A3ImageId
import app.scan.model.BlockId
import app.scan.model.Block

data class SplitA3Page(
    val a3ImageId: A3ImageId,
    val image: String,
    var blocks: List<Block>,
    var selectedBlock: BlockId?,
    val autoSelected: Boolean,
    val detectBlockStatus: DetectBlockStatus,
    val dirty: Boolean,
    val isNetworkConnectError: Boolean,
)
