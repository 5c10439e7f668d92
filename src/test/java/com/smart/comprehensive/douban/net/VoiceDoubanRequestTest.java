package com.smart.comprehensive.douban.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.smart.comprehensive.model.MvProgram;

import standin.HostRouter;
import standin.Standins;
import standin.douban.DoubanStandin;

/** 详情页的豆瓣剧照和评论：api.douban.com 经主机文件指向本机 443 端口的替身（自签证书，trustStore） */
@RunWith(RobolectricTestRunner.class)
public class VoiceDoubanRequestTest {
	private HostRouter douban;

	@Before
	public void startDouban() throws Exception {
		assertNotNull("-Djdk.net.hosts.file=stubs/standin/hosts", System.getProperty("jdk.net.hosts.file"));
		douban = new HostRouter().add(new DoubanStandin(), DoubanStandin.HOSTS);
		douban.listen(443, HostRouter.tls(Standins.HTTPS_HOSTS));
	}

	@After
	public void stopDouban() {
		if (douban != null) {
			douban.close();
		}
	}

	private static Map<String, String> page(int start, int count) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("start", "" + start);
		params.put("count", "" + count);
		params.put("apikey", "YOUR_DOUBAN_API_KEY");
		return params;
	}

	@Test
	public void photosAndCommentPagesFillTheProgram() throws Exception {
		DoubanRequstParams paths = new DoubanRequstParams();
		VoiceDoubanRequest request = new VoiceDoubanRequest();
		DoubanRequestParse parse = new DoubanRequestParse();
		MvProgram program = new MvProgram();
		program.setDoubanId("1001");

		parse.parsePhotosResult(request.getDoubanMoviePhotosRequest(paths.getDoubanMoviePhotoPath("1001"), page(0, 5)), program);
		assertEquals(5, program.getDoubanPhotosInfos().getPhotoList().size());
		assertEquals("https://api.douban.com/img/100102_l.png", program.getDoubanPhotosInfos().getPhotoList().get(2).getImagePath());

		parse.parseDoubanCommentRequest(request.getDoubanMovieCommentsRequest(paths.getDoubanMovieCommentsPath("1001"), page(0, 3)), program);
		parse.parseDoubanCommentRequest(request.getDoubanMovieCommentsRequest(paths.getDoubanMovieCommentsPath("1001"), page(3, 3)), program);
		assertEquals(4, program.getDoubanCommentInfo().getCount());
		assertEquals("青石", program.getDoubanCommentInfo().getCommentsList().get(3).getAuthName());
		assertEquals("1001", program.getDoubanCommentInfo().getDoubanId());

		// 未知的条目：替身回 404，请求得到空串
		assertEquals("", request.getDoubanMoviePhotosRequest(paths.getDoubanMoviePhotoPath("9999"), page(0, 15)));
	}
}
