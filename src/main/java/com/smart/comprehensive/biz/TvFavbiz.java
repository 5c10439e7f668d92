/*
 * Forwards adding, removing and checking favourite channels by id to a TvFavouriteDao, which it
 * creates from the given Context.
 */
package com.smart.comprehensive.biz;

import android.content.Context;

import com.smart.comprehensive.dao.TvFavouriteDao;
import com.smart.comprehensive.model.TvFavourite;

public class TvFavbiz {

	private TvFavouriteDao tvFavouriteDao;
	
	public TvFavbiz(Context context){
		tvFavouriteDao = new TvFavouriteDao(context);
	}
	
	public void addFav(TvFavourite tvFavourite){
		tvFavouriteDao.insertFavour(tvFavourite);
	}
	
	public void deleteFav(String tvid){
		tvFavouriteDao.deleFavour(tvid);
	}
	
	public boolean isFaved(String tvid){
		return tvFavouriteDao.isFaved(tvid);
	}
}
