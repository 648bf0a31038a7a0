package com.zaltanex.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static Class<?> kindClass;


    public static synchronized JSONObject getJsonObject(String netData) {
        try {
            // An object text is parsed whole, since cutting it to its inner array would fail.
            String jsonStr = netData.trim().startsWith("{") ? netData : getJsonStrFromNetData(netData);
            if (!jsonStr.isEmpty()) {
                return new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized List<JSONObject> getJsonObjects(String netData) {

        String jsonStr = getJsonStrFromNetData(netData);
        ArrayList<JSONObject> jsonObjects = new ArrayList<JSONObject>();

        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                if (obj != null)
                    jsonObjects.add(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjects;
    }

    /**
     * Returns the text from the first '[' to the last ']' if brackets are present,
     * an empty string if either is missing or they are not in that order, or the input unchanged
     * otherwise.
     */
    public static synchronized String getJsonStrFromNetData(String netData) {
        if (netData.contains("[") || netData.contains("]")) {
            int start = netData.indexOf("[");
            int end = netData.lastIndexOf("]");
            if (start >= 0 && end > start) {
                netData = netData.substring(start, end + 1);
            } else {
                return "";
            }
        }
        return netData;
    }


    public static synchronized String getJsonString(Map<String, String> attributeMap) {
        return new JSONObject(attributeMap).toString();
    }

}
