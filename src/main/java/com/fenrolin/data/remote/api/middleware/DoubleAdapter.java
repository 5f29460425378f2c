package com.fenrolin.data.remote.api.middleware;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DoubleAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader in) throws IOException {
        Double outCast = null;
        JsonToken token = in.peek();
        // Null only for JSON null, an unparseable string, or a token that is not a number or
        // string, such as a boolean, which is skipped so the reader moves past it.
        if (token != null) {
            switch (token) {
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    outCast = in.nextDouble();
                    break;
                // A string that fails to parse has already been consumed by nextString, so the
                // reader still advances past it.
                case STRING:
                    // Unparseable strings are read as null
                    try {
                        outCast = Double.valueOf(in.nextString());
                        break;
                    } catch (NumberFormatException unused) {
                        break;
                    }
                default:
                    in.skipValue();
                    break;
            }
        }
        return outCast;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Double d = (Double) value;
        if (d == null) {
            out.nullValue();
        } else {
            out.value(d);
        }
    }
}
