package com.nordenor.evelity.analytics;

public final class R {
    private R() {}
}
