/*
 * Downloads an M3U playlist and turns each #EXTINF entry into a segment with start and end times
 * in milliseconds plus its source line. The segments are wrapped in a model together with the
 * total duration. parseM3u opens the stream and hands it to getUrlListByStream, which reads it and
 * closes it.
 */
package com.smart.comprehensive.biz;

import com.smart.comprehensive.model.M3uSingleSourceModel;
import com.smart.comprehensive.model.M3uSourceModel;
import com.smart.comprehensive.utils.DebugUtil;
import com.smart.comprehensive.utils.HttpUtil;
import com.torrevio.tools.data.SteelDataType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParseM3uUrlBiz {

	public static M3uSourceModel parseM3u(String mvid, String volumeId,
			String sourceUrl) {
		InputStream stream = HttpUtil.getUrlStream(sourceUrl);
		return getUrlListByStream(mvid, volumeId, stream);
	}

	/**
	 * Returns null when the stream is null or when reading throws IOException; otherwise it
	 * returns a model, which may hold an empty segment list.
	 */
	private static M3uSourceModel getUrlListByStream(String mvid,
			String volumeId, InputStream is) {
		M3uSourceModel model = null;
		if (is != null) {
			try {
				ArrayList<M3uSingleSourceModel> resultList = new ArrayList<M3uSingleSourceModel>();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						is, "utf-8"));
				M3uSingleSourceModel singleModel = null;
				String line;
				int duration = 0;
				while ((line = br.readLine()) != null) {
					DebugUtil.i("GGGG", "===line===" + line);
					if (line.contains("#EXTINF")) {
						singleModel = new M3uSingleSourceModel();
						// Takes the text after "#EXTINF:" and drops the last character, so
						// "#EXTINF:10.5," gives "10.5". A title after the comma stays in the text:
						// "#EXTINF:10,Intro" gives "10,Intr".
						String sTime = line.substring("#EXTINF:".length(),
								line.length() - 1);
						float time = SteelDataType.getFloat(sTime);
						DebugUtil.i("GGGG", "===time===" + time);
						// Times accumulate across entries. With segments of 10 and 5.5 seconds,
						// the first spans 1 to 10000 and the second spans 10001 to 15500. The int
						// cast truncates fractions of a millisecond.
						singleModel.setStart(duration + 1);
						int nextDuration = (int) (duration + time * 1000);
						singleModel.setEnd(nextDuration);
						duration = nextDuration;
					} else if (singleModel != null) {
						// The first non-EXTINF line after an EXTINF entry is taken as its source;
						// other lines are ignored.
						singleModel.setSource(line);
						resultList.add(singleModel);
						singleModel = null;
					}
				}
				model = new M3uSourceModel();
				model.setMvid(mvid);
				model.setVolumeId(volumeId);
				// The duration is the end time of the last #EXTINF seen, including one that has no
				// source line after it.
				model.setDuration(duration);
				model.setSourceList(resultList);
			} catch (IOException e) {
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return model;
	}
}
