// Stand-in for the game's statistics server, for runs on this machine only: an HTTPS server that
// answers POST /apps/<name>/levelStat with 200 and prints each JSON body it receives on a line of
// its own. run.sh makes its certificate and starts it.
// Usage: java StatsServer.java <keystore.p12> <password> <port>

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StatsServer {
    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[2])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/apps/", exchange -> {
            boolean levelStat = exchange.getRequestMethod().equals("POST")
                    && exchange.getRequestURI().getPath().matches("/apps/[^/]+/levelStat");
            if (levelStat) {
                String json = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println(json.replace('\n', ' '));
            }
            exchange.sendResponseHeaders(levelStat ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Statistics stand-in on https://127.0.0.1:" + args[2]);
    }
}
