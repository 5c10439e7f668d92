/*
 * Turns Douban JSON responses for photos and comments into bean objects stored on an MvProgram.
 * Both methods reuse the info object the program already holds, or create one, and set a field
 * only when its JSON key is present. They then store the object back on the program. Any
 * exception, including malformed JSON, is swallowed: the final setter call is skipped, but a
 * reused info object may already have been partly changed.
 */
package com.smart.comprehensive.douban.net;

import com.smart.comprehensive.douban.bean.DoubanCommentBean;
import com.smart.comprehensive.douban.bean.DoubanCommentsInfo;
import com.smart.comprehensive.douban.bean.DoubanPhotosBean;
import com.smart.comprehensive.douban.bean.DoubanPhotosInfos;
import com.smart.comprehensive.model.MvProgram;
import com.smart.comprehensive.utils.DebugUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoubanRequestParse {
	
	public void parsePhotosResult(String photosResult,MvProgram program) throws JSONException {
		
		try{
			JSONObject photosJson = new JSONObject(photosResult);
			DoubanPhotosInfos photoInstance = null;
			if(program.getDoubanPhotosInfos() != null){
				photoInstance = program.getDoubanPhotosInfos();
			}else{
				photoInstance = new DoubanPhotosInfos();
			}
			
			// Overwrites any earlier count rather than adding to it, unlike the comment count
			// below.
			if(photosJson.has("count")){
				photoInstance.setPhotosCount(photosJson.getInt("count"));
			}
			
			if(photosJson.has("photos")){
				JSONArray photoArray = photosJson.getJSONArray("photos");
				int size = photoArray.length();
				// A fresh list replaces the previous photo list, so a second call drops photos
				// from the first.
				ArrayList<DoubanPhotosBean> photoList = new ArrayList<DoubanPhotosBean>();
				for(int i = 0 ; i < size ;i++){
					// A non-object element throws ClassCastException, which the outer catch
					// absorbs, abandoning the rest of the parse.
					JSONObject obj = (JSONObject)photoArray.get(i);
					DoubanPhotosBean bean = new DoubanPhotosBean();
					if(obj.has("thumb")){
						bean.setThumbPath(obj.getString("thumb"));
					}
					if(obj.has("created_at")){
						bean.setCreatedTime(obj.getString("created_at"));
					}
					if(obj.has("image")){
						bean.setImagePath(obj.getString("image"));
					}
					if(obj.has("album_title")){
						bean.setAlbum_title(obj.getString("album_title"));
					}
					if(obj.has("id")){
						bean.setPhotosId(obj.getString("id"));
					}
					photoList.add(bean);
				}
				
				photoInstance.setPhotoList(photoList);
			}
			program.setDoubanPhotosInfos(photoInstance);
		}catch(Exception e){
			
		}
	
	}
	
	public void parseDoubanCommentRequest(String commentResult,MvProgram program) throws JSONException {
		try{
			JSONObject photosJson = new JSONObject(commentResult);
			DoubanCommentsInfo commentInstance = null;
			if(program.getDoubanCommentInfo() != null){
				commentInstance = program.getDoubanCommentInfo();
			}else{
				commentInstance = new DoubanCommentsInfo();
			}
			
			//获取到id为了更新豆瓣评论
			if(photosJson.has("subject")){
				JSONObject subObj = new JSONObject(photosJson.getString("subject"));
				if(subObj != null && subObj.has("id")){
					String mdi = subObj.getString("id");
					// A subject id different from the program's Douban id starts an empty info
					// object, so comments of two movies are not mixed; program id "A" with
					// response id "B" resets the count to 0 and the list to empty.
					if(!mdi.equals(program.getDoubanId())){
						commentInstance = new DoubanCommentsInfo();
					}
					
					commentInstance.setDoubanId(mdi);
				}
			}
			
			if(photosJson.has("count")){
				int count = photosJson.getInt("count");
				int cint = commentInstance.getCount();
				// Counts accumulate across calls: a stored count of 20 plus a response count of 20
				// gives 40.
				commentInstance.setCount(cint + count);
				DebugUtil.i("xzj", "count ==" + commentInstance.getCount());
			}
			
			// Reusing the stored list makes new comments append to earlier ones, matching the
			// accumulated count.
			ArrayList<DoubanCommentBean> commentsList = null;
			if(commentInstance.getCommentsList() != null){
				commentsList = commentInstance.getCommentsList();
			}else{
				commentsList = new ArrayList<DoubanCommentBean>();
			}
			if(photosJson.has("comments")){
				JSONArray photoArray = new JSONArray(photosJson.getString("comments"));
				int size = photoArray.length();
				for(int i = 0 ; i < size ;i++){
					JSONObject obj = (JSONObject)photoArray.get(i);
					DoubanCommentBean bean = new DoubanCommentBean();
					if(obj.has("content")){
						bean.setAuthComment(obj.getString("content"));
					}
					if(obj.has("created_at")){
						bean.setCreatTime(obj.getString("created_at"));
					}
					if(obj.has("author")){
						// getJSONObject throws if "author" is not an object, which ends the whole
						// parse through the outer catch.
						JSONObject authorObj = obj.getJSONObject("author");
						if(authorObj.has("name")){
							bean.setAuthName(authorObj.getString("name"));
						}
						if(authorObj.has("avatar")){
							bean.setAuthAvatar(authorObj.getString("avatar"));
						}
					}
					commentsList.add(bean);
				}
				
				commentInstance.setCommentsList(commentsList);
			}
			program.setDoubanCommentInfo(commentInstance);
		}catch(Exception e){
			
		}
	}
}
