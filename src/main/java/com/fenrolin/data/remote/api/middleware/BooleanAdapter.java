package com.fenrolin.data.remote.api.middleware;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class BooleanAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader in) throws IOException {
        // Stays null for null and for any token that is not a boolean, number or string, such as
        // an array or object, which is skipped so the reader moves past it.
        Boolean outCast = null;
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
        } else if (token != JsonToken.BOOLEAN) {
            if (token != JsonToken.NUMBER) {
                if (token == JsonToken.STRING) {
                    // Only the text "true", ignoring case, gives true; every other string,
                    // including "1", gives false.
                    outCast = Boolean.valueOf(in.nextString());
                } else {
                    in.skipValue();
                }
            } else {
                // Any non-zero number counts as true
                outCast = in.nextInt() != 0;
            }
        } else {
            outCast = Boolean.valueOf(in.nextBoolean());
        }
        return outCast;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Boolean b = (Boolean) value;
        if (b == null) {
            out.nullValue();
        } else {
            out.value(b);
        }
    }
}
