package com.solvodex.NetworkManager.ticketingAPI;

/**
 * Part of SavePrimaryDataAPI that this app reads no field of.
 */
public class SavePrimaryDataPrimaryData {
}
