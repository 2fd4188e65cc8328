/*
 * Builds an Apache HttpClient whose https connections go through the platform's default TLS
 * sockets. getHttpClient assembles timeouts, a scheme registry and a single-connection manager.
 * The registry hands https connects to SystemTlsSocketFactory, which opens a plain socket,
 * connects it, then layers TLS over it, handshakes and checks the host name before the client may
 * use the connection.
 */
package com.velvirio.gamebox.util;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The Apache client of the encoded POST path (CommonUtils/GetDataImpl.doRequest). Certificates
 * are checked against the system trust store.
 */
public class NewHttpsClient {

    /**
     * A new client per call: callers read the reply stream and never release the connection, so a
     * shared pool could run dry. Content compression stays off because the reply body itself is
     * gzip that unzip undoes; retries are left to the callers' own loop. The socket factories are
     * given here because Android's own org.apache.http.conn.ssl classes shadow the ones that
     * HttpClient's default SSLConnectionSocketFactory needs.
     */
    public static HttpClient getHttpClient() {
        try {
            // Both timeouts are in milliseconds: 10 s to connect and 10 s of silence while
            // reading.
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(10 * 1000)
                    .setSocketTimeout(10 * 1000)
                    .build();
            // Maps each URL scheme to the factory that opens its sockets; a scheme with no entry
            // here has no factory.
            Registry<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .register("https", new SystemTlsSocketFactory())
                    .build();
            return HttpClients.custom()
                    .setDefaultRequestConfig(config)
                    .setConnectionManager(new BasicHttpClientConnectionManager(sockets))
                    .disableContentCompression()
                    .disableAutomaticRetries()
                    .build();
        } catch (Exception e) {
            LogUtils.e("HttpClient 创建失败:" + e.getMessage());
            // Callers get null when building fails and have to check for it.
            return null;
        }
    }

    /** TLS over the system socket factory, with the system's host-name check. */
    private static class SystemTlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int timeout, Socket socket, HttpHost host, InetSocketAddress remote,
                                    InetSocketAddress local, HttpContext context) throws IOException {
            // Reuses the socket the manager passed, or makes a new unconnected one.
            Socket plain = socket != null ? socket : createSocket(context);
            if (local != null) {
                plain.bind(local);
            }
            // The timeout comes from the connect timeout above, so the TCP connect gives up after
            // 10 s.
            plain.connect(remote, timeout);
            return createLayeredSocket(plain, host.getHostName(), remote.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // autoClose is true, so closing the TLS socket also closes the plain one beneath it.
            SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            // The handshake runs first because the host-name check reads the certificate from the
            // finished session; a failed chain check throws here.
            tls.startHandshake();
            // On a mismatch the socket is closed before throwing, so the connection does not leak.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(target, tls.getSession())) {
                tls.close();
                throw new SSLPeerUnverifiedException("证书与主机不符: " + target);
            }
            return tls;
        }
    }
}
