/*
 * Holds app-wide static state and the preference keys and defaults that the settings dialogs and
 * quote screens share; the mutable fields are plain statics with no synchronization.
 */
package daily.motivation.update.helper;

import android.graphics.Color;

import java.util.HashMap;

public class Daily {
    public static int langid=1;
    /**
     * Opaque white, with alpha 255; it is also the color a settings reset restores.
     */
    public static final int TEXT_DEF_COLOR=Color.argb(255, 255, 255, 255);
    public static final String PREF_TEXTCOLOR = "textColorPref";
    public static final String PREF_TEXTSIZE = "fontSizePref";
    public static final String PREF_LANGUAGE="lang_pref";
    public static final String PREF_LANGUAGE_GUJ="lang_guj";
    public static final String PREF_LANGUAGE_ENG="lang_eng";
    /**
     * Kept as strings because the size preference is stored as a string; fontSizeDialog parses
     * them into the range 18 to 35.
     */
    public static final String TEXTSIZE_MIN="18";
    public static final String TEXTSIZE_MAX="35";
    public static String FOLDER_NAME="Self_Motivation";
    public static boolean isfirstime=true;
    public static boolean Categoryisfirstime=true;
    public static boolean changcolor=true;
    public static int curid=0;
    public static int Categorycurid=0;
    public static HashMap<Integer,String> ids = new HashMap<Integer,String>();
    public static boolean APPEND=false;
    public static String rateus="https://play.google.com/store/apps/details?id=daily.motivation.update";
    public static String moreapps="https://play.google.com/store/apps/dev?id=DEVELOPER_ID";
}
