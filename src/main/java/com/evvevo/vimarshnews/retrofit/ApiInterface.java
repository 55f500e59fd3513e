package com.evvevo.vimarshnews.retrofit;

import com.evvevo.vimarshnews.model.CategoryData;
import com.evvevo.vimarshnews.model.NewsModel;
import com.evvevo.vimarshnews.model.PDFModel;
import com.evvevo.vimarshnews.model.ProfileModel;
import com.evvevo.vimarshnews.model.RashiModel;
import com.evvevo.vimarshnews.model.VideoModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The publisher's API, relative to ApiClient's base URL.
 */
public interface ApiInterface {

    @GET("categories")
    Call<CategoryData> get_MenuList();

    @GET("news")
    Call<NewsModel> getNewsList(@Query("cat_id") String catId);

    /** The page of the category's news that begins at offset start. */
    @GET("news")
    Call<NewsModel> getNewsList_Start(@Query("cat_id") String catId, @Query("start") String start);

    @GET("videos")
    Call<VideoModel> getVideoData();

    @GET("profiles")
    Call<ProfileModel> getProfile();

    /** type "1" daily, "2" weekly, "3" monthly. */
    @GET("rashifal")
    Call<RashiModel> getRashifal(@Query("type") String type);

    /** paperId "1" Vimarsh, "2" Bimochan. */
    @GET("epaper")
    Call<PDFModel> getEpaper(@Query("paper_id") String paperId);
}
