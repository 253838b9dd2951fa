/*
 * A source of the identifier: isAvailable says whether it can be used, and fetchOaid delivers the
 * result through a callback.
 */
package ad;

public interface OaidProvider {

    boolean isAvailable();

    void fetchOaid(OaidCallback callback);
}
