/*
 * Retrofit converter factory that applies only to methods carrying JsonField. It opens the
 * response's top-level JSON object, skips fields until the named one, and decodes that value with
 * the Gson adapter for the declared type. A method without the annotation gets null, which lets
 * Retrofit try later factories.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

// Converts only the top-level JSON field named by the method's JsonField annotation.
public class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final String jsonFieldName = getJsonFieldName(annotations);
        if (jsonFieldName == null) {
            return null;
        }

        // Looked up once here, outside the converter, and reused for every body that converter
        // handles.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new Converter<ResponseBody, Object>() {

            @Override
            public Object convert(ResponseBody body) throws IOException {
                // Both the body and the reader are closed when convert leaves, including on the
                // early return.
                try (ResponseBody responseBody = body; JsonReader jsonReader = gson.newJsonReader(responseBody.charStream())) {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // Only the first match is read: for {"a":1,"data":{…}} with field data, a
                        // is skipped and data is decoded.
                        if (jsonFieldName.equals(jsonReader.nextName())) {
                            return adapter.read(jsonReader);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                }
                // A body without the field gives null; a body that is not a JSON object makes
                // beginObject throw.
                return null;
            }
        };
    }

    public final String getJsonFieldName(Annotation[] annotations) {
        if (annotations == null) {
            return null;
        }

        for (Annotation annotation : annotations) {
            if (annotation instanceof JsonField) {
                // The first JsonField annotation found decides the field name.
                return ((JsonField)annotation).value();
            }
        }

        return null;
    }
}
