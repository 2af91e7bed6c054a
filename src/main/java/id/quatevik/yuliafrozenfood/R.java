package id.quatevik.yuliafrozenfood;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int bg_category=2131034145;

    public static int bg_main=2131034146;

    public static int black=2131034147;

    public static int chip_icon_tint=2131034162;

    public static int chip_selector=2131034163;

    public static int chip_stroke_selector=2131034164;

    public static int chip_text_selector=2131034165;

    public static int color_main=2131034166;

    public static int color_second=2131034167;

    public static int color_submain=2131034168;

    public static int cool_gray=2131034180;

    public static int font_category=2131034225;

    public static int font_progress=2131034226;

    public static int font_receipt=2131034227;

    public static int ic_launcher_background=2131034232;

    public static int ic_welcome_background=2131034233;

    public static int ic_welcome_new2_background=2131034234;

    public static int ic_welcome_new_background=2131034235;

    public static int light_beige=2131034236;

    public static int maps_gray=2131034672;

    public static int nav_icon_color=2131034892;

    public static int nav_text_color=2131034893;

    public static int pastel_blue=2131034896;

    public static int pastel_green=2131034897;

    public static int pastel_orange=2131034898;

    public static int pastel_pink=2131034899;

    public static int pastel_purple=2131034900;

    public static int pastel_yellow=2131034901;

    public static int purple_200=2131034911;

    public static int purple_500=2131034912;

    public static int purple_700=2131034913;

    public static int ribbon=2131034914;

    public static int soft_black=2131034921;

    public static int soft_white=2131034922;

    public static int teal_200=2131034929;

    public static int teal_700=2131034930;

    public static int warm_gray=2131034933;

    public static int warm_gray2=2131034934;

    public static int white=2131034935;
  }

  public static final class dimen {
    private dimen() {}

    public static int dot_margin=2131100552;

    public static int dot_size=2131100553;
  }

  public static final class drawable {
    private drawable() {}

    public static int baseline_add_24=2131165305;

    public static int baseline_add_white=2131165306;

    public static int baseline_arrow_back_24=2131165307;

    public static int baseline_arrow_circle_left_24=2131165308;

    public static int baseline_arrow_circle_right_24=2131165309;

    public static int baseline_autorenew_24=2131165310;

    public static int baseline_chevron_left_24=2131165311;

    public static int baseline_close_24=2131165312;

    public static int baseline_credit_card_24=2131165313;

    public static int baseline_delete_24=2131165314;

    public static int baseline_discount_24=2131165315;

    public static int baseline_downloading_24=2131165316;

    public static int baseline_fastfood_24=2131165317;

    public static int baseline_favorite_24=2131165318;

    public static int baseline_favorite_border_24=2131165319;

    public static int baseline_favorite_border_orange=2131165320;

    public static int baseline_favorite_orange=2131165321;

    public static int baseline_file_download_24=2131165322;

    public static int baseline_heart_broken_24=2131165323;

    public static int baseline_hide_image_24=2131165324;

    public static int baseline_home_24=2131165325;

    public static int baseline_keyboard_arrow_right_24=2131165326;

    public static int baseline_logout_24=2131165327;

    public static int baseline_map_24=2131165328;

    public static int baseline_notifications_24=2131165329;

    public static int baseline_qr_code_scanner_24=2131165330;

    public static int baseline_qr_code_scanner_abu=2131165331;

    public static int baseline_remove_24=2131165332;

    public static int baseline_search_24=2131165333;

    public static int baseline_shopping_cart_24=2131165334;

    public static int baseline_shopping_cart_abu=2131165335;

    public static int by_quatevik=2131165344;

    public static int by_yf=2131165345;

    public static int dot_active=2131165372;

    public static int dot_inactive=2131165373;

    public static int ic_1=2131165376;

    public static int ic_10=2131165377;

    public static int ic_11=2131165378;

    public static int ic_12=2131165379;

    public static int ic_13=2131165380;

    public static int ic_14=2131165381;

    public static int ic_15=2131165382;

    public static int ic_16=2131165383;

    public static int ic_17=2131165384;

    public static int ic_18=2131165385;

    public static int ic_19=2131165386;

    public static int ic_2=2131165387;

    public static int ic_20=2131165388;

    public static int ic_21=2131165389;

    public static int ic_22=2131165390;

    public static int ic_23=2131165391;

    public static int ic_3=2131165392;

    public static int ic_4=2131165393;

    public static int ic_5=2131165394;

    public static int ic_6=2131165395;

    public static int ic_7=2131165396;

    public static int ic_8=2131165397;

    public static int ic_9=2131165398;

    public static int ic_download=2131165409;

    public static int ic_launcher_background=2131165411;

    public static int ic_launcher_foreground=2131165412;

    public static int ic_welcome_foreground=2131165421;

    public static int logo=2131165424;

    public static int logo200=2131165425;

    public static int logo48=2131165426;

    public static int logo512=2131165427;

    public static int logosvg=2131165428;

    public static int mini_svg=2131165450;

    public static int nugget=2131165502;

    public static int outline_add_notes_24=2131165503;

    public static int outline_arrow_circle_right_24=2131165504;

    public static int outline_clear_all_24=2131165505;

    public static int promo1=2131165507;

    public static int promo2=2131165508;

    public static int promo3=2131165509;

    public static int ribbon=2131165510;

    public static int rounded_button=2131165511;

    public static int rounded_cart=2131165512;

    public static int rounded_edittext=2131165513;

    public static int rounded_linear=2131165514;

    public static int rounded_multi=2131165515;

    public static int sad=2131165516;

    public static int scanning_box=2131165517;

    public static int splash_logo=2131165518;

    public static int splash_text=2131165519;

    public static int star_solid=2131165520;
  }

  public static final class font {
    private font() {}

    public static int lato_black=2131230720;

    public static int lato_black_italic=2131230721;

    public static int lato_bold=2131230722;

    public static int lato_bold_italic=2131230723;

    public static int lato_italic=2131230724;

    public static int lato_light=2131230725;

    public static int lato_light_italic=2131230726;

    public static int lato_regular=2131230727;

    public static int lato_thin=2131230728;

    public static int lato_thin_italic=2131230729;
  }

  public static final class id {
    private id() {}

    public static int CLreceipt=2131296259;

    public static int LLbottom=2131296262;

    public static int TVjudul=2131296272;

    public static int bottom_navigation=2131296349;

    public static int btAdd=2131296351;

    public static int btCopy=2131296352;

    public static int btDelete=2131296353;

    public static int btDownload=2131296354;

    public static int btLogin=2131296355;

    public static int btNext=2131296356;

    public static int btNo=2131296357;

    public static int btOrder=2131296358;

    public static int btYes=2131296359;

    public static int cbAll=2131296362;

    public static int cbCheck=2131296363;

    public static int cbFavorite=2131296364;

    public static int chip1=2131296374;

    public static int chip2=2131296375;

    public static int chip3=2131296376;

    public static int chipCategory=2131296377;

    public static int chipSort=2131296378;

    public static int chipSubCategory=2131296379;

    public static int clBottom=2131296382;

    public static int clMenu=2131296383;

    public static int clSlider=2131296384;

    public static int clTop=2131296385;

    public static int cv1Outlet1=2131296405;

    public static int cv2Outlet1=2131296406;

    public static int cvCenter1=2131296407;

    public static int cvCenter2=2131296408;

    public static int cvItem=2131296409;

    public static int cvUnit=2131296410;

    public static int etCustomerCode=2131296450;

    public static int etNote=2131296451;

    public static int etOTP=2131296452;

    public static int etQty=2131296453;

    public static int etSearch=2131296454;

    public static int etSearchProduct=2131296455;

    public static int fragment_container=2131296476;

    public static int hrScroll=2131296497;

    public static int imageView=2131296506;

    public static int img_qr_box=2131296507;

    public static int ivBack=2131296514;

    public static int ivBarcode=2131296515;

    public static int ivCart=2131296516;

    public static int ivClose=2131296517;

    public static int ivDownload=2131296518;

    public static int ivEmpty=2131296519;

    public static int ivFavorite=2131296520;

    public static int ivIcon=2131296521;

    public static int ivLeft=2131296522;

    public static int ivLogout=2131296523;

    public static int ivMapCenter1=2131296524;

    public static int ivMapCenter2=2131296525;

    public static int ivMapOutlet1=2131296526;

    public static int ivMapOutlet2=2131296527;

    public static int ivMin=2131296528;

    public static int ivPhoto=2131296529;

    public static int ivPlus=2131296530;

    public static int ivQR=2131296531;

    public static int ivReset=2131296532;

    public static int ivRight=2131296533;

    public static int ivSlider=2131296534;

    public static int layoutDots=2131296539;

    public static int linearLayout=2131296547;

    public static int llAction=2131296550;

    public static int llCode=2131296551;

    public static int llDate=2131296552;

    public static int llName=2131296553;

    public static int llNote=2131296554;

    public static int llPrice1=2131296555;

    public static int llPrice2=2131296556;

    public static int llPrice3=2131296557;

    public static int llPrice4=2131296558;

    public static int llPrice5=2131296559;

    public static int llQty=2131296560;

    public static int llTotal=2131296561;

    public static int nav_card=2131296623;

    public static int nav_cart=2131296624;

    public static int nav_download=2131296625;

    public static int nav_home=2131296626;

    public static int nav_packet=2131296627;

    public static int previewView=2131296679;

    public static int progressBar=2131296680;

    public static int rlTop=2131296693;

    public static int rvCart=2131296697;

    public static int rvCategory=2131296698;

    public static int rvData=2131296699;

    public static int rvProduct=2131296700;

    public static int rvUnit=2131296701;

    public static int scrollView=2131296710;

    public static int shadow_bottom=2131296727;

    public static int shadow_left=2131296728;

    public static int shadow_right=2131296729;

    public static int shadow_top=2131296730;

    public static int textView=2131296787;

    public static int textView2=2131296788;

    public static int textView3=2131296789;

    public static int textView4=2131296790;

    public static int textView5=2131296791;

    public static int textView6=2131296792;

    public static int textView7=2131296793;

    public static int textView9=2131296794;

    public static int tv1=2131296823;

    public static int tvAddress=2131296824;

    public static int tvBarcode=2131296825;

    public static int tvBeforePrice1=2131296826;

    public static int tvBeforePrice2=2131296827;

    public static int tvBeforePrice3=2131296828;

    public static int tvCategoryName=2131296829;

    public static int tvCode=2131296830;

    public static int tvCount=2131296831;

    public static int tvCurrentVersion=2131296832;

    public static int tvDate=2131296833;

    public static int tvDiscount1=2131296834;

    public static int tvDiscount2=2131296835;

    public static int tvDiscount3=2131296836;

    public static int tvFooter1=2131296837;

    public static int tvFooter2=2131296838;

    public static int tvFooter3=2131296839;

    public static int tvFooter4=2131296840;

    public static int tvHeader1=2131296841;

    public static int tvHeader2=2131296842;

    public static int tvHeader3=2131296843;

    public static int tvHeader4=2131296844;

    public static int tvInfo=2131296845;

    public static int tvInfoTotal=2131296846;

    public static int tvLLcode=2131296847;

    public static int tvLLdate=2131296848;

    public static int tvLLname=2131296849;

    public static int tvLabel1=2131296850;

    public static int tvLabel2=2131296851;

    public static int tvLabelBarcode=2131296852;

    public static int tvLabelCategoryName=2131296853;

    public static int tvLabelDate=2131296854;

    public static int tvLabelNote=2131296855;

    public static int tvLcenter1=2131296856;

    public static int tvLcenter2=2131296857;

    public static int tvLcode=2131296858;

    public static int tvLdate=2131296859;

    public static int tvLname=2131296860;

    public static int tvLoutlet1=2131296861;

    public static int tvLoutlet2=2131296862;

    public static int tvLpoin=2131296863;

    public static int tvLqty=2131296864;

    public static int tvLreceipt=2131296865;

    public static int tvLtotal=2131296866;

    public static int tvName=2131296867;

    public static int tvNewVersion=2131296868;

    public static int tvNote=2131296869;

    public static int tvPoin=2131296870;

    public static int tvPrice=2131296871;

    public static int tvPrice1=2131296872;

    public static int tvPrice2=2131296873;

    public static int tvPrice3=2131296874;

    public static int tvPrice4=2131296875;

    public static int tvPrice5=2131296876;

    public static int tvPromo=2131296877;

    public static int tvQty=2131296878;

    public static int tvSpecial1=2131296879;

    public static int tvSpecial2=2131296880;

    public static int tvTitle=2131296881;

    public static int tvTitle1=2131296882;

    public static int tvTotal=2131296883;

    public static int tvUnit=2131296884;

    public static int tvVersion=2131296885;

    public static int tvWaCenter1=2131296886;

    public static int tvWaCenter2=2131296887;

    public static int tvWaOutlet1=2131296888;

    public static int tvWaOutlet2=2131296889;

    public static int tvlPrice1=2131296890;

    public static int tvlPrice2=2131296891;

    public static int tvlPrice3=2131296892;

    public static int tvlPrice4=2131296893;

    public static int tvlPrice5=2131296894;

    public static int view1=2131296900;

    public static int viewLine1=2131296901;

    public static int viewLine2=2131296902;

    public static int viewLine3=2131296903;

    public static int viewPager=2131296904;

    public static int viewSlider=2131296905;
  }

  public static final class layout {
    private layout() {}

    public static int activity_confirmation_order=2131492892;

    public static int activity_detail_packet_promo=2131492893;

    public static int activity_detail_product=2131492894;

    public static int activity_favorite=2131492895;

    public static int activity_login=2131492896;

    public static int activity_main=2131492897;

    public static int activity_receipt=2131492898;

    public static int activity_scan=2131492899;

    public static int activity_search_product=2131492900;

    public static int container_cart=2131492901;

    public static int container_category=2131492902;

    public static int container_choose_unit=2131492903;

    public static int container_packet_promo=2131492904;

    public static int container_product=2131492905;

    public static int container_receipt=2131492906;

    public static int dialog_choose_unit=2131492923;

    public static int dialog_delete=2131492924;

    public static int dialog_edit_qty=2131492925;

    public static int dialog_loading=2131492926;

    public static int dialog_warning=2131492927;

    public static int fragment_cart=2131492930;

    public static int fragment_home=2131492931;

    public static int fragment_my_card=2131492932;

    public static int fragment_packet_promo=2131492933;

    public static int fragment_setting=2131492934;

    public static int slider_item=2131493015;
  }

  public static final class menu {
    private menu() {}

    public static int bottom_nav_menu=2131623936;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=2131689472;

    public static int ic_launcher_round=2131689473;

    public static int ic_welcome=2131689474;

    public static int ic_welcome_round=2131689475;
  }

  public static final class raw {
    private raw() {}

    public static int beep=2131820544;
  }

  public static final class string {
    private string() {}

    public static int app_name=2131886108;

    public static int com_google_firebase_crashlytics_mapping_file_id=2131886128;

    public static int firebase_database_url=2131886156;

    public static int gcm_defaultSenderId=2131886157;

    public static int google_api_key=2131886158;

    public static int google_app_id=2131886159;

    public static int google_crash_reporting_api_key=2131886160;

    public static int google_storage_bucket=2131886161;

    public static int project_id=2131886281;
  }

  public static final class style {
    private style() {}

    public static int MyCustomChip=2131951934;

    public static int Theme_YuLiaFrozenFood=2131952287;

    public static int Theme_YuLiaFrozenFood_Splash=2131952288;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=2132082688;

    public static int data_extraction_rules=2132082689;

    public static int network_security_config=2132082690;
  }
}
