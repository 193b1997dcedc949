/*
 * Declares a class with no fields or methods, so Gson mapping JSON onto it keeps no values.
 */
package com.solvodex.NetworkManager.postScanQR;

public class GetScanMultiQRDatas {

}
