/*
 * One page of comments, with a total count and a flag for whether more exist.
 */
package com.wellatro.ydstore.model;

import java.util.List;

public class CommentList {

    public int total;
    public boolean has_more;
    public List<Comment> comments;

}
