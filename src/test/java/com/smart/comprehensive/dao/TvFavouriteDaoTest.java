package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.comprehensive.model.TvFavourite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TvFavouriteDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void channelsAreFavouredOnceListedByNumberAndRemoved() {
		TvFavouriteDao dao = new TvFavouriteDao(context);
		dao.insertFavour(favourite("1", "tv2", "CCTV-2", "2"));
		dao.insertFavour(favourite("2", "tv1", "CCTV-1", "1"));
		dao.insertFavour(favourite("3", "tv2", "again", "9"));

		ArrayList<TvFavourite> all = dao.getAllFavour();
		assertEquals(2, all.size());
		assertEquals("tv1", all.get(0).getTvid());
		assertEquals("CCTV-2", all.get(1).getTvname());
		assertEquals("2", all.get(1).getTvno());
		assertTrue(dao.isFaved("tv2"));

		dao.deleFavour("tv2");
		assertFalse(dao.isFaved("tv2"));
		assertEquals(1, dao.getAllFavour().size());
	}

	private static TvFavourite favourite(String id, String tvid, String name, String no) {
		TvFavourite favourite = new TvFavourite();
		favourite.setId(id);
		favourite.setTvid(tvid);
		favourite.setTvname(name);
		favourite.setTvno(no);
		return favourite;
	}
}
