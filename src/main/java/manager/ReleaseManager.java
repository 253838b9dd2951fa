package manager;

import com.lornera.rsalgorithm.RsalgorithmApi;

/**
 * Frees, when a recognition screen closes, what the local algorithm engine holds for it: the
 * model buffers (as the other recognition screens do on leaving).
 */
public final class ReleaseManager {
    private static final ReleaseManager INSTANCE = new ReleaseManager();

    private ReleaseManager() {
    }

    public static ReleaseManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        RsalgorithmApi.getInstance().releaseAllBuffer();
    }
}
