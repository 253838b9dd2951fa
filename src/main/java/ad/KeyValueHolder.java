/*
 * Mutable pair: the key is fixed at construction, and the value stays null until setValue is
 * called.
 */
package ad;

public class KeyValueHolder {
    public String value;
    public String key;

    public KeyValueHolder(String key){
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
