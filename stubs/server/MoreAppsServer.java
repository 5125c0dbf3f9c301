// Stands in for the app maker's "more apps" server, which can't be had. It answers the app's
// POST /api (form body app_id=...&category=splash|exit) with the JSON array of {app_name, url, app_img}
// held in stubs/server/<category>.json; an unknown category gets []. Run from the project folder:
// java stubs/server/MoreAppsServer.java [port]   (port 8089 unless given; api_url points there)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MoreAppsServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                String category = "";
                for (String pair : body.toString("UTF-8").split("&")) {
                    if (pair.startsWith("category=")) {
                        category = URLDecoder.decode(pair.substring("category=".length()), "UTF-8");
                    }
                }
                byte[] answer = "[]".getBytes("UTF-8");
                if (category.equals("splash") || category.equals("exit")) {
                    answer = Files.readAllBytes(Paths.get("stubs", "server", category + ".json"));
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }
}
