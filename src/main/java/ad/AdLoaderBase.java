/*
 * Shared state and lifecycle for ad loaders that keep one AdLoaderWrapper per PosInfoBean in
 * loaderMap. Subclasses supply load, show and fetch. onResume and onPause forward to every wrapped
 * loader, and destroy releases each one, empties the map and drops posId and adWrapper.
 * reportFailure reads adWrapper, so it needs a loader that has not been destroyed.
 */
package ad;

import com.bravalia.ad.ad.AdLoaderImpl;
import com.bravalia.ad.ad.bean.AdPlatforms;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.exception.BHAdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AdLoaderBase {
    public String posId;
    public boolean ready;
    public AdLoaderImpl adWrapper;
    /**
     * Raw map keyed by PosInfoBean with AdLoaderWrapper values; the lifecycle methods cast both
     * sides.
     */
    public Map loaderMap;
    public String tag;
    public String gdtName = AdPlatforms.gdt.name();
    public String channelName = AdPlatforms.channel.name();
    public String bwtName = AdPlatforms.bwt.name();
    public List adList;
    public boolean destroyed;

    public AdLoaderBase(final String posId, final AdLoaderImpl adWrapper) {
        this.posId = posId;
        this.adWrapper = adWrapper;
        this.loaderMap = new HashMap();
        // The runtime subclass name, so each concrete loader gets its own tag.
        this.tag = this.getClass().getSimpleName();
    }

    public abstract void load();

    public abstract void show();

    public abstract void fetch();

    public void onResume() {
        // A null or empty map skips forwarding entirely.
        if (loaderMap != null && loaderMap.size() > 0) {
            for (final PosInfoBean key : (Set<PosInfoBean>) loaderMap.keySet()) {
                ((AdLoaderWrapper) loaderMap.get(key)).getLoader().onResumed();
            }
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        // Set before the releases run, so isDestroyed already reports true while they are in
        // progress.
        destroyed = true;
        if (loaderMap != null) {
            for (PosInfoBean k : ((Map<PosInfoBean, AdLoaderWrapper>) loaderMap).keySet()) {
                ((AdLoaderWrapper) loaderMap.get(k)).getLoader().release();
            }

            // Cleared after the loop, because removing entries while iterating the HashMap keySet
            // would throw ConcurrentModificationException.
            loaderMap.clear();
        }

        posId = null;
        adWrapper = null;
    }

    public List getAdList() {
        return adList;
    }

    public void onPause() {
        if (loaderMap != null && loaderMap.size() > 0) {
            for (final PosInfoBean key : (Set<PosInfoBean>) loaderMap.keySet()) {
                ((AdLoaderWrapper) loaderMap.get(key)).getLoader().onPaused();
            }
        }
    }

    public void reportFailure(final String message) {
        // Every failure reported here carries error code 10 and is logged before the listener on
        // adWrapper's ad receives it.
        BHAdError error = new BHAdError(10, message);
        error.log();
        adWrapper.getAd().getAdListener().onAdFailed(error);
    }

    public void setAdList(final List list) {
        adList = list;
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }
}
