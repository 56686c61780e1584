package com.lorbera.klnmy.fragment;

/**
 * The home tab under its earlier name (TabsFragment still declares a field of this type): the
 * same screen as HomeNewFragment.
 */
public class B00_HomeFragment extends HomeNewFragment {
}
