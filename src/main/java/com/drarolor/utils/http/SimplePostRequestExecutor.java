package com.drarolor.utils.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class SimplePostRequestExecutor
  implements RequestExecutor<String, String>
{
  private static final String TAG = "SimplePostRequestExecutor";
  private JSONObject obj;
  public String execute(DefaultHttpClient httpclient, String uri, String postEntity)throws ClientProtocolException, IOException
  {
    HttpPost httpPost = new HttpPost(uri);
    // The body is sent as given, so the caller must pass it already form-encoded, for example
    // "a=1&b=2".
    httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
    // With a null body, the POST is sent with no entity.
    if (postEntity != null) {
      StringEntity entity = new StringEntity(postEntity, "UTF-8");
      entity.setContentEncoding("UTF-8");
      httpPost.setEntity(entity);
    }

    // 设置连接超时和 Socket 超时，以毫秒为单位
    int timeoutConnection = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeoutConnection);
    // Set the default socket timeout (SO_TIMEOUT)
    // in milliseconds which is the timeout for waiting for data.
    int timeoutSocket = 120 * 1000;
    httpclient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, timeoutSocket);

    String responseContent;
    try {
      HttpResponse response = httpclient.execute(httpPost);
      responseContent = Utf8ResponseHandler.INSTANCE.handleResponse(response);
    } finally {
      // Runs once the body has been read or the request has failed. Once it runs, this client
      // cannot send another request.
      httpclient.getConnectionManager().shutdown();
    }
    return responseContent;
  }
}
