// Stand-in for XCL-Charts (not served): the chart options the app picks; each holds the one way drawn here.
package com.xclcharts.renderer;

public class XEnum {
    public enum Direction { VERTICAL }

    public enum BarCenterStyle { TICKMARKS }

    public enum PanMode { HORIZONTAL }

    public enum Location { TOP, BOTTOM }
}
