/*
 * Holds one promoted app, with its shown title, package name and image path, set in the
 * constructor and read through getters.
 */
package helpers;

public class AppList {

    String Title,
            PackageName,
            ImgPath;

    public AppList(String title, String packageName, String imgPath) {
        Title = title;
        PackageName = packageName;
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title;
    }

    public String getPackageName() {
        return PackageName;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
