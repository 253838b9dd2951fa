package nativestub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Native engines' replacement: what the Java helpers behind stubs/native share. The handles that
 * the engines hand out (RsPdfHandle.handle, RsWordHandle.handle, m_handle ...) are keys into one
 * table of open documents here, and the return codes are the engines' own: 0 is success.
 */
final class Native {
    static final int OK = 0;
    /** A failure with no more specific code (bad handle, unreadable input, write error). */
    static final int FAIL = -1;
    /** A file that can't be opened or read. */
    static final int NOT_FOUND = 2;
    /** A document that needs a password that was not given, or a wrong one. */
    static final int PASSWORD = 3;
    /**
     * What every licence check of the engines answers (init, Init, InitIE, initRB, GetAuth and the
     * calls that take a licence with them): this replacement holds no licence, so it refuses.
     */
    static final int NO_LICENCE = 4001;

    private static final Map<Long, Object> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private Native() {
    }

    static long put(Object o) {
        long id = NEXT.getAndIncrement();
        OPEN.put(id, o);
        return id;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long id, Class<T> type) {
        Object o = OPEN.get(id);
        return type.isInstance(o) ? (T) o : null;
    }

    static Object remove(long id) {
        return OPEN.remove(id);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
