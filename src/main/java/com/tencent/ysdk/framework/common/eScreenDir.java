/*
 * Three screen-orientation values with codes 0 to 2, plus converters from an int, from an
 * ActivityInfo's declared orientation and from a Configuration's current orientation. Each
 * converter falls back to SENSOR when nothing matches.
 */
package com.tencent.ysdk.framework.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.tencent.ysdk.libware.util.Logger;

public enum eScreenDir {
		SENSOR	   (0),
		PORTRAIT   (1),
		LANDSCAPE  (2);

		int value = 0;

		private eScreenDir(int val) {
			value = val;
		}

		public int val() {
			return value;
		}

		public static eScreenDir getEnum(int val) {
			eScreenDir ret;
			switch (val) {
				case 0:
					ret = eScreenDir.SENSOR;
					break;
				case 1:
					ret = eScreenDir.PORTRAIT;
					break;
				case 2:
					ret = eScreenDir.LANDSCAPE;
					break;
				default:
					// Only the int overload logs its fallback; for example, 3 logs a warning and
					// returns SENSOR.
					Logger.warn("bad screen dir :" + val);
					ret = eScreenDir.SENSOR;
					break;
			}
			return ret;
		}

		public static eScreenDir getEnum(ActivityInfo info) {
			eScreenDir dir = eScreenDir.SENSOR;
			// Any other declared orientation, such as sensor landscape or reverse portrait, maps
			// to SENSOR.
			if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				dir = eScreenDir.LANDSCAPE;
			} else if (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				dir = eScreenDir.PORTRAIT;
			}
			return dir;
		}

		public static eScreenDir getEnum(Configuration cfg) {
			eScreenDir dir = eScreenDir.SENSOR;
			// Undefined or any other orientation value maps to SENSOR.
			if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				dir = eScreenDir.LANDSCAPE;
			} else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
				dir = eScreenDir.PORTRAIT;
			}
			return dir;
		}

	}
