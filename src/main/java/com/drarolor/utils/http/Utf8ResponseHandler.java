/*
 * One shared, stateless instance serves every request. Any status from 300 up becomes an
 * HttpResponseException carrying the code and reason; this covers redirects such as 302 as well as
 * 404 or 500. Otherwise the body is decoded as UTF-8 unless the entity names its own charset, and
 * a response without an entity yields null.
 */
package com.drarolor.utils.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Reads the body as UTF-8 text; an HTTP error status throws, so the request fails.
 */
public class Utf8ResponseHandler implements ResponseHandler<String> {

    public static final ResponseHandler<String> INSTANCE = new Utf8ResponseHandler();

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        StatusLine statusLine = response.getStatusLine();
        HttpEntity entity = response.getEntity();
        if (statusLine.getStatusCode() >= 300) {
            // Consuming the body before throwing frees the connection for reuse.
            EntityUtils.consume(entity);
            throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
        }
        return entity == null ? null : EntityUtils.toString(entity, "UTF-8");
    }
}
