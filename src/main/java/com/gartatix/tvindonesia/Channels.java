/*
 * Holder for one channel entry: a display name, a server type that decides how a tap is handled, a
 * link, and an image source, all fixed at construction.
 */
package com.gartatix.tvindonesia;

class Channels {
    private String nama;
    private String type_server;
    private String link;
    private String gambar;

    Channels(String nama, String type_server, String link, String gambar) {
        this.nama = nama;
        this.type_server = type_server;
        this.link = link;
        this.gambar = gambar;
    }

    public String getNama() {
        return nama;
    }

    public String getType_server() {
        return type_server;
    }

    public String getLink() {
        return link;
    }

    public String getGambar() {
        return gambar;
    }
}
