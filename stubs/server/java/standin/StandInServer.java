package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

import standin.Model.Fail;
import standin.Model.Post;

/**
 * A STAND-IN for the app's backend, which cannot be had: a small in-memory server for tests and
 * manual runs, not the real service. State is loaded from standin/seed.json on the class path
 * and changes as requests come; nothing is saved. No SMS gateway: codes are printed and kept
 * (lastSmsCode).
 * <p>
 * Contract shared with com.hp.hpzx.okhttp.OkHttpManager:
 * <ul>
 * <li>POST /{request name}. Body: a JSON object of string params, or multipart/form-data
 * (UpImageFile: text fields plus file parts).</li>
 * <li>Identity in headers: DeviceId (the device's GUID, keys guest likes/collects/follows and the
 * search history), CustCode (the Cust_Code a login returned; absent when logged out), ChannelId
 * (the app channel, not used here). Encode-Type: 1 plain, 2 reply as Base64 of gzip; 3 and 4
 * (encrypted) are refused, as the server's private key is not available.</li>
 * <li>Reply: {"Status":1,"Msg":"","SingnStr":md5(Data text + "HPD"),"Data":...}. Status 1 is
 * success, 0 a failure with Msg, 401 an expired login: the request needs a logged-in user and
 * CustCode names none, or a like/collect/follow or IsOnLine carries a CustCode that names no login.</li>
 * <li>GET /img/{name}: a generated placeholder PNG for any name. GET /upload/{name}: an uploaded
 * file. GET /download/{name}: the update file (setUpdateFile or -Dstandin.updateFile) when name
 * is the one the seed's version row names, with its Content-Length.</li>
 * </ul>
 * Picture and download URLs in replies are built from the request's Host header.
 */
public class StandInServer {
    private final Api api = new Api();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private volatile File updateFile;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        String file = System.getProperty("standin.updateFile");
        updateFile = file == null ? null : new File(file);
    }

    /** Starts a server on port (8091 is the app's setting); port 0 picks a free one. */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("[stand-in] backend stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    // ---- settings

    /** The file GET /download/{the seed's file name} serves; null serves none. */
    public void setUpdateFile(File file) {
        updateFile = file;
    }

    /** Sets the version row AndroidSysUpdateM answers (the seed has Version 1, MinVersion 1). */
    public void setVersion(int version, int minVersion) {
        synchronized (api) {
            api.seed.version.Version = version;
            api.seed.version.MinVersion = minVersion;
        }
    }

    /** Makes GetOpenPicInfo answer no advert picture (the seed has one). */
    public void removeAdvert() {
        synchronized (api) {
            api.seed.openPic = null;
        }
    }

    // ---- reads for tests

    /** The last verification code "sent" to phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (api) {
            return api.smsCodes.get(phone);
        }
    }

    /**
     * Who marked item id with kind ("news.agree", "news.collect", "comment.agree", "answer.agree",
     * "question.agree", "question.follow"): users' phones, and "device:" + DeviceId for guests.
     */
    public Set<String> marks(String kind, int id) {
        synchronized (api) {
            return new LinkedHashSet<>(api.marks(kind, id));
        }
    }

    /** Texts of the live comments (top comments and replies) on news id, oldest first. */
    public List<String> comments(int newsId) {
        return texts(api.seed.comments, newsId);
    }

    /** Texts of the live answers (and replies to them) on question id, oldest first. */
    public List<String> answers(int questionId) {
        return texts(api.seed.answers, questionId);
    }

    private List<String> texts(List<Post> posts, int target) {
        synchronized (api) {
            List<String> texts = new ArrayList<>();
            for (Post p : posts) if (p.target == target && Api.live(posts, p)) texts.add(p.text);
            return texts;
        }
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            Function<Api.Req, Object> route = api.routes.get(path.substring(1));
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", ("no such request: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String encodeType = ex.getRequestHeaders().getFirst("Encode-Type");
            int status = Api.OK;
            String msg = "";
            JsonElement data = JsonNull.INSTANCE;
            try {
                if ("3".equals(encodeType) || "4".equals(encodeType)) {
                    throw Api.fail("encrypted requests are not supported by the stand-in");
                }
                Api.Req r = request(ex);
                synchronized (api) {
                    Object result = route.apply(r);
                    data = result == null ? JsonNull.INSTANCE : (JsonElement) result;
                }
            } catch (Fail f) {
                status = f.status;
                msg = f.getMessage();
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("Status", status);
            envelope.addProperty("Msg", msg);
            envelope.addProperty("SingnStr", Api.md5(Api.GSON.toJson(data) + "HPD"));
            envelope.add("Data", data);
            byte[] reply = Api.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            if ("2".equals(encodeType)) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                    gzip.write(reply);
                }
                reply = Base64.getEncoder().encode(zipped.toByteArray());
            }
            send(ex, 200, "application/json; charset=utf-8", reply);
        } catch (JsonParseException e) {
            send(ex, 400, "text/plain", ("bad request body: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] upload;
        synchronized (api) {
            upload = api.uploads.get(name);
        }
        File file = updateFile;
        if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(name));
        } else if (path.startsWith("/upload/") && upload != null) {
            send(ex, 200, upload.length > 1 && upload[0] == (byte) 0xFF && upload[1] == (byte) 0xD8 ? "image/jpeg"
                    : upload.length > 0 && upload[0] == (byte) 0x89 ? "image/png" : "application/octet-stream", upload);
        } else if (path.startsWith("/download/") && name.equals(api.seed.version.file) && file != null && file.isFile()) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, file.length());
            Files.copy(file.toPath(), ex.getResponseBody());
        } else {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Api.Req request(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        Headers h = ex.getRequestHeaders();
        r.device = h.getFirst("DeviceId") == null ? "" : h.getFirst("DeviceId");
        r.code = h.getFirst("CustCode") == null ? "" : h.getFirst("CustCode");
        r.base = "http://" + (h.getFirst("Host") != null ? h.getFirst("Host")
                : "127.0.0.1:" + ex.getLocalAddress().getPort());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) {
            multipart(body, boundary.group(1), r);
        } else if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) throw new JsonParseException("not a JSON object");
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        return r;
    }

    /** Splits a multipart/form-data body into text params and file parts. */
    private static void multipart(byte[] body, String boundary, Api.Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, blank, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + blank.length, next - 2);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (name != null && fileName != null) {
                r.files.put(name, content);
                r.fileNames.put(name, fileName);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 160x100 PNG of one colour picked from the name, so each picture looks different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 100];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        image.setRGB(0, 0, 160, 100, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
