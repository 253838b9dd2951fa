// Stand-in for the ad SDK's AdPlatforms: the ad networks it knows by name.
package com.bravalia.ad.ad.bean;

public enum AdPlatforms {
    gdt, bwt, channel, zhike, csj, google, lingu
}
