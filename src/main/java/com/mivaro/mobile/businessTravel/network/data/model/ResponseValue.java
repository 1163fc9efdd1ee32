/*
 * Wraps each value of a parsed JSON reply and reads it back as text, number, list or map, with
 * lenient defaults. parse walks the JSONObject recursively: objects become maps of ResponseValue,
 * arrays become lists and JSON null becomes a null value. Every reader turns that null into an
 * empty string, zero or an empty collection.
 */
package com.mivaro.mobile.businessTravel.network.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of a server reply: text, number, list of objects or object.
 */
public class ResponseValue {

	private final Object value;

	public ResponseValue(Object value) {
		this.value = value;
	}

	/**
	 * Parses a JSON object reply into its keys and values.
	 */
	public static Map<String, ResponseValue> parse(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	private static Map<String, ResponseValue> toMap(JSONObject object) throws JSONException {
		Map<String, ResponseValue> map = new HashMap<String, ResponseValue>();
		Iterator keys = object.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, new ResponseValue(convert(object.get(key))));
		}
		return map;
	}

	private static Object convert(Object raw) throws JSONException {
		if (raw instanceof JSONObject) {
			return toMap((JSONObject) raw);
		}
		if (raw instanceof JSONArray) {
			JSONArray array = (JSONArray) raw;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object item = convert(array.get(i));
				// Objects inside an array stay as bare maps, matching getList's element type.
				// Every other item, including a nested array, is wrapped.
				list.add(item instanceof Map ? item : new ResponseValue(item));
			}
			return list;
		}
		return raw == JSONObject.NULL ? null : raw;
	}

	public String getString() {
		// This never returns null. A null value gives "", and a number gives its text, so 12 gives
		// "12".
		return value == null ? "" : String.valueOf(value);
	}

	public String getValue() {
		return getString();
	}

	public String stringValue() {
		return getString();
	}

	public int getInt() {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		String text = getString().trim();
		// Text is parsed as a double and truncated toward zero, so "3.7" gives 3 and "-3.7" gives
		// -3. Non-numeric text throws NumberFormatException.
		return text.length() == 0 ? 0 : (int) Double.parseDouble(text);
	}

	public int intValue() {
		return getInt();
	}

	public int getIntValue() {
		return getInt();
	}

	public int getNumber() {
		return getInt();
	}

	public double decimalValue() {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		String text = getString().trim();
		return text.length() == 0 ? 0 : Double.parseDouble(text);
	}

	public double getDecimal() {
		return decimalValue();
	}

	/**
	 * The value as parsed, before any conversion.
	 */
	public Object getExtra() {
		return value;
	}

	public List<Map<String, ResponseValue>> getList() {
		return value instanceof List ? (List) value : new ArrayList();
	}

	public Map<String, ResponseValue> getMap() {
		return value instanceof Map ? (Map) value : new HashMap();
	}

	@Override
	public String toString() {
		return getString();
	}
}
