/*
 * Collects integer resource identifiers in nested holder classes, one per resource kind (drawable,
 * mipmap, color, raw, string, integer, style). Each holder has a private constructor, so it serves
 * only as a namespace. Callers read the values as plain ints. The messaging service, for example,
 * passes mipmap.ic_launcher as its notification small icon. No logic depends on the numbers here,
 * so changing a field only changes which resource a caller refers to.
 */
package com.velsaria.mobile;

public final class AppResources {
    /**
     * The private constructor keeps the outer holder from being instantiated; only its static
     * nested classes are used.
     */
    private AppResources() {
    }

    public static final class drawable {
        public static int ic_launcher_foreground = 2131165352;
        public static int launch_screen = 2131165364;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131165425;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131165426;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131165427;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131165428;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131165429;
        public static int rn_edit_text_material = 2131165447;
        public static int src_assets_sxplogo = 2131165449;
        public static int sxp_splash_logo = 2131165450;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {
        }
    }

    public static final class color {
        public static int ic_launcher_background = 2131034220;
        public static int splash_background = 2131035062;

        private color() {
        }
    }

    public static final class raw {
        public static int keep = 2131689473;

        private raw() {
        }
    }

    /**
     * Each field is an id to look up, not the string text itself.
     */
    public static final class string {
        public static int app_name = 2131755037;
        public static int gcm_defaultSenderId = 2131755117;
        public static int google_api_key = 2131755118;
        public static int google_app_id = 2131755119;
        public static int google_crash_reporting_api_key = 2131755120;
        public static int google_storage_bucket = 2131755121;
        public static int project_id = 2131755245;
        public static int react_native_dev_server_ip = 2131755247;

        private string() {
        }
    }

    public static final class integer {
        /**
         * This holds an integer resource id, not the port number, so it must be resolved before
         * use.
         */
        public static int react_native_dev_server_port = 2131296326;

        private integer() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820557;

        private style() {
        }
    }
}
