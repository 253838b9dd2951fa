// Stand-in for the ad SDK's CustomAdPosResult: a direct ad from the ad backend (where it leads,
// its video and icon). No backend answers here, so none is ever made.
package com.bravalia.ad.custom_ad.http;

public class CustomAdPosResult {
    public static class HeadersBean {
        public String requested;
    }

    public static class VideoBean {
        public String url, cover;
        public int min_time;
        public boolean canSkip;

        public boolean isCanSkip() { return canSkip; }
    }

    public HeadersBean mHeadersBean;
    public VideoBean video;
    private String jumpPage, pkg, channelName, postId, iconUrl;
    private boolean download, outFunction, showSecondarySureDialog;

    public String getJumpPage() { return jumpPage; }

    public String getPkg() { return pkg; }

    public String getChannelName() { return channelName; }

    public String getPostId() { return postId; }

    public String getIconUrl() { return iconUrl; }

    public boolean isDownload() { return download; }

    public boolean isOutFunction() { return outFunction; }

    public boolean isShowSecondarySureDialog() { return showSecondarySureDialog; }
}
