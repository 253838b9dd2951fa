/*
 * Sends one event per call through the app's event reporter, under the id SelectCardTypeEvent,
 * with the chosen kind's value as its only attribute.
 */
package com.lornera.app.mob

import com.lornera.app.global.EventReportAllUtils
import com.lornera.app.model.EventReportAll

/** The card kind chosen on the camera's card screen. */
class SelectCardTypeEvent(val process: Companion.Process) {
    companion object {
        /**
         * The reported text is each constant's value, not its name, so a constant can be renamed
         * without changing what is sent.
         */
        enum class Process(val value: String) {
            IDCARD("idCard"),
            HOUSEHOLD("houseHold"),
            SINGLEHOUSEHOLD("singleHouseHold"),
            BANKCARD("bankCard"),
            DRIVELICENSE("driveLicense"),
            DRIVEPERMIT("drivePermit"),
            PASSPORT("passport"),
            SINGLECARD("singleCard"),
            CET("cet"),
            BUSINESS_LICENSE_A4("businessLicenseA4"),
            BUSINESS_LICENSE_A3("businessLicenseA3"),
            DEGREE("degree"),
            DIPLOMA("diploma")
        }
    }

    fun report() {
        EventReportAllUtils.instance.report(
            EventReportAll(eventId = "SelectCardTypeEvent", attributes = hashMapOf("process" to process.value))
        )
    }
}
