package com.smart.comprehensive.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.smart.comprehensive.application.MvApplication;
import com.smart.comprehensive.model.AllProgramModel;
import com.smart.comprehensive.model.HeraldMenu;
import com.smart.comprehensive.model.MvAreaGroup;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.net.VoiceRequest;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.content.ContentStandin;

/**
 * The content jobs through the app's own biz and request classes, against the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentServerJobsTest {
	private HttpServer server;
	private MvApplication app;
	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	@Before
	public void setUp() throws Exception {
		server = ContentStandin.start(0);
		app = (MvApplication) RuntimeEnvironment.getApplication();
		// as DeviceUpgradeBiz.setUrlList does with the preference service_url
		VoiceRequest.setRequestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/voice");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void categoryListIsFilteredAndPaged() {
		MovieListBiz biz = new MovieListBiz(handler, app);
		biz.setMsg_success_what(1);
		HashMap<String, Object> filters = new HashMap<String, Object>();
		MvAreaGroup area = new MvAreaGroup();
		area.setAreaname("内地");
		filters.put("地区", area);
		biz.loadMovieListByCondition("2", 2, filters);
		ShadowLooper.idleMainLooper();
		assertEquals(1, (int) messages.get(0));
		assertEquals(3, biz.getMovieListServiceTotalCount());
		// rows 2..3 of the three films from 内地, kept under their list positions
		assertEquals("长河落日", biz.getMovieListMap().get(1).getMvname());
		assertEquals(2, biz.getMovieListMap().size());
		biz.loadMovieListByCondition("2", 13, null);
		ShadowLooper.idleMainLooper();
		assertEquals(10014, (int) messages.get(1));
	}

	@Test
	public void baseInfoAndVolumeListOfASeries() {
		GetMvBaseVolume biz = new GetMvBaseVolume(app, handler, app);
		GetMvBaseVolume.detailMvProgram = new MvProgram();
		biz.getBaseVoiceResult("S001", "4", false);
		ShadowLooper.idleMainLooper();
		assertTrue(messages.contains(10001));
		assertEquals("45", GetMvBaseVolume.detailMvProgram.getTotalSize());
		assertEquals("周平", GetMvBaseVolume.detailMvProgram.getDirector());
		MvProgram program = new MvProgram();
		biz.getVoiceVoloumeResult(program, "S001", "4", "25", null, false, false);
		ShadowLooper.idleMainLooper();
		assertTrue(messages.contains(10006));
		assertEquals("S001_21", program.getAllVarietyVolumeListMap().get("21-40").get(0).getVolumeid());
		assertEquals(3, program.getAllVolumeGroupList().size());
		assertTrue(program.getMovieCanPlay());
		// an unknown program gets the error the code handles
		biz.getBaseVoiceResult("NOPE", "4", false);
		ShadowLooper.idleMainLooper();
		assertTrue(messages.contains(10004));
	}

	@Test
	public void playUrlsPointAtTheStandIn() {
		GetMvBaseVolume biz = new GetMvBaseVolume(app, handler, app);
		String[] urls = biz.getPlayUrlExtrasByVoloumeId("S001", "4", "S001_3", "3", "2", "2", "国语", false, "", "", 0);
		assertEquals("2", urls[0]);
		assertTrue(urls[2].endsWith("/media/S001_3_2_2.wav"));
		java.util.Map<String, java.util.Map<String, String>> init = biz.getPlayUrlExtrasByVoloumeIdInit("S001", "4", "S001_3", "3", "1", "4", "国语");
		assertEquals("7", init.get("国语").get("1"));
		assertEquals("1:2", init.get("infos").get("keyinfo"));
	}

	@Test
	public void keyWordSearchByInitials() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final List<MvProgram> found = new ArrayList<MvProgram>();
		GetSearchBiz biz = new GetSearchBiz(app);
		biz.setSearchByKeyCallBack(new GetSearchBiz.SearchByKeyCallBack() {
			public void loadSearchByKeySuccess(String key, String groupid, int start, int totalNum, List<MvProgram> programs) {
				found.addAll(programs);
				done.countDown();
			}

			public void loadSearchByKeyFail(String key, String groupid) {
				done.countDown();
			}
		});
		biz.getSearchByKey("SC", "-1", "1");
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals(1, found.size());
		assertEquals("S001", found.get(0).getMvid());
	}

	@Test
	public void liveChannelsAndProgrammeGuide() {
		ArrayList<AllProgramModel> groups = new TVLive(app).requestChannelsList();
		// the local-province group comes first, then the server's three groups
		assertEquals(4, groups.size());
		assertEquals("央视频道", groups.get(1).getTypename());
		assertTrue(groups.get(1).getChanmap().containsKey("TV01"));
		ArrayList<HeraldMenu> guide = new TvDataListBiz(app, app).getHeraldMenus("TV01", "2026_12_12", "0",
				new TvDataListBiz.GetDataListener() {
					public void onLoadSuccess(String tvid, int status, ArrayList data, boolean isM3u) {
					}

					public void onLoadFailed(String tvid, int status, String msg) {
					}
				});
		assertEquals(8, guide.size());
		assertEquals("00:00", guide.get(0).getStartTime());
		assertEquals("03:00", guide.get(0).getEndTime());
	}
}
