package helpers;

public class AppList {

    String Title,
            PackgeName,
            ImgPath;

    public AppList(String title, String packgeName, String imgPath) {
        Title = title;
        PackgeName = packgeName;
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title;
    }

    public String getPackgeName() {
        return PackgeName;
    }

    public String getImgPath() {
        return ImgPath;
    }
}
