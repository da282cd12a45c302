// Stand-in for the Overlap2D actor runtime: an item's custom variables, read from the item data's
// "key:value;key:value" string.
package com.uwsoft.editor.renderer.utils;

import java.util.HashMap;

public class CustomVariables {
    private final HashMap<String, String> variables = new HashMap<String, String>();

    public CustomVariables(String vars) {
        if (vars == null) return;
        for (String pair : vars.split(";")) {
            int colon = pair.indexOf(':');
            if (colon > 0) variables.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
    }

    /** Null when the item has no such variable. */
    public String getStringVariable(String key) {
        return variables.get(key);
    }
}
