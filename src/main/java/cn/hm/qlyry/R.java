package cn.hm.qlyry;

public final class R {

    public static final class anim {
        /**  Fade in 
         */
        public static final int alphain=0x7f040000;
        /**  Fade out 
         */
        public static final int alphaout=0x7f040001;
        public static final int in_lefttoright=0x7f040002;
        public static final int in_righttoleft=0x7f040003;
        public static final int my_scale_action=0x7f040004;
        public static final int out_lefttoright=0x7f040005;
        public static final int out_righttoleft=0x7f040006;
        public static final int yysdk_slide_in_left=0x7f040007;
        /**  Slide from right to appear 
         */
        public static final int yysdk_slide_in_right=0x7f040008;
        public static final int yysdk_slide_out_left=0x7f040009;
        public static final int yysdk_slide_out_right=0x7f04000a;
        public static final int zoomin=0x7f04000b;
        public static final int zoomout=0x7f04000c;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int activity_backgroup=0x7f050000;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }

    public static final class drawable {
        public static final int common_button=0x7f020000;
        public static final int data=0x7f020001;
        public static final int ground=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int info=0x7f020005;
        public static final int newprogress=0x7f020006;
        public static final int notice=0x7f020007;
        public static final int skipvideo=0x7f020008;
        public static final int yhsdk_corner_gray_backgound=0x7f020009;
        public static final int yhsdk_corner_pay_btn=0x7f02000a;
        public static final int yihan_logo=0x7f02000b;
        public static final int yysdk_bottom_corner_no_top_line=0x7f02000c;
        public static final int yysdk_bottom_solid_border_e8e9ed=0x7f02000d;
        public static final int yysdk_bottom_solid_border_fafbfc=0x7f02000e;
        public static final int yysdk_btn_checkbox_off=0x7f02000f;
        public static final int yysdk_btn_checkbox_on=0x7f020010;
        public static final int yysdk_btn_close=0x7f020011;
        public static final int yysdk_corner_edtx=0x7f020012;
        public static final int yysdk_corner_not_submit_btn=0x7f020013;
        public static final int yysdk_corner_recommend=0x7f020014;
        public static final int yysdk_corner_submit_btn=0x7f020015;
        public static final int yysdk_corner_vcode=0x7f020016;
        public static final int yysdk_corner_windows=0x7f020017;
        public static final int yysdk_drop_list=0x7f020018;
        public static final int yysdk_floatimg_hide_left=0x7f020019;
        public static final int yysdk_floatimg_hide_right=0x7f02001a;
        public static final int yysdk_floatimg_light_left=0x7f02001b;
        public static final int yysdk_floatimg_light_right=0x7f02001c;
        public static final int yysdk_floatimg_shadow=0x7f02001d;
        public static final int yysdk_land_alipay=0x7f02001e;
        public static final int yysdk_land_bankcard=0x7f02001f;
        public static final int yysdk_land_selected=0x7f020020;
        public static final int yysdk_land_wechat=0x7f020021;
        public static final int yysdk_left_border=0x7f020022;
        public static final int yysdk_left_corner=0x7f020023;
        public static final int yysdk_left_radio_checked=0x7f020024;
        public static final int yysdk_left_radio_uncheck=0x7f020025;
        public static final int yysdk_middle_radio_checked=0x7f020026;
        public static final int yysdk_middle_radio_uncheck=0x7f020027;
        public static final int yysdk_notifi_logo=0x7f020028;
        public static final int yysdk_p_alipay=0x7f020029;
        public static final int yysdk_p_bankcard=0x7f02002a;
        public static final int yysdk_p_wechat=0x7f02002b;
        public static final int yysdk_right_radio_checked=0x7f02002c;
        public static final int yysdk_right_radio_uncheck=0x7f02002d;
        public static final int yysdk_top_bottom_solid_border=0x7f02002e;
        public static final int yysdk_top_corner_no_bottom_line=0x7f02002f;
    }

    public static final class id {
        public static final int RelativeLayout_notice=0x7f0a0015;
        public static final int TextView_noticeMsg=0x7f0a0019;
        public static final int TextView_noticeTitle=0x7f0a0018;
        public static final int ViewFlipper=0x7f0a0029;
        public static final int btn_pay=0x7f0a0041;
        public static final int checkupdatImageView=0x7f0a0014;
        public static final int createrole=0x7f0a0005;
        public static final int editText=0x7f0a0002;
        public static final int entergame=0x7f0a0006;
        public static final int exitBtn=0x7f0a0004;
        public static final int fileName=0x7f0a0022;
        public static final int frameLayout1=0x7f0a0012;
        public static final int fullloadingImageView=0x7f0a0025;
        public static final int gameLoginBtn=0x7f0a002a;
        public static final int gamePayBtn=0x7f0a002b;
        public static final int getChannelIdBtn=0x7f0a000c;
        public static final int getSDKVersionBtn=0x7f0a000d;
        public static final int hideFloatBtn=0x7f0a000f;
        public static final int imageView=0x7f0a0021;
        public static final int imageView1=0x7f0a0016;
        public static final int img_alipay=0x7f0a003b;
        public static final int img_alipay_selected=0x7f0a003c;
        public static final int img_back=0x7f0a0032;
        public static final int img_tencent=0x7f0a003d;
        public static final int img_tencent_selected=0x7f0a003e;
        public static final int img_unionpay=0x7f0a003f;
        public static final int img_unionpay_selected=0x7f0a0040;
        public static final int levelup=0x7f0a0007;
        public static final int linearLayout1=0x7f0a001c;
        public static final int linearLayout2=0x7f0a001b;
        public static final int linearLayout3=0x7f0a0013;
        public static final int loginBtn=0x7f0a0000;
        public static final int login_btn=0x7f0a001a;
        public static final int ly_alipay=0x7f0a0039;
        public static final int ly_payacount=0x7f0a0033;
        public static final int ly_paynum=0x7f0a0037;
        public static final int ly_product=0x7f0a0035;
        public static final int menu_settings=0x7f0a004d;
        public static final int notification_img=0x7f0a002f;
        public static final int notification_rl=0x7f0a002e;
        public static final int notification_text=0x7f0a0031;
        public static final int notification_title=0x7f0a0030;
        public static final int payBtn=0x7f0a0001;
        public static final int progress=0x7f0a0024;
        public static final int progressBar1=0x7f0a0026;
        public static final int progressBar_download=0x7f0a0020;
        public static final int progressBar_updatecheck=0x7f0a001d;
        public static final int rate=0x7f0a0023;
        public static final int rbtn_alipay=0x7f0a0045;
        public static final int rbtn_tencent=0x7f0a0043;
        public static final int rbtn_unionpay=0x7f0a0047;
        public static final int result=0x7f0a000b;
        public static final int rly_alipay=0x7f0a0044;
        public static final int rly_tencent=0x7f0a0042;
        public static final int rly_unionpay=0x7f0a0046;
        public static final int showFloatBtn=0x7f0a000e;
        public static final int showNoticeImage=0x7f0a0017;
        public static final int sid=0x7f0a000a;
        public static final int switchBtn=0x7f0a0003;
        public static final int testBtn=0x7f0a002c;
        public static final int testBtn1=0x7f0a002d;
        public static final int textView1=0x7f0a0011;
        public static final int textView2=0x7f0a0028;
        public static final int textView3=0x7f0a0027;
        public static final int textView_filemember=0x7f0a001f;
        public static final int textView_updateinfo=0x7f0a001e;
        public static final int tv_account=0x7f0a0034;
        public static final int tv_choose=0x7f0a003a;
        public static final int tv_payNum=0x7f0a0038;
        public static final int tv_productName=0x7f0a0036;
        public static final int tvshow=0x7f0a0010;
        public static final int uid=0x7f0a0009;
        public static final int verify=0x7f0a0008;
        public static final int yy_dialog_logout=0x7f0a0048;
        public static final int yy_dialog_result=0x7f0a004a;
        public static final int yy_dialog_switch=0x7f0a0049;
        public static final int yy_hide_float_iv=0x7f0a004b;
        public static final int yy_samll_float_iv=0x7f0a004c;
    }

    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int black=0x7f030001;
        public static final int checkupdate=0x7f030002;
        public static final int download_notification_layout=0x7f030003;
        public static final int fullloading=0x7f030004;
        public static final int lancher_activity=0x7f030005;
        public static final int loading=0x7f030006;
        public static final int logo=0x7f030007;
        public static final int main_activity=0x7f030008;
        public static final int shenmo_notification=0x7f030009;
        public static final int yhsdk_layout_landscape_pay=0x7f03000a;
        public static final int yhsdk_layout_portait_pay=0x7f03000b;
        public static final int yysdk_layout_float_aty=0x7f03000c;
        public static final int yysdk_layout_hide_float_left=0x7f03000d;
        public static final int yysdk_layout_hide_float_right=0x7f03000e;
        public static final int yysdk_layout_small_float=0x7f03000f;
    }

    public static final class menu {
        public static final int activity_main=0x7f090000;
    }

    public static final class string {
        public static final int AssetsEmpty=0x7f08005b;
        public static final int AssetsEmptyDes=0x7f08005c;
        public static final int Cancel=0x7f080020;
        public static final int Ensure=0x7f08001f;
        public static final int NO=0x7f080023;
        public static final int SDCARD_error=0x7f08004c;
        public static final int SDCARD_tips=0x7f08004e;
        public static final int SDCARD_tips2=0x7f08004f;
        public static final int SDCARD_tips3=0x7f080050;
        public static final int SDCARD_tips4=0x7f080051;
        public static final int SDCARD_tips_title=0x7f08004d;
        public static final int YES=0x7f080022;
        public static final int alreadyNew=0x7f080045;
        public static final int app_name=0x7f080000;
        public static final int back=0x7f080005;
        public static final int cancel=0x7f080006;
        public static final int cancelUpdatePatch=0x7f080058;
        public static final int cancel_downAPK=0x7f080026;
        public static final int cancel_installAPK=0x7f080027;
        public static final int changeAPN_fail=0x7f08003f;
        public static final int checkUpdate=0x7f080055;
        public static final int checkUpdate2=0x7f080056;
        public static final int checkUpdateVersion_fail=0x7f080053;
        public static final int checkUpdate_fail=0x7f080049;
        public static final int checkUpdate_msg=0x7f080048;
        public static final int checkUpdate_title=0x7f080047;
        public static final int check_sign_failed=0x7f080021;
        public static final int checkingUpdate=0x7f080046;
        public static final int commit=0x7f080004;
        public static final int confirm_install=0x7f08001e;
        public static final int confirm_install_hint=0x7f08001d;
        public static final int connect_error=0x7f08002c;
        public static final int data_read_error=0x7f08002d;
        public static final int decompress_fail=0x7f08003b;
        public static final int decompress_file=0x7f080034;
        public static final int decompress_finish=0x7f080036;
        public static final int decompress_msg=0x7f080025;
        public static final int decompress_title=0x7f080024;
        public static final int decompressing=0x7f080035;
        public static final int delete=0x7f080013;
        public static final int deleteOldFilesTip=0x7f08005a;
        public static final int downAPK_error=0x7f080041;
        public static final int downAPK_finish=0x7f080042;
        public static final int down_continute=0x7f08001a;
        public static final int down_finish=0x7f08002a;
        public static final int down_msg=0x7f080029;
        public static final int down_patch_error=0x7f08003a;
        public static final int down_patch_finish=0x7f080038;
        public static final int down_pause=0x7f080019;
        public static final int down_tips=0x7f08002b;
        public static final int down_title=0x7f080028;
        public static final int downing_newVersion=0x7f080039;
        public static final int downing_patch=0x7f080037;
        public static final int download=0x7f080015;
        public static final int downloadMsg=0x7f08000a;
        public static final int downloading=0x7f080016;
        public static final int enter=0x7f08000b;
        public static final int error_tips=0x7f080052;
        public static final int exit=0x7f08000c;
        public static final int exitAssistant=0x7f08000d;
        public static final int fail=0x7f08003d;
        public static final int findNewPatch=0x7f080059;
        public static final int findNewVersion=0x7f080057;
        public static final int finished=0x7f080040;
        public static final int hello_world=0x7f080001;
        public static final int init_fail=0x7f080033;
        public static final int init_res=0x7f080031;
        public static final int init_success=0x7f080032;
        public static final int input_complete=0x7f08001c;
        public static final int install=0x7f080012;
        public static final int installed=0x7f080017;
        public static final int installing=0x7f080014;
        public static final int loading=0x7f080009;
        public static final int login_success=0x7f08002e;
        public static final int menu_settings=0x7f080002;
        public static final int need_changeAPN=0x7f08003e;
        public static final int noWifiDes=0x7f08005d;
        public static final int open_bt=0x7f080011;
        public static final int please_check_network=0x7f080054;
        public static final int please_input=0x7f08001b;
        public static final int quitMsg=0x7f080008;
        public static final int quitTitle=0x7f080007;
        public static final int setSDCARD=0x7f08004b;
        public static final int share=0x7f080010;
        public static final int startDownload=0x7f08000e;
        public static final int start_downAPK=0x7f080043;
        public static final int start_downUpdate=0x7f080044;
        public static final int success=0x7f08003c;
        public static final int title_activity_main=0x7f080003;
        public static final int touchToLogin=0x7f08004a;
        public static final int uninstall=0x7f08000f;
        public static final int update=0x7f080018;
        public static final int update_msg=0x7f080030;
        public static final int update_title=0x7f08002f;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f070002;
        /**  Application theme. 
    */
        public static final int AppTheme=0x7f070003;
        public static final int SMNotificationText=0x7f070001;
        public static final int SMNotificationTitle=0x7f070000;
        public static final int YhSDK_NoTitle_Dialog=0x7f070004;
    }
}
