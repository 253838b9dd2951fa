/*
 * Callbacks an ad sends to its caller on exposure, reward, click, error and close.
 */
package ad;

import com.bravalia.ad.exception.BHAdError;

public interface AdInteractionListener {

    void onAdExpose();
    void onAdReward();
    void onAdClick();

    void onAdError(BHAdError error);

    void onAdClose();
}
