package com.solrafen.commons;

public final class R {
    // NOP
    private R() {
    }
}
