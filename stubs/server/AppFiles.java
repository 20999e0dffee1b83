package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the file storage of the app's API server (see {@link AppApi}): keeps uploaded
 * images in memory and serves them under /files/, and answers the catalogue's image paths
 * (/files/*.png that nobody uploaded) with a small generated image of one solid colour per name.
 * Also parses the multipart bodies of the upload endpoints.
 */
final class AppFiles implements HttpHandler {

    static final String PREFIX = "/files/";
    private static final int MAX_FILE_BYTES = 10 * 1024 * 1024;

    /** One file part of a multipart body. */
    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, StoredFile> files = new HashMap<>();
    private long nextId = 1;

    /** Stores an uploaded image and answers its path under /files/. */
    synchronized String store(Part part) {
        String ext = extension(part);
        if (ext == null) {
            throw new AppApi.ApiError(400, "只支持上传图片文件");
        }
        if (part.bytes.length == 0 || part.bytes.length > MAX_FILE_BYTES) {
            throw new AppApi.ApiError(400, "图片大小应在10MB以内");
        }
        String name = "upload-" + (nextId++) + "." + ext;
        String type = "jpg".equals(ext) ? "image/jpeg" : "image/" + ext;
        files.put(name, new StoredFile(type, part.bytes));
        return PREFIX + name;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        StoredFile file;
        synchronized (this) {
            file = files.get(name);
            if (file == null && name.matches("[\\w.-]+\\.png")) {
                file = new StoredFile("image/png", placeholder(name));
                files.put(name, file);
            }
        }
        if (file == null) {
            StubServer.send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(exchange, 200, file.contentType, file.bytes);
        }
    }

    /** A 240x320 PNG of one colour picked from the name, so different pictures look different. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String extension(Part part) {
        String name = part.fileName.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (ext.equals("jpeg")) {
            ext = "jpg";
        }
        if (Arrays.asList("jpg", "png", "webp", "gif").contains(ext)) {
            return ext;
        }
        String type = part.contentType == null ? "" : part.contentType.toLowerCase(Locale.ROOT);
        if (type.equals("image/jpeg")) {
            return "jpg";
        }
        return Arrays.asList("image/png", "image/webp", "image/gif").contains(type) ? type.substring(6) : null;
    }

    /** The file parts (those with a file name) of a multipart/form-data body. */
    static List<Part> fileParts(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // Each part starts after "--boundary" and a line break, and ends before "\r\n--boundary".
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start + 2);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                break;
            }
            start += 2;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String fileName = headerParam(headers, "filename=\"");
            if (fileName != null) {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                parts.add(new Part(fileName, type, Arrays.copyOfRange(body, headersEnd + 4, next)));
            }
            pos = next + 2;
        }
        return parts;
    }

    private static String headerParam(String headers, String key) {
        int at = headers.indexOf(key);
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
