/*
 * Part of the server stand-in (AppServer): the file-upgrade server. It serves the business files
 * kept in its data folder (by default "upgrade" beside this class: one sub-folder per folder of
 * the app's business files) and signs each folder with the private key it holds
 * (login_private.key, Base64 PKCS#8), the half of the key pair whose public key the app checks.
 *
 * POST /upgradeInfo.do, JSON {..., "mKey": the app's key, "upgradeFile": "config/upgrade.json"}:
 *   when mKey differs from the "key" of that file here, every folder is offered,
 *   {"retCode":"000000","retData":{"upgradeInfoList":{"<folder>":{"sign":...,"url":"upgradeFile.do"}}}};
 *   otherwise the list is empty.
 * POST /upgradeFile.do, JSON {..., "directory": "<folder>"}: the folder as a zip with its
 *   "signature" file.
 * A folder's signature is SHA256withRSA over its listing: one line "path sha256-hex" per file
 * (paths relative to the folder, sorted; the "signature" file left out).
 *
 * Run with folders as arguments, it writes their "signature" files (for the app's bundled set).
 */
package com.fenvetix.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpgradeHandler implements AppServer.Service {

    private static final String SIGNATURE_FILE = "signature";

    private final File dataDir;
    private final PrivateKey privateKey;

    public UpgradeHandler() throws Exception {
        this(new File(UpgradeHandler.class.getResource("upgrade").toURI()), AppServer.readResource("login_private.key"));
    }

    public UpgradeHandler(File dataDir, String privateKey) throws Exception {
        this.dataDir = dataDir;
        this.privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey.trim())));
    }

    public String[] paths() {
        return new String[]{"/upgradeInfo.do", "/upgradeFile.do"};
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String text = new String(AppServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject request = new JSONObject(text.trim().isEmpty() ? "{}" : text);
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/upgradeInfo.do")) {
                reply(exchange, 200, "application/json;charset=utf-8",
                        info(request).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/upgradeFile.do") && folder(request.optString("directory")) != null) {
                reply(exchange, 200, "application/zip", zip(folder(request.optString("directory"))));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject info(JSONObject request) throws Exception {
        File keyFile = new File(dataDir, request.optString("upgradeFile"));
        if (request.optString("upgradeFile").isEmpty() || !keyFile.isFile()
                || !keyFile.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            return new JSONObject().put("retCode", "UP0001").put("retMsg", "unknown upgrade file");
        }
        String key = new JSONObject(new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.UTF_8))
                .optString("key");
        JSONObject list = new JSONObject();
        if (!key.equals(request.optString("mKey"))) {
            File[] folders = dataDir.listFiles();
            for (File folder : folders == null ? new File[0] : folders) {
                if (folder.isDirectory()) {
                    list.put(folder.getName(), new JSONObject().put("sign", sign(folder)).put("url", "upgradeFile.do"));
                }
            }
        }
        return new JSONObject().put("retCode", "000000").put("retMsg", "")
                .put("retData", new JSONObject().put("upgradeInfoList", list));
    }

    /** The folder of that name directly in the data folder; null when there is none. */
    private File folder(String name) {
        File folder = new File(dataDir, name);
        return !name.isEmpty() && folder.isDirectory() && dataDir.equals(folder.getParentFile()) ? folder : null;
    }

    private byte[] zip(File folder) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (String path : paths(folder)) {
            zip.putNextEntry(new ZipEntry(path));
            zip.write(Files.readAllBytes(new File(folder, path).toPath()));
            zip.closeEntry();
        }
        zip.putNextEntry(new ZipEntry(SIGNATURE_FILE));
        zip.write(sign(folder).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    public String sign(File folder) throws Exception {
        StringBuilder listing = new StringBuilder();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (String path : paths(folder)) {
            listing.append(path).append(' ');
            for (byte b : digest.digest(Files.readAllBytes(new File(folder, path).toPath()))) {
                listing.append(String.format("%02x", b));
            }
            listing.append('\n');
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(listing.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    private static List<String> paths(File folder) {
        List<String> paths = new ArrayList<>();
        collect(folder, "", paths);
        paths.remove(SIGNATURE_FILE);
        Collections.sort(paths);
        return paths;
    }

    private static void collect(File dir, String prefix, List<String> paths) {
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", paths);
            } else {
                paths.add(prefix + child.getName());
            }
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        UpgradeHandler handler = new UpgradeHandler(null, AppServer.readResource("login_private.key"));
        for (String arg : args) {
            try (OutputStream out = new FileOutputStream(new File(arg, SIGNATURE_FILE))) {
                out.write(handler.sign(new File(arg)).getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
