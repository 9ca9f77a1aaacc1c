/*
 * Orders strings by String.compareTo, so the order is case-sensitive and lexicographic.
 */
package com.prinoto.md5;

import java.util.Comparator;

public class MapKeyComparator implements Comparator<String>{

    @Override
    public int compare(String str1, String str2) {

        return str1.compareTo(str2);
    }

}
