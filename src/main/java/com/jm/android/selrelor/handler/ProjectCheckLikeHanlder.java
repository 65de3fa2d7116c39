/*
 * Reads a favourite-check response into a ResponseProjectCheckLike and the public code, message,
 * isFav and isBrandFav fields.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.selrelor.pojo.FavInfo;
import com.jm.android.selrelor.pojo.ResponseProjectCheckLike;
import com.jm.android.selrelor.response.ResultData;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ProjectCheckLikeHanlder extends BaseJsonData{
	public  String code    = "";
	public  String message = "";
	public  boolean isFav   = false;
	public  boolean isBrandFav  = false;
	ResponseProjectCheckLike responseProjectCheckLike=new ResponseProjectCheckLike();
	
	public ResponseProjectCheckLike getResponseProjectCheckLike() {
		return responseProjectCheckLike;
	}

	@Override
	public void parse(JSONObject jsonObjectRoot) {
		if(jsonObjectRoot!=null){
			// code and message are written both to the public fields and to the response's
			// ResultData.
			ResultData resultData=responseProjectCheckLike.getResultData();
			code = jsonObjectRoot.optString("code");
			message = jsonObjectRoot.optString("message");
			resultData.setResult(code+"");
			resultData.setMessage(message);
			JSONObject dataJsonObject=jsonObjectRoot.optJSONObject("data");
			if(dataJsonObject!=null){
				responseProjectCheckLike.setProduct_id(dataJsonObject.optString("product_id"));
				FavInfo favInfo=new FavInfo();
				favInfo.setFav_number(dataJsonObject.optString("fav_number"));
				String isFavStr = dataJsonObject.optString("is_fav");
				// Only "", "null" and "false" mean not favourited; any other text makes isFav
				// true.
				if (TextUtils.isEmpty(isFavStr) || "null".equals(isFavStr) || "false".equals(isFavStr)) {
					
					isFav = false;
				} else {
					isFav = true;
				}
				responseProjectCheckLike.setFavInfo(favInfo);
				
				responseProjectCheckLike.setBrand_id(dataJsonObject.optString("brand_id"));
				// Brand values are read from the same fav_number and is_fav keys as the product
				// values, so isBrandFav always equals isFav.
				FavInfo brandFavInfo=new FavInfo();
				brandFavInfo.setFav_number(dataJsonObject.optString("fav_number"));
				String isBrandFavStr = dataJsonObject.optString("is_fav");
				if (TextUtils.isEmpty(isBrandFavStr) || "null".equals(isBrandFavStr) || "false".equals(isBrandFavStr)) {
					
					isBrandFav = false;
				} else {
					isBrandFav = true;
				}
				// This second setFavInfo call replaces the first, so the response ends up holding
				// brandFavInfo. The parsed flags live only in isFav and isBrandFav.
				responseProjectCheckLike.setFavInfo(brandFavInfo);
			}
		}
	}
}
