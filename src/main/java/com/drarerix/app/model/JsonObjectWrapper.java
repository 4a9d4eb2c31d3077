/*
 * Wraps a fastjson JSONObject so that values come back as JsonValue objects, with nested objects
 * and arrays wrapped again for chained lookups such as objectForKey("stat").dictionaryValue(). It
 * can be built empty, from an existing JSONObject, from JSON text or from alternating key and
 * value arguments. It can also list its keys or produce a copy with the keys sorted.
 */
package com.drarerix.app.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * FastJSON's Wrapper for JSONObject
 *
 */
public class JsonObjectWrapper {

    private JSONObject json;

    public JsonObjectWrapper() {
        this.json = new JSONObject();
    }

    public JsonObjectWrapper(JSONObject object) {
        this.json = object;
    }

    /**
     * A parse error prints the stack trace and leaves the field null, and objectForKey then
     * returns empty values.
     */
    public JsonObjectWrapper(String jsonContent) {
        try {
            this.json = JSONObject.parseObject(jsonContent);
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
    }

    /**
     * Java picks the String constructor for a single String argument, so this constructor handles
     * key and value pairs. For example, ("a", 1, "b", null) gives {"a":1}, because null values are
     * skipped. An odd or zero argument count leaves the field null, and a key that is not a String
     * throws ClassCastException.
     */
    public JsonObjectWrapper(Object... arguments) {
        if (arguments.length > 0 && arguments.length % 2 == 0) {
            JSONObject object = new JSONObject();
            int size = arguments.length / 2;
            for (int i = 0; i < size; i++) {
                String key = (String) arguments[2 * i];
                Object value = arguments[2 * i + 1];
                if (value != null) {
                    try {
                        object.put(key, value);
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                }
            }
            this.json = object;
        }
    }

    public void addObject(String key, Object value) {
        try {
            // Wrapper values are reparsed from their JSON text, so the stored value is an
            // independent copy.
            if (value instanceof JsonObjectWrapper) {
                this.json.put(key, JSONObject.parseObject(value.toString()));
            } else if (value instanceof JsonArrayWrapper) {
                this.json.put(key, JSONArray.parseArray(value.toString()));
            } else {
                this.json.put(key, value);
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
    }

    public String[] allKeys() {
        Iterator<String> iterator = json.keySet().iterator();
        List<String> list = new ArrayList<String>();
        while (iterator.hasNext()) {
            list.add(iterator.next().toString());
        }
        String[] keys = new String[list.size()];
        list.toArray(keys);
        // Returns null instead of an empty array when there are no keys.
        return (keys.length > 0) ? keys : null;
    }

    public JsonValue objectForKey(String key) {
        JsonValue value;
        // A missing key and a null backing object both give JsonValue(null), whose accessors
        // return empty or zero values.
        if (this.json != null && this.json.containsKey(key)) {
            Object object = this.json.get(key);
            if (object instanceof String) {
                value = new JsonValue(object);
            } else if (object instanceof JSONObject) {
                value = new JsonValue(new JsonObjectWrapper((JSONObject) object));
            } else if (object instanceof JSONArray) {
                value = new JsonValue(new JsonArrayWrapper((JSONArray) object));
            } else {
                value = new JsonValue(object);
            }
        } else {
            value = new JsonValue(null);
        }
        return value;
    }

    public void removeObject(String key) {
        this.json.remove(key);
    }

    public String toSortedString() {
        // sort json by key's alphabet asc order
        String[] keys = allKeys();
        if (keys == null) {
            // no keys: allKeys() returns null instead of an empty array
            return new JSONObject().toString();
        }
        // Keys sort in String natural order, so "B" comes before "a". Only top-level keys are
        // reordered, and nested values are copied as they are.
        Arrays.sort(keys);

        JSONObject newJson = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                newJson.put(keys[i], json.get(keys[i]));
            }
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }

        return newJson.toString();
    }

    @Override
    public String toString() {
        return this.json.toString();
    }
}
