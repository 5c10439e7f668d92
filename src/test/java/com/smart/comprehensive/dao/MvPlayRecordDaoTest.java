package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.comprehensive.model.MvPlayRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class MvPlayRecordDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final long now = System.currentTimeMillis();

	@Test
	public void historyIsSavedUpdatedListedAndDeleted() {
		MvPlayRecordDao dao = new MvPlayRecordDao(context);
		dao.insertPlay(record("m1", now - 2000, "100"));
		dao.insertPlay(record("m2", now - 1000, "200"));
		dao.insertPlay(record("m1", now, "600"));

		LinkedList<MvPlayRecord> all = dao.getAllPlayRecords();
		assertEquals(2, all.size());
		assertEquals("m1", all.getFirst().getMvid());
		MvPlayRecord m1 = dao.getPlayRecordsByMvid("m1");
		assertEquals("600", m1.getTime());
		assertEquals("name m1", m1.getMvname());
		assertEquals("2", m1.getVolumeIndex());
		assertTrue(dao.isPlayComplete("m1"));
		assertFalse(dao.isPlayComplete("m2"));

		LinkedHashMap<String, ArrayList<MvPlayRecord>> days = dao.getMvPlayByPage(0);
		assertEquals(1, days.size());
		assertEquals("m2", days.values().iterator().next().get(1).getMvid());

		assertTrue(dao.deleteplay("m2"));
		assertNull(dao.getPlayRecordsByMvid("m2"));
		ArrayList<MvPlayRecord> rest = new ArrayList<MvPlayRecord>();
		rest.add(m1);
		assertTrue(dao.deleteplayRecordList(rest));
		assertTrue(dao.getAllPlayRecords().isEmpty());
	}

	@Test
	public void historyKeepsTheNewestFifty() {
		MvPlayRecordDao dao = new MvPlayRecordDao(context);
		for (int i = 0; i <= 50; i++) {
			dao.insertPlay(record("m" + i, now + i, "1"));
		}
		LinkedList<MvPlayRecord> all = dao.getAllPlayRecords();
		assertEquals(50, all.size());
		assertEquals("m50", all.getFirst().getMvid());
		assertNull(dao.getPlayRecordsByMvid("m0"));
	}

	private static MvPlayRecord record(String mvid, long date, String time) {
		MvPlayRecord record = new MvPlayRecord();
		record.setMvid(mvid);
		record.setMvname("name " + mvid);
		record.setGroupid("4");
		record.setVolumeid("v2");
		record.setVolumeIndex("2");
		record.setDate(String.valueOf(date));
		record.setTime(time);
		record.setTotletime("600");
		return record;
	}
}
