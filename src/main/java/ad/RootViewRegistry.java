/*
 * Process-wide static map from string keys to RootTouchViewGroup views. put, get and remove
 * swallow every Throwable, and get returns null on failure or for a missing key.
 */
package ad;

import com.bravalia.ad.view.RootTouchViewGroup;

import java.util.HashMap;

public abstract class RootViewRegistry {

    /**
     * Raw HashMap; get casts its values back to RootTouchViewGroup.
     */
    public static HashMap viewCache = new HashMap();


    public static void remove(String key) {
        try {
            viewCache.remove(key);
        } catch (Throwable throwable) {

        }
    }

    public static RootTouchViewGroup get(String key){
        try {
           return (RootTouchViewGroup) viewCache.get(key);
        } catch (Throwable throwable) {
            return null;
        }
    }


    public static void put(String key, RootTouchViewGroup view){
        try{
            viewCache.put(key,view);
        }catch (Throwable throwable){

        }
    }

}
