/*
 * Immutable name and value pair used as a KeyValue, with value-based equality and hashing.
 */
package com.fenvetix.foundation.http2;

import java.io.Serializable;

public class NameValuePair implements KeyValue, Serializable, Cloneable {

    private final String name;

    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        // A null name is rejected; a null value is allowed.
        if (name == null)
            throw new IllegalArgumentException(name + " may not be null");
        this.value = value;
    }

    public String getKey() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Gives name=value, or just the name when the value is null; the builder is sized exactly for
     * name, = and value.
     */
    public String toString() {
        String str;
        if (this.value == null) {
            str = this.name;
        } else {
            int i = this.name.length() + 1 + this.value.length();
            StringBuilder builder = new StringBuilder(i);
            builder.append(this.name);
            builder.append("=");
            builder.append(this.value);
            str = builder.toString();
        }
        return str;
    }

    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj)
            return equal;
        if (obj instanceof NameValuePair) {
            NameValuePair other = (NameValuePair) obj;
            // Names compare with equals and values with equalsNullSafe, so two pairs with the same
            // name and null values are equal.
            if ((!this.name.equals(other.name))
                    || (!NameValuePair.HashCodes.equalsNullSafe(this.value,
                    other.value))) {
                equal = false;
            }
        } else {
            equal = false;
        }
        return equal;
    }

    /**
     * Example: name a (hash 97) and a null value give 17*37+97 = 726, then 726*37+0 = 26862.
     */
    public int hashCode() {
        int i = 17;
        int j = NameValuePair.HashCodes.combineWithObject(i, this.name);
        i = NameValuePair.HashCodes.combineWithObject(j, this.value);
        return i;
    }

    /**
     * Shallow copy through Object.clone, which the Cloneable declaration allows.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * combine computes i*37+j; a null object counts as hash 0 and equals only another null.
     */
    static final class HashCodes {
        public static int combine(int i, int j) {
            return i * 37 + j;
        }

        public static int combineWithObject(int i, Object obj) {
            int j = 0;
            if (obj != null)
                j = obj.hashCode();
            return combine(i, j);
        }

        public static boolean equalsNullSafe(Object obj1, Object obj2) {
            boolean bool;
            if (obj1 == null)
                bool = obj2 == null;
            else
                bool = obj1.equals(obj2);
            return bool;
        }
    }

}
