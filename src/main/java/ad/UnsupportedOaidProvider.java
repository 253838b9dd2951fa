/*
 * Fallback provider that is never available. It answers each fetch with an "Unsupported"
 * OAIDException, and ignores a null callback.
 */
package ad;

import com.bravalia.ad.cn_oaid.OAIDException;

public class UnsupportedOaidProvider implements OaidProvider {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void fetchOaid(OaidCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onError(new OAIDException("Unsupported"));
    }
}
