/*
 * Contract for a paged keyword search on behalf of a user. The result arrives as a MainSearchBean
 * through getData, or as a message through getFailData; implementations may declare
 * UnsupportedEncodingException.
 */
package com.norbetor.model.search;

import android.content.Context;

import com.norbetor.bean.search.MainSearchBean;

import java.io.UnsupportedEncodingException;

public interface IMainSearch {
      interface OnMainSearchListener{
          void getData(MainSearchBean mainSearch);
          void getFailData(String message);
      }

    void getSearchData(final String userId, final String keywords, String pages, String rows, Context mContext, final OnMainSearchListener onMainSearchListener) throws UnsupportedEncodingException;
}
