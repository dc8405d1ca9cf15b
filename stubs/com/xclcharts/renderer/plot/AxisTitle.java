// Stand-in for XCL-Charts (not served): the title written up the left side of the plot.
package com.xclcharts.renderer.plot;

public class AxisTitle {
    private String leftTitle = "";

    public void setLeftTitle(String title) {
        leftTitle = title == null ? "" : title;
    }

    public String getLeftTitle() {
        return leftTitle;
    }
}
