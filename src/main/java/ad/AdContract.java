package ad;

/**
 * The contract of an ad object (BaseAd). Its callers call the ad's members directly, so it
 * names none.
 */
public interface AdContract {
}
