package com.dorrenex.chat;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_out = 2130771994;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131099697;
        public static int purple_200 = 2131099855;
        public static int purple_500 = 2131099856;
        public static int purple_700 = 2131099857;
        public static int teal_200 = 2131099886;
        public static int teal_700 = 2131099887;
        public static int white = 2131099902;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_check = 2131230983;
        public static int ic_location_marker = 2131230984;
        public static int logo = 2131230994;
        public static int splash_icon = 2131231115;
        public static int svg_code = 2131231119;

        private drawable() {
        }
    }

    public static final class id {
        public static int consume_window_insets_tag = 2131361965;
        public static int emo_modals = 2131362026;
        public static int fit_system_helper = 2131362099;
        public static int view_tree_lifecycle_owner = 2131362497;
        public static int view_tree_saved_state_registry_owner = 2131362500;
        public static int view_tree_view_model_store_owner = 2131362501;

        private id() {
        }
    }

    public static final class mipmap {
        public static int start_bg = 2131624012;
        public static int dorrenex = 2131624013;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820574;
        public static int compose_views_drop_down_to_refresh = 2131820611;
        public static int compose_views_loading = 2131820612;
        public static int compose_views_no_more_data = 2131820613;
        public static int compose_views_refresh_complete = 2131820614;
        public static int compose_views_refreshing = 2131820615;
        public static int compose_views_release_refresh_now = 2131820616;
        public static int fhad_app_agreement = 2131820759;
        public static int fhad_helper_app_agreement_again = 2131820760;
        public static int fhad_helper_app_agreement_again_samsung = 2131820761;
        public static int fhad_revoke_agreement_1 = 2131820762;
        public static int fhad_revoke_agreement_2 = 2131820763;
        public static int fhad_revoke_agreement_title = 2131820764;

        private string() {
        }
    }

    public static final class style {
        public static int AppCompat = 2131886086;
        public static int AppRootTheme = 2131886087;
        public static int PhotoViewer = 2131886289;
        public static int SplashTheme = 2131886317;
        public static int Theme_App_Launcher = 2131886379;
        public static int Theme_Floating = 2131886402;
        public static int Theme_Root = 2131886404;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int network_security_config = 2132017155;
        public static int provider_paths = 2132017156;

        private xml() {
        }
    }
}
