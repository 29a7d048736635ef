/*
 * Static hand-off between screens: MainActivity stores the parsed result list and ResultActivity
 * reads it, ResultActivity stores the tapped entry for MapsActivity.
 */
package com.valdaro.cashnocash;

import java.util.List;

public class comman {

    public static AtmData mAtmData;
    /**
     * Shared reference to MainActivity's list, so clearing that list also empties what readers
     * see.
     */
    public static List<AtmData> mAtmDataList;

    public static AtmData getmAtmData() {
        return mAtmData;
    }

    public static void setmAtmData(AtmData mAtmData) {
        comman.mAtmData = mAtmData;
    }

    public static List<AtmData> getmAtmDataList() {
        return mAtmDataList;
    }

    public static void setmAtmDataList(List<AtmData> mAtmDataList) {
        comman.mAtmDataList = mAtmDataList;
    }
}
