// Stands in for the app's backend (part of the replacement server): reads the one seed file
// (seed.json next to this class) that holds only what the app itself can't create.
package com.peltafen.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** 种子数据：国家区号、城市、举报理由、话题、横幅、客户端配置、固件目录、称号、网页文字等 */
final class Seed {
    private Seed() {
    }

    static JsonObject load() {
        try (InputStream in = Seed.class.getResourceAsStream("seed.json")) {
            if (in != null) return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
        String prop = System.getProperty("kaoyan.seed");
        Path[] tries = {
                prop == null ? null : Paths.get(prop),
                Paths.get("stubs/com/peltafen/server/seed.json"),
        };
        for (Path p : tries) {
            if (p != null && Files.isRegularFile(p)) {
                try {
                    return parse(Files.readString(p, StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }
        }
        throw new IllegalStateException("seed.json not found (class path com/peltafen/server/ or stubs/com/peltafen/server/)");
    }

    private static JsonObject parse(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
