/*
 * Public-field data holder for one comment, with its text, counts, creation time as an int, and
 * nested author and reply data.
 */
package com.wellatro.ydstore.model;

import java.util.List;

public class Comment {

    public long id;
    public String text;
    public int create_time;
    public int user_digg;
    public int digg_count;
    public int reply_count;
    public long dongtai_id;
    public ReplyDataBean reply_data;
    public UserBean user;

    public static class ReplyDataBean {
        /**
         * The element type is left open, so items can only be read as Object.
         */
        public List<?> reply_list;
    }

    public static class UserBean {
        public long user_id;
        public String name;
        public String avatar_url;
    }
}
