/*
 * Takes a plain News list, and onError carries no cause details.
 */
package com.wellatro.ydstore.view;

import com.wellatro.ydstore.model.News;

import java.util.List;

public interface INewsListView {

    void onGetNewsListSuccess(List<News> result);

    void onError();
}
