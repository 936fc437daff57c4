/*
 * Sends statistics uploads and check-in requests as HTTP POSTs and turns each reply into a
 * RawResponse that holds a status code and, on success, the gunzipped body. Both public entry
 * points build a URL from the caller's base URL plus a query string of device and app parameters.
 * They then hand the bytes to postBytes, which builds a fresh HttpClient for every call. That
 * client loads a keystore embedded in the code and registers it for https on a port read from a
 * system property. A single Transport is shared through getInstance, and its Context is kept for
 * building query strings and checking transfer policy.
 */
package com.baidu.yi.sdk.ubc.client;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.bba.common.util.CommonParam;
import com.baidu.yi.sdk.ubc.UBCStatistic;
import com.baidu.yi.sdk.ubc.bean.AppConfig;
import com.baidu.yi.sdk.ubc.bean.RawResponse;
import com.baidu.yi.sdk.ubc.util.BytesUtil;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.ConnectionPolicyHelper;
import com.baidu.yi.sdk.ubc.util.CryptHelper;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Lazy singleton: the constructor is private, so callers must obtain the instance through
 * getInstance.
 */
public class Transport {
	private static final String TAG = Transport.class.getSimpleName();
	/**
	 * Context held for the life of the singleton; buildQueryString reads telephony and device IDs
	 * through it, and postData_sync uses it for the transfer policy check.
	 */
	private Context context;
	private Configuration configuration = null;

	/**
	 * Created by the first getInstance call that supplies a non-null context, under the class lock
	 * that getInstance holds.
	 */
	private static Transport instance = null;

	private Transport(Context ctx) {
		Logger.d(TAG, "Transport instance created");
		this.context = ctx;
		this.configuration = Configuration.getInstance(context);
	}

	/**
	 * Posts data to url and maps the outcome to a status. HTTP 200 with a gzip body gives 0 plus
	 * the body; any other HTTP status gives 511; a body that is not gzip gives 261; no body stream
	 * or an IOException gives 260; a ClientProtocolException gives 259. The type only picks the
	 * Content-Type header, and the reply is gunzipped either way.
	 */
	private RawResponse postBytes(String url, byte[] data, int type) {
		// Send post request
		HttpPost req = new HttpPost(url);

		// postData_sync passes 1 and postRequest_sync passes 2; any value other than 1 is sent as
		// text/plain.
		if (1 == type) {
			// binary data
			req.addHeader("Content-Type", "application/octet-stream");
			Logger.d(TAG, "Write out(binary data)...");

		} else {
			req.addHeader("Content-Type", "text/plain");
			Logger.d(TAG, "Write out(gunzip)...");
		}
		ByteArrayEntity bae = new ByteArrayEntity(data);

		req.setEntity(bae);
		Logger.d(TAG, "HTTP POST request sent, waiting for response...");
		// Send the request
		try {
			// A new client is built for each request, so the timeouts, port and keystore setup are
			// read again on every call and no connection is reused between calls.
			HttpClient httpClient = createHttpClient();
			HttpResponse rsp = httpClient.execute(req);

			// Created before the status check, so a null HttpResponse falls through and returns
			// whatever status the no-arg constructor sets.
			RawResponse response = new RawResponse();

			if (rsp != null) {
				int status = rsp.getStatusLine().getStatusCode();
				Logger.d(TAG, "Return Http Status Code is: " + status);

				// The client has already followed any redirect, so only the final status is tested
				// here; a 404 and a 500 both become 511.
				if (200 != status) {
					response.setStatus(511);
					return response;
				}
				InputStream input = rsp.getEntity().getContent();
				if (input != null) {
					// gunzip reads the whole stream, and a null result is treated as a body that
					// is not gzip data.
					byte[] data_response = BytesUtil.gunzip(input);

					if (data_response != null) {
						input.close();
						response.setStatus(0);
						response.setRespXml(data_response);
						return response;
					} else {
						Logger.e(TAG, "not gzip format");
						response.setStatus(261);
						return response;
					}
				} else {
					Logger.e(TAG, "cannot get response body");
					response.setStatus(260);
					return response;
				}
			}
			return response;
		} catch (ClientProtocolException e) {
			// Both catch blocks log "retry" but return at once; any retry is left to the caller,
			// which reads the status.
			Logger.e(TAG, "ClientProtocolException occurred, retry");
			RawResponse response = new RawResponse(259);
			return response;
		} catch (IOException e) {
			Logger.e(TAG, "IOException occurred, retry");
			RawResponse response = new RawResponse(260);
			return response;
		}
	}

	/**
	 * Returns the UTF-8 URL encoding of name, or "unknown" for null or empty input. For example,
	 * "Pixel 5" becomes "Pixel+5", because URLEncoder encodes a space as a plus sign.
	 */
	private static String encodeUrlParam(String name) {
		String ret = "unknown";
		if (name != null && !name.isEmpty()) {
			try {
				ret = URLEncoder.encode(name, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// keep "unknown"
			}
		}
		return ret;
	}

	/**
	 * Builds an HttpClient with 5-second connect and read timeouts, an 8192-byte socket buffer and
	 * redirects enabled, then adds an https scheme backed by the embedded keystore.
	 */
	private static HttpClient createHttpClient() {
		HttpClient httpclient = null;
		
		// Defaults to 443 when the system property is unset. The value becomes the port of the
		// https scheme registered below, and it is read again for each new client.
		int port = SystemProperties.getInt("com.baidu.yi.sdk.ubc.port", 443);
		
		try {
			final BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000); // Set
																				// the
																				// timeout
																				// in
																				// milliseconds
																				// until
																				// a
																				// connection
																				// is
																				// established
			HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000); // Set the
																		// default
																		// socket
																		// timeout
																		// (SO_TIMEOUT)
																		// in
																		// milliseconds
																		// which
																		// is
																		// the
																		// timeout
																		// for
																		// waiting
																		// for
																		// data.

			HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
			HttpClientParams.setRedirecting(httpParams, true); // Set
																// handle
																// redirects
			httpclient = new DefaultHttpClient(httpParams);
			// Loads the Base64-decoded BKS keystore with the same password that is passed to
			// SSLSocketFactory below. A wrong password, or a store format the platform cannot
			// read, throws and sends control to the catch.
			KeyStore trustStore = KeyStore.getInstance("BKS");
			trustStore.load(new ByteArrayInputStream(
					Base64.decode("AAAAAQAAABRwZ0mtfVWyWYbccv+RTnoaG+ClOwAAB3YBAAtodHRwc3NlcnZlcgAAATRadagdAAAAAAAFWC41MDkAAAOuMIIDqjCCAxOgAwIBAgIBAjANBgkqhkiG9w0BAQQFADCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tMB4XDTExMTIyMDA2MjMxOVoXDTIxMTIxNzA2MjMxOVowgYAxCzAJBgNVBAYTAkNOMRAwDgYDVQQIEwdjaHVubGVpMRIwEAYDVQQKEwliYWlkdSBJbmMxEzARBgNVBAsTCkNIVU5MRUkgQ0ExFzAVBgNVBAMTDmMyZG0uYmFpZHUuY29tMR0wGwYJKoZIhvcNAQkBFg5jMmRtQGJhaWR1LmNvbTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA2NQEplYLYvjeD4bPCGOeKAX6rIND20sdT/h0XycNmkkmzroqEJa9DQFQ55f+7MvCRB9vAj8VA4I2BbjqOuu+Ot7phl4fNVsvebAX32x1Wyt991929QdCda1M/YrrlPmJ4IsdNFPfDfpQeCsZ5bUAH3rebJSNkrsNwhD/n0TfcdkCAwEAAaOCAR4wggEaMAkGA1UdEwQCMAAwLAYJYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBSAa4TUDh171lE8K2EnAMB5ERhe3zCBvwYDVR0jBIG3MIG0gBSweFqcaqwFKjyJAQhJqW7kzXFoZ6GBmKSBlTCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tggEAMA0GCSqGSIb3DQEBBAUAA4GBAEjJqrpvGbvIJFQ5cW9ttgDGCfs62DQ4FSZ1VDZPvD1ip9LkTgK7E+xQb7KXLumQ8RSD7ipt57CmqQlNhM9sgkI65YgrRyA8VLmw3ZyT7BD2P5OgCPWI7zww16zvMVEdwvzTN3eX00WVBChrxa7xPiFsaIe0UH4G//IQZXRM27y+AQAIY2FzZXJ2ZXIAAAE0WnU4jwAAAAAABVguNTA5AAADkzCCA48wggL4oAMCAQICAQAwDQYJKoZIhvcNAQEEBQAwgZIxCzAJBgNVBAYTAkNOMRAwDgYDVQQIEwdjaHVubGVpMRAwDgYDVQQHEwdjaHVubGVpMRIwEAYDVQQKEwliYWlkdSBJbmMxEzARBgNVBAsTCkNIVU5MRUkgQ0ExFzAVBgNVBAMTDmMyZG0uYmFpZHUuY29tMR0wGwYJKoZIhvcNAQkBFg5jMmRtQGJhaWR1LmNvbTAeFw0xMTEyMjAwNjEwNTZaFw0yMTEyMTcwNjEwNTZaMIGSMQswCQYDVQQGEwJDTjEQMA4GA1UECBMHY2h1bmxlaTEQMA4GA1UEBxMHY2h1bmxlaTESMBAGA1UEChMJYmFpZHUgSW5jMRMwEQYDVQQLEwpDSFVOTEVJIENBMRcwFQYDVQQDEw5jMmRtLmJhaWR1LmNvbTEdMBsGCSqGSIb3DQEJARYOYzJkbUBiYWlkdS5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMGt0CR8bRVLwV467adx1iH98JQzvxBKiyg/g3m3P0Jmb5qt6Zm0Ti2KoVaL+o3FFEJrcOXj7p4Pc9u0SS+YXYe29sZCTWQL/n7Ruu2GzA7EnP/CAPNsbkzroBxSOAA9q5f34ECxaCtr/nWKSC3sHsFtt5/Pdhn2dmtCa1FVWMp9AgMBAAGjgfIwge8wHQYDVR0OBBYEFLB4WpxqrAUqPIkBCEmpbuTNcWhnMIG/BgNVHSMEgbcwgbSAFLB4WpxqrAUqPIkBCEmpbuTNcWhnoYGYpIGVMIGSMQswCQYDVQQGEwJDTjEQMA4GA1UECBMHY2h1bmxlaTEQMA4GA1UEBxMHY2h1bmxlaTESMBAGA1UEChMJYmFpZHUgSW5jMRMwEQYDVQQLEwpDSFVOTEVJIENBMRcwFQYDVQQDEw5jMmRtLmJhaWR1LmNvbTEdMBsGCSqGSIb3DQEJARYOYzJkbUBiYWlkdS5jb22CAQAwDAYDVR0TBAUwAwEB/zANBgkqhkiG9w0BAQQFAAOBgQBR6KHxuL5yl+5iXGF75oq/DEtRz7V4RxLwXCHvpQq9wyXKh5yLDARpvLzxhHCPPy6iXNfuAnl433cLQvj2iekOkiNib1+RX87VhqEmog+ncaWIjJjyGE9a0jfe5T1uZ2FpDUCyqIEghJuVbFOsVaWD/LNabq8mL+nHqbkXncwLRQEACWJhaWR1YzJkbQAAATRadm9zAAAAAAAFWC41MDkAAANNMIIDSTCCArKgAwIBAgIBATANBgkqhkiG9w0BAQQFADCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tMB4XDTExMTIyMDA2MTIyOVoXDTIxMTIxNzA2MTIyOVowZDELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEaMBgGA1UEAxMRYzJkbS5jbGllbnQuYmFpZHUwXDANBgkqhkiG9w0BAQEFAANLADBIAkEAvy6/XVh6hRVkdeiY6vG5iKrF6IYquwMVSETOnQoEApjbXpsI0CxbreNQwgE1RShE0TSClk9Mr3cEBJ07Vp+RGwIDAQABo4IBHjCCARowCQYDVR0TBAIwADAsBglghkgBhvhCAQ0EHxYdT3BlblNTTCBHZW5lcmF0ZWQgQ2VydGlmaWNhdGUwHQYDVR0OBBYEFITusi0YSe/msYHGUlOMr65cDjfLMIG/BgNVHSMEgbcwgbSAFLB4WpxqrAUqPIkBCEmpbuTNcWhnoYGYpIGVMIGSMQswCQYDVQQGEwJDTjEQMA4GA1UECBMHY2h1bmxlaTEQMA4GA1UEBxMHY2h1bmxlaTESMBAGA1UEChMJYmFpZHUgSW5jMRMwEQYDVQQLEwpDSFVOTEVJIENBMRcwFQYDVQQDEw5jMmRtLmJhaWR1LmNvbTEdMBsGCSqGSIb3DQEJARYOYzJkbUBiYWlkdS5jb22CAQAwDQYJKoZIhvcNAQEEBQADgYEAV73JrRMofE/F6KbV8WVdo2ph/h9agm5UScRZ3JfQsh95JTh4vUOyyAlp/RbWE695tEwweVP/tP/IQA+gMYn+yGBVi4BDBRCcvbsN2cYErHWK1iPvpXEtg4N1d0+nFQQ6w47VZatWiQ7WSkr0c6tDnMxtPIKqJ+QdaAp9SUNCBcYEAAxiZGMyZG1jbGllbnQAAAE0WmRB6wAAAAIABVguNTA5AAADTTCCA0kwggKyoAMCAQICAQEwDQYJKoZIhvcNAQEEBQAwgZIxCzAJBgNVBAYTAkNOMRAwDgYDVQQIEwdjaHVubGVpMRAwDgYDVQQHEwdjaHVubGVpMRIwEAYDVQQKEwliYWlkdSBJbmMxEzARBgNVBAsTCkNIVU5MRUkgQ0ExFzAVBgNVBAMTDmMyZG0uYmFpZHUuY29tMR0wGwYJKoZIhvcNAQkBFg5jMmRtQGJhaWR1LmNvbTAeFw0xMTEyMjAwNjEzNTNaFw0yMTEyMTcwNjEzNTNaMGQxCzAJBgNVBAYTAkNOMRAwDgYDVQQIEwdjaHVubGVpMRIwEAYDVQQKEwliYWlkdSBJbmMxEzARBgNVBAsTCkNIVU5MRUkgQ0ExGjAYBgNVBAMTEWMyZG0uY2xpZW50LmJhaWR1MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIRRIdwWpFSrjPqRzEoDlMCKCX2lqSriY9vGqn30t1BC4/o72UbhTTpRK7482uAqQDY7e2H3qXA9akLDuaAvy98CAwEAAaOCAR4wggEaMAkGA1UdEwQCMAAwLAYJYIZIAYb4QgENBB8WHU9wZW5TU0wgR2VuZXJhdGVkIENlcnRpZmljYXRlMB0GA1UdDgQWBBSKGumS3lxyx7dJxfSIS5hFchXZ3zCBvwYDVR0jBIG3MIG0gBSweFqcaqwFKjyJAQhJqW7kzXFoZ6GBmKSBlTCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tggEAMA0GCSqGSIb3DQEBBAUAA4GBAIePlCQnvFs7cv+DZAcDjyQDdEt3ByOSAY9kdqw7db1zJk7W+8g/GA0+i4GCat+Hah5O+VhgT3q0UbNEKi+gYprYkiC0vph2UOa/gtihizbXr+j/kgYdqZulpR/RO0XZ3kesQzNDaxPpTnPWVBmBN1RqteunR0eKFZFuvKVYKv9vAAVYLjUwOQAAA5MwggOPMIIC+KADAgECAgEAMA0GCSqGSIb3DQEBBAUAMIGSMQswCQYDVQQGEwJDTjEQMA4GA1UECBMHY2h1bmxlaTEQMA4GA1UEBxMHY2h1bmxlaTESMBAGA1UEChMJYmFpZHUgSW5jMRMwEQYDVQQLEwpDSFVOTEVJIENBMRcwFQYDVQQDEw5jMmRtLmJhaWR1LmNvbTEdMBsGCSqGSIb3DQEJARYOYzJkbUBiYWlkdS5jb20wHhcNMTExMjIwMDYxMDU2WhcNMjExMjE3MDYxMDU2WjCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBrdAkfG0VS8FeOu2ncdYh/fCUM78QSosoP4N5tz9CZm+aremZtE4tiqFWi/qNxRRCa3Dl4+6eD3PbtEkvmF2HtvbGQk1kC/5+0brthswOxJz/wgDzbG5M66AcUjgAPauX9+BAsWgra/51ikgt7B7Bbbefz3YZ9nZrQmtRVVjKfQIDAQABo4HyMIHvMB0GA1UdDgQWBBSweFqcaqwFKjyJAQhJqW7kzXFoZzCBvwYDVR0jBIG3MIG0gBSweFqcaqwFKjyJAQhJqW7kzXFoZ6GBmKSBlTCBkjELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB2NodW5sZWkxEDAOBgNVBAcTB2NodW5sZWkxEjAQBgNVBAoTCWJhaWR1IEluYzETMBEGA1UECxMKQ0hVTkxFSSBDQTEXMBUGA1UEAxMOYzJkbS5iYWlkdS5jb20xHTAbBgkqhkiG9w0BCQEWDmMyZG1AYmFpZHUuY29tggEAMAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEEBQADgYEAUeih8bi+cpfuYlxhe+aKvwxLUc+1eEcS8Fwh76UKvcMlyoeciwwEaby88YRwjz8uolzX7gJ5eN93C0L49onpDpIjYm9fkV/O1YahJqIPp3GliIyY8hhPWtI33uU9bmdhaQ1AsqiBIISblWxTrFWlg/yzWm6vJi/px6m5F53MC0UAAAGMAAAAFHRORHnsBqosd3B0EcO8MdRgOcxOAAAEjFsfolIvZqWwnqryDga9VGvzFdQ4mG9sSv89nwPtTjIfl4KcRz5FEW/6VI6XQOoLcWZDjrmDqXXkDMjtoOScZnRJiuRts5NMnUnuEPJ+qRxBi+pzKOFd/hfRrgEOxS+5YBkcBn8qNU48/EoEFTmi7UlTDdEuWHRMTujVFJE7WL0HrRTK/Tq5mQJQeip4s5sWeBKQuOAZjkrdnqBlFOJiXiVKnbwm7cGYCIv/9PvJ3dyznuj4KNfvJIg3vq++02bCTZmjsGzZ+5dM0HblrzNJQA6WZRb1LvkZ91g7cdn/GDSEZ6pn2BaEcPX6HzXOekcisZhV3/4nsxlm4cIcD+Ff2ifA8BV8W0uZU977/m+P2gBB7CbAXBQBHEc9ADWwu4ObF472L1ZlZBCIm/CO4xlMxTtU4mGNHApHXKpbtfvaPNIgthJ1wghlf6qSo0syL5LhzRcMKACHX4j8Rg2MQsd8z6+77iaqIq2KJgJ/M77C8fxAABvNyEUtXSJBtztDj+3SR2/UtNmO", 0)),
					"KEYSTORE_PASSWORD_PLACEHOLDER".toCharArray());

			// The same keystore serves as the key store, which offers a client certificate, and as
			// the trust store used to check the server.
			SSLSocketFactory socketFactory = new SSLSocketFactory(trustStore,
					"KEYSTORE_PASSWORD_PLACEHOLDER",
					trustStore);

			// Host names are verified in addition to the bundled trust store.
			socketFactory
					.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			// Registering under "https" replaces this client's default https scheme, so every
			// https URL goes to the configured port through this socket factory.
			Scheme https = new Scheme("https", socketFactory, port);
			httpclient.getConnectionManager().getSchemeRegistry()
					.register(https);
		} catch (Exception ex) {
			// A failure after the client is built still returns that client, with its stock
			// schemes in place.
			Logger.e(TAG, ex.getMessage());
			// Without the bundled trust store the client still serves http and the default https.
			return httpclient;
		}

		return httpclient;
	}

	/**
	 * Builds the query string shared by both public post methods. It starts with "?" and is
	 * appended directly to the caller's base URL.
	 */
	private String buildQueryString() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuilder sb = new StringBuilder();

		// The stored UID takes precedence over the telephony device ID. The device ID is still
		// sent separately as the i parameter when it is present.
		String uid = UBCStatistic.getUID();
		String i = tm.getDeviceId();
		String ci = null;

		// fall back to the device id when no uid is set
		if (!TextUtils.isEmpty(uid)) {
			ci = uid;
		} else {
			ci = i;
		}

		// When ci is empty, the uid pair is left out and the string reads "?&osver=...", with an
		// empty first pair.
		sb.append("?");
		if (!TextUtils.isEmpty(ci)) {
			sb.append("uid=bd_");
			// The ID is reversed before it is encoded and is prefixed with bd_; for example, ci
			// "abc123" gives "uid=bd_321cba".
			sb.append(encodeUrlParam(new StringBuilder(ci).reverse().toString()));
		}
		sb.append("&osver=");
		sb.append(encodeUrlParam(Build.VERSION.INCREMENTAL));
		sb.append("&model=");
		sb.append(encodeUrlParam(Build.MODEL));
		sb.append("&appid=");
		// Unlike osver and model, APP_ID, the encrypted IDs, the channel and appver are appended
		// without URL encoding.
		sb.append(AppConfig.APP_ID);
		sb.append("&enc=0");
		if (!TextUtils.isEmpty(i)) {
			sb.append("&i=" + CryptHelper.getEncId(i));
		}
		// Unlike i, the CUID is appended without a check for an empty value.
		sb.append("&ci=" + CryptHelper.getEncId(CommonParam.getCUID(context)));
		String channel = "";
		// A channel ID set at runtime takes precedence over the compiled-in AppConfig.CHANNEL.
		if (!TextUtils.isEmpty(UBCStatistic.getChannelId())) {
			channel = UBCStatistic.getChannelId();
		} else {
			channel = AppConfig.CHANNEL;
		}
		sb.append("&channel=").append(channel);
		sb.append("&appver=").append(UBCStatistic.getVersionName());
		return sb.toString();
	}

	/**
	 * Returns the shared instance and creates it on the first call with a usable context. If
	 * callers pass null before that, it logs and returns null. Once the instance exists, the
	 * context passed on later calls is ignored.
	 */
	public static synchronized Transport getInstance(Context context) {
		if (null == instance) {
			if (context == null) {
				Logger.e(TAG, "context is null");
			} else {
				instance = new Transport(context);
			}
		}
		return instance;
	}

	/**
	 * Uploads data as one binary chunk after asking ConnectionPolicyHelper for permission; sha is
	 * sent unchanged as the MD5 parameter.
	 */
	public RawResponse postData_sync(String serverUrl, byte[] data,
			int contentType, String sha) {
		// The policy check receives the byte count and whether contentType is 0. A refusal returns
		// 511 without any network call, the same status postBytes gives for a non-200 reply.
		if (!ConnectionPolicyHelper.getInstance(context).grantDataTransfer(data.length,
				contentType == 0)) {
			Logger.d(TAG, "Net flow threshold is reached");
			return new RawResponse(511);
		}

		// The whole payload always goes as a single chunk. For a 2048-byte array the URL ends
		// "&TotalChunk=1&CurrentChunk=1&CurrentLength=2048&MD5=", followed by sha.
		String total_chunk = "1";
		String current_chunk = total_chunk;
		String current_length = String.format("%d", Integer.valueOf(data.length));
		String md5 = sha;

		// String.valueOf turns a null serverUrl into the text "null" instead of throwing.
		StringBuilder urlbuilder = new StringBuilder(String.valueOf(serverUrl));
		urlbuilder.append(buildQueryString());
		urlbuilder.append("&TotalChunk=").append(total_chunk);
		urlbuilder.append("&CurrentChunk=").append(current_chunk);
		urlbuilder.append("&CurrentLength=").append(current_length);
		urlbuilder.append("&MD5=").append(md5);
		String url = urlbuilder.toString();
		Logger.d(TAG, "UploadData URL:" + url);
		// 1: binary data
		return postBytes(url, data, 1);
	}

	/**
	 * Sends a check-in request with no chunk parameters and no transfer policy check, posting the
	 * bytes as text/plain. The reply goes through the same gunzip and status mapping as uploads.
	 */
	public RawResponse postRequest_sync(String serverUrl, byte[] data) {
		StringBuilder urlbuilder = new StringBuilder(String.valueOf(serverUrl));
		urlbuilder.append(buildQueryString());

		String url = urlbuilder.toString();
		Logger.d(TAG, "Checkin URL:" + url);
		// 2: gzip text
		return postBytes(url, data, 2);
	}
}
