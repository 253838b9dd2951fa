/*
 * Callback contract that hands a clicked banner's BannerBean to its handler.
 */
package com.lornera.app.views.home.interfaces;

import com.lornera.app.views.home.bean.BannerBean;

public interface IBanner {

    void click(BannerBean bannerBean);

}
