package org.achartengine.d;

import org.achartengine.a.p;
import org.achartengine.a.s;
import org.achartengine.b.h;

/**
 * The tool that zooms the chart so that its data fits.
 */
public class b extends a_2 {

	public b(org.achartengine.a.a_2 chart) {
		super(chart);
	}

	/**
	 * Zooms the chart to fit its data.
	 */
	public void a() {
		if (a instanceof s) {
			if (((s) a).g() != null) {
				int scales = b.ai();
				if (b.af()) {
					for (int scale = 0; scale < scales; scale++) {
						if (b.x(scale)) {
							b.a(b.y(scale), scale);
						}
					}
				} else {
					h[] annotations = ((s) a).g().b();
					int length = annotations.length;
					if (length > 0) {
						for (int scale = 0; scale < scales; scale++) {
							double[] xy = new double[] {
									Double.MAX_VALUE,
									-Double.MAX_VALUE,
									Double.MAX_VALUE,
									-Double.MAX_VALUE };
							for (int i = 0; i < length; i++) {
								if (scale == annotations[i].b()) {
									xy[0] = Math.min(xy[0],
											annotations[i].e());
									xy[1] = Math.max(xy[1],
											annotations[i].g());
									xy[2] = Math.min(xy[2],
											annotations[i].f());
									xy[3] = Math.max(xy[3],
											annotations[i].h());
								}
							}
							double offsetX = Math.abs(xy[1] - xy[0]) / 40;
							double offsetY = Math.abs(xy[3] - xy[2]) / 40;
							double[] range = new double[] { xy[0] - offsetX,
									xy[1] + offsetX, xy[2] - offsetY,
									xy[3] + offsetY };
							b.a(range, scale);
						}
					}
				}
			}
		} else {
			org.achartengine.c.b renderer = ((p) a)
					.a();
			renderer.d(renderer.v());
		}
	}

}
