/*
 * Holds app-wide static settings: whether ads are on, the text used when sharing, and the list of
 * promoted apps, which is filled once when the class loads.
 */
package helpers;

import java.util.ArrayList;

public class CommonUtilities {

    public static boolean AdsStatus = true;

    public static String SharingText = "Find the ATMs near your pincode that have cash.";

    //    PROMOTED APPS, images bundled under assets
    public static ArrayList<AppList> arrSpecialAppList = new ArrayList<>();

    static {
        arrSpecialAppList.add(new AppList("Sample App One", "com.example.sampleappone", "file:///android_asset/app_one.png"));
        arrSpecialAppList.add(new AppList("Sample App Two", "com.example.sampleapptwo", "file:///android_asset/app_two.png"));
    }
}
