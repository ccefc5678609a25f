// Stand-in for the app's server (ad_detail, country, bank_list, operator, number_detail, sim_information .php):
// decrypts the app's request and answers from data.json. Ad settings may be overridden by -Dbackend.<key>=value.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {
    static final String SHARED_KEY = "tghvnfbejkwioldr";
    static final String[] SIM_GROUPS = {"check_balance", "check_offer", "check_service", "check_utility"};

    HttpServer server;
    JSONObject data;

    public static BackendServer start(int port, String dataPath) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer backend = new BackendServer();
        try {
            backend.data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String path = args.length > 1 ? args[1] : "stubs/backend/data.json";
        System.out.println(start(port, path).baseUrl());
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/logo/") && path.endsWith(".png")) {
                body = png(path);
                type = "image/png";
            } else {
                body = answer(path.substring(path.lastIndexOf('/') + 1), read(ex.getRequestBody())).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            body = "{\"Success\":\"False\",\"msg\":\"Invalid request\"}".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    JSONObject answer(String endpoint, String form) throws Exception {
        String anro = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("anro=")) anro = URLDecoder.decode(pair.substring(5), "UTF-8");
        }
        JSONObject request = new JSONObject(anro);
        String secret = decrypt(request.getString("nnp"), SHARED_KEY);
        JSONObject p = new JSONObject(decrypt(request.getString("ddp"), secret));
        String[] names = {"ad_detail.php", "gtadsdetils", "country.php", "allcountrylist", "bank_list.php", "allbnklist",
                "operator.php", "alloprtrlist", "number_detail.php", "nmbrdetils", "sim_information.php", "siminfodata"};
        String keyName = null;
        for (int i = 0; i < names.length; i += 2) {
            if (names[i].equals(endpoint)) keyName = names[i + 1];
        }
        if (keyName == null) return fail("Unknown endpoint");
        if (!md5(keyName).equals(p.optString("same"))) return fail("Invalid key");
        JSONArray countries = data.getJSONArray("countries");
        if (endpoint.equals("ad_detail.php")) {
            JSONObject out = list(data.getJSONArray("apps"), "app_name", "app_link", "pkg_name", "app_logo");
            JSONObject ads = data.getJSONObject("ads");
            for (Iterator<String> it = ads.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, System.getProperty("backend." + k, ads.getString(k)));
            }
            return out;
        }
        if (endpoint.equals("country.php")) {
            return list(countries, "country_name", "country_id", "country_code", "country_code_name");
        }
        for (int i = 0; i < countries.length(); i++) {
            JSONObject c = countries.getJSONObject(i);
            JSONArray ops = c.getJSONArray("operators");
            boolean idMatch = c.getString("country_id").equals(p.optString("c_id"));
            if (endpoint.equals("bank_list.php") && idMatch) {
                return list(c.getJSONArray("banks"), "bank_id", "bank_name", "bank_logo", "check_balance", "customer_care");
            }
            if (endpoint.equals("operator.php") && idMatch) {
                return list(ops, "operator_id", "operator_name", "operator_logo");
            }
            boolean inCountry = c.getString("country_code").equals(p.optString("country_code"))
                    && c.getString("country_code_name").equals(p.optString("country_code_name"));
            for (int j = 0; j < ops.length(); j++) {
                JSONObject o = ops.getJSONObject(j);
                if (endpoint.equals("number_detail.php") && inCountry) {
                    JSONObject circles = o.getJSONObject("circles");
                    for (Iterator<String> it = circles.keys(); it.hasNext(); ) {
                        String prefix = it.next();
                        if (p.optString("number").startsWith(prefix)) {
                            return pick(o, "operator_name", "operator_logo").put("Success", "True").put("circle", circles.getString(prefix));
                        }
                    }
                }
                if (endpoint.equals("sim_information.php") && o.getString("operator_id").equals(p.optString("operator"))) {
                    JSONObject out = new JSONObject().put("Success", "True");
                    for (String group : SIM_GROUPS) {
                        JSONArray lines = o.getJSONArray(group), infos = new JSONArray();
                        for (int k = 0; k < lines.length(); k++) infos.put(new JSONObject().put("info", lines.getString(k)));
                        out.put(group, infos);
                    }
                    return out;
                }
            }
        }
        return fail(endpoint.equals("number_detail.php") ? "No operator found for this number" : "No data found");
    }

    JSONObject list(JSONArray items, String... keys) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = 0; i < items.length(); i++) data.put(pick(items.getJSONObject(i), keys));
        return new JSONObject().put("Success", "True").put("data", data);
    }

    JSONObject pick(JSONObject item, String... keys) throws Exception {
        JSONObject out = new JSONObject();
        for (String k : keys) out.put(k, k.endsWith("_logo") ? baseUrl() + item.getString(k) : item.getString(k));
        return out;
    }

    static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("Success", "False").put("msg", msg);
    }

    static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
