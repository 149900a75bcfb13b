// Small replacement for MPAndroidChart's Legend (library not served here): only the enabled flag; this replacement draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
