package com.dorrenex.chat.shared;

public final class R {
    private R() {
    }
}
