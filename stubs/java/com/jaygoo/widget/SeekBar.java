// Stand-in for RangeSeekBar (com.jaygoo.widget.SeekBar): one thumb of a RangeSeekBar. The
// stand-in draws no value indicator, so the indicator format is only kept.
package com.jaygoo.widget;

public class SeekBar {
    private String indicatorTextDecimalFormat;

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        this.indicatorTextDecimalFormat = formatPattern;
    }
}
