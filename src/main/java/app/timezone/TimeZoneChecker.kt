/*
 * Tests whether the device's default time zone ID equals one fixed ID per country, or any of nine
 * American IDs, reading the default again on each check.
 */
package app.timezone

import java.util.TimeZone

object TimeZoneChecker {

    /**
     * The match is on the exact ID string, so another ID for the same country or offset returns
     * false.
     */
    fun isChina():Boolean{
        return "Asia/Shanghai" == TimeZone.getDefault().id
    }

    fun isJapan():Boolean{
        return "Asia/Tokyo" == TimeZone.getDefault().id
    }

    fun isMalaysia():Boolean{
        return "Asia/Kuala_Lumpur" == TimeZone.getDefault().id
    }

    fun isSingapore():Boolean{
        return "Asia/Singapore" == TimeZone.getDefault().id
    }

    fun isPhilippines():Boolean{
        return "Asia/Manila" == TimeZone.getDefault().id
    }

    fun isBrunei():Boolean{
        return "Asia/Brunei" == TimeZone.getDefault().id
    }

    fun isKorea():Boolean{
        return "Asia/Seoul" == TimeZone.getDefault().id
    }

    /**
     * Reads the default zone again for each comparison and returns true on the first of the nine
     * listed IDs that matches.
     */
    fun isAmericas():Boolean{
        return "America/Denver" == TimeZone.getDefault().id
                || "America/Costa_Rica" == TimeZone.getDefault().id
                || "America/Chicago" == TimeZone.getDefault().id
                || "America/Mexico_City" == TimeZone.getDefault().id
                || "America/Regina" == TimeZone.getDefault().id
                || "America/Los_Angeles" == TimeZone.getDefault().id
                || "America/Tijuana" == TimeZone.getDefault().id
                || "America/Phoenix" == TimeZone.getDefault().id
                || "America/New_York" == TimeZone.getDefault().id
    }
}
