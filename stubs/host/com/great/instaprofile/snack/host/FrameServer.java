// Stand-in for the frames server (not reachable here). Answers POST master/api/GetSingleCagoryFrame
// (form field FrameCategory_Id) from a folder holding one subfolder of PNG frames per category, with
// URLs back to itself, and serves those images under /frames/<category>/<file>.
// Run alone: java stubs/host/com/great/instaprofile/snack/host/FrameServer.java [port] [folder]
package com.great.instaprofile.snack.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FrameServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/frames"));
        System.out.println("frames server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one). */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/master/api/GetSingleCagoryFrame", exchange -> list(exchange, folder));
        server.createContext("/frames/", exchange -> image(exchange, folder));
        server.start();
        return server;
    }

    static void list(HttpExchange exchange, File folder) throws IOException {
        String category = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("FrameCategory_Id")) {
                category = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        File[] files = new File(folder, new File(category).getName()).listFiles((dir, name) -> name.endsWith(".png"));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/frames/" + category + "/";
        StringBuilder json = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName().replace(".png", "");
            String url = base + files[i].getName();
            json.append(i > 0 ? "," : "").append("{\"Child_Frame_Category_Id\":").append(i + 1)
                    .append(",\"FrameCategory_Id\":\"").append(category).append("\",\"Status\":\"1\",\"Img_name\":\"").append(name)
                    .append("\",\"thumbnail_img\":\"").append(url).append("\",\"Img_full_url\":\"").append(url)
                    .append("\",\"IsHorizontal\":\"1\",\"PhotoCount\":\"1\"}");
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void image(HttpExchange exchange, File folder) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File file = parts.length == 4 ? new File(new File(folder, new File(parts[2]).getName()), new File(parts[3]).getName()) : null;
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
