/*
 * Turns the raw init response into a parsed config or an error for subclasses. A request failure
 * maps to code 102, while an empty body, a not-ok response or any parsing exception maps to code
 * 101. An exception thrown inside handleConfig is also caught and reported as error 101.
 */
package ad;

import com.bravalia.ad.api.bean.BaseBean;
import com.bravalia.ad.api.bean.InitConfigBean;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.http.RequestCallback;

public abstract class InitResponseCallback implements RequestCallback {
	@Override
	public void onFail(Throwable throwable) {
		handleError(new BHAdError(102,throwable.getMessage()));
	}

	@Override
	public void onSuccess(String jsonString) {
		if (jsonString != null && jsonString.length() > 0) {
			try {
				BaseBean baseBean = BaseBean.toBean(jsonString);
				if (baseBean.isOk()) {
					handleConfig(baseBean.getInitConfig(), baseBean.getResultJson());
				} else {
					handleError(new BHAdError(101, "response data not ok"));
				}
			} catch (Throwable t) {
				t.printStackTrace();
				handleError(new BHAdError(101, "response data error"));
			}
		} else {
			handleError(new BHAdError(101, "response data null"));
		}
	}

	public abstract void handleConfig(InitConfigBean initConfig, String resultJson);

	public abstract void handleError(BHAdError error);
}
