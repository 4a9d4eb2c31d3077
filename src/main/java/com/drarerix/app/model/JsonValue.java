/*
 * Holds one value taken from a JSON wrapper and converts it on demand. The numeric and string
 * accessors treat null or whitespace-only text as 0 or an empty string. arrayValue and
 * dictionaryValue return null unless the value is the matching wrapper type.
 */
package com.drarerix.app.model;

/**
 * FastJSON's Wrapper for JSONValue
 *
 */
public class JsonValue {

    private Object value;

    public JsonValue(Object object) {
        this.value = object;
    }

    public JsonArrayWrapper arrayValue() {
        return (this.value instanceof JsonArrayWrapper) ? (JsonArrayWrapper) this.value : null;
    }

    public JsonObjectWrapper dictionaryValue() {
        return (this.value instanceof JsonObjectWrapper) ? (JsonObjectWrapper) this.value : null;
    }

    public double doubleValue() {
        // Other values go through String.valueOf and then the parser, so "12" gives 12.0 but "abc"
        // throws NumberFormatException.
        return (this.value != null && !"".equals(String.valueOf(value).trim())) ? Double.parseDouble(String.valueOf(this.value)) : 0;
    }

    public float floatValue() {
        return (this.value != null && !"".equals(String.valueOf(value).trim())) ? Float.parseFloat(String.valueOf(this.value)) : 0;
    }

    public int intValue() {
        // Integer.parseInt rejects decimals, so a stored 3.5 throws here while doubleValue returns
        // 3.5.
        return (this.value != null && !"".equals(String.valueOf(value).trim())) ? Integer.parseInt(String.valueOf(this.value)) : 0;
    }

    public int length() {
        return (this.value instanceof JsonArrayWrapper) ? ((JsonArrayWrapper) this.value).count() : 0;
    }

    public long longValue() {
        return (this.value != null && !"".equals(String.valueOf(value).trim())) ? Long.parseLong(String.valueOf(this.value)) : 0;
    }

    public JsonValue objectAtIndex(int index) {
        // A value that is not an array gives an empty JsonValue, but an out-of-range index gives
        // null from JsonArrayWrapper.
        return (this.value instanceof JsonArrayWrapper) ? ((JsonArrayWrapper) this.value).objectAtIndex(index) : new JsonValue(null);
    }

    public JsonValue objectForKey(String key) {
        return (this.value instanceof JsonObjectWrapper) ? ((JsonObjectWrapper) this.value).objectForKey(key) : new JsonValue(null);
    }

    public Object objectValue() {
        return this.value;
    }

    public String stringValue() {
        // Blank values map to an empty string. Other values are returned without trimming, so " a
        // " stays " a ".
        return (this.value != null && !"".equals(String.valueOf(value).trim())) ? String.valueOf(this.value) : "";
    }

    public String toSortedString() {
        if (value == null) {
            return null;
        } else if (value instanceof JsonObjectWrapper) {
            JsonObjectWrapper wrapper = (JsonObjectWrapper) value;
            return wrapper.toSortedString();
        } else {
            return String.valueOf(this.value);
        }
    }
}
