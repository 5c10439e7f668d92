/*
 * Builds Douban v2 movie API URLs by joining the subject prefix, the id and a resource suffix; for
 * example, id "123" gives ".../movie/subject/123/photos".
 */
package com.smart.comprehensive.douban.net;

public class DoubanRequstParams {
    /*
     * Path
     */
    public static final String DOUBAN_USER_PREFIX = "https://api.douban.com/people";
    public static final String DOUBAN_MOVIE_V2_PREFIX = "https://api.douban.com/v2/movie";
    public static final String DOUBAN_MOVIE_V2_SUBJECT_PREFIX = "https://api.douban.com/v2/movie/subject";
    public static final String DOUBAN_MOVIE_V2_CELEBRITY = "https://api.douban.com/v2/movie/celebrity";
    public static final String DOUBAN_MOVIE_V2_SEARCH = "https://api.douban.com/v2/movie/search";

    public String getDoubanMoiveInfoPath(String doubanId) {
        return DOUBAN_MOVIE_V2_SUBJECT_PREFIX + "/" + doubanId;
    }

    public String getDoubanMoviePhotoPath(String doubanId) {
        // The id is concatenated as given, with no URL encoding.
        return DOUBAN_MOVIE_V2_SUBJECT_PREFIX + "/" + doubanId + "/photos";
    }

    /**
     * Returns the bare search endpoint; callers add their own query string.
     */
    public String getDoubanMovieSerarch() {
        return DOUBAN_MOVIE_V2_SEARCH;
    }

    public String getDoubanMovieCommentsPath(String doubanId) {
        return DOUBAN_MOVIE_V2_SUBJECT_PREFIX + "/" + doubanId + "/comments";
    }
}
