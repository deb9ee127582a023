package com.gartatix.tvindonesia;

import java.net.URL;

public class HttpHandler {

    // body of the address, or null when it can't be fetched
    public String makeServiceCall(String reqUrl) {
        try {
            return new String(new URL(reqUrl).openStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
