/*
 * Wraps one adapter loader and records its outcome from the adapter callbacks, notifying a single
 * listener when loading ends either way. isLoaded reports true only after a success callback.
 */
package ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.ad.adapter.AdapterAdLoaderCallback;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ALog;

public class AdLoaderWrapper implements AdapterAdLoaderCallback {
	public interface LoadListener {
		// Complete, it does not mean success
		void onLoadFinished();
	}

	// -1 loaded if failed, 0 not started, 1 load successfully
	public int loadState;
	public AdapterAdLoader loader;
	public LoadListener listener;
	public String tag = getClass().getSimpleName();

	public AdLoaderWrapper(AdapterAdLoader loader, LoadListener listener) {
		this.loader = loader;
		this.listener = listener;
		this.loadState = 0;
	}

	public boolean isLoaded() {
		return loadState == 1;
	}

	public AdapterAdLoader getLoader() {
		return loader;
	}

	@Override
	public void onLoadAdObjectFailed(PosInfoBean adInfo) {
		ALog.i(tag, "onLoadAdObjectFailed: " + adInfo);
		// The state is set before the listener runs, so the listener can already read the final
		// outcome through isLoaded.
		loadState = -1;
		if (null != listener) {
			listener.onLoadFinished();
		}
	}

	@Override
	public void onLoadAdObjectSucceed(PosInfoBean adInfo) {
		ALog.i(tag, "onLoadAdObjectSucceed: " + adInfo);

		// Same order as the failure path: state first, then the listener.
		loadState = 1;
		if (null != listener) {
			listener.onLoadFinished();
		}
	}
}
