package se;

/**
 * Stand-in for the algorithm SDK's resource helper (an outside class that can't be had) which
 * RsalgorithmApi.initApi2 / unInitApi2 call as SplitA3Item.BaseCharWidths.helper. Like the other
 * engine stand-ins (stubs/java/nativestub), it holds no licence: init refuses with 4001, and
 * release has nothing to free.
 */
public class SplitA3Item {

    public static final class BaseCharWidths {
        public static final BaseCharWidths helper = new BaseCharWidths();

        private BaseCharWidths() {
        }

        /** Refuses: no licence, so no resources are loaded from resDir. */
        public int init(String resDir) {
            return 4001;
        }

        public void release() {
        }
    }
}
