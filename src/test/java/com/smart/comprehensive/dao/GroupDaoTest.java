package com.smart.comprehensive.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void groupDaosLoadWhatTheTablesHold() throws Exception {
		SQLiteDatabase db = OpenExistsDb.getConn(context);
		db.execSQL("insert into mv_actor_group (Id,actorid,actorname) values ('1','a1','actor')");
		db.execSQL("insert into mv_area_group (Id,areaid,areaname) values ('1','r1','area')");
		db.execSQL("insert into mv_type_group (Id,typeid,typename) values ('1','t1','type')");
		db.execSQL("insert into mv_time_group (Id,timeid,timename) values ('1','y1','2014')");
		db.execSQL("insert into mv_quality_group (Id,qualityid,qualityname) values ('1','q1','HD')");
		db.execSQL("insert into mv_top_group (Id,groupid,groupname,indexid) values ('1','g10','ten',10)");
		db.execSQL("insert into mv_top_group (Id,groupid,groupname,indexid) values ('2','g9','nine',9)");
		db.execSQL("insert into mv_source_group (id,sourceid,sourcename,website) values ('1','s1','source','site')");
		db.close();

		MvActorGroupDao actors = new MvActorGroupDao(context);
		assertEquals("actor", actors.getAllActor().get(0).getActorname());
		assertEquals("a1", actors.getActorByActorId("a1").getActorid());
		MvAreaGroupDao areas = new MvAreaGroupDao(context);
		assertEquals("r1", areas.getAllType().get(0).getAreaid());
		assertEquals("area", areas.getAreaByAreaId("r1").getAreaname());
		MvTypeGroupDao types = new MvTypeGroupDao(context);
		assertEquals("t1", types.getAllType().get(0).getTypeid());
		assertEquals("type", types.getTypeByTypeId("t1").getTypename());
		MvTimeGroupDao times = new MvTimeGroupDao(context);
		assertEquals("y1", times.getAllType().get(0).getTimeid());
		assertEquals("2014", times.getTimeByTimeId("y1").getTimename());
		assertEquals("q1", new MvQualityGroupDao(context).getQualityByQualityId("q1").getQualityid());
		assertEquals("g9", new MvTopGroupDao(context).getAllType().get(0).getGroupid());
		assertEquals("source", new MvSourceGroupDao(context).getAllSource().get(0).getSourcename());
	}
}
