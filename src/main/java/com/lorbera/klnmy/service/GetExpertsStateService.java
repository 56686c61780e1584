package com.lorbera.klnmy.service;

/**
 * Flags of the experts' online states: LinkBackWeb.getExpertsState1 raises both when a poll
 * finds an expert whose state changed (FLAG_STATE for the list, FLAG_DETAIL_STATE for an
 * expert's page); whoever redraws on them lowers them again.
 */
public class GetExpertsStateService {

	public static boolean FLAG_STATE = false;
	public static boolean FLAG_DETAIL_STATE = false;
}
