// Stand-in for NoHttp (not served): a response's headers, name to values.
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Headers extends LinkedHashMap<String, List<String>> {

    public Headers(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                put(field.getKey(), field.getValue());
            }
        }
    }
}
