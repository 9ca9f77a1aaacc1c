/*
 * A string TreeMap kept in natural key order, whose putString stores null values as empty strings.
 */
package com.prinoto.md5;

import java.util.TreeMap;

public class SGTreeMap extends TreeMap<String,String>{

	private static final long serialVersionUID = 1L;

	/**
	 * 当值为空的时候转化成“”
	 */
	public String putString(String key, String value) {
        // Returns the key's previous value, or null if it had none, as TreeMap.put does.
        if (value == null) {
            return this.put(key, "");
        } else {
            return this.put(key, value);
        }
    }

}
