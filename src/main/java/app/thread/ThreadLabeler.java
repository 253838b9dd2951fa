/*
 * Labels a thread as "Thread: " followed by its current name.
 */
package app.thread;

public class ThreadLabeler implements ThreadLabelProvider {

    @Override
    public String describe(Thread thread) {
        return "Thread: " + thread.getName();
    }
}
