// Stand-in for the JShare sharing SDK (it can't be had here): JSON to a map.
package cn.jiguang.share.android.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class HashHelper {
    /**
     * The top-level pairs of a JSON object, or null when the text is no JSON object.
     */
    public HashMap<String, Object> fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Iterator<String> keys = object.keys(); keys.hasNext();) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
