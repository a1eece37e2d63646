package com.weltatra.image_saver_plugin;

public final class R {
    private R() {
    }
}
