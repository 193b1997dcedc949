package com.solvodex.fragments;

import android.support.v4.app.Fragment;

/**
 * The page CategoryRankAdapter makes for its tabs; nothing says what it shows, so it adds nothing.
 */
public class TopAppsFragment extends Fragment {
}
