/*
 * Success-only callbacks that take unwrapped NewsDetail and CommentList models, with no error
 * method declared.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.CommentList;
import com.wellatro.ydstore.model.NewsDetail;

public interface IBaseDetailView {

    void onGetNewsDetailSuccess(NewsDetail data);

    void onGetCommentSuccess(CommentList data);

}
