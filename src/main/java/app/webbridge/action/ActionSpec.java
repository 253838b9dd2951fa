/*
 * Turns the semicolon-separated "name" string of a JSON object into action specs. Each spec holds
 * its raw text, a type looked up with a_2.a, and the quoted arguments parsed from its parentheses;
 * parts whose type is None are dropped. handleTid reads the args that parseAll filled in, so specs
 * built directly with a constructor have null args and are skipped by it. For a three-argument
 * action whose first argument is tid, the second and third arguments are saved in TidStore.
 */
package app.webbridge.action;

import android.text.TextUtils;

import context.ContextHolder;
import tid.TidStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActionSpec {
    public com.alipay.sdk.m.r.a_2 type;
    public String name;
    public String[] args;

    public ActionSpec(String jsonEncode) {
        name = jsonEncode;
    }

    public ActionSpec(String jsonEncode,
                      com.alipay.sdk.m.r.a_2 type) {
        name = jsonEncode;
        this.type = type;
    }

    public static List<ActionSpec> parseAll(JSONObject obj) {
        List<ActionSpec> res = new ArrayList<>();
        // A null object, or a missing or empty name, yields an empty list rather than null.
        if (obj == null) return res;

        String[] callbacks = splitNames(obj.optString("name", ""));
        if (callbacks == null) return res;
        for (int i = 0; i < callbacks.length; i++) {
            com.alipay.sdk.m.r.a_2 type = com.alipay.sdk.m.r.a_2.a(callbacks[i]);
            if (type != com.alipay.sdk.m.r.a_2.None) {
                ActionSpec spec = new ActionSpec(callbacks[i], type);
                spec.args = parseArgs(callbacks[i]);
                res.add(spec);
            }
        }
        return res;
    }

    public static void handleTid(ActionSpec spec) {
        String[] args = spec.getArgs();
        // Null args, as on specs from the constructors, or any count other than three, leave the
        // store untouched.
        if (args == null || args.length != 3) return;
        if (TextUtils.equals("tid", args[0])) {
            TidStore phoneInfo = TidStore
                    .getInstance(ContextHolder.getInstance().getContext());
            // Both values must be non-empty before anything is saved.
            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                phoneInfo.save(args[1], args[2]);
            }
        }
    }

    /**
     * Returns null, not an empty array, for a null or empty name; "a;b" gives {"a", "b"}.
     */
    public static String[] splitNames(String name) {
        String[] callback = null;
        if (!TextUtils.isEmpty(name)) {
            callback = name.split(";");
        }
        return callback;
    }

    /**
     * Parses the quoted arguments between the first '(' and the last ')'.
     *
     * @param raw the action name with its argument list
     * @return the arguments, or null if there is no argument list
     */
    public static String[] parseArgs(String raw) {
        List<String> result = new ArrayList<>();

        int start = raw.indexOf('(');
        int end = raw.lastIndexOf(')');

        // No '(' or no ')', or a ')' that comes before the '(', means there is no argument list;
        // raw itself must not be null.
        if (start == -1 || end == -1 || end <= start) {
            return null;
        }

        raw = raw.substring(start + 1, end);
        // The split uses quote, comma and quote as the separator, with limit -1 so trailing empty
        // parts are kept; "tid('a', 'b','c')" gives the inner text "'a', 'b','c'" and the slices
        // "'a", "b" and "c'".
        String[] slices = raw.split("' *, *'", -1);

        for (String slice : slices) {
            raw = slice.trim();
            // All single and double quotes are removed, including any inside a value, so the
            // slices become a, b and c, and "x()" yields one empty argument.
            raw = raw.replaceAll("'", "");
            raw = raw.replaceAll("\"", "");
            result.add(raw);
        }
        return result.toArray(new String[0]);
    }

    public com.alipay.sdk.m.r.a_2 getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String[] getArgs() {
        return args;
    }
}
