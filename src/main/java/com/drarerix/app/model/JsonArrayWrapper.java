/*
 * Wraps a fastjson JSONArray and returns its elements as JsonValue objects. Nested objects and
 * arrays are wrapped again in JsonObjectWrapper and JsonArrayWrapper, so callers can chain
 * lookups.
 */
package com.drarerix.app.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * FastJSON's Wrapper for JSONArray
 *
 */
public class JsonArrayWrapper {

    private JSONArray array;

    public JsonArrayWrapper() {
        this.array = new JSONArray();
    }

    public JsonArrayWrapper(JSONArray jsonarray) {
        this.array = jsonarray;
    }

    /**
     * On a parse error the stack trace is printed and the array field is left null.
     */
    public JsonArrayWrapper(String json) {
        try {
            this.array = JSON.parseArray(json);
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
    }

    public void addObject(Object object) {
        // Wrappers are stored as fresh fastjson objects parsed from their JSON text, so later
        // edits to a wrapper do not reach this array.
        if (object instanceof JsonObjectWrapper) {
            this.array.add(JSONObject.parseObject(object.toString()));
        } else if (object instanceof JsonArrayWrapper) {
            this.array.add(JSONArray.parseArray(object.toString()));
        } else {
            this.array.add(object);
        }
    }

    /**
     * Elements are taken raw from the other array and added as they are, so nested objects are
     * shared between the two arrays rather than reparsed.
     */
    public void addObjectsFromArray(JsonArrayWrapper array) {
        for (int index = 0; index < array.count(); index++) {
            this.addObject(array.array.get(index));
        }
    }

    public int count() {
        return this.array.size();
    }

    public int length() {
        return this.array.size();
    }

    public JsonValue objectAtIndex(int index) {
        JsonValue value = null;
        // An index at or past the end returns null rather than an empty JsonValue, and a negative
        // index reaches JSONArray.get, which throws.
        if (this.array != null && index < this.array.size()) {
            Object object = null;
            try {
                object = this.array.get(index);
                if (object instanceof String) {
                    value = new JsonValue(object);
                } else if (object instanceof JSONObject) {
                    value = new JsonValue(new JsonObjectWrapper((JSONObject) object));
                } else if (object instanceof JSONArray) {
                    value = new JsonValue(new JsonArrayWrapper((JSONArray) object));
                } else {
                    value = new JsonValue(object);
                }
            } catch (JSONException jsone) {
                jsone.printStackTrace();
                value = new JsonValue(object);
            }
        }
        return value;
    }

    /**
     * Returns JsonValue elements, not raw values, and because the loop stops at count() no slot is
     * null.
     */
    public Object[] toArray() {
        int size = count();
        List<Object> list = new ArrayList<Object>(size);
        for (int index = 0; index < size; ++index) {
            list.add(this.objectAtIndex(index));
        }
        return list.toArray();
    }

    @Override
    public String toString() {
        return this.array.toString();
    }
}
