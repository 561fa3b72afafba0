// Stand-in for MPAndroidChart's YAxis (not available here): written from the program's callers.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
