package com.lorrirex.android.tts.sdklibrary;

public final class R {
    private R() {}

    public static final class string {
        public static int app_name;

        static {
            app_name = 2132017270;
        }

        private string() {}
    }
}
