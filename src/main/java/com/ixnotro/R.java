package com.ixnotro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int wobble=0x7f05000a;
    }
    public static final class drawable {
        public static final int adc_arrow=0x7f020045;
        public static final int adc_download=0x7f020046;
        public static final int adc_featured_box_gradient=0x7f020047;
        public static final int adc_featured_gradient=0x7f020048;
        public static final int adc_stub=0x7f020049;
        public static final int adc_title_bg_blue=0x7f02004a;
        public static final int amazon=0x7f02004b;
        public static final int button_large_blue=0x7f02004c;
        public static final int button_large_blue_bg=0x7f02004d;
        public static final int button_large_blue_pressed=0x7f02004e;
        public static final int dialog_background=0x7f020065;
        public static final int icon_play=0x7f02006c;
        public static final int mt_ad_bg=0x7f020080;
        public static final int mt_frame_hot=0x7f020081;
        public static final int mt_hot1=0x7f020082;
        public static final int mt_hot2=0x7f020083;
        public static final int mt_item_bg=0x7f020084;
        public static final int mt_item_bg_normal=0x7f020085;
        public static final int mt_item_bg_pressed=0x7f020086;
    }
    public static final class id {
        public static final int adc_btn_quit=0x7f0d006b;
        public static final int adc_btn_yes=0x7f0d006a;
        public static final int adc_quit_text=0x7f0d0069;
        public static final int cancel=0x7f0d0071;
        public static final int download=0x7f0d0065;
        public static final int emptyLabel=0x7f0d0067;
        public static final int emptyProgress=0x7f0d0066;
        public static final int featuredAppLayout=0x7f0d005f;
        public static final int featuredIconAppLayout=0x7f0d005d;
        public static final int featuredIconImage=0x7f0d005e;
        public static final int featuredImage=0x7f0d0060;
        public static final int featuredSlogan=0x7f0d0062;
        public static final int featuredTitle=0x7f0d0061;
        public static final int hotImg=0x7f0d0072;
        public static final int message=0x7f0d006e;
        public static final int rate=0x7f0d006f;
        public static final int rateLater=0x7f0d0070;
        public static final int slogan=0x7f0d0064;
        public static final int thumbnail=0x7f0d0063;
        public static final int title=0x7f0d0037;
        public static final int webview=0x7f0d0068;
    }
    public static final class layout {
        public static final int adc_featured_icon_view=0x7f040019;
        public static final int adc_featured_view=0x7f04001a;
        public static final int adc_list_row=0x7f04001b;
        public static final int adc_more_apps_listview=0x7f04001c;
        public static final int adc_more_apps_webview=0x7f04001d;
        public static final int adc_quit_dialog=0x7f04001e;
        public static final int appirater=0x7f040020;
        public static final int mt_list_row=0x7f040021;
        public static final int mt_more_apps_listview=0x7f040022;
    }
    public static final class string {
        public static final int app=0x7f07003c;
        public static final int app_name=0x7f07003f;
        public static final int rate=0x7f070032;
        public static final int rate_cancel=0x7f070033;
        public static final int rate_later=0x7f070034;
        public static final int rate_message=0x7f070035;
        public static final int rate_title=0x7f070036;
    }
    public static final class raw {
        public static final int json=0x7f060001;
    }
}
