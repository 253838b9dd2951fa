/*
 * Sets each given PosInfoBean's expand value from FunctionConfig, looked up by that bean's own
 * platform. Called with no arguments, it does nothing.
 */
package ad;

import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PosInfoBean;

public abstract class PosInfoExpander {

    public static void applyExpand(PosInfoBean... array) {
        for (PosInfoBean item : array) {
            item.setExpand(FunctionConfig.instance().getExpand(item.getPosPlatform()));
        }
    }
}
