package com.dorrovan.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit converter for the server's JSON replies ({"status": .., "message": .., ...}). A reply
 * whose status says the session is no longer valid (211, 212) is turned into a
 * ServiceErrorException, so it reaches the observer's onError; every other reply is parsed into
 * the declared type and left to the caller to check. Request bodies are written by Gson.
 */
public class GsonConvert extends Converter.Factory {
    private final Gson gson;
    private final GsonConverterFactory requests;

    private GsonConvert(Gson gson) {
        this.gson = gson;
        this.requests = GsonConverterFactory.create(gson);
    }

    public static GsonConvert create() {
        return new GsonConvert(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                String json = body.string();
                JsonElement element = JsonParser.parseString(json);
                if (element.isJsonObject()) {
                    JsonObject reply = element.getAsJsonObject();
                    JsonElement status = reply.get("status");
                    if (status != null && status.isJsonPrimitive() && status.getAsJsonPrimitive().isNumber()) {
                        int code = status.getAsInt();
                        if (code == 211 || code == 212) {
                            JsonElement message = reply.get("message");
                            throw new ServiceErrorException(code,
                                    message != null && message.isJsonPrimitive() ? message.getAsString() : null);
                        }
                    }
                }
                return adapter.fromJsonTree(element);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return requests.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * An error reported by the server (or by HTTP) with its code.
     */
    public static class ServiceErrorException extends RuntimeException {
        private final int errorCode;

        public ServiceErrorException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
