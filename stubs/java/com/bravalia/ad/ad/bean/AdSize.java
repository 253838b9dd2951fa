// Stand-in for the ad SDK's AdSize: the size asked of an ad.
package com.bravalia.ad.ad.bean;

public class AdSize {
}
