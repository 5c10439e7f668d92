package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void batchesCommitAllOrKeepWhatRanAndFailuresReportFalse() {
		CommonDao dao = new CommonDao(context);
		String insert = "insert into mv_stow_record (mvid,tagid) values (?,?)";
		// the third row repeats a UNIQUE mvid
		ArrayList<String[]> rows = new ArrayList<String[]>(Arrays.asList(
				new String[] { "a", "1" }, new String[] { "b", "1" }, new String[] { "a", "1" }));

		assertFalse(dao.updateData(insert, rows));
		assertEquals("0", dao.getTotalRecord("mv_stow_record", 1));
		assertFalse(dao.updateDataNotTranscation(insert, rows));
		assertEquals("2", dao.getTotalRecord("mv_stow_record", 1));
		assertEquals("0", dao.getTotalRecord("mv_stow_record", 2));

		assertTrue(dao.deleteData("delete from mv_stow_record where mvid=?", new ArrayList<String>(Arrays.asList("a", "b"))));
		assertEquals("0", dao.getTotalRecord("mv_stow_record", 1));

		assertFalse(dao.updateData("insert into no_such_table values (?)", new String[] { "x" }));
		assertNull(dao.getTotalRecord("mv_source_group", 1));
	}
}
