/*
 * Static helper that starts an OAID fetch through OaidManager, delivering the result to the given
 * callback.
 */
package ad;

import android.content.Context;

public abstract class OaidLoadCallback implements OaidCallback {

	public static void loadOaid(Context context, OaidCallback callback) {
		OaidManager.getInstance(context).fetch(callback);
	}
}
