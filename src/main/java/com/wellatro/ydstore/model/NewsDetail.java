/*
 * Public-field holder for one article: its title, source, URL, body content, publish time, play
 * count, flags and nested media-user fields.
 */
package com.wellatro.ydstore.model;

public class NewsDetail {

        public String source;
        public MediaUserBean media_user;
        public long publish_time;
        public boolean is_pgc_article;
        public String url;
        public String title;
        public boolean is_original;
        public String content;
        public String detail_source;
        public int video_play_count;

        public static class MediaUserBean {
            public String avatar_url;
            /**
             * The id is a String here, while user ids elsewhere in the model are long.
             */
            public String id;
            public String screen_name;
            public boolean no_display_pgc_icon;
        }
}
