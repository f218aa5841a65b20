package com.drarolor.utils.http;

import android.util.Log;

import com.drarolor.utils.request.ServiceException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class SimpleGetRequestExecutor
  implements RequestExecutor<String, String>
{
  private static final String TAG = "SimpleGetRequestExecutor";

  public String execute(DefaultHttpClient httpclient, String uri, String queryParam)
    throws ServiceException, ClientProtocolException, IOException, URISyntaxException
  {
    if (queryParam != null) {
      if (uri.indexOf('?') == -1) {
        uri = uri + '?';
      }
      uri = uri + (uri.endsWith("?") ? queryParam : '&' + queryParam);
    }
    Log.i(TAG, "get_uri="+uri);
    URL url = new URL(uri);
    // The multi-argument URI constructor percent-encodes characters such as spaces or Chinese text
    // that new URI(String) rejects. Any port or fragment in uri is not carried over.
    URI _uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
    HttpGet httpGet = new HttpGet(_uri);

    // 设置连接超时和 Socket 超时，以毫秒为单位
    int timeoutConnection = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeoutConnection);
    // Set the default socket timeout (SO_TIMEOUT)
    // in milliseconds which is the timeout for waiting for data.
    int timeoutSocket = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, timeoutSocket);
    HttpResponse response = httpclient.execute(httpGet);

    String responseContent = (String)Utf8ResponseHandler.INSTANCE.handleResponse(response);
    // Runs only after the body has been read. Once it runs, this client cannot send another
    // request.
    httpclient.getConnectionManager().shutdown();
    return responseContent;
  }
}
