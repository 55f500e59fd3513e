package com.evvevo.vimarshnews.fragment;

/**
 * Latest News (Cat_Id 41): the news list of FragmentGeneral, opened first by NavActivity.
 */
public class Fragment_Latest extends FragmentGeneral {
}
