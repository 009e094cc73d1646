/*
 * Stand-in for the Weex engine's com.taobao.weex.dom.WXDomObject: a page node with its type and
 * attributes.
 */
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.Map;

public class WXDomObject {

    private final String type;
    private final Map<String, Object> attrs = new HashMap<>();

    public WXDomObject(String type, Map<String, Object> attrs) {
        this.type = type;
        if (attrs != null) {
            this.attrs.putAll(attrs);
        }
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
