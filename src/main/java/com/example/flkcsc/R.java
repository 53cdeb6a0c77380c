package com.example.flkcsc;

/**
 * Resource utility class, this class provides a way to reference application resources in Java code.
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        /**
         * Resource ID for color: black
         */
        public static int black = 2130837506;

        /**
         * Resource ID for color: purple_200
         */
        public static int purple_200 = 2130837511;

        /**
         * Resource ID for color: purple_500
         */
        public static int purple_500 = 2130837512;

        /**
         * Resource ID for color: purple_700
         */
        public static int purple_700 = 2130837513;

        /**
         * Resource ID for color: teal_200
         */
        public static int teal_200 = 2130837514;

        /**
         * Resource ID for color: teal_700
         */
        public static int teal_700 = 2130837515;

        /**
         * Resource ID for color: white
         */
        public static int white = 2130837518;
    }

    public static final class drawable {
        private drawable() {}

        /**
         * Resource ID for drawable: ic_bookmark
         */
        public static int ic_bookmark = 2130968576;

        /**
         * Resource ID for drawable: ic_bookmark_border
         */
        public static int ic_bookmark_border = 2130968577;

        /**
         * Resource ID for drawable: ic_content_copy
         */
        public static int ic_content_copy = 2130968584;

        /**
         * Resource ID for drawable: ic_description
         */
        public static int ic_description = 2130968585;

        /**
         * Resource ID for drawable: ic_favorite_border
         */
        public static int ic_favorite_border = 2130968586;

        /**
         * Resource ID for drawable: ic_format_list_numbered
         */
        public static int ic_format_list_numbered = 2130968587;

        /**
         * Resource ID for drawable: ic_keyboard_arrow_down
         */
        public static int ic_keyboard_arrow_down = 2130968588;

        /**
         * Resource ID for drawable: ic_keyboard_arrow_up
         */
        public static int ic_keyboard_arrow_up = 2130968589;

        /**
         * Resource ID for drawable: ic_launcher_background
         */
        public static int ic_launcher_background = 2130968590;

        /**
         * Resource ID for drawable: ic_launcher_foreground
         */
        public static int ic_launcher_foreground = 2130968591;

        /**
         * Resource ID for drawable: ic_nightlight
         */
        public static int ic_nightlight = 2130968592;

        /**
         * Resource ID for drawable: ic_refresh
         */
        public static int ic_refresh = 2130968593;

        /**
         * Resource ID for drawable: ic_text_fields
         */
        public static int ic_text_fields = 2130968594;

        /**
         * Resource ID for drawable: ic_wb_sunny
         */
        public static int ic_wb_sunny = 2130968595;
    }

    public static final class mipmap {
        private mipmap() {}

        /**
         * Resource ID for mipmap: ic_launcher
         */
        public static int ic_launcher = 2131230720;

        /**
         * Resource ID for mipmap: ic_launcher_round
         */
        public static int ic_launcher_round = 2131230721;
    }

    public static final class string {
        private string() {}

        /**
         * Resource ID for string: app_name
         */
        public static int app_name = 2131296259;
    }

    public static final class style {
        private style() {}

        /**
         * Resource ID for style: Theme_FLKCSC
         */
        public static int Theme_FLKCSC = 2131361801;
    }

    public static final class xml {
        private xml() {}

        /**
         * Resource ID for XML file: backup_rules
         */
        public static int backup_rules = 2131492864;

        /**
         * Resource ID for XML file: data_extraction_rules
         */
        public static int data_extraction_rules = 2131492865;
    }

}
