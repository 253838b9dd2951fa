package trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import sdk.Bootstrap;

/**
 * Helpers that cut framework frames off a stack trace and render a Throwable as text.
 */
public class StackTraceUtils {

    /**
     * 获取捕获堆栈信息的包名前缀，用于在堆栈信息中去除内部实现的类
     * 如果对数据采集数据包名有调整，对应调整此前缀
     */
    public static final String packagePrefix =
            Bootstrap.class.getName().substring(0, Bootstrap.class.getName().lastIndexOf('.') + 1);

    /**
     * @param frames 需要判断的所有堆栈信息数组
     * @param maxFrameCount 有效堆栈数量，为0时即堆栈中的所有frames都为有效，
     * 不对堆栈数量做限制。当设置为其他大于0的int型数值后，从前往后取相应数量堆栈作为有效结果返回。
     * @return 返回有效堆栈信息
     */
    public static StackTraceElement[] limitFrames(StackTraceElement[] frames, int maxFrameCount) {
        int outputCount = frames.length;

        // Zero or negative means no limit. E.g. 10 frames with max 3 keeps frames 0 to 2; with max
        // 20 all 10 are kept.
        if (maxFrameCount > 0) {
            outputCount = Math.min(maxFrameCount, outputCount);
        }

        // Always returns a new array, even when nothing is cut.
        StackTraceElement[] output = new StackTraceElement[outputCount];
        System.arraycopy(frames, 0, output, 0, outputCount);
        return output;
    }

    /**
     * 去除内部实现的调用栈，并去掉非必要信息
     *
     * @param frames 需要判断的所有堆栈信息数组
     * @param callbackNamespace 要过滤筛选的callback prefix
     * @param maxFrameCount 有效堆栈数量，为0时即堆栈中的所有frames都为有效，
     * 不对堆栈数量做限制。当设置为其他大于0的int型数值后，从前往后取相应数量堆栈作为有效结果返回。
     */
    public static StackTraceElement[] trimAndLimitFrames(StackTraceElement[] frames,
                                                         String callbackNamespace, int maxFrameCount) {
        // Framework frames are removed first, so maxFrameCount counts only the frames left after
        // them.
        return limitFrames(skipInternalFrames(frames, callbackNamespace), maxFrameCount);
    }

    /**
     * Skips elements that are internal to error reporting. Iterates from the
     * bottom of the stack until the last element with a class name beginning
     * with {@code packagePrefix} or {@code callbackNamespace} and returns the elements after that.
     * If no such element is found, all elements are returned.
     *
     * @param allFrames stack frames including above
     * @param callbackNamespace callback namespace of framework
     * @return stack frames after this error reporting framework
     */
    public static StackTraceElement[] skipInternalFrames(StackTraceElement[] allFrames,
                                                         String callbackNamespace) {
        // Stays 0 when no frame matches, so the whole array is copied.
        int numInsideFrames = 0;
        // go through all frames in reverse order, skipping the frames that are
        // internal to error reporting.
        for (int last = allFrames.length - 1; last >= 0; last--) {
            String className = allFrames[last].getClassName();

            // The scan starts at the deepest frame, so the first match has the highest index. E.g.
            // 6 frames with the last match at index 2 give numInsideFrames 3 and return frames 3
            // to 5.
            if (className.startsWith(packagePrefix)
                    || (callbackNamespace != null && className.startsWith(callbackNamespace))) {
                // found last element of our framework. remember index
                // and stop looping.
                numInsideFrames = last + 1;
                break;
            }
        }

        // num of external frames is the number of frames left after trimming
        // internal frames off;
        int len = allFrames.length - numInsideFrames;
        StackTraceElement[] output = new StackTraceElement[len];
        System.arraycopy(allFrames, numInsideFrames, output, 0, len);
        return output;
    }

    /**
     * 返回Throwable对象堆栈信息字符串
     * @param error 异常信息
     * @return 堆栈信息字符串
     */
    public static String stackTraceToString(Throwable error) {
        if(error == null){
            return "";
        }
        // An UnknownHostException anywhere in the cause chain makes the result empty, not only one
        // at the top.
        for (Throwable e = error; e != null; e = e.getCause()) {
            if(e instanceof UnknownHostException){
                return "";
            }
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        error.printStackTrace(printWriter);
        // Flush before reading so everything written reaches the StringWriter.
        printWriter.flush();

        return stringWriter.toString();
    }
}
