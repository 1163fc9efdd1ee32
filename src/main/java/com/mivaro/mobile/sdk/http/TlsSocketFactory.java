/*
 * Supplies TLS sockets to HttpClient's connection manager, both as a plain socket factory and
 * layered over an existing connection. The SSLContext is built on first use with a
 * CertChainTrustManager over the default trust store, then kept by this factory. connectSocket and
 * the layered createSocket both check the server certificate against the requested host using
 * browser-compatible rules. All TlsSocketFactory instances compare equal and share one hash.
 */
package com.mivaro.mobile.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
    private static final X509HostnameVerifier HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext sslct = SSLContext.getInstance("TLS");
            // A null key store makes TrustManagerFactory use the platform's default trust store.
            // Null key managers and a null SecureRandom fall back to the defaults.
            sslct.init(null, new TrustManager[]{new CertChainTrustManager(null)}, null);
            return sslct;
        } catch (Exception e) {
            // Any setup failure becomes an IOException carrying only the message text, without the
            // original exception as cause.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        // Built once, on the first socket request, and reused after that.
        if (this.sslContext == null) {
            this.sslContext = createSslContext();
        }
        return this.sslContext;
    }

    /*
    * @see
    * org.apache.http.conn.scheme.SocketFactory#connectSocket(java.net.Socket,
    * java.lang.String, int, java.net.InetAddress, int,
    * org.apache.http.params.HttpParams)
    */
    public Socket connectSocket(Socket socket, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        final int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        final int soTimeout = HttpConnectionParams.getSoTimeout(params);
        final InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // Uses a socket supplied by the caller, which must already be an SSLSocket, or else makes
        // an unconnected one from the kept context.
        SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Binds locally only when an address or a positive port is given. For example, an address
        // with port -1 binds to that address with port 0, so the system picks the port.
        if ((localAddress != null) || (localPort > 0)) {
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // A connect timeout of 0 waits without limit.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHost(host, sslsock);
        return sslsock;
    }

    /*
     * @see org.apache.http.conn.scheme.SocketFactory#createSocket()
     */
    public Socket createSocket() throws IOException {
        SSLSocketFactory sf = this.getSslContext().getSocketFactory();
        return sf.createSocket();
    }

    /*
     * @see
     * org.apache.http.conn.scheme.SocketFactory#isSecure(java.net.Socket)
     */
    public boolean isSecure(Socket socket) {
        // Every socket from this factory is TLS, so each one is reported secure.
        return true;
    }

    /*
     * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java
     * .net.Socket, java.lang.String, int, boolean)
     */
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocketFactory sf = this.getSslContext().getSocketFactory();
        // Layers TLS over an already connected socket, such as a tunnel through a proxy. autoClose
        // sets whether closing the TLS socket also closes the one beneath it.
        SSLSocket sslsock = (SSLSocket) sf.createSocket(socket, host, port, autoClose);
        verifyHost(host, sslsock);
        return sslsock;
    }

    /** The server's certificate must be issued for the host asked for; else the socket is closed. */
    private static void verifyHost(String host, SSLSocket sslsock) throws IOException {
        try {
            HOSTNAME_VERIFIER.verify(host, sslsock);
        } catch (IOException e) {
            sslsock.close();
            throw e;
        }
    }

    public boolean equals(Object obj) {
        return obj != null && obj.getClass().equals(TlsSocketFactory.class);
    }

    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }
}
