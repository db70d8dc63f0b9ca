/*
 * Exercises ApiRequest's parse and delivery steps by calling them directly. A JSON body is parsed
 * into RestReportByDay and reaches the success listener; an HTML body and an empty body each
 * become a ParseError at the error listener. Params and headers keep a '#' as typed. Each
 * AtomicReference records what one listener was handed.
 */
package com.norrevik.posmobilemanager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.rest.RestReportByDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final AtomicReference<RestReportByDay> delivered = new AtomicReference<>();
    private final AtomicReference<VolleyError> failed = new AtomicReference<>();
    /**
     * The method references make the success listener store the parsed report in delivered and the
     * error listener store the error in failed.
     */
    private final ApiRequest<RestReportByDay> request = new ApiRequest<>(Request.Method.POST,
            "http://127.0.0.1/mobile/ws/report/report_by_day", RestReportByDay.class, null, delivered::set, failed::set);

    private Response<RestReportByDay> answer(String body) {
        // Volley's data-only NetworkResponse constructor gives the bytes a 200 status and no
        // headers.
        return request.parseNetworkResponse(new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void answerIsParsedIntoRestClassAndDelivered() {
        Response<RestReportByDay> response = answer("{\"is_next\":1,\"data\":[{\"pos_id\":2,\"pos_name\":\"Bếp\","
                + "\"total_amount\":283000,\"total_bill\":3,\"total_amount_yesterday\":349000}]}");
        assertTrue(response.isSuccess());
        request.deliverResponse(response.result);
        RestReportByDay report = delivered.get();
        // "is_next":1 reads back as true from isNext().
        assertTrue(report.isNext());
        assertEquals("Bếp", report.getData().get(0).getPosName());
        assertEquals(349000, report.getData().get(0).getTotalAmountYesterday(), 0);
    }

    @Test
    public void badAnswerGoesToErrorListener() {
        for (String body : new String[]{"<html>502</html>", ""}) {
            Response<RestReportByDay> response = answer(body);
            assertFalse(response.isSuccess());
            // Handing the failed response's error to deliverError stands in for the queue's error
            // delivery.
            request.deliverError(response.error);
            assertTrue(failed.get() instanceof ParseError);
            // Clearing failed makes each body prove its own ParseError rather than reuse the
            // previous one.
            failed.set(null);
        }
        // The success listener was never called for either bad body.
        assertEquals(null, delivered.get());
    }

    @Test
    public void valuesWithHashAreSentAsTyped() throws Exception {
        request.addParam("password", "pho#1");
        request.addHeader("token", "ab#cd");
        // Both values come back unchanged, '#' included.
        assertEquals("pho#1", request.getParams().get("password"));
        assertEquals("ab#cd", request.getHeaders().get("token"));
    }
}
