package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.comprehensive.model.HomeRecommendModel;
import com.smart.comprehensive.model.MvStowRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class MvStowRecordDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final long now = System.currentTimeMillis();

	@Test
	public void favouritesAreStoredPerTagCountedAndDeleted() {
		MvStowRecordDao dao = new MvStowRecordDao(context);
		assertTrue(dao.insertStow(stow("a", 1001, now - 2), 1001));
		assertTrue(dao.insertStow(stow("b", 1001, now - 1), 1001));
		assertTrue(dao.insertStow(stow("c", 1002, now), 1002));
		assertFalse(dao.insertStow(stow("a", 1002, now), 1002));

		HashMap<String, LinkedList<MvStowRecord>> follows = dao.getAllStowRecord(1001);
		assertEquals("b", follows.get("2").getFirst().getMvid());
		assertEquals("name a", follows.get("2").getLast().getMvname());
		assertEquals(1, dao.getMyStowByPage(0, 1002).get("1").size());
		assertTrue(dao.getAllStowRecord(1003).isEmpty());

		assertTrue(dao.deletestow("a"));
		assertNull(dao.getStowById("a"));
		assertTrue(dao.deleteAllStows(1001));
		assertTrue(dao.getAllStowRecord(1001).isEmpty());
		assertEquals(1, dao.getAllStowRecordNotLimit(1002).size());
	}

	@Test
	public void aTagKeepsTheNewest102() {
		MvStowRecordDao dao = new MvStowRecordDao(context);
		for (int i = 0; i <= 102; i++) {
			dao.insertStow(stow("m" + i, 1001, now + i), 1001);
		}
		assertEquals(102, dao.getAllStowRecordNotLimit(1001).size());
		assertNull(dao.getStowById("m0"));
	}

	@Test
	public void replacedMvidsReachFavouritesAndRecommendations() {
		MvStowRecordDao dao = new MvStowRecordDao(context);
		dao.insertStow(stow("old", 1001, now), 1001);
		LinkedList<HomeRecommendModel> recommends = new LinkedList<HomeRecommendModel>();
		for (String mvid : new String[] { "old", "recommended" }) {
			HomeRecommendModel recommend = new HomeRecommendModel();
			recommend.setMvid(mvid);
			recommends.add(recommend);
		}
		dao.insertHomeRecommedList(recommends);
		assertTrue(dao.getAllRecommendMvid(new ArrayList<String>()).contains("old"));

		// a recommended movie that is not a favourite is replaced too
		HashMap<String, String> replace = new HashMap<String, String>();
		replace.put("old", "new");
		replace.put("recommended", "replaced");
		assertTrue(dao.replaceRecommendMvidList(replace));
		assertTrue(dao.replaceStowMvidList(replace));
		ArrayList<String> recommended = dao.getAllRecommendMvid(new ArrayList<String>());
		assertTrue(recommended.toString(), recommended.contains("new") && recommended.contains("replaced"));
		assertEquals("new", dao.getStowById("new"));
	}

	private static MvStowRecord stow(String mvid, int tag, long date) {
		MvStowRecord record = new MvStowRecord();
		record.setMvid(mvid);
		record.setMvname("name " + mvid);
		record.setGroupid("4");
		record.setDate(String.valueOf(date));
		record.setTagId(tag);
		return record;
	}
}
