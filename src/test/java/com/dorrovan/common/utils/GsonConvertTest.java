package com.dorrovan.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.annotation.Annotation;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import org.junit.Test;

/**
 * A reply saying the session is gone (211/212) must reach onError as ServiceErrorException, so
 * KBaseObserver logs the user out; other replies are parsed for the caller to check.
 */
public class GsonConvertTest {
    private final Converter<ResponseBody, ?> converter =
            GsonConvert.create().responseBodyConverter(Map.class, new Annotation[0], null);

    private static ResponseBody json(String text) {
        return ResponseBody.create(text, MediaType.get("application/json"));
    }

    @Test
    public void sessionCodesBecomeServiceErrorsOthersAreParsed() throws Exception {
        try {
            converter.convert(json("{\"status\":212,\"message\":\"logged in elsewhere\"}"));
            fail();
        } catch (GsonConvert.ServiceErrorException e) {
            assertEquals(212, e.getErrorCode());
            assertEquals("logged in elsewhere", e.getMessage());
        }
        Map<?, ?> reply = (Map<?, ?>) converter.convert(json("{\"status\":210,\"message\":\"busy\"}"));
        assertEquals("busy", reply.get("message"));
    }
}
