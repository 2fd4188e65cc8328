package com.velvirio.gamebox.util;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;

/**
 * The Apache client of the encoded POST path (CommonUtils/GetDataImpl.doRequest). Certificates
 * are checked against the system trust store.
 */
public class NewHttpsClient {

    /**
     * A new client per call: callers read the reply stream and never release the connection, so a
     * shared pool could run dry. Content compression stays off because the reply body itself is
     * gzip that unzip undoes; retries are left to the callers' own loop.
     */
    public static HttpClient getHttpClient() {
        try {
            RequestConfig config = RequestConfig.custom()
                    .setConnectTimeout(10 * 1000)
                    .setSocketTimeout(10 * 1000)
                    .build();
            return HttpClients.custom()
                    .setDefaultRequestConfig(config)
                    .setSSLSocketFactory(SSLConnectionSocketFactory.getSystemSocketFactory())
                    .disableContentCompression()
                    .disableAutomaticRetries()
                    .build();
        } catch (Exception e) {
            LogUtils.e("HttpClient 创建失败:" + e.getMessage());
            return null;
        }
    }
}
