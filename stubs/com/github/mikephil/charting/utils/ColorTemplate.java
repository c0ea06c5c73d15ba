// Stand-in for the MPAndroidChart library (3.0.x API): only the members that the app calls.
// MATERIAL_COLORSd and MATERIAL_COLORSmm came from the app's own modified copy of the library.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            0xFFB5E8A0, 0xFFFFF3A0, 0xFFFFC99A, 0xFF9ADFF5, 0xFFF5A3B5
    };

    public static final int[] MATERIAL_COLORSd = {
            0xFF26A69A, 0xFF42A5F5, 0xFFFFA726, 0xFFEF5350, 0xFFAB47BC
    };

    public static final int[] MATERIAL_COLORSmm = {
            0xFF5C6BC0, 0xFF66BB6A, 0xFFFFCA28, 0xFFEC407A, 0xFF29B6F6
    };

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
