/*
 * Builds an ad loader for a position id from the shared function config. It returns a
 * MultiAdStrategy holding every configured entry for that position, or null when an argument is
 * null, the position has no entries, or no platform is configured.
 */
package ad;

import com.bravalia.ad.ad.AdLoaderImpl;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PlatformInfoBean;
import com.bravalia.ad.api.bean.PosInfoBean;

import java.util.List;

/**
 * Ad创建工厂
 */
public abstract class AdLoaderFactory {
	/**
	 * @param pos adId
	 * @param ss adItem
	 * @return Ad LOADER
	 */
	public static AdLoaderBase createAdLoader(String pos, AdLoaderImpl ss) {
		if(null == pos || null == ss){
			return null;
		}
		List<PlatformInfoBean> platformInfo = FunctionConfig.instance().getPlatformInfo();
		List<PosInfoBean> multiperPosInfo = FunctionConfig.instance().getPosInfo(pos);
		if (null == multiperPosInfo || multiperPosInfo.size() <= 0) {
			return null;
		}
		if (null != platformInfo && platformInfo.size() > 0) {
			PlatformInfoBean info = platformInfo.get(0);
			MultiAdStrategy loader = new MultiAdStrategy(pos, ss);
			loader.setAdList(multiperPosInfo);
            return loader;
		}
		return null;
	}
}
