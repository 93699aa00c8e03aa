// Stand-in for the sticker packs' download server: serves GET /<pack>.zip, each zip built on request
// from the project's placeholder drawables (JDK com.sun.net.httpserver only).
package packserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StickerPackServer {
    /** Pack name → placeholder image used for every entry of its zip. */
    private static final String[][] PACKS = {{"stamp", "camera2_emoji"}, {"emojis", "camera2_emoji"},
            {"face", "camera2_face"}, {"glass", "camera2_glass"}, {"heart", "camera2_love"},
            {"shines", "camera2_flicker"}, {"stars", "camera2_star"}};

    public static HttpServer start(int port, final File resDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    byte[] zip = "GET".equals(ex.getRequestMethod()) ? zip(resDir, ex.getRequestURI().getPath()) : null;
                    if (zip == null) {
                        ex.sendResponseHeaders(404, -1);
                        return;
                    }
                    ex.getResponseHeaders().set("Content-Type", "application/zip");
                    ex.sendResponseHeaders(200, zip.length);
                    OutputStream out = ex.getResponseBody();
                    out.write(zip);
                    out.close();
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
        return server;
    }

    /** The zip for path "/<pack>.zip": folder <pack>/ with 1.png..3.png; null if unknown or image missing. */
    static byte[] zip(File resDir, String path) throws IOException {
        for (String[] pack : PACKS) {
            if (!path.equals("/" + pack[0] + ".zip")) continue;
            File[] dirs = resDir.listFiles();
            if (dirs == null) return null;
            for (File d : dirs) {
                File img = new File(d, pack[1] + ".png");
                if (!d.getName().startsWith("drawable") || !img.isFile()) continue;
                byte[] png = Files.readAllBytes(img.toPath());
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(bytes);
                zip.putNextEntry(new ZipEntry(pack[0] + "/"));
                for (int i = 1; i <= 3; i++) {
                    zip.putNextEntry(new ZipEntry(pack[0] + "/" + i + ".png"));
                    zip.write(png);
                }
                zip.close();
                return bytes.toByteArray();
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File resDir = new File(args.length > 1 ? args[1] : "src/main/res");
        HttpServer server = start(port, resDir);
        System.out.println("Serving sticker packs at http://127.0.0.1:" + server.getAddress().getPort()
                + "/ from " + resDir.getAbsolutePath());
    }
}
