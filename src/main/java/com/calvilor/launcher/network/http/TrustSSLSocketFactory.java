package com.calvilor.launcher.network.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory whose sockets come from its own TLS context instead of the truststore passed
 * to the parent constructor.
 */
public class TrustSSLSocketFactory extends SSLSocketFactory{
	
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustSSLSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		
		// Server certificates are checked by TrustAllManager, which hands them to the platform's
		// default trust store.
		TrustAllManager trustAllManager = new TrustAllManager(this);
		sslContext.init(null, new TrustManager[] { trustAllManager }, null);
	}
	
	@Override
	public Socket createSocket() throws IOException {
		// Both createSocket overrides go to the TLS context, so the manager set up in the
		// constructor decides trust.
		return sslContext.getSocketFactory().createSocket();
	}
	
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
	
}
