/*
 * Holds a flat table of public int constants, one per name, with no methods and no mutable state.
 * The values form one unbroken run from 2131296256 to 2131297497, which is 1242 values for 1242
 * fields, and each value is one larger than the value declared before it, so no two names share a
 * number. The names are laid out in character-code order: uppercase letters sort first, then the
 * underscore, then lowercase letters, and digits are compared as text. Most fields are
 * compile-time constants that other classes copy in when they are compiled. Seven are blank finals
 * filled in by the static block at the end, so they are read from this class at run time after it
 * has been initialised.
 */
package app.res;

/**
 * Declared final with no constructor, so the compiler supplies a public no-argument one, and
 * because every member is static an instance would carry nothing. Fields given a literal
 * initializer are constant variables: javac copies their values into any class that reads them,
 * and such reads do not initialise this class. After changing one of those values, every class
 * that uses it must be recompiled, or it keeps the old number. The seven fields set in the static
 * block are the exception, because they are fetched from here at run time.
 */
public final class ViewIdResources {
    /**
     * ALT comes first and holds the lowest value, 2131296256. Any field's value is that number
     * plus its zero-based place in the declaration order, with the seven static-block fields
     * counted at their declared places. For example, BOTTOM_END is at place 4, so its value is
     * 2131296256 + 4 = 2131296260, and llCall at place 552 gives 2131296808.
     */
    public static final int ALT = 2131296256;

    public static final int BLOCK = 2131296257;

    public static final int BOTH = 2131296258;

    /**
     * BOTTOM and the lowercase bottom further down are separate fields with separate values,
     * 2131296259 here and 2131296407 there, because Java names are case-sensitive. Writing the
     * wrong case still compiles but yields the other number.
     */
    public static final int BOTTOM = 2131296259;

    /**
     * BOTTOM_END follows BOTTOM because a name that is a prefix of another sorts before it.
     * BOTTOM_START follows BOTTOM_END because E (69) comes before S (83).
     */
    public static final int BOTTOM_END = 2131296260;

    public static final int BOTTOM_START = 2131296261;

    /**
     * The BaseQuickAdapter_ names come after BOTTOM_START rather than before it because the
     * comparison is by character code: at the second letter, lowercase a (97) outranks uppercase O
     * (79). Their four values run from 2131296262 to 2131296265.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296262;

    public static final int BaseQuickAdapter_dragging_support = 2131296263;

    public static final int BaseQuickAdapter_swiping_support = 2131296264;

    public static final int BaseQuickAdapter_viewholder_support = 2131296265;

    public static final int CTRL = 2131296266;

    public static final int FUNCTION = 2131296267;

    /**
     * LEFT (2131296268) and the lowercase left (2131296789) are distinct constants, so a switch or
     * map keyed on these values tells the two spellings apart, and one can never stand in for the
     * other.
     */
    public static final int LEFT = 2131296268;

    public static final int META = 2131296269;

    /**
     * NONE is 2131296270 while the lowercase none is 2131296995, so comparing a value against one
     * of them never matches the other.
     */
    public static final int NONE = 2131296270;

    /**
     * NORMAL is 2131296271, one above NONE, and the lowercase normal is 2131296996, one above
     * none. Each pair sits together only because of alphabetical order, not because the values are
     * linked.
     */
    public static final int NORMAL = 2131296271;

    public static final int NO_DEBUG = 2131296272;

    /**
     * RIGHT holds 2131296273, and the lowercase right holds an unrelated 2131297107.
     */
    public static final int RIGHT = 2131296273;

    public static final int SELECT = 2131296274;

    public static final int SHIFT = 2131296275;

    public static final int SHOW_ALL = 2131296276;

    public static final int SHOW_PATH = 2131296277;

    public static final int SHOW_PROGRESS = 2131296278;

    public static final int SYM = 2131296279;

    /**
     * TOP holds 2131296280, while the lowercase top is 2131297326. The two are kept apart by case
     * alone.
     */
    public static final int TOP = 2131296280;

    public static final int TOP_END = 2131296281;

    public static final int TOP_START = 2131296282;

    /**
     * TRIANGLE is the last name that starts with an uppercase letter. It holds 2131296283, unlike
     * the lowercase triangle at 2131297337.
     */
    public static final int TRIANGLE = 2131296283;

    /**
     * accelerate is the first name that starts with a lowercase letter. It sits at place 28, so
     * exactly 28 names before it start with an uppercase letter, and its value is 2131296256 + 28
     * = 2131296284.
     */
    public static final int accelerate = 2131296284;

    public static final int accessibility_action_clickable_span = 2131296285;

    /**
     * The 32 accessibility_custom_action_ fields hold 2131296286 through 2131296317, but their
     * numeric suffixes are sorted as text: _0 and _1 come first, then _10 through _19, and only
     * then _2. So the value for suffix n equals 2131296286 + n only for n = 0 and n = 1. For
     * example, _10 is 2131296288, not 2131296296.
     */
    public static final int accessibility_custom_action_0 = 2131296286;

    public static final int accessibility_custom_action_1 = 2131296287;

    public static final int accessibility_custom_action_10 = 2131296288;

    public static final int accessibility_custom_action_11 = 2131296289;

    public static final int accessibility_custom_action_12 = 2131296290;

    public static final int accessibility_custom_action_13 = 2131296291;

    public static final int accessibility_custom_action_14 = 2131296292;

    public static final int accessibility_custom_action_15 = 2131296293;

    public static final int accessibility_custom_action_16 = 2131296294;

    public static final int accessibility_custom_action_17 = 2131296295;

    public static final int accessibility_custom_action_18 = 2131296296;

    public static final int accessibility_custom_action_19 = 2131296297;

    /**
     * _2 holds 2131296298, one above _19 (2131296297), because digits are compared one character
     * at a time. Code that needs the n-th action must name the field directly rather than add n to
     * the value of _0.
     */
    public static final int accessibility_custom_action_2 = 2131296298;

    public static final int accessibility_custom_action_20 = 2131296299;

    public static final int accessibility_custom_action_21 = 2131296300;

    public static final int accessibility_custom_action_22 = 2131296301;

    public static final int accessibility_custom_action_23 = 2131296302;

    public static final int accessibility_custom_action_24 = 2131296303;

    public static final int accessibility_custom_action_25 = 2131296304;

    public static final int accessibility_custom_action_26 = 2131296305;

    public static final int accessibility_custom_action_27 = 2131296306;

    public static final int accessibility_custom_action_28 = 2131296307;

    public static final int accessibility_custom_action_29 = 2131296308;

    public static final int accessibility_custom_action_3 = 2131296309;

    /**
     * _30 (2131296310) and _31 (2131296311) sit between _3 and _4. The block ends with _9 at
     * 2131296317, the highest of the 32.
     */
    public static final int accessibility_custom_action_30 = 2131296310;

    public static final int accessibility_custom_action_31 = 2131296311;

    public static final int accessibility_custom_action_4 = 2131296312;

    public static final int accessibility_custom_action_5 = 2131296313;

    public static final int accessibility_custom_action_6 = 2131296314;

    public static final int accessibility_custom_action_7 = 2131296315;

    public static final int accessibility_custom_action_8 = 2131296316;

    public static final int accessibility_custom_action_9 = 2131296317;

    /**
     * action0 precedes every action_ name because the digit 0 (48) sorts before the underscore
     * (95).
     */
    public static final int action0 = 2131296318;

    public static final int action_bar = 2131296319;

    public static final int action_bar_activity_content = 2131296320;

    public static final int action_bar_container = 2131296321;

    public static final int action_bar_root = 2131296322;

    public static final int action_bar_spinner = 2131296323;

    public static final int action_bar_subtitle = 2131296324;

    public static final int action_bar_title = 2131296325;

    public static final int action_container = 2131296326;

    public static final int action_context_bar = 2131296327;

    public static final int action_divider = 2131296328;

    public static final int action_image = 2131296329;

    public static final int action_menu_divider = 2131296330;

    public static final int action_menu_presenter = 2131296331;

    public static final int action_mode_bar = 2131296332;

    public static final int action_mode_bar_stub = 2131296333;

    public static final int action_mode_close_button = 2131296334;

    public static final int action_text = 2131296335;

    /**
     * actionbarLayoutId comes after action_text instead of next to action_bar. The underscore (95)
     * sorts before lowercase b (98), so every action_ name is placed first.
     */
    public static final int actionbarLayoutId = 2131296336;

    public static final int actions = 2131296337;

    public static final int activity_chooser_view_content = 2131296338;

    public static final int add = 2131296339;

    public static final int addPhotoFile = 2131296340;

    public static final int addevidence = 2131296341;

    public static final int agentweb_webview_id = 2131296342;

    public static final int agree_privacy = 2131296343;

    public static final int alertTitle = 2131296344;

    public static final int aligned = 2131296345;

    public static final int all = 2131296346;

    public static final int always = 2131296347;

    public static final int animateToEnd = 2131296348;

    public static final int animateToStart = 2131296349;

    public static final int any = 2131296350;

    public static final int appBarLayout = 2131296351;

    public static final int arc = 2131296352;

    public static final int asConfigured = 2131296353;

    public static final int async = 2131296354;

    public static final int auto = 2131296355;

    public static final int autoComplete = 2131296356;

    public static final int autoCompleteToEnd = 2131296357;

    public static final int autoCompleteToStart = 2131296358;

    public static final int auto_focus = 2131296359;

    public static final int avatar = 2131296360;

    public static final int avatar_container = 2131296361;

    public static final int back = 2131296362;

    public static final int back_img = 2131296363;

    public static final int back_img_in = 2131296364;

    public static final int banner = 2131296365;

    public static final int bannerContainer = 2131296366;

    public static final int bannerDefaultImage = 2131296367;

    public static final int bannerTitle = 2131296368;

    public static final int bannerViewPager = 2131296369;

    public static final int banner_body = 2131296370;

    public static final int banner_content_root = 2131296371;

    public static final int banner_image = 2131296372;

    public static final int banner_image_only = 2131296373;

    public static final int banner_root = 2131296374;

    public static final int banner_text_container = 2131296375;

    public static final int banner_title = 2131296376;

    public static final int barChart = 2131296377;

    public static final int barcode_content = 2131296378;

    public static final int barcode_height = 2131296379;

    public static final int barcode_image = 2131296380;

    public static final int barcode_width = 2131296381;

    public static final int barrier = 2131296382;

    public static final int baseLayout = 2131296383;

    public static final int baseline = 2131296384;

    public static final int batch_single = 2131296385;

    public static final int beginOnFirstDraw = 2131296386;

    public static final int beginning = 2131296387;

    public static final int bjca_head_back = 2131296388;

    public static final int bjca_head_next = 2131296389;

    public static final int bjca_hint_info = 2131296390;

    public static final int bjca_ocr_cameraRecognition = 2131296391;

    public static final int bjca_ocr_endDate = 2131296392;

    public static final int bjca_ocr_end_day = 2131296393;

    public static final int bjca_ocr_end_month = 2131296394;

    public static final int bjca_ocr_end_year = 2131296395;

    public static final int bjca_ocr_from_day = 2131296396;

    public static final int bjca_ocr_from_month = 2131296397;

    public static final int bjca_ocr_from_year = 2131296398;

    public static final int bjca_ocr_idcard = 2131296399;

    public static final int bjca_ocr_name = 2131296400;

    public static final int bjca_ocr_startDate = 2131296401;

    public static final int bjca_ocr_view = 2131296402;

    public static final int bjca_qr_cancel = 2131296403;

    public static final int bjca_qr_gallery = 2131296404;

    public static final int blocking = 2131296405;

    public static final int both_month_week_view = 2131296406;

    /**
     * bottom (2131296407) is a different constant from BOTTOM (2131296259). bottombar follows it
     * because a prefix sorts before the longer name.
     */
    public static final int bottom = 2131296407;

    public static final int bottombar = 2131296408;

    public static final int bounce = 2131296409;

    public static final int bt_megvii_liveness_begin_detect = 2131296410;

    /**
     * btn1 through btn21 follow text order, not numeric order. btn1 is 2131296411, btn10 to btn19
     * take 2131296412 to 2131296421, btn2 is 2131296422, btn20 and btn21 follow, and btn3 to btn9
     * finish at 2131296431.
     */
    public static final int btn1 = 2131296411;

    public static final int btn10 = 2131296412;

    public static final int btn11 = 2131296413;

    public static final int btn12 = 2131296414;

    public static final int btn13 = 2131296415;

    public static final int btn14 = 2131296416;

    public static final int btn15 = 2131296417;

    public static final int btn16 = 2131296418;

    public static final int btn17 = 2131296419;

    public static final int btn18 = 2131296420;

    public static final int btn19 = 2131296421;

    /**
     * btn2 falls between btn19 and btn20, so adding a button number to btn1's value does not give
     * that button's constant. For example, btn1 + 1 is btn10.
     */
    public static final int btn2 = 2131296422;

    public static final int btn20 = 2131296423;

    public static final int btn21 = 2131296424;

    public static final int btn3 = 2131296425;

    public static final int btn4 = 2131296426;

    public static final int btn5 = 2131296427;

    public static final int btn6 = 2131296428;

    public static final int btn7 = 2131296429;

    public static final int btn8 = 2131296430;

    public static final int btn9 = 2131296431;

    /**
     * The camel-case btn names with an uppercase fourth letter sort after the digit-suffixed btn
     * names and before the btn_ names, and the btn_ names in turn precede the all-lowercase
     * btnaccept (2131296477). The order is digits, then uppercase, then underscore, then
     * lowercase.
     */
    public static final int btnAgree = 2131296432;

    public static final int btnCall = 2131296433;

    public static final int btnCancel = 2131296434;

    public static final int btnCode = 2131296435;

    public static final int btnConfirm = 2131296436;

    public static final int btnExit = 2131296437;

    public static final int btnJSBridge = 2131296438;

    public static final int btnOk = 2131296439;

    public static final int btnPlay = 2131296440;

    public static final int btnRecord = 2131296441;

    public static final int btnSaveInto = 2131296442;

    public static final int btnSms = 2131296443;

    public static final int btnSubmit = 2131296444;

    public static final int btn_api_cert_status = 2131296445;

    public static final int btn_api_dec = 2131296446;

    public static final int btn_api_enc = 2131296447;

    public static final int btn_api_init = 2131296448;

    public static final int btn_api_register = 2131296449;

    public static final int btn_api_sign = 2131296450;

    public static final int btn_api_sm3 = 2131296451;

    public static final int btn_api_sm4_dec = 2131296452;

    public static final int btn_api_sm4_enc = 2131296453;

    public static final int btn_api_usercert = 2131296454;

    public static final int btn_api_verify = 2131296455;

    public static final int btn_cancel = 2131296456;

    public static final int btn_challenge_sign = 2131296457;

    public static final int btn_clean = 2131296458;

    public static final int btn_createSSLChannel = 2131296459;

    public static final int btn_entrust = 2131296460;

    public static final int btn_findback_submit = 2131296461;

    public static final int btn_initApi = 2131296462;

    public static final int btn_initconfig = 2131296463;

    public static final int btn_keda = 2131296464;

    public static final int btn_login = 2131296465;

    public static final int btn_modifypin = 2131296466;

    public static final int btn_ocr_submit = 2131296467;

    public static final int btn_ok = 2131296468;

    public static final int btn_phone_submit = 2131296469;

    public static final int btn_select_cancel = 2131296470;

    public static final int btn_soft_cert = 2131296471;

    public static final int btn_start = 2131296472;

    public static final int btn_startAudio = 2131296473;

    public static final int btn_stop = 2131296474;

    public static final int btn_submit = 2131296475;

    public static final int btn_takePic = 2131296476;

    public static final int btnaccept = 2131296477;

    public static final int but_ok = 2131296478;

    public static final int but_return = 2131296479;

    public static final int button2 = 2131296480;

    public static final int buttonPanel = 2131296481;

    public static final int cache_measures = 2131296482;

    public static final int camera_view = 2131296483;

    public static final int cameraboardsign = 2131296484;

    public static final int cancel_action = 2131296485;

    public static final int cancel_button = 2131296486;

    public static final int capture_close = 2131296487;

    public static final int capture_flashlight = 2131296488;

    public static final int capture_mode_change = 2131296489;

    public static final int cb_megvii_liveness_user_agreement = 2131296490;

    public static final int cb_megvii_liveness_user_credit = 2131296491;

    public static final int center = 2131296492;

    public static final int center_crop = 2131296493;

    public static final int center_horizontal = 2131296494;

    public static final int center_inside = 2131296495;

    public static final int center_vertical = 2131296496;

    public static final int certConfirm = 2131296497;

    public static final int certDelte = 2131296498;

    public static final int chain = 2131296499;

    public static final int chains = 2131296500;

    public static final int channelOld = 2131296501;

    /**
     * checkBox (2131296502) and checkbox (2131296503) differ only in the case of one letter. They
     * hold neighbouring values, and uppercase B sorts first.
     */
    public static final int checkBox = 2131296502;

    public static final int checkbox = 2131296503;

    public static final int checked = 2131296504;

    public static final int chip = 2131296505;

    /**
     * chip1 to chip3 follow plain chip (2131296505) because a shorter prefix sorts first.
     * chip_group follows chip3 because digits sort before the underscore.
     */
    public static final int chip1 = 2131296506;

    public static final int chip2 = 2131296507;

    public static final int chip3 = 2131296508;

    public static final int chip_group = 2131296509;

    public static final int chronometer = 2131296510;

    public static final int circleIndicator = 2131296511;

    public static final int circle_center = 2131296512;

    public static final int clear_iv = 2131296513;

    public static final int clear_text = 2131296514;

    public static final int clip_horizontal = 2131296515;

    public static final int clip_vertical = 2131296516;

    public static final int clockwise = 2131296517;

    public static final int close_button = 2131296518;

    public static final int collapseActionView = 2131296519;

    public static final int collapsingToolBarLayout = 2131296520;

    public static final int confirm_button = 2131296521;

    public static final int constraLayout = 2131296522;

    public static final int container = 2131296523;

    public static final int content = 2131296524;

    public static final int contentPanel = 2131296525;

    public static final int contiguous = 2131296526;

    public static final int coordinator = 2131296527;

    public static final int cos = 2131296528;

    public static final int counterclockwise = 2131296529;

    public static final int crash = 2131296530;

    public static final int createTime = 2131296531;

    public static final int ctl = 2131296532;

    public static final int custom = 2131296533;

    public static final int customPanel = 2131296534;

    public static final int customizeboardsign = 2131296535;

    public static final int customsignview = 2131296536;

    public static final int cut = 2131296537;

    public static final int dataBinding = 2131296538;

    public static final int date_picker_actions = 2131296539;

    public static final int decelerate = 2131296540;

    public static final int decelerateAndComplete = 2131296541;

    public static final int decor_content_parent = 2131296542;

    public static final int default_activity_button = 2131296543;

    public static final int default_mode = 2131296544;

    public static final int deleteData = 2131296545;

    public static final int delete_icon = 2131296546;

    public static final int deltaRelative = 2131296547;

    public static final int dependency_ordering = 2131296548;

    public static final int design_bottom_sheet = 2131296549;

    public static final int design_menu_item_action_area = 2131296550;

    public static final int design_menu_item_action_area_stub = 2131296551;

    public static final int design_menu_item_text = 2131296552;

    public static final int design_navigation_view = 2131296553;

    public static final int dialogRoot = 2131296554;

    public static final int dialog_button = 2131296555;

    public static final int dialog_sure_btn = 2131296556;

    public static final int dialog_tilte = 2131296557;

    public static final int dimensions = 2131296558;

    public static final int direct = 2131296559;

    public static final int disableHome = 2131296560;

    public static final int disablePostScroll = 2131296561;

    public static final int disableScroll = 2131296562;

    public static final int disabled = 2131296563;

    public static final int disjoint = 2131296564;

    public static final int display_title = 2131296565;

    public static final int doubleboardsign = 2131296566;

    public static final int doublemasssign = 2131296567;

    public static final int download_success_size = 2131296568;

    public static final int dragDown = 2131296569;

    public static final int dragEnd = 2131296570;

    public static final int dragLeft = 2131296571;

    public static final int dragRight = 2131296572;

    public static final int dragStart = 2131296573;

    public static final int dragUp = 2131296574;

    public static final int drawerLayout = 2131296575;

    public static final int dropdown_menu = 2131296576;

    public static final int easeIn = 2131296577;

    public static final int easeInOut = 2131296578;

    public static final int easeOut = 2131296579;

    public static final int edit_query = 2131296580;

    public static final int elastic = 2131296581;

    public static final int enable_service_text = 2131296582;

    public static final int end = 2131296583;

    public static final int endToStart = 2131296584;

    public static final int end_padder = 2131296585;

    public static final int enterAlways = 2131296586;

    public static final int enterAlwaysCollapsed = 2131296587;

    public static final int error_info = 2131296588;

    /**
     * etAppid (2131296589) and et_appid (2131296599) are two separate constants ten places apart,
     * so the spelling chosen decides which number is used.
     */
    public static final int etAppid = 2131296589;

    public static final int etCaptchaCode = 2131296590;

    public static final int etCode = 2131296591;

    public static final int etInput = 2131296592;

    public static final int etPassword = 2131296593;

    public static final int etPhone = 2131296594;

    public static final int etServUrl = 2131296595;

    public static final int etToken = 2131296596;

    public static final int etUsername = 2131296597;

    public static final int etValue = 2131296598;

    public static final int et_appid = 2131296599;

    public static final int et_authCode = 2131296600;

    public static final int et_findback_enterOrg = 2131296601;

    public static final int et_findback_idCard = 2131296602;

    public static final int et_findback_name = 2131296603;

    public static final int et_idno = 2131296604;

    public static final int et_name = 2131296605;

    public static final int et_new_pin = 2131296606;

    public static final int et_new_pin2 = 2131296607;

    public static final int et_ocr_date = 2131296608;

    public static final int et_ocr_idCard = 2131296609;

    public static final int et_ocr_name = 2131296610;

    public static final int et_old_pin = 2131296611;

    public static final int et_otp = 2131296612;

    public static final int et_phone_number = 2131296613;

    public static final int et_pin = 2131296614;

    public static final int et_pswd = 2131296615;

    public static final int et_pswd2 = 2131296616;

    public static final int et_search = 2131296617;

    public static final int et_serUrl = 2131296618;

    public static final int et_signJobId = 2131296619;

    public static final int exitUntilCollapsed = 2131296620;

    public static final int expand = 2131296621;

    public static final int expand_activities_button = 2131296622;

    public static final int expanded_menu = 2131296623;

    /**
     * f1, f2 and f3 hold 2131296624 to 2131296626. Here the single-digit suffixes do line up with
     * the values, but only because there is no f10 or higher to sort between them.
     */
    public static final int f1 = 2131296624;

    public static final int f2 = 2131296625;

    public static final int f3 = 2131296626;

    public static final int fade = 2131296627;

    public static final int fill = 2131296628;

    public static final int fill_horizontal = 2131296629;

    public static final int fill_vertical = 2131296630;

    public static final int filled = 2131296631;

    public static final int first_day_of_month = 2131296632;

    public static final int fitToContents = 2131296633;

    public static final int fit_center = 2131296634;

    public static final int fit_end = 2131296635;

    public static final int fit_start = 2131296636;

    public static final int fit_xy = 2131296637;

    public static final int fixed = 2131296638;

    public static final int fl_change = 2131296639;

    public static final int flash_light_ll = 2131296640;

    public static final int flash_light_text = 2131296641;

    public static final int flip = 2131296642;

    public static final int floating = 2131296643;

    public static final int flow = 2131296644;

    public static final int flush_btn = 2131296645;

    public static final int fmContainer = 2131296646;

    public static final int fmContent = 2131296647;

    public static final int fmSwitchAdapter1 = 2131296648;

    public static final int fmSwitchAdapter2 = 2131296649;

    public static final int fmSwitchAdapter3 = 2131296650;

    public static final int fmViewPagerFL = 2131296651;

    public static final int forever = 2131296652;

    public static final int fragment = 2131296653;

    public static final int fragment_container_view_tag = 2131296654;

    public static final int frameContent = 2131296655;

    public static final int front = 2131296656;

    public static final int fsv_font_size = 2131296657;

    public static final int fullWebView = 2131296658;

    public static final int fvPhoto = 2131296659;

    public static final int gen_data = 2131296660;

    public static final int generate_backgroundcolor = 2131296661;

    public static final int generate_color = 2131296662;

    public static final int generate_margin = 2131296663;

    public static final int generate_type = 2131296664;

    public static final int getCacheData = 2131296665;

    public static final int getMassPic = 2131296666;

    public static final int getPic = 2131296667;

    public static final int ghost_view = 2131296668;

    public static final int ghost_view_holder = 2131296669;

    public static final int glide_custom_view_target_tag = 2131296670;

    public static final int gone = 2131296671;

    public static final int graph = 2131296672;

    public static final int graph_wrap = 2131296673;

    public static final int grid = 2131296674;

    public static final int group_divider = 2131296675;

    public static final int grouping = 2131296676;

    public static final int groups = 2131296677;

    public static final int guideline = 2131296678;

    public static final int header_title = 2131296679;

    public static final int hideable = 2131296680;

    public static final int home = 2131296681;

    public static final int homeAsUp = 2131296682;

    public static final int honorRequest = 2131296683;

    public static final int icon = 2131296684;

    public static final int icon_group = 2131296685;

    public static final int ifRoom = 2131296686;

    public static final int ignore = 2131296687;

    public static final int ignoreRequest = 2131296688;

    public static final int imBtn = 2131296689;

    public static final int image = 2131296690;

    public static final int imageCaptchaCode = 2131296691;

    public static final int imageCaptchaSmsCode = 2131296692;

    public static final int imageView = 2131296693;

    public static final int image_animation = 2131296694;

    public static final int image_animation_nod = 2131296695;

    public static final int image_animation_shake = 2131296696;

    public static final int imgBtnSearch = 2131296697;

    public static final int imgHeader = 2131296698;

    public static final int imgNavigationIcon = 2131296699;

    public static final int imgRichpushBtnBack = 2131296700;

    public static final int imgSetting = 2131296701;

    public static final int imgShare = 2131296702;

    public static final int imgView = 2131296703;

    public static final int img_addordelete = 2131296704;

    public static final int img_audio = 2131296705;

    public static final int img_bar_left = 2131296706;

    public static final int img_btn = 2131296707;

    public static final int img_btn_take = 2131296708;

    public static final int img_green_success = 2131296709;

    public static final int img_invite_power = 2131296710;

    public static final int img_jump = 2131296711;

    public static final int img_megvii_shade = 2131296712;

    public static final int img_nfc_status_tips = 2131296713;

    public static final int img_pg_1 = 2131296714;

    public static final int img_pg_2 = 2131296715;

    public static final int img_pg_3 = 2131296716;

    public static final int imgloading = 2131296717;

    public static final int imgwebwelcom = 2131296718;

    public static final int indicator = 2131296719;

    public static final int indicatorBottom = 2131296720;

    public static final int indicatorFm = 2131296721;

    public static final int indicatorInside = 2131296722;

    public static final int indicatorTop = 2131296723;

    public static final int indicator_container = 2131296724;

    public static final int info = 2131296725;

    /**
     * initAPI (2131296726) and init_api (2131296729) are distinct constants. initBatchAPI and
     * initPlugin sit between them because uppercase letters sort before the underscore.
     */
    public static final int initAPI = 2131296726;

    public static final int initBatchAPI = 2131296727;

    public static final int initPlugin = 2131296728;

    public static final int init_api = 2131296729;

    public static final int invisible = 2131296730;

    public static final int inward = 2131296731;

    public static final int isReadyToUpload = 2131296732;

    public static final int italic = 2131296733;

    public static final int itemImg = 2131296734;

    public static final int item_touch_helper_previous_elevation = 2131296735;

    public static final int itemtodo = 2131296736;

    public static final int ivAdd = 2131296737;

    /**
     * ivAvatar (2131296738) is not the same field as iv_avatar (2131296753), which appears later
     * with the other iv_ names.
     */
    public static final int ivAvatar = 2131296738;

    public static final int ivBack = 2131296739;

    public static final int ivBanner = 2131296740;

    public static final int ivDragSort = 2131296741;

    public static final int ivFingerPrint = 2131296742;

    public static final int ivFinish = 2131296743;

    public static final int ivFlash = 2131296744;

    public static final int ivIcon = 2131296745;

    public static final int ivLogo = 2131296746;

    public static final int ivPc = 2131296747;

    public static final int ivPic = 2131296748;

    public static final int ivQrcode = 2131296749;

    public static final int ivSao = 2131296750;

    public static final int ivScan = 2131296751;

    public static final int ivTip = 2131296752;

    public static final int iv_avatar = 2131296753;

    public static final int iv_back = 2131296754;

    public static final int iv_back_findback = 2131296755;

    public static final int iv_back_ocr = 2131296756;

    public static final int iv_back_phone = 2131296757;

    public static final int iv_bg_vertical = 2131296758;

    public static final int iv_card = 2131296759;

    public static final int iv_font_size = 2131296760;

    public static final int iv_liveness_homepage_close = 2131296761;

    public static final int iv_megvii_liveness_image = 2131296762;

    public static final int iv_megvii_powerby = 2131296763;

    public static final int iv_phone = 2131296764;

    public static final int iv_scanning = 2131296765;

    public static final int iv_tab_icon = 2131296766;

    public static final int ivapp = 2131296767;

    public static final int ivvxclose = 2131296768;

    public static final int ivvxmore = 2131296769;

    public static final int jad_action = 2131296770;

    public static final int jad_desc = 2131296771;

    public static final int jad_download_size = 2131296772;

    public static final int jad_download_status = 2131296773;

    public static final int jad_download_success = 2131296774;

    public static final int jad_download_success_status = 2131296775;

    public static final int jad_download_text = 2131296776;

    public static final int jad_icon = 2131296777;

    public static final int jad_root_view = 2131296778;

    public static final int javacameraview_surface_view = 2131296779;

    public static final int jumpToEnd = 2131296780;

    public static final int jumpToStart = 2131296781;

    public static final int labeled = 2131296782;

    public static final int last_select_day = 2131296783;

    public static final int last_select_day_ignore_current = 2131296784;

    public static final int layout = 2131296785;

    public static final int layout_item = 2131296786;

    public static final int layout_version_2 = 2131296787;

    public static final int layoutlineaner = 2131296788;

    /**
     * left is 2131296789, far from LEFT at 2131296268, because any name starting with a lowercase
     * letter sorts after any name starting with an uppercase one.
     */
    public static final int left = 2131296789;

    public static final int leftToRight = 2131296790;

    public static final int line = 2131296791;

    /**
     * line1 and line3 hold adjacent values, 2131296792 and 2131296793, because values follow
     * declaration order and nothing sorts between them. The digit in the name is not an offset.
     */
    public static final int line1 = 2131296792;

    public static final int line3 = 2131296793;

    public static final int linear = 2131296794;

    public static final int linearLayout2 = 2131296795;

    public static final int linearSeprate = 2131296796;

    public static final int linearlayout_checkbox_hot_area = 2131296797;

    public static final int linearlayout_checkbox_hot_area_credit = 2131296798;

    public static final int listMode = 2131296799;

    public static final int list_itease_layout = 2131296800;

    public static final int list_item = 2131296801;

    public static final int liveness_img_color_frame = 2131296802;

    public static final int liveness_img_color_line = 2131296803;

    public static final int liveness_layout_cameraView = 2131296804;

    public static final int liveness_layout_lcv = 2131296805;

    public static final int liveness_layout_textureview = 2131296806;

    public static final int livess_layout_cameraview = 2131296807;

    public static final int llCall = 2131296808;

    public static final int llCityContainer = 2131296809;

    /**
     * llContainer holds 2131296810, and the next place in the run, 2131296811, belongs to
     * llContent, whose value comes only from the static block.
     */
    public static final int llContainer = 2131296810;

    /**
     * llContent is a blank final: it has no initializer here and gets 2131296811 in the static
     * block. Because it is not a constant expression, it cannot serve as a switch case label or an
     * annotation element value. Reading it from another class runs this class's static
     * initialisation first.
     */
    public static final int llContent;

    /**
     * llEmty's 2131296812 directly follows llContent's 2131296811. The run of values stays
     * gap-free only while the static-block assignment keeps that number.
     */
    public static final int llEmty = 2131296812;

    public static final int llHeader = 2131296813;

    public static final int llHome = 2131296814;

    public static final int llLoading = 2131296815;

    public static final int llParent = 2131296816;

    public static final int llScroll = 2131296817;

    /**
     * llSearch is assigned 2131296818 in the static block. The compiler requires every blank final
     * like this to be assigned exactly once there, so removing the assignment is a compile error,
     * not a silent zero.
     */
    public static final int llSearch;

    /**
     * llTitle takes 2131296819 from the static block. Together with llSearch it fills the two
     * places between llScroll (2131296817) and ll_action_close (2131296820).
     */
    public static final int llTitle;

    /**
     * The ll_ names start after llTitle because the underscore (95) sorts after every uppercase
     * letter. They end before llcapsule (2131296857) because the underscore sorts before every
     * lowercase letter.
     */
    public static final int ll_action_close = 2131296820;

    public static final int ll_bar_left = 2131296821;

    public static final int ll_container = 2131296822;

    public static final int ll_custom_marquee = 2131296823;

    public static final int ll_detect_close = 2131296824;

    public static final int ll_font_size_1 = 2131296825;

    public static final int ll_head = 2131296826;

    public static final int ll_header_bg = 2131296827;

    public static final int ll_layout_pin = 2131296828;

    public static final int ll_login_finger = 2131296829;

    public static final int ll_login_pane = 2131296830;

    public static final int ll_login_sms = 2131296831;

    public static final int ll_megvii_liveness_agreement = 2131296832;

    public static final int ll_megvii_liveness_credit = 2131296833;

    public static final int ll_nav_about = 2131296834;

    public static final int ll_nav_card_manage = 2131296835;

    public static final int ll_nav_check_update = 2131296836;

    public static final int ll_nav_clear_cache = 2131296837;

    public static final int ll_nav_consult = 2131296838;

    public static final int ll_nav_exit = 2131296839;

    public static final int ll_nav_notify = 2131296840;

    public static final int ll_nav_notify_setting = 2131296841;

    public static final int ll_nav_relogin = 2131296842;

    public static final int ll_nav_scan = 2131296843;

    public static final int ll_nav_share = 2131296844;

    public static final int ll_nav_sign = 2131296845;

    public static final int ll_nav_tcsupport = 2131296846;

    public static final int ll_new = 2131296847;

    public static final int ll_old = 2131296848;

    public static final int ll_privacy = 2131296849;

    public static final int ll_privacy_popup = 2131296850;

    public static final int ll_qr_title = 2131296851;

    public static final int ll_tap = 2131296852;

    public static final int ll_tips = 2131296853;

    public static final int ll_title = 2131296854;

    public static final int ll_top = 2131296855;

    public static final int ll_week = 2131296856;

    public static final int llcapsule = 2131296857;

    public static final int llcomtopContainer = 2131296858;

    public static final int llhomeContainer = 2131296859;

    public static final int llload = 2131296860;

    public static final int llmargintop = 2131296861;

    public static final int llsearchHistory = 2131296862;

    public static final int llsearchlist = 2131296863;

    public static final int llsearchsub = 2131296864;

    public static final int llstateViewLayout = 2131296865;

    public static final int load_more_load_end_view = 2131296866;

    public static final int load_more_load_fail_view = 2131296867;

    public static final int load_more_loading_view = 2131296868;

    public static final int loadingView = 2131296869;

    public static final int loading_progress = 2131296870;

    public static final int loading_text = 2131296871;

    public static final int loginTestFlag = 2131296872;

    public static final int logoinfo1 = 2131296873;

    public static final int logoinfo2 = 2131296874;

    public static final int longperiod = 2131296875;

    public static final int lv_select_data = 2131296876;

    /**
     * mFooterRV, mNewsRV, mRecyclerView, mRecyclerViewTodaTask, mResultText and mSearchRV all come
     * before main_container because their second characters are uppercase, and uppercase sorts
     * ahead of lowercase a.
     */
    public static final int mFooterRV = 2131296877;

    /**
     * mNewsRV is a blank final set to 2131296878 in the static block. Other classes read it from
     * this class at run time instead of keeping a compiled-in copy, so a change to its value
     * reaches them without recompiling them.
     */
    public static final int mNewsRV;

    public static final int mRecyclerView = 2131296879;

    public static final int mRecyclerViewTodaTask = 2131296880;

    public static final int mResultText = 2131296881;

    /**
     * mSearchRV is set to 2131296882 at class initialisation. A switch over these values must test
     * mSearchRV with an equality check outside the case labels, because a case label needs a
     * constant expression.
     */
    public static final int mSearchRV;

    public static final int main_container = 2131296883;

    public static final int mainframe_error_container_id = 2131296884;

    public static final int mainframe_error_viewsub_id = 2131296885;

    public static final int map_toast_baidubt = 2131296886;

    public static final int map_toast_cancelbt = 2131296887;

    public static final int map_toast_gaodebt = 2131296888;

    public static final int map_toast_hinttv = 2131296889;

    public static final int map_toast_tencentbt = 2131296890;

    public static final int marquee_tips = 2131296891;

    public static final int masked = 2131296892;

    public static final int mass = 2131296893;

    public static final int mass1 = 2131296894;

    public static final int masssign = 2131296895;

    public static final int masssign1 = 2131296896;

    public static final int masssign2 = 2131296897;

    public static final int masssign3 = 2131296898;

    public static final int masssign4 = 2131296899;

    public static final int material_clock_display = 2131296900;

    public static final int material_clock_face = 2131296901;

    public static final int material_clock_hand = 2131296902;

    public static final int material_clock_period_am_button = 2131296903;

    public static final int material_clock_period_pm_button = 2131296904;

    public static final int material_clock_period_toggle = 2131296905;

    public static final int material_hour_text_input = 2131296906;

    public static final int material_hour_tv = 2131296907;

    public static final int material_label = 2131296908;

    public static final int material_minute_text_input = 2131296909;

    public static final int material_minute_tv = 2131296910;

    public static final int material_textinput_timepicker = 2131296911;

    public static final int material_timepicker_cancel_button = 2131296912;

    public static final int material_timepicker_container = 2131296913;

    public static final int material_timepicker_edit_text = 2131296914;

    public static final int material_timepicker_mode_button = 2131296915;

    public static final int material_timepicker_ok_button = 2131296916;

    public static final int material_timepicker_view = 2131296917;

    public static final int material_value_index = 2131296918;

    public static final int matrix = 2131296919;

    public static final int media_actions = 2131296920;

    public static final int megvii_custom_line = 2131296921;

    public static final int megvii_liveness_guide_bottombar = 2131296922;

    public static final int megvii_liveness_title_bar = 2131296923;

    public static final int mentioned = 2131296924;

    public static final int menu_add = 2131296925;

    public static final int menu_cancel = 2131296926;

    public static final int menu_clear = 2131296927;

    public static final int menu_edit = 2131296928;

    public static final int menu_save = 2131296929;

    public static final int menu_search = 2131296930;

    public static final int menu_searchIcon = 2131296931;

    public static final int menu_searchview = 2131296932;

    public static final int menu_sys = 2131296933;

    public static final int message = 2131296934;

    public static final int middle = 2131296935;

    public static final int mini = 2131296936;

    public static final int mlkit_camera_auto_focus = 2131296937;

    public static final int mlkit_camera_ha_quit = 2131296938;

    public static final int mlkit_camera_picture_ha_begin = 2131296939;

    public static final int mlkit_camera_picture_ha_end = 2131296940;

    public static final int mlkit_camera_preview_ha_begin = 2131296941;

    public static final int mlkit_camera_preview_ha_end = 2131296942;

    public static final int mode_all = 2131296943;

    public static final int mode_fix = 2131296944;

    public static final int mode_only_current = 2131296945;

    public static final int mon = 2131296946;

    public static final int month_grid = 2131296947;

    public static final int month_navigation_bar = 2131296948;

    public static final int month_navigation_fragment_toggle = 2131296949;

    public static final int month_navigation_next = 2131296950;

    public static final int month_navigation_previous = 2131296951;

    public static final int month_title = 2131296952;

    public static final int motion_base = 2131296953;

    public static final int msds_rsa = 2131296954;

    public static final int msds_sm2 = 2131296955;

    public static final int msg_state = 2131296956;

    public static final int msps_batch = 2131296957;

    public static final int msps_rsa = 2131296958;

    public static final int msps_sm2 = 2131296959;

    public static final int mtrl_anchor_parent = 2131296960;

    public static final int mtrl_calendar_day_selector_frame = 2131296961;

    public static final int mtrl_calendar_days_of_week = 2131296962;

    public static final int mtrl_calendar_frame = 2131296963;

    public static final int mtrl_calendar_main_pane = 2131296964;

    public static final int mtrl_calendar_months = 2131296965;

    public static final int mtrl_calendar_selection_frame = 2131296966;

    public static final int mtrl_calendar_text_input_frame = 2131296967;

    public static final int mtrl_calendar_year_selector_frame = 2131296968;

    public static final int mtrl_card_checked_layer_id = 2131296969;

    public static final int mtrl_child_content_container = 2131296970;

    public static final int mtrl_internal_children_alpha_tag = 2131296971;

    public static final int mtrl_motion_snapshot_view = 2131296972;

    public static final int mtrl_picker_fullscreen = 2131296973;

    public static final int mtrl_picker_header = 2131296974;

    public static final int mtrl_picker_header_selection_text = 2131296975;

    public static final int mtrl_picker_header_title_and_selection = 2131296976;

    public static final int mtrl_picker_header_toggle = 2131296977;

    public static final int mtrl_picker_text_input_date = 2131296978;

    public static final int mtrl_picker_text_input_range_end = 2131296979;

    public static final int mtrl_picker_text_input_range_start = 2131296980;

    public static final int mtrl_picker_title_text = 2131296981;

    public static final int mtrl_view_tag_bottom_padding = 2131296982;

    public static final int multi_mode = 2131296983;

    public static final int multiply = 2131296984;

    public static final int name = 2131296985;

    public static final int navigationView = 2131296986;

    public static final int navigation_bar_item_icon_view = 2131296987;

    public static final int navigation_bar_item_labels_group = 2131296988;

    public static final int navigation_bar_item_large_label_view = 2131296989;

    public static final int navigation_bar_item_small_label_view = 2131296990;

    public static final int navigation_header_container = 2131296991;

    public static final int never = 2131296992;

    public static final int nfc_title_bar = 2131296993;

    public static final int noScroll = 2131296994;

    /**
     * none (2131296995) is not NONE (2131296270). The two spellings name different constants that
     * sit 725 places apart in the sorted order.
     */
    public static final int none = 2131296995;

    /**
     * normal (2131296996) directly follows none, just as NORMAL follows NONE in the uppercase
     * block.
     */
    public static final int normal = 2131296996;

    public static final int notification_background = 2131296997;

    public static final int notification_main_column = 2131296998;

    public static final int notification_main_column_container = 2131296999;

    public static final int numIndicator = 2131297000;

    public static final int numIndicatorInside = 2131297001;

    public static final int off = 2131297002;

    public static final int on = 2131297003;

    public static final int onAttachStateChangeListener = 2131297004;

    public static final int onDateChanged = 2131297005;

    public static final int only_month_view = 2131297006;

    public static final int only_week_view = 2131297007;

    public static final int outline = 2131297008;

    public static final int outward = 2131297009;

    public static final int packed = 2131297010;

    public static final int pane_use_pwd = 2131297011;

    public static final int parallax = 2131297012;

    public static final int parent = 2131297013;

    public static final int parentContainer = 2131297014;

    public static final int parentPanel = 2131297015;

    public static final int parentRelative = 2131297016;

    public static final int parent_matrix = 2131297017;

    public static final int password_toggle = 2131297018;

    public static final int path = 2131297019;

    public static final int pathRelative = 2131297020;

    public static final int pb = 2131297021;

    public static final int pb1 = 2131297022;

    public static final int pb2 = 2131297023;

    public static final int pb3 = 2131297024;

    public static final int peekHeight = 2131297025;

    public static final int percent = 2131297026;

    public static final int photo_evidence = 2131297027;

    public static final int photo_iv = 2131297028;

    public static final int photoitem_img = 2131297029;

    public static final int pieChart = 2131297030;

    public static final int pin = 2131297031;

    public static final int plugin = 2131297032;

    public static final int popLayoutId = 2131297033;

    public static final int popup_image = 2131297034;

    public static final int position = 2131297035;

    public static final int postLayout = 2131297036;

    public static final int privacy_check = 2131297037;

    public static final int privacy_title = 2131297038;

    public static final int progressBar = 2131297039;

    public static final int progress_circular = 2131297040;

    public static final int progress_horizontal = 2131297041;

    public static final int pushPrograssBar = 2131297042;

    public static final int push_big_bigtext_defaultView = 2131297043;

    public static final int push_big_bigview_defaultView = 2131297044;

    public static final int push_big_defaultView = 2131297045;

    public static final int push_big_notification = 2131297046;

    public static final int push_big_notification_content = 2131297047;

    public static final int push_big_notification_date = 2131297048;

    public static final int push_big_notification_icon = 2131297049;

    public static final int push_big_notification_icon2 = 2131297050;

    public static final int push_big_notification_title = 2131297051;

    public static final int push_big_pic_default_Content = 2131297052;

    public static final int push_big_text_notification_area = 2131297053;

    public static final int push_notification_banner_icon = 2131297054;

    public static final int push_notification_banner_img = 2131297055;

    public static final int push_notification_banner_layout = 2131297056;

    public static final int push_notification_big_icon = 2131297057;

    public static final int push_notification_content = 2131297058;

    public static final int push_notification_content_one_line = 2131297059;

    public static final int push_notification_date = 2131297060;

    public static final int push_notification_dot = 2131297061;

    public static final int push_notification_fb_content = 2131297062;

    public static final int push_notification_fb_content_no_like1 = 2131297063;

    public static final int push_notification_fb_content_no_like2 = 2131297064;

    public static final int push_notification_fb_content_no_like3 = 2131297065;

    public static final int push_notification_fb_content_no_like4 = 2131297066;

    public static final int push_notification_for_bottom_margin = 2131297067;

    public static final int push_notification_header_expand = 2131297068;

    public static final int push_notification_header_neg_fb = 2131297069;

    public static final int push_notification_layout_lefttop = 2131297070;

    public static final int push_notification_layout_time = 2131297071;

    public static final int push_notification_main_layout = 2131297072;

    public static final int push_notification_null = 2131297073;

    public static final int push_notification_small_icon = 2131297074;

    public static final int push_notification_style_1 = 2131297075;

    public static final int push_notification_style_1_banner_icon = 2131297076;

    public static final int push_notification_style_1_big_icon = 2131297077;

    public static final int push_notification_style_1_content = 2131297078;

    public static final int push_notification_style_1_date = 2131297079;

    public static final int push_notification_style_1_main_layout = 2131297080;

    public static final int push_notification_style_1_title = 2131297081;

    public static final int push_notification_style_default = 2131297082;

    public static final int push_notification_sub_title = 2131297083;

    public static final int push_notification_title = 2131297084;

    public static final int push_pure_bigview_banner = 2131297085;

    public static final int push_pure_bigview_expanded = 2131297086;

    public static final int push_pure_close = 2131297087;

    public static final int push_root_view = 2131297088;

    public static final int r3 = 2131297089;

    public static final int r3_batch = 2131297090;

    public static final int radar_view = 2131297091;

    public static final int radio = 2131297092;

    public static final int range_mode = 2131297093;

    public static final int ratio = 2131297094;

    public static final int read_note = 2131297095;

    public static final int record_audio_chronometer_time = 2131297096;

    public static final int record_audio_cv = 2131297097;

    public static final int record_audio_fab_record = 2131297098;

    public static final int record_audio_iv_close = 2131297099;

    public static final int rectangles = 2131297100;

    public static final int recyclerView = 2131297101;

    public static final int redEye = 2131297102;

    /**
     * resetApi (2131297103) and reset_api (2131297104) are neighbouring but distinct constants.
     * Uppercase A sorts before the underscore, so resetApi comes first.
     */
    public static final int resetApi = 2131297103;

    public static final int reset_api = 2131297104;

    public static final int restoreSession = 2131297105;

    public static final int reverseSawtooth = 2131297106;

    /**
     * right is 2131297107, while RIGHT is 2131296273. The two values are unrelated despite the
     * shared letters.
     */
    public static final int right = 2131297107;

    public static final int rightToLeft = 2131297108;

    public static final int right_icon = 2131297109;

    public static final int right_side = 2131297110;

    public static final int rim = 2131297111;

    public static final int rlAlert = 2131297112;

    public static final int rlLaoyut = 2131297113;

    public static final int rlRichpushTitleBar = 2131297114;

    public static final int rl_jump = 2131297115;

    public static final int rl_megvii_liveness_guide_main = 2131297116;

    public static final int rl_megvii_liveness_image = 2131297117;

    public static final int rl_phone_wrapper = 2131297118;

    public static final int rlv_add = 2131297119;

    public static final int rlv_delet = 2131297120;

    public static final int rlv_toTop = 2131297121;

    public static final int rootLayout = 2131297122;

    public static final int rounded = 2131297123;

    public static final int row_index_key = 2131297124;

    public static final int rtv_msg_tip = 2131297125;

    public static final int rvAll = 2131297126;

    public static final int rvCat1 = 2131297127;

    public static final int rvCat2 = 2131297128;

    public static final int rvFavorite = 2131297129;

    public static final int rvFlow = 2131297130;

    public static final int rvHeader = 2131297131;

    public static final int rvHorizontal = 2131297132;

    public static final int rvLeft = 2131297133;

    public static final int rvNewChannel = 2131297134;

    public static final int rvOrg = 2131297135;

    public static final int rvPhoto = 2131297136;

    public static final int rvRight = 2131297137;

    public static final int rvUser = 2131297138;

    public static final int rvVertival = 2131297139;

    public static final int rv_rippleView = 2131297140;

    public static final int sat = 2131297141;

    public static final int save_non_transition_alpha = 2131297142;

    public static final int save_overlay_view = 2131297143;

    public static final int sawtooth = 2131297144;

    public static final int scale = 2131297145;

    public static final int scan_area = 2131297146;

    public static final int scan_ars = 2131297147;

    public static final int scan_line = 2131297148;

    public static final int scan_off_back_img_out = 2131297149;

    public static final int scan_off_corn = 2131297150;

    public static final int scan_result_view = 2131297151;

    public static final int scan_tip = 2131297152;

    public static final int scan_tips = 2131297153;

    public static final int scan_title = 2131297154;

    public static final int scan_touch_view = 2131297155;

    public static final int scankit_decode = 2131297156;

    public static final int scankit_decode_failed = 2131297157;

    public static final int scankit_decode_succeeded = 2131297158;

    public static final int scankit_launch_product_query = 2131297159;

    public static final int scankit_quit = 2131297160;

    public static final int scankit_restart_preview = 2131297161;

    public static final int scankit_return_scan_result = 2131297162;

    public static final int screen = 2131297163;

    public static final int scroll = 2131297164;

    public static final int scrollIndicatorDown = 2131297165;

    public static final int scrollIndicatorUp = 2131297166;

    /**
     * scrollView (2131297167) and scroll_view (2131297168) are two constants with neighbouring
     * values. Uppercase V (86) sorts before the underscore (95), so scrollView comes first.
     */
    public static final int scrollView = 2131297167;

    public static final int scroll_view = 2131297168;

    public static final int scrollable = 2131297169;

    public static final int search_badge = 2131297170;

    public static final int search_bar = 2131297171;

    public static final int search_button = 2131297172;

    public static final int search_close_btn = 2131297173;

    public static final int search_edit_frame = 2131297174;

    public static final int search_go_btn = 2131297175;

    public static final int search_mag_icon = 2131297176;

    public static final int search_plate = 2131297177;

    public static final int search_src_text = 2131297178;

    public static final int search_voice_btn = 2131297179;

    /**
     * searchview is a blank final set to 2131297180 in the static block. It comes after every
     * search_ name because the underscore (95) sorts before lowercase v (118), and it comes before
     * selectLayout because a (97) sorts before l (108).
     */
    public static final int searchview;

    public static final int selectLayout = 2131297181;

    public static final int select_dialog_listview = 2131297182;

    public static final int selected = 2131297183;

    public static final int selection_type = 2131297184;

    public static final int setCacheData = 2131297185;

    public static final int setSessionID = 2131297186;

    public static final int shortcut = 2131297187;

    public static final int showCustom = 2131297188;

    public static final int showHome = 2131297189;

    public static final int showTitle = 2131297190;

    public static final int shrink = 2131297191;

    public static final int shutter = 2131297192;

    public static final int shutter_effect = 2131297193;

    public static final int signNameAlter = 2131297194;

    public static final int sign_double = 2131297195;

    public static final int sign_iv = 2131297196;

    public static final int sin = 2131297197;

    public static final int single = 2131297198;

    public static final int single1 = 2131297199;

    public static final int single_mode = 2131297200;

    public static final int singlecommentsign = 2131297201;

    public static final int singlesign = 2131297202;

    public static final int singlesign1 = 2131297203;

    public static final int singlesign2 = 2131297204;

    public static final int singlesign_camera = 2131297205;

    public static final int singlesign_video = 2131297206;

    public static final int skipCollapsed = 2131297207;

    public static final int slide = 2131297208;

    public static final int sll_button = 2131297209;

    public static final int snackbar_action = 2131297210;

    public static final int snackbar_text = 2131297211;

    public static final int snap = 2131297212;

    public static final int snapMargins = 2131297213;

    public static final int sound_evidence = 2131297214;

    public static final int sourceName = 2131297215;

    public static final int sp_dropdown = 2131297216;

    public static final int sp_name = 2131297217;

    public static final int spacer = 2131297218;

    public static final int special_effects_controller_view_tag = 2131297219;

    public static final int spinner = 2131297220;

    public static final int spline = 2131297221;

    public static final int split_action_bar = 2131297222;

    public static final int spread = 2131297223;

    public static final int spread_inside = 2131297224;

    public static final int sps_batch_gendata = 2131297225;

    public static final int sps_batch_init = 2131297226;

    public static final int sps_batch_sign = 2131297227;

    public static final int square = 2131297228;

    public static final int src_atop = 2131297229;

    public static final int src_in = 2131297230;

    public static final int src_over = 2131297231;

    public static final int standard = 2131297232;

    public static final int start = 2131297233;

    public static final int startHorizontal = 2131297234;

    public static final int startRecording = 2131297235;

    public static final int startToEnd = 2131297236;

    public static final int startVertical = 2131297237;

    public static final int staticLayout = 2131297238;

    public static final int staticPostLayout = 2131297239;

    public static final int statusViewLayout = 2131297240;

    public static final int status_bar_latest_event_content = 2131297241;

    public static final int status_view_btn_reload = 2131297242;

    public static final int status_view_btn_reload_net = 2131297243;

    public static final int status_view_iv_empty = 2131297244;

    public static final int status_view_iv_error = 2131297245;

    public static final int status_view_iv_no_network = 2131297246;

    public static final int status_view_tv_empty = 2131297247;

    public static final int status_view_tv_error = 2131297248;

    public static final int status_view_tv_loading = 2131297249;

    public static final int status_view_tv_no_network = 2131297250;

    public static final int statusbarutil_fake_status_bar_view = 2131297251;

    public static final int statusbarutil_translucent_view = 2131297252;

    public static final int stop = 2131297253;

    public static final int stopRecording = 2131297254;

    public static final int stretch = 2131297255;

    public static final int submenuarrow = 2131297256;

    public static final int submit_area = 2131297257;

    public static final int sun = 2131297258;

    /**
     * surfaceView (2131297259) and surface_view (2131297260) follow the same pattern as scrollView
     * and scroll_view: the camel-case spelling sorts first and gets the lower value.
     */
    public static final int surfaceView = 2131297259;

    public static final int surface_view = 2131297260;

    public static final int sv = 2131297261;

    public static final int swipeRefreshLayout = 2131297262;

    public static final int tab = 2131297263;

    public static final int tabCenter = 2131297264;

    public static final int tabCenterText = 2131297265;

    public static final int tabLayout = 2131297266;

    public static final int tabMode = 2131297267;

    /**
     * The thirteen tag_ names hold one contiguous block, 2131297268 through 2131297280, ordered by
     * the text after the prefix.
     */
    public static final int tag_accessibility_actions = 2131297268;

    public static final int tag_accessibility_clickable_spans = 2131297269;

    public static final int tag_accessibility_heading = 2131297270;

    public static final int tag_accessibility_pane_title = 2131297271;

    public static final int tag_on_apply_window_listener = 2131297272;

    public static final int tag_on_receive_content_listener = 2131297273;

    public static final int tag_on_receive_content_mime_types = 2131297274;

    public static final int tag_screen_reader_focusable = 2131297275;

    public static final int tag_state_description = 2131297276;

    public static final int tag_transition_group = 2131297277;

    public static final int tag_unhandled_key_event_manager = 2131297278;

    public static final int tag_unhandled_key_listeners = 2131297279;

    public static final int tag_window_insets_animation_callback = 2131297280;

    public static final int takePhoto = 2131297281;

    public static final int takeRecording = 2131297282;

    public static final int test_checkbox_android_button_tint = 2131297283;

    public static final int test_checkbox_app_button_tint = 2131297284;

    public static final int test_radiobutton_android_button_tint = 2131297285;

    public static final int test_radiobutton_app_button_tint = 2131297286;

    public static final int text = 2131297287;

    public static final int text2 = 2131297288;

    public static final int textEnd = 2131297289;

    public static final int textInputLayout = 2131297290;

    public static final int textInputLayout1 = 2131297291;

    public static final int textSpacerNoButtons = 2131297292;

    public static final int textSpacerNoTitle = 2131297293;

    public static final int textStart = 2131297294;

    public static final int textTop = 2131297295;

    public static final int textView = 2131297296;

    public static final int textView2 = 2131297297;

    public static final int textWatcher = 2131297298;

    public static final int text_input_end_icon = 2131297299;

    public static final int text_input_error_icon = 2131297300;

    public static final int text_input_start_icon = 2131297301;

    public static final int text_time = 2131297302;

    public static final int textinput_counter = 2131297303;

    public static final int textinput_error = 2131297304;

    public static final int textinput_helper_text = 2131297305;

    public static final int textinput_placeholder = 2131297306;

    public static final int textinput_prefix_text = 2131297307;

    public static final int textinput_suffix_text = 2131297308;

    public static final int texture_view = 2131297309;

    public static final int time = 2131297310;

    public static final int timecheckBox = 2131297311;

    public static final int title = 2131297312;

    public static final int titleDividerNoCustom = 2131297313;

    public static final int titleRV = 2131297314;

    public static final int titleView = 2131297315;

    public static final int title_bar = 2131297316;

    public static final int title_container = 2131297317;

    public static final int title_scan = 2131297318;

    public static final int title_template = 2131297319;

    public static final int toast_content = 2131297320;

    public static final int todoRecyclerView = 2131297321;

    public static final int toggle = 2131297322;

    /**
     * toolBar (2131297323) and toolbar (2131297324) differ only in letter case, so they are
     * separate fields with adjacent values.
     */
    public static final int toolBar = 2131297323;

    public static final int toolbar = 2131297324;

    public static final int toolbarTitle = 2131297325;

    /**
     * top is 2131297326, whereas TOP is 2131296280.
     */
    public static final int top = 2131297326;

    public static final int topPanel = 2131297327;

    public static final int torch = 2131297328;

    public static final int touch_outside = 2131297329;

    public static final int transitionToEnd = 2131297330;

    public static final int transitionToStart = 2131297331;

    public static final int transition_current_scene = 2131297332;

    public static final int transition_layout_save = 2131297333;

    public static final int transition_position = 2131297334;

    public static final int transition_scene_layoutid_cache = 2131297335;

    public static final int transition_transform = 2131297336;

    /**
     * triangle holds 2131297337, which is separate from TRIANGLE's 2131296283.
     */
    public static final int triangle = 2131297337;

    public static final int turn = 2131297338;

    public static final int tvAlert = 2131297339;

    public static final int tvAlterPassword = 2131297340;

    public static final int tvAlterPhone = 2131297341;

    public static final int tvAlterUserInfo = 2131297342;

    public static final int tvAppName = 2131297343;

    public static final int tvAppVersion = 2131297344;

    public static final int tvAuthor = 2131297345;

    public static final int tvBusenessPhone = 2131297346;

    public static final int tvCancel = 2131297347;

    public static final int tvCegret = 2131297348;

    public static final int tvCityTitle = 2131297349;

    public static final int tvContent = 2131297350;

    public static final int tvCopy = 2131297351;

    public static final int tvDept = 2131297352;

    public static final int tvDescrip = 2131297353;

    public static final int tvDownloadAddr = 2131297354;

    public static final int tvEdit = 2131297355;

    public static final int tvEmail = 2131297356;

    public static final int tvEmergence = 2131297357;

    /**
     * tvEmpty gets 2131297358 in the static block, between tvEmergence (2131297357) and
     * tvEmptyHearHor (2131297359). It is not the same field as tv_empty (2131297407), which is an
     * ordinary compile-time constant.
     */
    public static final int tvEmpty;

    public static final int tvEmptyHearHor = 2131297359;

    public static final int tvEmptySearch = 2131297360;

    public static final int tvEmtyName = 2131297361;

    public static final int tvFinger = 2131297362;

    public static final int tvFlag = 2131297363;

    public static final int tvFont = 2131297364;

    public static final int tvFrom = 2131297365;

    public static final int tvGo = 2131297366;

    public static final int tvItem = 2131297367;

    public static final int tvItemDecrip = 2131297368;

    public static final int tvKey = 2131297369;

    /**
     * tvName (2131297370) and tv_name (2131297425) are separate constants. Likewise tvTitle
     * (2131297390) and tv_title (2131297441) are separate, with the camel-case form always lower
     * because uppercase sorts before the underscore.
     */
    public static final int tvName = 2131297370;

    public static final int tvNext = 2131297371;

    public static final int tvNotice = 2131297372;

    public static final int tvNum1 = 2131297373;

    public static final int tvNum2 = 2131297374;

    public static final int tvNum3 = 2131297375;

    public static final int tvORg = 2131297376;

    public static final int tvOrgName = 2131297377;

    public static final int tvPhone = 2131297378;

    public static final int tvProgressTitle = 2131297379;

    public static final int tvRequired = 2131297380;

    public static final int tvRichpushTitle = 2131297381;

    public static final int tvRole = 2131297382;

    public static final int tvSave = 2131297383;

    public static final int tvSex = 2131297384;

    public static final int tvSmsLogin = 2131297385;

    public static final int tvSource = 2131297386;

    public static final int tvSpinner = 2131297387;

    public static final int tvStatus = 2131297388;

    public static final int tvTime = 2131297389;

    public static final int tvTitle = 2131297390;

    public static final int tvToDo = 2131297391;

    public static final int tvType = 2131297392;

    public static final int tvUpdateTime = 2131297393;

    public static final int tvUsePwd = 2131297394;

    public static final int tvUsername = 2131297395;

    public static final int tvValue = 2131297396;

    public static final int tvWx = 2131297397;

    /**
     * The tv_ names follow the camel-case tvXxx names and precede the all-lowercase tvbg
     * (2131297449). Again, the underscore sorts between uppercase and lowercase letters.
     */
    public static final int tv_action_tips = 2131297398;

    public static final int tv_agreement_toast = 2131297399;

    public static final int tv_bar_title = 2131297400;

    public static final int tv_circle_bottomleft = 2131297401;

    public static final int tv_circle_bottomright = 2131297402;

    public static final int tv_circle_topleft = 2131297403;

    public static final int tv_circle_topright = 2131297404;

    public static final int tv_content = 2131297405;

    public static final int tv_countdown_tips = 2131297406;

    public static final int tv_empty = 2131297407;

    public static final int tv_findback_idCardType = 2131297408;

    public static final int tv_findback_idCardType_select = 2131297409;

    public static final int tv_finish_tips = 2131297410;

    public static final int tv_flash_tips = 2131297411;

    public static final int tv_font_size1 = 2131297412;

    public static final int tv_font_size2 = 2131297413;

    public static final int tv_font_size3 = 2131297414;

    public static final int tv_jump = 2131297415;

    public static final int tv_liveness_top_tips = 2131297416;

    public static final int tv_megvii_dialog_left = 2131297417;

    public static final int tv_megvii_dialog_right = 2131297418;

    public static final int tv_megvii_dialog_title = 2131297419;

    public static final int tv_megvii_dialog_title0 = 2131297420;

    public static final int tv_megvii_liveness_guide_tips = 2131297421;

    public static final int tv_megvii_liveness_guide_title = 2131297422;

    public static final int tv_msg = 2131297423;

    public static final int tv_msspId = 2131297424;

    public static final int tv_name = 2131297425;

    public static final int tv_nfc_status_tips = 2131297426;

    public static final int tv_nfc_status_tips_detail = 2131297427;

    public static final int tv_nfc_title = 2131297428;

    public static final int tv_ocr_retry = 2131297429;

    public static final int tv_phone = 2131297430;

    public static final int tv_progress = 2131297431;

    public static final int tv_prompt = 2131297432;

    public static final int tv_scan = 2131297433;

    public static final int tv_sendOtp = 2131297434;

    public static final int tv_status_tips = 2131297435;

    public static final int tv_tab_title = 2131297436;

    public static final int tv_takePhoto = 2131297437;

    public static final int tv_text = 2131297438;

    public static final int tv_the_countdown = 2131297439;

    public static final int tv_tips = 2131297440;

    public static final int tv_title = 2131297441;

    public static final int tv_user_agreement = 2131297442;

    public static final int tv_user_agreement_link = 2131297443;

    public static final int tv_user_credit = 2131297444;

    public static final int tv_user_credit_link = 2131297445;

    public static final int tv_username = 2131297446;

    public static final int tv_verify_title = 2131297447;

    public static final int tv_vertical_tips = 2131297448;

    public static final int tvbg = 2131297449;

    public static final int tvcertAlert = 2131297450;

    public static final int tvcertOwner = 2131297451;

    public static final int tvcertSerilize = 2131297452;

    public static final int tvcertdate = 2131297453;

    public static final int tvdouyin = 2131297454;

    public static final int tvgongzhonghao = 2131297455;

    public static final int tvkuaishou = 2131297456;

    public static final int tvnetwork = 2131297457;

    public static final int tvnewversion = 2131297458;

    public static final int tvphone1 = 2131297459;

    public static final int tvphone2 = 2131297460;

    public static final int tvversion = 2131297461;

    public static final int unchecked = 2131297462;

    public static final int uniform = 2131297463;

    public static final int unlabeled = 2131297464;

    public static final int unread = 2131297465;

    public static final int up = 2131297466;

    public static final int useLogo = 2131297467;

    /**
     * v21 precedes the v_regen_ names because the digit 2 (50) sorts before the underscore (95).
     */
    public static final int v21 = 2131297468;

    public static final int v_regen_bottom = 2131297469;

    public static final int v_regen_center = 2131297470;

    public static final int v_regen_top = 2131297471;

    public static final int video_evidence = 2131297472;

    public static final int videoboardsign = 2131297473;

    public static final int view1 = 2131297474;

    public static final int viewLine = 2131297475;

    /**
     * viewPager (2131297476) and view_pager (2131297479) are not neighbours: viewSpPassWord and
     * view_offset_helper sort between them.
     */
    public static final int viewPager = 2131297476;

    public static final int viewSpPassWord = 2131297477;

    public static final int view_offset_helper = 2131297478;

    public static final int view_pager = 2131297479;

    public static final int view_tree_lifecycle_owner = 2131297480;

    public static final int view_tree_saved_state_registry_owner = 2131297481;

    public static final int view_tree_view_model_store_owner = 2131297482;

    public static final int viewfinderView = 2131297483;

    public static final int visible = 2131297484;

    public static final int visible_removing_fragment_view_tag = 2131297485;

    public static final int vp_month = 2131297486;

    public static final int vp_week = 2131297487;

    public static final int web_agreement = 2131297488;

    public static final int web_parent_layout_id = 2131297489;

    public static final int webview = 2131297490;

    public static final int whiteboardsign = 2131297491;

    public static final int withText = 2131297492;

    public static final int withinBounds = 2131297493;

    public static final int wrap = 2131297494;

    public static final int wrap_content = 2131297495;

    public static final int wvPopwin = 2131297496;

    /**
     * zero_corner_chip is last, at place 1241, and holds the largest value, 2131297497. The
     * highest int is 2147483647, so 16186150 more values would still fit above it, and an int
     * literal beyond that limit does not compile.
     */
    public static final int zero_corner_chip = 2131297497;

    // Assigned at class initialisation, so these are not compile-time constants.
    static {
        // None of these seven assignments reads another field, so their order inside the block has
        // no effect. The block runs once, when the class is first initialised, for example on the
        // first read of one of these seven fields. Here 2131296811 fits between llContainer
        // (2131296810) and llEmty (2131296812).
        llContent = 2131296811;
        // 2131296818 follows llScroll's 2131296817. Reusing a number already held by another field
        // would still compile but would make the two names indistinguishable.
        llSearch = 2131296818;
        // 2131296819 sits one below ll_action_close's 2131296820, which closes the gap left by the
        // two blank finals declared together.
        llTitle = 2131296819;
        // 2131296878 lies between mFooterRV (2131296877) and mRecyclerView (2131296879).
        mNewsRV = 2131296878;
        // 2131296882 lies between mResultText (2131296881) and main_container (2131296883).
        mSearchRV = 2131296882;
        // 2131297180 lies between search_voice_btn (2131297179) and selectLayout (2131297181).
        searchview = 2131297180;
        // 2131297358 lies between tvEmergence (2131297357) and tvEmptyHearHor (2131297359). With
        // it, all 1242 values from 2131296256 to 2131297497 are used exactly once.
        tvEmpty = 2131297358;
    }
}
