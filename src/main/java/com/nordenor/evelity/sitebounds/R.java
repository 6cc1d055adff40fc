package com.nordenor.evelity.sitebounds;

public final class R {
    private R() {}
}
