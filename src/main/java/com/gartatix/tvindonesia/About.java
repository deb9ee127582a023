package com.gartatix.tvindonesia;

// plays an uploaded video, as Layar plays a stream
public class About extends Layar {
}
