package com.solvodex.NetworkManager.offlineDatas;

/**
 * One entry of an offline code list; this app reads no field of it.
 */
public class GetOfflineQRList {
}
