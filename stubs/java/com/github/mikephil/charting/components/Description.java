// Small replacement for MPAndroidChart's Description (library not served here): only the enabled flag; this replacement draws no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
