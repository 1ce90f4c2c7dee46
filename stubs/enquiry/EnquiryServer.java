package enquiry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the enquiry server that FragEnquiry posts to (sendEnquiry_app_new.php): keeps and
 * prints each enquiry, and answers {"status":"1"} when every field that the form sends is filled,
 * else {"status":"0"}. Start it with: java -cp target/classes enquiry.EnquiryServer PORT
 */
public class EnquiryServer {

    static final String[] FIELDS = {"contactperson", "companyname", "phone", "email", "message", "productname"};

    public final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public EnquiryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/sendEnquiry_app_new.php", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        enquiries.add(form);
        System.out.println("Enquiry: " + form);

        String status = "1";
        for (String field : FIELDS) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                status = "0";
            }
        }
        byte[] reply = ("{\"status\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    public static void main(String[] args) throws IOException {
        EnquiryServer server = new EnquiryServer(Integer.parseInt(args[0]));
        System.out.println("Enquiry server on port " + server.getPort() + ", path /sendEnquiry_app_new.php");
    }
}
