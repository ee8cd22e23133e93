// Stand-in for the app's backend server (not obtainable): a small local HTTP server (JDK
// com.sun.net.httpserver) serving the ringtone catalogue, synthesised WAV audio, tiny PNG images, the
// more-apps list and the update time, and recording posted feedback. The app reaches it through the
// system property ringtone.server (default http://localhost:8765).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class RingtoneServer {
    /** Categories: id, name, then the names of its four ringtones (ids are <category>_1 .. _4). */
    private static final String[][] CATALOGUE = {
            {"classic", "Classic", "Old Phone Bell", "Rotary Dial Ring", "Office Desk Phone", "Vintage Double Ring"},
            {"retro", "Retro", "Retro Beeper", "Payphone Ring", "Cordless Chirp", "Car Phone Trill"},
            {"alarm", "Alarm", "Wind-up Alarm", "Mechanical Bell", "Station Bell", "Morning Chime"}};
    private static final String[][] MORE_APPS = {
            {"Sound Board", "com.example.soundboard"}, {"Night Clock", "com.example.nightclock"},
            {"Voice Notes", "com.example.voicenotes"}, {"Metronome", "com.example.metronome"}};
    private static final int SAMPLE_RATE = 8000;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final long lastUpdate = System.currentTimeMillis();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private RingtoneServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts a server on port (0 = any free port). */
    public static RingtoneServer start(int port) throws IOException {
        return new RingtoneServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The bodies posted to /api/feedback, oldest first. */
    public List<String> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : baseUrl();
            if (path.equals("/api/feedback")) {
                feedbacks.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json", "{\"status\":\"ok\"}");
            } else if (path.equals("/api/categories")) {
                send(ex, 200, "application/json", gson.toJson(categories(base)));
            } else if (path.equals("/api/moreapps")) {
                List<Map<String, Object>> apps = new ArrayList<>();
                for (String[] app : MORE_APPS) {
                    apps.add(map("name", app[0], "packageName", app[1], "iconUrl", base + "/img/" + app[1] + ".png",
                            "link", "https://play.google.com/store/apps/details?id=" + app[1]));
                }
                send(ex, 200, "application/json", gson.toJson(map("apps", apps)));
            } else if (path.equals("/api/update-time")) {
                send(ex, 200, "application/json", gson.toJson(map("lastUpdate", lastUpdate)));
            } else if (path.startsWith("/audio/") && path.endsWith(".wav") && toneIndex(name(path, ".wav")) >= 0) {
                send(ex, 200, "audio/wav", wav(toneIndex(name(path, ".wav"))));
            } else if (path.startsWith("/img/") && path.endsWith(".png") && name(path, ".png").length() > 0) {
                send(ex, 200, "image/png", png(name(path, ".png").hashCode()));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    private static List<Map<String, Object>> categories(String base) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String[] cat : CATALOGUE) {
            String img = base + "/img/" + cat[0] + ".png";
            List<Map<String, Object>> ringtones = new ArrayList<>();
            for (int i = 2; i < cat.length; i++) {
                String id = cat[0] + "_" + (i - 1);
                ringtones.add(map("id", id, "cateId", cat[0], "name", cat[i], "url", base + "/audio/" + id + ".wav",
                        "imgUrl", img));
            }
            result.add(map("cateId", cat[0], "name", cat[1], "imgUrl", img, "ringtones", ringtones));
        }
        return result;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static String name(String path, String ext) {
        return path.substring(path.lastIndexOf('/') + 1, path.length() - ext.length());
    }

    /** 0..11 for a catalogue ringtone id, else -1. */
    private static int toneIndex(String id) {
        for (int c = 0; c < CATALOGUE.length; c++) {
            for (int i = 2; i < CATALOGUE[c].length; i++) {
                if (id.equals(CATALOGUE[c][0] + "_" + (i - 1))) return c * 4 + i - 2;
            }
        }
        return -1;
    }

    /** About 2 s of 8 kHz mono 16-bit PCM: rings of a sine tone, a semitone higher for each ringtone. */
    static byte[] wav(int toneIndex) {
        double freq = 440.0 * Math.pow(2, toneIndex / 12.0);
        int samples = SAMPLE_RATE * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            boolean ringing = (i % (SAMPLE_RATE / 2)) < SAMPLE_RATE * 2 / 5; // 0.4 s on, 0.1 s off
            double v = ringing ? 0.6 * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) : 0;
            b.putShort((short) Math.round(v * Short.MAX_VALUE));
        }
        return b.array();
    }

    /** A 16x16 PNG of one colour taken from seed. */
    static byte[] png(int seed) throws IOException {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < size; x++) {
                raw.write(seed >> 16 & 0xff);
                raw.write(seed >> 8 & 0xff);
                raw.write(seed & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type.startsWith("application/json") ? type + "; charset=utf-8" : type,
                body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        RingtoneServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("RingtoneServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
