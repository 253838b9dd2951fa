/*
 * Static lookup tables that map the name() string of an AdPlatforms constant to a fully qualified
 * class name. There is one table for each kind of work: SDK initialization, and banner, native,
 * interstitial, unified, splash and reward loading. The static initializer fills every table once,
 * when the class is first used. Values are strings, so the named classes are not linked here, and
 * code that reads a table must turn the name into a class itself. Coverage differs between tables,
 * and a platform absent from a table gets null from get for that ad kind.
 */
package ad;

import static com.bravalia.ad.ad.bean.AdPlatforms.bwt;
import static com.bravalia.ad.ad.bean.AdPlatforms.channel;
import static com.bravalia.ad.ad.bean.AdPlatforms.csj;
import static com.bravalia.ad.ad.bean.AdPlatforms.gdt;
import static com.bravalia.ad.ad.bean.AdPlatforms.google;
import static com.bravalia.ad.ad.bean.AdPlatforms.lingu;
import static com.bravalia.ad.ad.bean.AdPlatforms.zhike;

import com.bravalia.ad.ad.bean.AdPlatforms;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract, with only static members, so it is used through its fields and never as an instance.
 */
public abstract class AdLoaderRegistry {

    /**
     * These are raw Map types. Keys are AdPlatforms name() strings and values are class names, but
     * get returns Object, so callers must cast. The maps are public and mutable, so entries can
     * still be added or replaced after the static block runs.
     */
    public static final Map initClasses = new HashMap<String, String>();
    /**
     * These fields have no initializer. Being final, each must be assigned exactly once, and that
     * happens in the static block below.
     */
    public static final Map bannerLoaders;
    public static final Map nativeLoaders;
    public static final Map interstitialLoaders;
    public static final Map splashLoaders;
    public static final Map rewardLoaders;
    public static final Map unifiedLoaders;

    static {
        // The one local variable is reassigned before each put. Keys come from platform.name(), so
        // renaming a constant changes the key that lookups must use. initClasses holds all seven
        // platforms: gdt, bwt, channel, zhike, csj, google and lingu.
        AdPlatforms platform = gdt;
        initClasses.put(platform.name(), "com.bravalia.ad.gdt.GdtThirdSdkInit");
        platform = bwt;
        initClasses.put(platform.name(), "com.bravalia.ad.bwt.BwtThirdSdkInit");
        platform = channel;
        initClasses.put(platform.name(), "com.bravalia.ad.channel.ChannelThirdSdkInit");
        platform = zhike;
        initClasses.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeThirdSdkInit");
        platform = csj;
        initClasses.put(platform.name(), "com.bravalia.ad.csj.CsjThirdSdkInit");
        platform = google;
        initClasses.put(platform.name(), "com.bravalia.ad.google.GoogleThirdSdkInit");
        platform = lingu;
        initClasses.put(platform.name(), "com.lingu.adapter.mht.ad.LinguSdkInit");

        // Banner covers the same seven platforms as initClasses.
        bannerLoaders = new HashMap<String, String>();
        platform = gdt;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.gdt.GdtBannerAdLoader");
        platform = bwt;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.bwt.BwtBannerAdLoader");
        platform = channel;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelBannerAdLoader");
        platform = zhike;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeBannerAdLoader");
        platform = csj;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.csj.CsjBannerAdLoader");
        platform = google;
        bannerLoaders.put(platform.name(), "com.bravalia.ad.google.GoogleBannerAdLoader");
        platform = lingu;
        bannerLoaders.put(platform.name(), "com.lingu.adapter.mht.ad.LinguBannerAdLoader");

        // Native leaves out bwt, so it has six entries, and a native lookup for bwt returns null.
        nativeLoaders = new HashMap<String, String>();
        platform = gdt;
        nativeLoaders.put(platform.name(), "com.bravalia.ad.gdt.GdtNativeAdLoader");
        platform = channel;
        nativeLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelNativeAdLoader");
        platform = zhike;
        nativeLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeNativeAdLoader");
        platform = csj;
        nativeLoaders.put(platform.name(), "com.bravalia.ad.csj.CsjNativeAdLoader");
        platform = google;
        nativeLoaders.put(platform.name(), "com.bravalia.ad.google.GoogleNativeAdLoader");
        platform = lingu;
        nativeLoaders.put(platform.name(), "com.lingu.adapter.mht.ad.LinguNativeAdLoader");

        // Interstitial covers the same six platforms as nativeLoaders, again without bwt.
        interstitialLoaders = new HashMap<String, String>();
        platform = gdt;
        interstitialLoaders.put(platform.name(), "com.bravalia.ad.gdt.GdtInterstitialAdLoader");
        platform = channel;
        interstitialLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelInterstitialAdLoader");
        platform = zhike;
        interstitialLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeInterstitialAdLoader");
        platform = csj;
        interstitialLoaders.put(platform.name(), "com.bravalia.ad.csj.CsjInterstitialAdLoader");
        platform = google;
        interstitialLoaders.put(platform.name(), "com.bravalia.ad.google.GoogleInterstitialAdLoader");
        platform = lingu;
        interstitialLoaders.put(platform.name(), "com.lingu.adapter.mht.ad.LinguInterstitialAdLoader");

        // Unified loading is mapped only for gdt, channel and zhike.
        unifiedLoaders = new HashMap<String, String>();
        platform = gdt;
        unifiedLoaders.put(platform.name(), "com.bravalia.ad.gdt.GdtUnifiedAdLoader");
        platform = channel;
        unifiedLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelUnifiedAdLoader");
        platform = zhike;
        unifiedLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeUnifiedAdLoader");

        // Splash has five entries, with no bwt or lingu. The order of puts differs from the other
        // tables, but HashMap keeps no order, so lookups are unaffected.
        splashLoaders = new HashMap<String, String>();
        platform = zhike;
        splashLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeSplashAdLoader");
        platform = channel;
        splashLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelSplashAdLoader");
        platform = gdt;
        splashLoaders.put(platform.name(), "com.bravalia.ad.gdt.GdtSplashAdLoader");
        platform = csj;
        splashLoaders.put(platform.name(), "com.bravalia.ad.csj.CsjSplashAdLoader");
        platform = google;
        splashLoaders.put(platform.name(), "com.bravalia.ad.google.GoogleSplashAdLoader");

        // Reward is mapped only for zhike and channel, so a reward lookup for any other platform
        // yields null.
        rewardLoaders = new HashMap<String, String>();
        platform = zhike;
        rewardLoaders.put(platform.name(), "com.bravalia.ad.zhike.ZhiKeRewardAdLoader");
        platform = channel;
        rewardLoaders.put(platform.name(), "com.bravalia.ad.channel.ChannelRewardAdLoader");
    }
}
