/*
 * Reads loosely typed JSON into a nullable Integer for Gson. Numbers, booleans and numeric strings
 * become integers, while JSON null, unparseable strings and other tokens give null; write emits
 * the value or JSON null.
 */
package com.fenrolin.data.remote.api.middleware;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class IntegerAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader in) throws IOException {
        Integer outCast = null;
        JsonToken token = in.peek();
        if (token != null) {
            switch (token) {
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // A number that is not a whole int, such as 1.5, makes nextInt throw, and this
                    // branch does not catch it.
                    outCast = in.nextInt();
                    break;
                case BOOLEAN:
                    // true maps to 1 and false to 0.
                    outCast = in.nextBoolean() ? 1 : 0;
                    break;
                case STRING:
                    // Unparseable strings are read as null
                    try {
                        String str = in.nextString();
                        // "12" gives 12, while "1.5" or " 12" fail Integer.valueOf and fall
                        // through to null.
                        outCast = Integer.valueOf(str);
                        break;
                    } catch (NumberFormatException unused) {
                        break;
                    }
                default:
                    // An array or object is skipped so the reader moves past it.
                    in.skipValue();
                    break;
            }
        }
        return outCast;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Integer num = (Integer) value;
        if (num == null) {
            out.nullValue();
        } else {
            out.value(num);
        }
    }
}
