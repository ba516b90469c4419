/*
 * Flattens string lists to comma-joined text and splits such text back into lists, so a list value
 * can be stored as one string field.
 */
package com.evlario.android.dommuss.model.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListUtils {

    /**
     * Replaces the JSON array under key with its comma-joined elements in place, e.g. ["a","b"]
     * becomes "a,b"; if key is missing or not an array, the object is left as is.
     */
    public static void setupList(JSONObject jsonObject, String key) {
        try {
            JSONArray attributes = jsonObject.getJSONArray(key);
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < attributes.length(); i++) {
                String attribute = attributes.getString(i);
                if (!joined.toString().equals("")) {
                    joined.append(",");
                }
                joined.append(attribute);
            }
            jsonObject.put(key, joined.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String convertToString(List<String> list) {
        StringBuilder joined = new StringBuilder();

        if (list != null) {
            for (String item : list) {
                if (!joined.toString().equals("")) {
                    joined.append(",");
                }
                joined.append(item);
            }
        }
        return joined.toString();
    }

    public static List<String> convertToList(String string) {
        if (string == null || string.equals("")) {
            return new ArrayList<>();
        } else {
            // Whitespace around each comma is stripped, so "a , b" yields [a, b]; the returned
            // list is fixed-size.
            return Arrays.asList(string.split("\\s*,\\s*"));
        }
    }

}
