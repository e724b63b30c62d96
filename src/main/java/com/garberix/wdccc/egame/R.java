package com.garberix.wdccc.egame;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_debug=0x7f050001;
        public static final int ga_reportUncaughtExceptions=0x7f050002;
    }
    public static final class drawable {
        public static final int garberix_logo=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f060001;
        public static final int imageview=0x7f060000;
        public static final int videoViewRelative=0x7f060002;
    }
    public static final class layout {
        public static final int hslogo_layout=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_id=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
    }
}
