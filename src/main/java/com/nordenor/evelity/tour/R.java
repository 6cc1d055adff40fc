package com.nordenor.evelity.tour;

public final class R {
    private R() {}

    public static final class id {
        public static int action_tourArrivalFragment_to_geoLocatedContentListFragment=0x7f0a00a3;

        public static int action_tourArrivalMapFragment_to_geoLocatedContentListFragment=0x7f0a00a4;

        public static int action_tourListFragment_to_tourDetailFragment=0x7f0a00a5;

        private id() {}

        public static int geolocated_content_navigation=0x7f0a0174;

        public static int tourArrivalFragment=0x7f0a0380;

        public static int tourArrivalMapFragment=0x7f0a0381;

        public static int tourDetailFragment=0x7f0a0382;

        public static int tourListFragment=0x7f0a0383;

        public static int tour_navigation=0x7f0a0384;
    }

    public static final class navigation {
        private navigation() {}

        public static int tour_navigation=0x7f110005;
    }
}
