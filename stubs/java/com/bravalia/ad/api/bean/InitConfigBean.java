// Stand-in for the ad SDK's InitConfigBean: the start configuration in the backend's answer.
package com.bravalia.ad.api.bean;

public class InitConfigBean {
}
