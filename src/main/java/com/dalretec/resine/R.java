package com.dalretec.resine;

public final class R {

    private R() {}

    public static final class attr {
        public static int anchorAngleDegrees = 2130903099;
        public static int anchorPosition = 2130903100;
        public static int animScale = 2130903101;
        public static int animationDuration = 2130903106;
        public static int autoFocus = 2130903117;
        public static int autoFocusRV = 2130903118;
        public static int bezelWidth = 2130903194;
        public static int bottomPadding = 2130903204;
        public static int boxedEdges = 2130903219;
        public static int circularScrollingGestureEnabled = 2130903298;
        public static int clockwise = 2130903311;
        public static int collapsedLines = 2130903323;
        public static int dampingRatio = 2130903481;
        public static int dotsClickable = 2130903519;
        public static int dotsColor = 2130903520;
        public static int dotsCornerRadius = 2130903521;
        public static int dotsElevation = 2130903522;
        public static int dotsSize = 2130903523;
        public static int dotsSpacing = 2130903524;
        public static int dotsStrokeColor = 2130903525;
        public static int dotsStrokeWidth = 2130903526;
        public static int dotsWidthFactor = 2130903527;
        public static int doubleTop = 2130903528;
        public static int layout_boxedEdges = 2130903819;
        public static int layout_rotate = 2130903892;
        public static int layout_valign = 2130903896;
        public static int layout_weight = 2130903897;
        public static int progressMode = 2130904160;
        public static int scrollDegreesPerScreen = 2130904195;
        public static int selectedDotColor = 2130904209;
        public static int springEnableEnd = 2130904299;
        public static int springEnableStart = 2130904300;
        public static int stiffness = 2130904327;
        public static int text = 2130904392;
        public static int topPadding = 2130904515;
        public static int useAlpha = 2130904555;
        public static int useZoom = 2130904560;

        private attr() {}
    }

    public static final class color {
        public static int black = 2131034145;
        public static int purple_200 = 2131035045;
        public static int purple_500 = 2131035046;
        public static int purple_700 = 2131035047;
        public static int teal_200 = 2131035060;
        public static int teal_700 = 2131035061;
        public static int white = 2131035064;

        private color() {}
    }

    public static final class dimen {
        public static int ws_wrv_curve_default_x_offset = 2131100699;

        private dimen() {}
    }

    public static final class drawable {
        public static int account_circle_24px = 2131165304;
        public static int apk_install_24px = 2131165305;
        public static int arrow_back_ios_new_24px = 2131165306;
        public static int block_24px = 2131165309;
        public static int brightness_alert_24px = 2131165311;
        public static int button_radial_gradient = 2131165320;
        public static int captive_portal_24px = 2131165321;
        public static int code_24px = 2131165322;
        public static int comment_24px = 2131165323;
        public static int delete_24px = 2131165324;
        public static int deployed_code_alert_24px = 2131165325;
        public static int devices_other_24px = 2131165331;
        public static int dot_background = 2131165332;
        public static int download = 2131165333;
        public static int download_24px = 2131165334;
        public static int emergency_home_24px = 2131165335;
        public static int error_24px = 2131165336;
        public static int exit_to_app_24px = 2131165337;
        public static int favorite_24px = 2131165462;
        public static int flag_2_24px = 2131165338;
        public static int folder_open_24px = 2131165339;
        public static int grid_view_24px = 2131165340;
        public static int history_24px = 2131165341;
        public static int home_24px = 2131165342;
        public static int ic_launcher_background = 2131165356;
        public static int ic_launcher_foreground = 2131165357;
        public static int ic_update = 2131165465;
        public static int icon_3p_24px = 2131165367;
        public static int icon_arrow_down = 2131165368;
        public static int icon_reply = 2131165369;
        public static int info_24px = 2131165371;
        public static int open_in_new_24px = 2131165447;
        public static int placeholder_grey_circle = 2131165448;
        public static int search_24px = 2131165450;
        public static int spring_dot_background = 2131165451;
        public static int spring_dot_stroke_background = 2131165452;
        public static int star_24px = 2131165453;
        public static int star_filled_24px = 2131165454;
        public static int update_24px = 2131165458;
        public static int upload_24px = 2131165459;
        public static int worm_dot_background = 2131165460;
        public static int worm_dot_stroke_background = 2131165461;

        private drawable() {}
    }

    public static final class id {
        public static int blurTarget = 2131230820;
        public static int card = 2131230831;
        public static int center = 2131230833;
        public static int content = 2131230858;
        public static int end = 2131230908;
        public static int extra = 2131230917;
        public static int fl_toggle_area = 2131230929;
        public static int inner = 2131230967;
        public static int iv_arrow = 2131230973;
        public static int outer = 2131231094;
        public static int photoView = 2131231110;
        public static int progressBar = 2131231119;
        public static int start = 2131231198;
        public static int time = 2131231243;
        public static int title = 2131231244;
        public static int tv_content = 2131231261;

        private id() {}
    }

    public static final class layout {
        public static int item_report_card = 2131427376;
        public static int style_view_bold_button = 2131427466;
        public static int style_view_borderless_card = 2131427467;
        public static int style_view_icon_button = 2131427468;
        public static int style_view_rounded_card = 2131427469;
        public static int style_view_rounded_card_borderless = 2131427470;
        public static int style_view_worm_dots_indicator = 2131427471;
        public static int view_expandable_text = 2131427473;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
        public static int icon = 2131558402;

        private mipmap() {}
    }

    public static final class string {
        public static int abis = 2131689499;
        public static int add_favourite = 2131689738;
        public static int agreement = 2131689500;
        public static int agreement_time = 2131689501;
        public static int already_logged_in = 2131689502;
        public static int app_compat = 2131689504;
        public static int app_compat_format = 2131689739;
        public static int app_desc = 2131689505;
        public static int app_info = 2131689506;
        public static int app_name = 2131689507;
        public static int app_source = 2131689508;
        public static int app_tags = 2131689509;
        public static int app_update = 2131689510;
        public static int app_update_count = 2131689511;
        public static int app_version_format = 2131689740;
        public static int cancel = 2131689527;
        public static int click_to_view = 2131689532;
        public static int close = 2131689533;
        public static int code = 2131689534;
        public static int comment_detail = 2131689535;
        public static int comment_hint = 2131689536;
        public static int comment_list = 2131689537;
        public static int commit_at = 2131689538;
        public static int compat_all = 2131689539;
        public static int confirm = 2131689540;
        public static int delete_success = 2131689542;
        public static int developer = 2131689543;
        public static int device_abi = 2131689544;
        public static int download = 2131689545;
        public static int download_count = 2131689546;
        public static int download_list = 2131689547;
        public static int empty_tip = 2131689548;
        public static int exit_failed = 2131689551;
        public static int exit_login = 2131689552;
        public static int exit_success = 2131689553;
        public static int favourite_count = 2131689558;
        public static int favourited = 2131689559;
        public static int file_size = 2131689560;
        public static int forget_account = 2131689561;
        public static int home = 2131689563;
        public static int input_report_reason = 2131689566;
        public static int load_failed = 2131689568;
        public static int loading = 2131689569;
        public static int login = 2131689570;
        public static int login_failed = 2131689571;
        public static int login_success = 2131689572;
        public static int min_compat = 2131689613;
        public static int my_favourite = 2131689679;
        public static int my_history = 2131689680;
        public static int my_report = 2131689681;
        public static int my_upload = 2131689682;
        public static int new_password = 2131689685;
        public static int no_compat = 2131689686;
        public static int not_favourited = 2131689687;
        public static int password = 2131689689;
        public static int privacy = 2131689696;
        public static int privacy_time = 2131689697;
        public static int qq_number = 2131689698;
        public static int read_agreement = 2131689699;
        public static int read_privacy = 2131689700;
        public static int register = 2131689701;
        public static int register_failed = 2131689702;
        public static int register_success = 2131689703;
        public static int replied = 2131689704;
        public static int reply = 2131689705;
        public static int reply_at = 2131689706;
        public static int report = 2131689707;
        public static int report_failed = 2131689708;
        public static int report_success = 2131689709;
        public static int reset_failure = 2131689710;
        public static int reset_password = 2131689711;
        public static int reset_success = 2131689712;
        public static int retry = 2131689713;
        public static int revoke_favourite = 2131689741;
        public static int search = 2131689714;
        public static int search_app = 2131689715;
        public static int send_failure = 2131689720;
        public static int send_success = 2131689721;
        public static int tag_detail = 2131689726;
        public static int tags = 2131689727;
        public static int update_info = 2131689742;
        public static int update_list = 2131689728;
        public static int upload_time = 2131689729;
        public static int uploader = 2131689730;
        public static int uploader_message = 2131689731;
        public static int user_name = 2131689732;
        public static int version_count = 2131689735;
        public static int version_list = 2131689736;
        public static int wait_for_process = 2131689737;

        private string() {}
    }

    public static final class style {
        public static int DialogFragmentNoPaddingStyle = 2131755314;
        public static int ShapeAppearance_App_Pill = 2131755418;
        public static int Style_ReSine_Button = 2131755550;
        public static int Style_ReSine_Button_Bold = 2131755551;
        public static int Style_ReSine_Card_Borderless = 2131755552;
        public static int Style_ReSine_Card_Outlined = 2131755553;
        public static int Style_ReSine_Card_Rounded = 2131755554;
        public static int Style_ReSine_Card_Rounded_Borderless = 2131755555;
        public static int Style_ReSine_IconButton = 2131755556;
        public static int TextAppearance_Material3_LabelLarge_Bold = 2131755648;
        public static int Theme_ReSine = 2131755806;

        private style() {}
    }

    public static final class styleable {

        public static int[] AppLinearLayout = {
            2130904555, 2130904560
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>useAlpha</code>.
         */
        public static int AppLinearLayout_useAlpha = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>useZoom</code>.
         */
        public static int AppLinearLayout_useZoom = 1;

        public static int[] AppNestedScrollView = {
            2130903101, 2130903117, 2130904299, 2130904300
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>animScale</code>.
         */
        public static int AppNestedScrollView_animScale = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>autoFocus</code>.
         */
        public static int AppNestedScrollView_autoFocus = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableEnd</code>.
         */
        public static int AppNestedScrollView_springEnableEnd = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableStart</code>.
         */
        public static int AppNestedScrollView_springEnableStart = 3;

        public static int[] AppRecyclerView = {
            2130903118, 2130904299, 2130904300
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>autoFocusRV</code>.
         */
        public static int AppRecyclerView_autoFocusRV = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableEnd</code>.
         */
        public static int AppRecyclerView_springEnableEnd = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableStart</code>.
         */
        public static int AppRecyclerView_springEnableStart = 2;

        public static int[] AppRelativeLayout = {
            2130904555, 2130904560
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>useAlpha</code>.
         */
        public static int AppRelativeLayout_useAlpha = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>useZoom</code>.
         */
        public static int AppRelativeLayout_useZoom = 1;

        public static int[] AppScrollView = {
            2130903101, 2130903117, 2130904299, 2130904300
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>animScale</code>.
         */
        public static int AppScrollView_animScale = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>autoFocus</code>.
         */
        public static int AppScrollView_autoFocus = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableEnd</code>.
         */
        public static int AppScrollView_springEnableEnd = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>springEnableStart</code>.
         */
        public static int AppScrollView_springEnableStart = 3;

        public static int[] ArcLayout = {
            2130903099, 2130903100, 2130903311
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>anchorAngleDegrees</code>.
         */
        public static int ArcLayout_anchorAngleDegrees = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>anchorPosition</code>.
         */
        public static int ArcLayout_anchorPosition = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>clockwise</code>.
         */
        public static int ArcLayout_clockwise = 2;

        public static int[] ArcLayout_Layout = {
            2130903892, 2130903896, 2130903897
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>layout_rotate</code>.
         */
        public static int ArcLayout_Layout_layout_rotate = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>layout_valign</code>.
         */
        public static int ArcLayout_Layout_layout_valign = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>layout_weight</code>.
         */
        public static int ArcLayout_Layout_layout_weight = 2;

        public static int[] BoxInsetLayout = {
            2130903219, 2130903528
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>boxedEdges</code>.
         */
        public static int BoxInsetLayout_boxedEdges = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>doubleTop</code>.
         */
        public static int BoxInsetLayout_doubleTop = 1;

        public static int[] BoxInsetLayout_Layout = {
            2130903819
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>layout_boxedEdges</code>.
         */
        public static int BoxInsetLayout_Layout_layout_boxedEdges = 0;

        public static int[] DotsIndicator = {
            2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524,
            2130903527, 2130904160, 2130904209
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsClickable</code>.
         */
        public static int DotsIndicator_dotsClickable = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsColor</code>.
         */
        public static int DotsIndicator_dotsColor = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsCornerRadius</code>.
         */
        public static int DotsIndicator_dotsCornerRadius = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsElevation</code>.
         */
        public static int DotsIndicator_dotsElevation = 3;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSize</code>.
         */
        public static int DotsIndicator_dotsSize = 4;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSpacing</code>.
         */
        public static int DotsIndicator_dotsSpacing = 5;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsWidthFactor</code>.
         */
        public static int DotsIndicator_dotsWidthFactor = 6;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>progressMode</code>.
         */
        public static int DotsIndicator_progressMode = 7;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>selectedDotColor</code>.
         */
        public static int DotsIndicator_selectedDotColor = 8;

        public static int[] ExpandableTextView = {
            2130903106, 2130903323, 2130904392
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>animationDuration</code>.
         */
        public static int ExpandableTextView_animationDuration = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>collapsedLines</code>.
         */
        public static int ExpandableTextView_collapsedLines = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>text</code>.
         */
        public static int ExpandableTextView_text = 2;

        public static int[] SpringDotsIndicator = {
            2130903481, 2130903519, 2130903520, 2130903521, 2130903523,
            2130903524, 2130903525, 2130903526, 2130904327
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dampingRatio</code>.
         */
        public static int SpringDotsIndicator_dampingRatio = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsClickable</code>.
         */
        public static int SpringDotsIndicator_dotsClickable = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsColor</code>.
         */
        public static int SpringDotsIndicator_dotsColor = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsCornerRadius</code>.
         */
        public static int SpringDotsIndicator_dotsCornerRadius = 3;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSize</code>.
         */
        public static int SpringDotsIndicator_dotsSize = 4;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSpacing</code>.
         */
        public static int SpringDotsIndicator_dotsSpacing = 5;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsStrokeColor</code>.
         */
        public static int SpringDotsIndicator_dotsStrokeColor = 6;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsStrokeWidth</code>.
         */
        public static int SpringDotsIndicator_dotsStrokeWidth = 7;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>stiffness</code>.
         */
        public static int SpringDotsIndicator_stiffness = 8;

        public static int[] WearableRecyclerView = {
            2130903194, 2130903204, 2130903298, 2130904195, 2130904515
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>bezelWidth</code>.
         */
        public static int WearableRecyclerView_bezelWidth = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>bottomPadding</code>.
         */
        public static int WearableRecyclerView_bottomPadding = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>circularScrollingGestureEnabled</code>.
         */
        public static int WearableRecyclerView_circularScrollingGestureEnabled = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>scrollDegreesPerScreen</code>.
         */
        public static int WearableRecyclerView_scrollDegreesPerScreen = 3;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>topPadding</code>.
         */
        public static int WearableRecyclerView_topPadding = 4;

        public static int[] WormDotsIndicator = {
            2130903519, 2130903520, 2130903521, 2130903523, 2130903524, 2130903525,
            2130903526
        };

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsClickable</code>.
         */
        public static int WormDotsIndicator_dotsClickable = 0;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsColor</code>.
         */
        public static int WormDotsIndicator_dotsColor = 1;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsCornerRadius</code>.
         */
        public static int WormDotsIndicator_dotsCornerRadius = 2;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSize</code>.
         */
        public static int WormDotsIndicator_dotsSize = 3;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsSpacing</code>.
         */
        public static int WormDotsIndicator_dotsSpacing = 4;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsStrokeColor</code>.
         */
        public static int WormDotsIndicator_dotsStrokeColor = 5;

        /**
         * <p>This corresponds to the global attribute resource symbol <code>dotsStrokeWidth</code>.
         */
        public static int WormDotsIndicator_dotsStrokeWidth = 6;

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;

        private xml() {}
    }

}
