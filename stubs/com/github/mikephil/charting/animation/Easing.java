// Stand-in for the MPAndroidChart library (3.0.x API): only the members that the app calls.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { EaseInOutQuad, EaseOutQuad }
}
