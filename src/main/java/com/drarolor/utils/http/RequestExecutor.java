/*
 * Contract for sending one HTTP request on a given client. T is the result type and E is the
 * request parameter.
 */
package com.drarolor.utils.http;

import com.drarolor.utils.request.ServiceException;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.impl.client.DefaultHttpClient;

public interface RequestExecutor<T, E> {
    T execute(DefaultHttpClient httpclient, String uri, E param) throws ClientProtocolException, IOException, ServiceException, URISyntaxException;
}
