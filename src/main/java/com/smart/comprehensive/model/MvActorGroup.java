package com.smart.comprehensive.model;

/**
 * 演员分组，字段对应 mv_actor_group 表的列
 */
public class MvActorGroup {
	private String id;
	private String actorid;
	private String actorname;
	private String actorsex;
	private String actortype;
	private String version;
	private String operate;
	private String summary;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getActorid() {
		return actorid;
	}

	public void setActorid(String actorid) {
		this.actorid = actorid;
	}

	public String getActorname() {
		return actorname;
	}

	public void setActorname(String actorname) {
		this.actorname = actorname;
	}

	public void setActorsex(String actorsex) {
		this.actorsex = actorsex;
	}

	public void setActortype(String actortype) {
		this.actortype = actortype;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setState(String state) {
		this.state = state;
	}
}
