// Stand-in for the IM server that CoreClient (through CoreService) talks to; the real one can't be had.
// A loopback TCP server, one JSON per line each way (UTF-8, '\n'): it answers auth (reqType 7, body with an
// admin_id) and ping (reqType 1), echoes the body of any other request back with status 200, and can send a
// broadcast (reqType 11) to the connected clients.
package com.youzan.mobile.zanim.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServerStandIn implements Closeable {
    public static final String ADMIN_ID = "1";

    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at a free port ({@link #getPort()}). */
    public ImServerStandIn() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        startThread(this::acceptLoop, "ImServerStandIn-accept");
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Sends a broadcast (reqType 11) with {@code body} (a JSON string) to every connected client. */
    public void broadcast(String body) {
        for (Socket client : clients) {
            write(client, answer(11, UUID.randomUUID().toString(), body));
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void acceptLoop() {
        try {
            while (true) {
                Socket client = serverSocket.accept();
                clients.add(client);
                startThread(() -> serve(client), "ImServerStandIn-client");
            }
        } catch (IOException closed) {
            // server closed
        }
    }

    private void serve(Socket client) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                int reqType = request.get("reqType").getAsInt();
                String reqId = string(request.get("reqId"));
                String body;
                if (reqType == 7) {
                    JsonObject admin = new JsonObject();
                    admin.addProperty("admin_id", ADMIN_ID);
                    body = admin.toString();
                } else if (reqType == 1) {
                    body = null;
                } else {
                    body = string(request.get("body"));
                }
                write(client, answer(reqType, reqId, body));
            }
        } catch (IOException closed) {
            // client gone
        } finally {
            clients.remove(client);
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String answer(int reqType, String reqId, String body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("reqType", reqType);
        answer.addProperty("reqId", reqId);
        answer.addProperty("status", 200);
        answer.addProperty("body", body);
        return answer.toString();
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void write(Socket client, String line) {
        synchronized (client) {
            try {
                OutputStream out = client.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException gone) {
                // the reader thread drops the client
            }
        }
    }

    private static void startThread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
