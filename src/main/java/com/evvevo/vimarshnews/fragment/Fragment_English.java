/*
 * Keeps a static news list that every instance shares and that lives as long as the process,
 * outside any fragment's lifecycle.
 */
package com.evvevo.vimarshnews.fragment;

import android.support.v4.app.Fragment;

import com.evvevo.vimarshnews.model.News;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list that Adapter_English_NEws filters.
 */
public class Fragment_English extends Fragment {

    public static List<News> filteredList_News = new ArrayList<News>();
}
