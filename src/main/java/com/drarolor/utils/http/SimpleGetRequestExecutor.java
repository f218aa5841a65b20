package com.drarolor.utils.http;

import android.util.Log;

import com.drarolor.utils.request.ServiceException;

import java.io.IOException;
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
    // CommandBuilder has already percent-encoded each value, so the query is taken as it is.
    HttpGet httpGet = new HttpGet(url.toURI());

    // 设置连接超时和 Socket 超时，以毫秒为单位
    int timeoutConnection = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeoutConnection);
    // Set the default socket timeout (SO_TIMEOUT)
    // in milliseconds which is the timeout for waiting for data.
    int timeoutSocket = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, timeoutSocket);
    String responseContent;
    try {
      HttpResponse response = httpclient.execute(httpGet);
      responseContent = Utf8ResponseHandler.INSTANCE.handleResponse(response);
    } finally {
      // Runs once the body has been read or the request has failed. Once it runs, this client
      // cannot send another request.
      httpclient.getConnectionManager().shutdown();
    }
    return responseContent;
  }
}
