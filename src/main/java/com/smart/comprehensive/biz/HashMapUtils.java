/*
 * Looks up MenuAndSource entries in a map by sorted position, by tvNo or by map key. The
 * positional lookups share one static list of the map's entries, sorted ascending by tvNo read as
 * an integer, together with the type it was built for. getMapIndex and getTypeIndex rebuild that
 * list when it is absent or the type changes, while getHeardMenuIndex only reads it, so it returns
 * data only after one of them has run with the same type.
 */
package com.smart.comprehensive.biz;

import com.smart.comprehensive.model.MenuAndSource;
import com.torrevio.tools.data.SteelDataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HashMapUtils {
	
	/**
	 * Type the cached list was last built for; stays null until the first rebuild.
	 */
	public static String statictype=null;
	public static List<Map.Entry<String, MenuAndSource>> list=null;
	public static MenuAndSource getMapIndex(HashMap<String, MenuAndSource> showhashMap,int selectindex,String type){
		MenuAndSource menuAndSource= new MenuAndSource(); 
		if(showhashMap == null || showhashMap.size() == 0){
			return menuAndSource;
		}
		// Out-of-range positions are clamped to the last entry, e.g. size 3 with index 7 reads
		// index 2.
		if(selectindex > showhashMap.size()-1){
			selectindex = showhashMap.size()-1;
		}
		/****需要注意的是因为如果是我的收藏的话，收藏列表中如果没有收藏不显示，如果存在收藏，所有详情必须按照返回到界面进行获取对象******/
		if(list == null || ( !statictype.equals(type) || type.equals("我的收藏") )  ){//列表未初始化、类型变化或为我的收藏时重新排序
			statictype = type;
			 list = new ArrayList<Map.Entry<String, MenuAndSource>>(showhashMap.entrySet());
			 Collections.sort(list, new Comparator<Map.Entry<String, MenuAndSource>>() {
				    public int compare(Map.Entry<String, MenuAndSource> o1, Map.Entry<String, MenuAndSource> o2) {
				    	// Numeric order puts tvNo "2" before "10", unlike string order.
				    	return SteelDataType.getInteger(o1.getValue().getTvNo()) - SteelDataType.getInteger(o2.getValue().getTvNo()) ;
				    }
				          });
		}
		// The cached list may come from an earlier, smaller map of the same type, so the index is
		// checked against the list; otherwise an empty object is returned.
		if(list.size() > selectindex){
			menuAndSource = list.get(selectindex).getValue();
		}
		return menuAndSource;
	}
	
	/**
	 * Unlike getMapIndex, returns null rather than an empty object for an empty map or
	 * out-of-range index.
	 */
	public static MenuAndSource getHeardMenuIndex(HashMap<String, MenuAndSource> showhashMap,int selectindex,String type){
		MenuAndSource menuAndSource= null;
		if(showhashMap == null || showhashMap.size() == 0) {
			return menuAndSource;
		}
		if(selectindex > showhashMap.size()-1){
			return menuAndSource;
		}
		if(statictype != null && statictype.equals(type) ) {//如果有数据，表明以前初始化过，现在只是显示数据
			menuAndSource =  list.get(selectindex).getValue();
		}
		return menuAndSource;
	}

	
	/**
	 * Position of tvindex in the sorted list, e.g. tvNos 5, 9, 12 with "9" gives 1; -1 for an
	 * empty map or no match.
	 */
	public static int getTypeIndex(HashMap<String, MenuAndSource> showhashMap,String tvindex,String type){
		if(showhashMap == null || showhashMap.size() == 0){
			return -1;
		}
		if(list == null || !statictype.equals(type)){
			statictype = type;
			 list = new ArrayList<Map.Entry<String, MenuAndSource>>(showhashMap.entrySet());
			 Collections.sort(list, new Comparator<Map.Entry<String, MenuAndSource>>() {
				    public int compare(Map.Entry<String, MenuAndSource> o1, Map.Entry<String, MenuAndSource> o2) {
				    	return SteelDataType.getInteger(o1.getValue().getTvNo()) - SteelDataType.getInteger(o2.getValue().getTvNo()) ;
				    }
				          });
		}
		int selectIndex=-1;
		for(int i=0;i<list.size();i++){
			if(list.get(i).getValue().getTvNo().equals(tvindex)){
				selectIndex = i;
				break;
			}
		}
		return selectIndex;
	}
	
	/**
	 * Scans values for a matching tvNo: an empty map yields a new empty object, but no match
	 * yields null.
	 */
	public static MenuAndSource getMapById(HashMap<String, MenuAndSource> menuandresouce,String id){
		MenuAndSource menuAndSource= new MenuAndSource(); 
		if(menuandresouce == null || menuandresouce.size() == 0){
			return menuAndSource;
		}
		for(String key:menuandresouce.keySet()){
			menuAndSource = menuandresouce.get(key);
			if(menuAndSource.getTvNo().equals(id) ){
				return menuAndSource;
			}
		}
		return null;
	}
	
	/**
	 * Matches on the map key rather than tvNo, with the same empty-versus-null returns.
	 */
	public static MenuAndSource getMapByTvId(HashMap<String, MenuAndSource> menuandresouce,String id){
		MenuAndSource menuAndSource= new MenuAndSource(); 
		if(menuandresouce == null || menuandresouce.size() == 0){
			return menuAndSource;
		}
		for(String key:menuandresouce.keySet()){
			menuAndSource = menuandresouce.get(key);
			if(key.equals(id) ){
				return menuAndSource;
			}
		}
		return null;
	}
}
