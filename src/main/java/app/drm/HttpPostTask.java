/*
 * Runs an HTTP POST on the AsyncTask background thread and reports the outcome to a JsonMapper
 * listener. A subclass supplies the target through getUrl and fills in the request through
 * prepareRequest, and both are called before the timeouts are applied and the request is sent. A
 * 200 response yields the body bytes. A 400 response calls onBadRequest and ends with null. Any
 * other status or a caught network error leaves the result null and still goes to onResponse. The
 * log tag and messages are static strings that initStrings fills when the class loads.
 */
package app.drm;

import android.os.AsyncTask;

import com.netflix.mediaclient.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import provision.ProvisionData;

/**
 * Base class for an asynchronous task that sends an HTTP POST request and
 * hands the response body to a listener.
 */
public abstract class HttpPostTask extends AsyncTask<Void, Void, byte[]> {
  public final ProvisionData config;
  /**
   * May be null; doInBackground skips every listener callback when it is.
   */
  public final JsonMapper listener;

  /** Connection timeout in milliseconds. */
  public final int connectTimeoutMs = 5000;
  /** Socket timeout in milliseconds.*/
  public final int socketTimeoutMs = 3000;

  /**
   * Filled by initStrings, which the static initializer runs once at class load, so they are set
   * before any instance logs.
   */
  static String logTag, msgSocketTimeout, msgIoError, msgConnectTimeout, msgBadRequest, msgStatusCode, msgWrapper, msgProtocolError, msgResponseLength, msgNoResponse;

  static {
    initStrings(false);
  }

  public HttpPostTask(ProvisionData config0, JsonMapper listener0) {
    config = config0;
    listener = listener0;
  }


  /**
   * Prepares the request before it is sent.
   *
   * @param request HTTP request to prepare.
   */
  public abstract void prepareRequest(HttpPost request);

  /**
   * Returns the URL the request is posted to.
   *
   * @return The URL.
   */
  public abstract String getUrl();

  /**
   * Returns the body bytes only for status 200, and every other path returns null. onBadRequest
   * and onResponse never both run: a 400 returns early, so onResponse is called only on the other
   * paths, with null when nothing was read.
   */
  @Override
  public byte[] doInBackground(Void... params) {
    String resString, resString2;
    byte[] respString = null;
    HttpClient client = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(getUrl());
    // prepareRequest runs before the timeouts are set on the client parameters, and both happen
    // before execute, so the timeouts apply to this request.
    prepareRequest(httpPost);
    HttpParams httpParams = client.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeoutMs);
    HttpConnectionParams.setSoTimeout(httpParams, socketTimeoutMs);

    if (Log.isDebugEnabled()) {
      String logStr = new StringBuilder(msgWrapper).append(httpPost.getRequestLine()).toString();
      Log.debug(logTag, logStr);
    }

    try {
      HttpResponse response = client.execute(httpPost);
      int statusCode = response.getStatusLine().getStatusCode();
      if (statusCode == HttpStatus.SC_OK) {
        HttpEntity entity = response.getEntity();
        respString = EntityUtils.toByteArray(entity);
      } else {
        if (statusCode == HttpStatus.SC_BAD_REQUEST) {
          if (Log.isDebugEnabled()) {
            resString2 = new StringBuilder(msgBadRequest).append(statusCode).toString();
            Log.debug(logTag, resString2);
          }
          if (listener != null) {
            listener.onBadRequest();
          }
          return respString;
        } else if (Log.isDebugEnabled()) {
          resString = new StringBuilder(msgStatusCode).append(statusCode).toString();
          Log.debug(logTag, resString);
        }
      }
    } catch (ConnectTimeoutException e) {
      // Caught ahead of IOException, which it extends, so a connect timeout gets its own message;
      // the same holds for the two clauses after it.
      Log.error(logTag, msgConnectTimeout, e);
    } catch (SocketTimeoutException e) {
      Log.error(logTag, msgSocketTimeout, e);
    } catch (ClientProtocolException e) {
      Log.error(logTag, msgProtocolError, e);
    } catch (IOException e) {
      Log.error(logTag, msgIoError, e);
    }
    // Reached after a 200, after any status other than 400, and after any caught exception.
    if (respString != null) {
      resString = new StringBuilder(msgResponseLength).append(respString.length).toString();
      Log.debug(logTag, resString);
    } else {
      Log.warn(logTag, msgNoResponse);
    }
    if (listener != null) {
      listener.onResponse(respString);
    }
    return respString;
  }

  /**
   * With reload true the assignments run twice, first through the nested call with false and then
   * here; with false they run once.
   */
  public static void initStrings(boolean reload) {
    if (reload) {
      initStrings(false);
    }

    msgSocketTimeout = ErrorReporter.decodeString("");
    logTag = ErrorReporter.decodeString("");
    msgProtocolError = ErrorReporter.decodeString("");
    msgConnectTimeout = ErrorReporter.decodeString("");
    msgNoResponse = ErrorReporter.decodeString("");
    msgIoError = ErrorReporter.decodeString("");
    msgStatusCode = ErrorReporter.decodeString("");
    msgWrapper = ErrorReporter.decodeString("");
    msgBadRequest = ErrorReporter.decodeString("");
    msgResponseLength = ErrorReporter.decodeString("");
  }
}
