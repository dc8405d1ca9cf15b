/*
 * Gson TypeAdapter that keeps String values non-null in both directions, so the JSON it writes
 * never holds null for them.
 */
package com.app.zsha.utils.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter that reads a null string as "" and writes null as "".
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the reader would stay on it and the next read
            // would fail.
            in.nextNull();
            return "";
        }
        // nextString also returns a number token as its text; other tokens throw.
        return in.nextString();
    }
}
