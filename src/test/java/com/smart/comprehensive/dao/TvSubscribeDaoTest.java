package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.comprehensive.model.TVRecommendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvSubscribeDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void subscriptionsAreSavedFoundAndDeleted() {
		TvSubscribeDao dao = new TvSubscribeDao(context);
		dao.addSubscribe(subscription("m1", "tv1", "20:00", "img1"));
		dao.addSubscribe(subscription("m2", "tv2", "21:00", "img2"));
		assertEquals(2, dao.getAllSubscribe().size());

		TVRecommendModel byTime = dao.getSubscribeByStartTime("21:00");
		assertEquals("m2", byTime.getMvid());
		assertEquals("tv2", byTime.getTvid());
		assertEquals("name m2", byTime.getMvname());
		assertEquals("m1", dao.getPointSubscribeByImgUrl("img1").getMvid());

		assertTrue(dao.deleteSubscribe("m1", null));
		assertTrue(dao.deleteSubscribe(null, "tv2"));
		assertFalse(dao.deleteSubscribe("", null));
		assertTrue(dao.getAllSubscribe().isEmpty());
		assertNull(dao.getSubscribeByStartTime("21:00"));
	}

	private static TVRecommendModel subscription(String mvid, String tvid, String start, String img) {
		TVRecommendModel item = new TVRecommendModel();
		item.setMvid(mvid);
		item.setMvname("name " + mvid);
		item.setTvid(tvid);
		item.setStartTime(start);
		item.setImgurl(img);
		return item;
	}
}
