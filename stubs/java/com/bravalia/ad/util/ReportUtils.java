// Stand-in for the ad SDK's ReportUtils: keeps an ad's reports under a key that an Intent can
// carry to the page that shows the ad.
package com.bravalia.ad.util;

import com.bravalia.ad.custom_ad.CustomReport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ReportUtils {
    private static final ReportUtils instance = new ReportUtils();
    private final Map<String, CustomReport> reports = new HashMap<>();

    public static ReportUtils getInstance() { return instance; }

    public static String createKey() { return UUID.randomUUID().toString(); }

    public void addReport(String key, CustomReport report) { reports.put(key, report); }
}
