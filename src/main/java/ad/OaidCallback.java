/*
 * Receives the outcome of an identifier fetch: the identifier string, or the failure.
 */
package ad;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onError(Throwable error);
}
