package com.evvevo.vimarshnews.utils;

/**
 * Messages and links shared by the screens.
 */
public class App_Constants {

    public static final String NO_INTERNET = "No internet connection. Please connect and try again.";
    public static final String NO_MORE_NEWS = "No more news";

    /** This app in the store app, and on the store's web page when no store app is installed. */
    public static final String MARKET_LINK = "market://details?id=com.evvevo.vimarshnews";
    public static final String APP_LINNK = "https://play.google.com/store/apps/details?id=com.evvevo.vimarshnews";

    public static final String FB_URL = "http://newsportal.example/facebook";
    public static final String TWITTER_URL = "http://newsportal.example/twitter";
    public static final String YOUTUBE_URL = "http://newsportal.example/youtube";

    /** The twelve signs, mesh to min, in the order of the rashifal fields. */
    public static final String[] HOROSCOPE_TITLE_NEPALI = {"मेष", "वृष", "मिथुन", "कर्कट", "सिंह", "कन्या",
            "तुला", "वृश्चिक", "धनु", "मकर", "कुम्भ", "मीन"};
}
