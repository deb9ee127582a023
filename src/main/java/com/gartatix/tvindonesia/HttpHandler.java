package com.gartatix.tvindonesia;

import java.io.InputStream;
import java.net.URL;

public class HttpHandler {

    // body of the address, or null when it can't be fetched
    public String makeServiceCall(String reqUrl) {
        // Any failure to connect or read, including a malformed address, ends in the catch and
        // gives null.
        try (InputStream in = new URL(reqUrl).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
