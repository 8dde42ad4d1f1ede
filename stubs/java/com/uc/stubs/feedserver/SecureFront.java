package com.uc.stubs.feedserver;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the https servers the code names by a fixed address (the feedback server,
 * https://feedback.example/...), which can't be had: the feed server's answers, spoken over TLS on
 * loopback. It answers https://feed.example/ too: an address without the run's port, for data that
 * a run is handed from outside (a push message's poster in LockScreenJobTest). A fixed port (443)
 * would be shared by every run on the machine, so the run's https
 * requests reach it through a proxy of its own instead: start() points this JVM's https.proxyHost
 * and https.proxyPort at a loopback port that takes each CONNECT to HOST:443 and joins it to an
 * HttpsServer on another loopback port. Its certificate (made when the first connection comes,
 * for the hosts HOSTS, signed by its own new key) is trusted by this JVM's https clients, besides
 * the system's.
 */
final class SecureFront {
    /** The hosts the certificate is made for. */
    static final String[] HOSTS = {"feedback.example", "feed.example"};
    private static final char[] PASSWORD = "stand-in".toCharArray();

    private final HttpHandler handler;
    private final ServerSocket proxy;
    private HttpsServer server;
    private volatile X509Certificate certificate;

    private SecureFront(HttpHandler handler) throws IOException {
        this.handler = handler;
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accepter = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "secure-front");
        accepter.setDaemon(true);
        accepter.start();
    }

    /** Answers https with the handler from now on, for this JVM's clients. */
    static SecureFront start(HttpHandler handler) throws Exception {
        SecureFront front = new SecureFront(handler);
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(front.proxy.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(front.clientContext().getSocketFactory());
        return front;
    }

    void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // already closed
        }
        synchronized (this) {
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private void accept() {
        while (!proxy.isClosed()) {
            try {
                final Socket client = proxy.accept();
                Thread connection = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        tunnel(client);
                    }
                }, "secure-front-tunnel");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A CONNECT: the client's bytes go to the TLS server and back. */
    private void tunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String head = readHead(in);
            if (!head.startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            Socket tls = new Socket(InetAddress.getLoopbackAddress(), server().getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            pump(tls.getInputStream(), out, tls, client);
            pump(in, tls.getOutputStream(), client, tls);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException closing) {
                // gone
            }
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int c; matched < 4 && (c = in.read()) >= 0;) {
            head.write(c);
            matched = (c == '\r' || c == '\n') ? matched + 1 : 0;
        }
        return head.toString("US-ASCII");
    }

    /** Copies from in to out on a thread of its own; the end of in closes both sockets. */
    private static void pump(final InputStream in, final OutputStream out, final Socket from, final Socket to) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    for (int n; (n = in.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side went
                } finally {
                    try {
                        from.close();
                        to.close();
                    } catch (IOException e) {
                        // gone
                    }
                }
            }
        }, "secure-front-pump");
        thread.setDaemon(true);
        thread.start();
    }

    /** The TLS server, made with its certificate when first needed. */
    private synchronized HttpsServer server() throws Exception {
        if (server == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair pair = generator.generateKeyPair();
            certificate = selfSigned(pair);
            KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
            keys.load(null, null);
            keys.setKeyEntry("front", pair.getPrivate(), PASSWORD, new Certificate[]{certificate});
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return server;
    }

    /**
     * A certificate of the key pair for HOSTS (subject alternative names), signed by its own key
     * and valid for two days from yesterday: X.509 v3 in DER.
     */
    private static X509Certificate selfSigned(KeyPair pair) throws Exception {
        byte[] ecdsaWithSha256 = der(0x30, oid(new int[]{1, 2, 840, 10045, 4, 3, 2}));
        byte[] name = der(0x30, der(0x31, der(0x30, oid(new int[]{2, 5, 4, 3}), der(0x0c, HOSTS[0].getBytes("UTF-8")))));
        SimpleDateFormat time = new SimpleDateFormat("yyMMddHHmmss'Z'");
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, time.format(new Date(now - 86400000L)).getBytes("US-ASCII")),
                der(0x17, time.format(new Date(now + 86400000L)).getBytes("US-ASCII")));
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        for (String host : HOSTS) {
            names.write(der(0x82, host.getBytes("US-ASCII")));
        }
        byte[] altNames = der(0x30, oid(new int[]{2, 5, 29, 17}), der(0x04, der(0x30, names.toByteArray())));
        byte[] tbs = der(0x30, der(0xa0, der(0x02, new byte[]{2})), der(0x02, BigInteger.valueOf(now).toByteArray()),
                ecdsaWithSha256, name, validity, name, pair.getPublic().getEncoded(), der(0xa3, der(0x30, altNames)));
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] encoded = der(0x30, tbs, ecdsaWithSha256, der(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    /** A DER value: the tag, the length, the parts one after another. */
    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part, 0, part.length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = body.size();
        if (length < 128) {
            out.write(length);
        } else {
            byte[] size = BigInteger.valueOf(length).toByteArray();
            int skip = size[0] == 0 ? 1 : 0;
            out.write(0x80 | (size.length - skip));
            out.write(size, skip, size.length - skip);
        }
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    private static byte[] oid(int[] arcs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(arcs[0] * 40 + arcs[1]);
        for (int i = 2; i < arcs.length; i++) {
            int arc = arcs[i];
            int shift = 28;
            while (shift > 0 && (arc >> shift) == 0) {
                shift -= 7;
            }
            for (; shift > 0; shift -= 7) {
                out.write(0x80 | ((arc >> shift) & 0x7f));
            }
            out.write(arc & 0x7f);
        }
        return der(0x06, out.toByteArray());
    }

    /** The clients' TLS: the system's trust, and this front's certificate. */
    private SSLContext clientContext() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        final X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
        X509TrustManager trust = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                system.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (certificate == null || chain.length == 0 || !certificate.equals(chain[0])) {
                    system.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return system.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trust}, null);
        return context;
    }
}
