// Stand-in for XCL-Charts (not served): texts written above or below a dial's centre, each at a part of
// the radius away from it.
package com.xclcharts.renderer.plot;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class PlotAttrInfo {
    private final List<Object[]> infos = new ArrayList<>();

    public void addAttributeInfo(XEnum.Location location, String text, float radiusPercent, Paint paint) {
        infos.add(new Object[]{location, text, radiusPercent, paint});
    }

    public void clear() {
        infos.clear();
    }

    public void render(Canvas canvas, float cx, float cy, float radius) {
        for (Object[] info : infos) {
            float offset = radius * (Float) info[2];
            Paint paint = (Paint) info[3];
            float y = info[0] == XEnum.Location.TOP ? cy - offset : cy + offset - paint.ascent();
            canvas.drawText((String) info[1], cx, y, paint);
        }
    }
}
