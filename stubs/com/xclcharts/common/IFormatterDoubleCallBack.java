// Stand-in for XCL-Charts (not served): writes a bar's value as its label.
package com.xclcharts.common;

public interface IFormatterDoubleCallBack {
    String doubleFormatter(Double value);
}
