// Stand-in for the ad SDK's AdListener: told when an ad fails.
package com.bravalia.ad.ad;

import com.bravalia.ad.exception.BHAdError;

public interface AdListener {
    void onAdFailed(BHAdError error);
}
