// Stand-in for the maker's common library (com.base.common): app settings.
package com.base.common.util;

public class AppConfig {
    /** Return to the home page after an edit is saved; toggled in SettingActivity. */
    public static boolean backToHomeOnFinish = true;
}
