// Stand-in for Umeng Push's UMessage: a push message, its extra key-value pairs and its icon name.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
    public String icon;
}
