/*
 * Lazily created singleton that holds the current custom ad's report, position result and
 * interaction listener. Different callers share these three values through the one instance, using
 * its setters and getters.
 */
package ad;

import com.bravalia.ad.custom_ad.CustomReport;
import com.bravalia.ad.custom_ad.http.CustomAdPosResult;

public class AdSessionCache {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object. The
     * second null check inside the lock stops two racing threads from each creating an instance.
     */
    public static volatile AdSessionCache instance;
    public CustomReport report;
    public CustomAdPosResult posResult;

    public AdInteractionListener listener;

    public AdSessionCache() {
    }

    public static AdSessionCache getInstance() {
        if (instance == null) {
            synchronized (AdSessionCache.class) {
                if (instance == null) {
                    instance = new AdSessionCache();
                }
            }
        }
        return instance;
    }

    public CustomReport getReport() {
        return report;
    }

    public AdInteractionListener getListener() {
        return listener;
    }

    public CustomAdPosResult getPosResult() {
        return posResult;
    }

    public void setReport(CustomReport customReport) {
        report = customReport;
    }

    public void setPosResult(CustomAdPosResult customAdPosResult) {
        posResult = customAdPosResult;
    }

    public void setListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Resets listener and posResult but leaves report untouched, so a report set earlier is still
     * returned by getReport after clear.
     */
    public void clear() {
        listener = null;
        posResult = null;
    }
}
