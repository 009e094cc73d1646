/*
 * Keeps request headers as one flat array of alternating names and values, so pair n sits at
 * indexes 2n and 2n+1. HeadersBuilder collects pairs in a list and build copies them into the
 * array; newBuilder goes the other way so the pairs can be edited.
 */
package com.fenvetix.foundation.http2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求头
 */
public final class Headers {

    private final String[] namesAndValues;

    private Headers(HeadersBuilder builder) {
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    /**
     * Returns the backing array itself, so writes to it change this Headers.
     */
    public String[] toArray() {
        return this.namesAndValues;
    }

    public int size() {
        return this.namesAndValues.length / 2;
    }

    /**
     * Index n reads slot 2n; an index out of range, negative included, gives null instead of
     * throwing.
     */
    public String nameAt(int index) {
        String str = null;
        int i = index * 2;
        if ((i >= 0) && (i < this.namesAndValues.length))
            str = this.namesAndValues[i];
        return str;
    }

    public String valueAt(int index) {
        String str = null;
        int i = index * 2 + 1;
        if ((i >= 0) && (i < this.namesAndValues.length))
            str = this.namesAndValues[i];
        return str;
    }

    public HeadersBuilder newBuilder() {
        HeadersBuilder builder = new HeadersBuilder();
        Collections.addAll(builder.namesAndValues, this.namesAndValues);
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        int i = size();
        for (int j = 0; j < i; ++j) {
            builder.append(nameAt(j)).append(": ")
                    .append(valueAt(j)).append("\n");
        }
        return builder.toString();
    }

    public static final class HeadersBuilder {
        private final List<String> namesAndValues = new ArrayList(20);

        public HeadersBuilder add(String name, String value) {
            if (name == null)
                throw new IllegalArgumentException("name == null");
            if (value == null)
                throw new IllegalArgumentException("value == null");
            // Rejects an empty name and a NUL character in either name or value; indexOf(0) and
            // indexOf('\000') both look for that character.
            if ((name.length() == 0) || (name.indexOf(0) != -1) || (value.indexOf('\000') != -1))
                throw new IllegalArgumentException(
                        "Unexpected header: " + name + ": " + value);
            return addLenient(name, value);
        }

        HeadersBuilder addLenient(String name, String value) {
            this.namesAndValues.add(name);
            // Values are trimmed, but names are stored as given.
            this.namesAndValues.add(value.trim());
            return this;
        }

        /**
         * Matches names ignoring case. After a pair is removed at i, the next pair shifts into i,
         * so i steps back by 2 to check that slot again; for example, removing a from [A,1,a,2]
         * leaves an empty list.
         */
        public HeadersBuilder removeAll(String name) {
            for (int i = 0; i < this.namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(this.namesAndValues.get(i))) {
                    this.namesAndValues.remove(i);
                    this.namesAndValues.remove(i);
                    i -= 2;
                }
            }
            return this;
        }

        /**
         * removeAll runs first, so if add then throws, the old values are already gone.
         */
        public HeadersBuilder set(String name, String value) {
            removeAll(name);
            add(name, value);
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }
    }

}
