/*
 * Declares a Retrofit GET on the relative path courses/?, sending two headers and seven query
 * parameters and returning a Call<Skill_Bean>.
 */
package com.valvora.SirCRReddyCollege.net;

import com.valvora.SirCRReddyCollege.bean.Skill_Bean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Retrofit leaves out any query parameter passed as null, so a null search sends no search
     * key.
     */
    @GET("courses/?")
    Call<Skill_Bean> getTopRatedMovies(
            @Header("Authorization") String token,
            @Header("Accept") String accept,
            @Query("page") String page,
            @Query("page_size") String page_size,
            @Query("search") String search,
            @Query("category") String category,
            @Query("ordering") String ordering,
            @Query("language") String language,
            @Query("price") String price

    );

}
